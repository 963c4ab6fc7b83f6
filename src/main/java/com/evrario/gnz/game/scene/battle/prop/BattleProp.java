/*
 * A collectible battle bonus made of a node holding the bonus's icon frames, its effect-name
 * sprite and an overlay animation that starts switched off. playFly attaches the node to a parent,
 * waits a 200 Task, then moves it along a three-point spline to a target that depends on the type.
 * The move's callback runs onCollected, which swaps the icon for the overlay, sets used and
 * applies the bonus through BattleEvents, GameConfig and the static counters in BattleScene and
 * BonusSpawner. A callback on root then ends the skill and removes the prop. PropManager reuses
 * instances, so playFly resets the state that onCollected changes.
 */
package com.evrario.gnz.game.scene.battle.prop;

import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.bonus.Bonus;
import com.evrario.gnz.r.bonus.Bonus.BonusType;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.bonus.BattleScene;
import com.evrario.gnz.battle.bonus.BonusSpawner;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.scheduler.TaskScheduler.TimedTask;

public class BattleProp {

	private c nameSprite;
	private a_2 iconGroup;
	private a_2 overlay;

	private com.solbelor.glengine3d.d.j.a.b.a.a_2 flashAnim;
	private d root;
	private Bonus config;
	private static final int[] defaultCounts = new int[]{10,10,10};
	
	/**
	 * Set by onCollected and cleared by playFly; the root callback acts only while it is true.
	 */
	private boolean used  = false;
	
