/*
 * Logs in through the game driver from a cold start and checks that the lobby has replaced the
 * logon button. The lobby's gold and diamond figures are then compared with what the server
 * reports for the session's openId. Pressing back raises the quit prompt, and its close button
 * dismisses it without quitting.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Login with the platform button against the server stand-in, the lobby, and quitting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class LoginTest {
	private final GameDriver game = new GameDriver();

	/**
	 * Runs after each test, pass or fail, so the driver is stopped even when an assertion throws.
	 */
	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theQqButtonLogsInToTheLobbyWithTheServersWallet() throws Exception {
		game.login();

		// JUnit uses the dump only as the failure message, so a missing node reports the driver's
		// dump.
		assertNotNull(game.dump(), game.find("wx_newmenu_top"));
		assertNull(game.find("wx_logon_qqbt"));
		// The expected figures come from the server rather than from constants, so the on-screen
		// check holds whatever the starting wallet is.
		JSONObject user = game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId);
		assertNotNull(game.dump(), game.find(String.valueOf(user.getInt("gold"))));
		assertNotNull(game.find(String.valueOf(user.getInt("diamond"))));

		game.back();
		BattleTest.waitFor(game, "确定退出游戏？", 1000);
		game.tap("wx_newcommon_close");
		// Gives the close tap time to take effect before checking that the prompt has gone.
		game.waitMs(1000);
		assertNull(game.dump(), game.find("确定退出游戏？"));
	}
}
