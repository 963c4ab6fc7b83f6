/*
 * Builds the main menu scene: the constructor queues texture atlases and a font into a TaskList,
 * which createResources hands to SceneLoader to load before onLoad runs. onLoad then creates the
 * root scene object, the background, the settings dialog and the shared top panel, builds the five
 * pages around that panel, registers them with PageManager and opens the Menu page. Two EventBus
 * listeners relay dialog show and hide events to whichever page is current. release undoes onLoad:
 * it drops listeners, panels, pages and scheduled tasks, so it must only follow a completed
 * onLoad.
 */
package com.evrario.gnz.scene.mainmenu;

import android.graphics.Paint;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.quest.QuestManager;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.flow.ItemSync;
import com.evrario.gnz.flow.QqLoginManager;
import com.evrario.gnz.resource.loading.FontTask;
import com.evrario.gnz.resource.loading.LoadTask;
import com.evrario.gnz.resource.loading.TaskList;
import com.evrario.gnz.resource.loading.TextureTask;
import com.evrario.gnz.resource.loading.SceneManager.SceneContext;
import com.evrario.gnz.resource.loading.SceneManager.SceneLoader;
import com.evrario.gnz.r.ui.DialogHelper;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.counterpart.ChallengeController;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.ui.dialog.SettingDialog;
import com.evrario.gnz.r.h.inventory.ItemPanelManager;
import com.evrario.gnz.r.h.r.home.HomeScreen;
import com.evrario.gnz.game.ui.page.mainmenu.MainMenuScreen;
import com.evrario.gnz.r.h.r.menu.MenuScreen;
import com.evrario.gnz.r.h.r.weapon.WeaponScreen;
import com.evrario.gnz.menu.ScreenPanel;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.model.Announcement;
import com.evrario.gnz.resource.AssetLoadTask;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.numbers.SettingsUtil;
import com.tencent.tmgp.qmfx2.GameActivity;

import java.util.List;

public class MainMenuScene extends SceneLoader {
  /**
   * Root object for everything built in onLoad; it is registered as a frame task, and each panel
   * or dialog container is passed to it through a().
   */
  private d scene;
  private ScreenPanel background;
  private SettingDialog dialogManager;
  private com.evrario.gnz.menu.MainMenuScreen mainMenuPanel;
  private MainMenuScreen menuPage;
  private HomeScreen heroPage;
  private WeaponScreen weaponPage;
  private MenuScreen techPage;
  private ChallengeController counterpartPage;
  /**
   * Load time in whole seconds since the epoch; integer division drops the milliseconds, so 1500
   * ms becomes 1.
   */
  private long startTimeSeconds;
  /**
   * Filled once in the constructor and returned unchanged by createResources, so every load of
   * this instance uses the same task list.
   */
  private TaskList resourceManager;
  /**
   * Holds a HidePanelListener, registered for showDialogEvent, so the current page's onHide runs
   * when a dialog is shown.
   */
  private HidePanelListener showPanelListener;
  /**
   * Holds a ShowPanelListener, registered for hideDialogEvent, so the current page's onShow runs
   * when a dialog is hidden.
   */
  private ShowPanelListener hidePanelListener;

  public MainMenuScene() {
    this.resourceManager = new TaskList();
    this.showPanelListener = new HidePanelListener();
    this.hidePanelListener = new ShowPanelListener();

    // The task list must be complete before the scene loader asks for it, so it is filled here
    // rather than in onLoad.
    this.loadResources();
  }

