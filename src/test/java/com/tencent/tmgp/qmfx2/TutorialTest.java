package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evrario.gnz.r.h.tutorial.TutorialManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The first login's tutorial: lobby dialogs, the start button, the first battle, kept across a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class TutorialTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theTutorialLeadsIntoTheFirstBattleAndItsProgressOutlastsARestart() throws Exception {
		game.login();
		for (int i = 0; i < 6 && game.find("wx_tutorial_finger") == null; i++) {
			game.tap(427, 240);
			game.waitMs(500);
		}
		assertNotNull(game.dump(), game.find("wx_tutorial_finger"));
		// A tap on another button is swallowed: the lobby stays.
		game.tap("wx_newweapon_button_up");
		game.waitMs(1000);
		assertNotNull(game.dump(), game.find("wx_newstart_button_up"));

		game.tap("wx_newstart_button_up");
		game.waitMs(5000);
		assertNotNull(game.dump(), game.find("wx_battle_stop"));
		game.tap(427, 240);
		game.waitMs(2000);
		assertEquals(6, game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId)
				.getJSONArray("new_course_info").getInt(0));

		// A new boot reads the progress back: the lobby goes on with the next stage's tutorial. The
		// new process would start without the old one's progress and scene manager.
		game.activity.finish();
		game.stop();
		Arrays.fill(TutorialManager.getAllStars(), 0);
		java.lang.reflect.Field scenes = com.evrario.gnz.resource.loading.SceneManager.class.getDeclaredField("instance");
		scenes.setAccessible(true);
		scenes.set(null, null);
		game.start();
		game.waitMs(25000);
		assertNull(game.dump(), game.find("蒙面葛格他们都被派到外面去了，基地就我一个人，真无聊！"));
		assertNotNull(game.dump(), game.find("我的基地，我的家，嘤嘤嘤嘤嘤~！"));
	}
}
