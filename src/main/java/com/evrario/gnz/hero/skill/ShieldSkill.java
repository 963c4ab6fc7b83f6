/*
 * Shield skill whose shield value is 5 + 0.1 * level, so level 10 gives 6.
 */
package com.evrario.gnz.hero.skill;

public class ShieldSkill extends Skill{

	//护盾值
	public float calculateShield() {
		return 5 + 0.1f * getLevel();
	}

	protected ShieldSkill() {
		super(SkillType.SKILL_STEELARMOR, 0, null);
	}
	

}
