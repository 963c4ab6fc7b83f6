/*
 * Armor skill whose armor value is 10 + 0.5 * level, so level 4 gives 12.
 */
package com.evrario.gnz.hero.skill;

public class ArmorSkill extends Skill {
	
	//护甲值。
	public float calculateArmor() {
		return 10 + 0.5f * getLevel();
	}

	protected ArmorSkill() {
		super(SkillType.SKILL_MONEYFIRST, 0, null);
	}

}
