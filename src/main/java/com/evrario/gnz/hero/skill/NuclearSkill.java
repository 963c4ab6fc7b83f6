/*
 * Nuclear skill whose damage is level * 4 + 15, so level 5 gives 35.
 */
package com.evrario.gnz.hero.skill;

public class NuclearSkill extends Skill{

	public int calculateDamage() {
		return getLevel()*4+15;
	}

	public NuclearSkill(long cooldown) {
		super(SkillType.SKILL_NUCLEAR, cooldown,"wx_role_skill_nuclear_bomb");
	}

}
