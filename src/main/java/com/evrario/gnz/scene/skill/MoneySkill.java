/*
 * Runs the money skill for calculateArmor seconds. The timer is built only in attach, so attach
 * must come before start. The timer passes 0 to buffBulletCost on start and 1 on end.
 */
package com.evrario.gnz.scene.skill;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.hero.skill.Skill.SkillType;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.resource.AssetLoader;

public class MoneySkill extends TimedSkill {

	private float duration5;

	public MoneySkill(com.evrario.gnz.hero.skill.ArmorSkill as) {
		super(as);

		duration5 = as.calculateArmor();
	}

	public void attach(d scene) {
		timer = new SkillTimer(new SkillCallback() {

			public void onStart() {
				BattleEvents.dispatchTouchEvent(SkillType.SKILL_MONEYFIRST);
				BattleEvents.buffBulletCost(true, 0);

			}

			public void onEnd() {
				BattleEvents.endSkill(SkillType.SKILL_MONEYFIRST);
				BattleEvents.buffBulletCost(false, 1);
			}
		});
		scene.a(timer);
	}

	@Override
	protected void apply(BattleContext context) {

		timer.start((long) (duration5 * 1000));

		// timer.start has already run onStart synchronously, so the touch event is dispatched
		// before this asset call.
		AssetLoader.moneySkillAsset.a();

	}
}
