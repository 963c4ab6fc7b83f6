/*
 * Aura skill with a fixed scale of 0.5 and a duration of 3. Its damage is 5 + 0.4 * level, so
 * level 10 gives 9.
 */
package com.evrario.gnz.hero.skill;

//光环
public class AuraSkill extends Skill {

	public float getScale() {
		return 0.5f;
	}
	
	public float getDuration() {
		return 3f;
	}
	
	// 伤害
	public float calculateAuraDamage() {
		return 5.0f + 0.4f * getLevel();
	}
	
	protected AuraSkill() {
		super(SkillType.SKILL_SUPERBULLET, 0, null);
	}
	

}
