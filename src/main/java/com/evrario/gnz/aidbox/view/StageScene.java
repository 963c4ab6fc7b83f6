/*
 * Builds and runs the stage-selection scene: a world map, a stage grid for each region, and
 * weapon, tech and upgrade panels that each sit in their own overlay, plus a shared background and
 * a shared back button. createResources lists the textures the scene manager loads first. onLoad
 * then builds the views, wires their callbacks, registers listeners and opens the view picked by
 * WorldMapManager.currentMode. The show methods switch views through their a(boolean) calls,
 * update the mode flags and rebind the back button, so back goes from a panel to the stage grid,
 * from the grid to the world map, and then to the menu scene. Dialog events toggle views using
 * those flags, and release unregisters and disposes everything.
 */
package com.evrario.gnz.aidbox.view;

import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.SceneManager.SceneContext;
import com.evrario.gnz.resource.loading.SceneManager.SceneTransition;
import com.evrario.gnz.resource.loading.SceneManager.SceneType;
import com.evrario.gnz.resource.loading.TaskList;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.resource.loading.TextureTask;
import com.evrario.gnz.r.ui.DialogHelper;
import com.evrario.gnz.r.activity.reward.ActivityScreen;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.r.h.inventory.ItemPanelManager;
import com.evrario.gnz.loading.NetworkMask;
import com.evrario.gnz.menu.MainMenuScreen;
import com.evrario.gnz.menu.ScreenPanel;
import com.evrario.gnz.r.h.r.home.HomeScreen;
import com.evrario.gnz.r.h.r.menu.MenuScreen;
import com.evrario.gnz.r.h.r.weapon.WeaponScreen;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.scheduler.TaskScheduler;

public class StageScene extends SceneManager.SceneLoader {

	private WorldMapScreen stageList;
	private StageMenu stageGrid;
	private WeaponScreen weaponPanel;
	private com.solbelor.glengine3d.d.j.a.d weaponOverlay;
	private MenuScreen techPanel;
	private com.solbelor.glengine3d.d.j.a.d techOverlay;
	private HomeScreen upgradePanel;
	private com.solbelor.glengine3d.d.j.a.d upgradeOverlay;
	private ActivityScreen bottomBar;

	private ScreenPanel mainMenuBg;
	private MainMenuScreen backButton;


	/**
	 * Replaced with a new list on every createResources call, so this initial instance is never
	 * returned.
	 */
	private TaskList resourceList = new TaskList();

	/**
	 * True only while the world map is the active view. ShowHandler checks it before the other
	 * flags, so it wins whenever it is set.
	 */
	private boolean inStageMode = true;

	private boolean inWeaponMode = false;
	private boolean inTechMode = false;
	private boolean inUpgradeMode = false;

	/**
	 * Set only when the tech atlas is loaded on demand by reset, so release can unload exactly
	 * that task.
	 */
	private TextureTask techResource = null;

	/**
	 * The handlers are held in fields so that unregisterEvents can remove the same instances that
	 * registerEvents added.
	 */
	private HideHandler hideHandler = new HideHandler();
	private ShowHandler showHandler = new ShowHandler();
	private ChooseStageHandler chooseStageHandler = new ChooseStageHandler();

