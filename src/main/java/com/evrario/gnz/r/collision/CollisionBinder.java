/*
 * Wires the game's collision rules into the shared CollisionManager and spawns short-lived area
 * shapes for shots. registerHandlers must run before checkAll does anything useful, since it
 * installs the listener, enables the type pairs whose lists are compared and registers the shape
 * checkers by key. Each spawn method wraps a Weapon.Shot in a Circle or Sector sized by the shot's
 * splash radius and adds it under a type the listener reacts to. It then schedules a FrameTask
 * that removes the shape again, releasing the shot's tally in every spawner except spawnSlow.
 */
package com.evrario.gnz.r.collision;

import com.evrario.gnz.battle2.BattleUnit;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.battle2.WaveZombie;
import com.evrario.gnz.boss.BossBase;
import com.evrario.gnz.boss.BossWall;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.weapon.Weapon;

public class CollisionBinder {
	public static void registerHandlers(){
		CollisionManager.getInstance().setListener(new CollisionManager.CollisionListener() {			
			// a always carries the lower type of a registered pair
			@Override
			public void onCollision(CollisionObject a, final CollisionObject b) {
				// Each branch tests an exact (lower, higher) type order, so the registration
				// setPairEnabled(5, 4) is served by the branch that checks 4 then 5.
				if(a.getType() == 1 &&
						b.getType() == 2){
					((WaveZombie)a.getOwner()).initBeatBackEffect();
				}else if(a.getType() == 3 &&
						b.getType() == 4){
					Weapon weapon = (Weapon) a.getOwner();
					((BattleUnit)b.getOwner()).applyHit(weapon);
				}else if(a.getType() == 4 &&
						b.getType() == 5){
					BattleUnit zombie = (BattleUnit)a.getOwner();
					Weapon.Shot shot = (Weapon.Shot)b.getOwner();
					// A SnowballEnemy whose getWeapon is ZombieButcher or ZombieSpray has its time
					// scale forced to 3 before the damage is computed; other units keep whatever
					// scale they already had.
					if(zombie instanceof SnowballEnemy && ((((SnowballEnemy)zombie).getWeapon() == ZombieType.ZombieButcher) ||
							(((SnowballEnemy)zombie).getWeapon() == ZombieType.ZombieSpray))){
						zombie.setTimeScale(3);
					}
					// Damage is the shot's damage times the unit's time scale, so a shot worth 10
					// on a scale-3 unit passes 30.
					zombie.applyDamageIndexed(shot.getDamage() * zombie.getTimeScale(), -999f, false, shot.getCount(), false);
					AssetLoader.battleNumberManager.refresh();
					if(shot.isDirect()) zombie.requestReset();
					shot.isFinished();
					// If this hit left the unit inactive, the int part of its config's first value
					// is added to the shot's tally.
					if(!zombie.isActive()){
						shot.getTally().add((int)zombie.getConfig().getFirstValue());
					}
				}else if(a.getType() == 4 &&
						b.getType() == 7){
					BattleUnit zombie = (BattleUnit)a.getOwner();
					Weapon.Shot shot = (Weapon.Shot)b.getOwner();
					// The long cast applies to getDamage() alone, before the multiplication by
					// 1000L, so a damage of 2 freezes for 2000.
					zombie.freeze((long) shot.getDamage() * 1000L);
				}else if(a.getType() == 4 &&
						b.getType() == 12){
					BattleUnit zombie = (BattleUnit)a.getOwner();
					Weapon.Shot shot = (Weapon.Shot)b.getOwner();
					zombie.applyDamage(shot.getDamage(), -999f, false, true);
				}else if(a.getType() == 3 &&
						b.getType() == 8){
					Weapon weapon = (Weapon) a.getOwner();
					weapon.fire();
				}else if((a.getType() == 3 ||
						a.getType() == 5 ||
						a.getType() == 6) &&
						b.getType() == 10){
					// The boss is always b here because type 10 is higher than 3, 5 and 6; a
					// Weapon owner deals its damage and fires, while a Weapon.Shot owner deals its
					// damage and refreshes the battle numbers.
					BossBase boss = (BossBase)b.getOwner();
					Object shot = a.getOwner();
					if(shot instanceof Weapon){
						Weapon weapon = (Weapon) a.getOwner();
						boss.takeDamage(weapon.getDamage());
						weapon.fire();
					}else if(shot instanceof Weapon.Shot){
						boss.takeDamage(((Weapon.Shot)shot).getDamage());
						AssetLoader.battleNumberManager.refresh();
					}
				}else if(a.getType() == 3 &&
						b.getType() == 11){
					Weapon weapon = (Weapon) a.getOwner();
					BossWall wall = (BossWall)b.getOwner();
					weapon.fire();
					wall.startAttack();
				}else if(a.getType() == 4 &&
						b.getType() == 13){
						// The type-13 SnowballEnemy deals its getChargeLimit as damage, and only a
						// struck unit that is itself a SnowballEnemy and became inactive is
						// knocked back from it.
						BattleUnit zombie = (BattleUnit)a.getOwner();
						final SnowballEnemy snow = (SnowballEnemy)b.getOwner();
						zombie.applyDamage(snow.getChargeLimit(), -999f, false, false);
						if(!zombie.isActive() && zombie instanceof SnowballEnemy){
							((SnowballEnemy)zombie).knockbackFrom((SnowballEnemy)snow); 
						}
				}else if(a.getType() == 8 &&
						b.getType() == 13){
						((SnowballEnemy)b.getOwner()).reverseBounce();									
				}
			}
		});
		// Only these pairs are compared by checkAll; the argument order does not matter because
		// setPairEnabled sorts the two types.
		CollisionManager.getInstance().setPairEnabled(1, 2, true);
		CollisionManager.getInstance().setPairEnabled(3, 4, true);
		CollisionManager.getInstance().setPairEnabled(5, 4, true);
		CollisionManager.getInstance().setPairEnabled(6, 4, true);
		CollisionManager.getInstance().setPairEnabled(4, 7, true);
		CollisionManager.getInstance().setPairEnabled(4, 12, true);
		CollisionManager.getInstance().setPairEnabled(3, 8, true);
		CollisionManager.getInstance().setPairEnabled(3, 9, true);
		CollisionManager.getInstance().setPairEnabled(3, 10, true);
		CollisionManager.getInstance().setPairEnabled(6, 10, true);
		CollisionManager.getInstance().setPairEnabled(5, 10, true);
		CollisionManager.getInstance().setPairEnabled(3, 11, true);
		CollisionManager.getInstance().setPairEnabled(4, 13, true);
		CollisionManager.getInstance().setPairEnabled(8, 13, true);
		
		// Each checker is stored under its getKey; a later checker with the same key would replace
		// an earlier one.
		CollisionManager.getInstance().registerChecker(new CirclePointChecker());
		CollisionManager.getInstance().registerChecker(new PointBoxChecker());
		CollisionManager.getInstance().registerChecker(new PointCircleChecker());
		CollisionManager.getInstance().registerChecker(new PointSectorChecker());
		CollisionManager.getInstance().registerChecker(new RectanglePolygonChecker());
		CollisionManager.getInstance().registerChecker(new PolygonCircleChecker());
	}
	
