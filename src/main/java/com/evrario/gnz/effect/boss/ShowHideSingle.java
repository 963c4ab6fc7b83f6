/*
 * show passes true to sprite and root and gives sprite state key 1; hide resets root alone,
 * leaving sprite as show set it.
 */
package com.evrario.gnz.effect.boss;

import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.a_2;

public class ShowHideSingle {
	private a_2 sprite;
	private d root = new d();

	public void show() {
		sprite.a(true);
		sprite.b(new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
		root.a(true);
	}

	public void hide() {
		root.a(false);
	}
}
