package com.example.lechang;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.NetworkDispatcher;
import com.example.backend.BackendServer;
import com.example.common.Config;
import com.example.common.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Profile, its editing, the followed types and suggestions, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private static MyInfo openMyInfo(String phone) throws Exception {
		MyInfo info = Robolectric.buildActivity(MyInfo.class).setup().get();
		Backend.waitFor(() -> phone.equals(Backend.text(info, R.id.MyPhone)));
		return info;
	}

	private static long volleyThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	@Test
	public void myInfoShowsTheUserAppliesForAttestAndLogsOut() throws Exception {
		User user = Backend.logInNewUser();
		MyInfo info = openMyInfo(user.Phone);
		long threads = volleyThreads();
		Robolectric.buildActivity(MyInfo.class).setup().pause().resume().pause().resume(); // back to the screen twice
		assertEquals(threads + 4, volleyThreads());
		assertEquals("暂无", Backend.text(info, R.id.MyName));
		assertEquals("暂无", Backend.text(info, R.id.MySex));
		assertEquals("暂无", Backend.text(info, R.id.MyCompany));
		assertEquals("政府", Backend.text(info, R.id.MyType));
		assertEquals("申请认证", Backend.text(info, R.id.MyRenZhengType));
		assertEquals(View.VISIBLE, info.findViewById(R.id.id_tishi).getVisibility());

		info.findViewById(R.id.MyRenZhengType).performClick();
		Backend.waitForToast("申请成功");
		assertEquals("审核中", Backend.text(info, R.id.MyRenZhengType));
		assertEquals(View.GONE, info.findViewById(R.id.id_tishi).getVisibility());
		MyInfo again = openMyInfo(user.Phone);
		assertEquals("审核中", Backend.text(again, R.id.MyRenZhengType));
		assertEquals(View.GONE, again.findViewById(R.id.id_tishi).getVisibility());

		again.findViewById(R.id.id_my_exit).performClick();
		assertTrue(again.isFinishing());
		assertFalse(Backend.store().getUserLoggedIn());
	}

	@Test
	public void editedProfileIsSavedAndShownAgain() throws Exception {
		User user = Backend.logInNewUser();
		MyInfo info = openMyInfo(user.Phone);
		info.findViewById(R.id.updatemyinfo).performClick();
		assertTrue(info.isFinishing());
		UpMyInfo edit = Robolectric.buildActivity(UpMyInfo.class, Backend.nextStarted(info)).setup().get();
		assertEquals("", ((EditText) edit.findViewById(R.id.UserName)).getText().toString());
		((EditText) edit.findViewById(R.id.UserName)).setText("李四");
		((EditText) edit.findViewById(R.id.UnitName)).setText("乐昌市商务局");
		((EditText) edit.findViewById(R.id.Department)).setText("外资科");
		((EditText) edit.findViewById(R.id.JobName)).setText("科长");
		((Spinner) edit.findViewById(R.id.id_myinfo_sp)).setSelection(2);
		((Spinner) edit.findViewById(R.id.UserType)).setSelection(1);
		edit.findViewById(R.id.id_my_add).performClick();
		Backend.waitFor(edit::isFinishing);
		assertEquals(MyInfo.class.getName(), Backend.started(edit));

		MyInfo shown = openMyInfo(user.Phone);
		assertEquals("李四", Backend.text(shown, R.id.MyName));
		assertEquals("女", Backend.text(shown, R.id.MySex));
		assertEquals("乐昌市商务局", Backend.text(shown, R.id.MyCompany));
		assertEquals("外资科", Backend.text(shown, R.id.MyDepartMent));
		assertEquals("科长", Backend.text(shown, R.id.MyJobNameText));
		assertEquals("企业", Backend.text(shown, R.id.MyType));
	}

	private static boolean[] boxes(GuanZhuAdd add) {
		boolean[] checked = new boolean[12];
		for (int i = 0; i < 12; i++) {
			int id = add.getResources().getIdentifier("checkBox" + (i + 1), "id", add.getPackageName());
			checked[i] = ((CheckBox) add.findViewById(id)).isChecked();
		}
		return checked;
	}

	@Test
	public void followedTypesAreLoadedAndSaved() throws Exception {
		User user = Backend.logInNewUser();
		GuanZhuAdd add = Robolectric.buildActivity(GuanZhuAdd.class).setup().get();
		Backend.settle();
		assertArrayEquals(new boolean[12], boxes(add));
		((CheckBox) add.findViewById(R.id.checkBox1)).setChecked(true);
		((CheckBox) add.findViewById(R.id.checkBox4)).setChecked(true);
		add.findViewById(R.id.id_my_add).performClick();
		Backend.waitForToast("保存成功!");
		assertTrue(add.isFinishing());

		GuanZhuAdd again = Robolectric.buildActivity(GuanZhuAdd.class).setup().get();
		Backend.waitFor(() -> ((CheckBox) again.findViewById(R.id.checkBox4)).isChecked());
		boolean[] expected = new boolean[12];
		expected[0] = expected[3] = true;
		assertArrayEquals(expected, boxes(again));
		String follows = Backend.get(Config.MyGuanZhu + user.UserID);
		assertTrue(follows.contains("乐昌市情简介"));
		assertTrue(follows.contains("重点企业名录"));
		assertFalse(follows.contains("九泷十八滩"));
	}

	@Test
	public void suggestionIsSentAndAnEmptyOneRefused() throws Exception {
		User user = Backend.logInNewUser();
		BackendServer server = Backend.start();
		Mysuggest suggest = Robolectric.buildActivity(Mysuggest.class).setup().get();
		((EditText) suggest.findViewById(R.id.id_suggesttext)).setText("  ");
		suggest.findViewById(R.id.id_suggestbutton).performClick();
		assertEquals("请输入您的意见或建议!", ShadowToast.getTextOfLatestToast());
		((EditText) suggest.findViewById(R.id.id_suggesttext)).setText("希望增加英文版");
		suggest.findViewById(R.id.id_suggestbutton).performClick();
		Backend.waitFor(suggest::isFinishing);
		assertTrue(server.suggestions.contains(user.UserID + "\t希望增加英文版"));
	}
}
