package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.r.activity.reward.StaminaAwardPanel;
import com.solbelor.glengine3d.d.j.a.b_2;

import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mealtime stamina gift is claimed once at noon and once in the evening of the same day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StaminaGiftTest {
	private final GameDriver game = new GameDriver();
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void tearDown() {
		game.stop();
		TimeZone.setDefault(zone);
	}

	/**
	 * Puts the local clock (the game's and the server's) at an hour of today by picking the time zone: noon's
	 * zone lies within 12 hours of UTC, and a later hour's zone is further east, so the date stays.
	 */
	private static void clockAt(int hour) {
		long utc = System.currentTimeMillis() / 60000 % 1440;
		long noon = ((720 - utc) % 1440 + 1440 + 720) % 1440 - 720;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) (noon + (hour - 12) * 60) * 60)));
	}

	@Test
	public void theNoonAndTheEveningGiftAreEachClaimedOnce() throws Exception {
		clockAt(12);
		game.lobby();
		game.tap("wx_newActivity_button_up");
		game.tap("wx_activity_actitve_title");
		game.waitMs(2000);
		b_2 gift = game.find(StaminaAwardPanel.class);
		b_2 claim = game.find(gift, "wx_activity_receive_button");
		game.tap(claim.getWorldX(), claim.getWorldY());
		BattleTest.waitFor(game, "恭喜您成功领取了60点体力", 3000);
		assertEquals(10, user().getInt("is_hp_present"));
		assertEquals(160, user().getInt("hp"));
		game.tap("wx_common_dlg_confirm");
		game.waitMs(1000);
		assertNull(game.find(gift, "wx_activity_receive_button"));
		assertNotNull(game.find(gift, "wx_activity_received_button"));

		clockAt(18);
		game.waitMs(1000);
		game.tap(claim.getWorldX(), claim.getWorldY());
		game.waitMs(3000);
		assertEquals(11, user().getInt("is_hp_present"));
		assertEquals(220, user().getInt("hp"));
		assertNotNull(game.find(gift, "wx_activity_received_button"));
	}

	private org.json.JSONObject user() throws Exception {
		return game.ask("/z/get_user_info?openid=" + GameSession.openId);
	}
}
