package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.numbers.TutorialOverlay;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first login's tutorial: lobby dialogs, the start button, the first battle played to its end; the progress is saved. */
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
		BattleTest.waitFor(game, "wx_battle_stop", 5000);
		game.tap(427, 240);
		game.waitMs(2000);
		assertEquals(6, progress());

		// The player fires at the zombies and follows each step: a dialog is tapped on, a circled gun
		// slot is tapped, the circled skill is dragged onto the field; the battle ends in the lobby.
		b_2 fireball = null;
		for (int i = 0; i < 200 && game.find("wx_newmenu_top") == null; i++) {
			b_2 circle = game.find("wx_tutorial_circle");
			b_2 zombie = BattleTest.nearestZombie(game);
			if (game.find("拖动光圈释放技能") != null) {
				game.drag(40, 30, 650, 300, 200);
				fireball = fireball != null ? fireball : BattleTest.fireball(game);
			} else if (TutorialOverlay.isShowing() && TutorialOverlay.getInstance().isActive()) {
				game.tap(circle != null ? circle.getWorldX() : 427, circle != null ? circle.getWorldY() : 240);
			} else if (zombie != null && zombie.getWorldY() > 90 && BattleTest.inField(zombie)) {
				BattleTest.hold(game, zombie.getWorldX(), zombie.getWorldY(), 500);
			}
			game.waitMs(500);
		}
		assertNotNull(game.dump(), game.find("wx_newmenu_top"));
		assertEquals(17, progress());
		assertNotNull("the dragged skill cast its fireball", fireball);
		assertEquals(650, fireball.getWorldX(), 80); // where it was dragged, not the field's middle
		assertEquals(300, fireball.getWorldY(), 40);
	}

	private int progress() throws Exception {
		return game.ask("/z/get_user_info?openid=" + GameSession.openId).getJSONArray("new_course_info").getInt(0);
	}
}
