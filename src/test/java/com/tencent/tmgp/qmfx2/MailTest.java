/*
 * Opens the mailbox's system tab, checks the welcome mail and its x1000 and x20 attachment labels,
 * then opens the mail. The test then checks that the mail has left the list and that both the
 * client's GameConfig wallet and the server hold the new balance.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evrario.gnz.game.data.GameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A system mail is read in the mailbox and opened; its gold and diamonds land in the wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MailTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void openingAMailTakesItsAttachment() throws Exception {
		game.lobby();
		game.tap("wx_newemail_button_down");
		game.waitMs(2000);
		game.tap("wx_newemail_systemtab");
		BattleTest.waitFor(game, "欢迎来到游戏，请收下礼物", 1000);
		assertNotNull(game.find("x1000"));
		assertNotNull(game.find("x20"));

		game.tap("wx_newemail_itembg");
		game.waitMs(3000);

		assertNull(game.dump(), game.find("欢迎来到游戏，请收下礼物"));
		// The lobby starts at 5000 coins and 600 diamonds, so adding the x1000 and x20 attachment
		// gives 6000 and 620.
		assertEquals(6000, GameConfig.wallet.getCoins());
		assertEquals(620, GameConfig.wallet.getDiamonds());
		// The server still lists exactly one mail after the attachment has been taken.
		assertEquals(1, game.ask("/z/get_mail").getJSONArray("mails").length());
		assertEquals(6000, game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId).getInt("gold"));
	}
}
