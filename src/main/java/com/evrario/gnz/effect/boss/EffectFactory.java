/*
 * Builds the two boss bomb effects: each pairs a fall frame set with an explosion frame set, keyed
 * by the bomb class's STATE_FALL and STATE_EXPLODE constants, and hands them to the constructor
 * with the fall set first.
 */
package com.evrario.gnz.effect.boss;

import com.solbelor.glengine3d.d.j.a.b.a.c;
import com.evrario.gnz.numbers.NumberSprites;

public class EffectFactory {

	/**
	 * Every call builds new instances, so each burst gets its own bomb.
	 */
	public static final FallingBomb createHellMessagerEffect() {
		c explode = new c(
				NumberSprites.loadFrameSprites(0, 7,
						"effect_hell_messager_explosion"),
				FallingBomb.STATE_EXPLODE);
		c fall = new c(NumberSprites.loadFrameSprites(0,
				2, "effect_hell_messager_fall"), FallingBomb.STATE_FALL);

		return new FallingBomb(new c[] { fall, explode });
	}

	public static final NuclearBlast createTerminatorEffect() {
		c explode = new c(
				NumberSprites.loadFrameSprites(0, 14,
						"effect_terminator_explosion"),
				NuclearBlast.STATE_EXPLODE);
		c fall = new c(NumberSprites.loadFrameSprites(0,
				0, "effect_terminator_fall"), NuclearBlast.STATE_FALL);
		return new NuclearBlast(new c[] { fall, explode });
	}
}
