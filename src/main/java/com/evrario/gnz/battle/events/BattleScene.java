/*
 * Runs a scripted battle stage. The constructor swaps in a fixed loadout, talent levels and coin
 * total, and stop() puts the saved loadout back. Each unpaused start() call drives six spawn
 * tasks, which are switched on by how many spawns spawnerUS1 has left. The same call adds a
 * RegionHelper once that count falls below 45 and reports progress. When the spawns run out or the
 * route reports available, and star 0 is at least 14, a one-time finale scatters effects, shows
 * tutorial 15, fades in an overlay, reloads week data and loads the menu through the Loading
 * scene. EventBus handlers registered between pause() and resume() score kills, swallow touches
 * and toggle pause.
 */
package com.evrario.gnz.battle.events;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.scene.skill.Skill;
import com.evrario.gnz.effect.boss.ScatterEffect;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.flow.BattleSync;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.battle2.BonusBox;
import com.evrario.gnz.battle2.SnowballEnemy;

import java.util.ArrayList;
import java.util.List;

public class BattleScene extends BoardView {

	/**
	 * Copy of the equipped slots, taken in the constructor before slots 0 to 3 are overwritten;
	 * stop() writes it back.
	 */
	private List<SlotEntry> savedCards = new ArrayList<SlotEntry>();
	/**
	 * Created once in start() when spawnerUS1 has fewer than 45 left, and the null check there
	 * keeps it from being rebuilt; its availability alone can end the battle.
	 */
	private RegionHelper route;

	/**
	 * Latch so startFinale runs the intro only once, even though start() keeps seeing the stop
	 * condition on later calls.
	 */
	private boolean finaleStarted = false;
	/**
	 * Counts unpaused start() calls; progress is sent only when it is a multiple of 10.
	 */
	private int frameCounter = 0;
	/**
	 * Set by handleEvent; start() attaches the route to it, so handleEvent must have run before
	 * spawnerUS1 drops below 45.
	 */
	private d root;

	/**
	 * Mirrors the last value passed to setPaused; while it is true, start() does nothing.
	 */
	private boolean paused = false;

	/**
	 * Created only in startIntroAnimation, so it stays null until the finale, which is why stop()
	 * checks it.
	 */
	private d effectLayer;
	private com.solbelor.glengine3d.d.j.a.a.a_2 fadeOverlay;
	private List<ScatterEffect> cards = new ArrayList<ScatterEffect>();

	/**
	 * These three handlers are added to the EventBus in pause() and removed in resume().
	 */
	private EmptyHandler touchHandler = new EmptyHandler();
	private KillZombieHandler killHandler = new KillZombieHandler();
	private PauseHandler pauseHandler = new PauseHandler();

	private BasicSpawnTask spawnerUS1;
	private BasicSpawnTask spawnerUS2;
	private BasicSpawnTask spawnerFat;
	private BasicSpawnTask spawnerDog;
	private BasicSpawnTask spawnerDogB;
	private BasicSpawnTask spawnerDoctor;

