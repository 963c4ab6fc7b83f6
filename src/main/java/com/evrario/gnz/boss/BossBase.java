/*
 * Drives a boss through idle, attack and die states from one per-frame listener registered at
 * construction, which also runs recovery after hits, subclass effects, countdown timers and two
 * rotating cycle sprites. Construction calls the subclass init() first, then builds the health bar
 * and sets health to whatever maxHealth init chose, so init must set max health and call
 * loadCycles before the first frame. takeDamage lowers health, resizes the bar's inner sprite and,
 * at zero or below, switches to the die state. Every state change goes through exitCurrentState,
 * so the old state's exit hook runs before the new state's enter hook.
 */
package com.evrario.gnz.boss;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.r.collision.HitArea;
import com.evrario.gnz.resource.loading.TextureRegistry;

import java.util.ArrayList;

/**
 * Base class for the bosses.
 */
public abstract class BossBase extends b_2{
	
	/**
	 * FirstBoss reads row 2 with BattleEvents.getWaveIndex() as the column, so that index must be
	 * 0 to 2; REWARD_TABLE is indexed the same way.
	 */
	public static final int[][] HEALTH_TABLE = {{3780, 9720, 35910}, {4914, 12636, 46683}, {6426, 16524, 61047}};
	public static final int[][] REWARD_TABLE = {{2000, 2300, 2600}, {4000, 4600, 5200}, {6000, 6900, 7800}};
	
	/**
	 * Set by a killing blow in takeDamage or when the die state is exited; once true, takeDamage
	 * ignores all further damage.
	 */
	private boolean dead = false;
	
	protected ArrayList<HitArea> hitBoxes = new ArrayList<HitArea>();
	protected int minionCount;
	
	public BossBase() {
		dead = false;
		initHealthBar();
	}
	
	public int getMinionCount() {
		return minionCount;
	}

	/*
	 * Timers
	 */
	public static class CountdownTimer {
		/**
		 * The callback fires on the first tick where elapsed is strictly greater than this, e.g.
		 * duration 5000 fires once the summed deltas pass 5000.
		 */
		private int duration;
		private int elapsed;
		private Runnable callback;
		
		private boolean running = false;
		public CountdownTimer(int duration, Runnable callback) {
			this.duration = duration;
			this.callback = callback;
			elapsed = 0;
		}
		
		public void setDuration(int duration) {
			this.duration = duration;
		}
		
		/**
		 * Resets elapsed, so calling start on a running timer restarts the full duration.
		 */
		public void start() {
			elapsed = 0;
			running = true;
		}
		public void stop() {
			running = false;
		}
		/**
		 * Does nothing unless started, and clears running before the callback, so each start()
		 * gives at most one firing and the callback may call start() again.
		 */
		public void tick() {
			if(running) {
				elapsed += com.solbelor.glengine3d.d.h.a_2.getDelta();
				if(elapsed > duration) {
					running = false;
					callback.run();
				}
			}
		}
	}
	/**
	 * Ticked in insertion order once per frame by the update listener; entries are never removed.
	 */
	private ArrayList<CountdownTimer> timers = new ArrayList<CountdownTimer>();
	public void addTimer(CountdownTimer timer) {
		timers.add(timer);
	}
	
	/*
	 * Health
	 */
	protected float health;
	protected c healthBar;
	
