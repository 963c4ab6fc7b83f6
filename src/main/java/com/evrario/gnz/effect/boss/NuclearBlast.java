/*
 * Reuses FallingBomb's frame loop but starts with fallSpeed 5 and adds 1 per step instead of 3. On
 * impact it uses a wave sprite whose scale value rises and alpha value falls on every explode
 * tick. Its launch plays a launch sound and builds a new wave sprite each time.
 */
package com.evrario.gnz.effect.boss;

import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.a.c;
import com.evrario.gnz.r.collision.CollisionBinder;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.weapon.Weapon.Shot;

public class NuclearBlast extends FallingBomb {
	private com.solbelor.glengine3d.d.j.a.b.c waveSprite;
	private float waveScale = 0.3f;
	private float waveAlpha = 1.0f;
	private float blastRadiusFinal = 2000;

	public NuclearBlast(c[] animations) {
		super(animations);
		fallSpeed = 5;
		e(0f);
	}

	public void launch(d targetContainer, float targetX, float targetY,
			float radius) {
		AssetLoader.nuclearLaunch.a();
		// Each launch restarts the scale at 0.5, not the 0.3 field default.
		waveScale = 0.5f;
		waveAlpha = 1.0f;
		waveSprite = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("nuclear_wave"));
		a(waveSprite);
		waveSprite.b(waveScale);
		waveSprite.b(1f, 1f, 1f, waveAlpha);
		waveSprite.a(false);
		targetContainer.a(this);
		h(targetX - r() / 2, 500f);
		this.targetX = targetX;
		this.targetY = targetY;
		a(true);
		blastRadius = radius;
	}

	@Override
	protected void updateFall() {
		if (v() > targetY) {
			d(0f, -fallSpeed);
			fallSpeed += 1;
		} else {
			AssetLoader.nuclearExplosion.a();
			waveSprite.a(true);
			waveSprite.f(targetX, targetY);
			f(targetX, targetY);
			b(STATE_EXPLODE);
			Shot shot = new Shot(blastRadius, blastRadiusFinal, true);
			CollisionBinder.spawnHit(targetX, targetY, shot);
		}
	}

	@Override
	protected void onExplodeTick() {
		// Starting from 0.5 and 1.0, ten ticks give scale 4.5 and alpha 0.2; alpha goes below zero
		// on the thirteenth tick if the explosion is still running.
		waveScale += 0.4f;
		waveAlpha -= 0.08f;
		waveSprite.b(waveScale);
		waveSprite.b(1f, 1f, 1f, waveAlpha);
	}

}
