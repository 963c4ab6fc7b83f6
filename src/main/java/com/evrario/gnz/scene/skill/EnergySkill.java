/*
 * Builds a timed recover-percent buff from a ChanceSkill. The constructor creates the timer, whose
 * onStart and onEnd dispatch events and switch the buff on and off. attach passes that timer to
 * the scene, and apply starts it for getBaseValue seconds.
 */
package com.evrario.gnz.scene.skill;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.resource.AssetLoader;

public class EnergySkill extends TimedSkill {

	private float duration3;

	public EnergySkill(com.evrario.gnz.hero.skill.ChanceSkill cs) {
		super(cs);

		duration3 = cs.getBaseValue();

		timer = new SkillTimer(new SkillCallback() {

			public void onStart() {
				AssetLoader.energySkillAsset.d();

				BattleEvents.dispatchTouchEvent(cs.getType());

				BattleEvents.buffRecoverPercent(true, cs.calculateRate());
			}

			public void onEnd() {
				AssetLoader.energySkillAsset.f();

				BattleEvents.endSkill(cs.getType());

				BattleEvents.buffRecoverPercent(false, 0);
			}
		});

	}

	public void attach(d scene) {
		scene.a(timer);
	}

	@Override
	protected void apply(BattleContext context) {

		// The cast to long truncates the milliseconds, so 2.5 seconds gives 2500 ms and 2.0005
		// seconds gives 2000 ms.
		timer.start((long) (duration3 * 1000));

	}
}