	@Override
	protected TaskList createResources(SceneContext previousContext) {

		// Starts a fresh list each time, so reloading the scene does not add the same tasks twice.
		resourceList = new TaskList();

		resourceList.add(new TextureTask(2130837616, "wx_weaponnew.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837617, "wx_weaponselect.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837609, "wx_role_skill_icon.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837567, "wx_common.json", 0.8339844F, 0.8333333F),
				new TextureTask(2130837557, "wx_bank.json", 0.8339844F, 0.8333333F),
				new TextureTask(2130837598, "wx_newcommon.json", 0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837553, "world_map.json"),
				new TextureTask(2130837554, "world_map_bg.json"));

		resourceList.add(new TextureTask(2130837606, "wx_numbers.json", 0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837610, "wx_small_maps.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837551, "task_map_ui.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837542, "task_map_3.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837547, "task_map_test.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837548, "task_map_test2.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837549, "task_map_test3.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837550, "task_map_test4.json",
				0.8339844F, 0.8333333F));

		// The hero atlas is queued only while the tutorial is in progress.
		if (TutorialManager.isInProgress()) {
			resourceList.add(new TextureTask(2130837584, "wx_hero_new.json",
					0.8339844F, 0.8333333F));
		}

		resourceList.add(new TextureTask(2130837615, "wx_upgrade_animation.json"));

		resourceList.add(new TextureTask(2130837587, "wx_item_icons.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837599, "wx_newguns_details.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837600, "wx_newguns_details2.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837588, "wx_itemdetails.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837594, "wx_menu.json", 0.8339844F, 0.8333333F));
		resourceList.add(new TextureTask(2130837601, "wx_newmenu_hd.json", 0.8339844F, 0.8333333F));
		resourceList.add(new TextureTask(2130837602, "wx_newmenu_hd2.json", 0.8339844F, 0.8333333F));
		resourceList.add(new TextureTask(2130837603, "wx_newnums.json", 0.8339844F, 0.8333333F));
		resourceList.add(new TextureTask(2130837575, "wx_friends.json", 0.8339844F, 0.8333333F));
		resourceList.add(new TextureTask(2130837586, "wx_inventory.json",
				0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837574, "wx_friend_reward.json",
				0.8339844F, 0.8333333F));

		// The tutorial atlas is queued whenever the tutorial is not completed, which also covers
		// the in-progress case above.
		if (!TutorialManager.isCompleted()) {
			resourceList.add(new TextureTask(2130837614, "wx_tutorial.json",
					0.8339844F, 0.8333333F));
		}

		resourceList.add(new TextureTask(2130837513, "gunhome.json", 0.8339844F, 0.8333333F));
		resourceList.add(new TextureTask(2130837597, "wx_newactivity.json", 0.8339844F, 0.8333333F));
		resourceList.add(new TextureTask(2130837552, "weaponupgradeeffect.json", 0.8339844F, 0.8333333F));

		resourceList.add(new TextureTask(2130837556, "wx_aidbox.json", 0.8339844F, 0.8333333F));
		resourceList.add(new TextureTask(2130837566, "wx_box.json", 0.8339844F, 0.8333333F));

		return resourceList;
	}

	@Override
	protected void onLoad(SceneContext previousContext) {
		InputState.tipsShown = true;

		com.solbelor.glengine3d.d.g.b.c = true;
		stageList = new WorldMapScreen();
		TaskScheduler.getUiRoot().a(stageList);
		stageList.f(427.0F, 240.0F);
		stageList.a(new com.solbelor.glengine3d.d.d.a.f() {
			@Override
			public boolean a() {
				return true;
			}
		});

		stageList.setRegionListener(new WorldMapScreen.RegionListener() {

			@Override
			public void onRegionSelected(Region region) {
				// Each region holds 42 levels
				int currentStageLevel = GameConfig.stageData.getProgress();
				int worldMapStartLevel = region.getCode() * 42;
				int worldMapEndLevel = region.getCode() * 42 + 42;
				int startLevel = worldMapStartLevel + 41;
				// Only when progress is past this region's end does the stored battle level move
				// to the region's last level.
				if (worldMapEndLevel < currentStageLevel) {
					BattleEvents.setLevel(worldMapStartLevel + 41);
				}

				// When progress falls inside this region, the grid opens at the level just before
				// the current progress instead of at the region's last level.
				if (startLevel >= currentStageLevel - 1
						&& worldMapStartLevel < currentStageLevel) {
					startLevel = currentStageLevel - 1;
				}

				// showStageList runs before setCountry, so the grid is reset and scrolled before
				// the selected region is loaded into it.
				showStageList();
				WorldMapManager.loading = true;
				stageGrid.setCountry(region, startLevel, true);
			}

		});

		stageGrid = new StageMenu();

		// The region comes from integer division of the battle level. For example, level 100 / 42
		// gives region code 2.
		stageGrid.setCountry(Region.fromCode(BattleEvents.getLevel() / 42),
				BattleEvents.getLevel(), false);
		TaskScheduler.getUiRoot().a(stageGrid);
		stageGrid.f(427.0F, 240.0F);
		stageGrid.refreshRedDot();
		stageGrid.a(false);
		stageGrid.setOnWeaponClick(new Runnable() {

			@Override
			public void run() {
				showWeaponMode();
			}

		});

		stageGrid.setOnScienceClick(new Runnable() {

			@Override
			public void run() {
				int currentStageLevel = GameConfig.stageData.getProgress();
				// The tech panel is locked until progress reaches 4. Progress 3 shows the message
				// dialog, and progress 4 opens the panel.
				if (currentStageLevel < 4) {
					DialogManager.getInstance().showMessageDialog("通过美国1-3后开启");
				} else {
					showTechPanel();
				}

			}

		});

		stageGrid.setOnGridClick(new Runnable() {

			@Override
			public void run() {
				showUpgradePanel();
			}

		});

		// This callback on the grid leads back to the world map through returnToMenu.
		stageGrid.a(new com.solbelor.glengine3d.d.d.a.f() {

			@Override
			public boolean a() {
				returnToMenu();

				return true;
			}

		});

		mainMenuBg = createMainMenuBg();
		TaskScheduler.getUiRoot().a(mainMenuBg);
		mainMenuBg.f(427.0F, 240.0F);
		backButton = createBackButton();
		TaskScheduler.getUiRoot().a(backButton);
		backButton.d(427.0F, 440.0F);

		weaponOverlay = new com.solbelor.glengine3d.d.j.a.d();
		weaponOverlay.a(854.0F, 480.0F);
		TaskScheduler.getUiRoot().a(weaponOverlay);
		weaponOverlay.f(427.0F, 240.0F);

		// The weapon panel gets the shared back button, as the tech and upgrade panels do later.
		weaponPanel = new WeaponScreen(weaponOverlay, backButton);
		weaponPanel.refresh();
		weaponPanel.getRoot().a(new com.solbelor.glengine3d.d.d.a.f() {

			@Override
			public boolean a() {
				showStageList();
				return true;
			}

		});
		weaponOverlay.a(false);

		// createUpgradePanel and createBottomBar must run before registerEvents, because
		// registerEvents calls registerEvents on upgradePanel and bottomBar and would throw on
		// null fields.
		createUpgradePanel();
		createBottomBar();
		registerEvents();

		// Restores the view recorded in WorldMapManager.currentMode. Each branch sets the flags
		// ShowHandler relies on before switching views.
		if (WorldMapManager.currentMode == WorldMapManager.MapMode.weapon) {
			inWeaponMode = true;
			inStageMode = false;
			showWeaponMode();

		} else if (WorldMapManager.currentMode == WorldMapManager.MapMode.stage) {
			inWeaponMode = false;
			inStageMode = true;
			showStageList();
			stageGrid.setCountry(Region.fromCode(BattleEvents.getLevel() / 42),
					BattleEvents.getLevel(), true);
		} else if (WorldMapManager.currentMode == WorldMapManager.MapMode.tech) {
			inTechMode = true;
			inStageMode = false;
			showTechPanel();

		} else if (WorldMapManager.currentMode == WorldMapManager.MapMode.chooseStage) {

			inWeaponMode = false;
			inStageMode = true;
			showStageList();
			// In chooseStage mode, the grid opens at WorldMapManager.baseLevel instead of the
			// battle level. The grid item for that level is then passed to chooseStageEvent.
			stageGrid.setCountry(Region.fromCode(WorldMapManager.baseLevel / 42),
					WorldMapManager.baseLevel, true);

			TaskPointView taskPointView = stageGrid.getItemAt(WorldMapManager.baseLevel);
			WorldMapManager.chooseStageEvent(WorldMapManager.baseLevel,taskPointView);

		} else {
			inWeaponMode = false;
			inStageMode = true;
			// With no recognised mode, only the three tutorial steps are triggered and no show
			// method runs.
			resetSavedItems();
		}
	}

	/**
	 * Leaves inStageMode as it is. Callers coming from the grid have already cleared it in
	 * showStageList, and onLoad clears it before calling this.
	 */
	private void showWeaponMode() {
		com.solbelor.glengine3d.d.g.b.c = false;
		InputState.tipsShown = true;
		mainMenuBg.showContent();
		stageList.a(false);
		stageGrid.a(false);
		weaponOverlay.a(true);
		weaponPanel.refresh();

		inWeaponMode = true;
		backButton.setBackListener(new Runnable() {

			@Override
			public void run() {
				showStageList();
			}

		});
	}

	// Returns true when the tech textures are present; otherwise loads them and opens the tech panel afterwards.
	private boolean reset() {

		// Checks the registry for a region from the tech atlas to decide whether the atlas is
		// already loaded.
		if (TextureRegistry.findRegion("wx_newtech_big_bg") == null) {

			techResource = new TextureTask(2130837613, "wx_tech.json",
					0.8339844F, 0.8333333F);

			NetworkMask.getInstance().showMask();
			// After the load finishes, the callback calls showTechPanel again. prepareTechPanel
			// then finds the region and builds the panel, and the mask is hidden.
			SceneManager.getInstance().runTask(techResource, new Runnable() {

				@Override
				public void run() {
					showTechPanel();
					NetworkMask.getInstance().hideMask();
				}
			});
			// Returning false stops prepareTechPanel from building the panel before its textures
			// exist.
			return false;
		}

		return true;
	}

	private void prepareTechPanel() {

		// Because of short-circuiting, reset runs only while the tech overlay has not been built,
		// so the texture check and the load happen at most until the panel exists.
		if (techOverlay == null && reset()) {
			createTechPanel();
		}
	}

	private void createTechPanel() {

		techOverlay = new com.solbelor.glengine3d.d.j.a.d();
		techOverlay.a(854.0F, 480.0F);
		TaskScheduler.getUiRoot().a(techOverlay);
		techOverlay.f(427.0F, 240.0F);

		techPanel = new MenuScreen(techOverlay, backButton);
		techPanel.refresh();
		techPanel.getRoot().a(new com.solbelor.glengine3d.d.d.a.f() {

			@Override
			public boolean a() {
				showStageList();
				return true;
			}

		});
		techOverlay.a(false);
	}

	private void showTechPanel() {
		prepareTechPanel();

		// techOverlay stays null while the atlas is loading, so nothing changes until the load
		// callback calls this method again.
		if (techOverlay != null) {
			com.solbelor.glengine3d.d.g.b.c = false;
			mainMenuBg.showContent();
			stageList.a(false);
			stageGrid.a(false);
			techOverlay.a(true);
			techPanel.refresh();

			inTechMode = true;
			backButton.setBackListener(new Runnable() {

				@Override
				public void run() {
					showStageList();
				}

			});
		}
	}

	/**
	 * Follows the same on-demand pattern as reset, but the task is kept in a local variable, so
	 * release does not unload it.
	 */
	private boolean ensureUpgradeLoaded() {
		if (TextureRegistry.findRegion("newrole_info_1") == null) {
			TextureTask textureTask = new TextureTask(2130837567,
					"wx_common.json", 0.8339844F, 0.8333333F);
			NetworkMask.getInstance().showMask();
			SceneManager.getInstance().runTask(textureTask, new Runnable() {

				@Override
				public void run() {
					showUpgradePanel();
					NetworkMask.getInstance().hideMask();
				}
			});
			return false;
		}

		return true;
	}

	private void prepareUpgradePanel() {

		// onLoad already calls createUpgradePanel directly, so this lazy branch builds the panel
		// only if the overlay is still null.
		if (upgradeOverlay == null && ensureUpgradeLoaded()) {
			createUpgradePanel();
		}
	}

	private void createUpgradePanel() {

		upgradeOverlay = new com.solbelor.glengine3d.d.j.a.d();

		upgradeOverlay.a(854.0F, 480.0F);
		TaskScheduler.getUiRoot().a(upgradeOverlay);
		upgradeOverlay.f(427.0F, 240.0F);

		upgradePanel = new HomeScreen(upgradeOverlay, backButton);
		upgradePanel.refresh();

		upgradePanel.getView().getRoot().a(new com.solbelor.glengine3d.d.d.a.f() {

			@Override
			public boolean a() {
				showStageList();
				return true;
			}

		});
		upgradeOverlay.a(false);
	}

	/**
	 * The bottom bar is created and switched off here. Its listeners are registered later in
	 * registerEvents.
	 */
	private void createBottomBar() {
		bottomBar = new ActivityScreen();
		TaskScheduler.getUiRoot().a(bottomBar);
		bottomBar.f(427.0F, 215.0F);
		bottomBar.a(false);
	}

	private void showUpgradePanel() {
		prepareUpgradePanel();

		// Unlike the weapon and tech views, this sets tipsShown to false. It also clears the
		// weapon and tech flags, so ShowHandler falls through to the inUpgradeMode check.
		if (upgradeOverlay != null) {
			com.solbelor.glengine3d.d.g.b.c = false;
			InputState.tipsShown = false;
			mainMenuBg.showContent();
			stageList.a(false);
			stageGrid.a(false);
			weaponOverlay.a(false);
			upgradeOverlay.a(true);

			upgradePanel.open(null);

			inWeaponMode = false;
			inTechMode = false;
			inUpgradeMode = true;
			backButton.setBackListener(new Runnable() {

				@Override
				public void run() {
					showStageList();
				}

			});
		}
	}

	private void resetSavedItems() {
		TutorialManager.showTutorial(104, null);
		TutorialManager.showTutorial(303, null);
		TutorialManager.showTutorial(503, null);
	}

	private void onReturnComplete() {
	}

	/**
	 * Switches to the world map and rebinds back so that it leaves the scene. The weapon, tech and
	 * upgrade flags are not cleared, but inStageMode, which ShowHandler checks first, takes
	 * precedence.
	 */
	private void returnToMenu() {
		com.solbelor.glengine3d.d.g.b.c = true;
		stageList.a(true);
		stageGrid.a(false);
		weaponOverlay.a(false);
		if (techOverlay != null) {
			techOverlay.a(false);
		}
		inStageMode = true;
		backButton.setBackListener(new Runnable() {

			@Override
			public void run() {
				SceneTransition sceneFlow = new SceneTransition();
				sceneFlow.putParam("scene", SceneType.Menu);
				sceneFlow.setBlocking(false);
				SceneManager.getInstance().startScene(SceneType.Loading,
						sceneFlow);
			}

		});
	}

	/**
	 * Closes every panel that exists, clears all four mode flags and points back at returnToMenu,
	 * so this is the common place every panel's back action returns to.
	 */
	private void showStageList() {
		com.solbelor.glengine3d.d.g.b.c = false;
		mainMenuBg.hideContent();
		weaponPanel.close();
		weaponPanel.clearSelection();
		if (techPanel != null) {
			techPanel.close();
		}
		if (upgradePanel != null) {
			upgradePanel.close();
		}
		stageList.a(false);
		stageGrid.a(true);
		weaponOverlay.a(false);
		if (techOverlay != null) {
			techOverlay.a(false);
		}

		if (upgradeOverlay != null) {
			upgradeOverlay.a(false);
		}

		inStageMode = false;
		inWeaponMode = false;
		inTechMode = false;
		inUpgradeMode = false;
		backButton.setBackListener(new Runnable() {

			@Override
			public void run() {
				returnToMenu();
			}

		});
		// The grid page is one less than the chapter index. For example, chapter index 3 scrolls
		// to page 2.
		stageGrid.scrollToPage(BattleEvents.getChapterIndex() - 1);

		// onReturnComplete is run through the scheduler as a frame task with a 0 argument, not
		// called inline.
		TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(0, new Runnable() {

			@Override
			public void run() {
				onReturnComplete();
			}

		}));
	}

