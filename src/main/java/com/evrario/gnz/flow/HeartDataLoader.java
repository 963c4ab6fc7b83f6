package com.evrario.gnz.flow;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.RpcClient;
import com.evrario.gnz.net.base.Request;

/**
 * Stores one player setting on the server (/z/setting), e.g. id 1: whether friends' stamina
 * gifts are refused. The callback runs on the engine thread once the server has it; on failure
 * it is not called.
 */
public class HeartDataLoader {

	public interface HeartDataCallback {
		public void onHeartDataLoaded();
	}

	public static void loadHeartData(int settingId, int value, final HeartDataCallback callback) {
		// the tutorial state travels with every setting and is sent back unchanged
		RpcClient.getInstance().updateSetting(GameSession.openId, GameSession.openKey,
				GameSession.platformCode, GameSession.signature, GameSession.sessionKey,
				settingId, value, GameSession.userCoins, new ResultListener() {
					@Override
					public void onComplete(Request request) {
						com.solbelor.glengine3d.d.g.d.c().a(new Runnable() {
							@Override
							public void run() {
								callback.onHeartDataLoaded();
							}
						});
					}

					@Override
					public void onResult(int code, Request request) {
					}
				});
	}
}
