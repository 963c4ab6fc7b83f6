package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrario.gnz.model.GameSession;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Stamina is sent to a friend from the ranking list; the server counts the gift, and the game refuses a second one. The
 * player's own row refuses friends' gifts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class FriendStaminaTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void staminaIsSentToAFriend() throws Exception {
		game.lobby();
		game.tap("wx_newrank_button_down");
		game.waitMs(2000);
		float y = game.find("小明").getWorldY();
		game.tap(game.find("wx_send_life_ok").getWorldX(), y); // the stamina button on 小明's row
		game.waitMs(3000);

		assertNotNull(game.dump(), game.find("体力已成功送给"));
		assertNotNull(game.find("wx_hook"));
		JSONArray friends = game.ask("/z/get_friends").getJSONArray("friends");
		for (int i = 0; i < friends.length(); i++) {
			assertEquals(friends.getJSONObject(i).getString("nickname"),
					friends.getJSONObject(i).getString("openid").equals("friend01") ? 2 : 1,
					friends.getJSONObject(i).getInt("send_hp_status"));
		}

		game.tap("wx_newcommon_close"); // the message about the gift
		game.waitMs(1000);
		game.tap(game.find("wx_send_life_ok").getWorldX(), y); // again: the row knows it was sent
		BattleTest.waitFor(game, "今天已赠送", 3000);

		game.tap("wx_newcommon_close");
		game.waitMs(1000);
		game.tap("wx_send_life_on"); // the switch on the player's own row: friends' gifts are refused
		BattleTest.waitFor(game, "wx_send_life_off", 3000);
		assertEquals(1, game.ask("/z/get_user_info?openid=" + GameSession.openId).getInt("is_reject_hp"));
	}
}