	public BattleScene(StageConfig ls) {
		super(ls);
		// The slots are copied before slots 0 to 3 are replaced; in the other order, stop() would
		// restore the replacement loadout.
		for (int i = 0; i < GameConfig.equipped.count(); i++) {
			savedCards.add(GameConfig.equipped.get(i));
		}

		GameConfig.equipped.set(0, new SlotEntry(105, 1, 1, 1));
		GameConfig.equipped.set(1, new SlotEntry(205, 1, 1, 1));
		GameConfig.equipped.set(2, new SlotEntry(305, 1, 1, 1));
		GameConfig.equipped.set(3, new SlotEntry(405, 1, 1, 1));

		// stop() sets these two talents back to level 0 and the coins to 5000.
		GameConfig.talents.getSkill(12).setLevel(2);
		GameConfig.talents.getSkill(13).setLevel(2);

		UserStats.setCoins(50000);

		// Each spawner pairs a Motion from the stage config with a callback that builds one enemy
		// at the given cell and faces it the given way.
		final Motion m = getStageConfig().getMotion(1);
		spawnerUS1 = new BasicSpawnTask(m, GridPositions.gridCells, getGrid(), new BasicSpawnTask.BasicSpawnTarget() {

			@Override
			public SnowballEnemy createSprite(int gridX, int gridY, Motion.Direction d) {
				SnowballEnemy z = getSceneView()
						.spawnZombie(ZombieRegistry.getZombieAtLevel(0, ZombieInfo.ZombieType.ZombieUS_1));
				z.setGridPosition(gridX, gridY);
				z.setDirection(d);
				return z;
			}
		});

		spawnerUS1.setLevel(67);
		spawnerUS1.setDelay(1200);
		spawnerUS2 = new BasicSpawnTask(getStageConfig().getMotion(2), GridPositions.gridCells, getGrid(),
				new BasicSpawnTask.BasicSpawnTarget() {

					@Override
					public SnowballEnemy createSprite(int gridX, int gridY, Motion.Direction d) {
						SnowballEnemy z = getSceneView()
								.spawnZombie(ZombieRegistry.getZombieAtLevel(0, ZombieInfo.ZombieType.ZombieUS_2));
						z.setGridPosition(gridX, gridY);
						z.setDirection(d);
						return z;
					}
				});
		spawnerUS2.setLevel(45);
		spawnerUS2.setDelay(1300);

		spawnerFat = new BasicSpawnTask(getStageConfig().getMotion(2), GridPositions.gridCells, getGrid(),
				new BasicSpawnTask.BasicSpawnTarget() {

					@Override
					public SnowballEnemy createSprite(int gridX, int gridY, Motion.Direction d) {
						SnowballEnemy z = getSceneView().spawnZombie(
								ZombieRegistry.getVariant(1, 0, ZombieInfo.ZombieType.ZombieFat));
						// Left adds one to gridY, Right subtracts one from gridY, Down subtracts
						// one from gridX, and any other direction keeps the cell; for example,
						// Left at (3,5) places the enemy at (3,6).
						switch (d) {
						case Left:
							gridY++;
							break;
						case Right:
							gridY--;
							break;
						case Down:
							gridX--;
							break;
						default:
							break;
						}
						z.setGridPosition(gridX, gridY);
						z.setDirection(d);
						return z;
					}
				});
		spawnerFat.setLevel(20);
		spawnerFat.setDelay(3000);

		spawnerDog = new BasicSpawnTask(getStageConfig().getMotion(1), GridPositions.gridCells, getGrid(),
				new BasicSpawnTask.BasicSpawnTarget() {

					@Override
					public SnowballEnemy createSprite(int gridX, int gridY, Motion.Direction d) {
						SnowballEnemy z = getSceneView()
								.spawnZombie(ZombieRegistry.getVariant(1, 0, ZombieInfo.ZombieType.ZombieDog));
						// Same one-cell shift by direction as the fat spawner.
						switch (d) {
						case Left:
							gridY++;
							break;
						case Right:
							gridY--;
							break;
						case Down:
							gridX--;
							break;
						default:
							break;
						}
						z.setGridPosition(gridX, gridY);
						z.setDirection(d);
						return z;
					}
				});
		spawnerDog.setLevel(55);
		spawnerDog.setDelay(1200);

		spawnerDogB = new BasicSpawnTask(getStageConfig().getMotion(3), GridPositions.gridCells, getGrid(),
				new BasicSpawnTask.BasicSpawnTarget() {

					@Override
					public SnowballEnemy createSprite(int gridX, int gridY, Motion.Direction d) {
						SnowballEnemy z = getSceneView()
								.spawnZombie(ZombieRegistry.getVariant(1, 0, ZombieInfo.ZombieType.ZombieDog));
						// Same one-cell shift by direction as the fat spawner.
						switch (d) {
						case Left:
							gridY++;
							break;
						case Right:
							gridY--;
							break;
						case Down:
							gridX--;
							break;
						default:
							break;
						}
						z.setGridPosition(gridX, gridY);
						z.setDirection(d);
						return z;
					}
				});
		spawnerDogB.setLevel(43);
		spawnerDogB.setDelay(1200);

		spawnerDoctor = new BasicSpawnTask(getStageConfig().getMotion(3), GridPositions.gridCells, getGrid(),
				new BasicSpawnTask.BasicSpawnTarget() {

					@Override
					public SnowballEnemy createSprite(int gridX, int gridY, Motion.Direction d) {
						SnowballEnemy z = getSceneView().spawnZombie(
								ZombieRegistry.getVariant(1, 0, ZombieInfo.ZombieType.ZombieDoctor));
						z.setGridPosition(gridX, gridY);
						z.setDirection(d);
						return z;
					}
				});
		spawnerDoctor.setLevel(20);
		spawnerDoctor.setDelay(2000);
	}

