package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;

import com.tencent.msdk.api.WGPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The friends panel's invite button sends an invitation through the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ShareTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theFriendsPanelInvitesThroughThePlatform() throws Exception {
		game.lobby();
		game.tap("wx_newrank_button_down");
		game.waitMs(2000);
		game.tap("wx_getfriends");
		game.waitMs(1000);

		assertEquals(game.dump(), 1, WGPlatform.shares.size());
		assertEquals(2, WGPlatform.shares.get(0).scene);
		assertEquals("邀请好友", WGPlatform.shares.get(0).title);
	}
}
