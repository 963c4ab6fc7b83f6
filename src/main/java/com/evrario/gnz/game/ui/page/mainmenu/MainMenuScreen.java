/*
 * Builds and wires the main menu page. The constructor creates every panel and dialog, fills the
 * mail window from the ItemSync lists and the ranking panel from RankManager and RankingList, then
 * binds the header's buttons to page switches, panel opens and scene transitions. PageManager
 * drives the page through onEnter, onLeave, onShow and onHide. registerListeners and
 * unregisterListeners pair up the panel listeners and two EventBus subscriptions. The mail tabs
 * are filled once at construction and filled again by UserEmailsObserver whenever UserUpdateEmails
 * fires.
 */
package com.evrario.gnz.game.ui.page.mainmenu;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.WeaponController;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.flow.ItemSync;
import com.evrario.gnz.flow.RankManager;
import com.evrario.gnz.r.activity.reward.ActivityConfig;
import com.evrario.gnz.r.activity.reward.ActivityScreen;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.ui.dialog.ActivityDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.friend.ui.FriendItem;
import com.evrario.gnz.friend.ui.FriendMessageDialog;
import com.evrario.gnz.friend.ui.FriendsPanel;
import com.evrario.gnz.mail.view.EmailItem;
import com.evrario.gnz.mail.view.EmailWindow;
import com.evrario.gnz.scene.mainmenu.BottomMenuPanel;
import com.evrario.gnz.scene.mainmenu.FriendInfo;
import com.evrario.gnz.scene.mainmenu.FriendInfoDialog;
import com.evrario.gnz.scene.mainmenu.MainMenuPage;
import com.evrario.gnz.scene.mainmenu.PageManager;
import com.evrario.gnz.scene.mainmenu.ShortcutPanel;
import com.evrario.gnz.r.h.inventory.ItemPanelManager;
import com.evrario.gnz.quest2.QuestPanel;
import com.evrario.gnz.r.h.friendreward.FriendRewardDialog;
import com.evrario.gnz.r.h.newrole.RoleInfoPanel;
import com.evrario.gnz.event.randombox.TreasureBoxDialog;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.r.h.weapon.WeaponView;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.aidbox.view.WorldMapManager;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.PlayerProfile;
import com.evrario.gnz.model.RankingList;
import com.evrario.gnz.scene.BackgroundScene;

public class MainMenuScreen implements PageManager.PageListener {
    private b_2 scene;
    private com.evrario.gnz.menu.MainMenuScreen screenNavigator;

    private FriendRewardDialog background;
    private MainMenuPage header;

    private QuestPanel bottomBar;
    private boolean isShowingDialog = false;
    private EmailWindow socialList;
    private FriendsPanel rewardPanel;

    private ActivityScreen mapButtons;

    private BackgroundScene bgm;
    private FriendInfoDialog mapView;
    private TreasureBoxDialog dialogManager;

    /**
     * Kept as fields so that unregisterListeners removes the same observer instances that
     * registerListeners added to the EventBus.
     */
    private UserEmailsObserver emailsObserver = new UserEmailsObserver();
    private FriendsRewardObserver friendsRewardObserver = new FriendsRewardObserver();

    /**
     * initMenu assigns every panel field before this returns, so the page callbacks and listener
     * methods can use them without null checks.
     */
    public MainMenuScreen(b_2 scene, com.evrario.gnz.menu.MainMenuScreen screenNavigator) {
        this.scene = scene;
        this.screenNavigator = screenNavigator;
        initMenu();
    }

    /**
     * header is created before bindHeaderListeners, which reads header's sub-panels.
     * bindHeaderListeners runs last, after every panel it hands to the button handlers has been
     * assigned.
     */
    private void initMenu() {
        background = new FriendRewardDialog();
        background.close();
        scene.a(background.getContainer());
        background.getContainer().f(427f, 240f);

        header = new MainMenuPage();
        scene.a(header);

        bgm = new BackgroundScene();
        bgm.setVisible(false);
        bgm.setEnabled(true);

        mapView = new FriendInfoDialog();
        scene.a(mapView);
        mapView.f(427f, 240f);
        mapView.R();
        // dialogManager comes from a shared getter rather than being constructed here. onLeave,
        // onHide and unregisterListeners each close it.
        dialogManager = ItemPanelManager.getPanel();

        initSocialList();
        initSideBar();
        initRewardPanel();
        initBottomBar();

        bindHeaderListeners();
    }

