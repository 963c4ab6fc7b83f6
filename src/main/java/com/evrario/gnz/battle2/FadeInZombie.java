/*
 * Keeps the zombie out of the renderer at first and raises its owner group's alpha step by step;
 * only then does it show the health bar and begin spawning. Once it is visible and active, it adds
 * up elapsed time each update. Each time the total reaches the interval, it fires a portal event
 * for the configured zombie type at the recorded grid cell. setGridPosition records that cell, and
 * reset returns every flag and the alpha to the hidden, not-started phase.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.numbers.SpriteArrays;

/**
 * Fades in, then periodically spawns zombies of a set type at its grid position.
 */
public class FadeInZombie extends SnowballEnemy {

	/**
	 * _started and _visible together split update into three phases: the first hidden update, the
	 * fading updates and the visible, spawning updates.
	 */
	private boolean _started = false;
	private boolean _visible = false;
	/**
	 * Held in milliseconds; setSpawnInterval takes seconds, so 2.5 becomes 2500.
	 */
	private long _spawnInterval = 1000;
	private long _timeSinceLastSpawn = 0;
	private int _spawnPosY = 0;
	private int _spawnPosX = 0;
	private ZombieType _spawnType = ZombieType.ZombieUS_1;

	private float _alpha = 0;
	/**
	 * At 0.2 per fading update, alpha reaches 1 after about five updates; float rounding can add
	 * one more.
	 */
	private float _alphaStep = 0.2f;

	public FadeInZombie(ZombieInfo zombieInfo) {
		super(zombieInfo);

		// The health bar stays hidden until the fade-in finishes in update.
		this.movement.hide();
		
		getOwnerGroup().b(1.2f);
		
		// This runs the overriding setGridPosition below, so the spawn cell fields are filled at
		// construction and not only on later moves.
		this.setGridPosition(getOwnerGroup().r(), getOwnerGroup().s());
	}

	@Override
	public void reset() {
		super.reset();

		this._visible = false;
		_timeSinceLastSpawn = 0;
		_started = false;
		_alpha = 0;
		getOwnerGroup().a(true);
		// _alpha, just set to 0, is passed to the owner group so the next fade starts from the
		// same value that update increments.
		getOwnerGroup().b(1f, 1f, 1f, _alpha);
		getOwnerGroup().d(0f, -10f);

		movement.hide();
	}

	@Override
	public void setGridPosition(int x, int y) {
		super.setGridPosition(x, y);

		_spawnPosX = x;
		_spawnPosY = y;

		getNode().d(-20f, 0f);
		syncRenderGroup();
	}

	@Override
	public void update() {
		if (!this._visible) {
			// The first hidden update only marks the start, unhighlights and removes the zombie
			// from the renderer; fading begins on the next update.
			if (!_started) {
				_started = true;
				this.unhighlight();
				this.removeFromRenderer();
			} else {
				_alpha += _alphaStep;
				getOwnerGroup().b(1f, 1f, 1f, _alpha);

				// Reaching 1 puts the zombie back in the renderer and shows the health bar;
				// spawning is checked only from the following update.
				if (_alpha >= 1) {
					this._visible = true;
					this.addToRenderer();
					this.syncRenderGroup();
					this.movement.show();
				}
			}
		} else {
			super.update();
			// Spawn enemy
			if (this._visible && this.isActive()) {
				_timeSinceLastSpawn += com.solbelor.glengine3d.d.h.a_2.a();
				// When the total reaches the interval, it is reset to 0 rather than reduced by the
				// interval, so any excess time is dropped and exactly one zombie spawns per
				// crossing.
				if (_timeSinceLastSpawn >= _spawnInterval) {
					_timeSinceLastSpawn = 0;
					BattleEvents.portalZombie(_spawnType, _spawnPosX, _spawnPosY);
				}
			}
		}
	}
	
	public void setSpawnInterval(float spawnInterval) {
		this._spawnInterval = (long) (spawnInterval * 1000);
	}
	
	public void setSpawnType(ZombieType type) {
		this._spawnType = type;
	}	

	@Override
	public void onDamageTaken(float dmg) {
		// do nothing
	}

	@Override
	public void onUpdate() {
		// do nothing
	}

	@Override
	protected void initZombieDeadFrames() {
		com.solbelor.glengine3d.d.j.a.b.a.c[] deadAnims = new com.solbelor.glengine3d.d.j.a.b.a.c[1];
		com.solbelor.glengine3d.f.g.c[] frames = SpriteArrays.loadSprites(
				NumberSprites.buildFrameNames(0, 7, "smoke_b"));
		deadAnims[0] = new com.solbelor.glengine3d.d.j.a.b.a.c(frames, animLoop);
		this.deadEffect = new com.solbelor.glengine3d.d.j.a.b.a_2(deadAnims);
	}

}
