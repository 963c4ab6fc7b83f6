/*
 * Classifies the active connection into power-of-two network type flags from its type name and APN
 * extra info, and reads the proxy and port of the preferred APN from the telephony content
 * provider. getNetworkType does the classification and returns 1 when nothing can be determined.
 * isWapNetwork and getNetworkTypeFlag are built on its result, and a "#777" APN consults
 * getPreferApnProxy to choose between two flags.
 */
package com.dallavan.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.net.api.ApiClient;
import com.dallavan.core.Logger;

public class ApnUtil {

	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
	
	/**
	 * 获取网络类型信息
	 * @return 返回网络类型，（未知，...wap，...net，wifi，#777）,连接失败返回1
	 */
	public static int getNetworkTypeFlag() {
		int nt = getNetworkType();
		// Every value getNetworkType can return appears here and passes through unchanged, so in
		// practice the result equals getNetworkType; any other value would become 1.
		return nt == 2 ? 2 :
			   nt == 4 ? 4 :
			   nt == 8 ? 8 :
			   nt == 16 ? 16 :
			   nt == 32 ? 32 :
			   nt == 64 ? 64 :
			   nt == 128 ? 128 :
			   nt == 256 ? 256 :
			   nt == 512 ? 512 :
			   nt == 1024 ? 1024 :
			   nt == 2048 ? 2048 : 1;
	}
	
	/** 将网络类型序号转换为对应的标志位 */
	public static int toNetworkTypeFlag(int networkType) {
		// Maps an index to its flag, for example 5 gives 16; indexes 9 and 10 give 512 and 256,
		// indexes 11 and 12 give 2048 and 1024, and 0 or any unlisted index gives 0.
		return
			networkType == 0 ? 0 :
			networkType == 1 ? 1 :
			networkType == 2 ? 2 :
			networkType == 3 ? 4 :
			networkType == 4 ? 8 :
			networkType == 5 ? 16 :
			networkType == 6 ? 32 :
			networkType == 7 ? 64 :
			networkType == 8 ? 128 :
			networkType == 9 ? 512 :
			networkType == 10 ? 256 :
			networkType == 12 ? 1024 :
			networkType == 11 ? 2048 : 0;
	}
	/**
	 * 获取代理IP
	 * @return 返回代理IP
	 */
	public static String getPreferApnProxy(){
		String proxy = null;
		Cursor c = ApiClient.getContext().getContentResolver().query(preferApnUri, null, null, null, null);
		// An empty result leaves the cursor after the last row, so proxy stays null.
		c.moveToFirst();
		if(c.isAfterLast()){
			c.close();
		}else{
			proxy = c.getString(c.getColumnIndex("proxy"));
			c.close();
		}
		return proxy;
	}
	
	/**
	 * 获取端口信息
	 * @return 成功返回端口，失败返回-1
	 */
	public static int getPreferApnPort() {
		Cursor c = ApiClient.getContext().getContentResolver().query(preferApnUri, null, null, null, null);
		int port;
		c.moveToFirst();
		if (c.isAfterLast()) {
			c.close();
			// -1 marks that no preferred APN row exists.
			port = -1;
		} else {
			port = c.getInt(c.getColumnIndex("port"));
			c.close();
		}
		return port;
	}

	/**
	 * 判断是否设置接入点cmwap，如果是则使用代理IP接入网络
	 * @return true为使用代理，false不使用
	 */
	public static boolean isWapNetwork(){
		int nt = getNetworkType();
		Logger.debug("ScheAPNUtil", "netType:" + nt);
		// These are the flags getNetworkType assigns to APNs starting with cmwap, uniwap, wap,
		// ctwap or 3gwap, or to a "#777" APN that has a proxy.
		return nt == 4 || nt == 32 || nt == 128 || nt == 512 || nt == 2048;
	}
	
	public static int getNetworkType() {
		int nt = 1;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) ApiClient.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr == null) {
				return nt;
			}

			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info == null) {
				return nt;
			}

			String typeName = info.getTypeName();
			Logger.debug("ScheAPNUtil", "typeName:" + typeName);
			// Wi-Fi is detected from the type name before the extra info is read, so it returns 8
			// whatever the APN.
			if (typeName.toUpperCase().equals("WIFI")) {
				return 8;
			}
			
			// Matching is by lowercase prefix in the order below; an APN that matches none of them
			// falls through to 1.
			String extra = info.getExtraInfo().toLowerCase();
			Logger.debug("ScheAPNUtil", "extraInfo:" + extra);
			if (extra.startsWith("cmwap")) {
				return 4;
			} else if (extra.startsWith("cmnet") || extra.startsWith("epc.tmobile.com")) {
				return 2;
			} else if (extra.startsWith("uniwap")) {
				return 32;
			} else if (extra.startsWith("uninet")) {
				return 16;
			} else if (extra.startsWith("wap")) {
				return 128;
			} else if (extra.startsWith("net")) {
				return 64;
			} else if (extra.startsWith("ctwap")) {
				return 512;
			} else if (extra.startsWith("ctnet")) {
				return 256;
			} else if (extra.startsWith("3gwap")) {
				return 2048;
			} else if (extra.startsWith("3gnet")) {
				return 1024;
			} else if (extra.startsWith("#777")) {
				// A "#777" APN counts as 512 when the preferred APN has a non-empty proxy, and as
				// 256 otherwise.
				String proxy = getPreferApnProxy();
				if (proxy != null && proxy.length() > 0) {
					return 512;
				} else {
					return 256;
				} 
			}
		} catch (Exception e){
			// Any exception, including one raised when the extra info is absent, is logged and
			// yields 1.
			Logger.error("ScheAPNUtil", e.getMessage());
		}
		return nt;
	}
}
