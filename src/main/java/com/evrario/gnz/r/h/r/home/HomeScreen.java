/*
 * Controls the hero page. The constructor creates a RoleMenu, loads roles from
 * GameConfig.instance, and wires page-change, buy and back actions. PageManager calls onEnter,
 * onLeave, onShow and onHide, and the public open, close and refresh methods forward to those
 * callbacks. Entering releases the panel, adds a NetworkMask blocker, and queues showing the panel
 * at 300 and removing the blocker at 600. registerEvents and unregisterEvents add and remove the
 * heroTrain observer, which refreshes and re-shows the trained hero.
 */
package com.evrario.gnz.r.h.r.home;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.hero.skill.HeroType;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.r.activity.reward.ActivityNotifier;
import com.evrario.gnz.r.activity.reward.ActivityScreen;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.loading.NetworkMask;
import com.evrario.gnz.menu.MainMenuScreen;
import com.evrario.gnz.scene.mainmenu.PageManager;
import com.evrario.gnz.r.h.newrole.RoleMenu;
import com.evrario.gnz.r.h.newrole.helper.RoleUseHelper;
import com.evrario.gnz.model.ServerApi;

public class HomeScreen implements PageManager.PageListener {
    private MainMenuScreen navigator;

    private HeroTrainObserver heroTrainObserver = new HeroTrainObserver();

    private b_2 stage;
    private RoleMenu rolePanel;

    public HomeScreen(b_2 stage, MainMenuScreen navigator) {
        this.stage = stage;
        this.navigator = navigator;

        initRolePanel();

        // The f instance given to the root's a method plays the click effect, calls
        // PageManager.goBack and returns true.
        rolePanel.getRoot().a(new f() {
            @Override
            public boolean a() {
                AssetLoader.clickEffect.a();
                PageManager.getInstance().goBack();
                return true;
            }
        });
    }

    public RoleMenu getRolePanel() {
        return rolePanel;
    }

    // The world map opens and closes the page directly.
    public RoleMenu getView() {
        return getRolePanel();
    }

    public void refresh() {
        onShow();
    }

    public void open(PageManager.PageId previous) {
        onEnter(previous);
    }

    /**
     * Passes null as the next page; onLeave does not read it.
     */
    public void close() {
        onLeave(null);
    }

    public void registerEvents() {
        registerHeroTrain();
    }

    public void unregisterEvents() {
        unregisterHeroTrain();
    }

    @Override
    public void onEnter(PageManager.PageId previous) {
        rolePanel.release();
        // The blocker added here is removed only by the 600 task queued below. The panel itself is
        // shown by the 300 task, so both steps are handed to stage.a rather than run directly.
        NetworkMask.getInstance().addBlocker();
        stage.a(new b_2.Task(300, new Runnable() {
            @Override
            public void run() {
                rolePanel.show();
            }
        }));
        stage.a(new b_2.Task(600, new Runnable() {
            @Override
            public void run() {
                NetworkMask.getInstance().removeBlocker();
            }
        }));
        navigator.selectTab(MainMenuScreen.MenuTab.Back);
    }

    @Override
    public void onLeave(PageManager.PageId next) {
        rolePanel.hide();
    }

    @Override
    public void onShow() {
        rolePanel.getRoot().a(true);
    }

    @Override
    public void onHide() {
        rolePanel.getRoot().a(false);
    }

    public void registerHeroTrain() {
        EventBus.getInstance().addListener("heroTrain", heroTrainObserver);
    }

    public void unregisterHeroTrain() {
        EventBus.getInstance().removeListener("heroTrain", heroTrainObserver);
    }

    private void initRolePanel() {
        rolePanel = new RoleMenu();
        stage.a(rolePanel.getRoot());
        // onHide runs during construction, before any PageManager callback, so the root starts
        // with a(false).
        onHide();

        // Prepare data for the pannel
        rolePanel.loadRoles(GameConfig.instance);

        rolePanel.setListener(new RoleMenu.RoleMenuListener() {
            @Override
            public void onPageChanged(int index) {
                // The page index selects a HeroType by declaration order, so index 0 is the first
                // constant. An index outside values() throws ArrayIndexOutOfBoundsException.
                HeroType type = HeroType.values()[index];
                Hero hero = GameConfig.instance.getHero(type);

                // Unlocking, RoleUseHelper.useCurrentHero and the roleInfoUpdate dispatch all happen before
                // showRole.
                if (GameConfig.instance.countItems(type.getValue())) {
                    GameConfig.instance.unlockHero(type);
                    RoleUseHelper.useCurrentHero();
                    EventBus.getInstance().dispatch("roleInfoUpdate");
                }
                rolePanel.showRole(hero);
            }

            @Override
            public void onBuyClicked(int index) {
                HeroType type = HeroType.values()[index];
                GameConfig.instance.getHero(type);

                // Only the hero type whose value is 3, and only while countItems returns false for
                // it, reaches a purchase. With 499 diamonds a fixed message is shown, whose
                // confirm dispatches openActivityViewEvent with the PAY tab. With 500 or more,
                // ServerApi.trainHero(3, 1, 4) is called.
                if (type.getValue() == 3 && !GameConfig.instance.countItems(type.getValue())) {
                    if (GameConfig.wallet.getDiamonds() < 500) {
                        DialogManager.getInstance().showMessageDialog("钻石不足，也许我们应该要去商店瞧瞧！",
                                new BaseDialog.Listener() {
                                    @Override
                                    public void onClose() {
                                        DialogManager.getInstance().hideMessageDialog();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        DialogManager.getInstance().hideMessageDialog();
                                        EventBus.getInstance().dispatch(ActivityNotifier.openActivityViewEvent,
                                                ActivityScreen.Tab.PAY);
                                    }
                                });
                    } else {
                        ServerApi.trainHero(3, 1, 4);
                    }
                }
            }
        });
    }

    public class HeroTrainObserver implements EventBus.Listener {

        @Override
        public void onEvent(Object... params) {
            // Expects the trained Hero as the first event parameter. Empty params or a non-Hero
            // first value makes this line throw.
            Hero hero = (Hero) params[0];

            AssetLoader.trainEffect.a();
            rolePanel.updateRole(GameConfig.instance, hero.getType());
            rolePanel.showRole(hero);
            rolePanel.getSlider().refresh();
        }
    }
}
