// Stand-in for Tencent Open SDK's BaseApi: holds the context and token an OpenAPI call uses.
package com.tencent.connect.common;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class BaseApi {
	protected Context c_3;
	protected QQToken d;

	public BaseApi(Context context, QQToken token) {
		c_3 = context;
		d = token;
	}

	/** Common request parameters. */
	protected Bundle b() {
		return new Bundle();
	}

	/** Carries a request's result to the UI listener. */
	public static class TempRequestListener {
		private final IUiListener listener;

		public TempRequestListener(IUiListener listener) {
			this.listener = listener;
		}
	}
}
