/*
 * Power skill with a fixed radius of 2, range of 3 and speed of 1.5. Its damage is 5 + 0.3 *
 * level, so level 10 gives 8.
 */
package com.evrario.gnz.hero.skill;

public class PowerSkill extends Skill{

	public float calculateDamage() {
		return 5 + getLevel() * 0.3f;
	}
	
	public float getRadius() {
		return 2;
	}
	
	public float getRange() {
		return 3;
	}
	
	public float getSpeed() {
		return 1.5f;
	}

	protected PowerSkill() {
		super(SkillType.SKILL_FRENZY, 0, null);
	}

}
