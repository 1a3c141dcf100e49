/*
 * Shows the investment list pages in a JavaScript-enabled WebView and drives the back key of
 * MainActivity, held in the static MainActivity.id_fanhui. On each page start it attaches its own
 * back listener to that button and sets the button's visibility. It also shows the shared
 * MethodUtils loading dialog, and onPageFinished dismisses it. Detail links go to NewDetail
 * instead of loading here. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, reattaches the back listener whenever that action is sent.
 */
package com.example.lechang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.common.Config;
import com.example.lechang.view.MethodUtils;

/**
 * 乐昌投资
 */
public class LeChangTZ extends Activity {
	private WebView id_web;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lechangtz);
		id_web = (WebView) findViewById(R.id.id_web);
		id_web.getSettings().setJavaScriptEnabled(true);
		id_web.setWebViewClient(new WebViewClient() {
			// Loading the URL into the same view and returning true keeps link clicks inside this
			// WebView and out of an external browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView v, String url) {
				super.onPageFinished(v, url);
				MethodUtils.loadingDialogDismiss();
			}

			public void onPageStarted(WebView v, String Url, Bitmap arg2) {
				// The detail address is passed to NewDetail and this load is stopped, so the list
				// page stays as it was. The else branch is skipped, so no loading dialog is opened
				// for that address.
				if (Url.contains(Config.DetailUrl)) {
					GoDetail(Url);
					v.stopLoading();
				} else {
					MainActivity.id_fanhui.setOnClickListener(onclicklistener);
					if (Url.contains(Config.ContainUrl)) {
						MainActivity.id_fanhui.setVisibility(View.GONE);
					} else {
						MainActivity.id_fanhui.setVisibility(View.VISIBLE);
					}
					MethodUtils.LoadingDialog(LeChangTZ.this, "加载中...");
					super.onPageStarted(v, Url, arg2);
				}
			}
		});
		id_web.loadUrl(Config.LeChangTZ);

		// 切回本页时,标题返回键回到本页的上一页
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.abel.action.lechangtouzi");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MainActivity.id_fanhui.setOnClickListener(onclicklistener);
		}
	};

	private View.OnClickListener onclicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			id_web.goBack();
		}
	};

	private void GoDetail(String Url) {
		Intent intent = new Intent();
		intent.putExtra("Url", Url);
		intent.setClass(LeChangTZ.this, NewDetail.class);
		startActivity(intent);
	}
}
