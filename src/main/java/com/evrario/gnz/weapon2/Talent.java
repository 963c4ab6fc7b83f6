/*
 * Models one gun talent: a base value, a per-level growth and a current level, with its value
 * computed on demand as base plus growth times level. Gun.applyUpgrade sets the level, and Gun
 * reads getValue for its rates. The constructor fixes the icon and label through two static
 * switches.
 */
package com.evrario.gnz.weapon2;

import com.evrario.gnz.numbers.SecureFloat;
import com.evrario.gnz.numbers.SecureInt;

public class Talent {
	public final TalentType type;
	private SecureFloat baseValue = new SecureFloat(0);
	public final float growth;
	private SecureInt level = new SecureInt(0);
	private String iconName;
	private String description;

	/**
	 * Icon and label are resolved once here, so they follow the type given at construction.
	 */
	public Talent(TalentType talentType, float value, float g) {
		type = talentType;
		baseValue.setValue(value);
		growth = g;
		iconName = getIconName(type);
		description = getDescription(type);
	}

	public void setLevel(int l) {
		level.setValue(l);
	}

	public int getLevel() {
		return level.getValue();
	}

	public float getValue() {
		return getValueAtLevel(getLevel());
	}

	public float getBaseValue() {
		return baseValue.getValue();
	}

	public void setBaseValue(float value) {
		baseValue.setValue(value);
	}

	/**
	 * Example: base 0.1, growth 0.02 and level 5 give 0.1 + 0.02 × 5 = 0.2.
	 */
	public float getValueAtLevel(int level) {
		return baseValue.getValue() + growth * level;
	}

	public static String getIconName(TalentType talentType) {
		String iconName;
		// TALENT_DODGE and TALENT_CRAZE have no case here and get the default icon, the same one
		// as TALENT_PIERCE; a null type throws on the switch.
		switch (talentType) {
			case TALENT_CRIT :
				iconName = "wx_talent_doubleHurt_new";
				break;
			case TALENT_PIERCE :
				iconName = "wx_talent_penetrate_new";
				break;
			case TALENT_STUN :
				iconName = "wx_talent_stun_new";
				break;
			case TALENT_SPEED :
				iconName = "wx_talent_firingRate";
				break;
			case TALENT_POWER :
				iconName = "wx_talent_biggerDamage_new";
				break;
			case TALENT_GREED :
				iconName = "wx_talent_greedy";
				break;
			case TALENT_DEAD :
				iconName = "wx_talent_kill";
				break;
			case TALENT_SOLID :
				iconName = "wx_talent_firm_new";
				break;
			case TALENT_REVENGE :
				iconName = "wx_talent_hurt_back_new";
				break;
			default :
				iconName = "wx_talent_penetrate_new";
				break;
		}
		return iconName;
	}

	public static String getDescription(TalentType talentType) {
		String description;
		// Covers all eleven types; the default branch gives an empty string.
		switch (talentType) {
			case TALENT_CRIT :
				description = "暴击";
				break;
			case TALENT_PIERCE :
				description = "穿透";
				break;
			case TALENT_STUN :
				description = "击晕";
				break;
			case TALENT_SPEED :
				description = "射速增强";
				break;
			case TALENT_POWER :
				description = "伤害加深";
				break;
			case TALENT_GREED :
				description = "贪婪";
				break;
			case TALENT_DEAD :
				description = "致死";
				break;
			case TALENT_SOLID :
				description = "坚固";
				break;
			case TALENT_REVENGE :
				description = "回击";
				break;
			case TALENT_DODGE :
				description = "闪避";
				break;
			case TALENT_CRAZE :
				description = "狂暴";
				break;
			default :
				description = "";
				break;
		}
		return description;
	}
}
