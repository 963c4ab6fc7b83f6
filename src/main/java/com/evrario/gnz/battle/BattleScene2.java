/*
 * Drives one battle scene from texture loading through teardown. The scene manager first takes the
 * texture list from createResources, which picks atlases by battle mode, hero kinds, level and
 * special-enemy flags. onLoad then builds the layer, a BattleScene3 chosen by mode, the hidden
 * result panel and the pause menu. It also wires the back handlers, registers event-bus listeners,
 * starts the tutorial chain and starts the repeating 30-second server call. Battle outcomes arrive
 * as event-bus events whose listeners pause the battle, may settle with the server, and open the
 * result panel, whose buttons start a Loading scene toward the menu, the world map or a new
 * battle. release undoes onLoad and clears the shared managers and static battle state.
 */
package com.evrario.gnz.battle;

import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.cache.battle.BattleCache;
import com.evrario.gnz.effect.AttackSmokeManager;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.EventBus.Listener;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.level.LevelTable;
import com.evrario.gnz.r.b.level.SpawnGroup;
import com.evrario.gnz.r.b.level.Stage;
import com.evrario.gnz.r.b.level.WaveTable;
import com.evrario.gnz.r.inventory.Loadout;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.SceneManager.SceneContext;
import com.evrario.gnz.resource.loading.SceneManager.SceneLoader;
import com.evrario.gnz.resource.loading.SceneManager.SceneTransition;
import com.evrario.gnz.resource.loading.SceneManager.SceneType;
import com.evrario.gnz.resource.loading.TaskList;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.resource.loading.TextureTask;
import com.evrario.gnz.battle.PausePanel.PausePanelListener;
import com.evrario.gnz.battle.bonus.BattleFlag;
import com.evrario.gnz.battle.bonus.BattleRequests;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.events.BattleEvents.BattleMode;
import com.evrario.gnz.battle.events.PlayerStats;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.battle.settlement.BattleEndPanel;
import com.evrario.gnz.battle.settlement.BattleEndWindow.BattleEndListener;
import com.evrario.gnz.battle.settlement.BattleEndWindow.BattleResult;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.aidbox.view.WorldMapManager;
import com.evrario.gnz.aidbox.view.WorldMapManager.MapMode;
import com.evrario.gnz.flow.BattleSync;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.battle2.GoldEffectPool;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.scheduler.TaskScheduler.TimedTask;
import com.evrario.gnz.weapon.WeaponManager;
import com.evrario.gnz.wxapi.WxShare;
import com.tencent.tmgp.qmfx2.GameActivity;
import com.tencent.tmgp.qmfx2.R;

public class BattleScene2 extends SceneLoader {
	
	/**
	 * Root layer for everything this scene adds; created in onLoad, passed to the UI root, and set
	 * to null in release, so getScene returns null before onLoad and after release.
	 */
	private com.solbelor.glengine3d.d.j.a.d layer;
	
	/**
	 * The running battle, built in onLoad by the branch for the current mode; the listeners, back
	 * handlers and release all use it without a null check, so they rely on onLoad having set it.
	 */
	private BattleScene3 battle;
	
	/**
	 * Created in onLoad but added to the layer only when shown, either from the battle back
	 * handler or from a battlePause event whose second argument is true.
	 */
	private PausePanel pauseMenu;
	
	/**
	 * Added to the layer hidden in initResultPanel and made visible by showResult.
	 */
	private BattleEndPanel resultPanel;
	
	/**
	 * Checked for null in the battle back handler before use, and reset to null in release.
	 */
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel hint = null;
	
