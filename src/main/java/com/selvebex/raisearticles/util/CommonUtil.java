/*
 * Converts between date texts and epoch milliseconds, finds local midnight for today, and
 * schedules or cancels the single check-day alarm. setAlarm and cancelAlarm both build their
 * PendingIntent through getAlarmIntent with the same request code and target component, so a later
 * set replaces the earlier alarm and cancel removes it.
 */
package com.selvebex.raisearticles.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtil {
	/**
	 * Equals 86,400,000 ms. The tests step forward from getToadyLongTime by multiples of it.
	 */
	public static long dayTimeInMillis = 24L * 60 * 60 * 1000;// 一天的毫秒

	/**
	 * Parses the text in the local time zone; a missing or unreadable text gives 0.
	 */
	public static long StringTime2LongTime(String format, String time) {
		if (time == null) {
			return 0;
		}
		try {
			// A new SimpleDateFormat is built on every call. With "yyyy-MM-dd" and "2027-03-01"
			// the result is local midnight of that day, in milliseconds.
			return new SimpleDateFormat(format).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public static String LongTime2StringTime(String format, long time) {
		return new SimpleDateFormat(format).format(new Date(time));
	}

	/** Local midnight at the start of today. */
	public static long getToadyLongTime() {
		Calendar calendar = Calendar.getInstance();
		// Zeroing every field below the day keeps today's date and yields local midnight in the
		// default time zone.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** The check-day reminder: AlarmReceiver posts its notification at that time. */
	public static void setAlarm(Context context, long time) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device. Setting again with an
		// equal PendingIntent replaces the pending alarm.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, getAlarmIntent(context));
	}

	public static void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getAlarmIntent(context));
	}

	private static PendingIntent getAlarmIntent(Context context) {
		// Request code 0 and an Intent for the same component make every call yield a matching
		// PendingIntent. That match is what lets cancelAlarm find the alarm that setAlarm made.
		return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
