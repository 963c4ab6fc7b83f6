package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.events.PlayerStats;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A bonus box comes in during a stage; shot down, its prop flies to the HUD and takes effect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class BonusTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aShotBonusBoxGivesItsProp() throws Exception {
		BattleTest.fightFirstStage(game);
		b_2 box = null;
		for (int i = 0; i < 100 && (box = game.find("bonus_box")) == null; i++) {
			b_2 zombie = nearestInTheField(game.root(), null); // those at the wall are left to strike it
			if (zombie == null) {
				game.waitMs(300);
			} else {
				BattleTest.hold(game, zombie.getWorldX(), zombie.getWorldY(), 300);
			}
		}
		assertNotNull(game.dump(), box);
		String kind = null;
		for (int i = 0; i < box.getChildCount(); i++) {
			String region = String.valueOf(((c) box.getChild(i)).getRegion());
			kind = region.equals("bonus_box_shadow") ? kind : region;
		}
		PlayerStats stats = BattleEvents.getController();
		int coins = stats.getCoins();
		float wall = stats.getEnergy();

		for (int i = 0; i < 20 && game.find("bonus_box") != null; i++) {
			BattleTest.hold(game, box.getWorldX(), box.getWorldY(), 200);
		}
		game.waitMs(3000); // the prop flies to the top bar; its effect lasts 5 s
		if (kind.equals("bonus_bao")) {
			assertTrue("every hit is critical for a while", stats.gameOver);
		} else if (kind.equals("bonus_stun")) {
			assertTrue("every hit stuns for a while", stats.paused);
		} else if (kind.equals("bonus_angry")) {
			assertEquals("the guns fire three times as fast", 1 / 3f, stats.getSpeedFactor(), 0.001f);
		} else if (kind.equals("bonus_add_life")) {
			assertTrue("the wall is mended", stats.getEnergy() > wall || wall == 1);
		} else {
			assertTrue("gold is paid", stats.getCoins() > coins);
		}
	}

	/** The live zombie nearest the wall among those still walking up the field. */
	private static b_2 nearestInTheField(b_2 node, b_2 nearest) {
		if (!node.isVisible() || node.getAlpha() == 0) {
			return nearest;
		}
		if (node instanceof c && String.valueOf(((c) node).getRegion()).startsWith("us_zombie_")
				&& node.getWorldY() > 180 && node.getWorldY() < 470
				&& (nearest == null || node.getWorldY() < nearest.getWorldY())) {
			nearest = node;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			nearest = nearestInTheField(node.getChild(i), nearest);
		}
		return nearest;
	}
}
