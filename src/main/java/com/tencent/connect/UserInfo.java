/*
 * Fetches simple user info with a GET to user/get_simple_userinfo, wrapping the caller's listener
 * in BaseApi's TempRequestListener.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;
import com.tencent.tauth.IUiListener;
import com.tencent.utils.HttpUtils;

public class UserInfo extends BaseApi {
	public UserInfo(Context context, QQToken qqToken) {
		super(context, qqToken);
	}

	public void a(IUiListener listener) {
		Bundle params = b();
		String serverUrl = "user/get_simple_userinfo";
		// HttpUtils.a receives this wrapper, not the caller's listener itself.
		com.tencent.connect.common.BaseApi.TempRequestListener tempListener = new com.tencent.connect.common.BaseApi.TempRequestListener(listener);
		HttpUtils.a(c_3, d, serverUrl, params, "GET", tempListener);
	}
}
