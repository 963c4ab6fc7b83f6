package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.battle.events.BattleEvents;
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
		// a stage has one box, on a random edge; one from the top leaves again, so the pick is seeded
		java.lang.reflect.Field random = com.evrario.gnz.battle.events.BonusSpawner.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(null, new java.util.Random(10)); // the left edge, a stun box
		b_2 box = null;
		for (int i = 0; i < 400 && (box = box(game.root(), null)) == null; i++) {
			b_2 zombie = BattleTest.nearestZombie(game); // the wall must stand till the box comes
			// no stray shot takes the box on its way in from the left edge, where a zombie lane runs
			if (zombie == null || !BattleTest.inField(zombie) || zombie.getWorldX() < 200 || game.find("bonus_box") != null) {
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
		assertEquals("bonus_stun", kind);

		// the finger follows it, frame by frame
		long now = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < 120 && box(game.root(), box) != null && inTheField(box); i++) {
			game.touch(i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, now,
					now + i * 16, box.getWorldX(), box.getWorldY());
			game.waitMs(16);
		}
		game.touch(android.view.MotionEvent.ACTION_UP, now, now, box.getWorldX(), box.getWorldY());
		game.waitMs(300); // a hit box blinks: gone for good only if still gone after
		assertTrue("the box is shot down in the field", box(game.root(), box) == null && inTheField(box));
		// the prop flies to the top bar, then takes effect for 5 s
		boolean stun = false;
		for (int i = 0; i < 30; i++) {
			game.waitMs(100);
			stun |= BattleEvents.getController().paused;
		}
		assertTrue("every hit stuns for a while", stun);
	}

	/** The first bonus box well inside the field, or the given one while it is still there. */
	private static b_2 box(b_2 node, b_2 same) {
		if (!node.isVisible()) {
			return null;
		}
		if (node instanceof c && String.valueOf(((c) node).getRegion()).equals("bonus_box")
				&& (same == null ? inTheField(node) : node == same)) {
			return node;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			b_2 box = box(node.getChild(i), same);
			if (box != null) {
				return box;
			}
		}
		return null;
	}

	/** Boxes run across the field and leave it; this one is well inside, clear of the stop button and the gun bar. */
	private static boolean inTheField(b_2 box) {
		return box.getWorldX() > 100 && box.getWorldX() < 760 && box.getWorldY() > 100;
	}
}
