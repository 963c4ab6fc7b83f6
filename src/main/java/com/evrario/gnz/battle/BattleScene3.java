/*
 * Builds and runs one battle screen around the SpawnControl that the chosen constructor creates,
 * then takes one shared setup path that builds the background, energy bar, HUD, blood overlay,
 * battle field, skill panel and, for one constructor, a shooter hero, with controller.start()
 * deferred into a callback. Event-bus listeners added by registerListeners feed HUD progress,
 * score, pausing and floating "miss"/"beatback" popups. Touches aim the armed skill through
 * BattleEvents.bestIndex and the static Skill.screenWidth/screenHeight fields. When the energy bar
 * empties, the scene offers a revive dialog or ends the battle. Static state such as shooter is
 * shared by every instance and reset on each setup.
 */
package com.evrario.gnz.battle;

import com.solbelor.glengine3d.d.i.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.audio.SoundManager;
import com.evrario.gnz.config.GameConstants;
import com.evrario.gnz.effect.AttackSmokeManager;
import com.evrario.gnz.effect.CountdownTimer;
import com.evrario.gnz.effect.PulseEffect;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.r.b.level.Stage;
import com.evrario.gnz.r.b.level.endless.EndlessGenerator;
import com.evrario.gnz.r.inventory.Loadout;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.r.energy.BattleEnergyBar;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.EventBus.Listener;
import com.evrario.gnz.battle.ui.BattleHero;
import com.evrario.gnz.battle.ui.HeroAction;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.scene.skill.Skill;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.bonus.UnitLane;
import com.evrario.gnz.battle.events.SpawnControl;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.events.BattleEvents.BattleMode;
import com.evrario.gnz.battle.events.BattleScene;
import com.evrario.gnz.game.scene.battle.mode.EndlessController;
import com.evrario.gnz.battle.events.EndlessWaveController;
import com.evrario.gnz.battle.events.WaveController;
import com.evrario.gnz.game.scene.battle.prop.BattleProp;
import com.evrario.gnz.r.h.revive.ReviveDialog;
import com.evrario.gnz.flow.BattleSync;
import com.evrario.gnz.gift.GiftBoxEffect;
import com.evrario.gnz.inventory.WeaponController;
import com.evrario.gnz.medal.MedalPool;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.battle2.GoldEffectPool;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.weapon.WeaponManager;

public class BattleScene3 extends d {
	/**
	 * Grid counts read by the static spawnPoints table and by each instance's originX/originY.
	 */
	public static int columnCount = 13;
	public static int rowCount = 19;
	/**
	 * Evaluated once when the class loads, from 13 and 19, giving (10,20), (10,21) and (10,22);
	 * later changes to columnCount or rowCount do not update it.
	 */
	public static int[][] spawnPoints = new int[][] { new int[] { columnCount - 3, rowCount + 1 },
			new int[] { columnCount - 3, rowCount + 2 }, new int[] { columnCount - 3, rowCount + 3 } };

	private BattleEnergyBar timeBar;
	private BattleContext battleField;
	private GameHud hud;
	private c bloodScreen;
	private BackgroundLayer sceneStage;
	private c dragCircle;

	private SkillPanel skillPanel;

	private PulseEffect timedEffects;

	private SpawnControl controller;

	private boolean paused = false;
	private boolean ended = false;
	/**
	 * Computed per instance from the static counts: 19 * 28 = 532 and (16 - 13) * 28 = 84, so the
	 * shooter is built at (618, 96), the same point the start callback aims from.
	 */
	private float originX = rowCount * 28 ;
	private float originY = (16 - columnCount) * 28 ;

	/** 攻击敌人的角度范围 */
	float maxAngle = 75f;
	float minAngle = -75f;

	/**
	 * Set true only when an offline revive's diamond purchase was accepted, so onCancel does not
	 * also call loseGame.
	 */
	private boolean reviving = false;
	/**
	 * Neither value is read or changed by any method shown here.
	 */
	private int reservedIndex = -1;
	private int reservedStep = 1;

	/**
	 * Static, so it outlives a scene: setupBattle clears it, setupBattleWithShooter replaces it
	 * and FriendDeadListener drops it.
	 */
	public static BattleHero shooter;

	public BattleScene3(EndlessGenerator generator, final Hero playerHero) {
		controller = new EndlessController(generator);
		setupBattle(playerHero);
		((EndlessController) controller).attachScene(this);
	}

