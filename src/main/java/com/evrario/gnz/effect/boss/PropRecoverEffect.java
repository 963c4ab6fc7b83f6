/*
 * Holds one animated sprite built from the wx_prop_recover_eff frames under state key 0. attachTo
 * adds it to a host and passes false to its a, the same call that hide makes, and show and hide
 * then flip that flag.
 */
package com.evrario.gnz.effect.boss;

import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.d.j.a.b.a.c;
import com.evrario.gnz.numbers.NumberSprites;

public class PropRecoverEffect {
	private a_2 sprite = null;

	public PropRecoverEffect() {
		c recoverAnim = new c(
				NumberSprites.createFrameSprites(0, 10, "wx_prop_recover_eff"),
				new com.solbelor.glengine3d.d.j.a.b.a.a_2(0));
		sprite = new a_2(new c[] { recoverAnim });
		sprite.i(3);
	}

	public void attachTo(d host) {
		host.a(sprite);
		sprite.d(100f, 60f);
		sprite.a(false);
	}

	public void show() {
		sprite.a(true);
	}

	public void hide() {
		sprite.a(false);
	}
}
