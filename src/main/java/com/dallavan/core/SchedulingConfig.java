/*
 * Holds process-wide SDK switches in static fields, both false until set, along with fixed key
 * names, the cached IP file name and the choice between the test and production dispatch hosts.
 */
package com.dallavan.core;

public class SchedulingConfig {
	/**
	 * Logger copies this value once when its class loads, so later changes here do not affect
	 * logging.
	 */
	private static boolean sdkEnabled = false;
	private static boolean debugMode = false;

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean debugMode) {
		SchedulingConfig.debugMode = debugMode;
	}

	public static final String keyRet() {
		return "ret";
	}

	public static final String keyType() {
		return "type";
	}

	public static final String keyIpList() {
		return "iplist";
	}

	public static final String keyTestStatus() {
		return "isTestStatus";
	}

	public static String keySortByApn() {
		return "sortByApn";
	}
	
	public static String keyDisort() {
		return "disort";
	}

	/**
	 * 是否启用sdk
	 */
	public static boolean isSdkEnabled() {
		return sdkEnabled;
	}

	/**
	 * 设置是否启用sdk，默认false
	 */
	public static void setSdkEnabled(boolean sdkEnabled) {
		SchedulingConfig.sdkEnabled = sdkEnabled;
	}

	/** 缓存IP文件名 */
	public static String getIpDataFileName() {
		return ("ip.data");
	}

	/** 调度微服务地址 */
	public static String getSchedulingHost(boolean useTestEnv) {
		// true selects the test host and false the production host; SchedulingUrls uses this
		// result unless its ipListHost override is set.
		return useTestEnv == true ? getTestHost() : getProdHost();
	}

	private static String getTestHost() {
		return "dispatch-test.example";
	}

	private static String getProdHost() {
		return "dispatch.example";
	}
}