	public BattleScene3(Loadout loadout, final Hero playerHero) {
		controller = new EndlessWaveController(loadout);
		// levelData and spawnPath are taken before setup; the HUD call and renderEffects(this)
		// below need the HUD, so they must stay after setupBattle.
		levelData = controller.getSpriteGroup();
		spawnPath = loadout.getEquipment().getPath();
		setupBattle(playerHero);
	}

	public BattleScene3(Stage stage, final Hero playerHero) {
		controller = new WaveController(stage);
		levelData = controller.getSpriteGroup();
		spawnPath = stage.getRoster().getPath();

		setupBattle(playerHero);
		hud.setCenterAlpha(((WaveController) controller).getProgress());
		((WaveController) controller).renderEffects(this);
	}

	// 构造方法
	public BattleScene3(Stage stage, final Hero playerHero, Hero shooterHero) {
		controller = new WaveController(stage);
		levelData = controller.getSpriteGroup();
		spawnPath = stage.getRoster().getPath();

		setupBattleWithShooter(playerHero,shooterHero);
		hud.setCenterAlpha(((WaveController) controller).getProgress());
		((WaveController) controller).renderEffects(this);
	}

	public BattleScene3(StageConfig stageConfig, final Hero playerHero) {
		controller = new BattleScene(stageConfig);
		setupBattle(playerHero);
	}

	public BattleScene3(StageConfig stageConfig, final Hero playerHero, final BattleMode mode, int heroIndex) {
		// Only Minor_Box and Minor_Snowball are branched on here, and heroIndex is used only as
		// the Minor_Box level.
		if (mode == BattleMode.Minor_Box) {
			controller = new com.evrario.gnz.battle.bonus.BattleScene(stageConfig);
			((com.evrario.gnz.battle.bonus.BattleScene) controller).setLevel(heroIndex);
			setupBattle(playerHero);
			((com.evrario.gnz.battle.bonus.BattleScene) controller).renderEffects(this);
		} else if (mode == BattleMode.Minor_Snowball) {
			controller = new UnitLane(stageConfig);
			setupBattle(playerHero);
		}
	}

	/**
	 * Pair with unregisterListeners; the listener objects come from field initializers, so the
	 * same instances are removed later. The same GameConfig.gold test guards both adding and
	 * removing friendDead.
	 */
	public void registerListeners() {
		controller.pause();
		hud.activate();
		timeBar.registerBuffListener();
		battleField.activate();
		EventBus.getInstance().addListener("battleshowMiss", missListener);
		EventBus.getInstance().addListener("battleshowBeatBack", beatBackListener);
		EventBus.getInstance().addListener("battleKillZombie", killZombieListener);
		EventBus.getInstance().addListener("battleStageUpdateProgress", stageProgressListener);
		EventBus.getInstance().addListener("battleTouchable", touchableListener);
		EventBus.getInstance().addListener("battlePause", pauseListener);
		EventBus.getInstance().addListener("battleWin", winListener);
		EventBus.getInstance().addListener("battleGetCoins", coinsListener);
		EventBus.getInstance().addListener("battleConsumeCoins", consumeCoinsListener);
		EventBus.getInstance().addListener("battleEndlessFinished", endlessFinishedListener);
		EventBus.getInstance().addListener("battleUseBonusProp", bonusPropListener);

		if (GameConfig.gold != 0) {
			EventBus.getInstance().addListener("friendDead", friendDeadListener);
		}
	}

	public void unregisterListeners() {
		controller.resume();
		hud.deactivate();
		timeBar.unregisterBuffListener();
		battleField.deactivate();

		EventBus.getInstance().removeListener("battleKillZombie", killZombieListener);
		EventBus.getInstance().removeListener("battleStageUpdateProgress", stageProgressListener);
		EventBus.getInstance().removeListener("battleTouchable", touchableListener);
		EventBus.getInstance().removeListener("battlePause", pauseListener);
		EventBus.getInstance().removeListener("battleWin", winListener);
		EventBus.getInstance().removeListener("battleGetCoins", coinsListener);
		EventBus.getInstance().removeListener("battleConsumeCoins", consumeCoinsListener);
		EventBus.getInstance().removeListener("battleEndlessFinished", endlessFinishedListener);
		EventBus.getInstance().removeListener("battleUseBonusProp", bonusPropListener);

		if (GameConfig.gold != 0) {
			EventBus.getInstance().removeListener("friendDead", friendDeadListener);
		}
	}

