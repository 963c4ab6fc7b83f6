/*
 * Starts the first stage, then repeatedly holds a finger on the nearest zombie while it is inside
 * the field. The loop stops as soon as the starting gold figure disappears, which means a kill has
 * paid out.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solbelor.glengine3d.d.j.a.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A finger held on a zombie fires at it until it falls, and the kill pays gold. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ShootTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aHeldFingerKillsAZombieForGold() throws Exception {
		BattleTest.fightFirstStage(game);
		game.waitMs(1000);

		// Without the starting figure on screen, the loop would end at once and the final check
		// would pass with no kill.
		assertNotNull(game.find("5000"));
		// At most 20 rounds of roughly 400 ms each, so a stage with no reachable zombie fails
		// instead of hanging.
		for (int i = 0; i < 20 && game.find("5000") != null; i++) {
			b_2 target = BattleTest.nearestZombie(game);
			// Zombies not yet inside the field are waited for instead of fired at.
			if (target == null || !BattleTest.inField(target)) {
				game.waitMs(400);
				continue;
			}
			BattleTest.hold(game, target.getWorldX(), target.getWorldY(), 400);
		}
		assertNull(game.dump(), game.find("5000"));
	}
}
