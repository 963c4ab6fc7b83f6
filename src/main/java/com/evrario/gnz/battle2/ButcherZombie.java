/*
 * Runs a zombie that alternates between walking and a defensive stance. While it walks, update
 * calls updateMovement until chargeInterval has passed since lastChargeTime. It then switches to
 * the side or front defense animation and sets charging. Damage taken while charging goes through
 * updateMove at one tenth, and each such hit also restores the wall. After 2000 ms of frame time
 * in the stance, the zombie returns to the walking state for its direction and draws a new
 * interval.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.weapon.Weapon;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.stage.model.Motion.Direction;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.numbers.NumberSprites;

public class ButcherZombie extends DropZombie {

	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 layerSide = new com.solbelor.glengine3d.d.j.a.b.a.a_2(
			9, 3);
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 layerFront = new com.solbelor.glengine3d.d.j.a.b.a.a_2(
			10, 3);
	public boolean charging = false;
	private long chargeElapsed = 0;
	private long lastChargeTime = System.currentTimeMillis();
	/**
	 * The first wait is 3000 ms. After that, enterFrozenPhase replaces it with the engine value
	 * for 2000 and 3000.
	 */
	private long chargeInterval = 3000;

	public ButcherZombie(ZombieInfo data) {
		super(data);

		com.solbelor.glengine3d.d.j.a.b.a.c animationSide = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.loadFrameSprites(0, 2,
						"butcher_zombie_defense_side"),
				layerSide);

		com.solbelor.glengine3d.d.j.a.b.a.c animationFront = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 2,
						"butcher_zombie_defense_front"),
				layerFront);
		getOwnerGroup().a(animationSide);
		getOwnerGroup().a(animationFront);
		getOwnerGroup().b(1.5f);
	}

	public void applyDamage(float hp, float push, boolean hit, boolean frozen) {
		// Example: a hit of 50 while charging reaches updateMove as 5.
		if (charging) {
			updateMove(hp * 0.1f, push, hit, frozen);
		} else {
			super.applyDamage(hp, push, hit, frozen);
		}
	}

	/**
	 * Zero damage returns before the shield effect or the wall recovery. Wall recovery is
	 * recoverRate times the already reduced damage. frozen only ever turns on here, never off.
	 * Death runs die and then onDeath.
	 */
	public void updateMove(float hp, float push, boolean hit, boolean frozen) {
		if (hp == 0) {
			return;
		}

		this.frozen = this.frozen || frozen;
		AssetLoader.shieldHitEffect.a();
		BattleEvents.recoverWall(BattleEvents.getController().getRecoverRate() * hp);
		if (isActive()) {
			movement.show();
			bloodEffect.a(false);

			if (health > 0) {
				health -= hp;
			}

			if (health <= 0) {
				die(hit);
				onDeath();
			}
		}
	}

	private void enterFrozenPhase() {
		chargeInterval = com.solbelor.glengine3d.e.a_2.a(2000, 3000);
	}

	/**
	 * The gas effects sit 40 to the right when facing Left, 10 to the left when facing Right, and
	 * 10 to the right otherwise. The head is half of s above y, and the foot is half of s below
	 * it. update then offsets both.
	 */
	private void showRunSprite() {
		if (direction == Direction.Left) {
			gasHeadEffect.g(getOwnerGroup().x() + 40, getOwnerGroup().y()
					+ getOwnerGroup().s() / 2);
			gasFootEffect.g(getOwnerGroup().x() + 40, getOwnerGroup().y()
					- getOwnerGroup().s() / 2);
		} else if (direction == Direction.Right) {
			gasHeadEffect.g(getOwnerGroup().x() - 10, getOwnerGroup().y()
					+ getOwnerGroup().s() / 2);
			gasFootEffect.g(getOwnerGroup().x() - 10, getOwnerGroup().y()
					- getOwnerGroup().s() / 2);
		} else {
			gasHeadEffect.g(getOwnerGroup().x() + 10, getOwnerGroup().y()
					+ getOwnerGroup().s() / 2);
			gasFootEffect.g(getOwnerGroup().x() + 10, getOwnerGroup().y()
					- getOwnerGroup().s() / 2);
		}
	}

	@Override
	public void update() {
		showRunSprite();

		gasHeadEffect.d(-25, -15);
		gasFootEffect.d(-25, 20);

		if (isActive()) {
			movement.updateHealth(health);

			onUpdate();

			// A stun uses stunInterval and an ordinary hit uses hitInterval. The stun only ends
			// while the zombie is not frozen.
			long interval = stunned ? stunInterval : hitInterval;
			long ctm = System.currentTimeMillis();

			if (System.currentTimeMillis() - hurtStartMs > interval && hurt
					&& !frozen) {
				endStun();
			}

			if (ctm - lastHitTime > bloodInterval) {
				endShockEffect();
			}

			if (frozen && ctm - frozenStartMs > frozenDuration) {
				unfreeze();
			}

			long curTime = System.currentTimeMillis();
			com.solbelor.glengine3d.d.j.a.b.a.a_2 da = getOwnerGroup().T();

			// Only the three walking states start a stance or walk. While the defense layer is
			// showing, neither branch runs.
			if (da == STATE_DOWN || da == STATE_LEFT || da == STATE_RIGHT) {
				
				// reset sets lastChargeTime to now, so the first stance comes a full interval
				// after each spawn.
				if (curTime - lastChargeTime >= chargeInterval) {
					chargeElapsed = 0;
					if (direction != Direction.Down) {
						getOwnerGroup().b(layerSide);
					} else {
						getOwnerGroup().b(layerFront);
					}
					charging = true;

				} else {
					updateMovement();
				}

			}
			
			if (waitingForPath) {
				checkAttackDelay();
			}

			if (charging && !frozen) {
				// Time is added only while the zombie is not frozen, so being frozen lengthens the
				// stance.
				chargeElapsed += com.solbelor.glengine3d.d.h.a_2.a();

				if (chargeElapsed >= 2000) {
					lastChargeTime = System.currentTimeMillis();
					enterFrozenPhase();
					charging = false;

					// Left also calls highlight, Right calls unhighlight, and Down calls neither.
					switch (direction) {
					case Left:
						getOwnerGroup().b(STATE_LEFT);
						highlight();
						break;
					case Right:
						getOwnerGroup().b(STATE_RIGHT);
						unhighlight();
						break;
					case Down:
						getOwnerGroup().b(STATE_DOWN);
						break;
					default:
						break;
					}
				}
			}
			
			if (guardFireEffect.U()) {
				pendingReset = false;
			}

		} else {
			movement.hide();
			bloodEffect.a(false);
			if (getOwnerGroup().U()) {
				deadGoldEffect.a(false);

				// deathTimeMs, alphaLevel and fadeTicks are cleared so a pooled zombie can be
				// reused.
				if (isFadeExpired() || pendingReset) {
					pendingReset = false;
					releaseNode();
					deathTimeMs = 0;
					alphaLevel = 1;
					fadeTicks = 0;
				}
			}
		}
	}

	public void onDamageTaken(float angle) {
		super.onDamageTaken(angle);

		// Example: an angle of 40 becomes 25, and -30 becomes -20. Setting defaultScale to 1
		// restarts the blood fade.
		if (angle > 25) {
			angle = 25;
		} else if (angle < -20) {
			angle = -20;
		}

		bloodEffect.e(angle);
		bloodEffect.a(true);

		defaultScale = 1.0f;

	}

	public void onUpdate() {
		super.onUpdate();

		// Each update lowers the blood alpha by 0.001. Once it reaches 0.991, about nine updates
		// after a hit, the alpha is forced to 0 on every later update.
		if (defaultScale > 0) {
			defaultScale -= 0.001f;
			bloodEffect.b(1.0f, 1.0f, 1.0f, defaultScale);

			if (defaultScale <= 0.991) {
				bloodEffect.b(1.0f, 1.0f, 1.0f, 0.0f);
			}
		}

	}

	/**
	 * chargeInterval is not reset, so the last drawn value carries over to the next spawn.
	 */
	public void reset() {
		super.reset();
		charging = false;
		lastChargeTime = System.currentTimeMillis();
	}

	public void applyHit(Weapon weapon) {
		GunType type = weapon.getGunType();
		Gun gun = GameConfig.missionState.getWeapon(type);
		float scale = 1;

		// A gun in the cannon category triples the hit. A gun type that is missing from the
		// mission state leaves the scale at 1.
		if (gun != null && gun.getCategory() == WeaponCategory.CATEGORY_CANNON) {
			scale = 3;
		}

		super.applyHitScaled(weapon, scale);
	}

}
