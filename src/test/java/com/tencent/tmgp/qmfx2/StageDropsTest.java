package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stage dialog lists the stage's drops; a tap on one shows the item's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StageDropsTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aStageDropShowsItsDetails() throws Exception {
		game.lobby();
		BattleTest.openRegion(game);
		BattleTest.waitFor(game, "task_point", 6000);
		game.tap("task_point");
		BattleTest.waitFor(game, "wx_item_algam", 3000); // the stage drops enhancement stones

		game.tap("wx_item_algam");
		BattleTest.waitFor(game, "wx_itemdetails_bg", 3000);
		assertNotNull(game.find("提供10点武器经验"));
		assertNotNull(game.find("关卡掉落"));
	}
}
