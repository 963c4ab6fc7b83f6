package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.battle.bonus.BattleScene;
import com.evrario.gnz.model.GameSession;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gold-box copy: its boxes come onto the field, small ones more often, and the copy ends when its time is up and pays the gold shot out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GoldBoxCopyTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theGoldBoxCopyPaysTheGoldShotOutAndEndsInItsTime() throws Exception {
		game.lobby();
		int gold = gold();
		game.tap("wx_newcountparts_button_up");
		game.tap("wx_counterpart_startfight"); // the gold-box copy is the one selected
		BattleTest.waitFor(game, "bonus_box", 15000);
		// The sets compare nodes by identity, so a box seen on many polls counts once as the same
		// node.
		Set<b_2> small = Collections.newSetFromMap(new IdentityHashMap<b_2, Boolean>()),
				big = Collections.newSetFromMap(new IdentityHashMap<b_2, Boolean>());
		// seen counts sightings, one per box per poll, not distinct boxes; onField counts the
		// sightings inside the screen.
		int seen = 0, onField = 0;
		for (int i = 0; i < 400 && game.find("wx_minorendtime") == null; i++) {
			b_2 target = null;
			for (b_2 box : BattleTest.zombies(game.root(), "bonus_box|wx_minoryellowbig", new ArrayList<b_2>())) {
				// The screen test is only a bound on x in the 854-wide design space and a top
				// bound on y; it has no lower bound on y.
				boolean shown = box.getWorldX() > 0 && box.getWorldX() < 854 && box.getWorldY() < 480;
				seen++;
				onField += shown ? 1 : 0;
				// Boxes holding a time child are left out of the counts and never shot, so the
				// copy keeps its normal length.
				if (game.find(box, "bonus_time") == null) { // a time box would lengthen the copy
					(String.valueOf(((c) box).getRegion()).equals("wx_minoryellowbig") ? big : small).add(box);
					// The last in-field box of the poll wins, and it is shot for 300 ms.
					target = BattleTest.inField(box) ? box : target;
				}
			}
			if (target == null) {
				game.waitMs(300);
			} else {
				BattleTest.hold(game, target.getWorldX(), target.getWorldY(), 300);
			}
		}
		// This means more than three quarters were on screen: 30 of 40 gives 120 > 120 and fails,
		// while 31 of 40 passes.
		assertTrue(onField + " of " + seen + " boxes on the field", onField * 4 > seen * 3);
		assertTrue(big.size() + " big and " + small.size() + " small gold boxes", big.size() < small.size());
		BattleTest.waitFor(game, "wx_minorendtime", 5000);
		// The check is exact: 60000 ms holds only because no time box was shot.
		assertEquals(60000, BattleScene.elapsedMs);
		// It waits up to 20 × 500 ms = 10 s for the payout, since server replies come on worker
		// threads.
		for (int i = 0; i < 20 && gold() <= gold; i++) {
			game.waitMs(500);
		}
		assertTrue("the gold picked up is paid", gold() > gold);
	}

	private int gold() throws Exception {
		return game.ask("/z/get_user_info?openid=" + GameSession.openId).getInt("gold");
	}
}
