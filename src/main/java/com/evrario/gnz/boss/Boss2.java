/*
 * Runs a second boss enemy whose body has idle, attack and die animations, with two light sprites,
 * two missile launch effects and a weak point. attackTimer picks attackPhase and enters attack.
 * Every attack entry sets missileTimer to 1000 and starts it, and its runnable returns to idle.
 * Health bands at 80%, 60% and 40% of maxHealth decide which missile effects are shown, which hit
 * box gets new bounds and how many smoke points spawn. Callbacks on the animations restore the
 * idle body and launch a missile when each effect is passed true.
 */
package com.evrario.gnz.boss;

import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b.a.d;
import com.evrario.gnz.boss.attack.Boss2Attack;
import com.evrario.gnz.effect.AttackSmokeManager;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.r.collision.HitArea;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.weapon.WeaponManager;

public class Boss2 extends BossBase {
	private static final com.solbelor.glengine3d.d.j.a.b.a.a_2 IDLE_ANIM = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);

	private static final com.solbelor.glengine3d.d.j.a.b.a.a_2 ATTACK_ANIM = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2);

	private static final com.solbelor.glengine3d.d.j.a.b.a.a_2 DIE_ANIM = new com.solbelor.glengine3d.d.j.a.b.a.a_2(3);

	private CountdownTimer attackTimer;

	private CountdownTimer missileTimer;

	/**
	 * Chosen by attackTimer's runnable just before entering attack. Only onEnterAttack and
	 * onExitAttack read it, and only at or above 80% health.
	 */
	private int attackPhase = 0;

	private int frameCounter;

	private a_2 body;

	private Boss2Attack weakPoint;

	private a_2[] missileEffects;

	/**
	 * Accumulator for updateDie, reset to 0 in onEnterDie.
	 */
	private int chargeTime = 0;

	@Override
	protected void init() {
		buildBody();
		// Max health comes from row 1 of HEALTH_TABLE at the current wave index.
		setMaxHealth(HEALTH_TABLE[1][BattleEvents.getWaveIndex()]);
		loadCycles();
		setCyclesPosition(0, -92);

		// onEnterIdle starts this timer. Its runnable draws attackPhase from e.a_2.a(0, 2) before
		// entering attack, so onEnterAttack sees the new value.
		attackTimer = new CountdownTimer(5000, new Runnable() {
			public void run() {
				attackPhase = com.solbelor.glengine3d.e.a_2.a(0, 2);
				enterAttackState();

			}
		});
		addTimer(attackTimer);
		missileTimer = new CountdownTimer(1000, new Runnable() {
			public void run() {
				enterIdleState();
			}
		});
		addTimer(missileTimer);
		a(100, 100);
	}

	private void buildBody() {

		c shadow = new c(
				TextureRegistry.findRegion("boss2_shadow"));
		a(shadow);
		shadow.d(0, -20);

		com.solbelor.glengine3d.d.j.a.b.a.c idleAnim = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 2, "boss2"), IDLE_ANIM);

		com.solbelor.glengine3d.d.j.a.b.a.c attackAnim = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 4, "boss2_main_attack"),
				ATTACK_ANIM);

		com.solbelor.glengine3d.d.j.a.b.a.c dieAnim = new com.solbelor.glengine3d.d.j.a.b.a.c(
				new com.solbelor.glengine3d.f.g.c[] { TextureRegistry.findRegion("boss2_die") }, DIE_ANIM);

		// The callback registered on the attack animation puts body back on IDLE_ANIM. It starts
		// the weak point only while health is at least 250, which is a fixed value and not a
		// fraction of maxHealth.
		attackAnim.a(new d() {

			@Override
			public void a() {
				body.b(IDLE_ANIM);
				if (health >= 250) {
					weakPoint.startAttack();
				} else {
					weakPoint.stopAttack();
				}
			}
		});

		body = new a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { idleAnim, attackAnim, dieAnim });
		body.i(2);
		a(body);

		c leftLight = new c(
				TextureRegistry.findRegion("boss2_light"));
		a(leftLight);
		leftLight.d(-50, -110);

		c rightLight = new c(
				TextureRegistry.findRegion("boss2_light"));
		a(rightLight);
		rightLight.d(50, -110);
		// G() is called only on the right light; the left light is left as created.
		rightLight.G();

		missileEffects = new a_2[2];
		com.solbelor.glengine3d.d.j.a.b.a.c missileAnim0 = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 7, "boss2_missile_attack_eff"),
				new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));

		missileEffects[0] = new a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { missileAnim0 });
		missileEffects[0].i(2);

		// Each missile effect's callback passes false to its effect, spawns one missile at the
		// effect's x() and y(), and calls b on that missile with e.a_2.a(5, -5) and 0.1f. Effect 0
		// sits at -100 and effect 1 at 100.
		missileAnim0.a(new d() {

			@Override
			public void a() {
				missileEffects[0].a(false);
				WeaponManager.spawnBoss2Missile(
						missileEffects[0].x(), missileEffects[0].y())
						.b(com.solbelor.glengine3d.e.a_2.a(5, -5), 0.1f);
			}
		});
		a(missileEffects[0]);
		missileEffects[0].d(-100, 50);
		// Both effects start with a(false); onEnterAttack passes true to choose which ones launch.
		missileEffects[0].a(false);

		com.solbelor.glengine3d.d.j.a.b.a.c missileAnim1 = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 7, "boss2_missile_attack_eff"),
				new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));

		missileEffects[1] = new a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { missileAnim1 });
		missileEffects[1].i(2);

		missileAnim1.a(new d() {

			@Override
			public void a() {
				missileEffects[1].a(false);
				WeaponManager.spawnBoss2Missile(
						missileEffects[1].x(), missileEffects[1].y())
						.b(com.solbelor.glengine3d.e.a_2.a(5, -5), 0.1f);
			}
		});
		a(missileEffects[1]);
		missileEffects[1].a(false);
		missileEffects[1].d(100, 50);

		// The weak point's runnable is empty. It is switched only by startAttack and stopAttack
		// from the attack animation callback.
		weakPoint = new Boss2Attack(new Runnable() {

			@Override
			public void run() {
			}
		});
		a(weakPoint);
		weakPoint.d(5, -230);

		// add minions to minion collection
		setLevel(4);
		// setLevel stores 4 in minionCount, so addMinions inserts four HitArea entries.
		addMinions(minionCount);

	}

	@Override
	protected void onEnterIdle() {
		b(0, 2);
		body.b(IDLE_ANIM);

		attackTimer.start();

	}

	@Override
	protected void updateIdle() {

		// Keeps y() between 300 and 350: below 300 it calls b(0, 2), above 350 it calls b(0, -2),
		// and inside the band it makes no call.
		if (y() < 300) {
			b(0, 2);
		} else if (y() > 350) {
			b(0, -2);
		}

		updateHitBoxes();
	}

	@Override
	protected void onExitIdle() {
		b(0, 0);

	}

	@Override
	protected void onEnterAttack() {

		// Bands are tested in order, so a boundary value takes the first match. With maxHealth
		// 1000: 800 takes the first band, 700 shows both effects, 500 shows only effect 1, and 300
		// shows neither.
		if (health >= maxHealth * 0.8) {
			if (attackPhase == 0) {
				body.b(ATTACK_ANIM);
				missileTimer.setDuration(1000);
				missileTimer.start();
			} else {
				missileEffects[0].a(true);
				missileEffects[1].a(true);
				missileTimer.setDuration(1000);
				missileTimer.start();
			}

		} else if (health >= maxHealth * 0.6 && health <= maxHealth * 0.8) {
			missileEffects[0].a(true);
			missileEffects[1].a(true);
			missileTimer.setDuration(1000);
			missileTimer.start();
		} else if (health >= maxHealth * 0.4 && health <= maxHealth * 0.6) {
			missileEffects[0].a(false);
			missileEffects[1].a(true);
			missileTimer.setDuration(1000);
			missileTimer.start();
		} else {
			missileEffects[0].a(false);
			missileEffects[1].a(false);
			missileTimer.setDuration(1000);
			missileTimer.start();
		}

	}

	@Override
	protected void updateAttack() {

	}

	@Override
	protected void onExitAttack() {
		// hitWall(42) follows only the ATTACK_ANIM attack, that is, attackPhase 0 at or above 80%
		// health.
		if (health >= maxHealth * 0.8) {
			if (attackPhase == 0) {
				BattleEvents.hitWall(42.0f);
			}
		}

	}

	@Override
	protected void onEnterDie() {

		attackTimer.stop();
		missileTimer.stop();
		chargeTime = 0;

		// The reward is row 1 of REWARD_TABLE at the current wave index and is added once per
		// entry to the die state.
		BattleEvents.addReward(REWARD_TABLE[1][BattleEvents.getWaveIndex()]);
	}

	@Override
	protected void updateDie() {

		// chargeTime grows by d.h.a_2.a() on each call. The call that takes it to 2000 or past
		// switches to DIE_ANIM, and the next call exits.
		if (chargeTime < 2000) {
			AttackSmokeManager.spawnRandom(
					x() + com.solbelor.glengine3d.e.a_2.a(-50, 50),
					y() + com.solbelor.glengine3d.e.a_2.a(-50, 50));
			chargeTime += com.solbelor.glengine3d.d.h.a_2.a();
			beginRecovery();

			if (chargeTime >= 2000) {
				body.b(DIE_ANIM);
			}
		} else {
			exitCurrentState();
		}

	}

	@Override
	protected void onExitDie() {

	}

	@Override
	protected void updateEffects() {
		// frameCounter cycles from 0 to 23, so smoke spawns on every sixth call. The tiers add up:
		// below 40% all three blocks run, giving 1 + 2 + 3 = 6 smoke puffs per spawn.
		if (frameCounter % 24 == 0) {
			frameCounter = 0;
		}

		if (health <= maxHealth * 0.8) {
			// phase steps from 1 to 4 across the three tiers, so each setCyclesPosition shift runs
			// once, even when a single hit crosses several bands.
			if (phase == 1) {
				setCyclesPosition(x() - 92, y() + 50);
				phase++;
			}

			if (frameCounter == 0 || frameCounter % 6 == 0) {
				AttackSmokeManager.spawnSmoke(1,
						x() + com.solbelor.glengine3d.e.a_2.a(-5, 5), y()
						- com.solbelor.glengine3d.e.a_2.a(92, 94));
			}
		}

		if (health <= maxHealth * 0.6) {
			if (phase == 2) {
				setCyclesPosition(x() + 92, y() + 50);
				phase++;
			}
			if (frameCounter == 0 || frameCounter % 6 == 0) {
				AttackSmokeManager.spawnSmoke(1,
						x() + com.solbelor.glengine3d.e.a_2.a(-5, 5), y()
						- com.solbelor.glengine3d.e.a_2.a(92, 94));
				AttackSmokeManager.spawnSmoke(1,
						x() - com.solbelor.glengine3d.e.a_2.a(95, 98), y()
						+ com.solbelor.glengine3d.e.a_2.a(43, 46));
			}
		}

		if (health <= maxHealth * 0.4) {
			if (phase == 3) {
				setCyclesPosition(x() - 2, y() + 60);
				phase++;
			}

			if (frameCounter == 0 || frameCounter % 6 == 0) {
				AttackSmokeManager.spawnSmoke(1,
						x() + com.solbelor.glengine3d.e.a_2.a(-5, 5), y()
						- com.solbelor.glengine3d.e.a_2.a(92, 94));
				AttackSmokeManager.spawnSmoke(1,
						x() - com.solbelor.glengine3d.e.a_2.a(95, 98), y()
						+ com.solbelor.glengine3d.e.a_2.a(43, 46));
				AttackSmokeManager.spawnSmoke(1,
						x() + com.solbelor.glengine3d.e.a_2.a(93, 96), y()
						+ com.solbelor.glengine3d.e.a_2.a(43, 46));
			}
		}

		frameCounter++;

	}

	@Override
	protected void onHit() {
		b(1, 0, 0, 1);
	}

	@Override
	protected void onRecovered() {
		b(1, 1, 1, 1);

	}

	@Override
	public void updateHitBoxes() {
		super.updateHitBoxes();

		// Only one of four hit boxes gets new bounds per call. With maxHealth 1000 and health 500,
		// the 800 and 600 tests fail and the 400 test passes, so index 2 is placed at x() + 75.
		if (health >= maxHealth * 0.8) {
			hitBoxes.get(0).setBounds(x() - 10, y() - 100, 20, 20);
		} else if (health >= maxHealth * 0.6) {
			hitBoxes.get(1).setBounds(x() - 105, y() + 30, 22, 22);
		} else if (health >= maxHealth * 0.4) {
			hitBoxes.get(2).setBounds(x() + 75, y() + 30, 22, 22);
		} else {
			hitBoxes.get(3).setBounds(x() - 25, y() + 20, 55, 40);
		}

	}

	@Override
	public void addMinions(int count) {
		super.addMinions(count);

		// One HitArea of type 10 owned by this boss is inserted count times, at indices 0 to
		// count-1.
		HitArea hitArea = new HitArea(0, 0, 0, 0);
		hitArea.setType(10);
		hitArea.setOwner(this);

		for (int i = 0; i < count; i++) {
			hitBoxes.add(i, hitArea);
		}
	}

	@Override
	public void showMinions(int count) {
		super.showMinions(count);
		for (int i = 0; i < count; i++) {
			// The first count entries of hitBoxes are registered with CollisionManager here and
			// removed in hideMinions.
			CollisionManager.getInstance().addObject(hitBoxes.get(i));
		}
	}

	@Override
	public void hideMinions(int count) {
		super.hideMinions(count);
		for (int i = 0; i < count; i++) {
			CollisionManager.getInstance().removeObject(hitBoxes.get(i));
		}
	}

	@Override
	public int getMinionCount() {
		// The superclass result is discarded, and the minionCount stored by setLevel is returned.
		super.getMinionCount();
		return minionCount;
	}

	public void setLevel(int level) {
		this.minionCount = level;
	}
}
