/*
 * On each alarm broadcast it makes sure the channel exists, builds a notification that opens
 * CjrlMainActivity, and posts it under a fixed id.
 */
package com.selvebex.raisearticles.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvebex.raisearticles.R;
import com.selvebex.raisearticles.activity.CjrlMainActivity;

/**
 * Receives the alarm set by CommonUtil.setAlarm on a check day and posts a notification that
 * opens the check calendar.
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "cjrl";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists does not add a second channel, so this runs
		// on every alarm.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.assistants_chanjianrili_tv), NotificationManager.IMPORTANCE_DEFAULT));
		// NEW_TASK is needed to start an activity from a receiver's context, and FLAG_IMMUTABLE
		// stops other apps from filling in the Intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, CjrlMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getString(R.string.assistants_chanjianrili_tv))
				.setContentText(context.getString(R.string.cjrl_notify_tv))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		// A fixed id means a new alarm replaces a notification that is still showing instead of
		// adding another.
		manager.notify(10003, notification);
	}
}
