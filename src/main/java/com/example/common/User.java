/*
 * Plain holder for one user's account and profile fields, filled either from a login pair, from a
 * full field list (local store or server reply), or from an image path alone.
 */
package com.example.common;

public class User {
	public String LoginNo;//账号
	public String LoginPwd;//密码
	public String UserName;//姓名
	public int Sex;//性别
	public int UserID;//用户ID
	public String Phone;//电话
	public String Avataimage;//头像地址
	public String UnitName;//单位
	public String Department;//部门
	public String JobName;//职位
	public int UserType;//等级
	public int IsAttest;//认证
	public String AddTime;
	
	/**
	 * Every field other than the login pair gets an empty string or zero, so nothing read later
	 * from this object is null.
	 */
	public User(String mLoginNo, String mPassword) {// 登录构造用户
		this.LoginNo=mLoginNo;
		this.LoginPwd=mPassword;
		UserName="";
		Sex=0;
		UserID=0;
		Phone="";
		Avataimage="";
		UnitName="";
		Department="";
		JobName="";
		UserType=0;
		IsAttest=0;
		AddTime="";
	}

	public User(String LoginNo, String LoginPwd, String UserName, int Sex, int UserID, String Phone,
			String Avataimage, String UnitName, String Department, String JobName, int UserType,int IsAttest,String AddTime) {
		this.LoginNo=LoginNo;
		this.LoginPwd=LoginPwd;
		this.UserName=UserName;
		this.Sex=Sex;
		this.UserID=UserID;
		this.Phone=Phone;
		this.Avataimage=Avataimage;
		this.UnitName=UnitName;
		this.Department=Department;
		this.JobName=JobName;
		this.UserType=UserType;
		this.IsAttest=IsAttest;
		this.AddTime=AddTime;
	}

	/**
	 * Only Avataimage is set here; the other string fields stay null and the int fields stay 0.
	 */
	public User(String imgPath) {
		Avataimage=imgPath;
	}

}
