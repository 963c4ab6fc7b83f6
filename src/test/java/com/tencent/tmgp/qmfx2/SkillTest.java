package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.net.RpcClient;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Learnt skills in battle: a tapped fireball kills zombies with no shot fired; a dragged ice lands on its zombie. */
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
		game.ask("/z/skill_upgrade?skillid=12"); // learnt in an earlier session
		game.server.stop();
		BattleTest.fightFirstStage(game);
		// the fireballs fall around the middle of the field: wait for the first zombies there
		for (int i = 0; i < 60 && !(BattleTest.nearestZombie(game) != null
				&& BattleTest.nearestZombie(game).getWorldY() < 300); i++) {
			game.waitMs(250);
		}
		assertEquals(0, BattleEvents.getController().getHits());

		game.tap("wx_role_skill_fireball");
		b_2 fire = BattleTest.fireball(game); // a quick tap casts at the field's middle
		assertEquals(427, fire.getWorldX(), 40);
		assertEquals(240, fire.getWorldY(), 40);
		game.waitMs(2000);
		int kills = BattleEvents.getController().getHits();
		assertTrue("the fireballs killed " + kills, kills >= 1);

		// the ice is dragged from its button onto a zombie and lands there
		b_2 zombie = BattleTest.nearestZombie(game), ice = game.find("wx_role_skill_ice");
		float x = zombie.getWorldX(), y = zombie.getWorldY();
		game.drag(ice.getWorldX(), ice.getWorldY(), x, y, 300);
		BattleTest.waitFor(game, "ice_3", 2000);
		assertEquals(x + "," + y, game.find("ice_3").getWorldX() + "," + game.find("ice_3").getWorldY());

		kills = BattleEvents.getController().getHits();
		game.tap("wx_role_skill_fireball");
		game.waitMs(2000);
		assertEquals("the skill cools down", kills, BattleEvents.getController().getHits());
	}
}
