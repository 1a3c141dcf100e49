/*
 * Runs a password-reset screen: tapping button1 checks the phone number, starts a five-minute
 * countdown on that button and sends a GET request whose positive Status is kept in YanZhengMa as
 * the expected verification code. Tapping the submit layout checks the form against that code and
 * then POSTs the phone number and new password, closing the activity when Status is positive.
 * YanZhengMa, the timer and the request queue are shared between the two requests, so a code must
 * be fetched before submitting can succeed.
 */
package com.example.lechang;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.common.Common;
import com.example.common.Config;
import com.example.lechang.view.MethodUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwd extends Activity {
	
	private LinearLayout id_reg_regandlogin;
	private EditText id_Register_Phone;
	private EditText id_Register_Pwd;
	private EditText id_Register_PwdN;
	private EditText id_yanzhengma;
	/**
	 * Stays 0 until a successful code request, and 0 is always rejected on submit.
	 */
	private int YanZhengMa=0;
	private TimeCount time;
	/**
	 * Created once in onCreate and used by both GetCheck and stringRequestWithPost.
	 */
	private RequestQueue mQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.updatepwd);
		mQueue = Volley.newRequestQueue(getApplicationContext());
		initView();
	}

	
	private TextView button1;
	private void initView() {
		// 计时器
		time = new TimeCount(5 * 60 * 1000, 1000);
		
		id_Register_Phone= (EditText) findViewById(R.id.id_Register_Phone);
		id_yanzhengma= (EditText) findViewById(R.id.id_yanzhengma);
		id_Register_Pwd=(EditText) findViewById(R.id.id_Register_Pwd);
		id_Register_PwdN=(EditText) findViewById(R.id.id_Register_PwdN);
		id_reg_regandlogin=(LinearLayout) findViewById(R.id.id_reg_regandlogin);
		id_reg_regandlogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdatePwd();
			}
		});
		button1=(TextView) findViewById(R.id.button1);
		button1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String InPutPhone=id_Register_Phone.getText().toString();
				// Only a phone number accepted by Common.checkPhone starts the countdown and the
				// request.
				if(Common.checkPhone(InPutPhone)){
					// The timer starts before the reply arrives, so the button is locked right
					// away; the JSON failure path in GetCheck unlocks it again.
					time.start();
					GetCheck(InPutPhone);
				}else{
					MethodUtils.MyToast(UpdatePwd.this, "请输入正确的手机号码!");
				}
			}
		});
	}
	
	/**
	 * Fields are checked in order and only the first problem is shown, so an empty phone field
	 * hides every later error.
	 */
	private void UpdatePwd(){
		String Phone=id_Register_Phone.getText().toString();
		String Pwd=id_Register_Pwd.getText().toString();
		String Pwds=id_Register_PwdN.getText().toString();
		String YanZheng=id_yanzhengma.getText().toString();
		if(Phone.length()<=0){
			MethodUtils.MyToast(this,"请输入电话!");
		}else if(Pwd.length()<=0){
			MethodUtils.MyToast(this,"请输入密码!");
		}else if(Pwds.length()<=0){
			MethodUtils.MyToast(this,"请再次输入密码!");
		}else if(YanZheng.length()<=0){
			MethodUtils.MyToast(this,"请输入验证码!");
		}else if(!Pwd.equals(Pwds)){
			MethodUtils.MyToast(this,"两次输入密码不一致，请重新输入!");
		}else if(YanZhengMa==0 || !YanZheng.equals(String.valueOf(YanZhengMa))){
			// 未获取验证码时不允许通过
			MethodUtils.MyToast(this,"验证码错误,请重新输入!");
		}else{
			stringRequestWithPost();
		}
	}
	
	/**
	 * Posts to Config.HostUrl; on success the screen closes, otherwise a toast is shown.
	 */
	private void stringRequestWithPost(){
		//使用 StringRequest 以字符串形式返回数据。
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.HostUrl,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							// Dismissed only after the reply parses; a JSON or network error
							// leaves it open.
							MethodUtils.loadingDialogDismiss();
							int stat = jsonObject.getInt("Status");
							if(stat>0){
								finish();
							}else{
								MethodUtils.MyToast(UpdatePwd.this, "该账号不存在");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							MethodUtils.MyToast(UpdatePwd.this, e.getMessage());
						}
					}
				}, 
				new Response.ErrorListener() {  
				    @Override  
				    public void onErrorResponse(VolleyError error) {   
				    	MethodUtils.MyToast(UpdatePwd.this, error.getMessage());
				    }  
				}){
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						// Volley calls this when it builds the body, so the fields are read then,
						// not at the moment of the click.
						Map<String, String> map = new HashMap<String, String>();
						map.put("Phone", id_Register_Phone.getText().toString());
						map.put("Newpwd", id_Register_Pwd.getText().toString());
				    	map.put("action", "002");
						return map;
					}
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
				    	// add headers <key,value> 
				    	String auth = "YOUR_API_KEY";  
				    	map.put("apikey", auth);
						return map;
					}
		};
		mQueue.add(stringRequest);
	}

	@Override
	protected void onDestroy() {
		// CountDownTimer keeps ticking after the activity ends, so it is cancelled here to stop
		// onTick writing to the button.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 定义话一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Built in initView with 300000 ms total and 1000 ms ticks.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Runs at the end of the countdown and also by a direct call from GetCheck's JSON
			// failure path, which unlocks the button early.
			button1.setText("重新验证");
			button1.setClickable(true);
			
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			button1.setClickable(false);// 防止重复点击
			// Shows whole seconds left, for example 299500 ms / 1000 gives "299秒".
			button1.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	private void GetCheck(String InPutPhone){
		StringBuilder url=new StringBuilder(Config.HostUrl);
		// The phone number is added to the query string as typed, with no encoding.
		url.append("?").append("action=").append(Config.SendMessage).append("&Phone=").append(InPutPhone);
		
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url.toString(),
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							int stat=jsonObject.getInt("Status");
							final String Message=jsonObject.getString("SuccessStr");
							if(stat>0){
								// The positive Status is the code itself; for example, Status 4821
								// means the user must type "4821" on submit.
								YanZhengMa=stat;
							}else{
								MethodUtils.MyToast(UpdatePwd.this, Message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							MethodUtils.MyToast(UpdatePwd.this, e.getMessage());
							// cancel does not call onFinish, so it is called directly to reset the
							// button text and clickability.
							time.cancel();
							time.onFinish();
						}
					}
				}, 
				new Response.ErrorListener() {  
				    @Override  
				    public void onErrorResponse(VolleyError error) {   
				    	// A network error keeps the countdown running, so the user must wait for
				    	// it before trying again.
				    	MethodUtils.MyToast(UpdatePwd.this, error.getMessage());
				    }  
				}){
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						return map;
					}
		};
		mQueue.add(stringRequest);
	}
	
}
