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

/** The weapon page: a weapon fed an upgrade material gains a level, on screen and on the server; a gun at its top level is promoted. */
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
		String box = "/z/open_rand_baby?babyid=1&babycount=10", gift = "/z/active_get_award?type=3";
		String upgrade = "/z/weapon_upgrade?weaponindex=10001&indexcount=45";
		for (int i = 1; i <= 45; i++) {
			upgrade += "&itemindex" + i + (i <= 10 ? "=3" : "=2");
		}
		// twelve won stages, the newcomer pack and seven ten-draws of the first box bring 37 强化石 and
		// 13 高级强化石; 35 and 10 of them (850 exp) take the equipped gun to level 9 with 130 of 180
		SavedProgress.lobby(game, 12, gift, box, box, box, box, box, box, box, upgrade);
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
		assertEquals(2, user.getJSONArray("new_items").getJSONObject(2).getInt("count")); // one of three taken
		assertEquals(user.getInt("gold"), com.evrario.gnz.game.data.GameConfig.wallet.getCoins());

		// the equipped gun to its top level, then promoted, on the same page
		game.tap("wx_weapon_back");
		game.waitMs(2000);
		game.tap("wx_weapon_upgrade");
		game.waitMs(2000);
		game.tap("wx_weapon_selectgun");
		game.waitMs(2000);
		b_2 row = game.find("冲锋枪").getParent();
		game.tap(row.getWorldX() + 100, row.getWorldY() - 13); // its select button
		game.waitMs(1000);
		material = game.find("高级强化石").getParent();
		game.tap(material.getWorldX() + 120, material.getWorldY());
		game.tap("wx_weapon_upgradebig"); // 130 + 50 of 180: level 10
		game.waitMs(5000);
		game.tap("wx_weapon_compose");
		game.waitMs(2000);
		game.tap("wx_weapon_selectgun");
		game.waitMs(2000);
		row = game.find("冲锋枪").getParent();
		game.tap(row.getWorldX() + 100, row.getWorldY() - 13);
		game.waitMs(1000);
		game.tap("wx_weapon_promotebig");
		BattleTest.waitFor(game, "进阶冲锋枪 (冲)", 5000);
		user = game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId);
		assertEquals(101, user.getJSONArray("new_weapons").getJSONObject(0).getInt("id"));

		game.tap("wx_newback_button_up");
		game.waitMs(2000);
		game.tap("wx_newweapon_button_up"); // the weapon page opens again
		BattleTest.waitFor(game, "wx_weapon_compose_2", 3000);
	}
}
