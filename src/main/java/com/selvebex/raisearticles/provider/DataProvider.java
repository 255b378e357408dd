/*
 * Stores the app's data in one SQLite file with two tables. A URI path is matched to a code that
 * is also the table's index in TABLES, and each operation runs on that table with the caller's
 * selection.
 */
package com.selvebex.raisearticles.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.selvebex.raisearticles.provider.Provider.CjrlColumns;
import com.selvebex.raisearticles.provider.Provider.UserColumns;

/**
 * The ContentProvider behind Provider.AUTHORITY, holding the user and cjrl tables. Queries watch
 * their URI and writes notify it, so loaders reload by themselves.
 */
public class DataProvider extends ContentProvider {
	private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Order matters: a table's index here is the match code registered for it, so user is 0 and
	 * cjrl is 1.
	 */
	private static final String[] TABLES = { UserColumns.TABLE_NAME, CjrlColumns.TABLE_NAME };
	static {
		for (int i = 0; i < TABLES.length; i++) {
			// Only the bare table paths are registered, so a row URI, such as the one insert
			// returns, does not match.
			sMatcher.addURI(Provider.AUTHORITY, TABLES[i], i);
		}
	}
	private SQLiteOpenHelper mHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, "raisearticles.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Mode, adding id and both cjrl times default to 0. The reminder time column is TEXT,
			// which is why callers cast it to INTEGER to compare or sort.
			db.execSQL("CREATE TABLE " + UserColumns.TABLE_NAME + " (" + UserColumns._ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + UserColumns.MODE + " INTEGER DEFAULT 0, "
					+ UserColumns.DUEDATE + " TEXT, " + UserColumns.BIRTHDAY_BABY + " TEXT, "
					+ UserColumns.ADDING_ID + " INTEGER DEFAULT 0, " + UserColumns.TOOLS_COLLECTION + " TEXT, "
					+ UserColumns.SYNC_TIME_CJRL + " INTEGER DEFAULT 0, " + UserColumns.MODIFY_TIME_CJRL
					+ " INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE " + CjrlColumns.TABLE_NAME + " (" + CjrlColumns._ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + CjrlColumns.UUID + " INTEGER, "
					+ CjrlColumns.TIME + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		// The helper opens the database on the first getReadableDatabase or getWritableDatabase
		// call, not here.
		mHelper = new DatabaseHelper(getContext());
		return true;
	}

	private int match(Uri uri) {
		int code = sMatcher.match(uri);
		// UriMatcher returns NO_MATCH, which is -1, for unknown paths, and that becomes an
		// IllegalArgumentException here.
		if (code < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = mHelper.getReadableDatabase().query(TABLES[match(uri)], projection, selection,
				selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		match(uri);
		return Provider.CONTENT_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mHelper.getWritableDatabase().insert(TABLES[match(uri)], null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		// SQLiteDatabase.insert returns -1 on failure, which is passed on as null; otherwise the
		// row id is appended to the table URI.
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mHelper.getWritableDatabase().delete(TABLES[match(uri)], selection, selectionArgs);
		// Notifies even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mHelper.getWritableDatabase().update(TABLES[match(uri)], values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
