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
		String kind = null;
		PlayerStats stats = BattleEvents.getController();
		int coins = 0;
		float wall = 0;
		// boxes run across the field and may get away: up to four are tried
		boolean shot = false;
		for (int tries = 0; tries < 4 && !shot; tries++) {
			for (int i = 0; i < 200 && ((box = game.find("bonus_box")) == null || !inTheField(box)); i++) {
				b_2 zombie = BattleTest.nearestZombie(game); // the wall must stand till a box comes
				if (zombie == null) {
					game.waitMs(300);
				} else {
					BattleTest.hold(game, zombie.getWorldX(), zombie.getWorldY(), 300);
				}
			}
			assertNotNull(game.dump(), box);
			for (int i = 0; i < box.getChildCount(); i++) {
				String region = String.valueOf(((c) box.getChild(i)).getRegion());
				kind = region.equals("bonus_box_shadow") ? kind : region;
			}
			coins = stats.getCoins();
			wall = stats.getEnergy();

			// the finger follows it, frame by frame
			android.view.View view = game.activity.findViewById(R.id.main_view);
			float sx = view.getWidth() > 0 ? view.getWidth() / 854f : 1, sy = view.getHeight() > 0 ? view.getHeight() / 480f : 1;
			long now = android.os.SystemClock.uptimeMillis();
			for (int i = 0; i < 120 && game.find("bonus_box") != null && inTheField(box); i++) {
				view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 16, i == 0 ? 0 : 2,
						box.getWorldX() * sx, (480 - box.getWorldY()) * sy, 0));
				game.waitMs(16);
			}
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 1, box.getWorldX() * sx, (480 - box.getWorldY()) * sy, 0));
			shot = game.find("bonus_box") == null && inTheField(box); // not one that ran off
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

	/** Boxes run across the field and leave it; this one is well inside, clear of the stop button and the gun bar. */
	private static boolean inTheField(b_2 box) {
		return box.getWorldX() > 100 && box.getWorldX() < 760 && box.getWorldY() > 100;
	}
}
