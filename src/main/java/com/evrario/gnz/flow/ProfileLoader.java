package com.evrario.gnz.flow;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.RpcClient;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.config2.RecvFriendAwardRequest;
import com.evrario.gnz.r.b.user.UserStats;

/**
 * Claims the reward for a friend count (/z/recv_friend_award). On success the wallet takes the
 * server's gold and diamonds and the callback runs, both on the engine thread; on failure
 * nothing changes.
 */
public class ProfileLoader {

	public interface ProfileCallback {
		public void onProfileLoaded();
	}

	public static void loadProfile(int friendCount, final ProfileCallback callback) {
		RpcClient.getInstance().receiveFriendAward(GameSession.openId, GameSession.openKey,
				GameSession.platformCode, GameSession.signature, GameSession.sessionKey,
				friendCount, new ResultListener() {
					@Override
					public void onComplete(Request request) {
						final RecvFriendAwardRequest.RecvFriendAwardResponse response = (RecvFriendAwardRequest.RecvFriendAwardResponse) request
								.getResponse();
						com.solbelor.glengine3d.d.g.d.c().a(new Runnable() {
							@Override
							public void run() {
								UserStats.setCoins(response.getGold());
								UserStats.setDiamonds(response.getDiamond());
								callback.onProfileLoaded();
							}
						});
					}

					@Override
					public void onResult(int code, Request request) {
					}
				});
	}
}