	/**
	 * Keeps the flag that start() reads in step with the scene view's own pause state.
	 */
	private void setPaused(boolean ps) {
		this.paused = ps;
		getSceneView().setPaused(ps);
	}

	@Override
	public void handleEvent(d r) {
		super.handleEvent(r);
		root = r;
	}

	@Override
	public void start() {
		// While paused, this returns before super.start(), so no spawner runs and frameCounter
		// does not advance.
		if (paused) {
			return;
		}
		super.start();

		// Only spawnerUS1 runs from the start, and its remaining count gates the rest: below 64
		// the two dog spawners join, and below 60 US2, fat and doctor join too.
		spawnerUS1.runIfDue();
		if (spawnerUS1.getRemaining() < 64) {
			spawnerDog.runIfDue();
			spawnerDogB.runIfDue();
		}
		if (spawnerUS1.getRemaining() < 60) {
			spawnerUS2.runIfDue();
			spawnerFat.runIfDue();
			spawnerDoctor.runIfDue();
		}

		if (spawnerUS1.getRemaining() < 45 && route == null) {
			route = new RegionHelper(RegionHelper.Region.Europe);
			route.attachTo(root);
			// drop all but the first three children, last first
			for (int i = 0; i < root.l() - 3; i++) {
				root.d(root.l() - 1 - i);
			}
		}

		// The battle counts as over when US1 has under 3 left, US2 under 2 and the other four are
		// finished, or as soon as an attached route reports available.
		boolean stopped = (spawnerUS1.getRemaining() < 3 && spawnerUS2.getRemaining() < 2 && spawnerFat.isFinished()
				&& spawnerDog.isFinished() && spawnerDoctor.isFinished() && spawnerDogB.isFinished())
				|| (route != null && route.isAvailable());
		// The finale also needs star 0 at 14 or more; otherwise the check simply repeats on later
		// calls.
		if (stopped && TutorialManager.getStar(0) >= 14) {
			startFinale();
		}

		// The float cast avoids integer division: 30 remaining of 60 sends 0.5 rather than 0.
		if (frameCounter % 10 == 0)
			BattleEvents.updateStageProgress((float) spawnerUS1.getRemaining() / spawnerUS1.getTotal());
		frameCounter++;
	}

	private void startFinale() {
		if (!finaleStarted) {
			finaleStarted = true;
			startIntroAnimation();
		}
	}

	/**
	 * effectLayer must already exist, which startIntroAnimation ensures. Cards go in three columns
	 * at x 180, 440 and 700, moving down 120 per row of three from y 240; for i = 4, x is 180 +
	 * 1*260 = 440 and y is 240 - 1*120 = 120. Skill's static screen fields are overwritten each
	 * pass, so after the loop they hold the last card's values.
	 */
	private void spawnCards(int amount, float yOffset) {
		for (int i = 0; i < amount; i++) {
			ScatterEffect scc = new ScatterEffect();
			scc.attachTo(effectLayer);
			scc.setMaxBursts(10);
			Skill.screenWidth = 180 + (i % 3) * 260;
			Skill.screenHeight = yOffset - (i / 4) * 120;
			scc.start(180 + (i % 3) * 260, 240 - (i / 3) * 120, 100);
			cards.add(scc);
		}

	}

	/**
	 * Six cards go out at once. Four tasks built with 700, 2700, 4700 and 6700 add three cards
	 * each, and a task built with 1200 opens tutorial 15, whose callback adds three more and
	 * starts the fade.
	 */
	private void startIntroAnimation() {
		effectLayer = new d();
		TaskScheduler.getUiRoot().a(effectLayer);
		spawnCards(6, 240);

		for (int i = 0; i < 4; i++) {
			effectLayer.a(new b_2.Task(700 + i * 2000, new Runnable() {

				@Override
				public void run() {
					spawnCards(3, 190);
				}
			}));
		}

		effectLayer.a(new b_2.Task(1200, new Runnable() {

			@Override
			public void run() {
				TutorialManager.showTutorial(15, new Runnable() {

					@Override
					public void run() {
						spawnCards(3, 190);
						fadeOutToMenu();
					}
				});
			}
		}));
	}

