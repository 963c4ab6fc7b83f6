/*
 * Holds the steel-armor buff for calculateShield seconds. The timer is built in the constructor,
 * so attach works right after construction. apply starts the timer, which dispatches the touch
 * event and turns the buff on, and then calls the asset's a.
 */
package com.evrario.gnz.scene.skill;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.hero.skill.Skill.SkillType;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.resource.AssetLoader;

public class SteelArmorSkill extends TimedSkill {

	private float duration7;

	public void attach(d scene) {
		scene.a(timer);
	}

	public SteelArmorSkill(com.evrario.gnz.hero.skill.ShieldSkill hs) {
		super(hs);
		duration7 = hs.calculateShield();

		timer = new SkillTimer(new SkillCallback() {

			public void onStart() {
				BattleEvents.dispatchTouchEvent(SkillType.SKILL_STEELARMOR);
				BattleEvents.buffSteelArmor(true);

			}

			public void onEnd() {
				BattleEvents.endSkill(SkillType.SKILL_STEELARMOR);
				BattleEvents.buffSteelArmor(false);
			}
		});

	}

	@Override
	protected void apply(BattleContext context) {

		timer.start((long) (duration7 * 1000));

		AssetLoader.steelArmorSkillAsset.a();

	}
}
