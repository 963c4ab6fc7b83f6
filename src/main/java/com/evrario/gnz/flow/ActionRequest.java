package com.evrario.gnz.flow;

import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;

/**
 * Sends a share message to a friend. The callback runs on the engine thread once the server has
 * taken it; on failure it is not called.
 */
public class ActionRequest {

	public interface ActionCallback {
		public void onDone();
	}

	public static void request(ShareInfo info, final ActionCallback callback) {
		ServerApi.sendPayload(info, new ResultListener() {
			@Override
			public void onComplete(Request request) {
				com.solbelor.glengine3d.d.g.d.c().a(new Runnable() {
					@Override
					public void run() {
						callback.onDone();
					}
				});
			}

			@Override
			public void onResult(int code, Request request) {
			}
		});
	}
}
