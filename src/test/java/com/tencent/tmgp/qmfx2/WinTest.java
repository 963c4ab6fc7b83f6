package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.model.GameSession;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stage 1-1 is won by shooting; the settlement shows, the server keeps the star and gold, the map shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class WinTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void shootingEveryZombieWinsTheStage() throws Exception {
		BattleTest.fightFirstStage(game);
		int gold = game.ask("/z/get_user_info?openid=" + GameSession.openId).getInt("gold");

		for (int i = 0; i < 500 && game.find("wx_battelend_win_title") == null; i++) {
			b_2 target = BattleTest.nearestZombie(game);
			if (target == null) {
				game.waitMs(300);
			} else {
				BattleTest.hold(game, target.getWorldX(), target.getWorldY(), 300);
			}
		}
		assertNotNull(game.dump(), game.find("wx_battelend_win_title"));

		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		assertEquals(1, user.getJSONArray("stars").getInt(0));
		assertEquals(2, user.getInt("now_level_id"));
		assertTrue("gold picked up and the award", user.getInt("gold") > gold);

		game.waitMs(3000);
		game.tap("wx_battelend_back");
		BattleTest.waitFor(game, "task_star", 15000);
		assertNotNull(game.dump(), game.find("" + user.getInt("gold")));
	}
}
