/*
 * Reads and writes single values in one private preferences file shared by every caller in the
 * app. A key should be read with the getter for the type it was saved with.
 */
package com.zenbetra.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small values in the app's private SharedPreferences file "PersistData". A missing key
 * reads as "", 0 or false.
 */
public class PersistData {

	private static final String PREF_NAME = "PersistData";

	/**
	 * The file is looked up on every call rather than cached, so any Context reaches the same
	 * file.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void setStringData(Context context, String key, String value) {
		// commit writes synchronously on the calling thread, so the value is saved when this
		// returns; its boolean result is ignored.
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static String getStringData(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	public static void setIntData(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static int getIntData(Context context, String key) {
		return getPrefs(context).getInt(key, 0);
	}

	public static void setBooleanData(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBooleanData(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}
}
