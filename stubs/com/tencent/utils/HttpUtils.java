// Stand-in for Tencent Open SDK's HttpUtils: the OpenAPI host is not reachable, so no request is sent.
package com.tencent.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;

public class HttpUtils {
	public static class HttpStatusException extends Exception {
	}

	public static class NetworkUnavailableException extends Exception {
	}

	/** Sends nothing: the listener is never called. */
	public static void a(Context context, QQToken token, String graphPath, Bundle params, String method,
			BaseApi.TempRequestListener listener) {
	}
}
