/*
 * Static helpers over one private SharedPreferences file named by PREFS_NAME. Each call looks the
 * file up through prefs(context), reads return the given default when the key is absent, and each
 * write commits synchronously before returning.
 */
package com.evrario.gnz.numbers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across launches in the app's shared preferences. a writes a value, b reads a
 * switch.
 */
public class SettingsUtil {
	private static final String PREFS_NAME = "settings";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static boolean b(Context context, String key, boolean defValue) {
		return getBoolean(context, key, defValue);
	}

	public static void a(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	/**
	 * Writes into the same key space that getInt reads, so a value stored here comes back through
	 * getInt.
	 */
	public static void a(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
}