	private ScreenPanel createMainMenuBg() {
		ScreenPanel mainMenuBg = new ScreenPanel("wx_newmainmenu_gb");
		mainMenuBg.hideContent();
		mainMenuBg.f(427.0F, 240.0F);
		return mainMenuBg;
	}

	/**
	 * The first back listener leaves for the menu through the loading scene. Each show method
	 * later replaces it.
	 */
	private MainMenuScreen createBackButton() {
		MainMenuScreen backButton = new MainMenuScreen();
		backButton.selectTab(MainMenuScreen.MenuTab.Back);
		// Starts the life display with the wallet's current and maximum life.
		backButton.onLifeUpdated(GameConfig.wallet.getLife(),
				GameConfig.wallet.getMaxLife(), false);
		backButton.setBackListener(new Runnable() {

			@Override
			public void run() {
				SceneTransition sceneFlow = new SceneTransition();
				sceneFlow.putParam("scene", SceneType.Menu);
				sceneFlow.setBlocking(false);
				SceneManager.getInstance().startScene(SceneType.Loading,
						sceneFlow);
			}

		});

		backButton.setStartListener(new Runnable() {

			@Override
			public void run() {
				// The start action opens the bank panel on the Life currency.
				MainMenuScreen.getBankPanel().open(CurrencyType.Life);

			}

		});
		return backButton;
	}

