package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first launch: splash page, intro video, engine start, loading screen, logon screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StartTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void firstLaunchPlaysTheIntroAndShowsTheLogonButtons() throws Exception {
		game.start();
		assertTrue(game.activity instanceof GameActivity);
		BattleTest.waitFor(game, "wx_logon_qqbt", 12000);
	}
}
