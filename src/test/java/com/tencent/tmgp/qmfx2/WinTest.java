package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.battle.settlement.FriendRankPanel;
import com.evrario.gnz.model.GameSession;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Stage 1-1 is won by shooting; the settlement shows, the server keeps the star and gold, the map shows them. The
 * player passes a friend in the star ranking and tells them. Stage 1-2, opened by the win, is won too: its last
 * wave's bombs land where a finger reaches them.
 */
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

		BattleTest.shootUntilWon(game);
		assertNotNull(game.dump(), game.find("wx_battelend_win_title"));

		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		assertEquals(1, user.getJSONArray("stars").getInt(0));
		assertEquals(2, user.getInt("now_level_id"));
		assertTrue("gold picked up and the award", user.getInt("gold") > gold);

		game.waitMs(3000);
		b_2 panel = game.find(FriendRankPanel.class);
		assertNotNull(game.dump(), game.find(panel, "小刚")); // the friend the player passed, beside the player
		// the places after the win: the player's card (left) third, the friend's fourth
		assertTrue(game.dump(), game.find(panel, "3").getWorldX() < 427 && game.find(panel, "4").getWorldX() > 427);
		game.tap("wx_friendRank_tellit");
		game.waitMs(1000);
		assertEquals(1, game.server.shares.size()); // the server took the message to the friend
		assertEquals("friend03", game.server.shares.get(0).get("fopenids"));
		assertNull(game.find("wx_friendRank_tellit"));
		game.tap("wx_battelend_back");
		BattleTest.waitFor(game, "task_star", 15000);
		assertNotNull(game.dump(), game.find("" + user.getInt("gold")));

		game.tap("task_point");
		BattleTest.waitFor(game, "wx_fightingbutton", 3000);
		game.tap("wx_fightingbutton");
		BattleTest.waitFor(game, "美国 1 - 2", 15000);
		BattleTest.shootUntilWon(game);
		assertNotNull(game.dump(), game.find("wx_battelend_win_title"));
	}
}