  /**
   * Each add call queues one or more TextureTask entries, each a resource id paired with its atlas
   * description file. All but one pass the same two scale factors.
   */
  private void loadResources() {
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837594, "wx_menu.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new TextureTask(2130837567, "wx_common.json", 0.8339844F, 0.8333333F),
        new TextureTask(2130837557, "wx_bank.json", 0.8339844F, 0.8333333F),
        new TextureTask(2130837598, "wx_newcommon.json", 0.8339844F, 0.8333333F));

    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837584, "wx_hero_new.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(
        new LoadTask[] { new TextureTask(2130837579, "wx_gunmenu_animation.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837616, "wx_weaponnew.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837617, "wx_weaponselect.json", 0.8339844F, 0.8333333F) });
    // This atlas is the only one queued without the two scale arguments.
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837615, "wx_upgrade_animation.json") });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837606, "wx_numbers.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837574, "wx_friend_reward.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837609, "wx_role_skill_icon.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837607, "wx_quest.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837613, "wx_tech.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837587, "wx_item_icons.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837599, "wx_newguns_details.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837600, "wx_newguns_details2.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837601, "wx_newmenu_hd.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837602, "wx_newmenu_hd2.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837603, "wx_newnums.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837588, "wx_itemdetails.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837586, "wx_inventory.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837566, "wx_box.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837595, "wx_menurole_light.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837614, "wx_tutorial.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837597, "wx_newactivity.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837513, "gunhome.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837552, "weaponupgradeeffect.json", 0.8339844F, 0.8333333F) });
    this.resourceManager.add(new LoadTask[] { new TextureTask(2130837569, "wx_counterpart.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837570, "wx_counterpart_bgs.json", 0.8339844F, 0.8333333F) });
    this.resourceManager
        .add(new LoadTask[] { new TextureTask(2130837568, "wx_common_ad.json", 0.8339844F, 0.8333333F) });
    // The extra asset tasks are queued only while the QQ login manager's loggedOut flag is false;
    // when it is set they are skipped.
    if (!QqLoginManager.loggedOut) {
      this.resourceManager.addAll(AssetLoadTask.createTasks());
    }
    // The font is drawn with this paint: opaque white, size 20, antialiased. It is queued into a
    // 1024 by 1024 FontTask named FontBlue.
    Paint paint = new Paint();
    paint.setARGB(255, 255, 255, 255);
    paint.setTextSize(20.0F);
    paint.setAntiAlias(true);
    this.resourceManager.add(new LoadTask[] { new FontTask("FontBlue", paint, 1024, 1024) });
  }

  @Override
  protected TaskList createResources(SceneContext context) {
    return this.resourceManager;
  }

  @Override
  public void onLoad(SceneContext context) {
    AssetLoader.loadSoundConfig();
    ItemSync.reload();
    // Recorded before any UI is built, so it marks the moment this scene was entered.
    this.startTimeSeconds = (System.currentTimeMillis() / 1000L);
    InputState.tipsShown = false;
    AssetLoader.textureAJ.d();

    com.solbelor.glengine3d.d.g.b.c = false;

    this.scene = new d();
    TaskScheduler.getUiRoot().addFrameTask(this.scene);

    this.background = createBackground();
    this.dialogManager = createDialogManager();
    // The dialog relay listeners are registered before any page exists; they look up the current
    // page only when an event arrives.
    registerListeners();
    this.mainMenuPanel = createMainMenuPanel();

    this.menuPage = new MainMenuScreen(this.scene, this.mainMenuPanel);
    AssetLoader.textureAJ.d();
    this.menuPage.registerListeners();
    // Each page is registered under its PageId so that switchPage and goBack can find it later;
    // some pages also register their own events, which release unregisters.
    PageManager.getInstance().registerPage(PageManager.PageId.Menu, this.menuPage);

    this.heroPage = new HomeScreen(this.scene, this.mainMenuPanel);
    PageManager.getInstance().registerPage(PageManager.PageId.Hero, this.heroPage);
    this.heroPage.registerHeroTrain();

    this.weaponPage = new WeaponScreen(this.scene, this.mainMenuPanel);
    this.weaponPage.registerEvents();
    PageManager.getInstance().registerPage(PageManager.PageId.Weapon, this.weaponPage);

    this.techPage = new MenuScreen(this.scene, this.mainMenuPanel);
    PageManager.getInstance().registerPage(PageManager.PageId.Tech, this.techPage);

    this.counterpartPage = new ChallengeController(this.scene, this.mainMenuPanel);
    PageManager.getInstance().registerPage(PageManager.PageId.Countparts, this.counterpartPage);

    // The shared panel is passed to the scene after the pages have been built around it.
    this.scene.a(this.mainMenuPanel);

    this.mainMenuPanel.d(427.0F, 432.0F);

    // Back key: ask before quitting the game
    this.scene.a(new com.solbelor.glengine3d.d.d.a.f() {
      @Override
      public boolean a() {
        DialogManager.getInstance().showMessageDialog("确定退出游戏？", new BaseDialog.Listener() {

          @Override
          public void onConfirm() {
            DialogManager.getInstance().hideMessageDialog();
            GameActivity.instance.finish();
            System.exit(0);
          }

          @Override
          public void onClose() {
            DialogManager.getInstance().hideMessageDialog();
          }

        });

        return true;
      }
    });
    // Clears any item panel left over from a previous scene before notices are shown.
    ItemPanelManager.destroy();
    ItemPanelManager.releasePanel();
    // Starts the chain of pending announcements, which only runs once the tutorial is complete.
    showPendingNotices();

    // A positive quest count dispatches updateRedPoint with true; a count of zero dispatches
    // nothing.
    if (QuestManager.getTotalCount() > 0) {
      EventBus.getInstance().dispatch("updateRedPoint", new Object[] { Boolean.valueOf(true) });
    }
    // Menu is always opened first. When the dashActive flag is set, Countparts replaces it and the
    // flag is cleared, so the redirect happens only once per set.
    PageManager.getInstance().switchPage(PageManager.PageId.Menu);
    if (BattleEvents.dashActive) {
      PageManager.getInstance().switchPage(PageManager.PageId.Countparts);
      BattleEvents.dashActive = false;
    }
    TaskScheduler.logUiChildren();
  }

  /**
   * Shows remote announcements one at a time, starting at ItemSync.selectedIndex. The index is
   * advanced right after showTextDialog returns, before the user answers, so confirming or closing
   * the dialog calls back in and shows the next entry. Example: three entries with index 0 show
   * entries 0, 1 and 2 in turn; at index 3 the size check fails and the chain stops. Because the
   * index is shared and static, an announcement already shown is not repeated on a later load.
   */
  private void showPendingNotices() {
    if (TutorialManager.isCompleted()) {
      List<Announcement> notices = ItemSync.remoteEntries;
      if (notices.size() > ItemSync.selectedIndex) {
        DialogManager.getInstance().showTextDialog(notices.get(ItemSync.selectedIndex).title,
            notices.get(ItemSync.selectedIndex).content, new BaseDialog.Listener() {

              @Override
              public void onConfirm() {
                DialogManager.getInstance().hideTextDialog();
                MainMenuScene.this.showPendingNotices();
              }

              @Override
              public void onClose() {
                DialogManager.getInstance().hideTextDialog();
                MainMenuScene.this.showPendingNotices();
              }

            });
        ItemSync.selectedIndex += 1;
      }
    }
  }

  /**
   * Shows a single announcement by index without touching ItemSync.selectedIndex and without
   * chaining to the next one. An index at or past the list size shows nothing.
   */
  public static void showNotice(final int selectedIndex) {
    List<Announcement> notices = ItemSync.remoteEntries;
    if (notices.size() > selectedIndex) {
      DialogManager.getInstance().showTextDialog(notices.get(selectedIndex).title,
          notices.get(selectedIndex).content, new BaseDialog.Listener() {

            @Override
            public void onConfirm() {
              DialogManager.getInstance().hideTextDialog();
            }

            @Override
            public void onClose() {
              DialogManager.getInstance().hideTextDialog();
            }

          });
    }
  }

  private ScreenPanel createBackground() {
    ScreenPanel mainMenuBg = new ScreenPanel("wx_newmainmenu_gb");
    this.scene.a(mainMenuBg);
    mainMenuBg.f(427.0F, 240.0F);
    return mainMenuBg;
  }

  private com.evrario.gnz.menu.MainMenuScreen createMainMenuPanel() {
    com.evrario.gnz.menu.MainMenuScreen mainMenuPanel = new com.evrario.gnz.menu.MainMenuScreen();
    // Seeds the panel with the wallet's current and maximum life; the false flag is passed through
    // to onLifeUpdated as given.
    mainMenuPanel.onLifeUpdated(GameConfig.wallet.getLife(), GameConfig.wallet.getMaxLife(), false);

    mainMenuPanel.setSettingListener(new Runnable() {
      @Override
      public void run() {
        // dialogManager is read when the button is pressed, not when the listener is built, so it
        // must still be set at that point.
        MainMenuScene.this.dialogManager.show();
      }
    });
    mainMenuPanel.setBackListener(new Runnable() {
      @Override
      public void run() {
        PageManager.getInstance().goBack();
      }
    });
    mainMenuPanel.setStartListener(new Runnable() {
      @Override
      public void run() {
        // The start button opens the bank on the Life currency rather than starting play.
        UserStats.showBank(CurrencyType.Life);
      }
    });
    return mainMenuPanel;
  }

  /**
   * Builds the settings dialog and passes its container to the scene. Confirm and close both just
   * dismiss it.
   */
  private SettingDialog createDialogManager() {
    final SettingDialog dialog = new SettingDialog();
    this.scene.a(dialog.getContainer());

    dialog.setListener(new BaseDialog.Listener() {
      @Override
      public void onClose() {
        dialog.dismiss();
      }

      @Override
      public void onConfirm() {
        dialog.dismiss();
      }
    });
    // This second setListener takes a SettingDialog.SettingListener, which is separate from the
    // BaseDialog.Listener set just above.
    dialog.setListener(new SettingDialog.SettingListener() {
      @Override
      public void onSoundChanged(boolean on) {
        if (!on) {
          com.solbelor.glengine3d.d.b.a_2.m().g();
        } else {
          com.solbelor.glengine3d.d.b.a_2.m().f();
        }

        // Each toggle is saved under its own key, sound here and music below, so the choice
        // persists across launches.
        SettingsUtil.putBoolean(GameActivity.instance, SettingDialog.soundConfigKey, on);
      }

      @Override
      public void onMusicChanged(boolean on) {
        if (!on) {
          com.solbelor.glengine3d.d.b.a_2.m().e();
        } else {
          com.solbelor.glengine3d.d.b.a_2.m().d();
        }

        SettingsUtil.putBoolean(GameActivity.instance, SettingDialog.musicConfigKey, on);
      }
    });
    // The dialog starts hidden and is only shown by the settings button.
    dialog.dismiss();

    return dialog;
  }

  /**
   * Must be paired with reset; adding the same listener objects twice without a reset in between
   * depends on how EventBus handles duplicates.
   */
  public void registerListeners() {
    EventBus.getInstance().addListener(DialogHelper.showDialogEvent, this.showPanelListener);

    EventBus.getInstance().addListener(DialogHelper.hideDialogEvent, this.hidePanelListener);
  }

  /**
   * Removes the same two listener instances that registerListeners added. The null check lets it
   * run even if the top panel was never created.
   */
  public void reset() {
    EventBus.getInstance().removeListener(DialogHelper.showDialogEvent, this.showPanelListener);

    EventBus.getInstance().removeListener(DialogHelper.hideDialogEvent, this.hidePanelListener);
    if (this.mainMenuPanel != null) {
      this.mainMenuPanel.unregisterEvents();
    }
  }

  @Override
  public void release() {
    reset();

    this.background.j();
    this.background = null;

    this.dialogManager.getContainer().j();
    this.dialogManager = null;

    this.scene.j();
    this.scene = null;

    // The pages unregister their own events before their references are dropped. counterpartPage
    // has no unregister call here and is only cleared.
    this.heroPage.unregisterHeroTrain();
    this.weaponPage.unregisterEvents();
    this.menuPage.unregisterListeners();
    this.counterpartPage = null;
    this.menuPage = null;

    this.mainMenuPanel.release();
    this.mainMenuPanel = null;

    this.heroPage = null;
    this.weaponPage = null;

    DialogManager.getInstance().releaseDialogs();
    ItemPanelManager.destroy();
    // PageManager is reset after the pages are released, so the next scene starts with an empty
    // registry.
    PageManager.reset();
    TutorialManager.returnToMainMenu();

    // Clears the scheduled tasks, including the frame task added for the scene in onLoad.
    TaskScheduler.clearTasks();

    System.gc();
  }

  public class ShowPanelListener implements EventBus.Listener {

    public ShowPanelListener() {
    }

    @Override
    public void onEvent(Object[] args) {
      // Relies on PageManager having a current page; onLoad switches to Menu before returning.
      PageManager.getInstance().getCurrentPage().onShow();
    }

  }

  public class HidePanelListener implements EventBus.Listener {

    public HidePanelListener() {
    }

    @Override
    public void onEvent(Object[] args) {
      // Same reliance on a current page as ShowPanelListener, but calls onHide.
      PageManager.getInstance().getCurrentPage().onHide();
    }

  }

}
