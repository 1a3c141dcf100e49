/*
 * Shows the logged-in user's page in a WebView, loaded from Config.MyGuanZhu with the stored
 * UserID appended. The view is rebuilt on every onResume, so the page reloads each time this
 * screen comes back into view. A WebViewClient keeps links inside the view, shows a loading dialog
 * while a page starts and dismisses it when the page finishes. It then injects click handlers that
 * call the nested JavascriptInterface registered as Sharelistner. Pages whose URL contains
 * Config.DetailUrl open in NewDetail instead. The shoucang bar opens GuanZhuAdd.
 */
package com.example.lechang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.example.common.Config;
import com.example.common.UserLocalStore;
import com.example.lechang.view.MethodUtils;

public class MyGuanZhu extends Activity{
	private LinearLayout id_fanhui,shoucang ;
    private WebView commerce;
	private UserLocalStore userLocalStore ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myguanzhu);
		// Created once here but read by initview on every resume, which uses
		// getLoggedInUser().UserID directly and so relies on the store returning a user.
		userLocalStore = new UserLocalStore(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Setup runs on each resume, so returning from GuanZhuAdd or NewDetail reloads the page
		// and sets the listeners and the JavaScript bridge again.
		initview();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initview()
	{
		id_fanhui=(LinearLayout)findViewById(R.id.id_fanhui);
		id_fanhui.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back first walks the WebView's own history, which the pages loaded through
				// shouldOverrideUrlLoading fill; the activity closes only when no history is left.
				if (commerce.canGoBack())
				{
					commerce.goBack();
				}else{
					finish();
				}
			}
		});
		shoucang=(LinearLayout)findViewById(R.id.shoucang);
		shoucang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyGuanZhu.this, GuanZhuAdd.class);
				startActivity(intent);
			}
		});
		commerce = (WebView)findViewById(R.id.NewsDetail);
		commerce.getSettings().setJavaScriptEnabled(true);
		// The id is appended as text with no separator; for example, UserID 12 loads
		// Config.MyGuanZhu followed by "12".
		commerce.loadUrl(Config.MyGuanZhu+userLocalStore.getLoggedInUser().UserID);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// The bridge is registered only on API 17 and later; on older devices the injected
			// handlers find no window.Sharelistner.
			commerce.addJavascriptInterface(new JavascriptInterface(this), "Sharelistner");
		}
		commerce.setWebViewClient(new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				    view.loadUrl(url);
			      // Returning true after loading the URL in the same view keeps every link in this
			      // WebView and its back history.
			      return true;
			}
			@Override 
			public void onPageFinished(WebView view, String url) { 
               super.onPageFinished(view, url); 
               MethodUtils.loadingDialogDismiss();
               // Handlers are injected only after the page finishes, when the elements they look
               // up by id exist.
               addImageClickListner();
             }
			@Override 
			public void onPageStarted(WebView view, String url, Bitmap favicon) { 
				 // Detail links are caught at page start: the URL is passed to NewDetail and the
				 // load is stopped, so this view stays on its page and no loading dialog is shown.
				 if (url.contains(Config.DetailUrl))
				 {
					 GoDetail(url);
					 view.stopLoading();
				 }else{
					   MethodUtils.LoadingDialog(MyGuanZhu.this, "加载中...");
					   super.onPageStarted(view, url, favicon);
				 }
			}
	    });
	}
	private void GoDetail(String url) {
		Intent intent = new Intent();
		intent.putExtra("Url", url);
		intent.setClass(MyGuanZhu.this, NewDetail.class);
		startActivity(intent);
	}
	 // 注入js函数监听
    private void addImageClickListner() {
            // Each click passes the current page address to Sharelistner.openShare; the three
            // statements differ only in the element id they bind.
            commerce.loadUrl("javascript:document.getElementById('weixin').onclick = function(){window.Sharelistner.openShare(window.location.href);}");  
            commerce.loadUrl("javascript:document.getElementById('weibo').onclick = function(){window.Sharelistner.openShare(window.location.href);}");  
            commerce.loadUrl("javascript:document.getElementById('qq').onclick = function(){window.Sharelistner.openShare(window.location.href);}");  
    }
    public class JavascriptInterface  //以Sharelistner之名供页面js调用
    {    
            private Context context;  
            public JavascriptInterface(Context context) {  
                    this.context = context;  
            }  
            @android.webkit.JavascriptInterface
            public void openShare(String ShareUrl) 
            { 
            	// Runs when page script calls window.Sharelistner.openShare and only shows the
            	// received URL as a toast.
            	MethodUtils.MyToast(MyGuanZhu.this, ShareUrl);
            }
    }
}
