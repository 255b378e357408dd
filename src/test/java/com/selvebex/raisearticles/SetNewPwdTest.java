package com.selvebex.raisearticles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selvebex.raisearticles.loginsetup.LoginAdSetNewPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/**
 * Each test uses its own phone number because the server's password map is static and lives across
 * tests, so a reused number could see an earlier test's value.
 */
@RunWith(RobolectricTestRunner.class)
public class SetNewPwdTest {
	@Before
	public void startServer() throws Exception {
		// start returns at once after the first call, so the servers are bound only once per JVM.
		StandInServer.start();
	}

	private static LoginAdSetNewPwdActivity start(String phone, String code) {
		Intent intent = new Intent().setClassName("com.selvebex.raisearticles", LoginAdSetNewPwdActivity.class.getName())
				.putExtra("phone", phone).putExtra("codeId", "c1");
		// Leaving the code out lets the error test send a request without "code", which the
		// server's update_password handler requires.
		if (code != null)
			intent.putExtra("code", code);
		return Robolectric.buildActivity(LoginAdSetNewPwdActivity.class, intent).setup().get();
	}

	private static void confirm(LoginAdSetNewPwdActivity activity, String password) {
		((EditText) activity.findViewById(R.id.login_ad_pwd_et)).setText(password);
		activity.findViewById(R.id.login_ad_confirm_tv).performClick();
	}

	@Test
	public void validPasswordIsPostedAndClosesWith55914() {
		LoginAdSetNewPwdActivity activity = start("13800000001", "1234");
		confirm(activity, "abc123");
		// The post runs off the main thread, so the looper must be pumped until the activity
		// finishes.
		TestUtil.waitFor(activity::isFinishing);
		assertEquals(55914, shadowOf(activity).getResultCode());
		assertEquals("abc123", StandInServer.passwords.get("13800000001"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordLengthIsSixToFifteen() {
		LoginAdSetNewPwdActivity activity = start("13800000002", "1234");
		// Five characters is one short of the minimum of six.
		confirm(activity, "abcde");
		assertEquals("密码应为6到15位", ShadowToast.getTextOfLatestToast());
		// Sixteen characters is one over the maximum of fifteen, so the second toast brings the
		// count to 2 and nothing is posted.
		confirm(activity, "abcdefghijklmnop");
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		assertNull(StandInServer.passwords.get("13800000002"));
	}

	@Test
	public void errorCodeReplyGivesTheResetFailedToast() {
		LoginAdSetNewPwdActivity activity = start("13800000003", null);
		confirm(activity, "abc123");
		TestUtil.waitFor(activity::isFinishing);
		assertEquals("重置密码失败，请重试", ShadowToast.getTextOfLatestToast());
		// A failed reset still finishes with 55914, the same code as success.
		assertEquals(55914, shadowOf(activity).getResultCode());
		assertNull(StandInServer.passwords.get("13800000003"));
	}

	@Test
	public void backGives55913() {
		LoginAdSetNewPwdActivity activity = start("13800000004", "1234");
		activity.onBackPressed();
		assertEquals(55913, shadowOf(activity).getResultCode());
	}
}
