/*
 * Moves the guide to its last page, presses the entry button, and checks that MainActivity starts
 * and the guide finishes. With nobody logged in, entering leaves the store empty. With a stored
 * user, entering fetches that user from the server and overwrites the local copy, which the test
 * shows by storing a stale name and waiting for the server's values to replace it.
 */
package com.example.lechang;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.example.common.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The guide pages, and its entry button. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	private ExampleGuideActivity enter() {
		ExampleGuideActivity guide = Robolectric.buildActivity(ExampleGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_container);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Runs pending main-looper work so the last page is in place and btn_entry can be found.
		ShadowLooper.idleMainLooper();
		guide.findViewById(R.id.btn_entry).performClick();
		Intent next = Backend.nextStarted(guide);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		return guide;
	}

	@Test
	public void entryOpensMainWithoutAskingTheServerWhenLoggedOut() {
		enter();
		assertFalse(Backend.store().getUserLoggedIn());
		assertEquals("", Backend.store().getLoggedInUser().UserName);
	}

	@Test
	public void entryRefreshesTheLoggedInUserFromTheServer() throws Exception {
		Backend.start();
		User stale = Backend.logInSeedUser();
		stale.UserName = "旧名字";
		Backend.store().storeUserData(stale);
		enter();
		Backend.waitFor(() -> "张三".equals(Backend.store().getLoggedInUser().UserName));
		assertEquals("招商科", Backend.store().getLoggedInUser().Department);
	}
}
