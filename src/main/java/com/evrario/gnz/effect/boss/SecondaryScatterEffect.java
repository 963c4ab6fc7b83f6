/*
 * Drops one terminator bomb at the Skill screen center per start call; running is never set, so
 * the inherited timed bursts stay off.
 */
package com.evrario.gnz.effect.boss;

import com.evrario.gnz.scene.skill.Skill;

public class SecondaryScatterEffect extends ScatterEffect {

	@Override
	public void start(float range, float rotation, float scale) {
		a(true);
		originX = Skill.screenWidth;
		originY = Skill.screenHeight;
		playBurst(scale);
	}

	@Override
	protected void playBurst(float scale) {
		EffectFactory.createTerminatorEffect().launch(host, originX, originY,
				scale);
	}
}
