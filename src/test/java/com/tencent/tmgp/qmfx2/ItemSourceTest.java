package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An item's details list the stages that drop it: a locked one takes no tap, an open one opens its stage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ItemSourceTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void onlyAnOpenStageInTheSourceListOpens() throws Exception {
		SavedProgress.lobby(game, 2); // stage 1-2 dropped a gun barrel
		game.tap("wx_newweapon_button_up");
		game.waitMs(3000);
		game.tap("wx_weapon_inv");
		game.waitMs(3000);
		game.tap("wx_inventory_labelmaterial2");
		game.waitMs(1500);
		game.tap(game.find("枪管").getParent().getWorldX() - 95, game.find("枪管").getParent().getWorldY()); // its icon
		BattleTest.waitFor(game, "1 - 5", 3000);

		game.tap("1 - 5"); // locked: stage 1-3 is the next one open
		game.waitMs(3000);
		assertNull(game.dump(), game.find("wx_fightingbutton"));
		assertNotNull(game.find("1 - 5"));

		game.tap("1 - 2");
		BattleTest.waitFor(game, "wx_fightingbutton", 15000);
	}
}
