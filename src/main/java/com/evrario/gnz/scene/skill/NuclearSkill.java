/*
 * Fires a one-shot SecondaryScatterEffect for the nuclear skill, with no timer. The value from
 * calculateDamage is passed as the effect's third start argument, next to the fixed 425 and 240,
 * and then the nuclear touch event is dispatched.
 */
package com.evrario.gnz.scene.skill;

import com.evrario.gnz.hero.skill.Skill.SkillType;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.effect.boss.SecondaryScatterEffect;
import com.evrario.gnz.battle.events.BattleEvents;

public class NuclearSkill extends Skill {

	public float duration6;

	public SecondaryScatterEffect nuclearEffect;

	public NuclearSkill(com.evrario.gnz.hero.skill.NuclearSkill js) {
		super(js);
		this.duration6 = js.calculateDamage();

		nuclearEffect = new SecondaryScatterEffect();
	}

	public SecondaryScatterEffect getNuclearEffect() {
		return nuclearEffect;
	}

	@Override
	protected void apply(BattleContext context) {
		// start nuclear
		nuclearEffect.start(425, 240, duration6);
		BattleEvents.dispatchTouchEvent(SkillType.SKILL_NUCLEAR);
	}

}
