/*
 * Lets the stored user pick any of twelve monitoring types with check boxes and save the choice to
 * the server. On open it reads the user from UserLocalStore, then GETs the saved selection and
 * ticks the matching boxes. The add button POSTs the ticked boxes as a comma-separated TypeID
 * list, and the back button just finishes. Box n stands for type id n+3 in both directions (box 1
 * is 4, box 12 is 15), so getParams and SetCheckBox must change together. Both requests need user
 * and mQueue, which initView sets before anything is sent.
 */
package com.example.lechang;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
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

/**
 * 添加关注
 * */
public class GuanZhuAdd extends Activity {
	// 赋值用户
	private User user;
	private UserLocalStore userLocalStore;
	// 网络请求队列
	private RequestQueue mQueue;
	// 添加
	private LinearLayout id_my_add;
	private LinearLayout id_fanhui;
	// 12种监测类型
	private CheckBox CheckBox1;
	private CheckBox CheckBox2;
	private CheckBox CheckBox3;
	private CheckBox CheckBox4;
	private CheckBox CheckBox5;
	private CheckBox CheckBox6;
	private CheckBox CheckBox7;
	private CheckBox CheckBox8;
	private CheckBox CheckBox9;
	private CheckBox CheckBox10;
	private CheckBox CheckBox11;
	private CheckBox CheckBox12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, which comes two lines
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lingyuadd);
		initView();
	}

	// 初始化控件
	private void initView() {
		mQueue = Volley.newRequestQueue(getApplicationContext());
		userLocalStore = new UserLocalStore(this);
		// With no stored profile, UserID is 0 and both requests go out for user 0.
		user = userLocalStore.getLoggedInUser();
		id_my_add = (LinearLayout) findViewById(R.id.id_my_add);
		id_my_add.setOnClickListener(onclicklistener);
		id_fanhui = (LinearLayout) findViewById(R.id.id_fanhui);
		id_fanhui.setOnClickListener(onclicklistener);
		// 12种环境类型
		CheckBox1 = (CheckBox) findViewById(R.id.checkBox1);
		CheckBox2 = (CheckBox) findViewById(R.id.checkBox2);
		CheckBox3 = (CheckBox) findViewById(R.id.checkBox3);
		CheckBox4 = (CheckBox) findViewById(R.id.checkBox4);
		CheckBox5 = (CheckBox) findViewById(R.id.checkBox5);
		CheckBox6 = (CheckBox) findViewById(R.id.checkBox6);
		CheckBox7 = (CheckBox) findViewById(R.id.checkBox7);
		CheckBox8 = (CheckBox) findViewById(R.id.checkBox8);
		CheckBox9 = (CheckBox) findViewById(R.id.checkBox9);
		CheckBox10 = (CheckBox) findViewById(R.id.checkBox10);
		CheckBox11 = (CheckBox) findViewById(R.id.checkBox11);
		CheckBox12 = (CheckBox) findViewById(R.id.checkBox12);
		// The load goes out only after every box is found, because its reply calls SetCheckBox on
		// them.
		stringRequestWithGet();
	}

	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both bars share one listener, told apart by view id; other ids do nothing.
			switch (v.getId()) {
			case R.id.id_fanhui:
				finish();
				break;
			case R.id.id_my_add:
				stringRequestWithPost();
				break;
			}
		}
	};

	// 上传服务器数据
	private void stringRequestWithPost() {
		StringRequest stringRequest = new StringRequest(
				StringRequest.Method.POST, Config.HostUrl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int Status = jsonObject.getInt("Status");

							// Only a positive Status shows the saved toast and closes the screen;
							// otherwise the screen stays open with no message.
							if (Status > 0) {
								MethodUtils.MyToast(GuanZhuAdd.this, "保存成功!");
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MethodUtils.MyToast(GuanZhuAdd.this, error.getMessage());
					}
				}) {
			// Volley calls this while building the form body, so the boxes are read at send time;
			// the body carries TypeID, UserID and the action name.
			protected Map<String, String> getParams()
					throws com.android.volley.AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				String Result = "";
				if (CheckBox1.isChecked())
					Result += "4" + ",";
				if (CheckBox2.isChecked())
					Result += "5" + ",";
				if (CheckBox3.isChecked())
					Result += "6" + ",";
				if (CheckBox4.isChecked())
					Result += "7" + ",";
				if (CheckBox5.isChecked())
					Result += "8" + ",";
				if (CheckBox6.isChecked())
					Result += "9" + ",";
				if (CheckBox7.isChecked())
					Result += "10" + ",";
				if (CheckBox8.isChecked())
					Result += "11" + ",";
				if (CheckBox9.isChecked())
					Result += "12" + ",";
				if (CheckBox10.isChecked())
					Result += "13" + ",";
				if (CheckBox11.isChecked())
					Result += "14" + ",";
				if (CheckBox12.isChecked())
					Result += "15" + ",";
				// This drops the trailing comma: boxes 1 and 3 ticked give "4,6," and then "4,6".
				// With nothing ticked, TypeID is sent as an empty string.
				if (Result.length() > 0)
					Result = Result.substring(0, Result.length() - 1);
				map.put("TypeID", Result);
				map.put("UserID", user.UserID + "");
				map.put("action", Config.AddGuanZhu);
				return map;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("apikey", "YOUR_API_KEY");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Maps a type id back to its box (4 is box 1, 15 is box 12); ids outside 4 to 15 are ignored.
	 * It only ever ticks boxes, never clears them.
	 */
	private void SetCheckBox(int TypeID) {
		switch (TypeID) {
		case 4:
			CheckBox1.setChecked(true);
			break;
		case 5:
			CheckBox2.setChecked(true);
			break;
		case 6:
			CheckBox3.setChecked(true);
			break;
		case 7:
			CheckBox4.setChecked(true);
			break;
		case 8:
			CheckBox5.setChecked(true);
			break;
		case 9:
			CheckBox6.setChecked(true);
			break;
		case 10:
			CheckBox7.setChecked(true);
			break;
		case 11:
			CheckBox8.setChecked(true);
			break;
		case 12:
			CheckBox9.setChecked(true);
			break;
		case 13:
			CheckBox10.setChecked(true);
			break;
		case 14:
			CheckBox11.setChecked(true);
			break;
		case 15:
			CheckBox12.setChecked(true);
			break;
		}
	}

	private void stringRequestWithGet() {
		// For UserID 7 this gives HostUrl + "?action=" + LoadLingYu + "&UserID=7".
		String url = Config.HostUrl + "?action=" + Config.LoadLingYu
				+ "&UserID=" + user.UserID;
		StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int Status = jsonObject.getInt("Status");
							jsonObject.getString("SuccessStr");
							// Any Status other than 1 leaves every box unticked, with no message.
							if (Status == 1) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("Data");
								if (jsonArray != null) {
									JSONObject object = jsonArray
											.getJSONObject(0);
									// "4,6" splits into "4" and "6"; a saved empty string splits
									// into one empty item, which the check below skips.
									String[] Types = object.getString("TypeID")
											.split(",");
									for (int i = 0; i < Types.length; i++) {
										// 未选择任何类型时保存的是空串
										if (Types[i].length() == 0)
											continue;
										// Each part must be a plain integer, since Integer.valueOf
										// parses it before the lookup.
										SetCheckBox(Integer.valueOf(Types[i]));
									}

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and HTTP failures show Volley's error message as a toast; the
						// boxes stay as they are.
						MethodUtils.MyToast(GuanZhuAdd.this, error.getMessage());
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("apikey", "YOUR_API_KEY");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}
