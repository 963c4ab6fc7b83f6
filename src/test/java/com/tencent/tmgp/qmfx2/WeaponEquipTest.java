package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weapon page: a gun from the bag put into the first slot, on screen and on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class WeaponEquipTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aGunFromTheBagTakesTheSlot() throws Exception {
		game.lobby();
		game.tap("wx_newweapon_button_up");
		game.waitMs(3000);
		game.tap("wx_weapon_name_1"); // the first slot's card, by its name plate
		game.waitMs(2000);
		game.tap("wx_weapon_btnselect"); // the gun in the bag
		game.waitMs(3000);

		assertNotNull(game.dump(), game.find("微型冲锋枪 (冲)"));
		JSONObject user = game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId);
		assertEquals(2, user.getJSONArray("new_weapons").getJSONObject(0).getInt("id"));
	}
}
