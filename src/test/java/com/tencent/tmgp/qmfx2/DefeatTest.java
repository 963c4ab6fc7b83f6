package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.ui.util.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wall falls, the revive offer is declined, and the defeat panel follows the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class DefeatTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aFallenWallOffersARevivalThenShowsTheDefeat() throws Exception {
		BattleTest.fightFirstStage(game);
		java.util.List<Long> strikes = new java.util.ArrayList<Long>();
		EventBus.getInstance().addListener("battleHitWall", args -> strikes.add(android.os.SystemClock.uptimeMillis()));

		BattleTest.waitFor(game, "wx_revive_cancel", 60000);
		// zombies at the wall strike once per 1.8 s, so the wall holds for a while (a strike every
		// frame brought it down in about a second)
		assertTrue(strikes.toString(), strikes.get(strikes.size() - 1) - strikes.get(0) > 5000);
		assertNotNull(game.find("wx_revive_button"));
		game.tap("wx_revive_cancel");
		BattleTest.waitFor(game, "wx_battelend_lose_title", 5000);
		assertNull(game.find("wx_revive_button"));

		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		assertEquals(94, user.getInt("hp"));
		assertEquals(0, user.getJSONArray("stars").getInt(0));
		assertEquals(1, user.getInt("now_level_id"));
	}
}
