/*
 * Frame sprite that calls i(4) on creation and shares one static a_2 instance, DEFAULT_SPRITE.
 */
package com.evrario.gnz.scene2;

import com.solbelor.glengine3d.d.j.a.b.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.a.c;

public class SkillSprite extends com.solbelor.glengine3d.d.j.a.b.a_2 {

	public final static a_2 DEFAULT_SPRITE = new a_2(11);

	public SkillSprite(c[] textureOption) {
		super(textureOption);
		i(4);
	}

}
