package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tech tree: an upgrade above the gold held shows the game's message and changes nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class NotEnoughGoldTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void anUpgradeAboveTheBalanceIsRefused() throws Exception {
		// 5900 gold after three stages; damage to level 6 and armour to level 1 leave 100
		SavedProgress.lobby(game, 3, "/z/skill_upgrade?skillid=21", "/z/skill_upgrade?skillid=21",
				"/z/skill_upgrade?skillid=21", "/z/skill_upgrade?skillid=21", "/z/skill_upgrade?skillid=21",
				"/z/skill_upgrade?skillid=21", "/z/skill_upgrade?skillid=31");
		game.tap("wx_newtech_button_up");
		game.waitMs(3000);
		game.tap("wx_tech_upgrade"); // the fireball to level 2, 600 gold
		game.waitMs(1500);

		assertNotNull(game.dump(), game.find("金币库存不足，是否要去商店看看呢？"));
		JSONObject user = game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId);
		assertEquals(100, user.getInt("gold"));
		assertEquals(1, user.getJSONArray("skills").getJSONObject(0).getInt("skilllevel"));
	}
}
