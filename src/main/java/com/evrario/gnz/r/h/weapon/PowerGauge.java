/*
 * Holds one bitmap-font label from NumberSprites under a root node. setLevel writes "l" plus the
 * level, so level 3 becomes "l3".
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.numbers.NumberSprites;

/** Shows the weapon level as bitmap-font text. */
public class PowerGauge {
	private d root = new d();
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel bar;

	public PowerGauge() {
		buildBar();
	}

	private void buildBar() {
		bar = NumberSprites.newBlueDigitFont();
		root.a(bar);
		bar.b(0.7f);
		bar.d(0, -2);
		bar.a("0");
		bar.i(3);
	}

	public void setLevel(int level) {
		bar.a("l" + level);
	}

	public void clearLevel(int level) {

	}

	public d getRoot() {
		return root;
	}
}
