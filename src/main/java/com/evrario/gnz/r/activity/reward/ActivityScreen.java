/*
 * Builds a modal reward screen with three tabs (pay, login, activity), each a vertical ScrollPanel
 * filled with reward rows taken from ActivityConfig. Tab buttons call switchTab, which shows one
 * panel and swaps the shared backdrops and login footer. Most state is static (tab maps, current
 * tab, footer nodes, red-dot flags), so the static methods act on whatever the latest instance
 * stored there. The constructor must build the backgrounds and run initLoginTab before any
 * switchTab call, because switchTab uses the nodes those steps create. Bus listeners added in
 * registerListeners rebuild the activity tab, open a given tab or refresh the level gift, and
 * updateRedDots publishes the red-dot flags back on the bus.
 */
package com.evrario.gnz.r.activity.reward;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.BackgroundScene;
import com.evrario.gnz.menu.MailTabButton;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Static fields are shared by every instance, so a second ActivityScreen overwrites the tab maps,
 * footer nodes and backdrops that switchTab and setTab use.
 */
public class ActivityScreen extends b_2 {
    /**
     * NULL means no tab is selected yet; it never gets a button or panel, so map lookups with NULL
     * return null.
     */
    public static enum Tab {
        NULL, PAY, LOGIN, ACTIVITE;
    }

    /**
     * Holds the value from getVipLevel and is shown only while LOGIN is the current tab;
     * initLoginTab replaces it on each call.
     */
    private static TextLabel countLabel;
    private static c loginInfo;
    private static c activityBg;
    private static c smallBlackBg;
    /**
     * Filled by createTab; put replaces an earlier button for the same tab.
     */
    private static HashMap<Tab, MailTabButton> tabButtons = new HashMap<Tab, MailTabButton>();
    private static HashMap<Tab, ScrollPanel> tabContents = new HashMap<Tab, ScrollPanel>();
    /**
     * Reset to NULL by registerListeners and unregisterListeners, so the next open falls back to
     * PAY.
     */
    private static Tab currentTab = Tab.NULL;
    /**
     * Index 0 is set when a login award can be claimed (initLoginTab), index 1 when any entry of
     * itemFlags is set (updateRedDots).
     */
    public static boolean[] redDots = new boolean[2];
    /**
     * All four entries are ORed into redDots[1]; this class writes only indexes 0 and 3.
     */
    public static boolean[] itemFlags = new boolean[4];

    private BackgroundScene panel;
    private CloseListener closeListener;
    private StaminaAwardPanel taskItem;
    private LevelGiftView shopItem;
    private MonthCardView noticeItem;
    private NewPlayerGiftView bonusItem;
    /**
     * Kept as fields so unregisterListeners removes the same instances that registerListeners
     * added.
     */
    private RewardListener rewardListener = new RewardListener();
    private TabListener tabListener = new TabListener();
    private RefreshListener refreshListener = new RefreshListener();

    private d getRoot() {
        return root;
    }

    /**
     * Holds all visible content except panel; it is the node scaled in open and checked for a
     * pending delay in close.
     */
    private d root;

    /**
     * Order matters: initBackgrounds and initLoginTab create activityBg, smallBlackBg, loginInfo
     * and countLabel, which switchTab dereferences. refreshActivityTab sets itemFlags before the
     * final updateRedDots publishes them.
     */
    public ActivityScreen() {
        initPanel();
        root = new d();
        addChild(root);
        initBackgrounds();
        initTitle();
        initCloseButton();

        createTabContent(Tab.PAY);
        createTabContent(Tab.LOGIN);
        createTabContent(Tab.ACTIVITE);

        // Buttons sit 160 apart along y 170 (x -210, -50, 110); all three use the same highlighted
        // and normal textures.
        createTab(Tab.PAY, "wx_inventory_tabhighl", "wx_inventory_tabnormal",
                -210, 170, "wx_activity_pay_title");
        createTab(Tab.LOGIN, "wx_inventory_tabhighl",
                "wx_inventory_tabnormal", -50, 170, "wx_activity_login_title");
        createTab(Tab.ACTIVITE, "wx_inventory_tabhighl",
                "wx_inventory_tabnormal", 110, 170,
                "wx_activity_actitve_title");
        // Stays hidden until open or openTab makes it visible.
        setVisible(false);
        initLoginTab();
        initPayTab();
        refreshActivityTab();
        updateRedDots();
        // Returning true marks the back key as consumed after closing.
        setBackKeyListener(new f() {
            @Override
            public boolean onBack() {
                ActivityScreen.this.close();
                return true;
            }
        });
    }

