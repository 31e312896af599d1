/*
 * Stores a login name, a password and three boolean flags in a private SharedPreferences file.
 * getInstance lazily creates one shared instance from the first context it sees and returns it to
 * every later caller, ignoring their contexts. The public constructor can still make extra
 * instances over the same file. Getters fall back to an empty string or false, and each setter
 * commits its single key synchronously.
 */
package com.telvivo.Hurry.Until;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {
	private String packageName = "";
	private SharedPreferences sharedPreference;
	private static MyPreference preference = null;
	private static final String LOGIN_NAME = "loginName"; // 登陆名
	private static final String PASSWORD = "password"; // 密码
	private static final String IS_LOGIN = "islogin"; // 登陆状态
	private static final String LOGIN_AUTO = "loginauto"; // 自动登陆
	private static final String IS_YIHU = "isyihu";

	public MyPreference(Context ctx) {
		// Package name plus "_preferences" is the file name
		// PreferenceManager.getDefaultSharedPreferences uses, so these keys share that file.
		packageName = ctx.getPackageName() + "_preferences";
		sharedPreference = ctx.getSharedPreferences(packageName,
				Context.MODE_PRIVATE);
	}

	/**
	 * synchronized so two first calls cannot build two instances; only the SharedPreferences is
	 * kept, not the context.
	 */
	public static synchronized MyPreference getInstance(Context ctx) {
		if (preference == null) {
			preference = new MyPreference(ctx);
		}
		return preference;
	}

	public String getLoginName() 
	{
		return sharedPreference.getString(LOGIN_NAME, "");// 默认登陆名为空
	}

	public void SetLoginName(String loginName)
	{
		SharedPreferences.Editor edit = sharedPreference.edit(); 
		edit.putString(LOGIN_NAME, loginName); 
		// commit writes before returning and reports success as a boolean, which is ignored here.
		edit.commit();
	}
	public String getPassword() 
	{
		return sharedPreference.getString(PASSWORD, "");// 默认密码为空
	}

	public void SetPassword(String password)
	{
		SharedPreferences.Editor edit = sharedPreference.edit(); 
		edit.putString(PASSWORD, password); 
		edit.commit();
	}
	
	public boolean getIsYIHU() 
	{
		return sharedPreference.getBoolean(IS_YIHU, false);
	}

	/**
	 * putBoolean unboxes the Boolean, so passing null throws NullPointerException.
	 */
	public void SetIsYIHU(Boolean isSave) 
	{
		SharedPreferences.Editor edit = sharedPreference.edit(); 
		edit.putBoolean(IS_YIHU, isSave); 
		edit.commit();
	}

	public boolean getLOGIN_AUTO() 
	{
		return sharedPreference.getBoolean(LOGIN_AUTO, false);
	}

	public void SetLOGIN_AUTO(Boolean isSave) 
	{
		 SharedPreferences.Editor edit = sharedPreference.edit(); 
		 edit.putBoolean(LOGIN_AUTO, isSave); edit.commit();
	}
	
	public boolean getIsLogin() 
	{
		return sharedPreference.getBoolean(IS_LOGIN, false);
	}
	
	//保存登陆状态
	public void SetIsLogin(Boolean isSave)
	{
		 SharedPreferences.Editor edit = sharedPreference.edit(); 
		 edit.putBoolean(IS_LOGIN, isSave); edit.commit();
	}
}
