/*
 * Buys the third hero from the hero page and puts it to use. It then enters the first stage to see
 * that hero's portrait in battle and checks the server's current hero, diamonds and owned heroes.
 * The steps must follow in order: buy, close the unlock message, select the hero, then go back and
 * fight.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrario.gnz.model.GameSession;
import com.solbelor.glengine3d.d.j.a.b_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hero page: the third hero is bought with 500 diamonds, put to use and fights the next battle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class HeroBuyTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aBoughtHeroIsUsedInTheNextBattle() throws Exception {
		game.lobby();
		game.tap("wx_newmenurole_frame");
		game.waitMs(3000);
		// The name label sits inside the hero's tile, so the tap goes to the tile's centre rather
		// than to the label.
		b_2 tile = game.find("newrole_infoname_3").getParent(); // the third hero, sold for 500 diamonds
		game.tap(tile.getWorldX(), tile.getWorldY());
		game.waitMs(1500);
		game.tap("wx_bank_price_bottom");
		BattleTest.waitFor(game, "恭喜您解锁了新的角色", 15000);
		game.waitMs(1000);
		game.tap("wx_newcommon_close");
		game.waitMs(1000);
		// The purchase button is looked up by region name, so its absence shows the tile now
		// counts as owned.
		assertNull(game.find("wx_bank_price_bottom")); // no price once owned

		game.tap("newrole_use_bt");
		BattleTest.waitFor(game, "已选择", 3000);

		// The page is left first so that openFirstStage starts from the lobby.
		game.tap("wx_newback_button_up");
		game.waitMs(1500);
		BattleTest.openFirstStage(game);
		assertNotNull(game.dump(), game.find("wx_battle_role_icon_2")); // the police hero's portrait
		JSONObject user = game.ask("/z/get_user_info?openid=" + GameSession.openId);
		assertEquals(3, user.getInt("now_hero_id"));
		// 100 is the balance the server reports after the 500-diamond purchase.
		assertEquals(100, user.getInt("diamond"));
		// The hero list is matched as text, so any entry serialized with "id":3 passes.
		assertTrue(user.getString("heros"), user.getString("heros").contains("\"id\":3"));
	}
}
