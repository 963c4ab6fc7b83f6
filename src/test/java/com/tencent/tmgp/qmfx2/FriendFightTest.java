package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.battle.BattleScene3;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A friend chosen in the stage dialog fights beside the player, gun in hand; the dialog then shows the friend invited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class FriendFightTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aFriendsHeroFightsAlongAndIsThenInvited() throws Exception {
		game.lobby();
		BattleTest.openStageDialog(game);
		game.tap("wx_inviting");
		game.waitMs(500);
		game.tap("wx_fightingbutton");
		BattleTest.waitFor(game, "美国 1 - 1", 15000);
		for (int i = 0; i < 5; i++) { // the player shoots; the friend aims at the zombies as they come
			b_2 zombie = BattleTest.nearestZombie(game);
			if (zombie == null || !BattleTest.inField(zombie)) {
				game.waitMs(1000);
			} else {
				BattleTest.hold(game, zombie.getWorldX(), zombie.getWorldY(), 1000);
			}
			b_2 gun = BattleScene3.shooter.gun;
			assertTrue(game.dump(), gun.getWorldX() > 0 && gun.getWorldX() < 854 && gun.getWorldY() > 0 && gun.getWorldY() < 480);
		}

		game.tap("wx_battle_stop");
		game.tap("wx_pause_exit");
		BattleTest.waitFor(game, "wx_newstart_button_up", 15000);
		BattleTest.openStageDialog(game);
		assertNotNull(game.dump(), game.find("wx_hasinvited"));
	}
}
