/*
 * Holds one check reminder row and builds a list of them from a provider cursor.
 */
package com.selvebex.raisearticles.data;

import android.database.Cursor;

import com.selvebex.raisearticles.provider.Provider.CjrlColumns;

import java.util.ArrayList;

/**
 * One check reminder: the user's adding id and the check day as millis text.
 */
public class CjrlData {
	/**
	 * Row id, set only when the reminder is read from a cursor, so one built by the constructor
	 * keeps 0.
	 */
	private long id;
	private int uuid;
	private String time;

	public CjrlData(int uuid, String time) {
		this.uuid = uuid;
		this.time = time;
	}

	public static ArrayList<CjrlData> getDataListFromCursor(Cursor cursor) {
		ArrayList<CjrlData> list = new ArrayList<CjrlData>();
		// Rewinds first, so every row is read even if the cursor was moved before.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			CjrlData data = new CjrlData(cursor.getInt(cursor.getColumnIndexOrThrow(CjrlColumns.UUID)),
					cursor.getString(cursor.getColumnIndexOrThrow(CjrlColumns.TIME)));
			data.id = cursor.getLong(cursor.getColumnIndexOrThrow(CjrlColumns._ID));
			list.add(data);
		}
		return list;
	}

	public long getId() {
		return id;
	}

	public int getUuid() {
		return uuid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
