package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrario.gnz.model.GameSession;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A stage won with three stars is swept three times: stamina, rewards and the level reached follow the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SweepTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aStarredStageIsSweptThreeTimes() throws Exception {
		SavedProgress.lobby(game, 1);
		BattleTest.openRegion(game);
		BattleTest.waitFor(game, "task_star", 6000);
		game.tap("task_star"); // a lit star sits on the marker of stage 1-1
		BattleTest.waitFor(game, "wx_sweepbutton", 3000);
		game.tap("wx_sweepbutton");
		game.waitMs(500);
		b_2 three = game.find("扫荡三次，消耗18点体力");
		game.tap(three.getWorldX() + 100, three.getWorldY()); // on its words, clear of the option dots
		game.tap("wx_stagenew_start");
		BattleTest.waitFor(game, "累积奖励", 5000); // the total follows a row per sweep
		game.waitMs(500);
		assertNotNull(game.dump(), game.find("累积奖励")); // the list scrolled just far enough
		assertNotNull(game.dump(), game.find("第3次扫荡"));

		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		assertEquals(82, user.getInt("hp"));
		assertEquals(5300 + 3 * 150, user.getInt("gold"));
		assertNotNull(game.dump(), game.find("82/100"));
		assertNotNull(game.find("" + user.getInt("gold")));

		b_2 close = game.find("wx_newcommon_close");
		game.tap(close.getWorldX() + 18, close.getWorldY() + 18); // its corner clear of the list
		BattleTest.waitFor(game, "wx_club_up_1", 3000); // the sweeps' experience raised the player's level
		assertEquals(2, user.getInt("clublevel"));
	}
}