    /**
     * Pairs the i-th entry of RankManager.normalRanks with the i-th profile of
     * RankingList.starRanking. Both lists must line up in order, and starRanking needs at least as
     * many entries, or get(i) throws IndexOutOfBoundsException.
     */
    private void initRewardPanel() {
        rewardPanel = new FriendsPanel();
        RankManager.setRankSource(rewardPanel);
        scene.a(rewardPanel);
        rewardPanel.f(427f, 240f);
        rewardPanel.setCloseListener(new FriendsPanel.CloseListener() {

            @Override
            public void onClose() {
                header.a(true);
            }
        });
        for (int i = 0; i < RankManager.normalRanks.size(); i++) {
            FriendInfo rankNormal = RankManager.normalRanks.get(i);
            PlayerProfile profile = RankingList.starRanking.get(i);

            FriendItem item = new FriendItem(rankNormal, profile);
            item.setListener(new FriendItem.Listener() {

                // Each selection builds and shows a fresh FriendMessageDialog for that profile.
                @Override
                public void onSelected(PlayerProfile profile) {
                    FriendMessageDialog friendMessageDialog = new FriendMessageDialog(profile);
                    friendMessageDialog.show();
                }
            });
            item.l(0.95f, 0.95f);
            item.R().b(1.01f);

            // The null check stops equals from throwing when no session openId is set. For
            // example, if openId is "abc" and the third rank's getCount() returns "abc", that rank
            // is selected before its item is added.
            if (GameSession.openId != null) {
                if (GameSession.openId.equals(rankNormal.getCount())) {
                    rewardPanel.selectFriend(rankNormal);
                }
            }
            rewardPanel.addFriendItem(item);
        }

        rewardPanel.R();
    }

    private void initBottomBar() {
        bottomBar = new QuestPanel();
        scene.a(bottomBar);
        bottomBar.f(427f, 215f);
        bottomBar.a(false);
    }

    /**
     * Fills three tabs: friend mail from ItemSync.primaryItems, system mail from secondaryItems
     * and activity entries from remoteEntries. UserEmailsObserver repeats the friend and system
     * mapping, so a change to one copy must be made in both.
     */
    private void initSocialList() {
        socialList = new EmailWindow();
        scene.a(socialList);
        socialList.f(427f, 215f);
        socialList.setListener(new EmailWindow.CloseListener() {

            @Override
            public void onClose() {
                header.a(true);
            }
        });

        for (int i = 0; i < ItemSync.primaryItems.size(); i++) {

            EmailItem item = new EmailItem();

            // This is a linear scan with no break, so the last profile whose openId matches
            // supplies the image and name. If none matches, senderImage and senderName are not set
            // here.
            for (int j = 0; j < RankingList.starRanking.size(); j++) {
                if (RankingList.starRanking.get(j).openId.equals(ItemSync.primaryItems.get(i).openId)) {
                    item.senderImage = RankingList.starRanking.get(j).figureUrl;
                    item.senderName = RankingList.starRanking.get(j).nickname;
                }
            }
            item.rewardCount = ItemSync.primaryItems.get(i).rewardCount;
            item.rewardType = ItemSync.primaryItems.get(i).rewardType;
            item.rewardId = ItemSync.primaryItems.get(i).rewardId;
            item.rewardValue = ItemSync.primaryItems.get(i).rewardValue;
            item.mailId = ItemSync.primaryItems.get(i).mailId;
            item.senderId = ItemSync.primaryItems.get(i).openId;
            // For friend mail the mail text goes into title, while content is the fixed string
            // "hello".
            item.content = "hello";
            item.title = ItemSync.primaryItems.get(i).text;
            item.time = ItemSync.primaryItems.get(i).time;
            socialList.addTabEntry(EmailWindow.Tab.friend, item);
        }

        // System mail uses a fixed official sender name and image key, an empty title, and the
        // mail text as its content.
        for (int i = 0; i < ItemSync.secondaryItems.size(); i++) {
            EmailItem item = new EmailItem();

            item.title = "";
            item.time = ItemSync.secondaryItems.get(i).time;
            item.rewardCount = ItemSync.secondaryItems.get(i).rewardCount;
            item.rewardType = ItemSync.secondaryItems.get(i).rewardType;
            item.rewardId = ItemSync.secondaryItems.get(i).rewardId;
            item.rewardValue = ItemSync.secondaryItems.get(i).rewardValue;
            item.mailId = ItemSync.secondaryItems.get(i).mailId;
            item.senderName = "全民防线官方";
            item.senderImage = "IMG_SENDER_OFFICIAL";
            item.content = ItemSync.secondaryItems.get(i).text;
            socialList.addTabEntry(EmailWindow.Tab.system, item);
        }

        // Activity entries carry only time and content; no reward or mail id fields are set.
        for (int i = 0; i < ItemSync.remoteEntries.size(); i++) {
            EmailItem item = new EmailItem();
            item.title = "";
            item.time = ItemSync.remoteEntries.get(i).time;
            item.senderName = "全民防线官方";
            item.senderImage = "IMG_SENDER_OFFICIAL";
            item.content = ItemSync.remoteEntries.get(i).content;
            socialList.addTabEntry(EmailWindow.Tab.activity, item);
        }
    }

