/*
 * Buys the first coin pack from the bank reached through the lobby's gold bar, then checks that
 * the client wallet and the server record agree. From a fresh lobby the purchase must leave 6000
 * coins and 590 diamonds on both sides.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.GameSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gold bar's "+" opens the bank; a coin pack is bought with diamonds through the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class BankTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aCoinPackIsBoughtWithDiamonds() throws Exception {
		game.lobby();
		game.tap(569, 447); // the "+" beside the gold
		BattleTest.waitFor(game, "wx_buy_coin_text", 2000);

		game.tap(game.find("wx_bank_coins_1").getWorldX(), game.find("wx_bank_coins_1").getWorldY());
		// Three seconds let the purchase's server round trip finish before the two sides are
		// compared.
		game.waitMs(3000);

		assertEquals(6000, GameConfig.wallet.getCoins());
		assertEquals(590, GameConfig.wallet.getDiamonds());
		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		assertEquals(6000, user.getInt("gold"));
		assertEquals(590, user.getInt("diamond"));
	}
}
