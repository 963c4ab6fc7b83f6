/*
 * Makes this zombie emit a collision circle of radius 130 at its position on death, removed again
 * by a scheduled frame task, and shake the screen. It also owns a run sprite: once
 * initBeatBackEffect attaches it, each run of its callback grows it and lowers its alpha. When the
 * alpha drops below 0, the callback fires hitWall with damage and calls j(). Sniper-category guns
 * deal triple damage.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.r.collision.Circle;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.weapon.Weapon;

public class WaveZombie extends SnowballEnemy {
	
	private com.solbelor.glengine3d.d.j.a.b.c _runSprite;
	
	public WaveZombie(ZombieInfo zombieInfo) {
		super(zombieInfo);
		// Field initializers have already run here, so _shadow exists and the run sprite starts at
		// scale 0.3 and alpha 1. This call only builds the sprite; initBeatBackEffect attaches it
		// later.
		this.enterFrozenPhase();
		this.getNode().b(0.9f);
		_shadow.setType(1);
		_shadow.setOwner(this);
		this.scaleSprites(1.24f);
	}

	public float damage = 20;
	private float _curScale = 0.3f;
	private float _curAlpha = 1.0f;
	private Circle _shadow = new Circle(0, 0, 130);

	private void enterFrozenPhase() {
		this._runSprite = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wave_fat_zombie"));
		this._runSprite.b(_curScale);
		this._runSprite.b(1.0f, 1.0f, 1.0f, _curAlpha);
		this._runSprite.a(new com.solbelor.glengine3d.d.d.b() {

			@Override
			public void a() {
				// From alpha 1, losing 0.08 per callback makes it negative on about the 13th run,
				// at -0.04. By then the scale has grown to 0.3 + 13 × 0.4 = 5.5.
				_curScale += 0.4f;
				_curAlpha -= 0.08f;
				_runSprite.b(_curScale);
				_runSprite.b(1.0f, 1.0f, 1.0f, _curAlpha);
				if(_curAlpha < 0){
					BattleEvents.hitWall(damage);
					_runSprite.j();
				}
			}
		});
	}
	
	private void showRunSprite(){
		// Resetting scale and alpha lets every initBeatBackEffect restart the grow-and-fade
		// sequence from the start.
		this._curScale = 0.3f;
		this._curAlpha=1.0f;
		_runSprite.b(_curScale);
		_runSprite.b(1.0f, 1.0f, 1.0f, _curAlpha);
	}

	public void initBeatBackEffect() {
		this.getNode().a(_runSprite);
		this.showRunSprite();
	}

	@Override
	public void die(boolean isCritical) {
		super.die(isCritical);
		
		// The circle is placed at the death position and added to the CollisionManager, and the
		// scheduled task removes it again.
		_shadow.setPosition(getNode().x(), getNode().y());
		CollisionManager.getInstance().addObject(_shadow);
		TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(1, new Runnable(){
			@Override
			public void run() {
				CollisionManager.getInstance().removeObject(_shadow);
			}
		}));
		
		BattleEvents.shockScreen();
	}
	
	//weapon damage scalar
	@Override
	public void applyHit(Weapon w) {
		GunType type = w.getGunType();
		Gun currentGun = GameConfig.missionState.getWeapon(type);
		float k = currentGun != null
				&& currentGun.getCategory() == WeaponCategory.CATEGORY_SNIFER ? 3 : 1.0f;
		super.applyHitScaled(w, k);
	}	
}
