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

/** The hero page: buying a hero short of diamonds is refused; a hero won earlier is put to use. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class HeroBuyTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aHeroWonEarlierIsUsedWhileBuyingNeedsDiamonds() throws Exception {
		SavedProgress.lobby(game, 12); // stage 12 brings the second hero
		game.tap("wx_newmenurole_frame");
		game.waitMs(3000);
		b_2 tile = game.find("newrole_infoname_3").getParent(); // the third hero, sold for 500 diamonds
		game.tap(tile.getWorldX(), tile.getWorldY());
		game.waitMs(1500);
		game.tap("wx_bank_price_bottom");
		game.waitMs(1500);
		assertNotNull(game.dump(), game.find("钻石不足，也许我们应该要去商店瞧瞧！"));
		game.tap("wx_newcommon_close");
		game.waitMs(1000);

		tile = game.find("newrole_infoname_2").getParent();
		game.tap(tile.getWorldX(), tile.getWorldY());
		game.waitMs(1500);
		game.tap("newrole_use_bt");
		game.waitMs(3000);

		assertNotNull(game.dump(), game.find("已选择"));
		JSONObject user = game.ask("/z/get_user_info?openid=" + com.evrario.gnz.model.GameSession.openId);
		assertEquals(2, user.getInt("now_hero_id"));
		assertEquals(200, user.getInt("diamond"));
		assertEquals(2, new org.json.JSONArray(user.getString("heros")).length());
	}
}
