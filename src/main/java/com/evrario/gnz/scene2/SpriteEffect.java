/*
 * Uses the same base class and i(4) call as SkillSprite, without DEFAULT_SPRITE.
 */
package com.evrario.gnz.scene2;

import com.solbelor.glengine3d.d.j.a.b.a.c;

public class SpriteEffect extends com.solbelor.glengine3d.d.j.a.b.a_2 {

	public SpriteEffect(c[] textureOption) {
		super(textureOption);
		i(4);
	}

}