	protected float maxHealth = 100;
	protected void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
	}
	
	/**
	 * Example: maxHealth 35910 and health 17955 after the hit passes 0.5 to the bar's inner child;
	 * beginRecovery runs on every accepted hit, the killing one included.
	 */
	public void takeDamage(float damage) {
		if (!dead) {
			health -= damage;
			if(health <= 0){
				c bar = (c)healthBar.getChild(0);
				
				bar.setClip(0, 0, 0, 1);
				dead = true;
				enterDieState();
			} else{
				c bar = (c)healthBar.getChild(0);
				bar.setClip(0, 0, health * 1.f / maxHealth, 1);
			}
			
			// actions for damage
			beginRecovery();
		}
	}
	
	/**
	 * Call this when the boss is recovering from an attack
	 */
	private boolean recovering = false;
	/**
	 * Guarded by recovering, so hits inside the window neither call onHit again nor extend it; the
	 * update listener calls onRecovered once stateTimer passes 100, counted from this reset.
	 */
	public void beginRecovery() {
		if(!recovering) {
			onHit();
			stateTimer = 0;
			recovering = true;
		}
	}
	
	/**
	 * Lets the subclass build itself, adds the health bar, registers the
	 * per-frame update and enters the idle state.
	 */
	private void initHealthBar() {
		// Runs the subclass setup first, so the maxHealth chosen there is the value health starts
		// at a few lines below.
		this.init();
		healthBar = new c(TextureRegistry.findRegion("boss_blood_bar_bg"));
		c blood = new c(TextureRegistry.findRegion("boss_blood_bar"));
		healthBar.addChild(blood);
		this.addChild(healthBar);
		healthBar.setPosition(0, 100);
		health = maxHealth;
		
		// per-frame update
		this.addUpdateListener(new b() {
			
			@Override
			public void onUpdate() {
				// 1) states
				switch(state){
					case STATE_IDLE:
						updateIdle();
						break;
					case STATE_ATTACK:
						updateAttack();
						break;
					case STATE_DIE:
						updateDie();
						break;
				}
				
				// general updates
				if(recovering) {
					// Checked before this frame's delta is added, so recovery ends on the first
					// frame that starts with stateTimer above 100.
					if(stateTimer > 100) {
						onRecovered();
						recovering = false;
					}
					stateTimer += com.solbelor.glengine3d.d.h.a_2.getDelta();
				}
				updateEffects();
				
				// An indexed loop, so a callback that adds a timer to this ArrayList does not
				// throw ConcurrentModificationException.
				for(int index = 0; index < timers.size(); index++) timers.get(index).tick();
				
				// lastTickTime starts at 0, so the first frame resets it; afterwards it resets
				// each time more than 1100 ms have passed, keeping the factor between 0 and about
				// 1.
				if (System.currentTimeMillis() - lastTickTime > MAX_CYCLE){
					lastTickTime = System.currentTimeMillis();
				}
				// Example: 550 ms after a reset the factor is 0.5, so updateCycles sets both
				// rotations to 100.
				updateCycles(cycleSprite1, cycleSprite2, (System.currentTimeMillis()-lastTickTime)/(MAX_CYCLE*1.f));
				pulseCycles(cycleSprite1, cycleSprite2);
			}
		});
		
		// state is still -1 here, so exitCurrentState matches no case and only onEnterIdle runs.
		this.enterIdleState();
		dead = false;
		
		this.phase = 1;
	}
	private long lastTickTime;
	protected int phase;

	protected c cycleSprite1, cycleSprite2;
	private static final int MAX_CYCLE = 1100;
	/**
	 * Must run before the first frame, because the update listener passes both cycle sprites to
	 * updateCycles and pulseCycles every frame.
	 */
	public void loadCycles(){
		cycleSprite1 = new c(
				TextureRegistry.findRegion("boss_cycle_1"));
		this.addChildAtLayer(cycleSprite1, 98);
		cycleSprite1.setVisible(true);
		
		cycleSprite2 = new c(
				TextureRegistry.findRegion("boss_cycle_2"));
		this.addChildAtLayer(cycleSprite2,99);
		cycleSprite2.setVisible(true);
		cycleSprite2.setAnchor(1, 1);
	}
	public void updateCycles(c cycle1, c cycle2 , float factor){
		cycle1.setRotation(factor * 200);
		cycle2.setRotation(factor * 200);
	}
	/**
	 * Called every frame: resets both scales to 1 and gives each sprite the same rotateBy
	 * sequence, five durations summing to 1800 with six values.
	 */
	protected void pulseCycles(c cycle1, c cycle2) {
		cycle1.setScale(1.f);
		ActionManager.getInstance().rotateBy(cycle1,
				new int[] { 300, 500, 500, 300, 200 }, new float[] {
						1.f, 0.89f, 1.35f , 0.89f, 1, 1 });
		
		cycle2.setScale(1.f);
		ActionManager.getInstance().rotateBy(cycle2,
				new int[] { 300, 500, 500, 300, 200 }, new float[] {
						1.f, 0.89f, 1.35f, 0.89f, 1, 1 });
	}
	
	public void setCyclesPosition(float x, float y){
		cycleSprite1.setCenter(x, y);
		cycleSprite2.setCenter(x, y);
	}
	
	/*
	 * States
	 */
	protected static final int STATE_IDLE = 1, STATE_ATTACK = 2, STATE_DIE = 3;
	private int state = -1;
	private int stateTimer = 0;
	
	protected abstract void init();
	
	protected abstract void onEnterIdle();
	protected abstract void updateIdle();
	protected abstract void onExitIdle();
	
	protected abstract void onEnterAttack();
	protected abstract void updateAttack();
	protected abstract void onExitAttack();
	
	protected abstract void onEnterDie();
	protected abstract void updateDie();
	protected abstract void onExitDie();

	protected abstract void updateEffects();
	protected abstract void onHit();
	protected abstract void onRecovered();
	
	/**
	 * A state of -1 matches no case; leaving the die state also sets dead.
	 */
	protected void exitCurrentState() {
		switch(this.state) {
		case STATE_IDLE:
			onExitIdle();
			break;
		case STATE_ATTACK:
			onExitAttack();
			break;
		case STATE_DIE:
			onExitDie();
			dead = true;
			break;
		}
	}
	public void enterIdleState() {
		exitCurrentState();
		state = STATE_IDLE;
		onEnterIdle();
	}
	public void enterAttackState() {
		exitCurrentState();
		state = STATE_ATTACK;
		onEnterAttack();
	}
	/**
	 * Runs onEnterDie before the check, then calls BattleEvents.win() only while
	 * BattleEvents.paused is true.
	 */
	public void enterDieState() {
		exitCurrentState();
		state = STATE_DIE;
		onEnterDie();
		com.solbelor.glengine3d.b.a_2.debug("Bos Die Win1");
		if(BattleEvents.paused){
			com.solbelor.glengine3d.b.a_2.debug("Bos Die Win2");
			BattleEvents.win();
		}
	}
	
	public boolean isDead(){
		return dead;
	}
	
	/**
	 * Empty hooks; FirstBoss overrides them to fill and register its collision areas.
	 */
	public void addMinions(int count){
	}
	
	//show minions
	public void showMinions(int count){
	}
	
	//hide minions
	public void hideMinions(int count){
	}
	
	public void updateHitBoxes(){
		
	}
	
}
