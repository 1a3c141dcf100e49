/*
 * Shows and refreshes the logged-in user's profile. Each onResume creates the Volley queue once,
 * then sends a GET with action Config.GetUser for the stored UserID. On a Status 1 reply it
 * rebuilds a User from the first Data entry, saves it back to UserLocalStore and fills the text
 * views and the round avatar. The shared onclicklisterner handles back, edit, exit and the
 * certification label. Tapping that label posts action Config.Attest through
 * stringRequestWithPost, which disables the label until an error enables it again. Both requests
 * go through mQueue and update views in their Volley callbacks.
 */
package com.example.lechang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.common.Config;
import com.example.common.User;
import com.example.common.UserLocalStore;
import com.example.lechang.view.MethodUtils;
import com.example.lechang.view.XCRoundImageViewByXfermode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfo extends Activity {
	private UserLocalStore userLocalStore ;
    private User user ;
    private TextView MyName,MyNickName,MySex,MyCompany,MyDepartMent,MyJobNameText,MyType,MyRenZhengType,MyPhone,id_tishi ;
    private LinearLayout  id_my_exit ,id_fanhui ;
    private ImageView updatemyinfo ;
    private XCRoundImageViewByXfermode roundRectImageView;
    private RequestQueue mQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myinfo);
	}
	@Override
	protected void onResume() {
		// The queue outlives a single resume; only the first resume creates it, on the application
		// context rather than the activity.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getApplicationContext());
		}
		initViews();
		super.onResume();
	}
    private void initViews()
    {
    	userLocalStore = new UserLocalStore(this);
		user = userLocalStore.getLoggedInUser();
		// For example, UserID 7 gives Config.HostUrl + "?action=" + Config.GetUser + "&UserID=7".
		String url = Config.HostUrl +"?action=" + Config.GetUser + "&UserID="+user.UserID;
		// The request is queued before the views below are looked up. Volley delivers onResponse
		// later on the main thread, after initViews has assigned every field the callback writes
		// to.
		stringRequestWithGet(url);
		id_tishi=(TextView)findViewById(R.id.id_tishi);
		MyName=(TextView)findViewById(R.id.MyName);
		MyNickName=(TextView)findViewById(R.id.MyNickName);
		MySex=(TextView)findViewById(R.id.MySex);
		MyCompany=(TextView)findViewById(R.id.MyCompany);
		MyDepartMent=(TextView)findViewById(R.id.MyDepartMent);
		MyJobNameText=(TextView)findViewById(R.id.MyJobNameText);
		MyType=(TextView)findViewById(R.id.MyType);
		MyRenZhengType=(TextView)findViewById(R.id.MyRenZhengType);
		MyPhone=(TextView)findViewById(R.id.MyPhone);
		id_my_exit=(LinearLayout)findViewById(R.id.id_my_exit);
		id_my_exit.setOnClickListener(onclicklisterner);
		id_fanhui=(LinearLayout)findViewById(R.id.id_fanhui);
		updatemyinfo = (ImageView)findViewById(R.id.updatemyinfo);
		// The same listener is shared by every clickable view and dispatches on view id.
		id_fanhui.setOnClickListener(onclicklisterner);
		updatemyinfo.setOnClickListener(onclicklisterner);
		
		roundRectImageView=(XCRoundImageViewByXfermode)findViewById(R.id.roundRectImageView);
		roundRectImageView.setType(XCRoundImageViewByXfermode.TYPE_CIRCLE);  //改为圆形
		// Combined with TYPE_CIRCLE, this draws the avatar in a round frame.
		roundRectImageView.setRoundBorderRadius(100);//圆角弧度
    }
	private void stringRequestWithGet(String url)
     {
		 StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
				   // Expected reply: an object with an int Status and a SuccessStr key, whose
				   // absence makes getString throw. When Status is 1 it also carries a Data array.
				   JSONObject jsonObject = new JSONObject(response);
				   int Status = jsonObject.getInt("Status");
				   jsonObject.getString("SuccessStr");
				   if(Status == 1)
				   {
					   JSONArray jsonArray = jsonObject.getJSONArray("Data");
					   // getJSONArray throws JSONException when Data is missing, and
					   // getJSONObject(0) throws on an empty array; both end in the catch block
					   // below.
					   if (jsonArray != null)
					   {
						     JSONObject subObject = jsonArray.getJSONObject(0) ;
						     // Every field follows one rule: a JSON null reads back through
						     // getString as the text "null", so the default is kept. The default
						     // is 暂无 for text, 0 for numbers and empty for Avatarimage. A missing
						     // key throws instead.
						     String Phone = "暂无" ;
						     if (!subObject.getString("Phone").equals("null"))
						     {
						    	  Phone = subObject.getString("Phone");
						     }
						     String LoginPsw = "暂无" ;
						     if (!subObject.getString("LoginPsw").equals("null"))
						     {
						    	 LoginPsw = subObject.getString("LoginPsw");
						     }
						     String UserName = "暂无" ;
						     if (!subObject.getString("UserName").equals("null"))
						     {
						    	 UserName = subObject.getString("UserName");
						     }
						     int Sex = 0 ;
						     if (!subObject.getString("Sex").equals("null"))
						     {
						    	 // getInt also accepts a numeric string; for example, "2" gives 2,
						    	 // while a non-numeric value throws.
						    	 Sex = subObject.getInt("Sex");
						     }
						     int UserID = 0 ;
						     if (!subObject.getString("UserID").equals("null"))
						     {
						    	 UserID = subObject.getInt("UserID");
						     }
						     String Avatarimage = "" ;
						     if (!subObject.getString("Avatarimage").equals("null"))
						     {
						    	 Avatarimage = subObject.getString("Avatarimage");
						     }
						     String UnitName = "暂无" ;
						     if (!subObject.getString("UnitName").equals("null"))
						     {
						    	 UnitName = subObject.getString("UnitName");
						     }
						     String Department = "暂无" ;
						     if (!subObject.getString("Department").equals("null"))
						     {
						    	 Department = subObject.getString("Department");
						     }
						     String JobName = "暂无" ;
						     if (!subObject.getString("JobName").equals("null"))
						     {
						    	 JobName = subObject.getString("JobName");
						     }
						     int UserType = 0 ;
						     if (!subObject.getString("UserType").equals("null"))
						     {
						    	 UserType = subObject.getInt("UserType");
						     }
						     int IsAttest = 0 ;
						     if (!subObject.getString("IsAttest").equals("null"))
						     {
						    	 IsAttest = subObject.getInt("IsAttest");
						     }
						     String AddTime = "暂无" ;
						     if (!subObject.getString("AddTime").equals("null"))
						     {
						    	 AddTime = subObject.getString("AddTime");
						     }
						     User user = new User(Phone, LoginPsw, UserName, Sex, UserID, Phone, Avatarimage, UnitName, Department, JobName, UserType, IsAttest, AddTime) ;   
						     // The refreshed user replaces the stored one and the logged-in flag
						     // is set again, so later reads of the store see this reply.
						     userLocalStore.storeUserData(user);
						     userLocalStore.setUserLoggedIn(true);
							 MyName.setText(user.UserName);
							 MyNickName.setText(user.UserName);
						     // Sex 1 and 2 pick the two labels; anything else, including the
						     // default 0 used for null, shows 暂无.
						     if (user.Sex == 1)
							 {
							  	 MySex.setText("男");
							 }else if(user.Sex == 2)
							 {
								 MySex.setText("女");
							 }else{
								 MySex.setText("暂无");
							 }
						     MyCompany.setText(user.UnitName);
						     MyDepartMent.setText(user.Department);
						     MyJobNameText.setText(user.JobName);
						     // A null UserType falls back to 0 and so shows the first label.
						     if (user.UserType == 0)
						     {
						    	 MyType.setText("政府");
						     }else if (user.UserType == 1)
						     {
						    	 MyType.setText("企业");
						     }else {
						    	 MyType.setText("其他");
							 }
						     // IsAttest 1 and 2 hide the id_tishi hint. 3 and any other value,
						     // including the default 0, leave the hint as laid out. They also
						     // attach the listener, which makes the label clickable again, so a
						     // tap starts stringRequestWithPost.
						     if (user.IsAttest == 1)
						     {
						    	 MyRenZhengType.setText("已认证");
						    	 id_tishi.setVisibility(View.GONE);
						     }else if (user.IsAttest == 2)
						     {
						    	 MyRenZhengType.setText("审核中");
						    	 id_tishi.setVisibility(View.GONE);
						     }else  if (user.IsAttest == 3)
						     {
						    	 MyRenZhengType.setText("认证失败");
						    	 MyRenZhengType.setOnClickListener(onclicklisterner);
						     }else{
						    	 MyRenZhengType.setText("申请认证");
						    	 MyRenZhengType.setOnClickListener(onclicklisterner);
						     }
						     MyPhone.setText(user.Phone);
						     // This cache never stores and always misses, and a new ImageLoader is
						     // built per response, so every refresh downloads the avatar again.
						     ImageLoader imageLoader = new ImageLoader(mQueue, new ImageLoader.ImageCache() {
								
								@Override
								public void putBitmap(String url, Bitmap bitmap) {
									
								}
								
								@Override
								public Bitmap getBitmap(String url) {
									return null;
								}
							});
						     // my3 is shown while the image loads and also when the load fails.
						     ImageLoader.ImageListener listener = ImageLoader.getImageListener(roundRectImageView, R.drawable.my3,
									R.drawable.my3);
						     imageLoader.get(user.Avataimage, listener);
					   }    
				   }
				} catch (JSONException e) {
					// A parse failure shows the exception message and dismisses the shared
					// MethodUtils loading dialog; views keep their previous contents.
					e.printStackTrace();
					MethodUtils.MyToast(MyInfo.this, e.getMessage());
					MethodUtils.loadingDialogDismiss();
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or HTTP failures only show a toast; the views keep what they showed
				// before.
				MethodUtils.MyToast(MyInfo.this, error.getMessage());
			}
		})
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("apikey", "YOUR_API_KEY");
				return headers;
			}
		};
		mQueue.add(stringRequest);
     }
  
     private void stringRequestWithPost()
     {
    	 // Reads user from the last initViews call, so it runs correctly only after at least one
    	 // resume.
    	 StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.HostUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The dialog is dismissed as soon as the body parses, before Status is
					// checked.
					MethodUtils.loadingDialogDismiss();
					int Status = jsonObject.getInt("Status") ;
					// Any positive Status counts as success here, while the GET needs exactly 1.
					// Success marks the label 审核中 and hides the hint without fetching the profile
					// again.
					if (Status > 0)
					{
						MethodUtils.MyToast(MyInfo.this, "申请成功");
						MyRenZhengType.setText("审核中");
						id_tishi.setVisibility(View.GONE);
					}else{
						// A non-positive Status shows the whole reply object as the toast text.
						MethodUtils.MyToast(MyInfo.this, jsonObject.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					MethodUtils.MyToast(MyInfo.this, e.getMessage());
					// A parse error enables the label again so the user can retry. After success
					// it stays disabled until a later GET attaches the listener again.
					MyRenZhengType.setClickable(true);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				MethodUtils.MyToast(MyInfo.this, error.getMessage());
				MyRenZhengType.setClickable(true);
			}
		})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Sent as form fields in the POST body; for example, UserID 7 is sent as the
				// string "7".
				map.put("action", Config.Attest);
				map.put("UserID", String.valueOf(user.UserID));
				return map;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("apikey", "YOUR_API_KEY");
				return headers;
			}
		};
		// Disabled before queuing so that repeated taps cannot post again while the request is in
		// flight.
		MyRenZhengType.setClickable(false);
		mQueue.add(stringRequest);
     }
     public View.OnClickListener onclicklisterner = new View.OnClickListener() {
 		@Override
 		public void onClick(View v) {
 			switch (v.getId()) {
 			case R.id.id_fanhui:
 	        	   finish();
 	               break;
 	           case R.id.updatemyinfo:
 	        	   Intent newIntent = new Intent();
 	        	   newIntent.setClass(MyInfo.this, UpMyInfo.class);
 	        	   startActivity(newIntent);
 	        	   // Edit opens UpMyInfo and closes this screen, so finishing the edit screen does
 	        	   // not land back here.
 	        	   finish();
 	               break;
 	           case R.id.MyRenZhengType:
 	        	   stringRequestWithPost();
 	               break;
 	           case R.id.id_my_exit:
 	        	   // Logging out clears the stored user data, then closes the screen.
 	        	   userLocalStore.clearUserData();
 	        	   finish();
 	              break;
 			 default:
 				break;
 			}
 		}
 	  };
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		// The back key closes the activity on key down, the same effect as the id_fanhui bar.
 		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
 			finish();
 			return true;
 		}else{
 			return super.onKeyDown(keyCode, event);
 		}
 	}
	private long exitTime = 0;
}
