/*
 * Runs phone-number sign-up: the user requests a code for a phone, types it back with a password
 * entered twice, and on a match the account is posted to the server, stored locally as logged in,
 * and MainActivity is opened. GetCheck sends a GET with the phone and keeps a positive returned
 * Status in YanZhengMa. Register() compares the typed code with that field before
 * stringRequestWithPost may run. The TimeCount countdown locks the code button while a code is
 * pending. Both requests share the single Volley queue built in onCreate, and their callbacks run
 * on the main thread and touch the views directly.
 */
package com.example.lechang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.common.Common;
import com.example.common.Config;
import com.example.common.User;
import com.example.common.UserLocalStore;
import com.example.lechang.view.MethodUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends Activity {
    private TextView button1;
    private EditText id_Register_Phone;
    private EditText id_Register_Pwd;
    private EditText id_Register_PwdN;
    private LinearLayout id_reg_fanhui;
    private LinearLayout id_reg_regandlogin;
    private EditText id_yanzhengma;
    private RequestQueue mQueue;
    private TimeCount time;
    private UserLocalStore userLocalStore;
    /**
     * Last code returned by the server. 0 means none has arrived yet, and Register() rejects every
     * entry while it stays 0. A later code request overwrites it.
     */
    private int YanZhengMa = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register);
        // The queue must exist before initViews wires the buttons, because a click can reach
        // GetCheck or stringRequestWithPost, which both add to it.
        this.mQueue = Volley.newRequestQueue(getApplicationContext());
        initViews();
    }

    private void initViews() {
        this.userLocalStore = new UserLocalStore(this);
        this.id_reg_fanhui = (LinearLayout) findViewById(R.id.id_reg_fanhui);
        this.id_reg_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Register.this.finish();
            }
        });
        // 300000 ms in 1000 ms steps gives a five-minute lock with one tick per second. It is
        // built here so onDestroy always has a timer to cancel.
        this.time = new TimeCount(300000, 1000);
        this.button1 = (TextView) findViewById(R.id.button1);
        this.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id_Register_Phone is read only when clicked, after initViews has assigned it.
                // The timer starts before the request is sent, and the error listener leaves the
                // countdown running.
                String InPutPhone = Register.this.id_Register_Phone.getText().toString();
                if (Common.checkPhone(InPutPhone)) {
                    Register.this.time.start();
                    Register.this.GetCheck(InPutPhone);
                    return;
                }
                MethodUtils.MyToast(Register.this, "请输入正确的手机号码!");
            }
        });
        this.id_Register_Phone = (EditText) findViewById(R.id.id_Register_Phone);
        this.id_Register_Pwd = (EditText) findViewById(R.id.id_Register_Pwd);
        this.id_Register_PwdN = (EditText) findViewById(R.id.id_Register_PwdN);
        this.id_yanzhengma = (EditText) findViewById(R.id.id_yanzhengma);
        this.id_reg_regandlogin = (LinearLayout) findViewById(R.id.id_reg_regandlogin);
        this.id_reg_regandlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Register.this.Register();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from changing button1 after the activity is
        // destroyed.
        this.time.cancel();
        super.onDestroy();
    }

    /**
     * Each tick disables button1 and shows whole seconds left; integer division truncates, so
     * 299500 ms remaining shows 299. onFinish makes the button clickable again with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Register.this.button1.setText("重新验证");
            Register.this.button1.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Register.this.button1.setClickable(false);
            Register.this.button1.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private void GetCheck(String InPutPhone) {
        String url = Config.HostUrl + "?action=" + Config.SendMessage + "&Phone=" + InPutPhone;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int Status = jsonObject.getInt("Status");
                    String Message = jsonObject.getString("SuccessStr");
                    // a positive status carries the verification code sent to the phone
                    if (Status > 0) {
                        Register.this.YanZhengMa = Status;
                    } else {
                        MethodUtils.MyToast(Register.this, Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MethodUtils.MyToast(Register.this, e.getMessage());
                    Register.this.time.cancel();
                    // cancel() alone does not invoke onFinish, so it is called directly to restore
                    // the button and let the user request another code.
                    Register.this.time.onFinish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MethodUtils.MyToast(Register.this, error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty map is returned, so the GET carries no added headers.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        this.mQueue.add(stringRequest);
    }

    /**
     * The checks run in order and stop at the first failure, so only one message appears: empty
     * phone, empty password, empty confirmation, empty code, different passwords, then a wrong
     * code. The code is compared as text, so with YanZhengMa 4821 only the exact input "4821"
     * passes; a leading space or zero fails.
     */
    private void Register() {
        String Phone = this.id_Register_Phone.getText().toString();
        String Pwd = this.id_Register_Pwd.getText().toString();
        String Pwds = this.id_Register_PwdN.getText().toString();
        String YanZheng = this.id_yanzhengma.getText().toString();
        if (Phone.length() <= 0) {
            MethodUtils.MyToast(this, "请输入电话!");
        } else if (Pwd.length() <= 0) {
            MethodUtils.MyToast(this, "请输入密码!");
        } else if (Pwds.length() <= 0) {
            MethodUtils.MyToast(this, "请再次输入密码!");
        } else if (YanZheng.length() <= 0) {
            MethodUtils.MyToast(this, "请输入验证码!");
        } else if (!Pwd.equals(Pwds)) {
            MethodUtils.MyToast(this, "两次输入密码不一致，请重新输入!");
        } else if (this.YanZhengMa == 0 || !YanZheng.equals(String.valueOf(this.YanZhengMa))) {
            MethodUtils.MyToast(this, "验证码错误,请重新输入!");
        } else {
            stringRequestWithPost();
        }
    }

    /**
     * Phone and password are read from the fields again when the request is built, so any edits
     * made after Register() validated them are what gets sent. A positive Status counts as
     * success; any other value shows the already-registered message.
     */
    private void stringRequestWithPost() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.HostUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The loading dialog is dismissed whatever the status, and ToMainActivity
                    // dismisses it again on success.
                    MethodUtils.loadingDialogDismiss();
                    if (jsonObject.getInt("Status") > 0) {
                        // Stored data is cleared before the new user is saved and marked logged
                        // in, so nothing from a previous account remains beside it.
                        Register.this.userLocalStore.clearUserData();
                        // The phone number fills two User fields and the returned Status fills
                        // another. The remaining fields start empty or zero.
                        User newuser = new User(Register.this.id_Register_Phone.getText().toString(), Register.this.id_Register_Pwd.getText().toString(), "", 0, jsonObject.getInt("Status"), Register.this.id_Register_Phone.getText().toString(), "", "", "", "", 0, 0, "");
                        Register.this.userLocalStore.storeUserData(newuser);
                        Register.this.userLocalStore.setUserLoggedIn(true);
                        Register.this.ToMainActivity();
                    } else {
                        MethodUtils.MyToast(Register.this, "该手机号已注册");
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged, and no message is shown to
                    // the user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MethodUtils.MyToast(Register.this, error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form parameters; action "003" selects the registration call on the
                // shared host URL.
                Map<String, String> params = new HashMap<>();
                params.put("Phone", Register.this.id_Register_Phone.getText().toString());
                params.put("LoginPsw", Register.this.id_Register_Pwd.getText().toString());
                params.put("action", "003");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("apikey", "YOUR_API_KEY");
                return headers;
            }
        };
        this.mQueue.add(stringRequest);
    }

    /**
     * finish() removes this screen from the back stack, so pressing Back in MainActivity does not
     * return to the sign-up form.
     */
    private void ToMainActivity() {
        MethodUtils.loadingDialogDismiss();
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
}
