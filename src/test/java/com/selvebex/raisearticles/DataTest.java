/*
 * Tests the storage layer under the screens: reminder rows through ProviderUtil, settings saved
 * and then reloaded when the application starts, and the alarm that posts the check-day
 * notification. The field day is the reminder and alarm time used throughout.
 */
package com.selvebex.raisearticles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.selvebex.raisearticles.activity.CjrlMainActivity;
import com.selvebex.raisearticles.data.CjrlData;
import com.selvebex.raisearticles.provider.Provider.CjrlColumns;
import com.selvebex.raisearticles.provider.ProviderUtil;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();
	/**
	 * Ten days of 86,400,000 ms after today's local midnight.
	 */
	private final long day = CommonUtil.getToadyLongTime() + 10 * CommonUtil.dayTimeInMillis;

	@Test
	public void oneReminderADayPerUserAndMovingOne() {
		// A successful add returns a positive row id and records the time of the local change.
		long id = ProviderUtil.addCjrlData(resolver, new CjrlData(0, String.valueOf(day)));
		assertTrue(id > 0);
		assertTrue(UserConfig.getUserData().getLastLocalModifyTimeCjrl() > 0);
		// The same user on the same day, one hour later, is refused with -1. The rule is one
		// reminder per user per calendar day, not per exact time.
		assertEquals(-1, ProviderUtil.addCjrlData(resolver, new CjrlData(0, String.valueOf(day + 3600000))));
		// Another user (uuid 7) may use the same day, and the new row gets a larger id.
		assertTrue(ProviderUtil.addCjrlData(resolver, new CjrlData(7, String.valueOf(day))) > id);
		assertTrue(ProviderUtil.addCjrlData(resolver, new CjrlData(0, String.valueOf(day + CommonUtil.dayTimeInMillis))) > id);

		ContentValues values = new ContentValues();
		values.put("time", String.valueOf(day + 5 * CommonUtil.dayTimeInMillis));
		// Moves row id to five days later. Sorted by time, user 0 then has the day+1 row first and
		// the moved row second.
		ProviderUtil.updateCjrlDataFalse(resolver, String.valueOf(id), values);
		Cursor cursor = resolver.query(CjrlColumns.CONTENT_URI, null, "uuid = 0", null, "time asc");
		assertEquals(String.valueOf(day + CommonUtil.dayTimeInMillis), CjrlData.getDataListFromCursor(cursor).get(0).getTime());
		assertEquals(String.valueOf(day + 5 * CommonUtil.dayTimeInMillis), CjrlData.getDataListFromCursor(cursor).get(1).getTime());
		cursor.close();
	}

	@Test
	public void settingsAreKeptAcrossARestart() {
		UserConfig.UserData data = UserConfig.getUserData();
		data.setMode(1);
		data.setDuedateString("2027-03-01");
		data.setToolsCollection("100005");
		data.setLastCloudSyncTimeCjrl(42);
		data.save();
		// An anonymous subclass attaches the test context and runs onCreate, as a fresh
		// application start would.
		new RaiseArticlesApplication() {
			{
				attachBaseContext(app);
			}
		}.onCreate();
		// Every value matches what save() wrote, so onCreate reloads the saved settings.
		assertEquals(1, UserConfig.getUserData().getMode());
		assertEquals("2027-03-01", UserConfig.getUserData().getDuedateString());
		assertEquals("100005", UserConfig.getUserData().getToolsCollection());
		assertEquals(42, UserConfig.getUserData().getLastCloudSyncTimeCjrl());
	}

	@Test
	public void alarmOnTheCheckDayPostsANotificationOpeningTheCalendar() throws Exception {
		CommonUtil.setAlarm(app, day);
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		assertEquals(day, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
		// Sending the alarm's PendingIntent delivers the broadcast as the alarm would. Idling the
		// main looper then lets AlarmReceiver post the notification.
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		// The notification's content intent is read back to see which screen it opens.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(CjrlMainActivity.class.getName(), opens.getComponent().getClassName());
		// cancelAlarm builds a matching PendingIntent, so nothing is left scheduled afterwards.
		CommonUtil.cancelAlarm(app);
		assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());
	}
}
