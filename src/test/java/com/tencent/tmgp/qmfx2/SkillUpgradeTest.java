package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tech tree: the first talent upgraded for the gold it shows, on screen and on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SkillUpgradeTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void anUpgradeCostsTheShownGoldAndRaisesTheLevel() throws Exception {
		SavedProgress.lobby(game, 3); // the tree opens after stage 3
		game.tap("wx_newtech_button_up");
		BattleTest.waitFor(game, "600", 3000); // the fireball's cost to level 2 (every player starts with level 1)
		game.tap("wx_tech_upgrade");
		game.waitMs(3000);

		assertNotNull(game.dump(), game.find("5300")); // 5900 gold less 600
		assertNotNull(game.find("800")); // the cost to level 3
		JSONObject user = game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId);
		assertEquals(5300, user.getInt("gold"));
		assertEquals(11, user.getJSONArray("skills").getJSONObject(0).getInt("skillid"));
		assertEquals(2, user.getJSONArray("skills").getJSONObject(0).getInt("skilllevel"));
	}
}
