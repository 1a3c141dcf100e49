/*
 * Drives the account screens under Robolectric against the local BackendServer, which Backend
 * starts before each test, and checks toasts, started activities and UserLocalStore contents.
 * Replies arrive through Volley on the main looper, so after any click that posts, a test must
 * call Backend.waitFor or waitForToast before asserting. Verification codes are read from the
 * server's sentCodes map, keyed by phone. All tests share one server and its data, so new
 * registrations use Backend.freshPhone. The seed account with password 123456 is 张三 with ID 1.
 */
package com.example.lechang;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.backend.BackendServer;
import com.example.common.User;
import com.example.common.UserLocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The 我 page, login, register, password reset and the local user store. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void startBackend() throws Exception {
		Backend.start();
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types phone and password into the login screen and presses 登录. */
	private static LoginActivity logIn(String phone, String pwd) {
		// setup runs create, start and resume, so the views exist before any text is typed.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.id_login_phone, phone);
		type(login, R.id.id_login_pwd, pwd);
		login.findViewById(R.id.id_clicklogin).performClick();
		return login;
	}

	@Test
	public void myPageAsksToLogInWhenLoggedOut() {
		My my = Robolectric.buildActivity(My.class).setup().get();
		assertEquals("请登录", Backend.text(my, R.id.UserName));
		my.findViewById(R.id.MyShouCang).performClick();
		assertEquals(LoginActivity.class.getName(), Backend.started(my));
	}

	@Test
	public void myPageShowsTheUserAndOpensEachEntry() {
		// JobName is changed only in the local store before My is built, so seeing 科员 shows that
		// My takes its labels from the store and not from the server.
		User user = Backend.logInSeedUser();
		user.JobName = "科员";
		Backend.store().storeUserData(user);
		My my = Robolectric.buildActivity(My.class).setup().get();
		assertEquals("张三", Backend.text(my, R.id.UserName));
		assertEquals("科员", Backend.text(my, R.id.JobName));
		int[] entries = { R.id.id_myinfo, R.id.MyMessage, R.id.MyTalk, R.id.MyShouCang, R.id.MyGuanZhu, R.id.Mysuggest, R.id.ContentMy };
		Class<?>[] screens = { MyInfo.class, MyInfo.class, MyTalk.class, MyShouCang.class, MyGuanZhu.class, Mysuggest.class, ContentMyActivity.class };
		// Each click is followed at once by started, which pops the next started intent, so clicks
		// and expected screens stay paired. The first two entries both open MyInfo.
		for (int i = 0; i < entries.length; i++) {
			my.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), Backend.started(my));
		}
	}

	@Test
	public void loginWithTheRightPasswordStoresTheUserAndCloses() throws Exception {
		LoginActivity login = logIn("13800138000", "123456");
		Backend.waitFor(login::isFinishing);
		assertTrue(Backend.store().getUserLoggedIn());
		assertEquals("张三", Backend.store().getLoggedInUser().UserName);
		assertEquals(1, Backend.store().getLoggedInUser().UserID);
		// Checks that no stored preference value equals the typed password, so the login flow must
		// not keep it on the device.
		SharedPreferences stored = login.getSharedPreferences(UserLocalStore.SP_NAME, 0);
		assertFalse(stored.getAll().containsValue("123456"));
	}

	@Test
	public void loginWithAWrongPasswordIsRefused() throws Exception {
		LoginActivity login = logIn("13800138000", "wrong");
		Backend.waitForToast("帐号或密码错误");
		// A refused login keeps the screen open so the user can try again.
		assertFalse(login.isFinishing());
		assertFalse(Backend.store().getUserLoggedIn());
		login.findViewById(R.id.id_login_forgetpwd).performClick();
		assertEquals(UpdatePwd.class.getName(), Backend.started(login));
		login.findViewById(R.id.id_login_reg).performClick();
		assertEquals(Register.class.getName(), Backend.started(login));
		assertTrue(login.isFinishing());

		Backend.stop(); // a network error closes the loading dialog too
		try {
			logIn("13800138000", "123456");
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			Backend.start();
		}
	}

	/** Fills the code form of Register or UpdatePwd, asking the stand-in for the code when phone is new. */
	private static void fillWithCode(android.app.Activity activity, String phone, String pwd) throws Exception {
		// start returns the server that is already running, so its sentCodes can be read after the
		// code is requested.
		BackendServer server = Backend.start();
		type(activity, R.id.id_Register_Phone, phone);
		activity.findViewById(R.id.button1).performClick();
		// The private field YanZhengMa is read by reflection; the wait ends once it is positive,
		// which shows the server's reply to the code request has been handled.
		Backend.waitFor(() -> (int) ReflectionHelpers.getField(activity, "YanZhengMa") > 0);
		assertTrue(Backend.text(activity, R.id.button1).endsWith("秒"));
		assertFalse(activity.findViewById(R.id.button1).isClickable());
		type(activity, R.id.id_yanzhengma, String.valueOf(server.sentCodes.get(phone)));
		type(activity, R.id.id_Register_Pwd, pwd);
		type(activity, R.id.id_Register_PwdN, pwd);
	}

	/** A code too long for a number is refused like a wrong one; then the texted code is typed again. */
	private static void refusesALongCode(android.app.Activity activity, String phone) throws Exception {
		// 99999999999 is larger than Integer.MAX_VALUE, 2147483647, so it cannot be parsed as an
		// int.
		type(activity, R.id.id_yanzhengma, "99999999999");
		activity.findViewById(R.id.id_reg_regandlogin).performClick();
		assertEquals("验证码错误,请重新输入!", ShadowToast.getTextOfLatestToast());
		// Typing the code the server sent makes the form valid again for the caller's next click.
		type(activity, R.id.id_yanzhengma, String.valueOf(Backend.start().sentCodes.get(phone)));
	}

	@Test
	public void registerWithTheTextedCodeLogsInAndOpensMain() throws Exception {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		String phone = Backend.freshPhone();
		fillWithCode(register, phone, "secret");
		register.findViewById(R.id.id_reg_regandlogin).performClick();
		Backend.waitFor(register::isFinishing);
		assertEquals(MainActivity.class.getName(), Backend.started(register));
		assertTrue(Backend.store().getUserLoggedIn());
		assertEquals(phone, Backend.store().getLoggedInUser().Phone);
		assertTrue(Backend.store().getLoggedInUser().UserID > 1);
	}

	@Test
	public void registerAKnownPhoneIsRefused() throws Exception {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		fillWithCode(register, "13800138000", "secret");
		refusesALongCode(register, "13800138000");
		register.findViewById(R.id.id_reg_regandlogin).performClick();
		Backend.waitForToast("该手机号已注册");
		assertFalse(register.isFinishing());
		assertFalse(Backend.store().getUserLoggedIn());
	}

	@Test
	public void registerFormChecksEachField() {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// The code button rejects a malformed phone locally, before any request is made.
		type(register, R.id.id_Register_Phone, "12345");
		register.findViewById(R.id.button1).performClick();
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		// The rows run in order on one form. Each row fills one more field and expects the next
		// check to fail, so together they fix the order in which the screen validates. The first
		// row changes nothing and checks the blank form.
		String[][] steps = { // field, text, then the refusal
				{ "", "", "请输入电话!" },
				{ "id_Register_Phone", "13911112222", "请输入密码!" },
				{ "id_Register_Pwd", "a", "请再次输入密码!" },
				{ "id_Register_PwdN", "b", "请输入验证码!" },
				{ "id_yanzhengma", "1234", "两次输入密码不一致，请重新输入!" },
				{ "id_Register_PwdN", "a", "验证码错误,请重新输入!" },
				{ "id_yanzhengma", "0", "验证码错误,请重新输入!" } }; // no code was asked for
		// Clears the phone left from the check above, so the first row sees an empty form.
		type(register, R.id.id_Register_Phone, "");
		for (String[] step : steps) {
			if (!step[0].isEmpty()) {
				// Field names are resolved to ids at run time, and getIdentifier returns 0 for a
				// name that no longer exists.
				type(register, register.getResources().getIdentifier(step[0], "id", register.getPackageName()), step[1]);
			}
			// Reset so that a toast from the previous step cannot satisfy this step's check.
			ShadowToast.reset();
			register.findViewById(R.id.id_reg_regandlogin).performClick();
			assertEquals(step[2], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(register.isFinishing());
	}

	@Test
	public void resetPasswordWithTheTextedCodeCloses() throws Exception {
		// A new account is used so that changing its password cannot break other tests that log in
		// as the seed user. The store is then cleared so the reset runs while logged out.
		User user = Backend.logInNewUser();
		Backend.store().clearUserData();
		UpdatePwd reset = Robolectric.buildActivity(UpdatePwd.class).setup().get();
		fillWithCode(reset, user.Phone, "newpw");
		reset.findViewById(R.id.id_reg_regandlogin).performClick();
		Backend.waitFor(reset::isFinishing);
		// Logging in with the new password shows that the server stored it.
		LoginActivity login = logIn(user.Phone, "newpw");
		Backend.waitFor(login::isFinishing);
	}

	@Test
	public void resetPasswordRefusesAnUnknownPhoneAndACodeNeverSent() throws Exception {
		UpdatePwd reset = Robolectric.buildActivity(UpdatePwd.class).setup().get();
		// No code was ever requested for this phone, so the attempt fails on the code check and
		// not on the unknown account.
		type(reset, R.id.id_Register_Phone, "13911113333");
		type(reset, R.id.id_Register_Pwd, "a");
		type(reset, R.id.id_Register_PwdN, "a");
		type(reset, R.id.id_yanzhengma, "0");
		reset.findViewById(R.id.id_reg_regandlogin).performClick();
		assertEquals("验证码错误,请重新输入!", ShadowToast.getTextOfLatestToast());
		// A fresh phone has no account, so once the code is right the server refuses with 该账号不存在.
		String phone = Backend.freshPhone();
		fillWithCode(reset, phone, "a");
		refusesALongCode(reset, phone);
		reset.findViewById(R.id.id_reg_regandlogin).performClick();
		Backend.waitForToast("该账号不存在");
		assertFalse(reset.isFinishing());
	}

	@Test
	public void localStoreKeepsTheUserAndFlagsUntilCleared() {
		UserLocalStore store = Backend.store();
		// Robolectric clears preferences between tests, so this starts from the defaults: first
		// run true and logged out.
		assertTrue(store.getUserFirst());
		assertFalse(store.getUserLoggedIn());
		store.storeUserData(new User("13800138000", "pw", "张三", 2, 7, "13800138000", "a.png", "单位", "部门", "职位", 1, 2, "2026"));
		store.setUserLoggedIn(true);
		store.setUserFirst(false);
		// A store built on a different context reads the same values, so the data lives in
		// preferences and not in the store object.
		User user = new UserLocalStore(Robolectric.buildActivity(My.class).get()).getLoggedInUser();
		assertEquals("张三", user.UserName);
		assertEquals(2, user.Sex);
		assertEquals(7, user.UserID);
		assertEquals("a.png", user.Avataimage);
		assertEquals("职位", user.JobName);
		assertEquals(1, user.UserType);
		assertEquals(2, user.IsAttest);
		assertTrue(store.getUserLoggedIn());
		assertFalse(store.getUserFirst());
		store.clearUserData();
		assertFalse(store.getUserLoggedIn());
		assertTrue(store.getUserFirst());
		assertEquals(0, store.getLoggedInUser().UserID);
	}
}
