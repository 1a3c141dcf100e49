/*
 * Hosts four WebView pages in a pager and switches between them with four tab headers and a
 * sliding indicator. Clicking a tab sets the page, recolors the headers, reloads that tab's start
 * URL and installs a JavaScript bridge plus a WebViewClient that diverts detail links to NewDetail
 * and toggles the back button held in MainActivity.id_fanhui. Selecting a page animates the
 * indicator container by whole quarters of the screen width, and a broadcast replays the last such
 * animation. The shared field Pages decides which WebView that back button steps back in. The
 * adapter's constructor fills the four WebView fields, so it must run before any tab click or back
 * press.
 */
package com.example.lechang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.Config;
import com.example.lechang.view.MethodUtils;
import com.example.lechang.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class InvestmentActivity extends Activity {

	private WebView commerce, development, enterprise, guide;
	private NoScrollViewPager mPager; // 页卡内容
	private List<View> listViews; // Tab页面列表

	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度

	private LinearLayout cursor; // 动画图片
	private RelativeLayout rel; // 布局容器
	private TextView t1_text, t2_text, t3_text, t4_text; // 页卡头标
	private LinearLayout t1, t2, t3, t4;
	private long exitTime = 0; // 退出程序时间
	/**
	 * Index 0–3 of the WebView that onclicklistener calls goBack on; set by every tab click and by
	 * each page start in the first tab's initial client.
	 */
	private int Pages = 0;
	MyPagerAdapter adapter;
	/**
	 * Last indicator animation built in onPageSelected, kept so the broadcast receiver can replay
	 * it; null until the first page selection.
	 */
	private Animation reanimation = null;
	/**
	 * Created with the activity so the same instance is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private MyBroadcastReciver receiver = new MyBroadcastReciver();
	LayoutInflater mInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.investment);
		Log.i("Viewpage", "--onCreate--");

		// Must run before initPageView: the page-change listener reads offset and bmpW in its
		// field initializers when it is constructed.
		initImageView();

		initTextView();

		// Also builds the adapter, which assigns the four WebView fields and starts loading the
		// first tab.
		initPageView();

		// 广播处理
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.abel.action.furaolechang");
		registerReceiver(receiver, intentFilter);
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration from onCreate; leaving it registered would leak the receiver
		// with the finished activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	// 滚动控件
	private void initPageView() {
		mInflater = getLayoutInflater();
		listViews = new ArrayList<View>();
		// List order fixes the page indices 0–3 that the tab listeners, Pages and the adapter's
		// get(0..3) all rely on.
		listViews.add(mInflater.inflate(R.layout.commerce, null));
		listViews.add(mInflater.inflate(R.layout.development, null));
		listViews.add(mInflater.inflate(R.layout.enterprise, null));
		listViews.add(mInflater.inflate(R.layout.guide, null));

		adapter = new MyPagerAdapter(listViews);// 构造适配器
		mPager = (NoScrollViewPager) findViewById(R.id.page);
		mPager.setCurrentItem(0);
		mPager.setAdapter(adapter);// 设置适配器
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	// 四个按钮标题点击事件
	private void initTextView() {
		t1_text = (TextView) findViewById(R.id.tab1_text);
		t2_text = (TextView) findViewById(R.id.tab2_text);
		t3_text = (TextView) findViewById(R.id.tab3_text);
		t4_text = (TextView) findViewById(R.id.tab4_text);
		t1 = (LinearLayout) findViewById(R.id.tab1);
		t2 = (LinearLayout) findViewById(R.id.tab2);
		t3 = (LinearLayout) findViewById(R.id.tab3);
		t4 = (LinearLayout) findViewById(R.id.tab4);
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));
		t4.setOnClickListener(new MyOnClickListener(3));
	}

	private void initImageView() {

		cursor = (LinearLayout) findViewById(R.id.cursor);
		rel = (RelativeLayout) findViewById(R.id.layout);
		// Decodes the whole bitmap only to read its width.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.lantiao).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080 px screen and a 200 px bitmap give offset 270 - 200 = 70; offset is
		// negative when the bitmap is wider than a quarter of the screen.
		offset = screenW / 4 - bmpW;

		cursor.setBackgroundResource(R.drawable.lantiao);
		// With offset 70 the indicator spans 70..270, so its right edge meets the first quarter
		// boundary.
		rel.setPadding(offset, 0, 0, 0);
	}

	// 给JS加加监听事件
	private void addImageClickListner(WebView web) {
		// Injected after the page finishes so the elements exist; each handler is a separate
		// script, so a missing element only breaks its own line.
		web.loadUrl("javascript:document.getElementById('weixin').onclick = function(){window.Sharelistner.openShare(window.location.href);}");
		web.loadUrl("javascript:document.getElementById('weibo').onclick = function(){window.Sharelistner.openShare(window.location.href);}");
		web.loadUrl("javascript:document.getElementById('qq').onclick = function(){window.Sharelistner.openShare(window.location.href);}");
	}

	/**
	 * Hands the URL to NewDetail under the extra key "Url".
	 */
	private void GoDetail(String Url) {
		Intent intent = new Intent();
		intent.putExtra("Url", Url);
		intent.setClass(InvestmentActivity.this, NewDetail.class);
		startActivity(intent);
	}

	// 滚动事件监听器
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Evaluated once, when the listener is constructed; one = 2 * offset + bmpW.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			Animation animation = null;
			// Tab positions work out to multiples of offset + bmpW, a quarter of the screen: with
			// offset 70 and bmpW 200, page 0 is 0, page 1 is 270, page 2 (bmpW + one) is 540 and
			// page 3 (one + 2 * bmpW + offset) is 810. Each case animates from the position of
			// currIndex to that of the new page.
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(offset + bmpW, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(bmpW + one, 0, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(one + bmpW * 2 + offset, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset + bmpW, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(bmpW + one, offset + bmpW, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(bmpW + offset + bmpW + one, offset + bmpW, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 3) {
					animation = new TranslateAnimation(bmpW + offset + bmpW + one, bmpW + one, 0, 0);
				} else if (currIndex == 0) {
					animation = new TranslateAnimation(0, bmpW + one, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(offset + bmpW, bmpW + one, 0, 0);
				}
				break;
			case 3:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one + bmpW * 2 + offset, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(offset + bmpW, bmpW + offset + bmpW + one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(bmpW + one, bmpW + offset + bmpW + one, 0, 0);
				}
				break;
			default:
				break;
			}
			// Updated before animating so the next selection starts from this page's position.
			currIndex = arg0;
			// A TranslateAnimation does not move the layout, so fillAfter is what keeps rel at the
			// new tab.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			rel.startAnimation(animation);
			reanimation = animation;
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	}

	// 页卡切换监听
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Fixed per tab at construction; also the value written to Pages.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void initButton() {
			t1_text.setTextColor(Color.parseColor("#898989"));
			t2_text.setTextColor(Color.parseColor("#898989"));
			t3_text.setTextColor(Color.parseColor("#898989"));
			t4_text.setTextColor(Color.parseColor("#898989"));
		}

		public void onClick(View v) {
			// Pages must match the visible tab so the shared back listener steps back in the right
			// WebView.
			Pages = index;
			MainActivity.id_fanhui.setOnClickListener(onclicklistener);
			// Fires onPageSelected, and so the indicator animation, when the page actually
			// changes.
			mPager.setCurrentItem(index);
			// Resets all four headers to grey before the one for index is highlighted.
			initButton();

			if (index == 0) {
				t1_text.setTextColor(Color.parseColor("#00a0e9"));
				commerce.getSettings().setJavaScriptEnabled(true);
				// Every click reloads the tab's start URL and replaces the WebViewClient.
				commerce.loadUrl(Config.GaiKuang);
				// The bridge is added only on API 17 and up; below that the page has no
				// Sharelistner object for the injected handlers to call.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					commerce.addJavascriptInterface(new JavascriptInterface(InvestmentActivity.this), "Sharelistner");
				}
				commerce.setWebViewClient(new WebViewClient() {
					// Loading in the same view and returning true keeps link navigation inside
					// this WebView.
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}

					public void onPageFinished(WebView v, String url) {
						super.onPageFinished(v, url);
						MethodUtils.loadingDialogDismiss();
						addImageClickListner(v);
					}

					public void onPageStarted(WebView v, String Url, Bitmap arg2) {
						// Detail URLs open NewDetail and stop loading here, so no loading dialog
						// is shown for them.
						if (Url.contains(Config.DetailUrl)) {
							GoDetail(Url);
							v.stopLoading();
						} else {
							// Hides the back button for URLs containing ContainUrl and shows it
							// for all others.
							if (Url.contains(Config.ContainUrl)) {
								MainActivity.id_fanhui.setVisibility(View.GONE);
							} else {
								MainActivity.id_fanhui.setVisibility(View.VISIBLE);
							}
							MethodUtils.LoadingDialog(InvestmentActivity.this, "加载中...");
							super.onPageStarted(v, Url, arg2);
						}
					}
				});
			} else if (index == 1) {
				// Same setup as tab 0 for the second WebView, except the header is recolored after
				// the client is set.
				development.getSettings().setJavaScriptEnabled(true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					development.addJavascriptInterface(new JavascriptInterface(InvestmentActivity.this), "Sharelistner");
				}
				development.loadUrl(Config.RenWen);
				development.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}

					public void onPageFinished(WebView v, String url) {
						super.onPageFinished(v, url);
						MethodUtils.loadingDialogDismiss();
						addImageClickListner(v);
					}

					public void onPageStarted(WebView v, String Url, Bitmap arg2) {
						if (Url.contains(Config.DetailUrl)) {
							GoDetail(Url);
							v.stopLoading();
						} else {
							if (Url.contains(Config.ContainUrl)) {
								MainActivity.id_fanhui.setVisibility(View.GONE);
							} else {
								MainActivity.id_fanhui.setVisibility(View.VISIBLE);
							}
							MethodUtils.LoadingDialog(InvestmentActivity.this, "加载中...");
							super.onPageStarted(v, Url, arg2);
						}
					}
				});
				t2_text.setTextColor(Color.parseColor("#00a0e9"));
			} else if (index == 2) {
				t3_text.setTextColor(Color.parseColor("#00a0e9"));
				enterprise.getSettings().setJavaScriptEnabled(true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					enterprise.addJavascriptInterface(new JavascriptInterface(InvestmentActivity.this), "Sharelistner");
				}
				enterprise.loadUrl(Config.GongYe);
				enterprise.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}

					public void onPageFinished(WebView v, String url) {
						super.onPageFinished(v, url);
						MethodUtils.loadingDialogDismiss();
						addImageClickListner(v);
					}

					public void onPageStarted(WebView v, String Url, Bitmap arg2) {
						if (Url.contains(Config.DetailUrl)) {
							GoDetail(Url);
							v.stopLoading();
						} else {
							if (Url.contains(Config.ContainUrl)) {
								MainActivity.id_fanhui.setVisibility(View.GONE);
							} else {
								MainActivity.id_fanhui.setVisibility(View.VISIBLE);
							}
							MethodUtils.LoadingDialog(InvestmentActivity.this, "加载中...");
							super.onPageStarted(v, Url, arg2);
						}
					}
				});
			} else if (index == 3) {
				t4_text.setTextColor(Color.parseColor("#00a0e9"));
				guide.getSettings().setJavaScriptEnabled(true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					guide.addJavascriptInterface(new JavascriptInterface(InvestmentActivity.this), "Sharelistner");
				}
				guide.loadUrl(Config.QiYe);
				guide.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}

					public void onPageFinished(WebView v, String url) {
						super.onPageFinished(v, url);
						MethodUtils.loadingDialogDismiss();
						addImageClickListner(v);
					}

					public void onPageStarted(WebView v, String Url, Bitmap arg2) {
						if (Url.contains(Config.DetailUrl)) {
							GoDetail(Url);
							v.stopLoading();
						} else {
							if (Url.contains(Config.ContainUrl)) {
								MainActivity.id_fanhui.setVisibility(View.GONE);
							} else {
								MainActivity.id_fanhui.setVisibility(View.VISIBLE);
							}
							MethodUtils.LoadingDialog(InvestmentActivity.this, "加载中...");
							super.onPageStarted(v, Url, arg2);
						}
					}
				});
			}
		}
	};

	public class MyPagerAdapter extends PagerAdapter implements View.OnClickListener {
		public List<View> mListViews;
		public Button mButton;
		public View v1, v2, v3, v4;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
			getViewClickListener(mListViews);
		}

		@SuppressLint("SetJavaScriptEnabled")
		public void getViewClickListener(List<View> listview) {
			v1 = listview.get(0);
			v2 = listview.get(1);
			v3 = listview.get(2);
			v4 = listview.get(3);
			commerce = (WebView) v1.findViewById(R.id.commerce);
			development = (WebView) v2.findViewById(R.id.development);
			enterprise = (WebView) v3.findViewById(R.id.enterprise);
			guide = (WebView) v4.findViewById(R.id.guide);
			commerce.getSettings().setJavaScriptEnabled(true);
			commerce.loadUrl(Config.GaiKuang);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				commerce.addJavascriptInterface(new JavascriptInterface(InvestmentActivity.this), "Sharelistner");
			}
			// Initial client for the first tab: unlike the tab-click client it shows no loading
			// dialog, but it resets Pages to 0 and reattaches the back listener on every page
			// start.
			commerce.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					view.loadUrl(url);
					return true;
				}

				public void onPageFinished(WebView v, String url) {
					super.onPageFinished(v, url);
					addImageClickListner(v);
				}

				public void onPageStarted(WebView v, String Url, Bitmap arg2) {
					if (Url.contains(Config.DetailUrl)) {
						GoDetail(Url);
						v.stopLoading();
					} else {
						Pages = 0;
						MainActivity.id_fanhui.setOnClickListener(onclicklistener);
						if (Url.contains(Config.ContainUrl)) {
							MainActivity.id_fanhui.setVisibility(View.GONE);
						} else {
							MainActivity.id_fanhui.setVisibility(View.VISIBLE);
						}
						super.onPageStarted(v, Url, arg2);
					}
				}
			});
		}

		@Override
		public void onClick(View v) {
			// Confirm dialog whose positive button finishes the activity and whose negative button
			// only closes the dialog.
			AlertDialog dialog = new AlertDialog.Builder(InvestmentActivity.this).setIcon(null).setTitle("dialog").setMessage("nihao").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).create();

			dialog.show();
		}

		/**
		 * Views are only detached, never discarded, so each WebView keeps its page and history
		 * across switches.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Inserts the prebuilt view and returns the view itself as the page key, which
		 * isViewFromObject compares by identity.
		 */
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}
	}

	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openShare(String ShareUrl) {
			// Shows the shared page URL in a toast.
			MethodUtils.MyToast(InvestmentActivity.this, ShareUrl);
		}
	}

	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any Pages value outside 0–3 makes the back button do nothing.
			switch (Pages) {
			case 0:
				commerce.goBack();
				break;
			case 1:
				development.goBack();
				break;
			case 2:
				enterprise.goBack();
				break;
			case 3:
				guide.goBack();
				break;
			}
		}
	};

	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.abel.action.furaolechang")) {
				// Null until some page has been selected, in which case the broadcast is ignored.
				if (reanimation != null) {
					reanimation.setFillAfter(true);
					reanimation.setDuration(300);
					rel.startAnimation(reanimation);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a back press at time T shows the toast; another at T + 1500 ms exits, while
			// one at T + 2500 ms shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				MethodUtils.MyToast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// Ends the process after finishing, so no other activity of the app stays alive.
				System.exit(0);
			}
			return true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
