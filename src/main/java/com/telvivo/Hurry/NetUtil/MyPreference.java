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
	public static synchronized MyPreference getInstance(Context context){
		if(preference==null){
			preference=new MyPreference(context);
		}
		return preference;
	}
	public String getLoginName() {
		String loginName= sharedPreference.getString(LOGIN_NAME,"");
		return loginName;
	}
	public void SetLoginName(String loginName) {
		SharedPreferences.Editor editor=sharedPreference.edit();
		editor.putString(LOGIN_NAME, loginName);
		editor.commit();
	}
	public String getPassword() {
		String password=sharedPreference.getString(PASSWORD, "");
		return password;
	}
	public void SetPassword(String password) {
		SharedPreferences.Editor editor=sharedPreference.edit();
		editor.putString(PASSWORD, password);
		editor.commit();
	}
	public boolean getIsYIHU(){
		Boolean isSavePwd=sharedPreference.getBoolean(IS_YIHU, false);
		return isSavePwd;
	}
	public void SetIsYIHU(Boolean isSave){
		SharedPreferences.Editor edit=sharedPreference.edit();
		edit.putBoolean(IS_YIHU, isSave);
		edit.commit();
	}
	public boolean getLOGIN_AUTO() {
		Boolean isSavePwd=sharedPreference.getBoolean(LOGIN_AUTO, false);
		return isSavePwd;
	}
	public void SetLOGIN_AUTO(Boolean isSave) {
		SharedPreferences.Editor edit=sharedPreference.edit();
		edit.putBoolean(LOGIN_AUTO, isSave);
		edit.commit();
	}
}
