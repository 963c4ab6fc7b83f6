package com.evrario.gnz.flow;

import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.RankingList;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.config2.GetFriendsRequest;
import com.evrario.gnz.config2.GetUserInfoRequest;
import com.evrario.gnz.resource.loading.SceneManager;

/**
 * The server login, run with the credentials already in GameSession. In order: the player's
 * profile (/z/get_user_info), the game tables (/z/get_config2), the friends' rankings
 * (/z/get_friends), then mail and notices (ItemSync.load). Each step starts when the one before
 * has answered. A failed request stops the chain; RpcClient then shows the error and, where the
 * session is refused, sends the player back to the logon screen.
 */
public class LoginFlow {

	public interface LoginCallback {
		public void onLoggedIn();
	}

	/**
	 * With a callback, onLoggedIn runs once everything is loaded. Without one, the main menu is
	 * started instead.
	 */
	public static void login(final LoginCallback callback) {
		ServerApi.login(new ResultListener() {
			@Override
			public void onComplete(Request request) {
				final GetUserInfoRequest.UserInfoResponse info = (GetUserInfoRequest.UserInfoResponse) request
						.getResponse();
				// The platform token was refused: the stored login is dropped and the player
				// logs in again.
				if (!info.isTokenValid()) {
					QqLoginManager.clearTokens();
					startScene(SceneManager.SceneType.Logon);
					return;
				}
				GameSession.applyProfile(info);
				loadConfig(info, callback);
			}

			@Override
			public void onResult(int code, Request request) {
			}
		});
	}

	private static void loadConfig(final GetUserInfoRequest.UserInfoResponse info,
			final LoginCallback callback) {
		ServerApi.fetchInfo(new ResultListener() {
			@Override
			public void onComplete(Request request) {
				// The tables are in place now: the zombie kinds are built from them first,
				// then the stages, and the player's own state is applied on top.
				ZombieRegistry.init();
				GameConfig.initGame();
				GameConfig.loadState(info);
				loadFriends(callback);
			}

			@Override
			public void onResult(int code, Request request) {
			}
		});
	}

	private static void loadFriends(final LoginCallback callback) {
		ServerApi.fetchDetail(new ResultListener() {
			@Override
			public void onComplete(Request request) {
				GetFriendsRequest.GetFriendsResponse friends = (GetFriendsRequest.GetFriendsResponse) request
						.getResponse();
				RankingList.loadStarRanking(friends);
				RankingList.loadEndlessRanking(friends);
				RankingList.loadPrevWeekRanking(friends);
				RankManager.loadRanks(friends);
				ItemSync.load(new ItemSync.Callback() {
					@Override
					public void onDone() {
						QqLoginManager.accountChanged = false;
						if (callback != null) {
							callback.onLoggedIn();
						} else {
							startScene(SceneManager.SceneType.Menu);
						}
					}
				});
			}

			@Override
			public void onResult(int code, Request request) {
			}
		});
	}

	/**
	 * Switches scene through the loading screen, on the engine thread.
	 */
	private static void startScene(final SceneManager.SceneType scene) {
		com.solbelor.glengine3d.d.g.d.c().a(new Runnable() {
			@Override
			public void run() {
				SceneManager.SceneTransition transition = new SceneManager.SceneTransition();
				transition.putParam("scene", scene);
				transition.setBlocking(false);
				SceneManager.getInstance().startScene(SceneManager.SceneType.Loading, transition);
			}
		});
	}
}
