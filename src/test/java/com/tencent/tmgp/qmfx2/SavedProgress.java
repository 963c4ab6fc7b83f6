package com.tencent.tmgp.qmfx2;

import com.evrario.gnz.config2.FinishFightRequest;
import com.evrario.gnz.net.RpcClient;

/** What earlier sessions left on the server stand-in, sent before the game boots. */
final class SavedProgress {
	private SavedProgress() {
	}

	/** Wins the first stages with three stars, sends the further requests, then goes to the lobby. */
	static void lobby(GameDriver game, int stagesWon, String... requests) throws Exception {
		RpcClient.baseUrl = "http://127.0.0.1:" + game.server.start();
		for (int level = 1; level <= stagesWon; level++) {
			game.ask("/z/finish_fight2?" + new FinishFightRequest.FinishFightQuery(null, null, null, null, null,
					level, 0, 0, level, 1, 0, 0, 100, 0, 0, 0, 0, 0, 3).build());
		}
		for (String request : requests) {
			game.ask(request);
		}
		game.server.stop();
		game.lobby();
	}
}
