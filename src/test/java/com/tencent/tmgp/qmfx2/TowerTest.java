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

/**
 * The challenge tower: its first floor is fought and won, the server records the next floor and
 * the tower page shows it; then the ladder is reset for free and the page shows the one paid reset left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class TowerTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	private void waitFor(String name, long ms) {
		for (long t = 0; t < ms && game.find(name) == null; t += 250) {
			game.waitMs(250);
		}
		assertNotNull(game.dump(), game.find(name));
	}

	/** A finger pressed at one point, slid to another over ten frames and lifted (design coordinates). */
	private void drag(float x0, float y0, float x1, float y1) {
		game.drag(x0, y0, x1, y1, 160);
		game.waitMs(1400);
	}

	@Test
	public void aTowerFloorIsWonAndTheLadderReset() throws Exception {
		game.lobby();
		game.tap("wx_newcountparts_button_up");
		game.waitMs(2000);
		drag(107, 120, 107, 400); // the list of copies scrolled up to the tower
		b_2 tower = game.find("挑战之塔");
		assertTrue(game.dump(), tower.getWorldX() > 0 && tower.getWorldY() > 0); // the page is on screen
		game.tap(tower.getWorldX(), tower.getWorldY());
		BattleTest.waitFor(game, "当前关卡:1   最大关卡:20", 1000);
		assertNotNull(game.find("今日可免费重置次数: 1次"));

		game.tap("wx_counterpart_startfight");
		waitFor("挑战塔第1关", 15000);
		for (int i = 0; i < 150 && game.find("wx_battelend_win_title") == null; i++) {
			assertNull(game.dump(), game.find("wx_revive_cancel")); // the zombies broke the wall
			b_2 zombie = BattleTest.nearestZombie(game);
			if (zombie == null || !BattleTest.inField(zombie)) {
				game.waitMs(400);
			} else {
				BattleTest.hold(game, zombie.getWorldX(), zombie.getWorldY(), 400);
			}
		}
		waitFor("wx_battelend_win_title", 5000); // shown once the server has the result
		JSONObject copy = game.ask("/z/get_user_info?openid=" + GameSession.openId).getJSONObject("copydata");
		assertEquals(2, copy.getInt("ladderlevelid"));

		game.waitMs(1000);
		game.tap("wx_battelend_back");
		waitFor("wx_tower_resetting_button", 15000);
		game.waitMs(1000); // the page scales in under the finger
		assertNotNull(game.dump(), game.find("当前关卡:2   最大关卡:20"));
		game.tap("wx_tower_resetting_button");
		BattleTest.waitFor(game, "确定要免费重置挑战关卡吗？", 1000);
		game.tap("wx_common_dlg_confirm");
		game.waitMs(3000);

		assertNotNull(game.dump(), game.find("当前关卡:1   最大关卡:20"));
		assertNotNull(game.find("剩余可重置次数: 1/1次"));
		copy = game.ask("/z/get_user_info?openid=" + GameSession.openId).getJSONObject("copydata");
		assertEquals(1, copy.getInt("ladderresettimes"));
		assertEquals(1, copy.getInt("ladderlevelid"));
	}
}
