package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A login kept from an earlier run skips the logon screen and goes straight to the lobby. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StoredLoginTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aStoredLoginSkipsTheLogonScreen() throws Exception {
		// What an earlier run's login left behind, and the intro it already showed.
		RuntimeEnvironment.getApplication().getSharedPreferences("qq_login", Context.MODE_PRIVATE).edit()
				.putString("openid", "openid_qq").putString("access_token", "access_qq")
				.putString("pf", "pf_qq").putString("pf_key", "pfkey_qq").putString("pay_token", "pay_qq")
				.commit();
		com.evrario.gnz.numbers.SettingsUtil.putBoolean(RuntimeEnvironment.getApplication(), "openingAnimation", true);

		game.start();
		game.waitMs(25000);

		assertNull(game.find("wx_logon_qqbt"));
		assertNotNull(game.dump(), game.find("wx_newmenu_top"));
	}
}
