package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A new boot reads the saved tutorial progress back: the lobby goes on with the next stage's tutorial. */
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
	}
}
