/*
 * Shows four tabbed web pages inside a NoScrollViewPager, each page holding one WebView that loads
 * a start URL from Config. Tapping a tab row selects its page, highlights its label and reloads
 * that WebView, and a page change slides the underline layout `rel` between the four tab
 * positions. The shared field `Pages` records which WebView the back control
 * `MainActivity.id_fanhui` should step back. It is set by tab taps and by each WebView client when
 * a load starts. URLs containing `Config.DetailUrl` open in NewDetail instead, and after each load
 * the page's share elements are wired to the "Sharelistner" JS bridge. A broadcast replays the
 * last underline animation.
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
public class TZDongTai extends Activity {

    /**
     * Underline view whose background is the same drawable that sets `bmpW`; the slide animation
     * runs on `rel`, not on this view.
     */
    private LinearLayout cursor;
    private TextView t1, t2, t3, t4;
    private List<View> listViews;
    /**
     * Clickable tab containers; click listeners go on these, while t1 to t4 only change colour.
     */
    private LinearLayout t1_Line, t2_Line, t3_Line, t4_Line;
    private NoScrollViewPager mPager;
    private int bmpW;// 下划线图片宽度
    private int offset = 0;// 动画图片偏移量
    /**
     * Written only at the end of onPageSelected, so while a selection is handled it still holds
     * the previous tab, which picks the animation's start point.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * Assigned inside MyPagerAdapter.getViewClickListener, so they stay null until initPageView
     * builds the adapter; every handler that touches them relies on that having run.
     */
    private WebView commerce, development, enterprise, guide;
    MyPagerAdapter adapter;
    LayoutInflater mInflater;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as this
     * activity instance.
     */
    private MyBroadcastReciver receiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tzdongtai);
        Log.i("Viewpage", "--onCreate--");
        // initImageView must run before initPageView: MyOnPageChangeListener computes `one` from
        // `offset` and `bmpW` in its field initializers when it is constructed there.
        initImageView();
        initTextView();
        initPageView();

        // Only this action is accepted; on it the receiver replays `reanimation`.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.abel.action.touzidongtai");
        receiver = new MyBroadcastReciver();
        this.registerReceiver(receiver, intentFilter);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it Android reports a leaked receiver
        // when the activity goes away.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    /*
     * 初始化ViewPager
     */
    private void initPageView() {
        mInflater = getLayoutInflater();
        // The order here fixes the index mapping used everywhere else: 0 commerce, 1 development,
        // 2 enterprise, 3 guide. Views are inflated with no parent so the adapter can add them to
        // the pager itself.
        listViews = new ArrayList<View>();
        listViews.add(mInflater.inflate(R.layout.commerce, null));
        listViews.add(mInflater.inflate(R.layout.development, null));
        listViews.add(mInflater.inflate(R.layout.enterprise, null));
        listViews.add(mInflater.inflate(R.layout.guide, null));
        // Building the adapter also finds the four WebViews and starts loading only the first
        // page.
        adapter = new MyPagerAdapter(listViews);
        mPager = (NoScrollViewPager) findViewById(R.id.page);
        mPager.setAdapter(adapter);
        // `Pages` is still 0 here, so the pager opens on the first tab.
        mPager.setCurrentItem(Pages);
        // The listener is attached after setCurrentItem, so the initial selection runs no
        // underline animation.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }
    private void initTextView() {
        t1 = (TextView) findViewById(R.id.tab1_text);
        t2 = (TextView) findViewById(R.id.tab2_text);
        t3 = (TextView) findViewById(R.id.tab3_text);
        t4 = (TextView) findViewById(R.id.tab4_text);
        t1_Line=(LinearLayout) findViewById(R.id.tab1);
        t2_Line=(LinearLayout) findViewById(R.id.tab2);
        t3_Line=(LinearLayout) findViewById(R.id.tab3);
        t4_Line=(LinearLayout) findViewById(R.id.tab4);
        // 在这加监听
        t1_Line.setOnClickListener(new MyOnClickListener(0));
        t2_Line.setOnClickListener(new MyOnClickListener(1));
        t3_Line.setOnClickListener(new MyOnClickListener(2));
        t4_Line.setOnClickListener(new MyOnClickListener(3));

    }
    RelativeLayout rel;
    private void initImageView() {
        cursor = (LinearLayout) findViewById(R.id.cursor);
        rel=(RelativeLayout) findViewById(R.id.layout);
        // 得到要设置下划线的图片 --->bitmap\图片宽度
        bmpW = BitmapFactory.decodeResource(getResources(),
                R.drawable.lantiao).getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        // 调用封装dm数据
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 得到屏幕的宽度
        int screenW = dm.widthPixels;


        // Gap between a quarter of the screen and the underline width, e.g. screenW 1080 and bmpW
        // 200 give 270 - 200 = 70. The left padding below shifts the underline by that gap inside
        // the first slot.
        offset = screenW / 4 - bmpW;// 算出偏移量
        cursor.setBackgroundResource(R.drawable.lantiao);
        rel.setPadding(offset,0,0,0);
    }


    /*
     * 为分享按钮设置点击事件
     */
    private void addImageClickListner(WebView web) {
        // Each loadUrl runs a separate script in the loaded page that binds an onclick on one
        // element id to the bridge's openShare with the page URL. Because the calls are separate,
        // a missing id breaks only its own script. It is called from onPageFinished so the
        // elements already exist.
        web.loadUrl("javascript:"
                + "document.getElementById('weixin').onclick = function(){"
                + "window.Sharelistner.openShare(window.location.href);" + "}");
        web.loadUrl("javascript:"
                + "document.getElementById('qq').onclick = function(){"
                + "window.Sharelistner.openShare(window.location.href);" + "}");
        web.loadUrl("javascript:"
                + "document.getElementById('weibo').onclick = function(){"
                + "window.Sharelistner.openShare(window.location.href);" + "}");
    }

    /*
     * 跳转细节新闻页面
     */
    private void GoDetail(String url) {
        Intent intent = new Intent();
        // The detail page receives the URL under the extra key "Url".
        intent.putExtra("Url", url);
        intent.setClass(this, NewDetail.class);
        startActivity(intent);
    }
    /**
     * Time of the last back press that showed the prompt; starting at 0 makes the first press
     * always prompt.
     */
    private long exitTime = 0;
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. Example: a press at 10000 stores exitTime; the next
            // at 11500 gives 1500, not over 2000, so the activity finishes and the process ends. A
            // press at 12500 would prompt again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MethodUtils.MyToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // True in both branches, so the back key never reaches default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Exposed to pages as "Sharelistner"; the stored context is not used by openShare, which
     * toasts through the outer activity.
     */
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /*
         * 弹出分享内容
         */
        @android.webkit.JavascriptInterface
        public void openShare(String ShareUrl) {
            // Shows the URL passed from the page's share element.
            MethodUtils.MyToast(TZDongTai.this, ShareUrl);
        }
    }
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int position) {
            index = position;
        }

        /**
         * Resets all four labels to grey so that only the chosen one is highlighted afterwards.
         */
        public void initButton() {
            t1.setTextColor(Color.parseColor("#898989"));
            t2.setTextColor(Color.parseColor("#898989"));
            t3.setTextColor(Color.parseColor("#898989"));
            t4.setTextColor(Color.parseColor("#898989"));
        }

        public void onClick(View v) {
            // Set first so the back control steps back the WebView of the tapped tab.
            Pages = index;
            // Rebinds the back control owned by MainActivity to this activity's listener,
            // replacing any listener set elsewhere.
            MainActivity.id_fanhui.setOnClickListener(onclicklistener);
            mPager.setCurrentItem(index);
            initButton();
            // Every tap reloads the tab's start URL and installs a fresh client, so returning to a
            // tab starts it over rather than keeping the page it showed.
            if (index == 0) {
                t1.setTextColor(Color.parseColor("#00a0e9"));
                commerce.getSettings().setJavaScriptEnabled(true);
                commerce.loadUrl(Config.BianMing);
                // The bridge is added only from API 17 on, the level where only
                // @JavascriptInterface methods are exposed to JS.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    commerce.addJavascriptInterface(new JavascriptInterface(TZDongTai.this),
                            "Sharelistner");
                }
                // Unlike the adapter's initial client, this one shows a loading dialog when a load
                // starts and dismisses it when the load finishes.
                commerce.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loads every link in this WebView and returns true, so the system browser
                        // is not opened.
                        view.loadUrl(url);
                        return true;
                    }

                    // Dismisses the dialog, then injects the share handlers now that the DOM is
                    // available.
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        MethodUtils.loadingDialogDismiss();
                        addImageClickListner(view);
                    }

                    public void onPageStarted(WebView view, String url,
                                              android.graphics.Bitmap favicon) {
                        // Detail links open NewDetail and the load here is stopped, so the tab
                        // keeps its current page. Other URLs take over the back control: it is
                        // hidden when the URL contains `Config.ContainUrl` and shown otherwise.
                        if (url.contains(Config.DetailUrl)) {
                            GoDetail(url);
                            view.stopLoading();
                        } else {
                            Pages = 0;
                            MainActivity.id_fanhui.setOnClickListener(onclicklistener);
                            if (url.contains(Config.ContainUrl)) {
                                MainActivity.id_fanhui.setVisibility(View.GONE);
                            } else {
                                MainActivity.id_fanhui.setVisibility(View.VISIBLE);
                            }
                            // Shown only for non-detail loads, matching the dismissal in
                            // onPageFinished.
                            MethodUtils.LoadingDialog(TZDongTai.this, "加载中...");
                            super.onPageStarted(view, url, favicon);
                        }
                    }
                });
            } else if (index == 1) {
                // Same setup as tab 0 for development; here the bridge is added before loadUrl,
                // and the label is highlighted at the end.
                development.getSettings().setJavaScriptEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    development.addJavascriptInterface(new JavascriptInterface(
                            TZDongTai.this), "Sharelistner");
                }
                development.loadUrl(Config.LunDian);
                development.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        MethodUtils.loadingDialogDismiss();
                        addImageClickListner(view);
                    }

                    public void onPageStarted(WebView view, String url,
                                              android.graphics.Bitmap favicon) {
                        if (url.contains(Config.DetailUrl)) {
                            GoDetail(url);
                            view.stopLoading();
                        } else {
                            // Pins `Pages` to this tab, so back steps this WebView whichever tab
                            // was tapped last.
                            Pages = 1;
                            MainActivity.id_fanhui.setOnClickListener(onclicklistener);
                            if (url.contains(Config.ContainUrl)) {
                                MainActivity.id_fanhui.setVisibility(View.GONE);
                            } else {
                                MainActivity.id_fanhui.setVisibility(View.VISIBLE);
                            }
                            MethodUtils.LoadingDialog(TZDongTai.this, "加载中...");
                            super.onPageStarted(view, url, favicon);
                        }
                    }
                });
                t2.setTextColor(Color.parseColor("#00a0e9"));
            } else if (index == 2) {
                t3.setTextColor(Color.parseColor("#00a0e9"));
                // Same setup for enterprise, with the bridge and client as in tab 0.
                enterprise.getSettings().setJavaScriptEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    enterprise.addJavascriptInterface(new JavascriptInterface(
                            TZDongTai.this), "Sharelistner");
                }
                enterprise.loadUrl(Config.HuiWu);
                enterprise.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        MethodUtils.loadingDialogDismiss();
                        addImageClickListner(view);
                    }

                    public void onPageStarted(WebView view, String url,
                                              android.graphics.Bitmap favicon) {
                        if (url.contains(Config.DetailUrl)) {
                            GoDetail(url);
                            view.stopLoading();
                        } else {
                            // Pins `Pages` to tab 2 for the back control.
                            Pages = 2;
                            MainActivity.id_fanhui.setOnClickListener(onclicklistener);
                            if (url.contains(Config.ContainUrl)) {
                                MainActivity.id_fanhui.setVisibility(View.GONE);
                            } else {
                                MainActivity.id_fanhui.setVisibility(View.VISIBLE);
                            }
                            MethodUtils.LoadingDialog(TZDongTai.this, "加载中...");
                            super.onPageStarted(view, url, favicon);
                        }
                    }
                });
            } else if (index == 3) {
                t4.setTextColor(Color.parseColor("#00a0e9"));
                // Same setup for guide.
                guide.getSettings().setJavaScriptEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    guide.addJavascriptInterface(new JavascriptInterface(
                            TZDongTai.this), "Sharelistner");
                }
                guide.loadUrl(Config.ZiYuan);
                guide.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        MethodUtils.loadingDialogDismiss();
                        addImageClickListner(view);
                    }

                    public void onPageStarted(WebView view, String url,
                                              android.graphics.Bitmap favicon) {
                        if (url.contains(Config.DetailUrl)) {
                            GoDetail(url);
                            view.stopLoading();
                        } else {
                            // Pins `Pages` to tab 3 for the back control.
                            Pages = 3;
                            MainActivity.id_fanhui.setOnClickListener(onclicklistener);
                            if (url.contains(Config.ContainUrl)) {
                                MainActivity.id_fanhui.setVisibility(View.GONE);
                            } else {
                                MainActivity.id_fanhui.setVisibility(View.VISIBLE);
                            }
                            MethodUtils.LoadingDialog(TZDongTai.this, "加载中...");
                            super.onPageStarted(view, url, favicon);
                        }
                    }
                });
            }
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once when the listener is built, so `offset` and `bmpW` must be set already.
         * With offset 70 and bmpW 200, one is 340.
         */
        int one = offset * 2 + bmpW;
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            Animation animation = null;
            // Moves `rel` from the old tab's x, chosen by currIndex, to the new tab's x. Every
            // position reduces to k*(offset+bmpW): with 70 and 200 the tabs sit at 0, 270, 540 and
            // 810.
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
                        animation = new TranslateAnimation(one + bmpW, offset + bmpW, 0, 0);

                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(bmpW + offset + bmpW + one,
                                offset + bmpW, 0, 0);

                    }
                    break;
                case 2:
                    if (currIndex == 3) {
                        animation = new TranslateAnimation(bmpW + offset + bmpW + one, bmpW + one,
                                0, 0);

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
                        animation = new TranslateAnimation(offset + bmpW, bmpW + offset + bmpW + one,
                                0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(one + bmpW, bmpW + offset + bmpW + one,
                                0, 0);
                    }
                    break;
            }
            // Updated only after the start point has been chosen from the old value.
            currIndex = arg0;
            // A TranslateAnimation does not move the layout, so fillAfter keeps `rel` drawn at the
            // end x once the 300 ms finish.
            animation.setFillAfter(true);
            animation.setDuration(300);
            rel.startAnimation(animation);
            // Kept so MyBroadcastReciver can run the same move again.
            reanimation=animation;
        }
    }

    Animation reanimation=null;
    /**
     * Index of the tab whose WebView the back control steps back, kept in the 0 to 3 range by all
     * writers shown.
     */
    private int Pages = 0;
    /**
     * The back control's handler; any `Pages` value outside 0 to 3 does nothing.
     */
    private View.OnClickListener onclicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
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
                default:
                    break;
            }
        }
    };
    /**
     * Serves the fixed list of inflated pages. It keeps the same View instances for the pager's
     * whole life instead of creating them per position.
     */
    public class MyPagerAdapter extends PagerAdapter implements View.OnClickListener {
        public List<View> mListViews;
        public View v1;
        public View v2;
        public View v3;
        public View v4;
        public Button mButton;

        /**
         * The list must hold at least four views, or getViewClickListener's get(3) throws
         * IndexOutOfBoundsException.
         */
        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
            getViewClickListener(mListViews);

        }

        /**
         * Despite its name, this fills the activity's four WebView fields and starts loading only
         * the first tab; the other tabs load on their first tap.
         */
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
            // DOM storage is turned on only for this WebView; the tab-tap branches do not turn it
            // on for the others.
            commerce.getSettings().setDomStorageEnabled(true);
            commerce.loadUrl(Config.BianMing);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                commerce.addJavascriptInterface(new JavascriptInterface(TZDongTai.this),
                        "Sharelistner");
            }
            // The initial client has no loading dialog, so its onPageFinished has none to dismiss.
            commerce.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    addImageClickListner(view);
                }

                public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                    // Same routing as the tab clients: detail URLs go to NewDetail, and other URLs
                    // set `Pages` to 0 and the back control's visibility.
                    if (url.contains(Config.DetailUrl)) {
                        GoDetail(url);
                        view.stopLoading();
                    } else {
                        Pages = 0;
                        MainActivity.id_fanhui.setOnClickListener(onclicklistener);
                        if (url.contains(Config.ContainUrl)) {
                            MainActivity.id_fanhui.setVisibility(View.GONE);
                        } else {
                            MainActivity.id_fanhui.setVisibility(View.VISIBLE);
                        }
                        super.onPageStarted(view, url, favicon);
                    }
                }
            });
        }

        /**
         * Removes the same View instance that instantiateItem added, since pages are reused from
         * the list.
         */
        public void destroyItem(View container, int position,
                                Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));// 删除页卡
        }

        public void finishUpdate(View container) {
        }

        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }

        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(mListViews.get(position), 0);// 添加页卡
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Nothing is saved, so restoreState has nothing to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View arg0) {
        }

        @Override
        public void onClick(View v) {
            // A confirm-or-cancel dialog: confirm finishes the activity, cancel only closes it.
            AlertDialog dialog = new AlertDialog.Builder(TZDongTai.this).setIcon(null).setTitle("dialog").setMessage("nihao").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    TZDongTai.this.finish();
                }

            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }

            }).create();
            dialog.show();
        }

    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action again, although the filter admits only this action.
            if (intent.getAction().equals("cn.abel.action.touzidongtai"))
            {
                // Null until the first page selection; otherwise it reruns the last underline move
                // with the same duration and fillAfter.
                if(reanimation!=null){
                    reanimation.setFillAfter(true);
                    reanimation.setDuration(300);
                    rel.startAnimation(reanimation);
                }
            }
        }

    }
}
