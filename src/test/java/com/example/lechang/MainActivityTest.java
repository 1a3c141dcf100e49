package com.example.lechang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lechang.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The four pages, the bottom buttons and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final int BLUE = Color.parseColor("#00a0e9");
	private static final int GREY = Color.parseColor("#898989");

	@Test
	public void bottomButtonsSwitchPageIconColourAndTitle() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.getLocalActivityManager().getActivity("LeChangTZ") instanceof LeChangTZ);
		assertTrue(main.getLocalActivityManager().getActivity("InvestmentActivity") instanceof InvestmentActivity);
		assertTrue(main.getLocalActivityManager().getActivity("TZDongTai") instanceof TZDongTai);
		assertTrue(main.getLocalActivityManager().getActivity("My") instanceof My);
		CustomViewPager pager = (CustomViewPager) main.findViewById(R.id.FramePager);
		assertEquals(4, pager.getAdapter().getCount());

		int[][] tabs = { // button, page, image, selected icon, text
				{ R.id.btnMy, 3, R.id.ImgMy, R.drawable.icontubiaowo, R.id.TextMy },
				{ R.id.btnDongTai, 2, R.id.DongTaiImg, R.drawable.icontouzi, R.id.DongTaiText },
				{ R.id.btnTouZi, 1, R.id.TouZiImg, R.drawable.iconxinwen, R.id.TouZiText },
				{ R.id.btnJieDu, 0, R.id.JieDuImg, R.drawable.iconwenjian, R.id.JieDuText } };
		String[] titles = { "我", "投资动态", "富饶乐昌", "乐昌投资" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i][0]).performClick();
			assertEquals(tabs[i][1], pager.getCurrentItem());
			assertEquals(tabs[i][3], shadowOf(((ImageView) main.findViewById(tabs[i][2])).getDrawable()).getCreatedFromResId());
			assertEquals(titles[i], ((TextView) main.findViewById(R.id.titletext)).getText().toString());
			for (int[] other : tabs) {
				int colour = ((TextView) main.findViewById(other[4])).getCurrentTextColor();
				assertEquals(other == tabs[i] ? BLUE : GREY, colour);
			}
		}
		List<String> sent = new ArrayList<String>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			sent.add(intent.getAction());
		}
		assertEquals(List.of("cn.abel.action.touzidongtai", "cn.abel.action.furaolechang", "cn.abel.action.lechangtouzi"), sent);
	}

	@Test
	public void firstBackPressAsksForASecond() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
