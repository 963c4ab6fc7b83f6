/*
 * Plays the whole game through GameDriver at 854x480 landscape: it taps named nodes, waits in game
 * time, and checks the client wallet and the server's user record from game.ask. Both claims run
 * in order within one test, so the newcomer pack starts from the 5500 coins the login reward left.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.r.activity.reward.NewPlayerGiftView;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first day's login reward and the newcomer pack are claimed in the activity centre. */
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

		// game.dump() is the failure message, so a missing confirmation text prints the node tree.
		assertNotNull(game.dump(), game.find("您已成功领取了第1天的累计登录奖励"));
		assertEquals(5500, GameConfig.wallet.getCoins());
		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		assertEquals(5500, user.getInt("gold"));
		// The first entry of stati_login_award is 1 once day one is claimed.
		assertEquals(1, user.getJSONArray("stati_login_award").getInt(0));

		game.tap("wx_common_dlg_confirm");
		game.waitMs(1000);
		game.tap("wx_activity_actitve_title");
		game.waitMs(2000);
		// Searching inside NewPlayerGiftView picks that view's receive button rather than the
		// first one in the whole tree.
		b_2 pack = game.find(game.find(NewPlayerGiftView.class), "wx_activity_receive_button");
		game.tap(pack.getWorldX(), pack.getWorldY());
		BattleTest.waitFor(game, "枪管", 3000);
		// The pack lifts coins from 5500 to 10500, and the server then marks new_present_bag as 1.
		assertEquals(10500, GameConfig.wallet.getCoins());
		assertEquals(645, GameConfig.wallet.getDiamonds());
		assertEquals(1, game.ask("/z/get_user_info?openid=" + GameSession.openId).getInt("new_present_bag"));
	}
}
