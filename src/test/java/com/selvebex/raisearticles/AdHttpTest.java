/*
 * Tests AdHttpUtils against StandInServer, whose replies the tests read as a JSON object of the
 * fields the request carried. setUp stores a province and city, the pregnant mode and two dates,
 * so each request's added fields can be checked against known values. httpGet and httpPost must
 * add the platform, device, app and user fields. httpPostNoUA must send only the given pairs. Any
 * reply other than 200 must give null.
 */
package com.selvebex.raisearticles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selvebex.raisearticles.ad.AdHttpUtils;
import com.selvebex.raisearticles.settings.UiConfig;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdHttpTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Every test here sends a request, so the server is started before each one.
		StandInServer.start();
		app.getSharedPreferences(UiConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(UiConfig.LAST_PROVINCE, "广东").putString(UiConfig.LAST_CITY, "深圳").apply();
		// Mode 1 is the pregnant status. The tests expect userStatus "1" and a duedate field for
		// it, while mode 2 swaps duedate for birthdate.
		UserConfig.getUserData().setMode(1);
		UserConfig.getUserData().setDuedateString("2027-03-01");
		UserConfig.getUserData().setBirthDayBabyString("2026-10-01");
	}

	/**
	 * Checks the fields that both httpGet and httpPost add: the fixed p, ot, ost and av values,
	 * the OS release, the user status, the stored province and city, and a user agent that carries
	 * the app name, its version and the Android release.
	 */
	private void assertCommonFields(JSONObject reply, String status) throws Exception {
		assertEquals("1", reply.getString("p"));
		assertEquals("mobile", reply.getString("ot"));
		assertEquals("Android", reply.getString("ost"));
		assertEquals(Build.VERSION.RELEASE, reply.getString("ov"));
		assertEquals(status, reply.getString("userStatus"));
		assertEquals("广东", reply.getString("pr"));
		assertEquals("深圳", reply.getString("ci"));
		assertEquals("1.0", reply.getString("av"));
		assertTrue(reply.getString("user-agent").contains("tools_ymkk_raisearticles/1.0 Android/" + Build.VERSION.RELEASE));
	}

	@Test
	public void getSendsTheUserAndDeviceWithTheEncryptedUuid() throws Exception {
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		app.getSharedPreferences(UiConfig.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(UiConfig.YMTC_UUID, 12345).apply();
		JSONObject reply = new JSONObject(AdHttpUtils.httpGet(AdHttpUtils.AD_URL, app));
		assertCommonFields(reply, "1");
		// The due date is sent as whole seconds: the parsed local-midnight milliseconds divided by
		// 1000.
		assertEquals(String.valueOf(CommonUtil.StringTime2LongTime("yyyy-MM-dd", "2027-03-01") / 1000), reply.getString("duedate"));

		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// The expected cookie part is built here in the same way the request must build it. It
		// uses DES in ECB mode with PKCS5 padding, keyed by the first eight UTF-8 bytes of the key
		// text, applied to the uuid as the decimal string "12345", and written as lowercase hex.
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("DES_KEY_PLACEHOLDER".substring(0, 8).getBytes("UTF-8"), "DES"));
		StringBuilder hex = new StringBuilder();
		for (byte b : des.doFinal("12345".getBytes("UTF-8")))
			hex.append(String.format("%02x", b));
		// The cookie joins the device id from the telephony shadow and the encrypted uuid,
		// separated by a semicolon.
		assertEquals("imei=860000000000001;uidenc=" + hex, reply.getString("cookie"));
	}

	@Test
	public void postSendsTheSameAsFormFieldsAndTheBirthdateForABaby() throws Exception {
		// Mode 2 replaces duedate with birthdate, and this post carries no cookie at all.
		UserConfig.getUserData().setMode(2);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("adid", "7"));
		JSONObject reply = new JSONObject(AdHttpUtils.httpPost("http://stat.ad.example/s.gif", values, app));
		assertCommonFields(reply, "2");
		assertEquals("7", reply.getString("adid"));
		assertEquals(String.valueOf(CommonUtil.StringTime2LongTime("yyyy-MM-dd", "2026-10-01") / 1000), reply.getString("birthdate"));
		assertFalse(reply.has("duedate"));
		assertFalse(reply.has("cookie"));
	}

	@Test
	public void postNoUASendsOnlyWhatItWasGiven() throws Exception {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("adid", "8"));
		JSONObject reply = new JSONObject(AdHttpUtils.httpPostNoUA("http://stat.ad.example/s.gif", values, app));
		assertEquals("8", reply.getString("adid"));
		// Without the user-agent variant none of the common fields is added, only the given adid.
		assertFalse(reply.has("p"));
		assertFalse(reply.has("user-agent"));
	}

	@Test
	public void replyOtherThan200GivesNull() {
		// The none paths are expected to give a status other than 200. Each of the three methods
		// then returns null instead of a body.
		assertNull(AdHttpUtils.httpGet("http://stat.ad.example/none?", app));
		assertNull(AdHttpUtils.httpPost("http://stat.ad.example/none", new ArrayList<NameValuePair>(), app));
		assertNull(AdHttpUtils.httpPostNoUA("http://stat.ad.example/none", new ArrayList<NameValuePair>(), app));
	}
}