	/**
	 * Unlike the other spawners, the blast's type, owner and insertion are deferred into a
	 * FrameTask with argument 0, and its removal task is queued only from inside that task, so
	 * removal always follows insertion.
	 */
	public static void spawnBlast(float tween, float amount, final Weapon.Shot shot){
		// tween and amount are used as the circle's centre x and y.
		final Circle blast = new Circle(tween, amount, shot.getSplashRadius());
		TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(0, new Runnable() {	
			@Override
			public void run() {
				blast.setType(5);
				blast.setOwner(shot);
				CollisionManager.getInstance().addObject(blast);
				TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(0, new Runnable(){
					@Override
					public void run() {
						shot.getTally().release();
						CollisionManager.getInstance().removeObject(blast);
					}
				}));
			}
		}));
	}
	
	/**
	 * tween and amount become the sector's centre, tweak its start angle and rot its end angle, in
	 * the degrees PointSectorChecker compares against.
	 */
	public static void spawnSector(float tween, float amount, float tweak, float rot, final Weapon.Shot shot){
		final Sector sector = new Sector(tween, amount, tweak, rot, shot.getSplashRadius());
		sector.setType(5);
		sector.setOwner(shot);
		CollisionManager.getInstance().addObject(sector);
		// Removal and the tally release run together in a FrameTask with argument 1, the same
		// pattern used by spawnHit and spawnBurn.
		TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(1, new Runnable(){
			@Override
			public void run() {
				shot.getTally().release();
				CollisionManager.getInstance().removeObject(sector);
			}
		}));	
	}
	
	/**
	 * Type 5 sends hits on type-4 units to the damage branch and hits on a type-10 boss to its
	 * Weapon.Shot case.
	 */
	public static void spawnHit(float x, float y, final Weapon.Shot shot){
		final Circle hit = new Circle(x, y, shot.getSplashRadius());
		hit.setType(5);
		hit.setOwner(shot);
		CollisionManager.getInstance().addObject(hit);
		TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(1, new Runnable() {	
			@Override
			public void run() {
				shot.getTally().release();
				CollisionManager.getInstance().removeObject(hit);
			}
		}));	
	}
	
	/**
	 * Type 7 routes hits on type-4 units to the freeze branch; this spawner never calls release on
	 * the shot's tally.
	 */
	public static void spawnSlow(float x, float y, final Weapon.Shot shot){
		final Circle slow = new Circle(x, y, shot.getSplashRadius());
		slow.setType(7);
		slow.setOwner(shot);
		CollisionManager.getInstance().addObject(slow);
		TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(1, new Runnable() {	
			@Override
			public void run() {
				CollisionManager.getInstance().removeObject(slow);
			}
		}));	
	}
	
	/**
	 * Type 12 routes hits on type-4 units to the branch that calls applyDamage with the shot's
	 * damage.
	 */
	public static void spawnBurn(float x, float y, final Weapon.Shot shot){
		final Circle burn = new Circle(x, y, shot.getSplashRadius());
		burn.setType(12);
		burn.setOwner(shot);
		CollisionManager.getInstance().addObject(burn);
		TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(1, new Runnable() {	
			@Override
			public void run() {
				shot.getTally().release();
				CollisionManager.getInstance().removeObject(burn);
			}
		}));
	}
}