	public BattleProp(Bonus config) {
		root = new d();
		this.flashAnim = new com.solbelor.glengine3d.d.j.a.b.a.a_2(0);
		this.config = config;

		com.solbelor.glengine3d.d.j.a.b.a.c anim = 
				new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.loadSprites(config.getFrames()),
				flashAnim );
		this.iconGroup = new a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[]{anim});
		this.nameSprite = new c(TextureRegistry.findRegion(config.getEffectName()));
		
		
		iconGroup.i(2);
		iconGroup.a(1, 1);
		root.a(iconGroup);
		root.a(nameSprite);
		
		this.overlay = new a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[]{
				new com.solbelor.glengine3d.d.j.a.b.a.c(
						NumberSprites.loadSprites(config.getAnimations()),
						new com.solbelor.glengine3d.d.j.a.b.a.a_2(0))});
		root.a(overlay);
		overlay.a(false);
		// The BigGOLD overlay gets b(2.0f), and playFly also gives the whole root b(2.0f) for that
		// type.
		if(config.getType() == BonusType.BigGOLD){
			overlay.b(2.0f);
		}
		overlay.a(1, 1);
		
		// Once used is set and overlay.U() holds, BattleEvents.endSkill and remove run from this
		// callback.
		root.a(new com.solbelor.glengine3d.d.d.b() {
			
			@Override
			public void a() {
				if(used){
					if(overlay.U()){
						BattleEvents.endSkill(BattleProp.this);
						BattleProp.this.remove();
					}
				}
				
			}
		});
	}
	
	public void playFly(d parent){
		parent.a(root);
		// Undoes every flag that onCollected sets, since PropManager hands out recycled instances.
		used = false;
		iconGroup.a(true);
		nameSprite.a(true);
		overlay.a(false);
		root.a(new b_2.Task(200, new Runnable() {
			
			@Override
			public void run() {
				com.solbelor.glengine3d.e.a.c midPoint = new com.solbelor.glengine3d.e.a.c(50, -50);
				// Targets are fixed points turned into offsets from root's current position,
				// matching the spline's (0,0) start. For example, root at (100, 200) gives (327,
				// -110) by default, (534, 266) for GOLD and (327, 266) for Time.
				com.solbelor.glengine3d.e.a.c endPoint = new com.solbelor.glengine3d.e.a.c(427-root.x(), 20-root.y()+70);
				if(config.getType() == BonusType.GOLD){
					endPoint = new com.solbelor.glengine3d.e.a.c(634-root.x(), 466-root.y());
				}else if(config.getType() == BonusType.BigGOLD){
					endPoint = new com.solbelor.glengine3d.e.a.c(634-root.x(), 466-root.y());
					root.b(2.0f);
				}else if(config.getType() == BonusType.Time){
					// 854 - 427 leaves the same x as the default, 427 - root.x(); only the y
					// differs.
					endPoint = new com.solbelor.glengine3d.e.a.c(854-root.x()-427, 466-root.y());
				}
				
				AnimationUtils2.splineMove(root, 1.5f, new com.solbelor.glengine3d.e.a.c[]{
						new com.solbelor.glengine3d.e.a.c(0,0),
						midPoint,
						//end
						endPoint
				}, 0);
				
				root.a(new com.solbelor.glengine3d.d.a.c() {
					@Override
					public void a() {
						onCollected();
					}
				});
			}
		}));
	}
	
	
	private void applyEffect(){
		com.solbelor.glengine3d.b.a_2.b("Prop:"+config.getType().toString());
		// GOLD, BigGOLD and Time read their reward from GameConfig.heroStats lists indexed by
		// BattleScene.level4. The three timed buffs call the same BattleEvents method with false
		// from a 5000 TimedTask.
		switch (config.getType()) {
			case GOLD:
				BattleEvents.addCoins(
						((Integer) GameConfig.heroStats.getGoldRewards().get(BattleScene.level4)).intValue());
				BonusSpawner.spawnedCount ++;
				break;
			case Power:
				BattleEvents.buffPowerValue(true, 1);
				TaskScheduler.addTimedTask(
						new TimedTask(5000, new Runnable() {
							
							@Override
							public void run() {
								BattleEvents.buffPowerValue(false, 1);
							}
						}));
				break;
			case Angry:
				BattleEvents.buffShootSpeed(true, 1/(float)3);
				TaskScheduler.addTimedTask(
						new TimedTask(5000, new Runnable() {
							
							@Override
							public void run() {
								BattleEvents.buffShootSpeed(false, 3);
							}
						}));
				break;
			case Stun:
				BattleEvents.buffStun(true, 1f);
				TaskScheduler.addTimedTask(
						new TimedTask(5000, new Runnable() {
							
							@Override
							public void run() {
								BattleEvents.buffStun(false, 1);
							}
						}));
				break;
			case Treatment:
				// The heal amount comes from getDropAmount; for example, a calculateDamage() of
				// 155 gives 20 + (int) 15.5 = 35.
				BattleEvents.bonusAddBlood((float) getDropAmount());
				
				break;
			case BigGOLD:
				BattleEvents.addCoins(
						((Integer) GameConfig.heroStats.getBigGoldRewards().get(BattleScene.level4)).intValue());
				BonusSpawner.tier++;
				break;
			case Time:
				// Each unit of the time reward adds 1000 to timeLimit, so a reward of 5 adds 5000.
				BattleScene.timeLimit += 1000*((Integer) GameConfig.heroStats.getTimeRewards().get(BattleScene.level4)).intValue();
				BonusSpawner.difficulty++;
				break;
			default:
				break;
		}
	}
	
	
	public void remove(){
		root.j();
		BattleEvents.dispatchTouchEvent(this);
	}
	
	public void setPosition(float x, float y){
		root.f(x, y);
	}
	
	public Bonus getConfig(){
		return config;
	}
	
	public BonusType getType(){
		return getConfig().getType();
	}
	
	private void onCollected(){
		iconGroup.a(false);
		nameSprite.a(false);
		overlay.a(true);
		used  = true;
		applyEffect();
	}
	
	
	public static int getMaxCount(){
		// Grows by 10 per level: level 1 gives 10 * (1 + 4 + 1) = 60.
		return (int) Math.floor(10 * (
				BattleEvents.getLevel()
				+ 4 + 1));
	}
	
	public static int getDropAmount(){
		return
				20 + (int) (GameConfig.payment.getCurrent().calculateDamage() * 0.1f);
	}
}
