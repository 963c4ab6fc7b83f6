/*
 * Writes Android log lines tagged "Scheduling SDK " plus the caller's tag, so tag "FileService"
 * becomes "Scheduling SDK FileService", and only when the SDK was enabled.
 */
package com.dallavan.core;

import android.util.Log;

public class Logger {
	/** 是否启用 */
	public static final boolean enabled = SchedulingConfig.isSdkEnabled();

	/**
	 * The enabled value is read once, when Logger is first loaded, so setSdkEnabled must run
	 * before the first logging call for any output to appear; every level shares that single
	 * value.
	 */
	private static final boolean debugEnabled = enabled;
	private static final boolean warnEnabled = enabled;
	private static final boolean traceEnabled = enabled;
	private static final boolean verboseEnabled = enabled;
	private static final boolean infoEnabled = enabled;
	private static final boolean errorEnabled = enabled;

	public static void debug(String tag, String msg) {
		if (debugEnabled) {
			Log.d("Scheduling SDK " + tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (infoEnabled) {
			Log.i("Scheduling SDK " + tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (errorEnabled) {
			Log.e("Scheduling SDK " + tag, msg);
		}
	}
}
