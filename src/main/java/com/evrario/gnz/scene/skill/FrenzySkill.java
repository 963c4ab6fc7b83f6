/*
 * Turns a PowerSkill into a timed frenzy with three stat buffs. Unlike EnergySkill, the timer is
 * created only in attach, so attach must run before start, or apply dereferences a null timer.
 */
package com.evrario.gnz.scene.skill;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.hero.skill.PowerSkill;
import com.evrario.gnz.hero.skill.Skill.SkillType;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.battle.events.BattleEvents;

public class FrenzySkill extends TimedSkill {

	private float duration2;
	private float speedScale;
	private float fireRate;
	private float moveSpeed;

	public FrenzySkill(PowerSkill ps) {
		super(ps);

		duration2 = ps.calculateDamage();
		speedScale = ps.getRange();
		fireRate = ps.getRadius();
		moveSpeed = ps.getSpeed();

	}

	public void attach(d scene) {
		timer = new SkillTimer(new SkillCallback() {

			public void onStart() {
				BattleEvents.dispatchTouchEvent(SkillType.SKILL_FRENZY);
				BattleEvents.buffFrenzy(true);

				// Shoot speed gets the reciprocal of speedScale, and onEnd passes speedScale
				// itself, so 2 gives 0.5 now and 2 at the end. A zero field makes 1.0f / x float
				// infinity, not an exception.
				BattleEvents.buffShootSpeed(true, 1.0f / speedScale);
				BattleEvents.buffPower(true, fireRate);
				BattleEvents.buffCrit(true, moveSpeed);

			}

			public void onEnd() {
				BattleEvents.endSkill(SkillType.SKILL_FRENZY);
				BattleEvents.buffFrenzy(false);

				// undo the buffs applied in onStart
				BattleEvents.buffShootSpeed(false, speedScale);
				BattleEvents.buffPower(false, 1.0f / fireRate);
				BattleEvents.buffCrit(false, 1.0f / moveSpeed);

			}
		});
		scene.a(timer);
	}

	@Override
	protected void apply(BattleContext context) {

		timer.start((long) (duration2 * 1000));

	}

}
