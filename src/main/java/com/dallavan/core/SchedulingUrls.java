/*
 * Builds the dispatch server's base URL and picks the IP-list request path, using the APN variant
 * when ApiClient's server URL equals the "sortByApn" key.
 */
package com.dallavan.core;

import com.net.api.ApiClient;

public class SchedulingUrls {
	/** 不为null时（host:port）替代调度服务器地址 */
	public static String ipListHost = null;

	/** 获取弹IP地址列表url的path字段，自适应apn和非apn请求 */
	public static String getIpListPath() {
		String ret;
		String serverUrl = ApiClient.getInstance().getServerUrl();
		if (serverUrl.equals(SchedulingConfig.keySortByApn()))
			ret = getApnIpListPath();
		else
			ret = getDefaultIpListPath();

		return ret;
	}

	public static String getDefaultIpListPath() {
		return "/v4/getAppIPList.q";
	}

	public static String getApnIpListPath() {
		return "/v4/getAppIPListByAPN.q";
	}
	
	/** sdk的基URL，可用于组装请求url */
	public static String getSchedulingBaseUrl(boolean useTestEnv) {
		return "http://" + (ipListHost != null ? ipListHost : SchedulingConfig.getSchedulingHost(useTestEnv));
	}
}
