/*
 * Runs the login screen. It reads a phone number and password, posts them with Volley to
 * Config.HostUrl and parses the JSON reply. When Status is 1, the first Data record becomes a
 * User, which is stored through UserLocalStore and marked logged in before the screen finishes.
 * Login shows a loading dialog, and every reply path of loginRequest dismisses it. The register
 * link opens Register and closes this screen, while the forgot-password link opens UpdatePwd on
 * top of it.
 */
package com.example.lechang;

import android.app.Activity;
import android.content.Intent;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.common.Config;
import com.example.common.User;
import com.example.common.UserLocalStore;
import com.example.lechang.view.MethodUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	/**
	 * Both EditText fields are read again inside each request's getParams, so the request sends
	 * their contents at the time Volley builds the body.
	 */
	private LinearLayout LoginButton,RegButton,id_login_forgetpwd;
	private EditText LoginNoEdit,LoginPwdEdit;
	private RequestQueue mQueue;
	private UserLocalStore userLocalStore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		setContentView(R.layout.login);	
		// One queue per activity instance, shared by both request builders below.
		mQueue=Volley.newRequestQueue(getApplicationContext());
		initViews();
	}
	private void initViews(){
		// Created before the listeners are attached because every success path of the response
		// callbacks writes through this store.
		userLocalStore=new UserLocalStore(this);
		LoginNoEdit=(EditText)findViewById(R.id.id_login_phone);
		LoginPwdEdit=(EditText)findViewById(R.id.id_login_pwd);
		LoginButton=(LinearLayout)findViewById(R.id.id_clicklogin);
		RegButton=(LinearLayout)findViewById(R.id.id_login_reg);
		id_login_forgetpwd=(LinearLayout)findViewById(R.id.id_login_forgetpwd);
		id_login_forgetpwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				/* 指定intent要启动的类 */
				intent.setClass(LoginActivity.this, UpdatePwd.class);
				/* 启动一个新的Activity */
				startActivity(intent);
			}
		});
		RegButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegLogin();
			}
		});
		LoginButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 Login();
		}
	});
	}
	private void RegLogin(){
		Intent mainIntent = new Intent();
		mainIntent.setClass(LoginActivity.this, Register.class);
        this.startActivity(mainIntent);
        // Finishing here means Back from Register does not return to this login screen.
        this.finish();
	}
	
	/* 以POST方式登录 */
    private void stringRequestWithPost(){
    	StringRequest stringRequest=new StringRequest(Request.Method.POST, Config.HostUrl, new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				 try {
					JSONObject jsonObject= new JSONObject(response);
					MethodUtils.loadingDialogDismiss();
					if(jsonObject.getInt("Status")>0){
						userLocalStore.clearUserData();
						User newuser=new User(LoginNoEdit.getText().toString(),LoginPwdEdit.getText().toString(),"",0,jsonObject.getInt("Status"),LoginNoEdit.getText().toString(),"","","","",0,0,"");		
						userLocalStore.storeUserData(newuser);
						ToMainActivity();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
    	},new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				 
			}
    	}){
    		protected Map<String,String> getParams() throws AuthFailureError{
               Map<String,String> map=new HashMap<String,String>();
               map.put("Phone",LoginNoEdit.getText().toString());
               map.put("LoginPsw", LoginPwdEdit.getText().toString());
               map.put("action","003");
    		   return map;
    		}
    		public Map<String,String> getHeaders() throws AuthFailureError{
 	           Map<String,String> map=new HashMap<String,String>();
 	          map.put("apikey","YOUR_API_KEY");
 	          return map;
 	       }
    	};
    	mQueue.add(stringRequest);
    }
	private void Login(){
	   // The dialog opened here must be closed on every outcome, which is why each branch of
	   // loginRequest calls loadingDialogDismiss.
	   MethodUtils.LoadingDialog(this, "正在登录...");
	   // Only the action travels in the query string, as HostUrl + "?action=" + Config.Login. The
	   // credentials go in the POST body from getParams.
	   String url = Config.HostUrl
				+ "?action="
				+ Config.Login; 
	   loginRequest(url);
	}
	private void ToMainActivity(){
        MethodUtils.loadingDialogDismiss();
        // Finishing returns to the activity below on the back stack, such as My, which reloads the
        // stored user in onResume.
        this.finish();
	}
	private void loginRequest(String url) {
		StringRequest stringRequest=new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject= new JSONObject(response);				
					// getInt throws JSONException when Status is missing or not numeric, and that
					// lands in the catch below, which shows the exception message.
					int Status=jsonObject.getInt("Status");
					// The value is discarded, but a reply without SuccessStr still throws and ends
					// in the catch block.
					jsonObject.getString("SuccessStr");
					// Only Status exactly 1 is success. Any other value, for example 0 or 2, takes
					// the else branch and shows the wrong-account toast.
					if(Status==1){
					JSONArray jsonArray=jsonObject.getJSONArray("Data");
					// org.json's getJSONArray throws rather than returning null, so an empty or
					// missing Data array ends in the catch block instead of here.
					if(jsonArray!=null){
						JSONObject subObject=jsonArray.getJSONObject(0);
					
						 // A JSON null comes back from getString as the text "null". Each field
						 // keeps its default text in that case, and a missing key throws.
						 String  uPhone = "暂无";
						 if(!subObject.getString("Phone").equals("null")){
							 uPhone=subObject.getString("Phone");
						 }
						
						 String  LoginPsw = "暂无";
						 if(!subObject.getString("LoginPsw").equals("null")){
							 LoginPsw=subObject.getString("LoginPsw");
						 }
						
						 String  UserName = "暂无";
						 if(!subObject.getString("UserName").equals("null")){
							 UserName=subObject.getString("UserName");
						 }
						
						 // For numeric fields, the null test uses getString and the value uses
						 // getInt, which also accepts numeric strings such as "1".
						 int  Sex = 0;
						 if(!subObject.getString("Sex").equals("null")){
							 Sex=subObject.getInt("Sex");
						 }
						
						 int  UserID = 0;
						 if(!subObject.getString("UserID").equals("null")){
							 UserID=subObject.getInt("UserID");
						 }
						
						 String  Avatarimage = "";
						 if(!subObject.getString("Avatarimage").equals("null")){
							 Avatarimage=subObject.getString("Avatarimage");
						 }
						
						 String  UnitName = "暂无";
						 if(!subObject.getString("UnitName").equals("null")){
							 UnitName=subObject.getString("UnitName");
						 }
						
						 String  Department = "暂无";
						 if(!subObject.getString("Department").equals("null")){
							 Department=subObject.getString("Department");
						 }
						
						 String  JobName = "暂无";
						 if(!subObject.getString("JobName").equals("null")){
							 JobName=subObject.getString("JobName");
						 }
						
						 int  UserType = 0;
						 if(!subObject.getString("UserType").equals("null")){
							 UserType=subObject.getInt("UserType");
						 }
						
						 int  IsAttest = 0;
						 if(!subObject.getString("IsAttest").equals("null")){
							 IsAttest=subObject.getInt("IsAttest");
						 }
						
						 String  AddTime = "暂无";
						 if(!subObject.getString("AddTime").equals("null")){
							 AddTime=subObject.getString("AddTime");
						}
						// The phone is passed twice, once as the first argument and once in the
						// sixth position, matching how stringRequestWithPost builds its User.
						User user=new User(uPhone,LoginPsw,UserName,Sex,UserID,uPhone,Avatarimage,UnitName,Department,JobName,UserType,IsAttest,AddTime);
					userLocalStore.storeUserData(user);
					// The flag is set after the data is stored. My checks getUserLoggedIn, not the
					// stored fields, to decide between showing the profile and sending the user
					// here.
					userLocalStore.setUserLoggedIn(true);
					MethodUtils.loadingDialogDismiss();
					ToMainActivity();
					}
				}else{
					MethodUtils.loadingDialogDismiss();
					MethodUtils.MyToast(LoginActivity.this, "帐号或密码错误");
				}
				} catch (JSONException e) {
					// A malformed reply shows the parser message as a toast and still closes the
					// loading dialog.
					e.printStackTrace();
					MethodUtils.MyToast(LoginActivity.this, e.getMessage());
					MethodUtils.loadingDialogDismiss();
				}
			}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or HTTP failures show Volley's error message and close the dialog,
				// leaving the typed credentials in place for another try.
				MethodUtils.MyToast(LoginActivity.this, error.getMessage());
				MethodUtils.loadingDialogDismiss();
			}
		}){
	       // Volley calls this when it encodes the form body, so the phone and password sent are
	       // the field contents at that moment.
	       protected Map<String,String> getParams() throws AuthFailureError{
	           Map<String,String> map=new HashMap<String,String>();
	          map.put("Phone",LoginNoEdit.getText().toString());
	          map.put("LoginPsw", LoginPwdEdit.getText().toString());
	          return map;
	       }
	       public Map<String,String> getHeaders() throws AuthFailureError{
	           Map<String,String> map=new HashMap<String,String>();
	          map.put("apikey","YOUR_API_KEY");
	          return map;
	       }
	   };
	   mQueue.add(stringRequest);
	}
}
