/*
 * Ice skill. Its slow factor is 3 + 0.1 * level, and its duration is 5 + level truncated to int,
 * so level 3 gives 3.3 and 8.
 */
package com.evrario.gnz.hero.skill;

public class IceSkill extends Skill {
	
	public float calculateSlowFactor() {
		return 3 + 0.1f * getLevel();
	}
	
	public int calculateDuration() {
		return (int)(5 + 1f * getLevel());
	}

	public IceSkill(long cooldown) {
		super(SkillType.SKILL_ICE, cooldown,"wx_role_skill_ice");
	}

}