    private void initSideBar() {
        mapButtons = new ActivityScreen();
        scene.a(mapButtons);
        mapButtons.f(427f, 215f);
        mapButtons.a(false);
    }

    private void bindHeaderListeners() {
        header.getBottomMenu().setListener(new BottomMenuPanel.MenuListener() {
            @Override
            public void onStartClick() {
                // The tutorial route is taken only while getStar(0) is below 6 and getStar(1) is
                // below 1. For example, 3 and 0 start the tutorial battle at level 0, while 3 and
                // 1 go to the world map in Stage mode.
                if (TutorialManager.getStar(0) < 6 && TutorialManager.getStar(1) < 1) {
                    BattleEvents.setLevel(0);
                    BattleEvents.setMode(BattleEvents.BattleMode.Tutorial);

                    // The Loading scene is started in both branches, and the real destination
                    // travels to it in the "scene" parameter.
                    SceneManager.SceneTransition transition = new SceneManager.SceneTransition();
                    transition.putParam("scene", SceneManager.SceneType.Battle);
                    SceneManager.getInstance().startScene(SceneManager.SceneType.Loading, transition);
                } else {
                    BattleEvents.setMode(BattleEvents.BattleMode.Stage);
                    WorldMapManager.MapMode mode = WorldMapManager.MapMode.world;
                    WorldMapManager.currentMode = mode;

                    // The level is one less than getUnlockedStage(), so an unlocked stage of 5
                    // sets level 4. This branch also sets tipsShown, which onWeaponClick clears.
                    BattleEvents.setLevel(GameConfig.stageData.getUnlockedStage() - 1);
                    InputState.tipsShown = true;

                    SceneManager.SceneTransition transition = new SceneManager.SceneTransition();
                    transition.putParam("scene", SceneManager.SceneType.WorldMap);
                    transition.setBlocking(false);
                    SceneManager.getInstance().startScene(SceneManager.SceneType.Loading, transition);
                }
            }

            @Override
            public void onWeaponClick() {
                InputState.tipsShown = false;

                PageManager.getInstance().switchPage(PageManager.PageId.Weapon);
                // After switching to the Weapon page, EventNamePromoteNum is dispatched with 1
                // when WeaponController.hasSetBonus() is true and 0 otherwise.
                if (WeaponController.hasSetBonus()) {
                    EventBus.getInstance().dispatch("EventNamePromoteNum", 1);
                } else
                    EventBus.getInstance().dispatch("EventNamePromoteNum", 0);
            }

            @Override
            public void onTechClick() {
                // With fewer than 4 unlocked stages, a fixed message is shown and the page does
                // not change. With 4 or more, the page switches to Tech.
                if (GameConfig.stageData.getUnlockedStage() < 4) {
                    DialogManager.getInstance().showMessageDialog("通过美国1-3后开启");
                    return;
                }
                PageManager.getInstance().switchPage(PageManager.PageId.Tech);
            }
        });

        header.getInfoPanel().setListener(new RoleInfoPanel.RoleInfoListener() {
            @Override
            public void onFrameClicked() {
                AssetLoader.clickEffect.a();
                header.a(false);
                PageManager.getInstance().switchPage(PageManager.PageId.Hero);
            }
        });

        header.getShortcutPanel().setListener(new ShortcutPanel.ButtonListener() {

            @Override
            public void onActivityClick() {
                mapButtons.open();
            }

            // Rank and email are the panels whose close listeners call header.a(true). They are
            // opened here together with header.a(false), which keeps those two calls paired.
            // Activity and quest do not touch header.
            @Override
            public void onRankClick() {
                rewardPanel.show();
                header.a(false);
            }

            @Override
            public void onCountPartsClick() {
                header.a(false);
                PageManager.getInstance().switchPage(PageManager.PageId.Countparts);
            }

            @Override
            public void onEmailClick() {
                socialList.R();
                header.a(false);
            }

            @Override
            public void onQuestClick() {
                bottomBar.show();
                bottomBar.updateTabPoints();
            }

            @Override
            public void onAwardClick() {
                // While getStar(6) is 0 or below, the same fixed message as the tech button is
                // shown and dialogManager stays closed.
                if (TutorialManager.getStar(6) <= 0) {
                    DialogManager.getInstance().showMessageDialog("通过美国1-3后开启");
                    return;
                }
                dialogManager.show();
            }
        });

        header.getWeaponPanel().setSelectListener(new WeaponView.OnSlotSelectListener() {
            @Override
            public void onSlotSelected(Gun gun, int slot) {
            }
        });
    }

