/*
 * Opens the address passed in the "Url" extra in a JavaScript-enabled WebView that keeps every
 * link click inside itself. The on-screen back button and the hardware back key both go through
 * GoBack. GoBack steps back through the page history and closes the screen only when no history is
 * left.
 */
package com.example.lechang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * 新闻详情:显示传入的Url
 */
public class NewDetail extends Activity {
	private LinearLayout id_fanhui;
	private WebView NewsDetail;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newsdetail);
		NewsDetail = (WebView) findViewById(R.id.NewsDetail);
		NewsDetail.getSettings().setJavaScriptEnabled(true);
		NewsDetail.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		NewsDetail.loadUrl(getIntent().getStringExtra("Url"));
		id_fanhui = (LinearLayout) findViewById(R.id.id_fanhui);
		id_fanhui.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GoBack();
			}
		});
	}

	// 能后退就后退,否则关闭
	private void GoBack() {
		if (NewsDetail.canGoBack()) {
			NewsDetail.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so Activity's default handling does not finish the
		// screen while the page still has history.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			GoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
