/*
 * Opens the first treasure box's free draw from the lobby with a tap at a fixed screen position,
 * then checks what the screen shows, the client's diamond count and the server's record of the
 * box.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.GameSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The treasure box's free draw opens a box and shows its prize; the server spends the free draw. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class TreasureBoxTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aFreeBoxOpensAndShowsItsPrize() throws Exception {
		game.lobby();
		game.tap("wx_newawardbox_button_up");
		BattleTest.waitFor(game, "wx_box_title", 2000);

		game.tap(198, 140); // the first box's free draw
		game.waitMs(5000);

		String screen = game.dump();
		assertNotNull(screen, game.find("wx_box_repeat1"));
		assertTrue(screen, screen.contains("WeaponGridItem"));
		// The free draw costs nothing, so the wallet should still hold the 600 diamonds that
		// GameServer starts with.
		assertEquals(600, GameConfig.wallet.getDiamonds());
		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		// On the server the first box starts with one free draw, so after this draw its count
		// should be 0.
		assertEquals(0, user.getJSONArray("randbaby").getJSONObject(0).getInt("babycount"));
	}
}
