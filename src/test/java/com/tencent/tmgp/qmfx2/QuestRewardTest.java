/*
 * Draws the free treasure box to meet the daily quest, backs out twice to the lobby, and submits
 * the quest from the quest panel. The test checks that the quest is marked done and that the
 * client wallet has changed. It then sends the same claim again straight through QuestManager and
 * expects the already-claimed notice, with the server's gold unchanged.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.quest.QuestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A daily quest (draw a treasure box once) is finished and its reward claimed once only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class QuestRewardTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aQuestRewardIsClaimedOnce() throws Exception {
		game.lobby();
		game.tap("wx_newawardbox_button_up");
		game.waitMs(2000);
		// The free draw is the action that completes the quest.
		game.tap("wx_new_box_buy_free");
		game.waitMs(5000);
		// Two backs leave the box screens so that the lobby's quest button can be reached.
		game.back();
		game.waitMs(1000);
		game.back();
		game.waitMs(1000);
		game.tap("wx_newquest_button_down");
		game.waitMs(2000);

		game.tap("wx_quest_submit");
		game.waitMs(3000);

		assertNotNull(game.dump(), game.find("wx_quest_done"));
		assertEquals(5300, GameConfig.wallet.getCoins());
		assertEquals(110, GameConfig.wallet.getLife());

		// Skips the button, which is now marked done, so that the server's answer to a repeated
		// claim is what is tested.
		QuestManager.claimReward(1, 301); // the same claim sent again
		game.waitMs(3000);

		assertNotNull(game.dump(), game.find("奖励已领取"));
		// The same 5300 as after the first claim shows that the repeat paid nothing.
		assertEquals(5300, game.ask("/z/get_user_info?openid=" + GameSession.openId).getInt("gold"));
	}
}
