/*
 * Applies power and shoot-speed buffs for calculateAuraDamage seconds, from a timer built in the
 * constructor and passed to the scene by attach. onEnd sends the reciprocal of each value sent at
 * start.
 */
package com.evrario.gnz.scene.skill;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.hero.skill.Skill.SkillType;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.resource.AssetLoader;

public class SuperBulletSkill extends TimedSkill {

	private float duration8;
	private float fireRate;
	private float moveSpeed;

	public SuperBulletSkill(com.evrario.gnz.hero.skill.AuraSkill as) {
		super(as);

		duration8 = as.calculateAuraDamage();
		fireRate = as.getScale();
		moveSpeed = as.getDuration();

		timer = new SkillTimer(new SkillCallback() {
			public void onStart() {
				BattleEvents.dispatchTouchEvent(SkillType.SKILL_SUPERBULLET);

				BattleEvents.buffPower(true, moveSpeed);
				// A fireRate of 0.5 sends 2 here and 0.5 at the end; a moveSpeed of 1.5 sends 1.5
				// now and about 0.667 at the end.
				BattleEvents.buffShootSpeed(true, 1.0f / fireRate);

			}

			public void onEnd() {
				BattleEvents.endSkill(SkillType.SKILL_SUPERBULLET);

				// undo the buffs applied in onStart
				BattleEvents.buffPower(false, 1.0f / moveSpeed);
				BattleEvents.buffShootSpeed(false, fireRate);
			}
		});

	}

	public void attach(d scene) {
		scene.a(timer);
	}

	@Override
	protected void apply(BattleContext context) {

		timer.start((long) (duration8 * 1000));

		AssetLoader.superBulletSkillAsset.a();

	}
}