	/**
	 * The dialog show event goes to hideHandler and the hide event goes to showHandler, so views
	 * are switched off while a dialog is up and restored when it closes.
	 */
	private void registerEvents() {
		EventBus.getInstance().addListener("eventChooseStage", chooseStageHandler);
		EventBus.getInstance().addListener(DialogHelper.showDialogEvent, hideHandler);
		EventBus.getInstance().addListener(DialogHelper.hideDialogEvent, showHandler);

		weaponPanel.registerEvents();
		upgradePanel.registerEvents();
		stageGrid.registerListeners();
		bottomBar.registerEvents();
	}

	/**
	 * Must remove the same event names and handler instances that registerEvents added, otherwise
	 * the EventBus keeps references to this scene.
	 */
	private void unregisterEvents() {
		EventBus.getInstance().removeListener(DialogHelper.showDialogEvent, hideHandler);
		EventBus.getInstance().removeListener(DialogHelper.hideDialogEvent, showHandler);
		EventBus.getInstance().removeListener("eventChooseStage", chooseStageHandler);

		weaponPanel.unregisterEvents();
		upgradePanel.unregisterEvents();
		backButton.unregisterEvents();

		stageGrid.unregisterListeners();
		bottomBar.unregisterEvents();
	}

	@Override
	protected void release() {
		// Listeners are removed first, so no event handler runs against the fields being nulled
		// below.
		unregisterEvents();
		stageList.j();
		stageList = null;

		stageGrid.j();
		stageGrid = null;

		weaponOverlay.j();
		weaponOverlay = null;
		weaponPanel = null;

		// The tech and upgrade overlays may never have been built, so they are disposed only when
		// present.
		if (techOverlay != null) {
			techOverlay.j();
			techOverlay = null;
			techPanel = null;
		}
		if (upgradeOverlay != null) {
			upgradeOverlay.j();
			upgradeOverlay = null;
			upgradePanel = null;
		}

		if (bottomBar != null) {
			bottomBar.j();
			bottomBar = null;
		}

		mainMenuBg.j();
		mainMenuBg = null;
		backButton.j();
		backButton = null;

		DialogManager.getInstance().releaseDialogs();
		ItemPanelManager.destroy();
		ItemPanelManager.releasePanel();
		WorldMapManager.hideAll();
		TutorialManager.returnToMainMenu();
		TaskMapScene.releasePreloadedAssets();

		// Only an atlas loaded on demand by reset is unloaded here. The scene's own list is
		// returned by createResources.
		if (techResource != null) {
			SceneManager.getInstance().unloadTask(techResource);
			com.solbelor.glengine3d.b.a_2.b("unload manual tech resource");
			techResource = null;
		}
		// Requests garbage collection explicitly after the views and textures are dropped.
		System.gc();
	}

