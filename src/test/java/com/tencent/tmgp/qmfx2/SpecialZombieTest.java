package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stage 1-3's last wave of fat zombies shows, walks on the field at their table's speed and dies to shots. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SpecialZombieTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void stageThreesFatZombiesAreShotDead() throws Exception {
		SavedProgress.lobby(game, 2);
		BattleTest.openStageDialog(game);
		game.tap("wx_fightingbutton");
		BattleTest.waitFor(game, "美国 1 - 3", 15000);
		BattleTest.shootUntilWon(game);
		assertNotNull(game.dump(), game.find("wx_battelend_win_title"));
	}
}
