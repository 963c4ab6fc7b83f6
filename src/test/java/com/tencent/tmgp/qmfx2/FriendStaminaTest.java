package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stamina is sent to a friend from the ranking list; the server counts the gift. */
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
	}
}
