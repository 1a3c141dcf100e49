package com.example.lechang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.common.Config;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The web pages of the stand-in in the app's WebViews. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
	private static final int[] TABS = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 };
	private static final int[] TAB_TEXTS = { R.id.tab1_text, R.id.tab2_text, R.id.tab3_text, R.id.tab4_text };
	private static final int[] WEBS = { R.id.commerce, R.id.development, R.id.enterprise, R.id.guide };

	@Before
	public void startBackend() throws Exception {
		Backend.start();
	}

	/** The first link on a page of the stand-in, as a WebView resolves it. */
	private static String firstLink(String page) throws Exception {
		Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(Backend.get(page));
		assertTrue(page, link.find());
		return Config.Host + link.group(1);
	}

	/** A page starts loading in a WebView, as after a tap on a link. */
	private static void pageStarts(WebView web, String url) {
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		ShadowLooper.idleMainLooper();
	}

	/** Follows a link in a WebView, and returns what the NewDetail it opens shows. */
	private static String follow(Activity screen, WebView web, String url) {
		pageStarts(web, url);
		Intent next = Backend.nextStarted(screen);
		assertEquals(NewDetail.class.getName(), next.getComponent().getClassName());
		NewDetail detail = Robolectric.buildActivity(NewDetail.class, next).setup().get();
		return shadowOf((WebView) detail.findViewById(R.id.NewsDetail)).getLastLoadedUrl();
	}

	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void leChangTZShowsItsPageAndOpensDetails() throws Exception {
		MainActivity main = main();
		LeChangTZ tab = (LeChangTZ) main.getLocalActivityManager().getActivity("LeChangTZ");
		WebView web = (WebView) tab.findViewById(R.id.id_web);
		assertEquals(Config.LeChangTZ, shadowOf(web).getLastLoadedUrl());
		String detail = firstLink(Config.LeChangTZ);
		assertTrue(detail.contains(Config.DetailUrl));
		assertEquals(detail, follow(tab, web, detail));

		shadowOf(web).pushEntryToHistory(Config.LeChangTZ);
		shadowOf(web).pushEntryToHistory(Config.Host + "/page/other");
		pageStarts(web, Config.Host + "/page/other");
		assertEquals(View.VISIBLE, MainActivity.id_fanhui.getVisibility());
		main.findViewById(R.id.btnTouZi).performClick();
		main.findViewById(R.id.btnJieDu).performClick();
		MainActivity.id_fanhui.performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		pageStarts(web, Config.LeChangTZ);
		assertEquals(View.GONE, MainActivity.id_fanhui.getVisibility());
	}

	/** Each sub-tab of a tab page loads its page; a detail link opens NewDetail; the title back button goes back in the sub-tab shown. */
	private static void subTabs(int button, String name, String[] pages) throws Exception {
		MainActivity main = main();
		main.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
		Activity tab = main.getLocalActivityManager().getActivity(name);
		for (int i = TABS.length - 1; i >= 0; i--) {
			tab.findViewById(TABS[i]).performClick();
			assertEquals(i, ((ViewPager) tab.findViewById(R.id.page)).getCurrentItem());
			assertEquals(Color.parseColor("#00a0e9"), ((TextView) tab.findViewById(TAB_TEXTS[i])).getCurrentTextColor());
			assertNotNull(tab.findViewById(R.id.layout).getAnimation());
			WebView web = (WebView) tab.findViewById(WEBS[i]);
			assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
			String detail = firstLink(pages[i]);
			assertEquals(detail, follow(tab, web, detail));
		}
		tab.findViewById(TABS[2]).performClick();
		WebView web = (WebView) tab.findViewById(WEBS[2]);
		ShadowWebView shown = shadowOf(web);
		shown.pushEntryToHistory(pages[2]);
		shown.pushEntryToHistory(Config.Host + "/page/other");
		pageStarts(web, Config.Host + "/page/other");
		assertEquals(View.VISIBLE, MainActivity.id_fanhui.getVisibility());
		MainActivity.id_fanhui.performClick();
		assertEquals(1, shown.getGoBackInvocations());
		assertEquals(0, shadowOf((WebView) tab.findViewById(WEBS[0])).getGoBackInvocations());
	}

	@Test
	public void investmentSubTabsShowTheirPages() throws Exception {
		subTabs(R.id.btnTouZi, "InvestmentActivity", new String[] { Config.GaiKuang, Config.RenWen, Config.GongYe, Config.QiYe });
	}

	@Test
	public void tzDongTaiSubTabsShowTheirPages() throws Exception {
		subTabs(R.id.btnDongTai, "TZDongTai", new String[] { Config.BianMing, Config.LunDian, Config.HuiWu, Config.ZiYuan });
	}

	@Test
	public void myListsShowTheLoggedInUsersPagesAndOpenDetails() throws Exception {
		Backend.logInSeedUser();
		List<Class<? extends Activity>> screens = List.of( MyGuanZhu.class, MyShouCang.class, MyTalk.class);
		String[] pages = { Config.MyGuanZhu + 1, Config.MyShouCang + 1, Config.MyTalk + 1 };
		for (int i = 0; i < pages.length; i++) {
			Activity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
			WebView web = (WebView) screen.findViewById(R.id.NewsDetail);
			assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
			String detail = firstLink(Config.MyShouCang + 1);
			assertEquals(detail, follow(screen, web, detail));
			if (screen instanceof MyGuanZhu) {
				screen.findViewById(R.id.shoucang).performClick();
				assertEquals(GuanZhuAdd.class.getName(), Backend.started(screen));
			}
			screen.findViewById(R.id.id_fanhui).performClick();
			assertTrue(screen.isFinishing());
		}
		assertTrue(Backend.get(Config.MyShouCang + 1).contains("九泷十八滩"));
		assertTrue(Backend.get(Config.MyTalk + 1).contains("推介会办得很成功"));
	}

	/** A page that finished in web holds the share links, they are bound in web, and Sharelistner toasts the address. */
	private static void sharesFrom(WebView web) throws Exception {
		String page = shadowOf(web).getLastLoadedUrl();
		for (String id : new String[] { "weixin", "weibo", "qq" }) {
			assertTrue(page + " " + id, Backend.get(page).contains("id=\"" + id + "\""));
		}
		shadowOf(web).getWebViewClient().onPageFinished(web, page);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:document.getElementById("));
		Object listener = shadowOf(web).getJavascriptInterface("Sharelistner");
		Method openShare = listener.getClass().getMethod("openShare", String.class);
		assertTrue(openShare.isAnnotationPresent(android.webkit.JavascriptInterface.class));
		openShare.invoke(listener, page);
		assertEquals(page, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareLinksAreBoundInThePageThatFinished() throws Exception {
		MainActivity main = main();
		String[] names = { "InvestmentActivity", "TZDongTai" };
		int[] buttons = { R.id.btnTouZi, R.id.btnDongTai };
		for (int i = 0; i < names.length; i++) {
			main.findViewById(buttons[i]).performClick();
			ShadowLooper.idleMainLooper();
			Activity tab = main.getLocalActivityManager().getActivity(names[i]);
			tab.findViewById(TABS[2]).performClick();
			sharesFrom((WebView) tab.findViewById(WEBS[2]));
			assertFalse(shadowOf((WebView) tab.findViewById(WEBS[0])).getLastLoadedUrl().startsWith("javascript:"));
			int sdk = Build.VERSION.SDK_INT; // before Android 4.2 a page could reach more than openShare: no bridge there
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
			try {
				tab.findViewById(TABS[1]).performClick();
			} finally {
				ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
			}
			assertNull(shadowOf((WebView) tab.findViewById(WEBS[1])).getJavascriptInterface("Sharelistner"));
		}
		Backend.logInSeedUser();
		sharesFrom((WebView) Robolectric.buildActivity(MyTalk.class).setup().get().findViewById(R.id.NewsDetail));
	}

	@Test
	public void mapShowsItsPageAndClosesOnBack() {
		ContentMyActivity map = Robolectric.buildActivity(ContentMyActivity.class).setup().get();
		assertTrue(shadowOf((WebView) map.findViewById(R.id.id_web)).getLastLoadedUrl().contains("map"));
		map.findViewById(R.id.id_fanhui).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void detailShowsTheHandedUrlAndGoesBackBeforeClosing() throws Exception {
		String url = firstLink(Config.GaiKuang);
		Intent intent = new Intent().putExtra("Url", url);
		NewDetail detail = Robolectric.buildActivity(NewDetail.class, intent).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.NewsDetail);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Config.GaiKuang);
		assertEquals(Config.GaiKuang, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(Config.GaiKuang);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(detail.isFinishing());
		detail.findViewById(R.id.id_fanhui).performClick();
		assertTrue(detail.isFinishing());
	}
}
