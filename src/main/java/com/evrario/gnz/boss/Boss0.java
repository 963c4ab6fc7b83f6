/*
 * Runs one boss enemy made of a shadow, two guns with fire effects, a two-animation body and two
 * side smoke emitters. init builds these parts, sets max health from row 0 of HEALTH_TABLE at the
 * current wave index, and wires three timers. bulletTimer's runnable enters attack, volleyTimer's
 * runnable returns to idle, and flashTimer fires one bullet from each gun and restarts itself.
 * Health bands at 70% and 40% of maxHealth choose the side-emitter setup, the hit box that gets
 * new bounds, and the amount of smoke. On death the boss spawns smoke, switches the body to
 * DIE_ANIM and removes its hit areas from CollisionManager.
 */
package com.evrario.gnz.boss;

import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.boss.attack.Boss0Attack;
import com.evrario.gnz.effect.AttackSmokeManager;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.r.collision.HitArea;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.weapon.WeaponManager;

public class Boss0 extends BossBase {
	/**
	 * Shared by every Boss0: body starts on IDLE_ANIM in buildBody and switches to DIE_ANIM when
	 * chargeTime reaches 2000 in updateDie.
	 */
	static private final com.solbelor.glengine3d.d.j.a.b.a.a_2 IDLE_ANIM = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);

	static private final com.solbelor.glengine3d.d.j.a.b.a.a_2 DIE_ANIM = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2, 3);

	private CountdownTimer bulletTimer;

	private CountdownTimer volleyTimer;

	private CountdownTimer flashTimer;

	/**
	 * Set on each entry to attack and read again in updateAttack and onExitAttack, so all three
	 * see the same pattern for one attack.
	 */
	private int attackPattern;

	private int frameCounter;

	private a_2 body;

	private c[] guns;

	private a_2[] gunEffects;

	private c shadow;

	private Boss0Attack[] sideEmitters;

	/**
	 * When true, onEnterIdle does not start bulletTimer, and updateIdle takes the branch that ends
	 * in a(false) once y() reaches 680.
	 */
	private boolean retreating;

	/**
	 * Set true once per gun attack in updateAttack, so the dive setup and flashTimer.start run
	 * only once; cleared on entry to and exit from pattern 0.
	 */
	private boolean diving = false;

	private int chargeTime;

	@Override
	protected void init() {
		buildBody();
		// Max health has to be set here, because every health-band check compares against
		// maxHealth.
		setMaxHealth(HEALTH_TABLE[0][BattleEvents.getWaveIndex()]);
		loadCycles();
		setCyclesPosition(30, -10);

		// bulletTimer and volleyTimer form the idle/attack loop: onEnterIdle starts bulletTimer,
		// whose runnable enters attack, and pattern 0 starts volleyTimer, whose runnable goes back
		// to idle.
		bulletTimer = new CountdownTimer(5000,
				new Runnable() {
					public void run() {
						enterAttackState();
					}
				});
		addTimer(bulletTimer);

		volleyTimer = new CountdownTimer(5000, new Runnable() {
			public void run() {
				enterIdleState();
			}
		});
		addTimer(volleyTimer);

		// timer for firing bullets when diving
		flashTimer = new CountdownTimer(200, new Runnable() {
			public void run() {
				// Restarting its own timer inside the runnable makes flashTimer fire again and
				// again until onExitAttack stops it. Each firing spawns one bullet 40 below each
				// gun.
				flashTimer.start();
				WeaponManager.spawnBullet(guns[0].x(),
						guns[0].y() - 40);

				WeaponManager.spawnBullet(guns[1].x(),
						guns[1].y() - 40);
			}
		});
		addTimer(flashTimer);

		a(body.r(), body.s());
		retreating = false;
	}

	private void buildBody() {

		shadow = new c(
				TextureRegistry.findRegion("boss0_shadow"));
		a(shadow);
		shadow.d(0, -20);

		// guns and gunEffects are parallel arrays: index 0 is the left gun at -42 with its fire
		// effect, and index 1 is the right gun at 42.
		guns = new c[2];
		gunEffects = new a_2[2];

		c leftGun = new c(
				TextureRegistry.findRegion("boss0_gun"));
		a(leftGun);
		leftGun.d(-42, -80);

		com.solbelor.glengine3d.d.j.a.b.a.c leftFire = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 1, "boss0_fire"),
				new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));

		a_2 leftFireEffect = new a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { leftFire });
		leftGun.a(leftFireEffect);
		leftFireEffect.d(0, -20);
		// Fire effects start with a(false); updateAttack passes true when a dive begins, and
		// onExitAttack passes false again.
		leftFireEffect.a(false);
		leftFireEffect.i(2);

		guns[0] = leftGun;
		gunEffects[0] = leftFireEffect;

		c rightGun = new c(
				TextureRegistry.findRegion("boss0_gun"));

		a(rightGun);
		rightGun.d(42, -80);

		com.solbelor.glengine3d.d.j.a.b.a.c rightFire = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 1, "boss0_fire"),
				new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
		a_2 rightFireEffect = new a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { rightFire });
		rightGun.a(rightFireEffect);
		rightFireEffect.d(0, -20);
		rightFireEffect.a(false);
		rightFireEffect.i(2);

		guns[1] = rightGun;
		gunEffects[1] = rightFireEffect;

		com.solbelor.glengine3d.d.j.a.b.a.c bodyAnim = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 2, "boss0_body"),
				IDLE_ANIM);

		com.solbelor.glengine3d.d.j.a.b.a.c dieAnim = new com.solbelor.glengine3d.d.j.a.b.a.c(
				new com.solbelor.glengine3d.f.g.c[] { TextureRegistry.findRegion("boss0_die") }, DIE_ANIM);

		body = new a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { bodyAnim, dieAnim });
		body.b(IDLE_ANIM);
		body.i(2);
		a(body);

		sideEmitters = new Boss0Attack[2];

		// Each emitter's runnable spawns one smoke at that emitter's own x() and a fixed 50, so
		// the two emitters smoke at their own x positions.
		sideEmitters[0] = new Boss0Attack(new Runnable() {

			@Override
			public void run() {
				AttackSmokeManager.spawnSmoke(1,
						sideEmitters[0].x(), 50);

			}
		});
		sideEmitters[1] = new Boss0Attack(new Runnable() {

			@Override
			public void run() {
				AttackSmokeManager.spawnSmoke(1,
						sideEmitters[1].x(), 50);

			}
		});
		a(sideEmitters[0]);
		a(sideEmitters[1]);

		sideEmitters[0].d(-40, -20);
		sideEmitters[1].d(40, -20);

		// add minions to minion collection
		setLevel(3);
		addMinions(minionCount);
	}

	@Override
	public void loadCycles() {
		super.loadCycles();
	}

	@Override
	public void setCyclesPosition(float x, float y) {
		super.setCyclesPosition(x, y);
	}

	@Override
	protected void onEnterIdle() {
		b(0, 2);
		shadow.b(0, -1);
		// Skipping bulletTimer while retreating means no new attack is scheduled.
		if (!retreating) {
			bulletTimer.start();
		}

		updateHitBoxes();

	}

	@Override
	protected void updateIdle() {
		// While retreating, b(0, 2) is called until y() reaches 680, then a(false). Otherwise y()
		// is kept between 350 and 400: below 350 it calls b(0, 2), above 400 it calls b(0, -2),
		// and inside the band it makes no call.
		if (retreating) {
			if (y() < 680) {
				b(0, 2);
				shadow.b(0, 1);
			} else {
				a(false);
			}
		} else if (y() < 350) {
			b(0, 2);
			shadow.b(0, -1);
		} else if (y() > 400) {
			b(0, -2);
			shadow.b(0, 1);
		}

		// Both guns get b(0, 0) only when guns[0].n() is non-zero and guns[0].y() - y() is above
		// -80, for example -70 but not -90.
		if (guns[0].n() != 0 && guns[0].y() - y() > -80) {
			guns[0].b(0, 0);
			guns[1].b(0, 0);
		}

		updateHitBoxes();
		com.solbelor.glengine3d.b.a_2.a("Func onIdle end");
	}

	@Override
	protected void onExitIdle() {
		b(0, 0);
		shadow.b(0, 0);
		bulletTimer.stop();

	}

	@Override
	protected void onEnterAttack() {
		// Only 0 takes the gun branch. Any other value returns to idle at once and sets the
		// emitters by health band. updateAttack and onExitAttack act only when the value is 0.
		attackPattern = com.solbelor.glengine3d.e.a_2.a(0, 2);

		// Worked example for the else branch with maxHealth 1000: health 800 starts both emitters,
		// 500 starts only the left one, and 300 stops both and also stops bulletTimer.
		if (attackPattern == 0) {
			guns[0].b(0, -2);
			guns[1].b(0, -2);
			diving = false;
			volleyTimer.start();
		} else {
			enterIdleState();

			if (health >= maxHealth * 0.7) {
				sideEmitters[0].startAttack();
				sideEmitters[1].startAttack();
			} else if (health >= maxHealth * 0.4) {
				sideEmitters[0].startAttack();
				sideEmitters[1].stopAttack();
			} else {
				sideEmitters[0].stopAttack();
				sideEmitters[1].stopAttack();
				bulletTimer.stop();
			}
		}

		updateHitBoxes();

	}

	@Override
	protected void updateAttack() {
		if (attackPattern == 0) {
			com.solbelor.glengine3d.b.a_2.a("Func onAttack");
			// The dive begins when guns[0].y() + guns[0].n() - y() falls below -100. After that,
			// diving keeps y() within 350 to 352 by calling b(0, 4) or b(0, -4).
			if (!diving && guns[0].y()
					+ guns[0].n() - y() < -100) {
				diving = true;
				b(0, 4);
				shadow.b(0, -2);

				guns[0].b(0, 0);
				guns[1].b(0, 0);

				gunEffects[0].a(true);
				gunEffects[1].a(true);
				flashTimer.start();
			}
			if (diving) {
				if (y() < 350) {
					b(0, 4);
					shadow.b(0, -2);
				} else if (y() > 352) {
					b(0, -4);
					shadow.b(0, 2);
				}
			}
		}

		updateHitBoxes();
	}

	@Override
	protected void onExitAttack() {
		if (attackPattern == 0) {
			diving = false;
			guns[0].b(0, +2);
			guns[1].b(0, +2);

			gunEffects[0].a(false);
			gunEffects[1].a(false);
			// Stopping flashTimer ends the repeating two-bullet fire that began with the dive.
			// hitWall gets initHealthBar's 10 after a gun attack and 21 after any other pattern.
			flashTimer.stop();
			BattleEvents
					.hitWall(initHealthBar());

		} else {
			BattleEvents.hitWall(21.0f);
		}

		updateHitBoxes();
	}

	@Override
	protected void onEnterDie() {
		b(0, 0);
		shadow.b(0, 0);

		volleyTimer.stop();
		bulletTimer.stop();
		// Resetting chargeTime makes updateDie count from zero on each entry to the die state.
		chargeTime = 0;
		healthBar.a(false);
		sideEmitters[0].a(false);
		sideEmitters[1].a(false);
		hideMinions(minionCount);
		// The reward is row 0 of REWARD_TABLE at the current wave index. Granting it here adds it
		// once per entry to the die state, not on every updateDie call.
		BattleEvents.addReward(REWARD_TABLE[0][BattleEvents.getWaveIndex()]);

	}

	@Override
	protected void updateDie() {
		// Below 2000: smoke each call. Reaching 2000 swaps in DIE_ANIM, hides the guns and shifts
		// the body. From 2000 the count continues until it passes 3000, then a(false) is called.
		if (chargeTime < 2000) {
			AttackSmokeManager.spawnRandom(
					x() + com.solbelor.glengine3d.e.a_2.a(-50, 50),
					y() + com.solbelor.glengine3d.e.a_2.a(-50, 50));
			chargeTime += com.solbelor.glengine3d.d.h.a_2.a();

			beginRecovery();

			if (chargeTime >= 2000) {
				body.b(DIE_ANIM);
				guns[0].a(false);
				guns[1].a(false);
				body.d(0, -20);

			}

		} else if (chargeTime >= 2000) {
			chargeTime += com.solbelor.glengine3d.d.h.a_2.a();
			if (chargeTime > 3000) {
				com.solbelor.glengine3d.b.a_2.a("need to set invisible");
				a(false);
			}
		} else {
			exitCurrentState();
		}

		// This runs on every updateDie call, whichever branch was taken.
		hideMinions(minionCount);

	}

	@Override
	protected void onExitDie() {

	}

	@Override
	protected void updateEffects() {
		// frameCounter cycles from 0 to 23 and resets. Smoke spawns when it is 0, 6, 12 or 18,
		// which is once every six calls.
		if (frameCounter % 24 == 0) {
			frameCounter = 0;
		}

		if (health <= maxHealth * 0.7) {
			// phase goes from 1 to 2 here and from 2 to 3 below, so each setCyclesPosition shift
			// happens once. If health drops straight under 40%, both shifts run in the same call,
			// and both blocks spawn, giving three smoke puffs per sixth call.
			if (phase == 1) {
				setCyclesPosition(x() - 30, y() - 10);
				phase++;
			}

			if (frameCounter == 0 || frameCounter % 6 == 0) {
				AttackSmokeManager.spawnSmoke(1,
						x() + com.solbelor.glengine3d.e.a_2.a(35, 45), y()
						- com.solbelor.glengine3d.e.a_2.a(8, 10));
			}
		}

		if (health <= maxHealth * 0.4) {
			if (phase == 2) {
				setCyclesPosition(x(), y() + 20);
				phase++;
			}
			if (frameCounter == 0 || frameCounter % 6 == 0) {
				AttackSmokeManager.spawnSmoke(1,
						x() + com.solbelor.glengine3d.e.a_2.a(35, 45), y()
						- com.solbelor.glengine3d.e.a_2.a(8, 10));
				AttackSmokeManager.spawnSmoke(1,
						x() - com.solbelor.glengine3d.e.a_2.a(35, 45), y()
						- com.solbelor.glengine3d.e.a_2.a(8, 10));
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

		// Only one hit box gets new bounds per call, chosen by health band. With maxHealth 1000
		// and health 650, the 700 test fails and the 400 test passes, so index 1 is placed at x()
		// - 55.
		if (health >= maxHealth * 0.7) {
			hitBoxes.get(0).setBounds(x() + 15, y() - 25, 55, 55);
		} else if (health >= maxHealth * 0.4) {
			hitBoxes.get(1).setBounds(x() - 55, y() - 25, 55, 55);
		} else {
			hitBoxes.get(2).setBounds(x() - 35, y() - 35, 45, 45);
		}

	}

	public int initHealthBar() {
		return 10;
	}

	@Override
	public void addMinions(int count) {
		super.addMinions(count);

		// One HitArea of type 10 owned by this boss is inserted count times, at indices 0 to
		// count-1, before the entries super.addMinions left in hitBoxes.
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
			// removed again in hideMinions.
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
