package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.GameSession;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A diamond pack bought with money goes to the billing service, which answers unpaid: no diamonds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class PaymentRefusedTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void anUnpaidPurchaseAddsNoDiamonds() throws Exception {
		game.lobby();
		game.tap(805, 447); // the "+" beside the diamonds opens the recharge tab
		BattleTest.waitFor(game, "100钻石", 2000);

		game.tap(game.find("100钻石").getWorldX() + 65, game.find("100钻石").getWorldY());
		game.waitMs(3000);

		assertEquals("100", UnipayPlugAPI.lastProductId);
		assertEquals(600, GameConfig.wallet.getDiamonds());
		assertEquals(600, game.ask("/z/get_user_info?openid=" + GameSession.openId).getInt("diamond"));
	}
}
