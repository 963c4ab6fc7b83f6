/*
 * Applies the same child settings as ShowHideTriple but sets root before the children, and both
 * show and hide first pass a marker string to the engine's a_2.b.
 */
package com.evrario.gnz.effect.boss;

import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.a_2;

public class ShowSuperEffect {
	private a_2 front;
	private a_2 middle;
	private a_2 back;
	private d root = new d();

	public void show() {
		com.solbelor.glengine3d.b.a_2.b("show super=====>");
		root.a(true);
		front.b(new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
		front.a(true);
		middle.a(true);
		back.a(false);
	}

	public void hide() {
		com.solbelor.glengine3d.b.a_2.b("hide super=====>");
		root.a(false);
	}
}
