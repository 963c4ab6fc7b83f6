/*
 * Implements a boss with a body, two pliers and a summoner attack. Its init, run from the BossBase
 * constructor, builds those parts, takes max health from HEALTH_TABLE row 2, loads the cycle
 * sprites and registers a 5000 ms attack timer. Idle starts that timer and moves the boss up and
 * down. When the timer fires, the boss enters attack, where remaining health and pliersIndex
 * choose the summoner, a pliers animation or both. The summoner callback or a pliers finish
 * listener then returns it to idle. Falling below 70% and 40% of max health moves the cycles, adds
 * smoke and sets the pliers' fourth color component to 0; dying plays two seconds of smoke before
 * the die body.
 */
package com.evrario.gnz.boss;





import com.solbelor.glengine3d.d.j.a.b.a.d;
import com.evrario.gnz.boss.attack.Boss1Attack;
import com.evrario.gnz.effect.AttackSmokeManager;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.r.collision.HitArea;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.weapon.WeaponManager;

/**
 * Plier monster
 */
public class FirstBoss extends BossBase {
	/**
	 * Each instance is paired with a frame list in initHealthBar and later passed to play() to
	 * switch the body or pliers between those lists.
	 */
	private static final com.solbelor.glengine3d.d.j.a.b.a.a_2 pliersIdleAnim = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);
	private static final com.solbelor.glengine3d.d.j.a.b.a.a_2 pliersAttackAnim = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2);
	private static final com.solbelor.glengine3d.d.j.a.b.a.a_2 bodyIdleAnim = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);
	private static final com.solbelor.glengine3d.d.j.a.b.a.a_2 bodyDieAnim = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2);
	
	private com.solbelor.glengine3d.d.j.a.b.a_2 bodySprite;
	private com.solbelor.glengine3d.d.j.a.b.a_2[] pliers;
	private Boss1Attack summoner;
	
	/**
	 * Restarted by every onEnterIdle and stopped by onEnterDie, so the timer fires at most once
	 * per idle period.
	 */
	private CountdownTimer attackTimer;
	
	
	@Override
	protected void init() {
		// Calls this class's private initHealthBar, which builds the parts; the BossBase method of
		// the same name is private and is not replaced.
		initHealthBar();
		// Becomes starting health, because BossBase sets health to maxHealth after init returns;
		// e.g. wave index 0 gives 35910.
		setMaxHealth(BossBase.HEALTH_TABLE[2][BattleEvents.getWaveIndex()]);
		loadCycles();
		setCyclesPosition(40, -95);

		attackTimer = new CountdownTimer(5000, new Runnable() {
			@Override
			public void run() {
				// pliersIndex is drawn after the state switch, so onEnterAttack reads the value
				// from the previous firing, and the first attack reads 0.
				enterAttackState();
				pliersIndex = com.solbelor.glengine3d.e.a_2.randomInt(-1,2);
			}
		});
		this.addTimer(attackTimer);
		this.setSize(100,100);
	}
	
	private com.solbelor.glengine3d.d.j.a.b.c shadow;
	/**
	 * Builds the shadow, the summoner, the body and both pliers.
	 */
	private void initHealthBar(){
		shadow = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
				.findRegion("boss1_shadow"));
		this.addChild(shadow);
		shadow.setPosition(0, -50);
		
		// The summoner's callback returns the boss to idle, which restarts the attack timer.
		summoner = new Boss1Attack(new Runnable() {
			
			@Override
			public void run() {
				enterIdleState();
			}
		});
		this.addChild(summoner);
		summoner.setPosition(0,-110);
		
		// Body
		com.solbelor.glengine3d.f.g.c[] bodyIdleSprites = NumberSprites.createFrameSprites(0, 5, "boss1_body");
		com.solbelor.glengine3d.d.j.a.b.a.c bodyIdle = new com.solbelor.glengine3d.d.j.a.b.a.c(bodyIdleSprites, bodyIdleAnim);
		com.solbelor.glengine3d.f.g.c[] bodyDieSprites = new com.solbelor.glengine3d.f.g.c[] {
				TextureRegistry.findRegion("boss1_die")
		};
		com.solbelor.glengine3d.d.j.a.b.a.c bodyDie = new com.solbelor.glengine3d.d.j.a.b.a.c(bodyDieSprites, bodyDieAnim);
		
		// The idle set comes first and the die set second; updateDie switches to the die frames by
		// playing bodyDieAnim.
		bodySprite = new com.solbelor.glengine3d.d.j.a.b.a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] {bodyIdle, bodyDie});
		bodySprite.play(bodyIdleAnim);
		bodySprite.setFrameDelay(2);
		addChild(bodySprite);

		// Pliers
		pliers = new com.solbelor.glengine3d.d.j.a.b.a_2[2];
		com.solbelor.glengine3d.f.g.c[] pliersIdleSprites = NumberSprites.loadFrameSprites(0, 5, "boss1_pliers");
		com.solbelor.glengine3d.d.j.a.b.a.c pliersIdle = new com.solbelor.glengine3d.d.j.a.b.a.c(pliersIdleSprites, pliersIdleAnim);
		com.solbelor.glengine3d.f.g.c[] pliersAttackSprites = NumberSprites.createFrameSprites(0, 10, "boss1_pliers_attack");
		com.solbelor.glengine3d.d.j.a.b.a.c pliersAttack = new com.solbelor.glengine3d.d.j.a.b.a.c(pliersAttackSprites, pliersAttackAnim);
		
		com.solbelor.glengine3d.d.j.a.b.a_2 leftPliers = new com.solbelor.glengine3d.d.j.a.b.a_2(
				new com.solbelor.glengine3d.d.j.a.b.a.c[] {pliersIdle, pliersAttack});
		// When the left attack animation finishes, spawnBoss1Attack is called at the left pliers
		// with argument 1 only while health is at least 200, then the boss returns to idle.
		pliersAttack.setListener(new d() {
			@Override
			public void onFinish() {
				if(health >= 200)
					WeaponManager.spawnBoss1Attack(pliers[0].x(), pliers[0].y(), 1);
				enterIdleState();
			}
		});
		addChild(leftPliers);
		leftPliers.setPosition(-52,-80);
		leftPliers.setFrameDelay(2);
		leftPliers.play(pliersIdleAnim);
		pliers[0] = leftPliers;
		
		// Fresh idle and attack sets for the right pliers, so its finish listener is attached to
		// its own attack set rather than to the left one's.
		pliersIdle = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.loadFrameSprites(0, 5, "boss1_pliers"), pliersIdleAnim);
		pliersAttack = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 10, "boss1_pliers_attack"), pliersAttackAnim);
		com.solbelor.glengine3d.d.j.a.b.a_2 rightPliers = new com.solbelor.glengine3d.d.j.a.b.a_2(
				new com.solbelor.glengine3d.d.j.a.b.a.c[] {pliersIdle, pliersAttack});
		// Same as the left listener but with threshold 250, argument -1 and the right pliers'
		// position.
		pliersAttack.setListener(new d() {
			@Override
			public void onFinish() {
				if(health >= 250)
					WeaponManager.spawnBoss1Attack(pliers[1].x(), pliers[1].y(), -1);
				enterIdleState();
			}
		});
		addChild(rightPliers);
		rightPliers.setPosition(52,-80);
		rightPliers.setFrameDelay(2);
		rightPliers.flipHorizontal();
		rightPliers.play(pliersIdleAnim);
		pliers[1] = rightPliers;
		
		// Three slots are created in hitBoxes, matching the indices 0 to 2 that updateHitBoxes
		// writes.
		setMinionCount(3);
		addMinions(minionCount);

	}

	@Override
	protected void onEnterIdle() {
		// close all the pliers
		pliers[0].play(pliersIdleAnim);
		pliers[1].play(pliersIdleAnim);
		attackTimer.start();
		setVelocity(0,2);
		
	}
	@Override
	protected void updateIdle() {
		// Velocity changes only outside 300 to 400, so the boss keeps moving at 2 per step until
		// it crosses one of those bounds.
		if(y() < 300){
			setVelocity(0,2);
		}else if(y() > 400){
			setVelocity(0,-2);
		}
		// Hit areas follow the boss only while idle; other states do not call this.
		updateHitBoxes();
		
	}
	
	@Override
	protected void onExitIdle() {
		setVelocity(0,0);
	}
	
	// The attack depends on the remaining health and on the random pliers index
	// (-1 lets the summoner attack).
	private int pliersIndex = 0;
	@Override
	protected void onEnterAttack() {
		// Bands use health at entry; with maxHealth 35910 the cut points are 25137, 14364 and
		// 3591, and a value exactly on a cut point takes the higher band because it is tested
		// first.
		if (health >= maxHealth * 0.7) {
			if (pliersIndex == -1) {
				summoner.launch();
			} else {
				pliers[pliersIndex].play(pliersAttackAnim);
			}
		} else if (health >= maxHealth * 0.4 && health <= maxHealth * 0.7) {
			if (pliersIndex == -1 || pliersIndex == 0) {
				summoner.launch();
			} else {
				pliers[0].play(pliersAttackAnim);
			}
		} else if (health >= maxHealth * 0.1 && health <= maxHealth * 0.4) {
			// The left pliers attack in this band whatever the index; the summoner also launches
			// unless the index is 2.
			if (pliersIndex != 2) {
				summoner.launch();
			}
			pliers[0].play(pliersAttackAnim);
			pliers[0].setColor(1, 1, 1, 0);
			pliers[1].setColor(1, 1, 1, 0);
		} else {
			// Below 10% of max health the same actions as in the 10 to 40% band run.
			if (pliersIndex != 2) {
				summoner.launch();
			}
			pliers[0].play(pliersAttackAnim);
			pliers[0].setColor(1, 1, 1, 0);
			pliers[1].setColor(1, 1, 1, 0);
		}

	}
	@Override
	protected void updateAttack() {
	}
	
	@Override
	protected void onExitAttack() {
		// Calls BattleEvents.hitWall(75) under the same conditions that launched the summoner, but
		// reads health at exit, so damage taken during the attack can select a different band.
		if (health >= maxHealth * 0.7) {
			if (pliersIndex == -1) {
				BattleEvents.hitWall(75);
			}
		} else if (health >= maxHealth * 0.4 && health <= maxHealth * 0.7) {
			if (pliersIndex == -1 || pliersIndex == 0) {
				BattleEvents.hitWall(75);
			}
		} else {
			if(pliersIndex != 2){
				BattleEvents.hitWall(75);
			}
		}
	
	}
	
	/**
	 * Accumulates frame deltas during the die sequence; 2000 ends the smoke phase.
	 */
	private int dieCounter;
	
	@Override
	protected void onEnterDie() {
		setVelocity(0, 0);
		dieCounter = 0;
		
		// Stopping the timer keeps a pending attack from starting after death.
		attackTimer.stop();
		healthBar.setVisible(false);
		
		// Example: wave index 0 adds 6000.
		BattleEvents.addReward(REWARD_TABLE[2][BattleEvents.getWaveIndex()]);
	}
	
	@Override
	protected void updateDie() {
		
		if (dieCounter < 2000) {
			// Smoke spawns each die frame at a random offset of up to 50 from the boss on each
			// axis.
			AttackSmokeManager.spawnRandom(x() + com.solbelor.glengine3d.e.a_2.randomInt(-50, 50), y() + com.solbelor.glengine3d.e.a_2.randomInt(-50, 50));
			dieCounter += com.solbelor.glengine3d.d.h.a_2.getDelta();
			// Calls onHit again each time the previous recovery window has ended, so the red tint
			// keeps returning during the sequence.
			beginRecovery();
			// Checked after the increment, so the die animation starts in the same frame the
			// counter reaches 2000.
			if (dieCounter >= 2000) {
				bodySprite.play(bodyDieAnim);
				pliers[0].setVisible(false);
				pliers[1].setVisible(false);
			}
		} else {
			// After the sequence this runs every frame while the state stays STATE_DIE: onExitDie
			// is empty and dead stays true.
			exitCurrentState();
		}
	}
	
	@Override
	public void updateHitBoxes(){
		super.updateHitBoxes();
		//update position and status hitboxes
		if (health >= maxHealth * 0.7) {
			hitBoxes.get(0).setBounds(x() + 30, y() -127, 35, 35);
		} else if (health >= maxHealth * 0.4 ) {
			hitBoxes.get(1).setBounds(x() - 45, y() -127, 35, 35);
		} else {
			hitBoxes.get(2).setBounds(x() - 20,y() - 60 , 40, 40);
		}
	}
	
	@Override
	public void addMinions(int count){
		super.addMinions(count);
	
		// One HitArea object is inserted into every slot, so whichever slot updateHitBoxes writes
		// moves that same area.
		HitArea hitBox = new HitArea(0, 0, 0, 0);
		hitBox.setGroup(10);
		
		hitBox.setOwner(this);
		for(int index = 0; index < count;index++){
			hitBoxes.add(index,hitBox);
		}
	}
	
	//show minions
	@Override
	public void showMinions(int count){
		super.showMinions(count);
		for(int index = 0; index < count;index++){
			// Registers the first count slots with CollisionManager; with the shared area, the
			// same object is added count times.
			CollisionManager.getInstance().addObject(hitBoxes.get(index));
		}
	}
	
	//hide minions
	@Override
	public void hideMinions(int count){
		super.hideMinions(count);
		for(int index = 0; index < count;index++){
			CollisionManager.getInstance().removeObject(hitBoxes.get(index));
		}
	}
	
	@Override
	public int getMinionCount(){
		super.getMinionCount();
		return minionCount;
	}
	
	public void setMinionCount(int count){
		minionCount = count;
	}
	
	/*
	 * Effects
	 */
	private int frameCounter;

	@Override
	protected void onExitDie() {}
	
	@Override
	protected void updateEffects() {
		// Together with the increment at the end, frameCounter cycles from 0 to 23, so the % 6
		// tests below spawn smoke on frames 0, 6, 12 and 18 of each cycle.
		if(frameCounter % 24 == 0)
			frameCounter = 0;
		// cycles
		if (health <= maxHealth * 0.7) { 
			// phase makes each cycle move happen once; a single hit from above 70% to below 40%
			// advances phase from 1 to 3 within the same frame.
			if(phase == 1){
				setCyclesPosition(x() - 40, y() - 95);
				phase ++;
			}
			if (frameCounter == 0 || frameCounter % 6 == 0){
				AttackSmokeManager.spawnSmoke(1, x()
						+ com.solbelor.glengine3d.e.a_2.randomInt(38, 43), y()
						- com.solbelor.glengine3d.e.a_2.randomInt(47, 52));
			}
			
			// From 70% down, only the right pliers get a fourth color component of 0 each frame;
			// the block below extends this to both.
			pliers[1].setColor(1, 1, 1, 0);
		}
		
		if(health <= maxHealth * 0.4) {

			if(phase == 2){
				setCyclesPosition(x(), y() - 35);
				phase ++;
			}
			pliers[0].setColor(1, 1, 1, 0);
			pliers[1].setColor(1, 1, 1, 0);
			if (frameCounter == 0 || frameCounter % 6 == 0){
				AttackSmokeManager.spawnSmoke(1, x()
						+ com.solbelor.glengine3d.e.a_2.randomInt(38, 43), y()
						- com.solbelor.glengine3d.e.a_2.randomInt(47, 52));
				AttackSmokeManager.spawnSmoke(1, x()
						- com.solbelor.glengine3d.e.a_2.randomInt(38, 43), y()
						- com.solbelor.glengine3d.e.a_2.randomInt(47, 52));
			}

		}
		frameCounter++;

	}
	
	@Override
	protected void onHit() {
		// Red tint until onRecovered restores white; BossBase calls these at the start and end of
		// each recovery window.
		setColor(1f, 0, 0, 1);
	}

	@Override
	protected void onRecovered() {
		setColor(1f, 1f, 1f, 1);
	}
}
