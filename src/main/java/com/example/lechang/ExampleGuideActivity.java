/*
 * Supplies AbsGuideActivity with a three-page guide: two image pages and a final page hosted by
 * EntryFragment, plus the dot bitmaps and the pager container id. entryApp ends the guide: when
 * the local store says a user is logged in, it queues a request to refresh that user's profile,
 * then opens MainActivity and finishes right away without waiting. The reply is handled later,
 * rebuilding a User from the first "Data" element and saving it back into UserLocalStore with the
 * logged-in flag set. The queue and store fields are created in buildGuideContent, which therefore
 * has to run before entryApp.
 */
package com.example.lechang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.chechezhi.ui.guide.AbsGuideActivity;
import com.chechezhi.ui.guide.SinglePage;
import com.example.common.Config;
import com.example.common.User;
import com.example.common.UserLocalStore;
import com.example.lechang.view.EntryFragment;
import com.example.lechang.view.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sample {@link AbsGuideActivity}.
 */
public class ExampleGuideActivity extends AbsGuideActivity {
	private UserLocalStore userLocalStore;
	// 网络请求队列
	private RequestQueue mQueue;
	@Override
	public List<SinglePage> buildGuideContent() {
		// entryApp and stringRequestWithGet rely on these two fields, so they are set up here
		// rather than in a later callback.
		mQueue = Volley.newRequestQueue(getApplicationContext());
		userLocalStore = new UserLocalStore(this);
		final List<SinglePage> guideContent = new ArrayList<SinglePage>();
		// Entry 01.
		SinglePage page01 = new SinglePage();
		page01.mBackground = getResources().getDrawable(R.drawable.bg_page_01);
		guideContent.add(page01);

		// Entry 02.
		SinglePage page02 = new SinglePage();
		page02.mBackground = getResources().getDrawable(R.drawable.bg_page_02);
		guideContent.add(page02);
		
		SinglePage page03 = new SinglePage();
		// The last page shows a custom fragment instead of a background image.
		page03.mCustomFragment = new EntryFragment();
		guideContent.add(page03);

		return guideContent;
	}

	@Override
	public Bitmap dotDefault() {
		return BitmapFactory.decodeResource(getResources(),R.drawable.ic_dot_default);
	}

	@Override
	public Bitmap dotSelected() {
		return BitmapFactory.decodeResource(getResources(),R.drawable.ic_dot_selected);
	}

	@Override
	public boolean drawDot() {
		return true;
	}

	@Override
	public int getPagerId() {
		return R.id.guide_container;
	}

	public void entryApp() {
		// start main activity and exit guide activity.
		final Intent intent = new Intent();
		// Only a logged-in user triggers the refresh; the UserID comes from the stored profile, or
		// 0 if none was stored.
		if (userLocalStore.getUserLoggedIn()) {
			User user = userLocalStore.getLoggedInUser();
			stringRequestWithGet(user.UserID);
		}
		// MainActivity starts whether or not a refresh was queued, and finish runs before any
		// reply arrives.
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void stringRequestWithGet(final int UserID) {
		// For UserID 7 this gives HostUrl + "?action=" + GetUser + "&UserID=7".
		String url = Config.HostUrl + "?action=" + Config.GetUser + "&UserID="
				+ UserID;
		StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int Status = jsonObject.getInt("Status");
							// The value is discarded, but a reply without "SuccessStr" throws
							// JSONException and reaches the catch below.
							jsonObject.getString("SuccessStr");
							if (Status==1) {
								JSONArray jsonArray=jsonObject.getJSONArray("Data");
								if (jsonArray!=null) {
									// Only the first element is used; an empty array throws
									// JSONException, which is caught and shown as a toast.
									JSONObject object=jsonArray.getJSONObject(0);
									String uPhone = "暂无";
									// A JSON null read through getString comes back as the text
									// "null", so the field keeps its default, here "暂无".
									if (!object.getString("Phone").equals("null")) {
										uPhone = object.getString("Phone");
									}
									String LoginPsw = "暂无";
									if (!object.getString("LoginPsw").equals("null")) {
										LoginPsw = object.getString("LoginPsw");
									}
									String UserName = "暂无";
									if (!object.getString("UserName").equals("null")) {
										UserName = object.getString("UserName");
									}
									int Sex = 0;
									if (!object.getString("Sex").equals("null")) {
										Sex = object.getInt("Sex");
									}
									int UserID= 0;
									if (!object.getString("UserID").equals("null")) {
										UserID = object.getInt("UserID");
									}
									// The server key is "Avatarimage" while the local field is
									// Avataimage; a null avatar becomes an empty string, not the
									// placeholder text.
									String Avatarimage = "";
									if (!object.getString("Avatarimage").equals("null")) {
										Avatarimage = object.getString("Avatarimage");
									}
									String UnitName = "暂无";
									if (!object.getString("UnitName").equals("null")) {
										UnitName= object.getString("UnitName");
									}
									String Department = "暂无";
									if (!object.getString("Department").equals("null")) {
										Department= object.getString("Department");
									}
									String JobName = "暂无";
									if (!object.getString("JobName").equals("null")) {
										JobName= object.getString("JobName");
									}
									int UserType = 0;
									if (!object.getString("UserType").equals("null")) {
										UserType = object.getInt("UserType");
									}
									int IsAttest = 0;
									if (!object.getString("IsAttest").equals("null")) {
										IsAttest = object.getInt("IsAttest");
									}
									String AddTime="暂无";
									if (!object.getString("AddTime").equals("null")) {
										AddTime= object.getString("AddTime");
									}
									// The phone number is passed as both LoginNo and Phone.
									User user=new User(uPhone, LoginPsw, UserName, Sex,
											UserID, uPhone, Avatarimage, 
											UnitName, Department, JobName, UserType, IsAttest, AddTime);
									// storeUserData removes the password key, so LoginPsw from the
									// reply is not kept on the device.
									userLocalStore.storeUserData(user);
									userLocalStore.setUserLoggedIn(true);
								}
							} else {	
								// Any Status other than 1 closes the loading dialog and shows the
								// wrong account or password message.
								MethodUtils.loadingDialogDismiss();
								MethodUtils.MyToast(ExampleGuideActivity.this,"帐号或密码错误");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							MethodUtils.MyToast(ExampleGuideActivity.this,e.getMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MethodUtils.MyToast(ExampleGuideActivity.this,error.getMessage());
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Every request sends this apikey header.
				map.put("apikey", "YOUR_API_KEY");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}
