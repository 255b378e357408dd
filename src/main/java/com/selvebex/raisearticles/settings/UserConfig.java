/*
 * Keeps the single user row as a static UserData. load reads the first row, or inserts a default
 * one and keeps its new id. save writes every field back to that id through the resolver, so
 * callers change fields with setters and must call save to persist them.
 */
package com.selvebex.raisearticles.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selvebex.raisearticles.provider.Provider.UserColumns;

import java.util.Arrays;

/**
 * The user's row of the provider's user table, loaded once at start by the Application and
 * saved back through the provider.
 */
public class UserConfig {
	/**
	 * Holds defaults until load runs, so getters called before then see mode 0 and no tools.
	 */
	private static UserData sUserData = new UserData();
	private static ContentResolver sResolver;

	public static UserData getUserData() {
		return sUserData;
	}

	/** Reads the user row, creating it on the first start. */
	public static void load(Context context) {
		// save uses this resolver, so load must run first.
		sResolver = context.getContentResolver();
		UserData data = new UserData();
		// Only the first row in DEFAULT_SORT_ORDER is used.
		Cursor cursor = sResolver.query(UserColumns.CONTENT_URI, null, null, null, UserColumns.DEFAULT_SORT_ORDER);
		if (cursor != null && cursor.moveToFirst()) {
			data.id = cursor.getLong(cursor.getColumnIndexOrThrow(UserColumns._ID));
			data.mode = cursor.getInt(cursor.getColumnIndexOrThrow(UserColumns.MODE));
			data.duedate = cursor.getString(cursor.getColumnIndexOrThrow(UserColumns.DUEDATE));
			data.birthdayBaby = cursor.getString(cursor.getColumnIndexOrThrow(UserColumns.BIRTHDAY_BABY));
			data.addingId = cursor.getInt(cursor.getColumnIndexOrThrow(UserColumns.ADDING_ID));
			data.toolsCollection = cursor.getString(cursor.getColumnIndexOrThrow(UserColumns.TOOLS_COLLECTION));
			data.syncTimeCjrl = cursor.getLong(cursor.getColumnIndexOrThrow(UserColumns.SYNC_TIME_CJRL));
			data.modifyTimeCjrl = cursor.getLong(cursor.getColumnIndexOrThrow(UserColumns.MODIFY_TIME_CJRL));
		} else {
			// First start: a row of defaults is inserted, and its id is taken from the returned
			// URI's last segment.
			data.id = Long.parseLong(sResolver.insert(UserColumns.CONTENT_URI, data.toValues()).getLastPathSegment());
		}
		if (cursor != null) {
			cursor.close();
		}
		sUserData = data;
	}

	public static class UserData {
		private long id;
		private int mode;
		private String duedate;
		private String birthdayBaby;
		private int addingId;
		/**
		 * Starts empty, but a row read from the database may hold null, which getToolsCollection
		 * maps back to empty.
		 */
		private String toolsCollection = "";
		private long syncTimeCjrl;
		private long modifyTimeCjrl;

		/**
		 * The id is left out because it selects the row in save and is never rewritten.
		 */
		private ContentValues toValues() {
			ContentValues values = new ContentValues();
			values.put(UserColumns.MODE, mode);
			values.put(UserColumns.DUEDATE, duedate);
			values.put(UserColumns.BIRTHDAY_BABY, birthdayBaby);
			values.put(UserColumns.ADDING_ID, addingId);
			values.put(UserColumns.TOOLS_COLLECTION, toolsCollection);
			values.put(UserColumns.SYNC_TIME_CJRL, syncTimeCjrl);
			values.put(UserColumns.MODIFY_TIME_CJRL, modifyTimeCjrl);
			return values;
		}

		public synchronized void save() {
			// Overwrites every column of this user's row, including the sync and change times.
			sResolver.update(UserColumns.CONTENT_URI, toValues(), UserColumns._ID + " = ?",
					new String[] { String.valueOf(id) });
		}

		public int getMode() {
			return mode;
		}

		public void setMode(int mode) {
			this.mode = mode;
		}

		/** yyyy-MM-dd */
		public String getDuedateString() {
			return duedate;
		}

		public void setDuedateString(String duedate) {
			this.duedate = duedate;
		}

		/** yyyy-MM-dd */
		public String getBirthDayBabyString() {
			return birthdayBaby;
		}

		public void setBirthDayBabyString(String birthdayBaby) {
			this.birthdayBaby = birthdayBaby;
		}

		public int getAddingId() {
			return addingId;
		}

		/** Tool ids on the main page, comma separated. */
		public String getToolsCollection() {
			return toolsCollection == null ? "" : toolsCollection;
		}

		/** Whether the tool is on the main page. */
		public boolean hasTool(int toolId) {
			// Exact match on comma-split items: "3,15" holds 15 but not 1 or 5. An empty
			// collection splits into one empty item, which matches no id.
			return Arrays.asList(getToolsCollection().split(",")).contains(String.valueOf(toolId));
		}

		public void setToolsCollection(String toolsCollection) {
			this.toolsCollection = toolsCollection;
		}

		public long getLastCloudSyncTimeCjrl() {
			return syncTimeCjrl;
		}

		public void setLastCloudSyncTimeCjrl(long time) {
			this.syncTimeCjrl = time;
		}

		public long getLastLocalModifyTimeCjrl() {
			return modifyTimeCjrl;
		}

		public void setLastLocalModifyTimeCjrl(long time) {
			this.modifyTimeCjrl = time;
		}
	}
}
