/*
 * Hosts four child activities (LeChangTZ, InvestmentActivity, TZDongTai and My) inside one
 * ActivityGroup. It starts them through the LocalActivityManager and shows their decor views as
 * pages of a CustomViewPager. Tapping a bottom button jumps to its page, switches the tab icons
 * and title, and for three tabs sends a broadcast action. Swiping highlights the matching button
 * through the page view's tag. Pressing Back twice within two seconds ends the process.
 */
package com.example.lechang;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lechang.view.CustomViewPager;
import com.example.lechang.view.MethodUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActivityGroup {
	/**
	 * Public and static, so any class can reach this view without a MainActivity instance while
	 * the activity lives.
	 */
	public static ImageView id_fanhui;
	private LinearLayout btntouzi, btnjiedu, btndongti, btnMy;
	private ImageView ImgTouzi, ImgJieDu, ImgDongTai, ImgMy;
	private TextView TextTouZi, Textjiedu, Textdongtai, TextMy,TextTitle;
	public CustomViewPager mViewPager;
	private PagerAdapter pagerAdapter = null;
	/**
	 * A view's position in this list is its page index, and its tag holds the same number (0 to
	 * 3).
	 */
	private List<View> list = new ArrayList<View>();
	private View view1 = null;
	private View view2 = null;
	private View view3 = null;
	private View view4 = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		id_fanhui=(ImageView)findViewById(R.id.id_fanhui);
		InitView();
	}

	private void InitView() {
		mViewPager = (CustomViewPager) findViewById(R.id.FramePager);
		btntouzi = (LinearLayout) findViewById(R.id.btnTouZi);
		btnjiedu = (LinearLayout) findViewById(R.id.btnJieDu);
		btndongti = (LinearLayout) findViewById(R.id.btnDongTai);
		btnMy = (LinearLayout) findViewById(R.id.btnMy);
		
		ImgTouzi = (ImageView) findViewById(R.id.TouZiImg);
		ImgJieDu = (ImageView) findViewById(R.id.JieDuImg);
		ImgDongTai = (ImageView) findViewById(R.id.DongTaiImg);
		ImgMy = (ImageView) findViewById(R.id.ImgMy);

		TextTouZi = (TextView) findViewById(R.id.TouZiText);
		Textjiedu = (TextView) findViewById(R.id.JieDuText);
		Textdongtai = (TextView) findViewById(R.id.DongTaiText);
		TextMy = (TextView) findViewById(R.id.TextMy);
		
		TextTitle = (TextView) findViewById(R.id.titletext);
		
		MyBtnOnclick myBtnOnclick = new MyBtnOnclick();
		btntouzi.setOnClickListener(myBtnOnclick);
		btnjiedu.setOnClickListener(myBtnOnclick);
		btndongti.setOnClickListener(myBtnOnclick);
		btnMy.setOnClickListener(myBtnOnclick);
		CreateView();
		// The adapter only attaches and detaches views that were built beforehand. Pages are never
		// rebuilt, so each child activity keeps its state while the user swipes.
		pagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the view itself as the page key, so identity comparison
				// is enough here.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(list.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = list.get(position);
				container.addView(v);
				return v;
			}
		};
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				 initBottemBtn();
				btnjiedu.setBackgroundColor(Color.TRANSPARENT);
				btntouzi.setBackgroundColor(Color.TRANSPARENT);
				btndongti.setBackgroundColor(Color.TRANSPARENT);
				btnMy.setBackgroundColor(Color.TRANSPARENT);
				// The tag picks the button: 0 for btnjiedu, 1 for btntouzi, 2 for btndongti and 3
				// for btnMy. Swiping to page 2, for example, clears all four backgrounds and tints
				// only btndongti with #e2e3e2.
				int flag = (Integer) list.get(arg0).getTag();
				if (0 == flag) {
					btnjiedu.setBackgroundColor(Color.parseColor("#e2e3e2"));
				} else if (1 == flag) {
					btntouzi.setBackgroundColor(Color.parseColor("#e2e3e2"));
				} else if (2 == flag) {
					btndongti.setBackgroundColor(Color.parseColor("#e2e3e2"));
				} else if (3 == flag) {
					btnMy.setBackgroundColor(Color.parseColor("#e2e3e2"));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	/**
	 * Resets all four tabs to their inactive icon and gray #898989 text. Callers then recolor only
	 * the active tab.
	 */
	public  void initBottemBtn(){
		ImgTouzi.setImageResource(R.drawable.touzi);
		TextTouZi.setTextColor(Color.parseColor("#898989"));
		ImgJieDu.setImageResource(R.drawable.jiedu);
		Textjiedu.setTextColor(Color.parseColor("#898989"));
		ImgDongTai.setImageResource(R.drawable.dongtai);
		Textdongtai.setTextColor(Color.parseColor("#898989"));
		ImgMy.setImageResource(R.drawable.my);
		TextMy.setTextColor(Color.parseColor("#898989"));
	}
	/**
	 * The order of startActivity calls fixes page positions. Each string is the
	 * LocalActivityManager id and must be unique, or the earlier child would be reused.
	 */
	protected void CreateView() {
		view1 = getLocalActivityManager()
				.startActivity("LeChangTZ",
						new Intent(this, LeChangTZ.class))
				.getDecorView();
		view1.setTag(0);
		list.add(view1);
		view2 = getLocalActivityManager()
				.startActivity("InvestmentActivity",
						new Intent(this, InvestmentActivity.class)).getDecorView();
		view2.setTag(1);
		list.add(view2);
		view3 = getLocalActivityManager()
				.startActivity("TZDongTai",
						new Intent(this, TZDongTai.class)).getDecorView();
		view3.setTag(2);
		list.add(view3);
		view4 = getLocalActivityManager()
				.startActivity("My",
						new Intent(this, My.class)).getDecorView();
		view4.setTag(3);
		list.add(view4);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Returning true for action_settings reports the item as handled, although nothing else
		// happens for it.
		return id == R.id.action_settings || super.onOptionsItemSelected(item);
	}

	private class MyBtnOnclick implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {

			int mBtnid = arg0.getId();
			Intent intent=new Intent();
			switch (mBtnid) {
			case R.id.btnJieDu:
				// setCurrentItem runs first. If the page changes, onPageSelected resets the icons,
				// and the calls after it then set the active icon and text so the highlight stays.
				mViewPager.setCurrentItem(0);
				initBottemBtn();
				ImgJieDu.setImageResource(R.drawable.iconwenjian);
				Textjiedu.setTextColor(Color.parseColor("#00a0e9"));
				TextTitle.setText("乐昌投资");
				// The first three tabs announce themselves with a broadcast action. The My tab
				// sends none.
				intent.setAction("cn.abel.action.lechangtouzi");
				sendBroadcast(intent);// 发送广播
				break;
			case R.id.btnTouZi:
				mViewPager.setCurrentItem(1);
				initBottemBtn();
				ImgTouzi.setImageResource(R.drawable.iconxinwen);
				TextTouZi.setTextColor(Color.parseColor("#00a0e9"));
				TextTitle.setText("富饶乐昌");
				intent.setAction("cn.abel.action.furaolechang");
				sendBroadcast(intent);// 发送广播
				break;
			case R.id.btnDongTai:
				mViewPager.setCurrentItem(2);
				initBottemBtn();
				ImgDongTai.setImageResource(R.drawable.icontouzi);
				Textdongtai.setTextColor(Color.parseColor("#00a0e9"));
				TextTitle.setText("投资动态");
				intent.setAction("cn.abel.action.touzidongtai");
				sendBroadcast(intent);// 发送广播
				break;
			case R.id.btnMy:
				mViewPager.setCurrentItem(3);
				initBottemBtn();
				ImgMy.setImageResource(R.drawable.icontubiaowo);
				TextMy.setTextColor(Color.parseColor("#00a0e9"));
				TextTitle.setText("我");
				break;
			}
		}

	}
	/**
	 * Starts at 0, so the first Back press always shows the toast, because the current time minus
	 * 0 exceeds 2000.
	 */
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){   
            // Example: a press at time t shows the toast. A second press at t+1500 exits, while a
            // press at t+2500 shows the toast again and restarts the window.
            if(System.currentTimeMillis()-exitTime > 2000){   
                MethodUtils.MyToast(MainActivity.this, "再按一次退出程序");                                
                exitTime = System.currentTimeMillis();   
            } else {
                finish();
                // Ends the process after finishing, which also takes down the hosted child
                // activities.
                System.exit(0);
            }
            return true;   
        }
		return super.onKeyDown(keyCode, event);
	}

}
