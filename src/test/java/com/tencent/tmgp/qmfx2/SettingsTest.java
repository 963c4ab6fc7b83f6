package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings panel: the sound switch takes effect, and logging out returns to the logon screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SettingsTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theSwitchesTakeEffectTheIdShowsAndLogOutReturnsToTheLogonScreen() throws Exception {
		game.lobby();
		game.tap("wx_newsetting_button_up");
		game.waitMs(1500);
		boolean soundOn = !com.solbelor.glengine3d.d.b.a_2.m().h();

		// The sound switch sits to the right of its label.
		game.tap(game.find("音效").getWorldX() + 150, game.find("音效").getWorldY() + 27);
		game.waitMs(500);
		assertTrue(soundOn != !com.solbelor.glengine3d.d.b.a_2.m().h());
		boolean musicOn = com.solbelor.glengine3d.d.b.a_2.m().c();
		game.tap(game.find("音乐").getWorldX() + 150, game.find("音乐").getWorldY() + 33);
		game.waitMs(500);
		assertTrue(musicOn != com.solbelor.glengine3d.d.b.a_2.m().c());

		// The id button shows the player's id.
		game.tap("wx_menu_id");
		game.waitMs(1000);
		assertNotNull(game.dump(), game.find(com.evrario.gnz.model.GameSession.openId));
		game.tap("wx_newcommon_close");
		game.waitMs(500);

		game.tap("wx_logout_button");
		BattleTest.waitFor(game, "wx_logon_qqbt", 15000);
		assertFalse(game.find("wx_newmenu_top") != null);
	}
}