	private ZombieManager levelData;
	private int[][] spawnPath;

	public BattleEnergyBar getTimeBar() {
		return timeBar;
	}

	public GameHud getHud() {
		return hud;
	}

	private void setupBattle(Hero playerHero) {
		// Resetting both flags lets a new scene use the revive flow again, since onDepleted reads
		// them.
		paused = false;
		ended = false;

		sceneStage = new BackgroundLayer(BattleEvents.getBattleSetup());
		a(sceneStage.getRoot());
		sceneStage.show();

		controller.handleEvent(this);
		a(sceneStage.getScene());
		registerTouchHandler();

		timeBar = createTimeBar();
		hud = createHud();
		bloodScreen = createBloodScreen();
		timedEffects = new PulseEffect(bloodScreen, 0.6F, 1.0F, 0.06F);

		GiftBoxEffect.setup(this);
		WeaponManager.init(this);
		AttackSmokeManager.init();
		a(AttackSmokeManager.effectLayer);
		battleField = createBattleField(playerHero, true);
		skillPanel = createSkillRing(battleField);
		
		// Drops any shooter left in the static field by an earlier scene, so this scene runs
		// without one.
		if(shooter!= null){
			shooter = null ;
		}

		// controller.start() is not called during setup but inside this callback.
		a(new com.solbelor.glengine3d.d.d.b() {
			@Override
			public void a() {
				controller.start();
			}
		});
		
		GoldEffectPool.getInstance().attachTo(this);
		MedalPool.setRoot(this);

		dragCircle = new c(TextureRegistry.findRegion("skill_drag_circle"));
		a(dragCircle);
		dragCircle.a(false);

		GameConstants.player.setValue(0);
		GameConstants.stage = 0;
		// -1 means no skill is armed for aiming; handleTouch tracks a touch only while this
		// differs from -1.
		BattleEvents.bestIndex = -1;
		Skill.screenWidth = 427;
		Skill.screenHeight = 240;
	}

	/**
	 * Same steps as setupBattle, except that the static shooter is built from shooterHero, and the
	 * start callback also aims it once if it is alive.
	 */
	private void setupBattleWithShooter(Hero playerHero,Hero shooterHero) {
		paused = false;
		ended = false;

		sceneStage = new BackgroundLayer(BattleEvents.getBattleSetup());
		a(sceneStage.getRoot());
		sceneStage.show();

		controller.handleEvent(this);
		a(sceneStage.getScene());
		registerTouchHandler();

		timeBar = createTimeBar();
		hud = createHud();
		bloodScreen = createBloodScreen();
		timedEffects = new PulseEffect(bloodScreen, 0.6F, 1.0F, 0.06F);

		GiftBoxEffect.setup(this);
		WeaponManager.init(this);
		AttackSmokeManager.init();
		a(AttackSmokeManager.effectLayer);
		battleField = createBattleField(playerHero, true);
		skillPanel = createSkillRing(battleField);

		shooter = createShooter(shooterHero); 

		a(new com.solbelor.glengine3d.d.d.b() {
			@Override
			public void a() {
				controller.start();
				if(shooter != null && shooter.isAlive()){
					aimShooterAt(originX+86, originY+12);
				}
			}
		});
		
		GoldEffectPool.getInstance().attachTo(this);
		MedalPool.setRoot(this);

		dragCircle = new c(TextureRegistry.findRegion("skill_drag_circle"));
		a(dragCircle);
		dragCircle.a(false);

		GameConstants.player.setValue(0);
		GameConstants.stage = 0;
		BattleEvents.bestIndex = -1;
		Skill.screenWidth = 427;
		Skill.screenHeight = 240;
	}

