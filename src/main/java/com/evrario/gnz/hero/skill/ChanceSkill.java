/*
 * Chance skill whose rate is a fraction, not a percentage: (5 + 0.1 * level) / 100, so level 10
 * gives 0.06.
 */
package com.evrario.gnz.hero.skill;

public class ChanceSkill extends Skill{
	
	public float getBaseValue() {
		return 5f;
	}

	//概率
	public float calculateRate() {
		return ((5 + (float)0.1 * getLevel()) / 100);
	}

	protected ChanceSkill() {
		super(SkillType.SKILL_GETENERGY, 0, null);
	}

}
