package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.battle.bonus.BattleScene;
import com.solbelor.glengine3d.d.j.a.b_2;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gold-box copy: its boxes come onto the field, and the copy ends when its time is up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GoldBoxCopyTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theGoldBoxCopyEndsInItsTime() throws Exception {
		game.lobby();
		game.tap("wx_newcountparts_button_up");
		game.waitMs(2000);
		game.tap("wx_counterpart_startfight"); // the gold-box copy is the one selected
		BattleTest.waitFor(game, "bonus_box", 15000);
		int boxes = 0, onField = 0;
		for (int i = 0; i < 80 && game.find("wx_minorendtime") == null; i++) {
			for (b_2 box : BattleTest.zombies(game.root(), "bonus_box|wx_minoryellowbig", new ArrayList<b_2>())) {
				boxes++;
				onField += box.getWorldX() > 0 && box.getWorldX() < 854 && box.getWorldY() < 480 ? 1 : 0;
			}
			game.waitMs(1000);
		}
		assertTrue(onField + " of " + boxes + " boxes on the field", onField * 4 > boxes * 3);
		BattleTest.waitFor(game, "wx_minorendtime", 5000);
		assertEquals(60000, BattleScene.elapsedMs);
	}
}
