/*
 * Gives static access to a private preferences file holding the last province and city, a stored
 * uuid and per-tool first-use flags; the pregnancy type is read from the user data instead.
 */
package com.selvebex.raisearticles.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept in SharedPreferences. init must run once at start, before any getter.
 */
public class UiConfig {
	public static final String PREFS_NAME = "ui_config";
	public static final String LAST_PROVINCE = "last_province";
	public static final String LAST_CITY = "last_city";
	public static final String YMTC_UUID = "ymtc_uuid";
	private static final String FIRST_USE_PREFIX = "first_use_";
	private static SharedPreferences sPreferences;

	public static void init(Context context) {
		sPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 1 pregnant, 2 baby born, 0 not set yet: the user's mode. */
	public static int getPregnantType() {
		return UserConfig.getUserData().getMode();
	}

	public static String getLastProvince() {
		return sPreferences.getString(LAST_PROVINCE, "");
	}

	public static String getLastCity() {
		return sPreferences.getString(LAST_CITY, "");
	}

	public static int getYmtcUUID() {
		return sPreferences.getInt(YMTC_UUID, 0);
	}

	public static boolean isFirstUse(int toolId) {
		// Defaults to true, so a tool never seen before counts as first use.
		return sPreferences.getBoolean(FIRST_USE_PREFIX + toolId, true);
	}

	public static void setFirstUse(int toolId, boolean first) {
		// apply writes to disk in the background, but the in-memory value changes at once, so an
		// immediate isFirstUse call sees it.
		sPreferences.edit().putBoolean(FIRST_USE_PREFIX + toolId, first).apply();
	}
}
