package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.tencent.msdk.api.WGPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The friends panel's invite button sends an invitation through the platform; a win's share names the difficulty fought. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ShareTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theFriendsPanelInvitesThroughThePlatform() throws Exception {
		SavedProgress.lobby(game, 1); // stage 1-1 won earlier with three stars
		game.tap("wx_newrank_button_down");
		game.waitMs(2000);
		game.tap("wx_getfriends");
		game.waitMs(1000);

		assertEquals(game.dump(), 1, WGPlatform.shares.size());
		assertEquals(2, WGPlatform.shares.get(0).scene);
		assertEquals("邀请好友", WGPlatform.shares.get(0).title);

		// a win on easy shares the easy difficulty
		game.tap("wx_newcommon_close");
		game.waitMs(1000);
		BattleTest.openRegion(game);
		BattleTest.waitFor(game, "task_star", 6000);
		game.tap("task_star");
		BattleTest.waitFor(game, "wx_stagenew_rank1", 3000);
		b_2 easy = game.find("wx_stagenew_rank1");
		game.tap(easy.getWorldX() + 358, easy.getWorldY() - 21); // the easy row's fight button
		BattleTest.waitFor(game, "美国 1 - 1", 15000);
		BattleTest.shootUntilWon(game);
		game.waitMs(3000);
		game.tap("wx_battelend_share");
		game.waitMs(1000);
		assertEquals(game.dump(), 2, WGPlatform.shares.size());
		assertTrue(WGPlatform.shares.get(1).desc, WGPlatform.shares.get(1).desc.contains("(简单)"));
	}
}
