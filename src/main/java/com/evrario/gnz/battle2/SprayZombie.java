/*
 * Runs a zombie that stops walking at intervals to spray gas. Each active update first runs stun,
 * shock and freeze recovery. Then, while a walking or state clip is current, it either starts a
 * side or front spray clip or keeps moving. Starting a spray also restarts the gas sprite and
 * fires enhanceBaseUnit once the gas interval has passed. When a spray clip's U() turns true, it
 * records the time, draws a new interval and switches back to the clip for its direction.
 * Cannon-category guns deal triple damage, and each hit adds a short hurt overlay at the hit
 * point.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.effect.ZombieGasSpray;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.stage.model.Motion.Direction;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.weapon.Weapon;

public class SprayZombie extends SnowballEnemy {

	/**
	 * Set at construction and otherwise only when a spray clip ends, so the first spray waits 2000
	 * ms from the moment the object is built.
	 */
	private long _lastGasTime = System.currentTimeMillis();
	private long _gasInterval = 2000;
	private ZombieGasSpray _gasSprite;

	/**
	 * Shared static clips, compared by identity with getOwnerGroup().T() to tell a spray from
	 * walking.
	 */
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 SPRAY_SIDE_ANIM = new com.solbelor.glengine3d.d.j.a.b.a.a_2(9);
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 SPRAY_FRONT_ANIM = new com.solbelor.glengine3d.d.j.a.b.a.a_2(10);

	public SprayZombie(ZombieInfo zombieInfo) {
		super(zombieInfo);
		_gasSprite = new ZombieGasSpray(100f);
		getNode().a(_gasSprite);
		com.solbelor.glengine3d.d.j.a.b.a.c spraySide = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 5,
								"spray_zombie_spray_side"), SPRAY_SIDE_ANIM);
		com.solbelor.glengine3d.d.j.a.b.a.c sprayFront = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 4,
						"spray_zombie_spray_front"), SPRAY_FRONT_ANIM);
		getOwnerGroup().a(spraySide);
		getOwnerGroup().a(sprayFront);
	}

	@Override
	public void update() {
		if (this.isActive()) {
			this.movement.updateHealth(this.health);
			// Recovery check
			long recoveryTime = this.stunned ? this.stunInterval : this.hitInterval;
			long currentTime = System.currentTimeMillis();
			if (currentTime - this.hurtStartMs > recoveryTime && this.hurt && !this.frozen) {
				this.endStun();
			}
			if (currentTime - this.lastHitTime > this.bloodInterval) {
				this.endShockEffect();
			}
			//  recovers from freeze if duration exceeded
			if (this.frozen && currentTime - this.frozenStartMs > this.frozenDuration) {
				this.unfreeze();
			}

			long now = System.currentTimeMillis();
			com.solbelor.glengine3d.d.j.a.b.a.a_2 curAnim = getOwnerGroup()
					.T();
			// A spray can only begin from one of these six clips, so it never restarts while a
			// spray clip or any other clip is current.
			if(curAnim == STATE_DOWN || curAnim == STATE_LEFT
					|| curAnim == STATE_RIGHT
					|| curAnim == STATE_MIDDLE
					|| curAnim == STATE_END
					|| curAnim == STATE_START
					){
				
				// Switching to a spray clip takes the zombie out of this branch on the next
				// update. The gas and the enhanceBaseUnit event therefore fire once per spray, and
				// movement pauses until the clip ends.
				if (now - _lastGasTime >= _gasInterval) {
					// Every direction except Down, null included, uses the side clip.
					if(this.direction != Direction.Down){
						getOwnerGroup().b(SPRAY_SIDE_ANIM);
					}else{
						getOwnerGroup().b(SPRAY_FRONT_ANIM);
					}
					_gasSprite.restart();
					BattleEvents.enhanceBaseUnit(getNode().x(), getNode().y(), 100f);
				} else {
					updateMovement();
				}
			}

			if (this.waitingForPath) {
				this.checkAttackDelay();
			}

			// curAnim was captured before the spray could start, so a spray clip begun in this
			// same update is first checked on the next update.
			if (curAnim == this.SPRAY_FRONT_ANIM
					|| curAnim == this.SPRAY_SIDE_ANIM) {
				if (getOwnerGroup().U()) {
					_lastGasTime = System.currentTimeMillis();
					this._gasInterval = com.solbelor.glengine3d.e.a_2.a(1500, 2000);
					// Left also calls highlight and Right calls unhighlight, while Down changes
					// neither. A direction not listed leaves the spray clip current.
					switch (this.direction) {
					case Left:
						getOwnerGroup().b(STATE_LEFT);
						this.highlight();
						break;
					case Right:
						getOwnerGroup().b(STATE_RIGHT);
						this.unhighlight();
						break;
					case Down:
						getOwnerGroup().b(STATE_DOWN);						
						break;
					}
				}
			}

			// Delay check
			if (this.waitingForPath) {
				this.checkAttackDelay();
			}
			
			if(this.guardFireEffect.U()) {
				this.pendingReset = false;
			}			
		} else {
			this.movement.hide();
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

		// This check sits outside the active and inactive branches, so it runs on every update,
		// alive or dead.
		if (guardFireEffect.c() && guardFireEffect.U()) {
			guardFireEffect.a(false);
		}
	}

	@Override
	public void applyHit(Weapon w) {
		// Weapon bonus
		GunType type = w.getGunType();
		Gun currentGun = GameConfig.missionState.getWeapon(type);
		// A cannon turns a hit of 15 into 45. The hurt overlay is then added at the weapon's
		// coordinates, whatever the multiplier.
		float k = currentGun != null
				&& currentGun.getCategory() == WeaponCategory.CATEGORY_CANNON ? 3
				: 1.0f;
		super.applyHitScaled(w, k);

		this.showHurtEffect(w.getX(), w.getY());
	}	
	
	/**
	 * Each call builds a fresh one-clip effect as a child of the node, so the hit point is turned
	 * into an offset from the node. Its callback calls j() once U() reports true.
	 */
	public void showHurtEffect(float hitX, float hitY){
		float x = hitX - this.getNode().x();
		float y = hitY - this.getNode().y();
		final com.solbelor.glengine3d.d.j.a.b.a_2 hurtEffect;
		com.solbelor.glengine3d.d.j.a.b.a.a_2 hurtAnim = new com.solbelor.glengine3d.d.j.a.b.a.a_2(0);
		com.solbelor.glengine3d.d.j.a.b.a.c s = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 2,
				"spray_zombie_hurt"), hurtAnim);
		hurtEffect = new com.solbelor.glengine3d.d.j.a.b.a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { s });
		getNode().a(hurtEffect);
		hurtEffect.d(x, y);
		hurtEffect.b(hurtAnim);
		hurtEffect.a(new com.solbelor.glengine3d.d.d.b() {
			@Override
			public void a() {
				if (hurtEffect.U()) {
					hurtEffect.j();
				}
			}
		});
	}	
}