	/**找出掃描角度最近的僵尸*/
	public void aimShooterAt(float x, float y) {
		// Starts with no target and a best distance of 100000, so any enemy passing the range test
		// can replace it.
		float curX = 0;
		double dis = 100000;
		float curY = 0;

		for (SnowballEnemy enemy : controller.getSpriteGroup().getZombies()) {
			float tX = enemy.getNodeX();
			float tY = enemy.getNodeY();

			// Degrees from the shooter to the enemy, shifted by 90 so that straight up along +y is
			// 0. Example from (618, 96) to an enemy at (700, 300): atan2(204, 82) ≈ 68.1, and 68.1
			// - 90 = -21.9, inside ±75.
			float angle = (float) (Math.atan2((tY - y), (tX - x)) * 180 / Math.PI) - 90f;

			// 添加一些条件
			// 1.此僵尸实现必需在射程之内
			// 2.角度必须在 75至-75 之间
			// 3.每一次只锁定一个目标
			// 4.取最近的那个敌人

			double tDis = Math.sqrt((x - tX) * (x - tX) + (y - tY) * (y - tY));

			// Kept only if strictly closer than the best so far (ties keep the first found),
			// within 300 and inside the angle limits. For the example above the distance is √(82²
			// + 204²) ≈ 219.9, so it qualifies.
			if (dis > tDis && tDis <= 300 && angle <= maxAngle && angle >= minAngle) {
				curX = tX;
				curY = tY;
				dis = tDis;
			}
		}

		// A zero x or y is read as "nothing found", so the shooter goes to Stay and keeps no
		// target.
		if (curX == 0 || curY == 0) {
			shooter.action = HeroAction.Stay;
		} else {
			shooter.setTarget(curX, curY);
			shooter.action = HeroAction.Attack;
		}
	}

	public com.solbelor.glengine3d.d.j.a.b_2 getSceneRoot() {
		return sceneStage.getRoot();
	}

	private GameHud createHud() {
		GameHud hud = new GameHud();
		a(hud);
		hud.d(427.0F, 240.0F);

		hud.setListener(new GameHud.GameHudListener() {

			@Override
			public void onPauseRequested() {
				BattleEvents.pause(true, true);
			}

			@Override
			public void onSkillUsed(int skillIndex) {
				// The use is recorded and the bonus banner shown only when battleField accepts the
				// skill index.
				if (battleField.canUseSkill(skillIndex)) {
					GameConfig.missionState.recordUse(skillIndex);
					showBonusSkill();
				}
			}
		});

		return hud;
	}

	private SkillPanel createSkillRing(BattleContext context) {
		SkillPanel skillPanel = new SkillPanel();
		a(skillPanel);
		skillPanel.d(120, 30);
		skillPanel.setSkills(context.getSkill(0), context.getSkill(1), context.getSkill(2));
		return skillPanel;
	}

	private void registerTouchHandler() {
		a(new com.solbelor.glengine3d.d.d.a.d() {
			@Override
			public boolean a(a_2 me) {

				// Each event goes to battleField, then BattleEvents, then handleTouch, in that
				// order.
				battleField.onTouch(me);
				BattleEvents.dispatchTouchEvent(me);
				handleTouch(me);

				return false;
			}
		});
	}

	private int touchId = -1;
	private float touchX = 0;
	private float touchY = 0;
	private long touchTime = 0;

