/*
 * Each sync call runs on its own thread. It reads the reminders and posts them as a form. Only
 * when the reply has no error_code does it store the sync time and call back on the main thread.
 */
package com.selvebex.raisearticles.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.selvebex.raisearticles.data.CjrlData;
import com.selvebex.raisearticles.provider.ProviderUtil;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the user's check reminders to the account API, bound by the tool screens.
 */
public class CloudSyncService extends Service {
	public static final String SYNC_URL = "https://api.sample-host.example/sync/upload";

	public interface OnSyncFinishedListener {
		void onSyncFinished(int syncId);
	}

	public class SyncBinder extends Binder {
		public CloudSyncService getService() {
			return CloudSyncService.this;
		}
	}

	/**
	 * Bound to the main looper, so listeners run on the UI thread and may touch views.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new binder that only exposes this service instance.
		return new SyncBinder();
	}

	/**
	 * Uploads off the UI thread; on success records the sync time and calls the listener back on
	 * the UI thread.
	 */
	public void sync(final int syncId, final OnSyncFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String uuid = String.valueOf(UserConfig.getUserData().getAddingId());
				JSONArray times = new JSONArray();
				for (CjrlData data : ProviderUtil.getCjrlDataList(getContentResolver())) {
					// Times are uploaded as their stored millisecond text, in the provider's
					// earliest-first order.
					times.put(data.getTime());
				}
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("syncId", String.valueOf(syncId)));
				pairs.add(new BasicNameValuePair("uuid", uuid));
				pairs.add(new BasicNameValuePair("data", times.toString()));
				try {
					// A reply with error_code, or one that is not a JSON object, ends the thread
					// without touching the sync time or calling the listener.
					if (new JSONObject(HttpUtils.httpPost(SYNC_URL, pairs, CloudSyncService.this)).has("error_code"))
						return;
				} catch (JSONException e) {
					return;
				}
				UserConfig.getUserData().setLastCloudSyncTimeCjrl(System.currentTimeMillis());
				UserConfig.getUserData().save();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onSyncFinished(syncId);
					}
				});
			}
		}).start();
	}
}
