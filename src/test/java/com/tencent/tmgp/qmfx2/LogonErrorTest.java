/*
 * Boots to the logon screen and then stops the server, so the logon tap fails and the
 * network-error notice appears. The test restarts the server, points RpcClient at the new port,
 * confirms the notice and taps logon again, which must reach the lobby.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertNull;

import com.evrario.gnz.net.RpcClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With the server away the logon screen says so; its confirm closes the notice and the button then logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class LogonErrorTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aNetworkErrorIsConfirmedAndTheLoginTriedAgain() throws Exception {
		game.start();
		// Leaves the logon screen time to come up before its button is tapped.
		game.waitMs(12000);
		game.server.stop();
		game.tap("wx_logon_qqbt");
		BattleTest.waitFor(game, "对不起，网络异常，请稍后重试", 15000);
		// The restarted server may listen on a different port, so the base URL must be rebuilt
		// before the retry.
		RpcClient.baseUrl = "http://127.0.0.1:" + game.server.start();
		game.tap("wx_common_dlg_confirm");
		game.waitMs(1000);
		assertNull(game.dump(), game.find("对不起，网络异常，请稍后重试"));
		game.tap("wx_logon_qqbt");
		BattleTest.waitFor(game, "wx_newmenu_top", 40000);
	}
}