    private void initPanel() {
        panel = new BackgroundScene();
        this.addChild(panel);
        // Made touchable while still hidden; open and openTab show it.
        panel.setVisible(false);
        panel.setTouchable(true);
    }

    private void initBackgrounds() {
        c bg = new c(TextureRegistry.findRegion("wx_newcommon_bg1"));
        getRoot().addChild(bg);
        bg.setPosition(0, 30);

        // switchTab shows exactly one of this node and smallBlackBg: smallBlackBg for LOGIN, this
        // one for the other tabs.
        activityBg = new c(TextureRegistry.findRegion("wx_activty_showitem_bg1"));
        bg.addChild(activityBg);
        activityBg.setPosition(0, -50);
        activityBg.setVisible(false);

        smallBlackBg = new c(TextureRegistry.findRegion("wx_common_small_blackbg"));
        bg.addChild(smallBlackBg);
        smallBlackBg.setPosition(0, -40);
        smallBlackBg.setVisible(false);
    }

    private void initTitle() {
        c title = new c(TextureRegistry.findRegion("wx_activity_title"));
        getRoot().addChild(title);
        title.setPosition(0, 220);
    }

    private void initCloseButton() {
        c close = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newcommon_close"), 1.1f,
                new a_2() {
                    @Override
                    public void onClick(float x, float y) {
                        AssetLoader.closeSound.play();
                        close();
                    }
                });
        getRoot().addChild(close);
        close.setPosition(309, 226);
    }

    /**
     * The button keeps two textures: applyIconImage marks it unselected and applyNameImage
     * selected. The title image is added at z 100 and scaled to 0.8. switchTab later shifts
     * children 0 and 1, so the button must have at least two children.
     */
    private MailTabButton createTab(final Tab tab, String nameKey,
                                    String iconKey, float x, float y, String titleKey) {
        MailTabButton button = new MailTabButton(nameKey, iconKey, tab);
        getRoot().addChild(button);
        button.setPosition(x, y);
        button.applyIconImage();
        button.setClickAction(new a_2() {
            @Override
            public void onClick(float px, float py) {
                AssetLoader.tabSound.play();
                switchTab(tab);
            }
        });
        tabButtons.put(tab, button);
        c titleImage = new c(TextureRegistry.findRegion(titleKey));
        button.addChild(titleImage, 100);
        titleImage.setScale(0.8f);
        return button;
    }

    private ScrollPanel createTabContent(final Tab tab) {
        ScrollPanel content = new ScrollPanel();
        getRoot().addChild(content);

        // The LOGIN panel is 20 units shorter and 5 higher, leaving room for the footer that
        // initLoginTab places near y -170.
        if (tab == Tab.LOGIN) {
            content.setSize(620, 280);
            content.setPosition(0, -10);
        } else {
            content.setSize(620, 300);
            content.setPosition(0, -15);
        }
        content.setSnapEnabled(true);
        content.setWrap(false);
        content.setVertical(true);
        content.setVisible(false);
        tabContents.put(tab, content);
        return content;
    }

    /**
     * Does nothing if tab is already current, which keeps the relative offsets balanced. The
     * selected button moves down 10 while its first two children move up 10, so they stay in place
     * on screen; deselecting reverses both shifts.
     */
    public static void switchTab(final Tab tab) {
        if (currentTab != tab) {
            if (tab == Tab.LOGIN) {
                loginInfo.setVisible(true);
                countLabel.setVisible(true);
                activityBg.setVisible(false);
                smallBlackBg.setVisible(true);
            } else {
                loginInfo.setVisible(false);
                countLabel.setVisible(false);
                activityBg.setVisible(true);
                smallBlackBg.setVisible(false);
            }
            // On the first call currentTab is NULL, so both lookups return null and nothing is
            // undone.
            MailTabButton oldButton = tabButtons.get(currentTab);
            if (oldButton != null) {
                oldButton.applyIconImage();
                oldButton.translate(0, 10);
                oldButton.getChild(0).translate(0, -10);
                oldButton.getChild(1).translate(0, -10);
            }
            ScrollPanel oldContent = tabContents.get(currentTab);
            if (oldContent != null) {
                oldContent.setVisible(false);
            }
            MailTabButton newButton = tabButtons.get(tab);
            if (newButton != null) {
                newButton.applyNameImage();
                newButton.translate(0, -10);
                newButton.getChild(0).translate(0, 10);
                newButton.getChild(1).translate(0, 10);
            }
            ScrollPanel newContent = tabContents.get(tab);
            if (newContent != null) {
                newContent.setVisible(true);
                newContent.setActive(true);
            }
            currentTab = tab;
        }
    }

    /**
     * Rebuilds the login panel with one item per configured day, in ascending day order from the
     * TreeMap. A day counts as claimable when it is unclaimed and its number is at most
     * getVipLevel(). bindItem gets 1 for a claimed day and 0 otherwise.
     */
    public void initLoginTab() {
        tabContents.get(Tab.LOGIN).clear();
        TreeMap<Integer, LoginData> loginAwards = ActivityConfig.getInstance()
                .getLoginAwards();
        boolean found = false;
        int index = 0;
        for (int day : loginAwards.keySet()) {
            boolean taken = ActivityConfig.getInstance().isClaimed(day);
            if (!taken && day <= ActivityConfig.getInstance().getVipLevel()) {
                found = true;
            }
            LoginData data = loginAwards.get(day);
            LoginRewardItem item = new LoginRewardItem();
            tabContents.get(Tab.LOGIN).addChild(item);
            item.bindItem(data, taken ? 1 : 0);
            // five items per row
            item.setPosition((index % 5) * 120 - 235, 95 - (index / 5) * 92);
            index++;
        }
        // redDots[0] ends up equal to found; updateRedDots only publishes it and does not
        // recompute it.
        if (found) {
            redDots[0] = true;
        } else {
            redDots[0] = false;
        }

        // Each call creates a new footer node and label and adds them to root; the static fields
        // point at the newest ones.
        loginInfo = new c(TextureRegistry.findRegion("wx_activity_login_info"));
        getRoot().addChild(loginInfo);
        loginInfo.setPosition(225, -170);

        countLabel = new TextLabel(TextCache.getInstance().getTexture(
                "TestFont"));
        getRoot().addChild(countLabel);
        countLabel.setPosition(268, -185);
        countLabel.setAlignment(TextLabel.Alignment.Middle);

        int vipLevel = ActivityConfig.getInstance().getVipLevel();
        countLabel.setText(vipLevel + "");

    }


    /**
     * Slot 0 always holds the month-card bar. The charge bars follow, built one of two ways
     * depending on whether getExtraAwards holds at least getFirstChargeCount ids. If it does, each
     * charge bar shows only its extra bonus. If not, first-charge bonuses are shown for ids
     * missing from that array.
     */
    public static void initPayTab() {
        tabContents.get(Tab.PAY).clear();
        StatusBar monthCard = new StatusBar();
        tabContents.get(Tab.PAY).addChild(monthCard);
        monthCard.setTitle("月卡礼包");
        monthCard.setValue("25元");
        monthCard.setSubtitle("连续30天每天可领取120钻");
        monthCard.setIconText("wx_activityicon_monthCard");
        monthCard.setPosition(-150, 105);
        // Charge bars below pass price * 10, the same diamond count shown in their title.
        monthCard.setClickAction(250);
        int[] ids = ActivityConfig.getInstance().getExtraAwards();
        int count = ActivityConfig.getInstance().getFirstChargeCount();
        if (ids.length >= count) {
            TreeMap<Integer, TaskInfo> chargeMap = ActivityConfig.getInstance()
                    .getChargeMap();
            int index = 0;
            for (Integer val : chargeMap.keySet()) {
                TaskInfo info = chargeMap.get(val);
                // The first reward id is shown as the bonus diamond count, and only when it is
                // positive.
                int extra = info.getRewardIds()[0];
                StatusBar bar = new StatusBar();
                tabContents.get(Tab.PAY).addChild(bar);
                bar.setTitle(val * 10 + "钻石");
                bar.setValue(val + "元");
                bar.setIconText("wx_activityicon_charge_" + index);
                // The icon uses index before this increment (charge_0, charge_1, ...), while the
                // position uses it after. So charge bar 1 sits at (150, 105), bar 2 at (-150, 20)
                // and bar 3 at (150, 20).
                index++;
                if (extra > 0) {
                    bar.setSubtitle("赠送" + extra + "钻石");
                }
                bar.setClickAction(val * 10);
                // slot 0 is taken by the month card
                bar.setPosition(index % 2 * 300 - 150, 105 - (index / 2) * 85);
            }
        } else {
            ArrayList<TaskInfo> chargeList = ActivityConfig.getInstance()
                    .getChargeList();
            for (int i = 0; i < chargeList.size(); i++) {
                TaskInfo info = chargeList.get(i);
                int id = info.getId();
                int reward = info.getItemIds()[0];
                int extra = info.getRewardIds()[0];
                StatusBar bar = new StatusBar();
                tabContents.get(Tab.PAY).addChild(bar);
                bar.setTitle(id * 10 + "钻石");
                bar.setValue(id + "元");
                bar.setIconText("wx_activityicon_charge_" + i);
                // A positive first-charge reward for an id missing from the extra-award array gets
                // the first-charge subtitle and a badge. Otherwise the bar falls back to the plain
                // extra bonus.
                if (reward > 0 && !contains(ids, id)) {
                    bar.setSubtitle("首充赠送" + reward + "钻石");

                    c nominate = new c(TextureRegistry.findRegion("wx_activity_nominate"));
                    bar.addChild(nominate);
                    nominate.setScale(0.8f);
                    nominate.setPosition(-120, 15);

                } else {
                    if (extra > 0) {
                        bar.setSubtitle("赠送" + extra + "钻石");
                    }

                }
                bar.setClickAction(id * 10);
                // i + 1 skips the month-card slot, so i = 0 gives (150, 105) and i = 1 gives
                // (-150, 20).
                bar.setPosition((i + 1) % 2 * 300 - 150, 105 - (i + 1) / 2 * 85);
            }
        }
    }

    /**
     * Linear scan with no early exit; an empty array yields false.
     */
    private static boolean contains(int[] source, int target) {
        boolean contains = false;
        for (int i = 0; i < source.length; i++) {
            if (source[i] == target) {
                contains = true;
            }
        }
        return contains;
    }

    /**
     * Full layout: all four views stacked from y 100 down in steps of 100. The view fields are
     * reassigned to the new instances.
     */
    public void initActivityTab() {
        tabContents.get(Tab.ACTIVITE).clear();
        bonusItem = new NewPlayerGiftView();
        tabContents.get(Tab.ACTIVITE).addChild(bonusItem);
        bonusItem.setPosition(0, 100);

        noticeItem = new MonthCardView();
        tabContents.get(Tab.ACTIVITE).addChild(noticeItem);
        noticeItem.setPosition(0, 0);

        taskItem = new StaminaAwardPanel();
        tabContents.get(Tab.ACTIVITE).addChild(taskItem);
        taskItem.setPosition(0, -100);

        shopItem = new LevelGiftView();
        tabContents.get(Tab.ACTIVITE).addChild(shopItem);
        shopItem.setPosition(0, -200);
    }

    /**
     * Picks the views from getLoginDays (0 or 1) and the last level target compared with 80. With
     * level 1 the new-player view is left out, and when the target is 80 the level gift is left
     * out too. If the target exceeds 80, or level is neither 0 nor 1 while targets exist, no
     * branch matches and the panel stays empty after the clear at the top.
     */
    public void refreshActivityTab() {
        tabContents.get(Tab.ACTIVITE).clear();
        int level = ActivityConfig.getInstance().getLoginDays();
        int[] levelList = ActivityConfig.getInstance().getLevelTargets();
        if (levelList.length > 0) {
            // The last array element is the one compared; for targets {20, 40, 80} it is 80.
            int target = levelList[levelList.length - 1];
            if (target == 80 && level == 1) {
                noticeItem = new MonthCardView();
                tabContents.get(Tab.ACTIVITE).addChild(noticeItem);
                noticeItem.setPosition(0, 100);
                taskItem = new StaminaAwardPanel();
                tabContents.get(Tab.ACTIVITE).addChild(taskItem);
                taskItem.setPosition(0, 0);
                // Cleared in both branches that leave out LevelGiftView, so that flag cannot keep
                // redDots[1] set.
                itemFlags[3] = false;
            } else if (target < 80 && level == 1) {
                noticeItem = new MonthCardView();
                tabContents.get(Tab.ACTIVITE).addChild(noticeItem);
                noticeItem.setPosition(0, 100);
                taskItem = new StaminaAwardPanel();
                tabContents.get(Tab.ACTIVITE).addChild(taskItem);
                taskItem.setPosition(0, 0);
                shopItem = new LevelGiftView();
                tabContents.get(Tab.ACTIVITE).addChild(shopItem);
                shopItem.setPosition(0, -100);
            } else if (target < 80 && level == 0) {
                initActivityTab();

            } else if (target == 80 && level == 0) {
                tabContents.get(Tab.ACTIVITE).clear();

                bonusItem = new NewPlayerGiftView();
                tabContents.get(Tab.ACTIVITE).addChild(bonusItem);
                bonusItem.setPosition(0, 100);

                noticeItem = new MonthCardView();
                tabContents.get(Tab.ACTIVITE).addChild(noticeItem);
                noticeItem.setPosition(0, 0);

                taskItem = new StaminaAwardPanel();
                tabContents.get(Tab.ACTIVITE).addChild(taskItem);
                taskItem.setPosition(0, -100);
                itemFlags[3] = false;
            }
        } else {
            // With no targets, level 1 gets three views without the new-player gift; any other
            // level gets the full layout.
            if (level == 1) {
                noticeItem = new MonthCardView();
                tabContents.get(Tab.ACTIVITE).addChild(noticeItem);
                noticeItem.setPosition(0, 100);

                taskItem = new StaminaAwardPanel();
                tabContents.get(Tab.ACTIVITE).addChild(taskItem);
                taskItem.setPosition(0, 0);

                shopItem = new LevelGiftView();
                tabContents.get(Tab.ACTIVITE).addChild(shopItem);
                shopItem.setPosition(0, -100);

            } else {
                initActivityTab();

            }
        }
        // True whenever level is 0, the same value for which the branches above add
        // NewPlayerGiftView.
        if (level == 0) {
            itemFlags[0] = true;
        } else {
            itemFlags[0] = false;
        }
        tabContents.get(Tab.ACTIVITE).setActive(true);
        updateRedDots();
    }

    /**
     * While root has a running delay, the method schedules itself again after 250 and retries
     * until no delay is running. Only then does it hide the screen and panel and notify
     * closeListener.
     */
    public void close() {
        if (getRoot().getRunningDelay() != null) {
            // retry once the pending delay on the root has passed
            getRoot().addDelay(new b_2.Task(250, new Runnable() {
                @Override
                public void run() {
                    close();
                }
            }));
        } else {
            setVisible(false);
            panel.setVisible(false);
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    /**
     * Brings the screen in front of its siblings before it opens.
     */
    public void resetState() {
        h();
    }

    public void open() {
        resetState();

        setVisible(true);

        // Scaling uses pivot (427, 213). The ratios start at 0.7, overshoot to 1.05 and end at 1,
        // and they have one more entry than the delays. openTab uses the same arrays, so change
        // both places together.
        getRoot().setPivot(427, 213);
        int[] delays = {110, 65, 70, 80, 90};
        float[] ratios = {0.7f, 1.05f, 0.98f, 1f, 0.99f, 1f};
        ActionManager.getInstance().scaleBy(getRoot(), delays, ratios);

        panel.setVisible(true);
        panel.show();
        // On reopen with a tab already current, switchTab returns at once because of its guard,
        // leaving that tab's panel and button as they were.
        if (currentTab == Tab.NULL) {
            switchTab(Tab.PAY);
        } else {
            switchTab(currentTab);
        }
    }

    /**
     * Same opening sequence as open, but always selects the given tab; TabListener calls it.
     */
    public void openTab(final Tab tab) {
        resetState();
        setVisible(true);

        getRoot().setPivot(427, 213);
        int[] delays = {110, 65, 70, 80, 90};
        float[] ratios = {0.7f, 1.05f, 0.98f, 1f, 0.99f, 1f};
        ActionManager.getInstance().scaleBy(getRoot(), delays, ratios);

        panel.setVisible(true);
        panel.show();
        switchTab(tab);
    }

    /**
     * Unlike switchTab, it does not hide the previous panel, change button images or offsets, or
     * swap the backdrops. It only shows the target panel and toggles the login footer.
     */
    public static void setTab(final Tab tab) {
        ScrollPanel content = tabContents.get(tab);
        if (content != null) {
            content.setVisible(true);
            content.setActive(true);
        }
        currentTab = tab;
        if (currentTab == Tab.LOGIN) {
            loginInfo.setVisible(true);
            countLabel.setVisible(true);
        } else {
            loginInfo.setVisible(false);
            countLabel.setVisible(false);
        }
    }

    /**
     * redDots[1] is recomputed here from itemFlags. Both values are dispatched on every call, even
     * when they have not changed.
     */
    public static void updateRedDots() {
        if (itemFlags[0] || itemFlags[1] || itemFlags[2] || itemFlags[3]) {
            redDots[1] = true;
        } else {
            redDots[1] = false;
        }
        EventBus.getInstance().dispatch(
                ActivityNotifier.rushActiveRedPointEvent, redDots[1]);
        EventBus.getInstance().dispatch(
                ActivityNotifier.rushLoginAwardRedPointEvent, redDots[0]);
    }

    /**
     * Runs on updateLevelAwardEvent and refreshes the level-gift view only if one was ever
     * created.
     */
    public class RewardListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... parameters) {
            if (shopItem != null) {
                shopItem.refreshView();
            }
            updateRedDots();
        }
    }

    /**
     * Runs on refreshActiveInfoListEvent: it rebuilds the activity tab, closes the screen and
     * dispatches the red-dot flags again.
     */
    public class RefreshListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... parameters) {
            refreshActivityTab();
            close();
            ActivityScreen.updateRedDots();
        }
    }

    public class TabListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... parameters) {
            // The first event parameter must be a Tab; any other type throws ClassCastException.
            Tab tab = (Tab) parameters[0];
            openTab(tab);
        }
    }

    public static interface CloseListener {
        public void onClose();
    }

    /**
     * Adds the three bus listeners that unregisterListeners removes, and resets currentTab so the
     * next open starts on PAY.
     */
    public void registerListeners() {
        currentTab = Tab.NULL;
        EventBus.getInstance().addListener(ActivityNotifier.updateLevelAwardEvent, rewardListener);
        EventBus.getInstance().addListener(ActivityNotifier.openActivityViewEvent, tabListener);
        EventBus.getInstance().addListener(ActivityNotifier.refreshActiveInfoListEvent, refreshListener);

    }

    public void registerEvents() {
        registerListeners();
    }

    public void unregisterEvents() {
        unregisterListeners();
    }

    /**
     * Besides removing the listeners, it releases every button in the static tab map.
     */
    public void unregisterListeners() {
        currentTab = Tab.NULL;
        EventBus.getInstance().removeListener(ActivityNotifier.updateLevelAwardEvent, rewardListener);
        EventBus.getInstance().removeListener(ActivityNotifier.openActivityViewEvent, tabListener);
        EventBus.getInstance().removeListener(ActivityNotifier.refreshActiveInfoListEvent, refreshListener);
        for (Map.Entry<Tab, MailTabButton> entry : tabButtons.entrySet()) {
            entry.getValue().release();
        }
    }


}
