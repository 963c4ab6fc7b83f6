/*
 * A bomb effect with two state keys, STATE_FALL and STATE_EXPLODE, driven by the frame callback
 * that setupUpdater registers in the constructor. While T() returns STATE_FALL and c_3 is set,
 * each frame calls updateFall, which steps the bomb until v() is no longer above targetY and then
 * fires a Shot at the target and calls BattleEvents.shockScreen. While T() returns STATE_EXPLODE,
 * each frame calls the onExplodeTick hook, which subclasses override. launch supplies the target
 * and radius after construction.
 */
package com.evrario.gnz.effect.boss;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.d.j.a.b.a.c;
import com.evrario.gnz.r.collision.CollisionBinder;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.weapon.Weapon.Shot;

public class FallingBomb extends a_2 {
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_FALL = new com.solbelor.glengine3d.d.j.a.b.a.a_2(
			1);
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_EXPLODE = new com.solbelor.glengine3d.d.j.a.b.a.a_2(
			2);
	public float targetX;
	protected float targetY;
	/**
	 * Grows by 3 after every fall step, so the steps run 15, 18, 21 and so on until the target is
	 * reached.
	 */
	protected float fallSpeed = 15;
	protected float blastRadius = 0;

	public FallingBomb(c[] animations) {
		super(animations);
		i(2);
		b(STATE_FALL);
		a(false);
		e(-30f);
		setupUpdater();
	}

	public void launch(b_2 battleContainer, float targetX, float targetY,
			float radius) {
		battleContainer.a(this);
		h(targetX - r() / 2 + 120, 500f);
		this.targetX = targetX;
		this.targetY = targetY;
		a(true);
		blastRadius = radius;
	}

	private void setupUpdater() {
		a(new b() {
			@Override
			public void a() {
				if (FallingBomb.this.T() == STATE_FALL && FallingBomb.this.c_3) {
					FallingBomb.this.updateFall();
				}
				if (FallingBomb.this.T() == STATE_EXPLODE) {
					FallingBomb.this.onExplodeTick();
					// hide once the explosion animation has finished
					boolean finished = FallingBomb.this.U();
					if (finished) {
						FallingBomb.this.a(false);
					}
				}

			}
		});
	}

	protected void onExplodeTick() {
	}

	protected void updateFall() {
		if (v() > targetY) {
			d(-10f, -fallSpeed);
			fallSpeed += 3;
		} else {
			AssetLoader.bombExplosion.a();
			e(0f);
			b(STATE_EXPLODE);
			// blastRadius is zero unless launch set it; the fixed 150 is the value NuclearBlast
			// swaps for blastRadiusFinal.
			Shot shot = new Shot(blastRadius, 150, true);
			CollisionBinder.spawnHit(targetX, targetY, shot);
			BattleEvents.shockScreen();
		}
	}
}
