/*
 * Fireball skill. Damage is level / 10 + 3 with integer division, so level 25 gives 5; range is
 * level + 10, so level 25 gives 35.
 */
package com.evrario.gnz.hero.skill;

public class FireballSkill extends Skill {

	public int calculateDamage() {
		return getLevel()/10+3;
	}
	
	
	public int calculateRange() {
		return getLevel()*1+10;
	}

	public FireballSkill(long cooldown) {
		super(SkillType.SKILL_FIREBALL, cooldown,"wx_role_skill_fireball");
	}

}
