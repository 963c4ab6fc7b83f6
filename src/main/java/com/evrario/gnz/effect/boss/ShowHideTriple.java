/*
 * show sets front, middle and root true and back false, and gives front state key 1; hide resets
 * only root, so the child settings persist until the next show.
 */
package com.evrario.gnz.effect.boss;

import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.a_2;

public class ShowHideTriple {
	private a_2 front;
	private a_2 middle;
	private a_2 back;
	private d root = new d();

	public void show() {
		front.a(true);
		front.b(new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
		middle.a(true);
		back.a(false);
		root.a(true);
	}

	public void hide() {
		root.a(false);
	}
}