	/**
	 * Builds the ordered texture task list for this battle: shared atlases first, then atlases
	 * that depend on mode, hero, level and special enemies, then the map and spawn textures of the
	 * current StageConfig, and finally tutorial and weapon atlases. Each add is one loader step,
	 * so the list's length depends on every condition below.
	 */
	private TaskList reset() {
		TaskList taskList = new TaskList();

		BattleMode mode = BattleEvents.getMode();
		
		taskList.add(new TextureTask(R.raw.wx_stage_ui,"wx_stage_ui.json"));
		taskList.add(new TextureTask(R.raw.wx_menu,"wx_menu.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_battle_new_1,"wx_battle_new_1.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_bonus_effct,"wx_bonus_effct.json"));
		taskList.add(new TextureTask(R.raw.wx_bonus_effect_2,"wx_bonus_effect_2.json"));
		taskList.add(new TextureTask(R.raw.wx_battle, "wx_battle.json", 0.8339844F, 0.8333333F));
		// This add call queues the common and new-common atlases together in one call.
		taskList.add(new TextureTask(R.raw.wx_common, "wx_common.json", 0.8339844F, 0.8333333F),
		        new TextureTask(R.raw.wx_newcommon, "wx_newcommon.json", 0.8339844F, 0.8333333F));	
		taskList.add(new TextureTask(R.raw.wx_revive, "wx_revive.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.zombie_dead_new, "zombie_dead_new.json"));
		taskList.add(new TextureTask(R.raw.wx_battle_effect, "wx_battle_effect.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_be_attack, "wx_be_attack.json"));
		taskList.add(new TextureTask(R.raw.wx_add_gold, "wx_add_gold.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.masks, "masks.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.guns,"guns.json"));
		taskList.add(new TextureTask(R.raw.guns_cnjp,"guns_cnjp.json"));
		taskList.add(new TextureTask(R.raw.boss_smoke,"boss_smoke.json"));
		taskList.add(new TextureTask(R.raw.guard_1,"guard_1.json"));
		taskList.add(new TextureTask(R.raw.guard_2,"guard_2.json"));
		taskList.add(new TextureTask(R.raw.wx_item_icons,"wx_item_icons.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_newguns_details2, "wx_newguns_details2.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_gunfight, "wx_gunfight.json", 0.8339844F, 0.8333333F));

		// The pass-friend end atlas is only queued for Stage battles.
		if (mode == BattleMode.Stage) {
			taskList.add(new TextureTask(R.raw.wx_end_passfriend,"wx_end_passfriend.json", 0.8339844F, 0.8333333F));
		}
		
		taskList.add(new TextureTask(R.raw.wx_newnums, "wx_newnums.json", 0.8339844F, 0.8333333F));

		// When the slot hero and the current hero are the same kind, one switch queues that kind's
		// atlases; otherwise the else branch queues the atlases of both kinds. Example: slot kind
		// 1 with current kind 3 adds the hero-man atlas and then the hero-1 battle atlas.
		if (GameConfig.payment.getHeroState().getSlot().getKind() == GameConfig.currentHero.getKind()) {
			switch (GameConfig.payment.getHeroState().getSlot().getKind()) {
				case 1:
					taskList.add(new TextureTask(R.raw.wx_hero_1_battle,"wx_hero_1_battle.json", 0.8339844F, 0.8333333F));
					break;

				case 2:
					taskList.add(new TextureTask(R.raw.wx_hero_girl,"wx_hero_girl.json", 0.8339844F, 0.8333333F));
					break;

				case 3:
					taskList.add(new TextureTask(R.raw.wx_hero_man,"wx_hero_man.json", 0.8339844F, 0.8333333F));
					break;

				case 4:
					taskList.add(new TextureTask(R.raw.wx_heromask_attack,"wx_heromask_attack.json", 0.8339844F, 0.8333333F));
					// falls through: hero 4 also needs the hero 2 atlas

				case 5:
					taskList.add(new TextureTask(R.raw.wx_hero_2_battle,"wx_hero_2_battle.json", 0.8339844F, 0.8333333F));
					break;
				// Kinds other than 1 to 5 queue no hero atlas.
				default:
					
				
			}
		}
		else {
			switch (GameConfig.currentHero.getKind()) {
				case 1:
					taskList.add(new TextureTask(R.raw.wx_hero_1_battle,"wx_hero_1_battle.json", 0.8339844F, 0.8333333F));
					break;

				case 2:
					taskList.add(new TextureTask(R.raw.wx_hero_girl,"wx_hero_girl.json", 0.8339844F, 0.8333333F));
					break;

				case 3:
					taskList.add(new TextureTask(R.raw.wx_hero_man,"wx_hero_man.json", 0.8339844F, 0.8333333F));
					break;

				case 4:
					// As in the branch above, kind 4 continues into case 5 and also queues the
					// hero-2 battle atlas.
					taskList.add(new TextureTask(R.raw.wx_heromask_attack,"wx_heromask_attack.json", 0.8339844F, 0.8333333F));
					

				case 5:
					taskList.add(new TextureTask(R.raw.wx_hero_2_battle,"wx_hero_2_battle.json", 0.8339844F, 0.8333333F));
					break;
			}
			
			// Queues the slot hero's atlases after the current hero's, using the same
			// kind-to-atlas mapping and the same fall-through from 4 into 5.
			switch (GameConfig.payment.getHeroState().getSlot().getKind()) {
			case 1:
				taskList.add(new TextureTask(R.raw.wx_hero_1_battle,"wx_hero_1_battle.json", 0.8339844F, 0.8333333F));
				break;

			case 2:
				taskList.add(new TextureTask(R.raw.wx_hero_girl,"wx_hero_girl.json", 0.8339844F, 0.8333333F));
				break;

			case 3:
				taskList.add(new TextureTask(R.raw.wx_hero_man,"wx_hero_man.json", 0.8339844F, 0.8333333F));
				break;

			case 4:
				taskList.add(new TextureTask(R.raw.wx_heromask_attack,"wx_heromask_attack.json", 0.8339844F, 0.8333333F));
				

			case 5:
				taskList.add(new TextureTask(R.raw.wx_hero_2_battle,"wx_hero_2_battle.json", 0.8339844F, 0.8333333F));
				break;
		}
		}
		taskList.add(new TextureTask(R.raw.wx_battelend, "wx_battelend.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_battelend2, "wx_battelend2.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_end_animation, "wx_end_animation.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_gamein_ui,"wx_gamein_ui.json"));
		
		taskList.add(new TextureTask(R.raw.wx_role_skill_icon, "wx_role_skill_icon.json", 0.8339844F, 0.8333333F));
		
		taskList.add(new TextureTask(R.raw.wx_numbers, "wx_numbers.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_medal, "wx_medal.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_upgrade_animation, "wx_upgrade_animation.json", 0.8339844F, 0.8333333F));
		// A boss atlas is queued when level % 42 == 41 or in Tutorial mode, and level / 42 picks
		// which one. Example: level 41 gives 41 / 42 = 0, so boss0; level 83 gives 83 / 42 = 1, so
		// boss2; level 125 gives 125 / 42 = 2, so boss1.
		int level = BattleEvents.getLevel();
		if (level % 42 == 41 || BattleEvents.getMode() == BattleMode.Tutorial) {
			// Tutorial mode never takes boss0; unless level / 42 is 2, it falls through to the
			// last branch and gets boss2.
			if (level / 42 == 0 && BattleEvents.getMode() != BattleMode.Tutorial) {
				taskList.add(new TextureTask(R.raw.boss0,"boss0.json"));
				
			}
			else if (level / 42 == 2) {
				taskList.add(new TextureTask(R.raw.boss1,"boss1.json"));
			}
			else if (level / 42 == 1 || BattleEvents.getMode() == BattleMode.Tutorial) {
				taskList.add(new TextureTask(R.raw.boss2,"boss2.json"));
			}
			
		}
		
		// Levels where level / 42 == 2 (for example 84 to 125) also queue the sand zombie atlas,
		// whether or not they have a boss.
		if (level / 42 == 2) {
			taskList.add(new TextureTask(R.raw.zombie_sand, "zombie_sand.json", 0.8339844F, 0.8333333F));
		}

		// special
		boolean[] specials = BattleEvents.getLevelData().getSpecialFlags();
		
		// Tutorial mode sets entries 1 to 3 of the flags array, so the fat, dog and doctor atlases
		// always load there.
		if (BattleEvents.getMode() == BattleMode.Tutorial) {
			specials[1] = true;  // fat
			specials[2] = true;  // dog
			specials[3] = true;  // doctor
		}

		// The three minor modes clear every flag, so none of the special zombie atlases below is
		// queued for them.
		if (mode == BattleMode.Minor_Box 
				|| mode == BattleMode.Minor_Snowball  
				|| mode == BattleMode.Minor_Tower) {
			for (int i = 0; i < specials.length; i ++) {
				specials[i] = false;
			}
		}
		
		// Index 0 of the flags is not read here; indexes 1 to 6 each gate one special zombie
		// atlas.
		if (specials[1]) {
			taskList.add(new TextureTask(R.raw.zombie_special_fat, "zombie_special_fat.json", 0.8339844F, 0.8333333F));
		}
		if (specials[2]) {
			taskList.add(new TextureTask(R.raw.zombie_special_dog, "zombie_special_dog.json", 0.8339844F, 0.8333333F));
		}
		if (specials[3]) {
			taskList.add(new TextureTask(R.raw.zombie_special_doctor, "zombie_special_doctor.json", 0.8339844F, 0.8333333F));
		}

		if (specials[4]) {
			taskList.add(new TextureTask(R.raw.new_zombie_one, "new_zombie_one.json", 0.8339844F, 0.8333333F));
		}
		if (specials[5]) {
			taskList.add(new TextureTask(R.raw.new_zombie_two, "new_zombie_two.json", 0.8339844F, 0.8333333F));
		}
		if (specials[6]) {
			taskList.add(new TextureTask(R.raw.zombie_special_split, "zombie_special_split.json", 0.8339844F, 0.8333333F));
		}
		
		
		// Box and snowball battles skip the battle event UI atlas; tower and every other mode load
		// it.
		if (mode != BattleMode.Minor_Snowball && mode != BattleMode.Minor_Box) {
			com.solbelor.glengine3d.b.a_2.b("load battle event ui");
			taskList.add(new TextureTask(R.raw.battle_event_ui, "battle_event_ui.json", 0.8339844F, 0.8333333F));
		}

		// buildWaves runs before the battle setup is read; the setup's variant code and map name
		// are then queued as the map texture.
		GameConfig.stageData.getCatalog().buildWaves();

		StageConfig stage = BattleEvents.getBattleSetup();

		int code = stage.getVariant();
		String path = stage.getMapName();
		
		taskList.add(new TextureTask(code,path, 0.8339844F, 0.8333333F));
		
		// Minor_Box battles queue no spawn textures; other modes queue one task per spawn entry,
		// in index order.
		if (mode != BattleMode.Minor_Box) {
			for (int i = 0; i < stage.spawnCount(); i ++) {
				taskList.add(new TextureTask(stage.getSpawnCode(i),stage.getSpawnPath(i), 0.8339844F, 0.8333333F));
			}
		}
		
		// The new-hero atlas is queued only while the tutorial is in progress, and only for Stage
		// or Tutorial battles.
		if (TutorialManager.isInProgress() && (mode == BattleMode.Stage || mode == BattleMode.Tutorial)) {
			taskList.add(new TextureTask(R.raw.wx_hero_new,"wx_hero_new.json", 0.8339844F, 0.8333333F));
		}

		taskList.add(new TextureTask(R.raw.wx_gun_icon,"wx_gun_icon.json", 0.8339844F, 0.8333333F));
		
		taskList.add(new TextureTask(R.raw.wx_new_bullet, "wx_new_bullet.json", 0.8339844F, 0.8333333F));
		taskList.add(new TextureTask(R.raw.wx_itemdetails, "wx_itemdetails.json", 0.8339844F, 0.8333333F));
		// For Stage or Tutorial battles the tutorial atlas loads until the tutorial is completed,
		// and for levels below 6 even afterwards. Example: a completed tutorial at level 7 skips
		// it, but at level 3 it loads.
		if ((!TutorialManager.isCompleted() || level < 6) && (mode == BattleMode.Stage || mode == BattleMode.Tutorial)) {
			taskList.add(new TextureTask(R.raw.wx_tutorial, "wx_tutorial.json", 0.8339844F, 0.8333333F));
		}
		
		taskList.add(new TextureTask(R.raw.shotgun,"shotgun.json", 0.8339844F, 0.8333333F));
		
		// The ice skill atlas is skipped only in snowball battles, while the snowball atlas below
		// is queued in every mode.
		if(BattleEvents.getMode() != BattleMode.Minor_Snowball){
			taskList.add(new TextureTask(R.raw.iceskill,"iceskill.json", 0.8339844F, 0.8333333F));
		}
		
		taskList.add(new TextureTask(R.raw.wx_snowball, "wx_snowball.json", 0.8339844F, 0.8333333F));

		return taskList;
	}
	
	/**
	 * The scene loader calls this for its texture tasks; the list is rebuilt on each call, so it
	 * reflects the mode, level and heroes current at that moment.
	 */
	@Override
	protected TaskList createResources(SceneContext sceneContext) {
		return reset();
	}
	
	private com.solbelor.glengine3d.d.j.a.d getScene() {
		return layer;
	}
	
	/**
	 * Runs once the textures are loaded, and the order matters. Battle state is reset and a new
	 * PlayerStats controller is set before BattleScene3 is built. The battle must exist before the
	 * back handlers and before registerEvents, which calls battle.registerListeners. The repeating
	 * server call starts last.
	 */
	@Override
	protected void onLoad(SceneContext sceneContext) {
		
		com.solbelor.glengine3d.d.g.b.c = true;
		
		// init game data
		BattleEvents.battleEnded = false;
		BattleEvents.setController(new PlayerStats());
		
		// A fresh layer is made on every load; release calls j on it and then drops the reference.
		layer = new com.solbelor.glengine3d.d.j.a.d();
		
		TaskScheduler.getUiRoot().a(layer);
		
		// Each mode plays its own music asset and picks a BattleScene3 constructor: Endless passes
		// the stage catalog, and Stage passes the Stage for the current level.
		if(BattleEvents.getMode() == BattleMode.Endless) {
			AssetLoader.endlessAsset.play();
			battle = new BattleScene3(GameConfig.stageData.getCatalog(), GameConfig.payment.getHeroState());
		}
		else if (BattleEvents.getMode() == BattleMode.Stage) {
			AssetLoader.stageAsset.play();
			
			int level = BattleEvents.getLevel();
			
			// Spawns for this level and wave index are loaded before the Stage object is fetched
			// for the battle.
			LevelTable.loadStageSpawns(level, BattleEvents.getWaveIndex());
			
			Stage usedStage = GameConfig.stageData.getStage(level);
			
			// With zero gold the battle gets only the slot hero state; otherwise it also gets the
			// state of the current hero.
			if(GameConfig.gold == 0) {
				battle = new BattleScene3(usedStage, GameConfig.payment.getHeroState());
			} else {
				battle = new BattleScene3(usedStage, GameConfig.payment.getHeroState(), GameConfig.payment.getHeroState(GameConfig.currentHero));
			}
			

		}
		else if (BattleEvents.getMode() == BattleMode.Tutorial) {
			AssetLoader.stageAsset.play();
			
			StageConfig setup = BattleEvents.getBattleSetup();
			battle = new BattleScene3(setup, GameConfig.payment.getHeroState());
		}
		else if (BattleEvents.getMode() == BattleMode.Minor_Box || BattleEvents.getMode() == BattleMode.Minor_Snowball) {
			AssetLoader.stageAsset.play();
			
			// Box and snowball battles pass their mode and BattleEvents.killCount on to the
			// battle.
			StageConfig setup = BattleEvents.getBattleSetup();
			
			battle = new BattleScene3(setup, GameConfig.payment.getHeroState(), 
					BattleEvents.getMode(), BattleEvents.killCount);
		}
		else if (BattleEvents.getMode() == BattleMode.Minor_Tower) {
			AssetLoader.stageAsset.play();
			
			// The tower battle equips the battle setup and builds its raw wave from the last stage
			// number.
			int lastStage = BattleEvents.getLastStage();
			
			Loadout loadout = new Loadout();
			loadout.setEquipment(BattleEvents.getBattleSetup());
			loadout.setItems(WaveTable.createRawWave(lastStage));
			
			battle = new BattleScene3(loadout, GameConfig.payment.getHeroState());
			
		}
		else if (BattleEvents.getMode() == BattleMode.Minor_Night) {
			AssetLoader.stageAsset.play();
			
			// The night challenge is fought on its map with the raw waves of the difficulty
			// picked on the counterpart page.
			Loadout loadout = new Loadout();
			loadout.setEquipment(BattleEvents.getBattleSetup());
			// For the night challenge, killCount is the value passed to createRawWave.
			loadout.setItems(WaveTable.createRawWave(BattleEvents.killCount));
			
			battle = new BattleScene3(loadout, GameConfig.payment.getHeroState());
		}
		
		getScene().a(battle);
		
		// The result panel is added to the layer before the pause menu is created, and stays in
		// the layer, hidden, for the whole battle.
		initResultPanel();
		
		pauseMenu = new PausePanel();
		
		// On the pause menu, onExit loads the menu through the Loading scene and onResume resumes
		// the battle; both release the button asset first.
		pauseMenu.setListener(new PausePanelListener() {
			@Override
			public void onExit() {
				
				AssetLoader.buttonAsset.release();
				// time to exit
				SceneTransition sceneTransition = new SceneTransition();
				sceneTransition.setPersistent(false);
				sceneTransition.putParam("scene", SceneType.Menu);
				sceneTransition.setBlocking(false);
				
				SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
			}
			
			@Override
			public void onResume() {
				
				AssetLoader.buttonAsset.release();
				battle.resume();
				
			}
		});
		
		// Back while the pause menu is up hides it and resumes the battle; returning true reports
		// the key as handled.
		pauseMenu.setBackHandler(new com.solbelor.glengine3d.d.d.a.f(){

			@Override
			public boolean a() {
				
				pauseMenu.hide();
				com.solbelor.glengine3d.d.b.a_2.m().b();
				
				battle.resume();
				
				return true;
			}
			
		});
		
		// Back during play pauses the battle, adds the pause menu to the layer and shows it, and
		// hides hint if it is set.
		battle.setBackHandler(new com.solbelor.glengine3d.d.d.a.f(){

			@Override
			public boolean a() {
				
				battle.pause();
				com.solbelor.glengine3d.d.b.a_2.m().a();
				
				getScene().a(pauseMenu);
				pauseMenu.show();
				
				if (hint != null) {
					hint.a(false);
				}
				
				return true;
			}
			
		});
		
		registerEvents();
		
		startTutorial();
		
		getResources();
	}
	
	/**
	 * In Tutorial mode only, shows tutorial steps 6, 7, 9, 11 and 13 in sequence. Each step's
	 * completion callback schedules a timed task (9000, 10000, 6000, then 8000) that shows the
	 * next step, so each delay starts only after the previous step has called back. The last step
	 * passes null, which ends the chain.
	 */
	private void startTutorial() {
		
		if (BattleEvents.getMode() == BattleMode.Tutorial) {
			TutorialManager.showTutorial(6, new Runnable() {

				@Override
				public void run() {
					
					TaskScheduler.addTimedTask(
							new TimedTask(9000, new Runnable() {

								@Override
								public void run() {
									
									TutorialManager.showTutorial(7, new Runnable() {

										@Override
										public void run() {
											
											TaskScheduler.addTimedTask(
													new TimedTask(10000, new Runnable() {

														@Override
														public void run() {
															
															TutorialManager.showTutorial(9, new Runnable() {

																@Override
																public void run() {
																	
																	TaskScheduler.addTimedTask(
																			new TimedTask(6000, new Runnable() {

																				@Override
																				public void run() {

																					TutorialManager.showTutorial(11, new Runnable() {

																						@Override
																						public void run() {
																						
																							TaskScheduler.addTimedTask(
																									new TimedTask(8000, new Runnable() {

																										@Override
																										public void run() {
																											
																											TutorialManager.showTutorial(13, null);
																										}
																										
																									}));
																						}
																						
																					});
																				}
																				
																			}));
																}
																
															});
														}
														
													}));
										}
										
									});
								}
								
							}));
					
				}
				
			});
		}
	}
	
	
	
	/**
	 * Shows a short text bubble for a special wave on three fixed levels, each gated by a tutorial
	 * star value: level 1 with star 3 at 5, level 2 with star 5 at 5, and level 5 with star 10 at
	 * 0. Each bubble is added to the layer with its label as a child, and a 2500 task on the
	 * bubble calls its j.
	 */
	private void showTutorialHint(SpawnGroup group) {
		if (BattleEvents.getLevel() == 1 && TutorialManager.getStar(3) == 5) {
			// dog
			// bubble2
			
			final com.solbelor.glengine3d.d.j.a.b.c bubble = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_tutorial_bubble2"));
			final com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			
			
			
			getScene().a(bubble);
			
			bubble.d(640, 150);
			bubble.b(1.5f);
			
			
			
			bubble.a(label);
			
			label.d(-95, 20);
			label.b(0, 0, 0, 1);
			
			label.a("小狗出来了，快切换到散弹枪", 180);
			
			bubble.a(new com.solbelor.glengine3d.d.j.a.b_2.Task(2500, new Runnable(){

				@Override
				public void run() {
					bubble.j();
					
				}
				
			}));
		}
		
		if (BattleEvents.getLevel() == 2 && TutorialManager.getStar(5) == 5) {
			// fat
			// bubble2
			final com.solbelor.glengine3d.d.j.a.b.c bubble = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_tutorial_bubble2"));
			final com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			getScene().a(bubble);
			bubble.d(740, 150);
			bubble.b(1.5f);
			bubble.a(label);
			label.d(-95, 20);
			label.b(0, 0, 0, 1);
			label.a("胖子出来了，快切换到狙击枪", 180);
			bubble.a(new com.solbelor.glengine3d.d.j.a.b_2.Task(2500, new Runnable(){
				@Override
				public void run() {
					bubble.j();
				}
			}));
		}
		
		if (BattleEvents.getLevel() == 5 && TutorialManager.getStar(10) == 0) {
			// army
			// bubble1
			
			final com.solbelor.glengine3d.d.j.a.b.c bubble = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_tutorial_bubble1"));
			final com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			
			getScene().a(bubble);
			
			bubble.d(750, 150);
			bubble.b(1.5f);
			
			bubble.a(label);
			
			label.d(-95, 20);
			label.b(0, 0, 0, 1);
			
			label.a("将军僵尸出来了，快切换到榴弹炮", 180);
			
			bubble.a(new com.solbelor.glengine3d.d.j.a.b_2.Task(2500, new Runnable(){

				@Override
				public void run() {
					bubble.j();
					// Setting star 10 to 1 makes the level-5 condition false from then on, so that
					// bubble appears only once; the level-1 and level-2 hints set no star.
					TutorialManager.setStar(10, 1);
				}
				
			}));
		}
	}
	
	/**
	 * Tears down roughly in reverse of onLoad. unregisterEvents calls battle.unregisterListeners,
	 * so it must run before battle is set to null. The shared pools, collision data, caches,
	 * dialogs, scheduled tasks, weapons and smoke are cleared afterwards.
	 */
	@Override
	protected void release() {
		
		BattleEvents.clearController();
		
		AssetLoader.stageAsset.stop();

		AssetLoader.endlessAsset.stop();
		
		// Menu music starts here, whichever scene comes next.
		AssetLoader.menuAsset.play();
		
		battle.destroyBattle();
		
		unregisterEvents();
		
		layer.j();
		battle = null;
		pauseMenu = null;
		resultPanel = null;
		layer = null;
		hint = null;
		
		
		GoldEffectPool.getInstance().release();
		CollisionManager.getInstance().clear();
		BattleCache.clearAll();
		
		DialogManager.getInstance().releaseDialogs();
		TaskScheduler.clearTasks();
		
		WeaponManager.destroy();
		
		AttackSmokeManager.release();
		
		WorldMapManager.hideAll();
		
		TutorialManager.returnToMainMenu();
		// System.gc only asks the JVM to run a collection; it does not guarantee one.
		System.gc();
	}
	
	/**
	 * Adds the result panel once per load at (427, 240), hidden until showResult.
	 */
	private void initResultPanel() {
		
		resultPanel = new BattleEndPanel();
		getScene().a(resultPanel);
		
		resultPanel.setPosition(427, 240);
		
		resultPanel.setVisible(false);
	}
	
	/**
	 * Makes the panel visible and picks its display: Endless, CopyGoldEnd and MinorLose each have
	 * their own, and every other result goes through showResult. It then attaches a button
	 * listener that captures result, so each button can route differently per outcome. A Win also
	 * requests tutorial steps 11, 107, 306, 506 and 901.
	 */
	private void showResult(BattleResult result) {
		
		resultPanel.setVisible(true);
		
		if (result == BattleResult.Endless) {
			resultPanel.showEndless();
		}
		else if (result == BattleResult.CopyGoldEnd) {
			resultPanel.showCopyGold();
		}
		else if(result == BattleResult.MinorLose) {
		   resultPanel.showMinorLose();
		}else {
			resultPanel.showResult(result);
		}
		
		
		resultPanel.onBattleEnd(result, new BattleEndListener() {

			@Override
			public void onNext() {
				
				// Returns to the world map in choose-stage mode, one level past the current one.
				BattleEvents.dispatchTouchEvent(BattleMode.Stage);
				
				InputState.tipsShown = true;
				
				WorldMapManager.currentMode = MapMode.chooseStage;
				
				WorldMapManager.baseLevel = BattleEvents.getLevel() + 1;
				// baseLevel is capped at 125: finishing level 125 gives 126, which becomes 125.
				if(WorldMapManager.baseLevel >= 126){
					WorldMapManager.baseLevel = 125;
				}
				
				SceneTransition sceneTransition = new SceneTransition();
				sceneTransition.setPersistent(false);
				sceneTransition.putParam("scene", SceneType.WorldMap);
				sceneTransition.setBlocking(false);
				
				SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
				
				// loading is set only after the transition has been started.
				WorldMapManager.loading = true;
			}

			@Override
			public void onAgain() {
				
				// MinorLose retries the same minor battle after a server start request. Every
				// other result returns to the world map at the same level, where onNext uses level
				// + 1.
				if(result == BattleResult.MinorLose){
				
					// scalePoint doubles with each streak step: streakCount 1 gives 1 and 3 gives
					// 4. With streakCount 0, Math.pow returns 0.5, which the int cast turns into
					// 0.
					int scalePoint = (int)Math.pow(2, BattleEvents.streakCount - 1);
					int score = BattleEvents.scoreCount;
					// The score sent is one less than BattleEvents.scoreCount.
					score = score -1;
					BattleRequests.requestBattleStart(scalePoint, BattleEvents.killCount, score, new Runnable(){
	
						@Override
						public void run() {
							// restore mode
							BattleEvents.dispatchTouchEvent(BattleEvents.getMode());
							
							WorldMapManager.currentMode = MapMode.stage;
							
							// reload stage
							SceneTransition sceneTransition = new SceneTransition();
							sceneTransition.putParam("scene", SceneType.Battle);
							
	
							sceneTransition.setBlocking(false);
							
							SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
						}
						
					});
					
				}else {
					BattleEvents.dispatchTouchEvent(BattleEvents.BattleMode.Stage);
					
					InputState.tipsShown = true;
					
					WorldMapManager.currentMode = MapMode.chooseStage;
					
					WorldMapManager.baseLevel = BattleEvents.getLevel();
					
					SceneTransition sceneTransition = new SceneTransition();
					sceneTransition.setPersistent(false);
					sceneTransition.putParam("scene", SceneType.WorldMap);
					sceneTransition.setBlocking(false);
					
					SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
				}
				
				WorldMapManager.loading = true;
			}

			@Override
			public void onBack() {
				
				// Routes by outcome. CopyGoldEnd, MinorLose, and a Win with coinCount 1 all go to
				// the menu with dashActive set; MinorWinListener sets coinCount to 1 for snowball
				// and tower wins, while WinListener and LoseListener set it to 0. Otherwise an
				// unfinished tutorial goes to the menu, and everything else goes to the world map
				// in stage mode.
				if(result ==BattleResult.CopyGoldEnd || result == BattleResult.MinorLose){
					
					BattleEvents.dashActive = true;
					SceneTransition sceneTransition = new SceneTransition();
					sceneTransition.setPersistent(false);
					sceneTransition.putParam("scene", SceneType.Menu);
					
					sceneTransition.setBlocking(false);
					
					SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
				}
				else if(result == BattleResult.Win && BattleEvents.coinCount == 1){
					
					BattleEvents.dashActive = true;
					SceneTransition sceneTransition = new SceneTransition();
					sceneTransition.setPersistent(false);
					sceneTransition.putParam("scene", SceneType.Menu);
					
					sceneTransition.setBlocking(false);
					
					SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
				}
				
				else if (!TutorialManager.isCompleted()) {
					
					SceneTransition sceneTransition = new SceneTransition();
					sceneTransition.setPersistent(false);
					sceneTransition.putParam("scene", SceneType.Menu);
					
					sceneTransition.setBlocking(false);
					
					SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
					
				}
				else {
					BattleEvents.dispatchTouchEvent(BattleEvents.BattleMode.Stage);
					
					InputState.tipsShown = true;
					
					WorldMapManager.currentMode = MapMode.stage;
					
					SceneTransition sceneTransition = new SceneTransition();
					sceneTransition.setPersistent(false);
					sceneTransition.putParam("scene", SceneType.WorldMap);
					sceneTransition.setBlocking(false);
					
					SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
				}
				
				WorldMapManager.loading = true;
			}
			
			@Override
			public void onCancel() {
				
				
				SceneTransition sceneTransition = new SceneTransition();
				sceneTransition.setPersistent(false);
				sceneTransition.putParam("scene", SceneType.Menu);
				
				sceneTransition.setBlocking(false);
				
				SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
			}
			@Override
			public void onUpdateTech() {
				
				AssetLoader.buttonAsset.release();
				
				// The tech page opens only when the stage count is at least 4; below that a
				// message dialog is shown and the scene does not change.
				if(GameConfig.stageData.getStageCount() < 4){
					DialogManager.getInstance().showMessageDialog("通过美国1-3后开启");
				}else{
				
					BattleEvents.dispatchTouchEvent(BattleEvents.BattleMode.Stage);
					
					InputState.tipsShown = true;
					
					WorldMapManager.currentMode = MapMode.tech;
					
					SceneTransition sceneTransition = new SceneTransition();
					sceneTransition.setPersistent(false);
					sceneTransition.putParam("scene", SceneType.WorldMap);
					sceneTransition.setBlocking(false);
					
					SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
				}
			}
			@Override
			public void onUpdateWeapon() {
				
				AssetLoader.buttonAsset.release();
				
				BattleEvents.dispatchTouchEvent(BattleEvents.BattleMode.Stage);
				
				InputState.tipsShown = true;
				
				WorldMapManager.currentMode = MapMode.weapon;
				
				SceneTransition sceneTransition = new SceneTransition();
				sceneTransition.setPersistent(false);
				
				sceneTransition.putParam("scene", SceneType.WorldMap);
				sceneTransition.setBlocking(false);
				
				SceneManager.getInstance().startScene(SceneType.Loading, sceneTransition);
			}


			@Override
			public void onShare() {
				// Sharing runs on the Android UI thread through runOnUiThread. CopyGoldEnd and the
				// three minor modes share the default content; other modes share the level and the
				// 1-based wave number, so wave index 2 is shared as 3.
				if(result == BattleResult.CopyGoldEnd){
					GameActivity.instance.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							WxShare.shareDefault();
						}
					});
				}else{
					if(BattleEvents.getMode() != BattleMode.Minor_Box && BattleEvents.getMode() != BattleMode.Minor_Snowball && BattleEvents.getMode() != BattleMode.Minor_Tower){
						// Both values are read before posting, so the Runnable shares them as they
						// were when the button was pressed.
						final int level = BattleEvents.getLevel();
						int currentLevel = BattleEvents.getWaveIndex() + 1;
						
						GameActivity.instance.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								WxShare.shareStage(level, currentLevel);
							}
						});
					}else{
						GameActivity.instance.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								WxShare.shareDefault();
							}
						});
					}
				}
			}
		});
		
		if(result == BattleResult.Win){
			TutorialManager.showTutorial(11, null);
        	TutorialManager.showTutorial(107, null);
			
			TutorialManager.showTutorial(306, null);
			TutorialManager.showTutorial(506, null);
			TutorialManager.showTutorial(901, null);
		}
	}

	
	// repeats itself every 30 seconds
	protected void getResources() {
		// Each run sends the current time in whole seconds, as System.currentTimeMillis() / 1000
		// (12,345 ms becomes 12), then calls getResources again to schedule the next run 30 * 1000
		// later.
		TaskScheduler.addTimedTask(new TimedTask(30 * 1000, new Runnable(){

			@Override
			public void run() {
				int time = (int)(System.currentTimeMillis() / 1000);
				
				ServerApi.fireAndForget(time);
				
				getResources();
			}
			
		}));
	}
	
	/**
	 * Registers one listener per battle event; battleRecoverWall and battleBonusAddBlood each get
	 * their own RecoverWallListener instance with the same behavior. The battle registers its own
	 * listeners last.
	 */
	private void registerEvents() {
		
		EventBus.getInstance().addListener("battleHitWall", new HitWallListener());
		EventBus.getInstance().addListener("battleRecoverWall", new RecoverWallListener());
		EventBus.getInstance().addListener("battleBonusAddBlood", new RecoverWallListener());
		EventBus.getInstance().addListener("battleLose", new LoseListener());
		EventBus.getInstance().addListener("battleWin", new WinListener());
		EventBus.getInstance().addListener("battleEndlessFinished", new EndlessFinishedListener());
		EventBus.getInstance().addListener("battlePause", new PauseListener());
		EventBus.getInstance().addListener("battleShockScreen", new ShockScreenListener());
		EventBus.getInstance().addListener("battleNextWave", new NextWaveListener());
		EventBus.getInstance().addListener("battleMinorWinGame", new MinorWinListener());
		EventBus.getInstance().addListener("battleMinorLoseGame", new MinorLoseListener());
		
		battle.registerListeners();
		
	}
	
	/**
	 * Removes listeners by event name, has the battle remove its own listeners, and finally clears
	 * the whole event bus.
	 */
	private void unregisterEvents() {
		EventBus.getInstance().removeListeners("battleHitWall");
		
		EventBus.getInstance().removeListeners("battleRecoverWall");
		EventBus.getInstance().removeListeners("battleLose");
		EventBus.getInstance().removeListeners("battleWin");
		EventBus.getInstance().removeListeners("battleEndlessFinished");
		EventBus.getInstance().removeListeners("battlePause");
		EventBus.getInstance().removeListeners("battleShockScreen");
		EventBus.getInstance().removeListeners("battleNextWave");
		EventBus.getInstance().removeListeners("battleMinorWinGame");
        EventBus.getInstance().removeListeners("battleMinorLoseGame");
		
		battle.unregisterListeners();
		
		EventBus.getInstance().clear();
	}
	
	/**
	 * Ends a box, snowball or tower battle as a loss: stops the kill streak, pauses the battle,
	 * and sends a settlement with that mode's flag and zero results, with tower also sending its
	 * last stage. The callback shows the MinorLose panel only if Battle is still the current
	 * scene, and disables the lose asset either way. Other modes send nothing, and the battle
	 * simply stays paused.
	 */
	public class MinorLoseListener implements Listener{

		@Override
		public void onEvent(Object... args) {
			
			BattleEvents.stopContinuousKill();
			
			battle.pause();
			if(BattleEvents.getMode() == BattleMode.Minor_Snowball){
				BattleRequests.requestBattleSettle(BattleFlag.Snowball.getFlag(), 0, 0, 0, 0, 0, 0, new Runnable(){

					@Override
					public void run() {
						if (SceneManager.getInstance().getCurrentScene() == SceneType.Battle) {
							showResult(BattleResult.MinorLose);
							com.solbelor.glengine3d.d.b.a_2.m().j();
						}
						AssetLoader.loseAsset.setEnabled(false);
					}
					
				});
			}else if(BattleEvents.getMode() == BattleMode.Minor_Box){
				BattleRequests.requestBattleSettle(BattleFlag.GoldBox.getFlag(), 0, 0, 0, 0, 0, 0, new Runnable(){

					@Override
					public void run() {
						if (SceneManager.getInstance().getCurrentScene() == SceneType.Battle) {
							showResult(BattleResult.MinorLose);
							com.solbelor.glengine3d.d.b.a_2.m().j();
						}
						AssetLoader.loseAsset.setEnabled(false);
					}
					
				});
			}else if(BattleEvents.getMode() == BattleMode.Minor_Tower){
				BattleRequests.requestBattleSettle( BattleFlag.Ladder.getFlag(),0, BattleEvents.getLastStage(), 0, 0, 0, 0,new Runnable(){

					@Override
					public void run() {
						if (SceneManager.getInstance().getCurrentScene() == SceneType.Battle) {
							showResult(BattleResult.MinorLose);
							com.solbelor.glengine3d.d.b.a_2.m().j();
						}
						AssetLoader.loseAsset.setEnabled(false);
					}
					
				});
			}
		}
		
	}
	
	/**
	 * Box and snowball wins settle only in offline mode, while tower wins settle in either mode.
	 * Each settlement sends coins, score and hits from PlayerStats, plus 1. Box shows CopyGoldEnd;
	 * snowball and tower set coinCount to 1 and show Win, which onBack then routes to the menu.
	 */
	public class MinorWinListener implements Listener{

		@Override
		public void onEvent(Object... args) {
			
			BattleEvents.stopContinuousKill();
			
			battle.pause();
			
			if(GameConfig.offlineMode && BattleEvents.getMode() == BattleMode.Minor_Box){
				PlayerStats playerState = BattleEvents.getController();
				int score = playerState.getScore();

				BattleRequests.requestBattleSettle(BattleFlag.GoldBox.getFlag(), 0, 0, playerState.getCoins(), score, playerState.getHits(), 1, new Runnable(){

					@Override
					public void run() {
						
						AssetLoader.winAsset.setEnabled(false);
						
						if (SceneManager.getInstance().getCurrentScene() == SceneType.Battle) {
							
							showResult(BattleResult.CopyGoldEnd);
							com.solbelor.glengine3d.d.b.a_2.m().j();
						}
						
					}
					
				});
			}else if(GameConfig.offlineMode && BattleEvents.getMode() == BattleMode.Minor_Snowball){
				PlayerStats playerState = BattleEvents.getController();
				BattleEvents.coinCount = 1;
				int score = playerState.getScore();
				
				BattleRequests.requestBattleSettle(BattleFlag.Snowball.getFlag(), 0, 0, playerState.getCoins(), score, playerState.getHits(), 1, new Runnable(){

					@Override
					public void run() {
						
						AssetLoader.winAsset.setEnabled(false);
						
						if (SceneManager.getInstance().getCurrentScene() == SceneType.Battle) {
							
							showResult(BattleResult.Win);
							com.solbelor.glengine3d.d.b.a_2.m().j();
						}
						
					}
					
				});
			}else if(BattleEvents.getMode() == BattleMode.Minor_Tower){
				
				PlayerStats playerState = BattleEvents.getController();
				BattleEvents.coinCount = 1;
				int score = playerState.getScore();
				
				BattleRequests.requestBattleSettle(BattleFlag.Ladder.getFlag(), 0, BattleEvents.getLastStage(), playerState.getCoins(), score, playerState.getHits(), 1, new Runnable(){

					@Override
					public void run() {
						
						AssetLoader.winAsset.setEnabled(false);
						
						if (SceneManager.getInstance().getCurrentScene() == SceneType.Battle) {
							
							showResult(BattleResult.Win);
							com.solbelor.glengine3d.d.b.a_2.m().j();
						}
						
					}
					
				});
			
			}
			
		}
	}
	
	public class NextWaveListener implements Listener {

		@Override
		public void onEvent(Object... args) {
			
			// args[0] must be a SpawnGroup, or this cast throws ClassCastException; only special
			// groups can trigger a hint.
			SpawnGroup spawnGroup = (SpawnGroup)args[0];
			
			// next wave special
			if (spawnGroup.isSpecial()) {
				showTutorialHint(spawnGroup);
			}
			
		}
		
	}
	
	
	/**
	 * Passes the battle root, three durations (60, 90, 60) and four positions to ActionManager.
	 * The positions start and end at (427, 240), the same point where the result panel is placed.
	 */
	public class ShockScreenListener implements Listener{

		@Override
		public void onEvent(Object... args) {
			// shock the screen
			com.solbelor.glengine3d.action.ActionManager.f().
					a(battle.getSceneRoot(), 
							new int[]{60, 90, 60}, 
							new float[]{427, 240, 
										427, 230,
										427, 245,
										427, 240}
					);
			
		}
		
	}
	
	public class PauseListener implements Listener{

		@Override
		public void onEvent(Object... args) {
			
			// args[1] is unboxed from a Boolean, so it must be present and non-null. Only true
			// adds and shows the pause menu, while the call above runs for any value.
			com.solbelor.glengine3d.d.b.a_2.m().a();
			
			if ((Boolean)args[1]) {
				
				getScene().a(pauseMenu);
				pauseMenu.show();
			}
			
		}
		
	}
	
	/**
	 * In offline mode, first syncs points, score, coins, elapsed whole seconds and the catalog's
	 * current level + 1, and shows the Endless result from the callback only if Battle is still
	 * the current scene. Otherwise the result shows at once.
	 */
	public class EndlessFinishedListener implements Listener{

		@Override
		public void onEvent(Object... args) {
			
			BattleEvents.stopContinuousKill();
			// time to show result
			battle.pause();
			
			if (GameConfig.offlineMode) {
				final PlayerStats playerState = BattleEvents.getController();
				
				// Elapsed time is divided by 1000 before the int cast, so 125,900 ms is sent as
				// 125.
				BattleSync.syncPlayerData(playerState.getPoints(), 
						playerState.getScore(), playerState.getCoins(), 
						(int)(BattleEvents.getController().getElapsedMillis() / 1000),
						GameConfig.stageData.getCatalog().getCurrentLevel()+1,
						new Runnable() {
							
							@Override
							public void run() {
								
								AssetLoader.winAsset.setEnabled(false);
								if (SceneManager.getInstance().getCurrentScene() == SceneType.Battle) {
									showResult(BattleResult.Endless);
								}
							}
						});
			}
			else {
				
				showResult(BattleResult.Endless);
			}
		}
		
	}
	
	/**
	 * coinCount is reset to 0, so onBack treats this as a normal win. Offline non-tutorial wins
	 * report to BattleSync.enterGame with result 1 and show the panel from its callback. Tutorial
	 * or online wins show it immediately, and a tutorial win first reloads week data.
	 */
	public class WinListener implements Listener{

		@Override
		public void onEvent(Object... args) {
			
			BattleEvents.stopContinuousKill();
			// time to show result
			battle.pause();
			BattleEvents.coinCount = 0;
			
			if (GameConfig.offlineMode && BattleEvents.getMode() != BattleMode.Tutorial) {

				final PlayerStats playerState = BattleEvents.getController();

				// The int cast applies to the millisecond difference and the division comes after:
				// 95,400 ms gives 95,400 / 1000 = 95 seconds.
				int time = (int) (System.currentTimeMillis() - playerState.getStartTime()) / 1000;

				int score = playerState.getScore();

				// Level and wave are sent 1-based; this call sends getScaledPoints, whereas
				// LoseListener sends getPoints.
				BattleSync.enterGame(BattleEvents.getLevel()+1, 1,
						score, playerState.getCoins(), 
						BattleEvents.getController().computeSpawnTier(), 
						playerState.getScaledPoints(),
						BattleEvents.getController().getPowerPercent(), 
						time, 
						playerState.getHits(), 
						playerState.getCombos(), 
						playerState.getBombs(), 
						playerState.getLives(), 
						BattleEvents.getWaveIndex()+1, 
						new Runnable() {
							
							@Override
							public void run() {
								
								AssetLoader.winAsset.setEnabled(false);
								
								if (SceneManager.getInstance().getCurrentScene() == SceneType.Battle) {
									
									showResult(BattleResult.Win);
									com.solbelor.glengine3d.d.b.a_2.m().j();
								}
								
								
								
								
							}
						}
				);
			}
			else {
				if (BattleEvents.getMode() == BattleMode.Tutorial) {
					BattleSync.reloadWeekData(null);
				}
				
				
				showResult(BattleResult.Win);
				com.solbelor.glengine3d.d.b.a_2.m().j();
				
				AssetLoader.winAsset.setEnabled(false);
			}
		}
		
	}
	
	/**
	 * Mirrors WinListener, but with result 0, getPoints instead of getScaledPoints, the lose asset
	 * and the Lose panel.
	 */
	public class LoseListener implements Listener{

		@Override
		public void onEvent(Object... args) {
			BattleEvents.stopContinuousKill();
			// time to show result
			battle.pause();
			BattleEvents.coinCount = 0;

			
			if (GameConfig.offlineMode && BattleEvents.getMode() != BattleMode.Tutorial) {
				final PlayerStats playerState = BattleEvents.getController();
				int time = (int)(System.currentTimeMillis() - playerState.getStartTime()) / 1000;
				
				BattleSync.enterGame(BattleEvents.getLevel() + 1, 
						0,
						playerState.getScore(), playerState.getCoins(), 
						BattleEvents.getController().computeSpawnTier(),
						playerState.getPoints(), 
						BattleEvents.getController().getPowerPercent(), 
						time, 
						playerState.getHits(), 
						playerState.getCombos(), 
						playerState.getBombs(), 
						playerState.getLives(), 
						BattleEvents.getWaveIndex()+1, 
						new Runnable() {
							
							@Override
							public void run() {
								
								AssetLoader.loseAsset.setEnabled(false);
								
								if (SceneManager.getInstance().getCurrentScene() == SceneType.Battle) {
									
									showResult(BattleResult.Lose);
									com.solbelor.glengine3d.d.b.a_2.m().j();
								}
							}
						}
				);
			}
			else {
				
				if (BattleEvents.getMode() == BattleMode.Tutorial) {
					BattleSync.reloadWeekData(null);
				}
				
				showResult(BattleResult.Lose);
				com.solbelor.glengine3d.d.b.a_2.m().j();
				AssetLoader.loseAsset.setEnabled(false);
			}
			
		}
		
	}
	
	/**
	 * args[0] is the damage as a Float. In an early tutorial stage with the power percent below 20
	 * the hit is ignored; otherwise it drains the time bar.
	 */
	public class HitWallListener implements Listener{

		@Override
		public void onEvent(Object... args) {
			
			Float damage = (Float)args[0];
			if(TutorialManager.isEarlyStage() &&
					BattleEvents.getMode() == BattleMode.Tutorial &&
					BattleEvents.getController().getPowerPercent() < 20) {
				// no damage feedback early in the tutorial
			}
			else {
				battle.getTimeBar().drain(damage);
			}
			
		}
		
	}
	
	/**
	 * Serves both wall recovery and the blood bonus: args[0] is the amount to recharge, and the
	 * left HUD panel is then set to the time bar's energy ratio so the two match.
	 */
	public class RecoverWallListener implements Listener{

		@Override
		public void onEvent(Object... args) {
			
			Float health = (Float)args[0];
			
			battle.getTimeBar().recharge(health);
			battle.getHud().setLeftPanelProgress(battle.getTimeBar().getEnergyRatio());
		}
		
	}
}
