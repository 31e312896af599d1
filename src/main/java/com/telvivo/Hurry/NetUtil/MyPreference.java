/*
 * Stores a login name, a password and two boolean flags in a private shared-preferences file. The
 * file is named after the app package plus "_preferences", the same name Android uses for default
 * preferences. getInstance keeps one shared instance built from the first context passed in. Each
 * setter writes one key and commits it synchronously.
 */
package com.telvivo.Hurry.NetUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {
	private String packageName="";
	private SharedPreferences sharedPreference;
	private static MyPreference preference=null;
	public MyPreference(Context context) {
		packageName=context.getPackageName()+"_preferences";
		sharedPreference=context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
	}
	private static final String LOGIN_NAME="loginName";
	private static final String PASSWORD="password";
	private static final String IS_YIHU="isyihu";
	private static final String LOGIN_AUTO="loginauto";
	/**
	 * Once the instance exists, later calls ignore their context argument; synchronized stops two
	 * threads from both building one.
	 */
	public static synchronized MyPreference getInstance(Context context){
		if(preference==null){
			preference=new MyPreference(context);
		}
		return preference;
	}
	public String getLoginName() {
		// Unset values read back as an empty string, and the boolean getters default to false.
		return sharedPreference.getString(LOGIN_NAME,"");
	}
	public void SetLoginName(String loginName) {
		SharedPreferences.Editor editor=sharedPreference.edit();
		editor.putString(LOGIN_NAME, loginName);
		editor.commit();
	}
	public String getPassword() {
		return sharedPreference.getString(PASSWORD, "");
	}
	public void SetPassword(String password) {
		SharedPreferences.Editor editor=sharedPreference.edit();
		editor.putString(PASSWORD, password);
		editor.commit();
	}
	public boolean getIsYIHU(){
		return sharedPreference.getBoolean(IS_YIHU, false);
	}
	public void SetIsYIHU(Boolean isSave){
		SharedPreferences.Editor edit=sharedPreference.edit();
		edit.putBoolean(IS_YIHU, isSave);
		edit.commit();
	}
	public boolean getLOGIN_AUTO() {
		return sharedPreference.getBoolean(LOGIN_AUTO, false);
	}
	public void SetLOGIN_AUTO(Boolean isSave) {
		SharedPreferences.Editor edit=sharedPreference.edit();
		edit.putBoolean(LOGIN_AUTO, isSave);
		edit.commit();
	}
}
