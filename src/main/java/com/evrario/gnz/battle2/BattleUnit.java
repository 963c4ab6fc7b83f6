/*
 * Models one enemy unit in battle: a sprite node carrying its effect sprites, a collision area, a
 * health bar, and the unit's health, attack rate and timed states (hurt, stun, shock, freeze).
 * Health and attack rate stay at zero until reset() loads them from the UnitConfig. Hits enter
 * through applyHit or applyHitScaled and reach applyDamage. When health reaches zero, die clears
 * the states, rolls the reward, plays the gold animation and reports the kill. update() ends timed
 * states by wall-clock time, and once the unit is inactive it fades and releases the node.
 */
package com.evrario.gnz.battle2;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.r.collision.HitArea;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.numbers.SpriteArrays;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.weapon.Weapon;

import java.util.Random;

public abstract class BattleUnit {	
	/**
	 * Milliseconds a plain hurt state lasts before update() ends it; stunInterval is used instead
	 * while stunned.
	 */
	protected static long hitInterval = 240;
	protected static long stunInterval = 1000;

	/**
	 * Milliseconds after the last shock impact (lastImpactMs) before update() ends the shock
	 * effect.
	 */
	protected static long bloodInterval = 1000;
	
	/**
	 * Static, so every unit's death clip shares this one instance.
	 */
	protected static final com.solbelor.glengine3d.d.j.a.b.a.a_2 animLoop = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1, 3);
	
	// 僵尸眩晕
	protected com.solbelor.glengine3d.d.j.a.b.a_2 stunEffect;
	
	// 电击僵尸
	protected com.solbelor.glengine3d.d.j.a.b.a_2 shockEffect;

	// 毒气增强 头部
	protected com.solbelor.glengine3d.d.j.a.b.a_2 gasHeadEffect;
	
	// 毒气增强 脚底
	protected com.solbelor.glengine3d.d.j.a.b.c gasFootEffect;
	
	// 未命中
	protected com.solbelor.glengine3d.d.j.a.b.c missEffect;
	
	//暴击
	protected com.solbelor.glengine3d.d.j.a.b.c critEffect;
	
	// 反弹
	protected com.solbelor.glengine3d.d.j.a.b.c beatBackEffect;
	
	// 浮动文字
	protected com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel floatText;
	
	/**
	 * Both frozen fields are in milliseconds, and update() compares them against
	 * System.currentTimeMillis().
	 */
	protected long frozenDuration;
	
	protected long frozenStartMs;
	
	/**
	 * Copied from the config's rank and armor in loadConfig and passed to onResize by reset().
	 */
	private int tier;
	private int level;
	
	// 基本属性
	protected float maxHealth;
	protected float health;
	protected float attackRate;
	protected float defaultAttackRate;
	
	// 死亡标记
	protected long deathTimeMs = 0;
	
	/**
	 * Lowered by isFadeExpired while the dead unit fades, and restored to 1 when the node is
	 * released.
	 */
	protected float alphaLevel = 1.0f;
	
	protected float defaultScale = 1.0f;
	protected float initialScale = 1.0f;

	/**
	 * Counts isFadeExpired calls; fading starts once it passes 20.
	 */
	protected int fadeTicks = 0;
	
	private int hitCount = 0;
	
	public int counter = 0;
	
	/**
	 * 受击计时
	 */
	protected long lastImpactMs = 0;
	/**
	 * 是否晕眩
	 */
	protected boolean stunned = false;
	
	/**
	 * 受击开始计时
	 */
	protected long hurtStartMs = 0;
	
	/**
	 * 受击虚弱
	 */
	protected boolean hurt = false;
	
	/**
	 * 是否被冰冻
	 */
	protected boolean frozen = false;
	
	/**
	 * 电击中
	 */
	protected boolean shocked = false;

	/**
	 * 是否死亡
	 */
	protected boolean dead = false;

	/**
	 * 请求重生
	 */
	protected boolean pendingReset = false;
	
	/**
	 * 高亮
	 */
	protected boolean highlighted = false;
	
	/**
	 * 狂暴
	 */
	public boolean enraged = false;
	
	/**
	 * 减速
	 */
	public boolean chilled = false;
	
	/**
	 * 加速
	 */
	public boolean speedBoosted = false;
	
	/**
	 * Every hit that reaches the weapon check resets this to 1; cannon hits then set it to their
	 * damageScale.
	 */
	public float timeScale = 1.0f;
	
	/**
	 * 死亡所得金钱
	 */
	protected int currentDamage = 0;
	
	/**
	 * While true, getDamage reports 0 whatever rollDamage produced.
	 */
	protected boolean damageBlocked = false;
	
	/** 本体精灵节点 — 所有绘制通过此节点 */
	private d node = new d();
	/**
	 * Collision area whose owner is this unit; syncRenderGroup copies the node's bounds into it
	 * after every move or scale.
	 */
	private HitArea renderGroup = new HitArea(0, 0, 0, 0);
	
	protected UnitConfig config;
	
	/**
	 * Health bar.
	 */
	protected HealthBar movement;

	/**
	 * At this point health is still 0 because loadConfig only runs in reset(), so the health bar
	 * receives its real maximum there.
	 */
	public BattleUnit(UnitConfig config) {
		renderGroup.setOwner(this);
		renderGroup.setType(4);
		
		this.config = config;
		
		// Every effect is attached to the node, so the node field must already exist, which its
		// initializer guarantees.
		initEffects();
		
		movement = new HealthBar(health, getNode());
	}
	
	public void setTimeScale(float v) {
		timeScale = v;
	}
	
	public float getTimeScale() {
		return timeScale;
	}

	protected void initEffects() {
		initFloatText();

		initMissEffect();
		
		initCritEffect();
		
		initBeatBackEffect();
		
		initGuardFireEffect();

		initDeadGoldEffects();

		initBloodEffect();
		
		initDeadEffect();

		initStunEffect();

		initShockEffect();

		initGasEffects();

		initDeadEffect();
	}

	private void initBeatBackEffect() {
		beatBackEffect = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("beatback"));
	}
	
	/** Add this unit to the collision / render group. */
	public void addToRenderer() {
		CollisionManager.getInstance().addObject(renderGroup);
	}

	/** Remove this unit from the collision / render group. */
	public void removeFromRenderer() {
		CollisionManager.getInstance().removeObject(renderGroup);
	}

	/** Sync render group position/size to match the node. */
	public void syncRenderGroup() {
		// Called after each position or scale change so that hit tests use the node's current
		// bounds.
		renderGroup.setBounds(
			getNode().t(), getNode().v(),
			getNode().r(), getNode().s()
		);
	}

	public void setPosition( float x, float y )
	{
		getNode().a(x, y);
		syncRenderGroup();
	}
	
	public d getNode() {
		return node;
	}
	
	public float getNodeX() {
		return getNode().x();
	}
	
	public float getNodeY() {
		return getNode().y();
	}
	
	public float h() {
		return getNodeX();
	}
	
	public float i() {
		return getNodeY();
	}
	
	public void attachTo( b_2 sp )
	{
		sp.a(node);
	}
	
	/**
	 * 获取最终伤害
	 */
	public int getDamage() {
		return damageBlocked ? 0 : currentDamage;
	}
	
	public void setDamageBlocked(boolean b) {
		damageBlocked = b;
	}
	
	/**
	 * Roll the damage.
	 */
	protected int rollDamage() {
		currentDamage = config.getDamage();
		// nextFloat() lies in [0, 1), so a chance of 0.25 doubles a config damage of 10 to 20
		// about one roll in four, and a chance of 1 or more always doubles it.
		if (new Random().nextFloat() <= BattleEvents.getController().doubleRewardChance()) {
			currentDamage = (currentDamage * 2);
		}
		return getDamage();
	}
	
	public UnitConfig getConfig() {
		return config;
	}
	
	/**
	 * Reloads the config first, then copies maxHealth into health and the loaded rate into
	 * attackRate, then clears the timed states. A pooled unit can be reused this way.
	 */
	public void reset() {
		dead = false;
		pendingReset = false;
		enraged = false;
		chilled = false;

		if (config != null) {
			loadConfig(config);
		}

		health = maxHealth;
		attackRate = defaultAttackRate;

		getNode().a( true );

		deadGoldEffect.a(false);
		deadGoldEffect.f(0, 0);

		// Hook for subclasses to resize using the tier and level just loaded from the config.
		this.onResize(tier, level);

		// 根据当前状态重新应用正确的颜色
		refreshTint();
		
		stunned = false;
		hurtStartMs = 0;
		shocked = false;
		hurt = false;
		
		frozen = false;
		
		// health equals maxHealth here, so the bar starts full.
		movement.setMaxHealth(health);
		movement.updateHealth(health);
		
		damageBlocked = false;
	}

	protected void initFloatText() {
		floatText = NumberSprites.goldDigitFont();
		this.getNode().a(floatText);
		floatText.a(false);
		currentDamage = 0;
	}

	protected void initMissEffect() {
		missEffect = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("miss"));
	}
	
	protected void initCritEffect() {
		critEffect = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("crit"));
		this.getNode().a(critEffect);
		critEffect.f( 0, 30);
		critEffect.a(false);
	}

	protected void initGuardFireEffect() {
		guardFireEffect = NumberSprites.createFrameAnimation(0, 8, "gurad_fire");
		this.getNode().a(guardFireEffect);
		guardFireEffect.d(0, 10);
		guardFireEffect.i(4);
		guardFireEffect.a(false);
		guardFireEffect.i();
	}
	
	protected com.solbelor.glengine3d.d.j.a.b.a_2 guardFireEffect;

	protected com.solbelor.glengine3d.d.j.a.b.a_2 deadGoldEffect;

	// 护卫金钱效果
	protected com.solbelor.glengine3d.d.j.a.b.a_2 guardGoldBigEffect;

	protected void initDeadGoldEffects() {
		deadGoldEffect = NumberSprites.createFrameAnimation(0, 7, "wx_dead_gold");
		this.getNode().a(deadGoldEffect);
		deadGoldEffect.f( 0, 0);
		deadGoldEffect.i(3);
		deadGoldEffect.a(false);
		
		guardGoldBigEffect = NumberSprites.createFrameAnimation(0, 9, "guard_gold_big");
		this.getNode().a(guardGoldBigEffect);
		guardGoldBigEffect.f( 0, 0);
		guardGoldBigEffect.i(3);
		guardGoldBigEffect.a(false);
	}

	protected com.solbelor.glengine3d.d.j.a.b.a_2 bloodEffect;

	protected void initBloodEffect() {
		bloodEffect = NumberSprites.createFrameAnimation(0, 2, "zombie_blood");
		this.getNode().a( bloodEffect);
		bloodEffect.f( -3, 35);
		bloodEffect.i(3);
		bloodEffect.a(false);
	}

	protected com.solbelor.glengine3d.d.j.a.b.a_2 deadEffect;

	protected void initDeadEffect() {
		initZombieDeadFrames();
		this.getNode().a( deadEffect);
		deadEffect.i(3);
		deadEffect.i();
		deadEffect.a(false);
	}

	protected void initZombieDeadFrames() {
		// 随机选择一种死亡动画
		String[][] frameNames = {
				NumberSprites.buildFrameNames(0, 7, "zombie_dead1"),
				NumberSprites.buildFrameNames(0, 8, "zombie_dead2"),
				NumberSprites.buildFrameNames(0, 7, "zombie_dead3") };
		// The index from a_2.a(0, 3) picks one of the three frame-name sets, so each unit instance
		// gets its own death clip when it is built.
		com.solbelor.glengine3d.f.g.c[] frames = SpriteArrays.loadSprites(frameNames[com.solbelor.glengine3d.e.a_2.a(0, 3)]);
		com.solbelor.glengine3d.d.j.a.b.a.c[] clips = { new com.solbelor.glengine3d.d.j.a.b.a.c(frames, animLoop) };
		deadEffect = new com.solbelor.glengine3d.d.j.a.b.a_2(clips);
	}

	protected void initStunEffect() {
		stunEffect = NumberSprites.createFrameAnimation(0, 4, "stun_effect");
		this.getNode().a(stunEffect);
		stunEffect.d(0, 20);
		stunEffect.i(2);
		stunEffect.a(false);
	}

	protected void initShockEffect() {
		shockEffect = NumberSprites.createFrameAnimation(0, 4, "bullet_shockimpact");
		this.getNode().a(shockEffect);
		shockEffect.d(0, 0);
		shockEffect.i(2);
		shockEffect.a(false);
	}
	
	protected void initGasEffects() {
		// 毒气喷头效果
		com.solbelor.glengine3d.d.j.a.b.a.a_2 loop = new com.solbelor.glengine3d.d.j.a.b.a.a_2(0, 1);
		com.solbelor.glengine3d.d.j.a.b.a.c clip = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 5, "zombie_gas_enhance_head"), loop);
		com.solbelor.glengine3d.d.j.a.b.a.c[] headClips = { clip };
		gasHeadEffect = new com.solbelor.glengine3d.d.j.a.b.a_2(headClips);
		this.getNode().a(gasHeadEffect);
		// The head effect sits half the node's height above its origin and the foot effect half
		// below; both offsets use the node's height at construction time.
		gasHeadEffect.d(0, getNode().s() / 2);
		gasHeadEffect.a(false);
		gasHeadEffect.h();
		// 毒气脚底效果
		gasFootEffect = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("zombie_gas_enhance_foot"));
		this.getNode().a(gasFootEffect);
		gasFootEffect.d(0, -getNode().s() / 2);
		gasFootEffect.a(false);
		gasFootEffect.i();
		gasFootEffect.b(0.8f);
		// Pulse callback. Below 1, the value read from B() grows by 0.04 per call and the fourth
		// colour argument follows ap*2-1 (0.6 gives 0.2, 0.96 gives 0.92). At 1 or more, it drops
		// back to 0.6, so one cycle takes about ten callbacks.
		gasFootEffect.a(new com.solbelor.glengine3d.d.d.b(){
			public void a() {
				float ap = gasFootEffect.B();
				if (ap >= 1) {
					gasFootEffect.b(0.6f);
					gasFootEffect.b(1, 1, 1, 0.5f);
				}else {
					gasFootEffect.b(0.04f + ap);
					gasFootEffect.b(1, 1, 1, ap*2 - 1);
				}
			}
			
		});
	}

	public void setGridPosition( int row, int col )
	{
		// Grid cells are 28 units square and rows count down from 16. For example, row 2, col 3
		// gives (84, 392).
		getNode().h( col * 28, ( 16 - row ) * 28 );
		syncRenderGroup();
	}
	
	public void adjustViewport( int width, int height )
	{		
		// Only width 0 or 854 with a height other than 480 keep the given height. For example, (0,
		// 320) goes to h and (854, 320) goes to i, while every other case calls j with the height
		// forced to 480.
		if (width == 0 && height != 480)
		{
			getNode().h( width, height );
		}
		else if (width == 854 && height != 480)
		{
			getNode().i( width, height );
		}
		else
			getNode().j( width,  480 );
		syncRenderGroup();
	}
	
	public void applyHit( Weapon gun )
	{
		applyHitScaled(gun, 1.0f);
	}
	
	public void applyHitScaled( Weapon gun, float damageScale )
	{
		// Inactive or dead units ignore hits, and the bullet is not destroyed.
		if ( !isActive() ) {
			return;
		}
		timeScale = 1.0f;

		GunType type = gun.getGunType();
		Gun g = GameConfig.missionState.getWeapon(type);

		// Cannon-category weapons deal no damage here; the bullet is consumed and only timeScale
		// changes.
		if (g != null && g.getCategory() == WeaponCategory.CATEGORY_CANNON){
			gun.destroy();
			timeScale = damageScale;
		} else {
			// 对僵尸造成伤害
			applyDamage( gun.getDamage()*damageScale, gun.getAttackAngle(), false, false );
			if ( !dead )
			{
				// During game over, every surviving hit shows the crit text.
				if ( gun.isCrit() || BattleEvents.getController().gameOver )
				{
					showCritText();
				}
				// 是否电击
				if ( gun.getSpecialType() == 3)
				{
					startShock();
				}
				
				// A frozen unit keeps its freeze and gets neither stun nor hurt. While the
				// controller is paused, every hit stuns.
				if (!frozen) {
					// 是否晕眩
					if ( gun.isStun() || BattleEvents.getController().paused)
						startStun();
					else 
						startHurt();
				}
				
				// A lethal bullet kills even a unit that survived the damage above.
				if ( gun.isLethal() )
				{
					die(false);
				}
			}

			// 如果对僵尸造成伤害后死亡, 那么通知Gun
			if ( dead )
			{
				// This covers death from applyDamage as well as from a lethal bullet. The shooter
				// receives the config's first value truncated to an int.
				gun.getShooter().onKill( (int)getConfig().getFirstValue());
			}

			// 不穿透的子弹销毁
			if ( !gun.isPiercing() )
				gun.destroy();
		}
	}

	/**
	 * Apply raw damage - decrement health, check death.
	 */
	public void applyDamage( float dmg, float attackAngle, boolean isCrit, boolean isFrozen )
	{
		// Zero damage returns before the hit counter, hit sound and wall recovery.
		if (dmg == 0) {
			return;
		}
		
		hitCount++;
		
		// A freezing hit sets the frozen flag; other hits leave an existing freeze in place.
		frozen = frozen || isFrozen;
		
		// 枪声
		AssetLoader.hitSound.play();
		// 护墙效果
		BattleEvents.recoverWall(BattleEvents.getController().wallRecoverRatio() * dmg);
		
		if ( !isActive() )
			return;
		
		movement.show();

		// Frozen units do not get the onDamageTaken reaction.
		if ( !frozen )
			onDamageTaken( attackAngle );
		
		if ( health > 0 )
			health -= dmg;
		// Health is only reduced while positive. For example, with 5 health a hit of 8 leaves -3
		// and triggers die followed by onDeath.
		if ( health <= 0 )
		{
			this.die(isCrit);
			this.onDeath();
		}
	}

	/**
	 * The extra int argument is not used; the call behaves like applyDamage.
	 */
	public void applyDamageIndexed( float dmg, float attackAngle, boolean flag, int i, boolean isFrozen )
	{
		applyDamage( dmg, attackAngle, flag, isFrozen );
	}

	public void startShock() {
		shocked = true;
		// Unlike startShockTimer, this also halves the attack rate through flinch and refreshes
		// the tint.
		this.flinch();
		refreshTint();
		shockEffect.a(true);
	}

	/**
	 * Only restarts the shock timer and shows the effect; the attack rate is left as is.
	 */
	public void startShockTimer() {
		shocked = true;
		lastImpactMs = System.currentTimeMillis();
		shockEffect.a(true);
	}
	
	public void startStun() {
		AssetLoader.stunSound.play();
		
		// The stun sound plays on every call, but the state is set only once. refreshTint runs
		// after startHurt, so the enraged, chilled or normal tint replaces the hurt tint.
		if (!stunned) {
			stunned = true;
			startHurt();
			refreshTint();
			stunEffect.a(true);
		}
	}
	
	/**
	 * Active if exists.
	 */
	public boolean isActive()
	{
		return getNode().c() && !dead;// ALSO NOT DEAD.
	}

	public void die( boolean double_ )
	{
		// dead is set first, so refreshStatus inside clearStatus sees the unit as inactive and
		// skips its tint refresh.
		dead = true;
		deathTimeMs = System.currentTimeMillis();

		health = 0;
		
		/*
		 * 去掉所有的状态
		 * 
		 * 置为初始状态
		 */
		this.clearStatus();
		
		// 死亡显示伤害
		this.rollDamage();
		
		// Uses the damage just rolled by rollDamage, so the floating number and gold match the
		// reported reward.
		showDamageNumber();
		clearSpeedBoost();
		// Removed from collision so that later bullets cannot hit the corpse.
		removeFromRenderer();

		/**
		 * 发送死亡群组消息
		 */
		BattleEvents.killZombie( this, double_ );
	}
	
	/**
	 * Subclass lifecycle hooks - override as needed.
	 */
	public void onDamageTaken( float attackAngle ) {}
	public void onUpdate() {}
	public void onDeath() {}
	public void onIdle() {}

	protected void showDamageNumber() {
		// Nothing is shown when the damage is 0, for example when damageBlocked is set.
		int dpsGold = getDamage();
		if (dpsGold != 0) {
			floatText.a("+" + dpsGold);
			animateFloatText(floatText, getNode().y() - 30);

			final GoldEffect goldEffect = GoldEffectPool.getInstance().obtain();
			goldEffect.playDeadGold();
			// First move: three segments of 10, 5 and 5 steps bounce the pooled gold sprite
			// between points 15 and 30 units below the unit.
			com.solbelor.glengine3d.action.ActionManager.f().b(goldEffect,
					new int[] {10, 5, 5},
					new float[] {getNode().x(), getNode().y(), getNode().x(), getNode().y() - 30, getNode().x(), getNode().y() - 15, getNode().x(), getNode().y() -30});
			goldEffect.a(new com.solbelor.glengine3d.d.a.c(){

				@Override
				public void a() {
					// When the bounce ends, a task starts a 20-step move to (630, 465). That
					// move's own completion schedules the recycle back into GoldEffectPool.
					goldEffect.a(new b_2.Task(0, new Runnable(){
						public void run() {
							com.solbelor.glengine3d.action.ActionManager.f().b(goldEffect,
									new int[] {20},
									new float[] {goldEffect.x(), goldEffect.y(), 630, 465});
							goldEffect.a(new com.solbelor.glengine3d.d.a.c(){
								public void a() {
									goldEffect.a(new b_2.Task(0, new Runnable(){
										public void run() {
											GoldEffectPool.getInstance().recycle(goldEffect);
										}
									}));
								}
							});
						}
					}));
				}
				
			});
			goldEffect.a(new com.solbelor.glengine3d.d.d.b() {
				public void a() {
				}
			});
		}
	}
	
	public void showMissText() {
		EventBus.getInstance().dispatch("battleshowMiss", this.getNode().x(), this.getNode().y());
	}
	
	public void showBeatBackText() {
		EventBus.getInstance().dispatch("battleshowBeatBack", this.getNode().x(), this.getNode().y());
	}
	
	public void showCritText() {
		AssetLoader.critSound.play();
		
		// The crit animation is not restarted while critEffect.c() reports true, but the sound
		// still plays.
		if (!critEffect.c()) {
			animateCrit(critEffect);
		}
	}
	
	/**
	 * 跳动文字动画
	 */
	private void animateFloatText(final b_2 floatLabel, float startY) {
		// If E() reports true, G() runs before the label is reused. The completion callback calls
		// a(false), the same call each effect starts with.
		if (floatLabel.E()) {
			floatLabel.G();
		}
		floatLabel.a(true);
		floatLabel.b(1, 1, 1, 1);
		floatLabel.a(new com.solbelor.glengine3d.d.a.c(){
			public void a() {
				floatLabel.a(false);
			}
		});
		// Over 30 steps the label rises from startY to 80 units above the node while its colour
		// goes from (1,1,1,1) to (1,1,1,0).
		com.solbelor.glengine3d.action.ActionManager.f().b(floatLabel,
				new int[] {30},
				new float[] {getNode().x(), startY, getNode().x(), getNode().y() + 80});
		com.solbelor.glengine3d.action.ActionManager.f().a(floatLabel,
				new int[] {30},
				new float[][]{{1, 1, 1, 1}, {1, 1, 1, 0}});
	}
	
	/**
	 * 暴击动画
	 */
	private void animateCrit(final b_2 floatLabel) {
		if (floatLabel.E()) {
			floatLabel.G();
		}
		floatLabel.a(true);
		floatLabel.b(1, 1, 1, 1);
		floatLabel.a(new com.solbelor.glengine3d.d.a.c(){
			public void a() {
				floatLabel.a(false);
			}
		});
		// Three phases of 3, 7 and 10 steps run through the values 0.4, 1.2, 1 and 1.
		com.solbelor.glengine3d.action.ActionManager.f().c(floatLabel,
				new int[] {3, 7, 10},
				new float[] {0.4f, 1.2f, 1, 1});
	}
	
	public void clearStatus() {
		// Order matters: unfreeze refreshes the tint, and applyNormalTint then overrides it, so
		// the node ends with the normal tint.
		refreshStatus();
		
		// 解除冰冻
		unfreeze();
		applyNormalTint();
		
		stunEffect.a(false);
		shockEffect.a(false);
	}
	
	public void refreshStatus() {
		// 重置当前状态值
		if (isActive()) {
			refreshTint();
		}
		
		// 重置冰冻状态
		if (frozen) {
			// The frozen tint is applied after refreshTint, so it wins over enraged or chilled.
			applyFrozenTint();
		}
	}

	public void requestReset() {
		pendingReset = true;
	}

	public void highlight() {
		if (!highlighted) {
			// The same G() call serves both highlight and unhighlight; the flag keeps repeated
			// calls from applying it twice.
			getNode().G();
			highlighted = true;
		}
	}

	public void unhighlight() {
		if (highlighted) {
			getNode().G();
			highlighted = false;
		}
	}
	
	// 根据指定的x，寻找一个指定的位置
	protected int indexOfLevel(int x)
	{
		// Looks for the row whose column 1 equals x; when none matches, it returns 1, not a
		// negative index.
		for (int i = 0; i < GridPositions.gridCells.length; i++)
		{
			if (x == GridPositions.gridCells[i][1])
				return i;
		}
		return 1;
	}	
	
	public void update()
	{
		if ( isActive() ) {
			movement.updateHealth(health);
			
			this.onUpdate();
			
			// A plain hurt ends after 240 ms and a stun after 1000 ms. For example, a hurt that
			// started at t=0 ends on the first update after t=240 unless the unit is frozen.
			long nowMs = System.currentTimeMillis();
			
			// 晕眩持续时间
			long stunTotal = !stunned ? hitInterval : stunInterval;
			// 眩晕超过时间
			if ((nowMs - hurtStartMs) > stunTotal && hurt && !frozen) {
				this.endStun();
			}
			
			// 中弹后过了一段时间移除电击中状态
			if ((nowMs - lastImpactMs) > bloodInterval) {
				// Checked on every update; endShockEffect restores the attack rate only when no
				// hurt, stun or freeze is active.
				endShockEffect();
			}
			
			// 冰冻时间结束
			if (frozen && (nowMs - frozenStartMs) > frozenDuration) {
				unfreeze();
				movement.hide();
			}
		} else {
			this.onIdle();

			movement.hide();
			
			bloodEffect.a(false);

			// Release happens only when the owner group exists and U() reports true, and then only
			// once the fade has expired or a reset was requested.
			if (getOwnerGroup() != null && getOwnerGroup().U()) {
				if (this.isFadeExpired() || pendingReset)
				{
					pendingReset = false;
					// Also resets the death time and fade state so that the next death starts a
					// fresh fade.
					releaseNode();
					this.deathTimeMs = 0;
					alphaLevel = 1;
					fadeTicks = 0;
				}
			}
		}
	}
	
	public void releaseNode() {
		this.getNode().j();
	}
	
	abstract protected com.solbelor.glengine3d.d.j.a.b.a_2 getOwnerGroup();
	
	protected boolean isFadeExpired() {
		// Each call advances the fade. From the 21st call, alpha drops by 0.2 per call: 0.8, 0.6
		// and so on, reaching 0 on the 25th call.
		fadeTicks++;
		if (fadeTicks > 20) {
			alphaLevel -= 0.2f;
			this.getNode().b(1, 1, 1, alphaLevel);
		}
		// Expires 3000 ms after death; a unit that never died (deathTimeMs 0) never expires this
		// way.
		return (this.deathTimeMs > 0 ? (System.currentTimeMillis() - this.deathTimeMs > 3000) : false);
	}
	
	public void setNodeOffset(float x, float y) {
		getNode().h(x, y);
		syncRenderGroup();
	}
	
	public void setNodeScale(float x, float y) {
		getNode().d(x, y);
		syncRenderGroup();
	}
	
	public void boostSpeed() {
		if (!speedBoosted) {
			speedBoosted = true;
			// Both rates are scaled so that unfreeze and endStun restore the boosted value. For
			// example, a rate of 2 becomes 3, and clearSpeedBoost divides it back to 2.
			attackRate *= 1.5f;
			defaultAttackRate *= 1.5f;
			gasFootEffect.a(true);
			gasHeadEffect.a(true);
		}
	}
	
	public void clearSpeedBoost() {
		if (speedBoosted) {
			attackRate /= 1.5f;
			defaultAttackRate /= 1.5f;
			gasFootEffect.a(false);
			gasHeadEffect.a(false);
			speedBoosted = false;
		}
	}

	public void freeze(long interval) {
		// Attack rate 0 stops attacks until update() sees frozenDuration elapse or clearStatus
		// unfreezes.
		this.attackRate = 0;
		frozen = true;
		frozenDuration = interval;
		frozenStartMs = System.currentTimeMillis();
		this.applyFrozenTint();
	}
	
	public void unfreeze() {
		// Restores the default rate, which includes any active speed boost.
		this.attackRate = defaultAttackRate;
		frozen = false;
		this.refreshTint();
	}
	
	public void flinch() {
		// Repeated shocks compound the halving: 2 becomes 1, then 0.5, until endShockEffect or
		// endStun restores the default.
		lastImpactMs = System.currentTimeMillis();
		// 闪电枪降低僵尸攻击速率
		attackRate *= 0.5f;
	}
	
	public void endShockEffect() {
		if ( shocked )
			shockEffect.a(false);
		if (!stunned && !hurt && !frozen)
			attackRate = defaultAttackRate;
		shocked = false;
	}	

	public void startHurt() {
		if (!hurt) {
			hurt = true;
			hurtStartMs = System.currentTimeMillis();
			// Hurt stops attacks until update() ends the hurt or stun through endStun.
			attackRate = 0;
			applyHurtTint();
		}
	}

	public void endStun() {
		if (stunned)
			stunEffect.a(false);
		// 重置僵尸状态
		stunned = false;
		hurt = false;
		// Restores the default rate even if a shock has halved it; shocked stays true until
		// endShockEffect.
		attackRate = defaultAttackRate;
		refreshTint();
	}
	
	public void setBaseSpeed(float speed) {
		// Writes maxHealth. reset() overwrites it from the config whenever a config is present.
		this.maxHealth = speed;
	}

	// Config
	
	protected void loadConfig(UnitConfig config) {
		this.maxHealth = config.getFirstValue();
		this.health = config.getFirstValue();
		this.attackRate = config.getAttackRate();

		this.tier = config.getRank();
		this.level = config.getArmor();
		// The default rate is taken from the freshly loaded value, so it carries no earlier boost
		// multiplier.
		this.defaultAttackRate = attackRate;
	}
	
	// Tint & resize helpers
	protected void refreshTint() {
		// Priority order: enraged, then chilled, then normal.
		if (enraged) {
			applyEnragedTint();
		} else if (chilled) {
			applyChilledTint();
		} else {
			applyNormalTint();
		}
	}
	
	protected void onResize( int currentRank, int currentArmor )
	{
	}

	protected void applyNormalTint() {
		getNode().b(1, 1, 1, 1);
	}

	protected void applyHurtTint() {
		getNode().b(0.8f, 0, 0, 1);
	}

	protected void applyFrozenTint() {
		getNode().b(0.36f, 0.77f, 0.83f, 1);
	}
	
	protected void applyEnragedTint() {
		getNode().b(0.6f, 0, 0, 1);
	}

	protected void applyChilledTint() {
		getNode().b( 0.12f, 0.77f, 0.83f, 1);
	}
}
