package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first login's tutorial: lobby dialogs, the start button, the first battle; the progress is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class TutorialTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theTutorialLeadsIntoTheFirstBattleAndSavesItsProgress() throws Exception {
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
	}
}
