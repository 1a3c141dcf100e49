package com.example.lechang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.backend.BackendServer;
import com.example.common.User;
import com.example.common.UserLocalStore;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in once for all tests, and waits for the app's Volley answers. */
final class Backend {
	private static BackendServer server;

	static synchronized BackendServer start() throws IOException {
		if (server == null) {
			server = BackendServer.start(BackendServer.PORT, BackendServer.DATA);
		}
		return server;
	}

	/** Runs the main looper, where Volley delivers its answers, until done holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static UserLocalStore store() {
		return new UserLocalStore(RuntimeEnvironment.getApplication());
	}

	/** Stores the stand-in's first user (from its data file) as logged in. */
	static User logInSeedUser() {
		User user = new User("13800138000", "123456", "张三", 1, 1, "13800138000", "", "", "", "", 0, 0, "");
		store().storeUserData(user);
		store().setUserLoggedIn(true);
		return user;
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
