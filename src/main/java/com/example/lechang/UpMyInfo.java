/*
 * Edits the stored profile of the logged-in user and posts the changes with the UpMyInfo action.
 * onCreate reads the user from UserLocalStore before initViews, because initViews fills the text
 * fields and spinner selections from it. Saving shows the shared loading dialog, and both reply
 * listeners dismiss it. A successful save and the back button both go to MyInfo through ToMyInfo.
 * The local store is not written here.
 */
package com.example.lechang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改我的资料
 */
public class UpMyInfo extends Activity {
	// 下拉框的位置即保存的值,与MyInfo的显示一致
	private static final String[] SEXS = { "暂无", "男", "女" };
	/**
	 * Codes already saved mean these labels by position, so reordering or inserting entries
	 * changes what existing codes display as and what a save sends.
	 */
	private static final String[] TYPES = { "政府", "企业", "其他" };
	private User user;
	private RequestQueue mQueue;
	private LinearLayout id_fanhui, id_my_add;
	private EditText UserName, UnitName, Department, JobName;
	private Spinner id_myinfo_sp, UserType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upmyinfo);
		mQueue = Volley.newRequestQueue(getApplicationContext());
		// Read once. Edits on this screen are sent to the server but never copied into this
		// object.
		user = new UserLocalStore(this).getLoggedInUser();
		initViews();
	}

	private void initViews() {
		UserName = (EditText) findViewById(R.id.UserName);
		UnitName = (EditText) findViewById(R.id.UnitName);
		Department = (EditText) findViewById(R.id.Department);
		JobName = (EditText) findViewById(R.id.JobName);
		setField(UserName, user.UserName);
		setField(UnitName, user.UnitName);
		setField(Department, user.Department);
		setField(JobName, user.JobName);
		id_myinfo_sp = (Spinner) findViewById(R.id.id_myinfo_sp);
		id_myinfo_sp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SEXS));
		// The stored code is used directly as the spinner index; for example, Sex 2 selects 女.
		id_myinfo_sp.setSelection(user.Sex);
		UserType = (Spinner) findViewById(R.id.UserType);
		UserType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TYPES));
		UserType.setSelection(user.UserType);
		id_fanhui = (LinearLayout) findViewById(R.id.id_fanhui);
		id_fanhui.setOnClickListener(onclicklistener);
		id_my_add = (LinearLayout) findViewById(R.id.id_my_add);
		id_my_add.setOnClickListener(onclicklistener);
	}

	// 未填写的字段存的是"暂无",编辑时留空
	private void setField(EditText edit, String value) {
		// Putting the literal first avoids a NullPointerException when value is null. A field
		// stored as 暂无 stays blank, so saving it unchanged sends "" and not 暂无.
		if (!"暂无".equals(value)) {
			edit.setText(value);
		}
	}

	private View.OnClickListener onclicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.id_fanhui:
				ToMyInfo();
				break;
			case R.id.id_my_add:
				stringRequestWithPost();
				break;
			}
		}
	};

	private void stringRequestWithPost() {
		// Shown before the request is queued, so it covers the whole round trip until either
		// listener dismisses it.
		MethodUtils.LoadingDialog(this, "正在保存...");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.HostUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						MethodUtils.loadingDialogDismiss();
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getInt("Status") > 0) {
								MethodUtils.MyToast(UpMyInfo.this, "保存成功!");
								ToMyInfo();
							} else {
								MethodUtils.MyToast(UpMyInfo.this, jsonObject.getString("SuccessStr"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MethodUtils.loadingDialogDismiss();
						MethodUtils.MyToast(UpMyInfo.this, error.getMessage());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", Config.UpMyInfo);
				map.put("UserID", String.valueOf(user.UserID));
				map.put("UserName", UserName.getText().toString());
				// Positions go out as digit strings; for example, choosing 男 sends Sex="1".
				map.put("Sex", String.valueOf(id_myinfo_sp.getSelectedItemPosition()));
				map.put("UnitName", UnitName.getText().toString());
				map.put("Department", Department.getText().toString());
				map.put("JobName", JobName.getText().toString());
				map.put("UserType", String.valueOf(UserType.getSelectedItemPosition()));
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	// MyInfo打开本页时已关闭,回到重新读取资料的MyInfo
	private void ToMyInfo() {
		// Calling finish after startActivity keeps this screen off the back stack on both the save
		// path and the back path.
		Intent intent = new Intent();
		intent.setClass(this, MyInfo.class);
		startActivity(intent);
		finish();
	}
}
