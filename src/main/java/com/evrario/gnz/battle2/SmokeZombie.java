/*
 * Makes this zombie ignore damage while it is healthy and walking. The first hit or damage call
 * instead switches to a smoke clip, sets _isExplode and removes the zombie from the renderer.
 * While the smoke clip is current, update waits for U() to report true and then calls
 * enterFrozenPhase to bring the zombie back. After that, or while it waits for a path or has no
 * health left, hits deal damage, and barrel guns and hit key 4 triple it. Stun, hurt and freeze
 * reactions are empty overrides, and reset clears _isExplode.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.weapon.Weapon;

public class SmokeZombie extends SnowballEnemy {
	/**
	 * Once set, hits and damage go through the damage path instead of restarting the smoke, until
	 * reset clears the flag.
	 */
	public boolean _isExplode = false;
	/**
	 * A shared static clip, compared by identity with getOwnerGroup().T() to tell whether the
	 * smoke phase is running.
	 */
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 SMOKE_ANIM = new com.solbelor.glengine3d.d.j.a.b.a.a_2(9);

	public SmokeZombie(ZombieInfo zombieInfo) {
		super(zombieInfo);
		com.solbelor.glengine3d.d.j.a.b.a.c _smoke = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.loadFrameSprites(
				0, 4, "smoke_c"), SMOKE_ANIM);
		getOwnerGroup().a(_smoke);
	}

	public void initBeatBackEffect() {
		getOwnerGroup().b(SMOKE_ANIM);
		this._isExplode = true;
		removeFromRenderer();
	}

	public void enterFrozenPhase() {
		// Undoes the removeFromRenderer in initBeatBackEffect. The zombie comes back at a random
		// cell, scaled to the current battle scale, with its heading's clip in place of the smoke.
		float[] pos = GridPositions.randomCellPosition();
		setNodeOffset(pos[0], pos[1]);
		scaleSprites(BattleInfo.getInstance().scale);
		addToRenderer();
		Motion.Direction heading = direction;
		direction = null;
		setDirection(heading);
	}

	@Override
	public void applyHit(Weapon w) {
		// Damage applies only once the zombie has exploded, is waiting for a path or has health at
		// or below 0. In every other case the hit only starts the smoke effect; when it does
		// apply, a barrel gun turns 10 into 30.
		if (this._isExplode || this.waitingForPath || this.health <= 0) {
			GunType type = w.getGunType();
			Gun currentGun = GameConfig.missionState.getWeapon(type);
			float bonusMultiplier = currentGun != null
					&& currentGun.getCategory() == WeaponCategory.CATEGORY_BARREL ? 3
					: 1.0f;
			super.applyHitScaled(w, bonusMultiplier);
		} else {
			this.initBeatBackEffect();
		}
	}

	@Override
	public void applyDamage(float hitPower, float knockback, boolean isCrit,
			boolean isFrozen) {
		if (this._isExplode || this.waitingForPath || this.health <= 0) {
			// While the smoke clip is current, damage is dropped entirely, so the zombie cannot be
			// hurt while it is out of the renderer.
			if (getOwnerGroup().T() == SMOKE_ANIM) {
				return;
			}
			this.movement.show();
			// Health is reduced by the raw hitPower, and knockback and isFrozen are not used. With
			// 25 health, a hitPower of 30 leaves -5 and calls die(isCrit).
			this.health -= hitPower;
			if (this.health <= 0) {
				this.die(isCrit);
			}
		} else {
			this.initBeatBackEffect();
		}
		
	}
	
	@Override
	public void applyDamageIndexed(float hitPower, float knockback, boolean isCrit, int hitKey, boolean isFrozen) {
		// Key 4 triples hitPower before applyDamage, so 8 becomes 24; the smoke and healthy-state
		// rules in applyDamage still decide whether it lands.
		if (hitKey == 4) {
			this.applyDamage(3* hitPower, knockback, isCrit, isFrozen);
		} else {
			this.applyDamage(hitPower, knockback, isCrit, isFrozen);
		}
	}		

	@Override
	public void startStun() {
		// no stun reaction
	}
	
	@Override
	public void startHurt() {
		// no hurt reaction
	}

	@Override
	public void freeze(long lastingTime) {
		//do nothing
	}		
	
	@Override
	public void reset() {
		super.reset();
		this._isExplode = false;
	}
	
	@Override
	public void update() {
		if (this.isActive()) {
			this.movement.updateHealth(this.health);
			// While the smoke clip runs, only U() is checked; movement, stun recovery and freeze
			// expiry all wait until the zombie is back.
			if (getOwnerGroup().T() == SMOKE_ANIM) {
				if (getOwnerGroup().U()) {
					this.enterFrozenPhase();
				}
			} else {
				if (this.waitingForPath) {
					this.checkAttackDelay();
				} else if(!this._isExplode) {
					this.updateMovement();
				}
				// If exploded, recovery
				if (_isExplode) {
					// endStun runs once the zombie is hurt, not frozen and past stunInterval if
					// stunned or hitInterval otherwise, counted from hurtStartMs.
					long recoveryTime = this.stunned ? this.stunInterval : this.hitInterval;
					long currentTime = System.currentTimeMillis();
					if (currentTime - this.hurtStartMs > recoveryTime && this.hurt && !this.frozen) {
						this.endStun();
					}
					if (currentTime - this.lastHitTime > this.bloodInterval) {
						this.endShockEffect();
					}
				}
				//  recovers from freeze if duration exceeded
				long currentTime = System.currentTimeMillis();
				if (this.frozen && currentTime - this.frozenStartMs > this.frozenDuration) {
					this.unfreeze();
				}
			}
			if (this.guardFireEffect.U()) {
				this.pendingReset = false;
			}
		} else {
			this.movement.hide();
			// A dead zombie's node is released once the owner group's U() is true and either the
			// fade has expired or a reset is pending. The death time, alpha and fade tick count
			// then start fresh.
			if (getOwnerGroup().U()) {
				this.deadGoldEffect.a(false);
				if (this.isFadeExpired() || this.pendingReset) {
					this.pendingReset = false;
					releaseNode();
					this.deathTimeMs = 0;
					this.alphaLevel = 1.0F;
					this.fadeTicks = 0;
				}
			}
		}
	}

	@Override
	public void die(boolean isCritical) {
		super.die(isCritical);
	}
}
