/*
 * show passes true to a on front and root and gives front state key 1; hide passes false to back
 * and root, never to front.
 */
package com.evrario.gnz.effect.boss;

import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.a_2;

public class ShowHidePair {
	private a_2 front;
	private a_2 back;
	private d root = new d();

	public void show() {
		front.a(true);
		front.b(new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
		root.a(true);
	}

	public void hide() {
		back.a(false);
		root.a(false);
	}
}
