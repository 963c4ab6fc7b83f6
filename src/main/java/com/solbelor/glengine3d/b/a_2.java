/*
 * Static engine log under one tag: a and debug write at debug level, b, info and log at info
 * level, and error always writes.
 */
package com.solbelor.glengine3d.b;

import android.util.Log;

/**
 * Engine log, written through android.util.Log. a/debug lines need verbose as well as enabled.
 */
public class a_2 {
	private static final String TAG = "glengine3d";
	public static boolean enabled = true;
	public static boolean verbose = true;

	public static void a(String msg) {
		// Both flags must be on for debug output; enabled alone is enough for info.
		if (enabled && verbose) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void b(String msg) {
		if (enabled) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void debug(String msg) {
		a(msg);
	}

	public static void info(String msg) {
		b(msg);
	}

	public static void log(String msg) {
		b(msg);
	}

	public static void error(String msg) {
		// Ignores both flags; String.valueOf turns a null message into the text null.
		Log.e(TAG, String.valueOf(msg));
	}
}