	/**
	 * A gesture is followed only while a skill is armed. Down records the pointer, time and start
	 * point, move feeds the drag position into Skill.screenWidth/screenHeight, and up fires the
	 * armed skill.
	 */
	private void handleTouch(a_2 me) {
		switch (me.f()) {
		// touch down
		case 0:
		case 5:
			// A down with no armed skill leaves touchId at -1, so the later up and move events for
			// that pointer are ignored.
			if (BattleEvents.bestIndex != -1) {
				touchId = me.e();
				Skill.screenWidth = 427.0F;
				Skill.screenHeight = 240.0F;
				touchTime = System.currentTimeMillis();
				touchX = me.c();
				touchY = me.d();
			}
			break;
		// touch up
		case 1:
		case 6:
			// Only the pointer recorded at down can finish the gesture; the circle is hidden even
			// when no skill was armed.
			if (me.e() == touchId) {
				if (BattleEvents.bestIndex != -1) {
					// Quick-tap case: released 1000 ms after down with a value under 10 for the
					// start point against the current Skill coordinates, the target falls back to
					// 427/240 before the skill starts.
					if (System.currentTimeMillis() < touchTime + 1200
							&& com.solbelor.glengine3d.e.a_2.a(touchX, touchY, Skill.screenWidth,
									Skill.screenHeight) < 10) {
						Skill.screenWidth = 427.0F;
						Skill.screenHeight = 240.0F;
					}
					// The armed skill fires in every up case, tap or drag, and then its slot is
					// reset and the index cleared.
					battleField.getSkill(BattleEvents.bestIndex).start(battleField);
					skillPanel.getSlot(BattleEvents.bestIndex).reset();
					BattleEvents.bestIndex = -1;
				}
				touchId = -1;
				if (dragCircle != null) {
					dragCircle.a(false);
				}
			}
			break;
		// touch move
		case 2:
			// Only the pointer matching touchId moves the circle and the target, and only past the
			// me.d() > 75 check.
			for (int i = 0; i < me.g(); i++) {
				if (me.c(i) == touchId) {
					if (me.d() > 75) {
						if (BattleEvents.bestIndex != -1) {
							float x = me.a(i);
							float y = me.b(i);

							if (dragCircle != null) {
								dragCircle.a(true);
								dragCircle.f(x, y);
							}

							Skill.screenWidth = x;
							Skill.screenHeight = y;
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public BattleEnergyBar createTimeBar() {
		final BattleEnergyBar bar = new BattleEnergyBar();
		a(bar);
		bar.d(427.0F, 60.0F);
		bar.getAnchor().set(427.0F, 60.0F);

		bar.setListener(new BattleEnergyBar.EnergyListener() {

			@Override
			public void onDepleted() {
				// The ended guard makes each depletion handled once; a revive sets it false again.
				if (!ended) {
					ended = true;
					SoundManager.heartbeat.stop();
					// paused becomes true only after a revive, so a second depletion skips the
					// dialog and goes straight to endlessFinished in Endless mode or loseGame
					// otherwise. Tutorial mode also never gets the dialog.
					if (!paused && BattleEvents.getMode() != BattleMode.Tutorial) {
						showReviveDialog();
						o();
					} else if (BattleEvents.getMode() == BattleMode.Endless) {
						BattleEvents.endlessFinished();
					} else {
						BattleEvents.loseGame();
					}
				}
			}

			@Override
			public void onDraining() {
				// The ratio goes to the controller and the HUD on every drain tick. Below 0.3 the
				// stop branch can run, and below 0.2 both checks apply (for example at 0.15),
				// where the heartbeat plays only if bloodScreen.c() holds.
				BattleEvents.getController().setEnergy(bar.getEnergyRatio());
				hud.setLeftPanelProgress(bar.getEnergyRatio());
				startBloodScreen();
				if (bar.getEnergyRatio() < 0.3F && !bloodScreen.c()) {
					stopBloodScreen();
				}
				if (bar.getEnergyRatio() < 0.2F && bloodScreen.c()) {
					SoundManager.heartbeat.play(true);
				}
			}

			@Override
			public void onRecovering() {
				BattleEvents.getController().setEnergy(bar.getEnergyRatio());
			}
		});

		return bar;
	}

	public ReviveDialog showReviveDialog() {
		final ReviveDialog dialog = new ReviveDialog();
		TaskScheduler.getUiRoot().a(dialog.getPanel());
		dialog.getPanel().f(427.0F, 240.0F);

		// Each dialog starts with reviving false, so a refusal from an earlier dialog cannot carry
		// over.
		dialog.startCountdown(10);
		reviving = false;

		dialog.setListener(new ReviveDialog.ReviveListener() {

			@Override
			public void onRevive() {
				if (GameConfig.offlineMode) {
					// Offline revive goes through BattleSync.tryUseDiamonds, which takes a success
					// action and a failure action; the failure action clears reviving and ends the
					// run through onCancel.
					if (BattleSync.tryUseDiamonds(new Runnable() {

						@Override
						public void run() {
							if (BattleEvents.getMode() == BattleEvents.BattleMode.Endless) {
								BattleEvents.addEndlessTimeShow(427.0F, 60.0F);
							}
							// Marks that a revive has been used, which onDepleted reads to refuse
							// a second dialog.
							paused = true;
							getTimeBar().fillEnergy();
							p();
							hud.setLeftPanelProgress(timeBar.getEnergyRatio());

							dialog.close();
							ended = false;
						}
					}, new Runnable() {

						@Override
						public void run() {
							reviving = false;
							onCancel();
						}
					})) {
						reviving = true;
					}
				} else {
					// Online, the revive is granted directly with the same steps as the offline
					// success action.
					paused = true;
					getTimeBar().fillEnergy();
					p();
					hud.setLeftPanelProgress(timeBar.getEnergyRatio());

					dialog.close();
					ended = false;
				}
			}

			@Override
			public void onCancel() {
				dialog.close();
				// Endless mode always reports a finished run; other modes lose only when no
				// offline purchase is pending.
				if (BattleEvents.getMode() == BattleMode.Endless) {
					BattleEvents.endlessFinished();
				} else if (!reviving) {
					BattleEvents.loseGame();
				}
			}
		});

		return dialog;
	}

	public void startBloodScreen() {
		// The 1000 timer is created only when none is set, so repeated draining ticks do not
		// restart it.
		if (timedEffects.getTimer() == null) {
			timedEffects.startTimer(new CountdownTimer(1000, null), true);
		}
		timedEffects.resume();
		bloodScreen.a(true);
	}

	public void stopBloodScreen() {
		// Passes a null timer, unlike startBloodScreen, which keeps an existing one.
		timedEffects.startTimer(null, true);
		timedEffects.resume();
		bloodScreen.a(true);
	}

	private c createBloodScreen() {
		final c bloodRoot = new c();
		a(bloodRoot);
		bloodRoot.h(0, 0);

		final c leftBlood = new c(TextureRegistry.findRegion("blood_screen_left"));
		final c rightBlood = new c(TextureRegistry.findRegion("blood_screen_left"));

		bloodRoot.a(leftBlood);
		leftBlood.h(0, 0);

		bloodRoot.a(rightBlood);
		rightBlood.G();
		rightBlood.i(854.0F, 0);

		bloodRoot.a(false);
		return bloodRoot;
	}

	private BattleContext createBattleField(Hero playerHero, boolean rightSide) {
		BattleContext battleField = new BattleContext(playerHero, rightSide);
		a((com.solbelor.glengine3d.d.j.a.b_2) battleField);
		battleField.h(341.0F, 8);
		return battleField;
	}
	
	private BattleHero createShooter(Hero playerHero) {
		BattleHero shooter = new BattleHero(playerHero,originX+86, originY+12);
		a(shooter);
		shooter.h(originX,originY);
		return shooter;
	}

	private int computeHp() {
		// Coins plus the controller's level data minus its battle setup, floored at 0. Example: 50
		// + 20 - 80 = -10, reported as 0.
		int hp = GameConfig.wallet.getCoins() + BattleEvents.getController().getLevelData() - BattleEvents.getController().getBattleSetup();
		if (hp < 0) {
			hp = 0;
		}
		return hp;
	}

	public void onHpChanged(int value) {
		// A result of 0 or less also disables skills on the battle field.
		hud.setScoreValue(computeHp());
		if (computeHp() <= 0) {
			battleField.disableSkills();
		}

		// Only negative changes count as spending; ConsumeCoinsListener provides them by negating
		// its amount.
		if (value < 0) {
			battleField.onCoinsSpent(value);
		}
	}

	public void showBonusSkill() {
		// The texture name comes from battleField; root's callback hides bonusName and then passes
		// both nodes to c.
		String name = battleField.getBonusSkillTexture();

		final c bonusName = new c(TextureRegistry.findRegion(name));
		final d root = new d();
		f(99999);
		f(99998);

		a(bonusName, 99999);
		a(root, 99998);

		bonusName.d(440, 120);
		root.d(-1000, -1000);

		com.solbelor.glengine3d.action.ActionManager.f().b(bonusName, new int[] { 6 },
				new float[] { bonusName.x(), bonusName.y(), 560, 120 });
		com.solbelor.glengine3d.action.ActionManager.f().b(root, new int[] { 30 },
				new float[] { root.x(), root.y(), -2000, -2000 });

		root.a(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void a() {
				bonusName.a(false);
				c(bonusName);
				c(root);
			}
		});
	}

	public void release() {
		// destroyBattle only delegates here: reset the background layer, then stop the controller.
		sceneStage.reset();
		controller.stop();
	}

	public void destroyBattle() {
		release();
	}

	/** Freezes the whole battle: units, spawning and effects stop updating. */
	public void pause() {
		o();
	}

	public void resume() {
		p();
	}

	public void setBackHandler(com.solbelor.glengine3d.d.d.a.f handler) {
		a(handler);
	}

	// listeners

	private KillZombieListener killZombieListener = new KillZombieListener();
	private StageProgressListener stageProgressListener = new StageProgressListener();
	private TouchableListener touchableListener = new TouchableListener();
	private PauseListener pauseListener = new PauseListener();
	private WinListener winListener = new WinListener();
	private HpChangeListener coinsListener = new HpChangeListener();
	private ConsumeCoinsListener consumeCoinsListener = new ConsumeCoinsListener();
	private EndlessFinishedListener endlessFinishedListener = new EndlessFinishedListener();
	private BonusPropListener bonusPropListener = new BonusPropListener();
	private FriendDeadListener friendDeadListener = new FriendDeadListener();
	private MissListener missListener = new MissListener();
	private BeatBackListener beatBackListener = new BeatBackListener();

	public class FriendDeadListener implements Listener {
		@Override
		public void onEvent(Object... params) {
			// Clears the static shooter after handling it, so later setup and aiming code sees
			// none.
			shooter.a(false);
			shooter.j();
			shooter = null ;
		}
	}

	public class KillZombieListener implements Listener {
		@Override
		public void onEvent(Object... params) {
		}
	}

	public class StageProgressListener implements Listener {
		@Override
		public void onEvent(Object... params) {
			// params[0] must be a Float, or the cast throws ClassCastException.
			float bn = (Float) params[0];

			hud.setCenterProgress(bn);
		}
	}

	public class TouchableListener implements Listener {
		@Override
		public void onEvent(Object... params) {
			boolean touchable = (Boolean) params[0];

			b(touchable);
		}
	}

	public class PauseListener implements Listener {
		@Override
		public void onEvent(Object... params) {
			boolean pause = (Boolean) params[0];

			if (pause) {
				o();
				// Only pausing clears the weapon's locked target to -1; resuming leaves it
				// unchanged.
				WeaponController.lockedTargetId = -1;
			} else {
				p();
			}
		}
	}

	public class WinListener implements Listener {
		@Override
		public void onEvent(Object... params) {
			// Saves the clamped computeHp value as the user's coins; EndlessFinishedListener does
			// the same at the end of an endless run.
			UserStats.setCoins(computeHp());
		}
	}

	public class HpChangeListener implements Listener {
		@Override
		public void onEvent(Object... params) {
			Integer value = (Integer) params[0];

			onHpChanged(value.intValue());
		}
	}

	public class ConsumeCoinsListener implements Listener {
		@Override
		public void onEvent(Object... params) {
			Integer value = (Integer) params[0];

			// A consumption of 30 becomes onHpChanged(-30), which also reaches
			// battleField.onCoinsSpent(-30).
			onHpChanged(value.intValue() * -1);
		}
	}

	public class EndlessFinishedListener implements Listener {
		@Override
		public void onEvent(Object... params) {
			UserStats.setCoins(computeHp());
		}
	}

	public class BonusPropListener implements Listener {
		@Override
		public void onEvent(Object... params) {
			BattleProp prop = (BattleProp) params[0];

		}
	}

	public class MissListener implements Listener {

		@Override
		public void onEvent(Object... params) {
			// Expects two Float coordinates. The popup moves from (x, y) to (x, y + 80) while its
			// fourth color component goes from 1 to 0, both actions given 30, and its callback
			// then hides it and calls j().
			final float x = (Float) params[0];
			final float y = (Float) params[1];

			final c miss = new c(TextureRegistry.findRegion("miss"));
			a(miss);
			miss.d(x, y);
			if (miss.E()) {
				miss.G();
			}
			miss.a(true);

			miss.b(1, 1, 1, 1);

			miss.a(new com.solbelor.glengine3d.d.a.c() {
				@Override
				public void a() {
					miss.a(false);
					miss.j();
				}
			});

			com.solbelor.glengine3d.action.ActionManager.f().b(miss, new int[] { 30 }, new float[] { x, y, x, y + 80 });
			com.solbelor.glengine3d.action.ActionManager.f().a(miss, new int[] { 30 },
					new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
		}
	}

	public class BeatBackListener implements Listener {

		@Override
		public void onEvent(Object... params) {
			// Same popup flow as MissListener, with the "beatback" region.
			final float x = (Float) params[0];
			final float y = (Float) params[1];

			final c miss = new c(TextureRegistry.findRegion("beatback"));
			a(miss);
			miss.d(x, y);
			if (miss.E()) {
				miss.G();
			}
			miss.a(true);

			miss.b(1, 1, 1, 1);

			miss.a(new com.solbelor.glengine3d.d.a.c() {
				@Override
				public void a() {
					miss.a(false);
					miss.j();
				}
			});

			com.solbelor.glengine3d.action.ActionManager.f().b(miss, new int[] { 30 }, new float[] { x, y, x, y + 80 });
			com.solbelor.glengine3d.action.ActionManager.f().a(miss, new int[] { 30 },
					new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
		}
	}

}
