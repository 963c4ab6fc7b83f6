package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solbelor.glengine3d.d.j.a.b_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weapon page: a weapon fed an upgrade material gains a level, on screen and on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class WeaponUpgradeTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aMaterialRaisesTheWeaponsLevel() throws Exception {
		game.lobby();
		game.tap("wx_newweapon_button_up");
		game.waitMs(3000);
		game.tap("wx_weapon_upgrade");
		game.waitMs(2000);
		game.tap("wx_weapon_selectgun");
		game.waitMs(2000);
		game.tap("wx_weapon_btnselect"); // the gun in the bag
		game.waitMs(1000);
		b_2 material = game.find("高级强化石").getParent();
		game.tap(material.getWorldX() + 120, material.getWorldY()); // its tick box
		game.tap("wx_weapon_upgradebig");
		game.waitMs(5000);

		// 50 exp: level 1 takes 20, so level 2 with 30 of 40
		assertNotNull(game.dump(), game.find("l2"));
		assertNotNull(game.find("30/40"));
		JSONObject user = game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId);
		JSONObject gun = user.getJSONArray("new_items").getJSONObject(0);
		assertEquals(2, gun.getInt("id"));
		assertEquals(2, gun.getInt("level"));
		assertEquals(30, gun.getInt("exp"));
		assertEquals(1, user.getJSONArray("new_items").getJSONObject(2).getInt("count")); // one of two left
		assertEquals(user.getInt("gold"), com.evrario.gnz.game.data.GameConfig.wallet.getCoins());
	}
}
