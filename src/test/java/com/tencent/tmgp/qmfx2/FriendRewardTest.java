package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.GameSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With more than two friends, the friend-count reward for two is claimed for 10 diamonds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class FriendRewardTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theFriendCountRewardIsClaimed() throws Exception {
		game.lobby();
		game.tap("wx_newrank_button_down");
		// The fixed waits let each page open before the next tap, though tap(String) also polls up
		// to ten seconds for its node.
		game.waitMs(2000);
		game.tap("firendsReward");
		game.waitMs(2000);

		game.tap("wx_friend_reward_claim_button");
		game.waitMs(3000);

		assertNotNull(game.dump(), game.find("wx_friend_reward_claimed"));
		// The balance is checked twice because the client's wallet and the server could each
		// credit the reward without the other.
		assertEquals(610, GameConfig.wallet.getDiamonds());
		// 610 is also what the server reports, so the claim reached the server and not just the
		// client.
		assertEquals(610, game.ask("/z/get_user_info?openid=" + GameSession.openId).getInt("diamond"));
	}
}