	private void fadeOutToMenu() {

		fadeOverlay = new com.solbelor.glengine3d.d.j.a.a.a_2(854, 480);
		fadeOverlay.b(1, 1, 1, 0);
		TaskScheduler.getUiRoot().a(fadeOverlay);
		fadeOverlay.f(854 / 2, 480 / 2);

		// ActionManager.f() gets one step count of 20 and two four-value keys that differ only in
		// the last value, 0 and then 1.
		com.solbelor.glengine3d.action.ActionManager.f().a(fadeOverlay, new int[] { 20 },
				new float[][] { { 1, 1, 1, 0f }, { 1, 1, 1, 1 } });
		// The callback reloads week data first, and only in that reload's completion starts the
		// Loading scene with Menu as its target, non-persistent and non-blocking.
		fadeOverlay.a(new com.solbelor.glengine3d.d.a.c() {

			@Override
			public void a() {
				BattleSync.reloadWeekData(new Runnable() {

					@Override
					public void run() {
						SceneManager.SceneTransition trans = new SceneManager.SceneTransition();
						trans.setPersistent(false);
						trans.putParam("scene", SceneManager.SceneType.Menu);
						trans.setBlocking(false);
						SceneManager.getInstance().startScene(SceneManager.SceneType.Loading, trans);
					}
				});
			}
		});
	}

	@Override
	public void pause() {
		super.pause();
		EventBus.getInstance().addListener("battleDispatchTouchEvent", touchHandler);
		EventBus.getInstance().addListener("battleKillZombie", killHandler);
		EventBus.getInstance().addListener("tutorialLevelPause", pauseHandler);
	}

	@Override
	public void resume() {
		super.resume();
		EventBus.getInstance().removeListener("battleDispatchTouchEvent", touchHandler);
		EventBus.getInstance().removeListener("battleKillZombie", killHandler);
		EventBus.getInstance().removeListener("tutorialLevelPause", pauseHandler);
	}

	@Override
	public void stop() {
		// Restores the saved loadout and clears mission state. The effect layer and fade overlay
		// are released only if the finale created them, and are nulled so that a repeated stop()
		// skips them.
		super.stop();
		GameConfig.equipped.fill(savedCards);
		GameConfig.missionState.setState(0);

		UserStats.setCoins(5000);
		GameConfig.talents.getSkill(12).setLevel(0);
		GameConfig.talents.getSkill(13).setLevel(0);

		if (effectLayer != null) {
			effectLayer.j();
			effectLayer = null;
		}
		if (fadeOverlay != null) {
			fadeOverlay.j();
			fadeOverlay = null;
		}
	}

	/**
	 * Expects the killed object in args[0]. Score is a quarter of the config's first value,
	 * doubled for flying weapons, scaled by 1 + the controller's offsetY and rounded up; a first
	 * value of 10 on a flyer with offsetY 0.5 gives 2.5, then 5, then 7.5, then 8. Coins are
	 * damage times 1 + offsetX, rounded up. A BonusBox or any other object adds nothing.
	 */
	public class KillZombieHandler implements EventBus.Listener {

		@Override
		public void onEvent(Object... args) {
			Object sp = args[0];
			if (sp instanceof SnowballEnemy) {
				SnowballEnemy z = (SnowballEnemy) sp;
				float scoreBonus = z.getConfig().getFirstValue() * 0.25f;
				if (z.getWeaponFromConfig().isFlying()) {
					scoreBonus *= 2;
				}
				scoreBonus *= (1 + BattleEvents.getController().offsetY);
				BattleEvents.addEndlessScore((int) Math.ceil(scoreBonus));
				BattleEvents.addCoins((int) Math.ceil(z.getDamage() * (1 + BattleEvents.getController().offsetX)));
			} else if (sp instanceof BonusBox) {
			}
		}

	}

	/**
	 * Registered for battle touch events, so those events are received and ignored.
	 */
	public class EmptyHandler implements EventBus.Listener {

		@Override
		public void onEvent(Object... args) {
		}

	}

	/**
	 * Expects a Boolean in args[0] and passes it to setPaused; unboxing a null there throws
	 * NullPointerException.
	 */
	public class PauseHandler implements EventBus.Listener {

		@Override
		public void onEvent(Object... args) {
			boolean ps = (Boolean) args[0];
			setPaused(ps);
		}

	}

}
