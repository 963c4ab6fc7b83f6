package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solbelor.glengine3d.d.j.a.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A new boot reads the saved tutorial progress back: the lobby goes on with the next stage's tutorial, whose
 * circles on the world map open the first region and its first stage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class TutorialResumeTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theSavedProgressOutlastsARestart() throws Exception {
		game.start();
		game.ask("/z/new_course_info?index1=6");
		game.waitMs(12000);
		game.tap("wx_logon_qqbt");
		game.waitMs(25000);
		assertNull(game.dump(), game.find("蒙面葛格他们都被派到外面去了，基地就我一个人，真无聊！"));
		assertNotNull(game.dump(), game.find("我的基地，我的家，嘤嘤嘤嘤嘤~！"));

		// Two dialogs, then the circled start button leads to the world map, whose circled region opens.
		for (int i = 0; i < 4 && game.find("wx_tutorial_circle") == null; i++) {
			game.tap(427, 240);
			game.waitMs(800);
		}
		game.tap(427, 60);
		BattleTest.waitFor(game, "us", 15000);
		game.waitMs(2000);
		assertEquals(game.dump(), 300, game.find("wx_tutorial_circle").getWorldY(), 1);
		game.tap(200, 300);
		BattleTest.waitFor(game, "task_point", 6000);

		// The next circle stands on stage 1-1's point, and a tap on it opens the stage.
		game.waitMs(2000);
		b_2 circle = game.find("wx_tutorial_circle");
		game.tap(circle.getWorldX(), circle.getWorldY());
		BattleTest.waitFor(game, "wx_fightingbutton", 3000);
	}
}
