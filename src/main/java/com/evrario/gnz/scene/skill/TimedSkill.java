/*
 * Adds the timer, which each subclass must assign before apply starts it.
 */
package com.evrario.gnz.scene.skill;

public abstract class TimedSkill extends Skill {
	protected SkillTimer timer;

	public TimedSkill(com.evrario.gnz.hero.skill.Skill skill) {
		super(skill);

	}
}
