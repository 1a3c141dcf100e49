/*
 * Helper shared by the Robolectric tests. It owns the single BackendServer and runs the main
 * looper while waiting for Volley replies. It also gives quick access to the user store, started
 * intents and view text. The server is created lazily by start and stays up across tests until
 * stop; AccountTest stops and restarts it to produce a network error.
 */
package com.example.lechang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.backend.BackendServer;
import com.example.common.Config;
import com.example.common.User;
import com.example.common.UserLocalStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in once for all tests, and waits for the app's Volley answers. */
final class Backend {
	private static BackendServer server;

	static synchronized BackendServer start() throws IOException {
		// Later calls return the running server, so every test can call start freely and read its
		// sentCodes.
		if (server == null) {
			server = BackendServer.start(BackendServer.PORT, BackendServer.DATA);
		}
		return server;
	}

	static synchronized void stop() {
		// Must follow start; with no server running, this throws NullPointerException.
		server.stop();
		server = null;
	}

	/** Runs the main looper, where Volley delivers its answers, until done holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Gives up after ten seconds, and the assert below turns that into a "timed out" failure
		// instead of letting the test go on.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Volley does the HTTP work on its own threads but posts results to the main looper,
			// which Robolectric runs only when idled. Without this loop no listener would ever
			// fire.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Runs the main looper for half a second, for an answer that shows no change. */
	static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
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

	/**
	 * Never reset during a run, so numbers stay unique even though the server keeps every
	 * registration.
	 */
	private static int phones = 0;

	/** A phone number that nobody has registered yet. */
	static synchronized String freshPhone() {
		// The pre-increment makes the first number 13900000001, the next 13900000002, and so on.
		return String.valueOf(13900000000L + ++phones);
	}

	/** Registers a new user at the stand-in, stores it as logged in, and returns it. */
	static User logInNewUser() throws Exception {
		start();
		String phone = freshPhone();
		HttpURLConnection post = (HttpURLConnection) new URL(Config.HostUrl).openConnection();
		post.setDoOutput(true);
		// Writes the form body straight to the server without Volley, so the call completes before
		// returning. The reply's Status number is taken as the new user's ID.
		post.getOutputStream().write(("action=003&LoginPsw=pw&Phone=" + phone).getBytes(StandardCharsets.UTF_8));
		int id = new JSONObject(read(post)).getInt("Status");
		User user = new User(phone, "pw", "", 0, id, phone, "", "", "", "", 0, 0, "");
		store().storeUserData(user);
		store().setUserLoggedIn(true);
		return user;
	}

	static String get(String url) throws IOException {
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	private static String read(HttpURLConnection connection) throws IOException {
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The class of the screen that activity started last, or null. */
	static String started(Activity activity) {
		Intent next = nextStarted(activity);
		// The intent is popped, so a second call after a single start returns null.
		return next == null ? null : next.getComponent().getClassName();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