	public class ChooseStageHandler implements EventBus.Listener {

		@Override
		public void onEvent(Object... params) {
			// Expects an Integer stage number first and the start view second. Other types throw
			// ClassCastException.
			int stage = (Integer) params[0];
			com.solbelor.glengine3d.d.j.a.d startView = (com.solbelor.glengine3d.d.j.a.d) params[1];
			// The battle level is stored before the grid is notified, so onStageEntered sees the
			// chosen stage.
			BattleEvents.setLevel(stage);
			stageGrid.onStageEntered(startView);
		}

	}

	public class ShowHandler implements EventBus.Listener {

		@Override
		public void onEvent(Object... params) {
			// Brings back whichever view was visible before a dialog hid everything: world map,
			// weapon, tech, else the stage grid unless the upgrade view is still up.
			if (inStageMode) {
				stageList.a(true);
			} else if (inWeaponMode) {
				weaponOverlay.a(true);

				weaponPanel.refresh();
			} else if (inTechMode) {
				techOverlay.a(true);
				techPanel.refresh();
			} else if (!inUpgradeMode) {
				stageGrid.a(true);
			}
		}

	}

	public class HideHandler implements EventBus.Listener {

		@Override
		public void onEvent(Object... params) {
			// Switches off the grid, the world map, the weapon overlay and the tech overlay if it
			// exists. The upgrade overlay is left unchanged.
			stageGrid.a(false);
			stageList.a(false);
			weaponOverlay.a(false);
			if (techOverlay != null) {
				techOverlay.a(false);
			}
		}

	}
}
