/*
 * Reads and writes check reminders through the content resolver. Every write stamps the local
 * change time in the user row, next to the cloud sync time that CloudSyncService records.
 */
package com.selvebex.raisearticles.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.selvebex.raisearticles.data.CjrlData;
import com.selvebex.raisearticles.provider.Provider.CjrlColumns;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.CommonUtil;

import java.util.ArrayList;

public class ProviderUtil {
	/**
	 * Inserts the reminder and returns its row id, or -1 when this user already has one on that
	 * day.
	 */
	public static long addCjrlData(ContentResolver resolver, CjrlData data) {
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, which gives the start
		// of the reminder's day.
		long dayStart = CommonUtil.StringTime2LongTime("yyyy-MM-dd",
				CommonUtil.LongTime2StringTime("yyyy-MM-dd", Long.parseLong(data.getTime())));
		// TIME is TEXT, so it is cast for a numeric range, because as text "9" sorts after "10".
		// The range covers dayStart up to, but not including, dayStart plus one day, for this
		// uuid.
		Cursor cursor = resolver.query(CjrlColumns.CONTENT_URI, null, CjrlColumns.UUID + " = ? AND CAST("
				+ CjrlColumns.TIME + " AS INTEGER) >= ? AND CAST(" + CjrlColumns.TIME + " AS INTEGER) < ?",
				new String[] { String.valueOf(data.getUuid()), String.valueOf(dayStart),
						String.valueOf(dayStart + CommonUtil.dayTimeInMillis) }, null);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		if (exists) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put(CjrlColumns.UUID, data.getUuid());
		values.put(CjrlColumns.TIME, data.getTime());
		Uri uri = resolver.insert(CjrlColumns.CONTENT_URI, values);
		markCjrlModified();
		// The row id is the last segment of the URI the provider returns.
		return Long.parseLong(uri.getLastPathSegment());
	}

	/** Updates the reminder with that _id. */
	public static int updateCjrlDataFalse(ContentResolver resolver, String id, ContentValues values) {
		int count = resolver.update(CjrlColumns.CONTENT_URI, values, CjrlColumns._ID + " = ?", new String[] { id });
		// Stamped even when no row matched.
		markCjrlModified();
		return count;
	}

	/** This user's reminders, earliest first. */
	public static ArrayList<CjrlData> getCjrlDataList(ContentResolver resolver) {
		Cursor cursor = resolver.query(CjrlColumns.CONTENT_URI, null, CjrlColumns.UUID + " = ?",
				new String[] { String.valueOf(UserConfig.getUserData().getAddingId()) },
				"CAST(" + CjrlColumns.TIME + " AS INTEGER) asc");
		ArrayList<CjrlData> list = CjrlData.getDataListFromCursor(cursor);
		cursor.close();
		return list;
	}

	/** Records the local change time for the cloud sync. */
	private static void markCjrlModified() {
		UserConfig.getUserData().setLastLocalModifyTimeCjrl(System.currentTimeMillis());
		UserConfig.getUserData().save();
	}
}
