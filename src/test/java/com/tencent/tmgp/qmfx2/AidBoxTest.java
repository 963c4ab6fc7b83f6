/*
 * Starts from saved progress, opens the first region and its star chests, and dismisses the locked
 * chest's notice before claiming the active chest. The gold is read from the server just before
 * the claim, so the test checks the 500 the chest adds, not a fixed total, and then checks that
 * the client label shows the same sum.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evrario.gnz.model.GameSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Six stars open the first star chest; its gold reaches the wallet and the chest stays open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class AidBoxTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theFirstStarChestOpens() throws Exception {
		SavedProgress.lobby(game, 2);
		BattleTest.openRegion(game);
		BattleTest.waitFor(game, "wx_stagenew_aidbox", 6000);
		game.tap("wx_stagenew_aidbox");
		BattleTest.waitFor(game, "wx_aidbox_boxactive", 3000);
		game.tap("wx_aidbox_boxlock"); // the last chest shown tells the stars it needs
		BattleTest.waitFor(game, "达到30星后领取", 3000);
		game.tap("wx_stageNew_confirm");
		game.waitMs(500);

		int gold = game.ask("/z/get_user_info?openid=" + GameSession.openId).getInt("gold");
		game.tap("wx_aidbox_boxactive");
		BattleTest.waitFor(game, "wx_aidbox_boxopened", 3000);
		// After the claim the active chest node is gone and the opened one takes its place.
		assertNull(game.find("wx_aidbox_boxactive"));
		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		assertEquals(gold + 500, user.getInt("gold"));
		assertEquals(1, user.getJSONArray("baby_is_present").getInt(0));
		// The wait lets the gold label update before its text, gold plus 500, is searched for.
		game.waitMs(1500);
		assertNotNull(game.dump(), game.find("" + (gold + 500)));
		assertNotNull(game.find("wx_aidbox_boxopened"));
	}
}
