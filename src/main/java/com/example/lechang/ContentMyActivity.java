/*
 * Full-screen page with a back bar and a WebView that opens a fixed map page, keeping every link
 * it follows inside the same WebView.
 */
package com.example.lechang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class ContentMyActivity extends Activity{
	//返回
	private LinearLayout id_fanhui;
	//web
	private WebView id_web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView or the window feature cannot be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.contentactivity);
		initview();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initview() {
		id_fanhui=(LinearLayout) findViewById(R.id.id_fanhui);
		id_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		id_web=(WebView) findViewById(R.id.id_web);
		id_web.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持DOM存储
		id_web.getSettings().setDomStorageEnabled(true);
		// Returning true after loading the URL into this same view keeps navigation inside the app
		// instead of handing links to an outside browser; each URL is also logged.
		id_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				Log.e("------------", url);
				return true;
			}
		});
		
	
		// The start page is a fixed, query-encoded map address.
		id_web
				.loadUrl("http://map.baidu.com/?newmap=1&s=s%26wd%3D%E4%B9%90%E6%98%8C%E5%B8%82%26c%3D1164&from=alamap&tpl=mapcity");
	}
		
}