    /**
     * Calls TutorialManager.showTutorial with ten fixed ids and a null second argument. onEnter
     * calls this on every entry, whichever branch it takes.
     */
    private void resetWeaponStats() {
        TutorialManager.showTutorial(1, null);
        TutorialManager.showTutorial(101, null);
        TutorialManager.showTutorial(201, null);
        TutorialManager.showTutorial(301, null);
        TutorialManager.showTutorial(401, null);
        TutorialManager.showTutorial(501, null);
        TutorialManager.showTutorial(601, null);
        TutorialManager.showTutorial(701, null);
        TutorialManager.showTutorial(801, null);
        TutorialManager.showTutorial(903, null);
    }

    @Override
    public void onEnter(PageManager.PageId previous) {
        // A previous page of None marks the first entry. In that case the header steps run at
        // once, and the quest tab points and intro dialog also run. Any other previous page wraps
        // only the slide-in, red-dot update, info update and tab selection in a Runnable handed to
        // scene.a through b_2.Task with 300.
        if (previous == PageManager.PageId.None) {
            header.slideIn();

            ActivityScreen.updateRedDots();
            bottomBar.updateTabPoints();

            showIntroDialog();
            header.updateInfo(GameConfig.instance.initGame());
            screenNavigator.selectTab(com.evrario.gnz.menu.MainMenuScreen.MenuTab.Setting);
        } else {
            scene.a(new b_2.Task(300, new Runnable() {
                @Override
                public void run() {
                    header.slideIn();

                    ActivityScreen.updateRedDots();

                    header.updateInfo(GameConfig.instance.initGame());
                    screenNavigator.selectTab(com.evrario.gnz.menu.MainMenuScreen.MenuTab.Setting);
                }
            }));
        }

        resetWeaponStats();
    }

    /**
     * Opens a new ActivityDialog only when the tutorial is completed, DialogManager reports no
     * dialog showing, and the activity map is not empty.
     */
    private void showIntroDialog() {
        if (TutorialManager.isCompleted() && !DialogManager.dialogShowing
                && ActivityConfig.getInstance().getActivityMap().size() != 0) {
            ActivityDialog activityDialog = new ActivityDialog();
            scene.a(activityDialog);
            activityDialog.openDialog();
        }
    }

