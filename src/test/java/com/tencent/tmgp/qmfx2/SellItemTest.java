/*
 * Opens the bag's materials tab and finds a material's row by its name label. A tap on the row's
 * icon opens the details dialog, and after closing it a tap on the row itself selects the item for
 * the sell button. The test then checks that the row has gone, that the new gold shows, and that
 * the server agrees.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solbelor.glengine3d.d.j.a.b_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bag: an item's details, and the item sold for its price, on screen and on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SellItemTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aMaterialIsSoldForItsPrice() throws Exception {
		game.lobby();
		game.tap("wx_newweapon_button_up");
		game.waitMs(3000);
		game.tap("wx_weapon_inv");
		game.waitMs(3000);
		game.tap("wx_inventory_labelmaterial1");
		game.waitMs(1500);
		// The name label's parent is the whole row, and both taps below are placed from its
		// position.
		b_2 row = game.find("强化石").getParent();
		// The icon sits 95 units left of the row's centre, and a tap there opens the details
		// instead of selecting the row.
		game.tap(row.getWorldX() - 95, row.getWorldY()); // its icon
		BattleTest.waitFor(game, "提供10点武器经验", 2000);
		game.tap("wx_itemdetails_close");
		game.waitMs(1000);

		// Reuses the position read before the dialog opened, so the list must not have moved
		// meanwhile.
		game.tap(row.getWorldX(), row.getWorldY());
		game.tap("wx_inventory_btnsell");
		game.waitMs(4000);

		assertNull(game.dump(), game.find("强化石"));
		// Starting from 5000 gold, ten stones at 50 each bring the balance to 5500.
		assertNotNull(game.find("5500")); // ten at 50 gold each
		JSONObject user = game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId);
		assertEquals(5500, user.getInt("gold"));
		assertEquals(1002, user.getJSONArray("new_items").getJSONObject(1).getInt("id"));
	}
}
