package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.GameSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first day's login reward is claimed in the activity centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ActivityRewardTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theFirstDaysLoginRewardIsClaimed() throws Exception {
		game.lobby();
		game.tap("wx_newActivity_button_up");
		game.waitMs(2000);
		game.tap("wx_activity_login_title");
		game.waitMs(2000);

		game.tap("wx_activity_login_itemeffect"); // the glowing, claimable day
		game.waitMs(3000);

		assertNotNull(game.dump(), game.find("您已成功领取了第1天的累计登录奖励"));
		assertEquals(5500, GameConfig.wallet.getCoins());
		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		assertEquals(5500, user.getInt("gold"));
		assertEquals(1, user.getJSONArray("stati_login_award").getInt(0));
	}
}