    @Override
    public void onLeave(PageManager.PageId next) {

        header.a(false);
        header.slideOut();
        dialogManager.close();
    }

    /**
     * Pairs with unregisterListeners, which reverses each panel call and both EventBus
     * subscriptions. socialList.refreshTabButtons and dialogManager.close are called only on the
     * unregister side.
     */
    public void registerListeners() {
        header.showPanels();
        mapButtons.registerListeners();
        bottomBar.registerListeners();
        rewardPanel.registerListener();

        EventBus.getInstance().addListener("UserUpdateEmails", emailsObserver);
        EventBus.getInstance().addListener("OpenFriendsReward", friendsRewardObserver);
    }

    public void unregisterListeners() {
        header.hidePanels();
        socialList.refreshTabButtons();
        mapButtons.unregisterListeners();
        bottomBar.unregisterListeners();
        rewardPanel.unregisterListener();
        EventBus.getInstance().removeListener("UserUpdateEmails", emailsObserver);
        EventBus.getInstance().removeListener("OpenFriendsReward", friendsRewardObserver);
        dialogManager.close();
    }

    @Override
    public void onShow() {
        header.a(true);
    }

    @Override
    public void onHide() {
        // Besides mirroring onShow with header.a(false), hiding also closes dialogManager.
        header.a(false);
        dialogManager.close();
    }

    /**
     * Reacts to OpenFriendsReward by opening background, the FriendRewardDialog that initMenu
     * closed right after creating it.
     */
    private class FriendsRewardObserver implements EventBus.Listener {

        @Override
        public void onEvent(Object... params) {
            background.open();
        }

    }

    /**
     * Calls refreshTab on the friend and system tabs, then re-adds entries from the current
     * ItemSync lists using the same mapping as initSocialList. The activity tab is left untouched.
     */
    private class UserEmailsObserver implements EventBus.Listener {

        @Override
        public void onEvent(Object... params) {
            socialList.refreshTab(EmailWindow.Tab.friend);
            socialList.refreshTab(EmailWindow.Tab.system);
            for (int i = 0; i < ItemSync.primaryItems.size(); i++) {
                EmailItem item = new EmailItem();
                for (int j = 0; j < RankingList.starRanking.size(); j++) {
                    if (RankingList.starRanking.get(j).openId.equals(ItemSync.primaryItems.get(i).openId)) {
                        item.senderImage = RankingList.starRanking.get(j).figureUrl;
                        item.senderName = RankingList.starRanking.get(j).nickname;

                    }
                }
                item.rewardCount = ItemSync.primaryItems.get(i).rewardCount;
                item.rewardType = ItemSync.primaryItems.get(i).rewardType;
                item.rewardId = ItemSync.primaryItems.get(i).rewardId;
                item.rewardValue = ItemSync.primaryItems.get(i).rewardValue;
                item.mailId = ItemSync.primaryItems.get(i).mailId;
                item.senderId = ItemSync.primaryItems.get(i).openId;
                item.content = "hello";
                item.title = ItemSync.primaryItems.get(i).text;
                item.time = ItemSync.primaryItems.get(i).time;
                socialList.addTabEntry(EmailWindow.Tab.friend, item);
            }

            for (int i = 0; i < ItemSync.secondaryItems.size(); i++) {
                EmailItem item = new EmailItem();

                item.title = "";
                item.time = ItemSync.secondaryItems.get(i).time;
                item.rewardCount = ItemSync.secondaryItems.get(i).rewardCount;
                item.rewardType = ItemSync.secondaryItems.get(i).rewardType;
                item.rewardId = ItemSync.secondaryItems.get(i).rewardId;
                item.rewardValue = ItemSync.secondaryItems.get(i).rewardValue;
                item.mailId = ItemSync.secondaryItems.get(i).mailId;
                item.senderName = "全民防线官方";
                item.senderImage = "IMG_SENDER_OFFICIAL";
                item.content = ItemSync.secondaryItems.get(i).text;
                socialList.addTabEntry(EmailWindow.Tab.system, item);
            }
        }

    }
}
