package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evrario.gnz.effect.boss.FallingBomb;
import com.evrario.gnz.model.GameSession;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the lobby through the world map and the stage dialog into a battle; zombies come, pausing stops them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class BattleTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	/** Logs in as a player who finished the tutorial and fights stage 1-1 from the world map. */
	static void fightFirstStage(GameDriver game) throws Exception {
		game.lobby();
		openFirstStage(game);
	}

	/** From the lobby through the world map into stage 1-1's battle. */
	static void openFirstStage(GameDriver game) {
		openStageDialog(game);
		game.tap("wx_fightingbutton");
		waitFor(game, "美国 1 - 1", 15000);
	}

	/** From the lobby to the dialog of the first region's first stage. */
	static void openStageDialog(GameDriver game) {
		openRegion(game);
		waitFor(game, "task_point", 6000);
		game.tap("task_point");
		waitFor(game, "wx_fightingbutton", 3000);
	}

	/** From the lobby to the world map and into its first region's stages. */
	static void openRegion(GameDriver game) {
		game.tap("wx_newstart_button_up");
		waitFor(game, "us", 15000);
		game.tap("us");
	}

	static void waitFor(GameDriver game, String name, long ms) {
		game.await(name, ms);
		assertNotNull(game.dump(), game.find(name));
	}

	/** The walking zombie farthest from the wall on screen, or null when none is. */
	static b_2 farthestZombie(GameDriver game) {
		b_2 farthest = null;
		for (b_2 node : zombies(game.root(), "us_zombie_.*_walk.*", new java.util.ArrayList<b_2>())) {
			farthest = node.getWorldY() < 470 && (farthest == null || node.getWorldY() > farthest.getWorldY()) ? node
					: farthest;
		}
		return farthest;
	}

	/** The zombie, bomb or portal nearest the wall (a player shoots them all), or null when none is. */
	static b_2 nearestZombie(GameDriver game) {
		b_2 nearest = null;
		for (b_2 node : zombies(game.root(), "(us|fat|dog)_zombie_.*|wx_bomb_image|zombie_door.*", new java.util.ArrayList<b_2>())) {
			nearest = nearest == null || node.getWorldY() < nearest.getWorldY() ? node : nearest;
		}
		return nearest;
	}

	static java.util.List<b_2> zombies(b_2 node, String pattern, java.util.List<b_2> out) {
		if (node.isVisible() && node.getAlpha() > 0 && node instanceof com.solbelor.glengine3d.d.j.a.b.c
				&& String.valueOf(((com.solbelor.glengine3d.d.j.a.b.c) node).getRegion())
						.matches(pattern)) {
			out.add(node);
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			zombies(node.getChild(i), pattern, out);
		}
		return out;
	}

	@Test
	public void aStageFromTheMapStartsABattleThatPauses() throws Exception {
		fightFirstStage(game);
		assertEquals(94, game.ask("/z/get_user_info?openid=" + GameSession.openId).getInt("hp"));

		game.waitMs(2500);
		b_2 zombie = farthestZombie(game);
		assertNotNull(game.dump(), zombie);
		String at = zombie.getWorldX() + "," + zombie.getWorldY();
		game.waitMs(500);
		assertNotEquals("zombies walk towards the wall", at, zombie.getWorldX() + "," + zombie.getWorldY());

		game.tap("wx_battle_stop");
		waitFor(game, "wx_pause_continue", 1000);
		at = zombie.getWorldX() + "," + zombie.getWorldY();
		game.waitMs(1000);
		assertEquals("nothing moves while paused", at, zombie.getWorldX() + "," + zombie.getWorldY());

		game.tap("wx_pause_continue");
		game.waitMs(500);
		assertNull(game.find("wx_pause_continue"));
		assertNotEquals("the battle goes on", at, zombie.getWorldX() + "," + zombie.getWorldY());
	}

	/** The first fireball of a cast once it explodes (within two seconds), or null when none does. */
	static b_2 fireball(GameDriver game) {
		for (int t = 0; t < 2000; t += 16) {
			b_2 bomb = game.find(game.root(),
					n -> n instanceof FallingBomb && ((FallingBomb) n).T() == FallingBomb.STATE_EXPLODE);
			if (bomb != null) {
				return bomb;
			}
			game.waitMs(16);
		}
		return null;
	}

	/** Whether a finger on the node lands on the screen clear of the pause button (top right). */
	static boolean inField(b_2 node) {
		float x = node.getWorldX(), y = node.getWorldY();
		return x > 0 && x < 854 && y > 0 && y < 480 && !(x > 780 && y > 400);
	}

	/** Shoots the zombie nearest the wall until the stage is won (or for about two and a half minutes). */
	static void shootUntilWon(GameDriver game) {
		for (int i = 0; i < 500 && game.find("wx_battelend_win_title") == null; i++) {
			b_2 target = nearestZombie(game);
			if (target == null || !inField(target)) {
				game.waitMs(300);
			} else {
				// a finger below the gun's line (y 90) doesn't fire, so a low zombie is shot in the head
				hold(game, target.getWorldX(), Math.max(target.getWorldY(), 100), 300);
			}
		}
	}

	/** A finger held down at design coordinates for a while. */
	static void hold(GameDriver game, float x, float y, long ms) {
		long now = android.os.SystemClock.uptimeMillis();
		game.touch(android.view.MotionEvent.ACTION_DOWN, now, now, x, y);
		game.waitMs(ms);
		game.touch(android.view.MotionEvent.ACTION_UP, now, now + ms, x, y);
	}
}
