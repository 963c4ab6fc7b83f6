/*
 * Fires a one-shot scatter effect for the fireball skill, with no timer. The constructor copies
 * the damage as the burst count and also copies the range. apply configures and starts the effect,
 * then dispatches the fireball touch event.
 */
package com.evrario.gnz.scene.skill;

import com.evrario.gnz.hero.skill.Skill.SkillType;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.effect.boss.ScatterEffect;
import com.evrario.gnz.battle.events.BattleEvents;

public class FireballSkill extends Skill {

	public int level;
	public float range;
	public ScatterEffect fireball;

	public FireballSkill(com.evrario.gnz.hero.skill.FireballSkill fs) {
		super(fs);
		this.level = fs.calculateDamage();
		this.range = fs.calculateRange();

		fireball = new ScatterEffect();
	}

	public ScatterEffect getFireball() {
		return fireball;
	}

	@Override
	protected void apply(BattleContext context) {
		fireball.setMaxBursts(level);
		fireball.start(425, 240, range);
		BattleEvents.dispatchTouchEvent(SkillType.SKILL_FIREBALL);
	}

}
