package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.net.RpcClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A fireball learnt in the tech tree is a skill button in battle; a tap kills zombies with no shot fired. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SkillTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aTapOnTheFireballKillsZombies() throws Exception {
		RpcClient.baseUrl = "http://127.0.0.1:" + game.server.start();
		game.ask("/z/skill_upgrade?skillid=11"); // learnt in an earlier session
		game.server.stop();
		BattleTest.fightFirstStage(game);
		// the fireballs fall around the middle of the field: wait for the first zombies there
		for (int i = 0; i < 60 && !(BattleTest.nearestZombie(game) != null
				&& BattleTest.nearestZombie(game).getWorldY() < 300); i++) {
			game.waitMs(250);
		}
		assertEquals(0, BattleEvents.getController().getHits());

		game.tap("wx_role_skill_fireball");
		game.waitMs(2000);
		int kills = BattleEvents.getController().getHits();
		assertTrue("the fireballs killed " + kills, kills >= 1);

		game.tap("wx_role_skill_fireball");
		game.waitMs(2000);
		assertEquals("the skill cools down", kills, BattleEvents.getController().getHits());
	}
}
