/*
 * Builds one Bonus per BonusType once, when the class loads, and serves them by type from a static
 * map.
 */
package com.evrario.gnz.r.bonus;

import com.evrario.gnz.r.bonus.Bonus.BonusType;
import com.evrario.gnz.numbers.NumberSprites;

import java.util.HashMap;

public class BonusRegistry {
	private static HashMap<BonusType, Bonus> bonusByType = new HashMap<>();
	/**
	 * One row per BonusType constant, matched by ordinal index; all seven rows use the same prefix
	 * and range.
	 */
	private static String[][] defaultAnimations = { NumberSprites.buildFrameNames(0, 16, "buff_add"),
			NumberSprites.buildFrameNames(0, 16, "buff_add"), NumberSprites.buildFrameNames(0, 16, "buff_add"),
			NumberSprites.buildFrameNames(0, 16, "buff_add"), NumberSprites.buildFrameNames(0, 16, "buff_add"),
			NumberSprites.buildFrameNames(0, 16, "buff_add"), NumberSprites.buildFrameNames(0, 16, "buff_add") };
	static {
		BonusType[] values = BonusType.values();
		for (int i = 0; i < values.length; i++) {
			Bonus bonus = new Bonus(values[i]);
			bonus.setFrames(NumberSprites.buildFrameNames(0, 7, "buff_bottom_effct"));
			// defaultAnimations must have at least as many rows as BonusType has constants. An
			// added constant without a row throws ArrayIndexOutOfBoundsException during static
			// initialization.
			bonus.setAnimations(defaultAnimations[i]);
			bonusByType.put(values[i], bonus);
		}
	}

	public static Bonus getBonus(BonusType type) {
		return bonusByType.get(type);
	}
}
