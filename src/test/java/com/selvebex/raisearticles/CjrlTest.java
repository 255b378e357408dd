/*
 * Tests the check calendar screen for a pregnant user whose due date, set before each test, is 100
 * days ahead. Helpers open the date pop-up, pick a day and confirm, or add reminders directly
 * through ProviderUtil for user 0. The tests cover the eleven routine-check detail pages, the
 * reminder date rules, the next-check line and alarm, adding the tool to the main page, the
 * one-time usage tip, and the upload of local changes to StandInServer.
 */
package com.selvebex.raisearticles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvebex.raisearticles.activity.CjrlDetailActivity;
import com.selvebex.raisearticles.activity.CjrlMainActivity;
import com.selvebex.raisearticles.activity.CjrlMyListActivity;
import com.selvebex.raisearticles.data.CjrlData;
import com.selvebex.raisearticles.provider.ProviderUtil;
import com.selvebex.raisearticles.service.CloudSyncService;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.CommonUtil;
import com.selvebex.raisearticles.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CjrlTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void pregnantUser() {
		UserConfig.getUserData().setMode(1);
		// The tests below rely on this date: day 113 is the last pickable date and day 114 is
		// refused.
		UserConfig.getUserData().setDuedateString(TestUtil.day(100));
	}

	private static CjrlMainActivity start() {
		return Robolectric.setupActivity(CjrlMainActivity.class);
	}

	private static String nextCheck(CjrlMainActivity cjrl) {
		return ((TextView) cjrl.findViewById(R.id.cjrl_mynextcj_tv)).getText().toString();
	}

	private static long millis(String day) {
		// Local midnight of the yyyy-MM-dd day. Stored reminder times and the alarm time use this
		// same value.
		return CommonUtil.StringTime2LongTime("yyyy-MM-dd", day);
	}

	private static void pick(CjrlMainActivity cjrl, String day) {
		// Tapping the next-check row opens the StyledDatePicker in a pop-up, and confirm_ib
		// submits the picked day.
		cjrl.findViewById(R.id.cjrl_mynextcj_rl).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		TestUtil.pick((DatePicker) window.getContentView().findViewById(R.id.styled_date_picker_dp), day);
		window.getContentView().findViewById(R.id.confirm_ib).performClick();
	}

	private static void add(String day) {
		// The reminder is a CjrlData with uuid 0 and its time as a decimal string of milliseconds.
		// DataTest shows that one uuid gets only one reminder per day.
		ProviderUtil.addCjrlData(RuntimeEnvironment.getApplication().getContentResolver(),
				new CjrlData(0, String.valueOf(millis(day))));
	}

	@Test
	public void eachRoutineCheckOpensItsWeek() {
		CjrlMainActivity cjrl = start();
		for (int n = 1; n <= 11; n++) {
			// Ids are looked up by name, from cjrl_1cj_tv to cjrl_11cj_tv. Entry n opens row n-1
			// of CJRL_WEEK_DEATIL.
			cjrl.findViewById(cjrl.getResources().getIdentifier("cjrl_" + n + "cj_tv", "id", cjrl.getPackageName()))
					.performClick();
			Intent intent = shadowOf(cjrl).getNextStartedActivity();
			CjrlDetailActivity detail = Robolectric.buildActivity(CjrlDetailActivity.class, intent).setup().get();
			// Columns 0, 3 and 5 of that row fill the title, the middle text and the bottom text.
			assertEquals(Constants.CJRL_WEEK_DEATIL[n - 1][0], ((TextView) detail.findViewById(R.id.cjrl_detail_top_title)).getText());
			assertEquals(Constants.CJRL_WEEK_DEATIL[n - 1][3], ((TextView) detail.findViewById(R.id.cjrl_detail_center_context)).getText());
			assertEquals(Constants.CJRL_WEEK_DEATIL[n - 1][5], ((TextView) detail.findViewById(R.id.cjrl_detail_bottom_context)).getText());
		}
	}

	@Test
	public void pickedDateIsShownAndSetsTheAlarmAndTheSameDayIsRefused() {
		CjrlMainActivity cjrl = start();
		// The line is filled after setup returns, so the test waits for it instead of reading it
		// at once.
		TestUtil.waitFor(() -> nextCheck(cjrl).equals("点击设置我的下次产检"));
		pick(cjrl, TestUtil.day(10));
		TestUtil.waitFor(() -> nextCheck(cjrl).equals("我的下次产检：" + TestUtil.day(10)));
		AlarmManager alarms = (AlarmManager) cjrl.getSystemService(AlarmManager.class);
		// The alarm fires at local midnight of the picked day.
		assertEquals(millis(TestUtil.day(10)), shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());

		cjrl.findViewById(R.id.cjrl_mycj_tv).performClick();
		CjrlMyListActivity list = Robolectric.buildActivity(CjrlMyListActivity.class,
				shadowOf(cjrl).getNextStartedActivity()).setup().get();
		// The list shows the reminder as its yyyy-MM-dd text.
		assertEquals(TestUtil.day(10), ((ListView) list.findViewById(R.id.cjrl_my_list_lv)).getItemAtPosition(0));

		// Picking the same day again gives the duplicate toast.
		pick(cjrl, TestUtil.day(10));
		TestUtil.waitFor(() -> "已有改日产检提醒,不可重复添加!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void datesOutsideTodayToDueDatePlusTwoWeeksAreRefused() {
		CjrlMainActivity cjrl = start();
		// Yesterday is before today and is refused. With the due date at day 100, day 114 is past
		// the limit and day 113 is the last day accepted.
		pick(cjrl, TestUtil.day(-1));
		assertEquals("不能选择今天以前的日期", ShadowToast.getTextOfLatestToast());
		pick(cjrl, TestUtil.day(114));
		assertEquals("不能选择预产期两周以后的日期", ShadowToast.getTextOfLatestToast());
		pick(cjrl, TestUtil.day(113));
		TestUtil.waitFor(() -> nextCheck(cjrl).equals("我的下次产检：" + TestUtil.day(113)));
	}

	@Test
	public void movingTheShownCheckPastANearerOneShowsTheDialog() {
		add(TestUtil.day(10));
		add(TestUtil.day(20));
		CjrlMainActivity cjrl = start();
		TestUtil.waitFor(() -> nextCheck(cjrl).equals("我的下次产检：" + TestUtil.day(10)));
		// The pick moves the shown check from day 10 to day 30. The nearer day 20 then becomes the
		// next check, and a dialog appears.
		pick(cjrl, TestUtil.day(30));
		TestUtil.waitFor(() -> nextCheck(cjrl).equals("我的下次产检：" + TestUtil.day(20)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void addButtonPutsTheToolOnTheMainPageForGood() {
		CjrlMainActivity cjrl = start();
		// The add button stays enabled until the tool is in the collection, then stays disabled on
		// this and every later opening.
		assertTrue(cjrl.findViewById(R.id.tools_addtomain_ib).isEnabled());
		cjrl.findViewById(R.id.tools_addtomain_ib).performClick();
		assertFalse(cjrl.findViewById(R.id.tools_addtomain_ib).isEnabled());
		// Reloading from storage shows that the collection was saved, not only held in memory.
		UserConfig.load(app);
		assertEquals("100005", UserConfig.getUserData().getToolsCollection());
		assertFalse(start().findViewById(R.id.tools_addtomain_ib).isEnabled());
	}

	@Test
	public void usageTipShowsOnTheFirstOpeningOnly() {
		start();
		PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(tip.isShowing());
		tip.getContentView().performClick();
		assertFalse(tip.isShowing());
		start();
		// A second opening shows no new pop-up, so the latest one is still the dismissed tip.
		assertEquals(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void returningWithNewerLocalDataUploadsTheChecks() throws Exception {
		StandInServer.start();
		// Binding to CloudSyncService is routed to a real service instance, so the sync actually
		// reaches the server.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CloudSyncService.class),
				Robolectric.setupService(CloudSyncService.class).onBind(null));
		ActivityController<CjrlMainActivity> controller = Robolectric.buildActivity(CjrlMainActivity.class).setup();
		add(TestUtil.day(5));
		// Key 10003:0 holds what was uploaded for user 0. It is empty before the screen comes
		// back.
		assertNull(StandInServer.uploads.get("10003:0"));
		// Pausing and then resuming after a local change makes the screen find local data newer
		// than the last sync and upload it.
		controller.pause().resume();
		TestUtil.waitFor(() -> UserConfig.getUserData().getLastCloudSyncTimeCjrl() > 0);
		// The upload is a JSON array of the reminder times as millisecond strings.
		assertEquals("[\"" + millis(TestUtil.day(5)) + "\"]", StandInServer.uploads.get("10003:0"));
		// After the sync, the sync time is at least the time of the last local change.
		assertTrue(UserConfig.getUserData().getLastCloudSyncTimeCjrl() >= UserConfig.getUserData().getLastLocalModifyTimeCjrl());
	}
}
