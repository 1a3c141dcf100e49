/*
 * Persists one User's profile and two app flags in the private "userDetails" SharedPreferences
 * file and reads them back. storeUserData writes the profile, getLoggedInUser rebuilds a User from
 * it, and the login and first-guide flags sit in the same file, so clearUserData wipes all three
 * together.
 */
package com.example.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UserLocalStore {
	public static final String SP_NAME="userDetails";
	SharedPreferences userLocalDatabase;
	
	public UserLocalStore(Context context){
		userLocalDatabase=context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}
	public void storeUserData(User user){
		SharedPreferences.Editor spEditor=userLocalDatabase.edit();
		// The key names written here must match the ones read in getLoggedInUser, or the read side
		// silently falls back to its defaults.
		spEditor.putString("LoginNo", user.LoginNo);
		spEditor.remove("LoginPwd");//密码不存本机
		spEditor.putString("UserName", user.UserName);
		spEditor.putInt("Sex", user.Sex);
		spEditor.putInt("UserID", user.UserID);
		spEditor.putString("Phone", user.Phone);
		spEditor.putString("Avataimage", user.Avataimage);
		spEditor.putString("UnitName", user.UnitName);
		spEditor.putString("Department", user.Department);
		spEditor.putString("JobName", user.JobName);
		spEditor.putInt("UserType", user.UserType);
		spEditor.putInt("IsAttest", user.IsAttest);
		spEditor.putString("AddTime", user.AddTime);
		
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		spEditor.commit();//提交
	}
	
	public User getLoggedInUser(){
		String LoginNo=userLocalDatabase.getString("LoginNo", "");
		// storeUserData removes this key, so after a store this returns the empty default.
		String LoginPwd=userLocalDatabase.getString("LoginPwd", "");
		String UserName=userLocalDatabase.getString("UserName", "");
		int Sex=userLocalDatabase.getInt("Sex", 0);
		int UserID=userLocalDatabase.getInt("UserID", 0);
		String Phone=userLocalDatabase.getString("Phone", "");
		String Avataimage=userLocalDatabase.getString("Avataimage", "");
		String UnitName=userLocalDatabase.getString("UnitName", "");
		String Department=userLocalDatabase.getString("Department", "");
		String JobName=userLocalDatabase.getString("JobName", "");
		int UserType=userLocalDatabase.getInt("UserType", 0);
		int IsAttest=userLocalDatabase.getInt("IsAttest", 0);
		String AddTime=userLocalDatabase.getString("AddTime", "");
		// If nothing was ever stored, this yields a User with empty strings and zeros, so UserID
		// is 0 rather than an error.
		User storedUser=new User(LoginNo, LoginPwd, UserName, Sex, UserID, Phone, Avataimage, UnitName,
				Department, JobName, UserType,IsAttest,AddTime);
		return storedUser;
	}
	
	public void setUserLoggedIn(boolean loggedIn){
		SharedPreferences.Editor spEditor=userLocalDatabase.edit();
		spEditor.putBoolean("loggedIn", loggedIn);
		spEditor.commit();//提交
	}
	
	public void setUserFirst(boolean IsFirst){
		SharedPreferences.Editor spEditor=userLocalDatabase.edit();
		spEditor.putBoolean("IsFirst", IsFirst);
		spEditor.commit();//提交
	}
	//取得首次引导
	public boolean getUserFirst(){
		// The default is true, so a fresh install or a cleared store counts as first use.
		return userLocalDatabase.getBoolean("IsFirst", true);//true为首次
	}
	
	public boolean getUserLoggedIn(){
		return userLocalDatabase.getBoolean("loggedIn", false);//true为登录
	}
	
	public void clearUserData(){
		SharedPreferences.Editor spEditor=userLocalDatabase.edit();
		// clear also drops "IsFirst" and "loggedIn", so afterwards getUserFirst returns true again
		// and getUserLoggedIn returns false.
		spEditor.clear();
		spEditor.commit();
	}
}
