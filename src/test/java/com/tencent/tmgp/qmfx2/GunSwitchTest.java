package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;

import com.evrario.gnz.inventory.WeaponController;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With two guns equipped, a tap on the second gun's cell in battle takes that gun in hand. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GunSwitchTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	/** The gun the player holds (its region names the gun type), or null. */
	private static WeaponController gunInHand(b_2 node) {
		if (node instanceof WeaponController && node.isVisible()) {
			return (WeaponController) node;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			WeaponController gun = gunInHand(node.getChild(i));
			if (gun != null) {
				return gun;
			}
		}
		return null;
	}

	@Test
	public void aTapOnAGunCellSwitchesTheGun() throws Exception {
		// the second gun of the bag goes to the second slot
		SavedProgress.lobby(game, 0, "/z/new_change_weapon?itembagindex=1&useweaponindex=2");
		BattleTest.openFirstStage(game);
		WeaponController held = gunInHand(game.root());
		assertEquals("gun_1_0", String.valueOf(held.getRegion()));
		float x = held.getWorldX(), y = held.getWorldY();
		b_2 first = game.find("wx_battle_grid_newh");
		b_2 second = game.find("wx_weapon_icon_2");

		game.tap("wx_weapon_icon_2");
		game.waitMs(500);
		assertEquals(game.dump(), "gun_2_0", String.valueOf(gunInHand(game.root()).getRegion()));
		assertEquals(second.getWorldX(), game.find("wx_battle_grid_newh").getWorldX(), 1);

		game.tap(first.getWorldX(), first.getWorldY());
		game.waitMs(500);
		assertEquals(held, gunInHand(game.root()));
		assertEquals("the gun is back where it stood", x + "," + y, held.getWorldX() + "," + held.getWorldY());
		assertEquals(first.getWorldX(), game.find("wx_battle_grid_newh").getWorldX(), 1);
	}
}
