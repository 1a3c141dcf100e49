/*
 * Collects feedback text and posts it with Volley to HostUrl, together with the Suggest action and
 * the logged-in user's ID. Text that is empty or only spaces is refused locally with a toast. A
 * JSON reply whose Status is above zero closes the screen; any other Status shows the reply's
 * SuccessStr text.
 */
package com.example.lechang;

import android.app.Activity;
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
import com.example.common.UserLocalStore;
import com.example.lechang.view.MethodUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class Mysuggest extends Activity {
	private LinearLayout id_fanhui, id_suggestbutton;
	private EditText id_suggesttext;
	private RequestQueue mQueue;
	private UserLocalStore userLocalStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mysuggest);
		mQueue = Volley.newRequestQueue(getApplicationContext());
		userLocalStore = new UserLocalStore(this);
		id_suggesttext = (EditText) findViewById(R.id.id_suggesttext);
		id_fanhui = (LinearLayout) findViewById(R.id.id_fanhui);
		id_fanhui.setOnClickListener(onclicklistener);
		id_suggestbutton = (LinearLayout) findViewById(R.id.id_suggestbutton);
		id_suggestbutton.setOnClickListener(onclicklistener);
	}

	private View.OnClickListener onclicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.id_fanhui:
				finish();
				break;
			case R.id.id_suggestbutton:
				// Spaces are trimmed only for this check, so "   " is refused; getParams sends the
				// untrimmed text.
				if (id_suggesttext.getText().toString().trim().length() <= 0) {
					MethodUtils.MyToast(Mysuggest.this, "请输入您的意见或建议!");
				} else {
					stringRequestWithPost();
				}
				break;
			}
		}
	};

	private void stringRequestWithPost() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.HostUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// A reply that is not JSON, or that has no numeric Status, throws
							// JSONException and is only logged, with nothing shown to the user.
							if (jsonObject.getInt("Status") > 0) {
								MethodUtils.MyToast(Mysuggest.this, "提交成功,谢谢您的建议!");
								finish();
							} else {
								MethodUtils.MyToast(Mysuggest.this, jsonObject.getString("SuccessStr"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and HTTP failures arrive here instead of onResponse.
						MethodUtils.MyToast(Mysuggest.this, error.getMessage());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", Config.Suggest);
				// With a cleared store, getLoggedInUser gives UserID 0, as AccountTest checks, so
				// "0" is sent.
				map.put("UserID", String.valueOf(userLocalStore.getLoggedInUser().UserID));
				map.put("Content", id_suggesttext.getText().toString());
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}
