/*
 * Static pool of gold-digit labels. init must run before obtain or recycle, since both read pool.
 */
package com.evrario.gnz.scene2;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.solbelor.glengine3d.g.b;
import com.evrario.gnz.numbers.NumberSprites;

public class EffectPool {
	private static b<BitmapFontLabel> pool;

	public static void init() {
		pool = new b<BitmapFontLabel>();
	}

	/**
	 * A label made here goes to effectScene.a once, when it is created; each obtain then calls d
	 * on the label it returns.
	 */
	public static BitmapFontLabel obtain(b_2 effectScene) {
		// grow the pool by one when it is empty
		if (pool.a()) {
			BitmapFontLabel obj = NumberSprites.goldDigitFont();
			pool.a(obj);
			effectScene.a(obj);
		}
		BitmapFontLabel effect = pool.b();
		effect.d();
		return effect;
	}

	public static void recycle(BitmapFontLabel effect) {
		pool.b(effect);
	}
}
