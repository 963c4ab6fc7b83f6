/*
 * Builds a mail window with three tabs (friend, system, activity). Each tab has one MailListView
 * and one MailTabButton, both stored in maps keyed by Tab. currentTab records the selection and
 * starts as none. R() opens the window, selects the friend tab and runs an ActionManager effect on
 * the root node. The get-all button loads data through MapDataLoader, and its callback plays a
 * reward animation, zeroes the slot counters in GameConfig, shows the received items, pushes the
 * counts to UserStats and clears the lists. close() is reached from the close button and from the
 * registered handler, and it notifies an optional CloseListener.
 */
package com.evrario.gnz.mail.view;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.flow.ItemSync;
import com.evrario.gnz.flow.MapDataLoader;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.menu.MailTabButton;
import com.evrario.gnz.r.h.sequence.DiamondRewardFly;
import com.evrario.gnz.r.h.sequence.GoldRewardFly;
import com.evrario.gnz.r.h.sequence.ItemSlideSequence;
import com.evrario.gnz.r.h.sequence.RewardFlyPanel;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.BackgroundScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmailWindow extends b_2 {

    /**
     * createTabPanel fills this map for friend, system and activity only. Looking up Tab.none
     * returns null, and every lookup here checks for that.
     */
    private HashMap<Tab, MailListView> tabPanels = new HashMap<Tab, MailListView>();

    private CloseListener listener;
    private BackgroundScene backdrop;

    private HashMap<Tab, MailTabButton> tabButtons = new HashMap<Tab, MailTabButton>();
    /**
     * Starting at none means the first selectTab finds no previous button or panel, so only the
     * new tab's steps run.
     */
    private Tab currentTab = Tab.none;

    /**
     * The header, tabs, lists, reward box and buttons all hang under this root. The backdrop is
     * attached to the window directly, so the ActionManager effect in R() targets everything
     * except the backdrop.
     */
    private com.solbelor.glengine3d.d.j.a.d root;
    private com.solbelor.glengine3d.d.j.a.b.c getAllButton;

    private MailPanelHolder rewardBox;

    public EmailWindow() {
        initBackdrop();

        root = new com.solbelor.glengine3d.d.j.a.d();
        a(root);

        createHeader();
        createCloseButton();

        // The panels are created before the tab buttons, and each panel ends up hidden through
        // hideList. No list is shown until selectTab runs.
        createTabPanel(Tab.friend);
        createTabPanel(Tab.system);
        createTabPanel(Tab.activity);

        // The x offsets -210, -50 and 110 are spaced 160 apart, all on the row y = 170.
        createTabButton(Tab.friend, "wx_inventory_tabhighl",
                "wx_inventory_tabnormal", -210, 170, "wx_newemail_friendtab");
        createTabButton(Tab.system, "wx_inventory_tabhighl",
                "wx_inventory_tabnormal", -50, 170, "wx_newemail_systemtab");
        createTabButton(Tab.activity, "wx_inventory_tabhighl",
                "wx_inventory_tabnormal", 110, 170, "wx_newemail_activitytab");

        createGetAllButton();

        rewardBox = createRewardPanel();
        layoutRewards();

        a(false);

        // The registered handler plays the click sound, closes the window and returns true.
        a(new f() {

            @Override
            public boolean a() {
                AssetLoader.clickEffect.a();
                close();
                return true;
            }

        });
    }

    private void initBackdrop() {
        backdrop = new BackgroundScene();
        a(backdrop);
        backdrop.a(false);
        backdrop.e(true);
    }

    private void layoutRewards() {
        rewardBox.hide();
    }

    /**
     * A tab with no panel (Tab.none) is ignored and the item is dropped.
     */
    public void addTabEntry(Tab tab, EmailItem item) {
        MailListView panel = tabPanels.get(tab);
        if (panel != null) {
            panel.addItem(item, tab);
        }
    }

    /**
     * refreshTab only clears the tab's items; repopulating is left to addTabEntry.
     */
    public void refreshTab(Tab tab) {
        MailListView panel = tabPanels.get(tab);
        if (panel != null) {
            panel.clearItems();
        }
    }

    private void createCloseButton() {
        com.solbelor.glengine3d.d.j.a.b.c closeButton = AnimationUtils2
                .createTouchNodeWithAction(
                        TextureRegistry.findRegion("wx_newcommon_close"), 1.0f,
                        new com.solbelor.glengine3d.d.d.a.a_2() {

                            @Override
                            public void a(float x, float y) {
                                AssetLoader.closeEffect.a();
                                close();
                            }

                        });

        getRoot().a(closeButton);
        // The position works out to (308, 227), which is 340 − 32 and 260 − 33.
        closeButton.d(340.0f - 32.0f, 260.0f - 33.0f);
    }

    public enum Tab {
        none, friend, activity, system
    }

    /**
     * Selecting the current tab again does nothing. Otherwise the previous button gets
     * applyIconImage and the new one gets applyNameImage. The y values passed to each button and
     * to its children 0 and 1 are mirrored: +10/−10 for the previous tab and −10/+10 for the new
     * one.
     */
    public void selectTab(Tab tab) {
        if (currentTab != tab) {
            // hide the old tab.
            MailTabButton previousButton = tabButtons.get(currentTab);
            if (previousButton != null) {
                previousButton.applyIconImage();
                previousButton.d(0.0f, 10.0f);
                previousButton.h(0).d(0.0f, -10.0f);
                previousButton.h(1).d(0.0f, -10.0f);
            }

            MailListView previousPanel = tabPanels.get(currentTab);
            if (previousPanel != null) {
                previousPanel.hideList();
            }

            // show the new tab;
            MailTabButton newButton = tabButtons.get(tab);
            if (newButton != null) {
                newButton.applyNameImage();
                newButton.d(0.0f, -10.0f);
                newButton.h(0).d(0.0f, 10.0f);
                newButton.h(1).d(0.0f, 10.0f);
            }

            MailListView newPanel = tabPanels.get(tab);
            if (newPanel != null) {
                newPanel.showList();
            }

            // currentTab is updated last, because the lookups above still need the old tab.
            currentTab = tab;
        }
    }

    private void createHeader() {
        com.solbelor.glengine3d.d.j.a.b.c header1 = new com.solbelor.glengine3d.d.j.a.b.c(
                TextureRegistry.findRegion("wx_inventory_bg"));
        getRoot().a(header1);
        header1.d(0.0f, 30.0f);

        com.solbelor.glengine3d.d.j.a.b.c header2 = new com.solbelor.glengine3d.d.j.a.b.c(
                TextureRegistry.findRegion("wx_newemail_title"));
        getRoot().a(header2);
        header2.d(0.0f, 220.0f);

        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel textLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
                TextCache.getInstance().getTexture("TestFont"));
        getRoot().a(textLabel);
        textLabel.a("邮箱最多显示30封邮件，邮件保存7天");
        textLabel.d(-50, -180);
    }

    private MailPanelHolder createRewardPanel() {
        MailPanelHolder panel = new MailPanelHolder();

        getRoot().a(panel.getPanel());
        panel.getPanel().d(0.0f, -5.0f);
        panel.hide();

        return panel;
    }

    /**
     * The list is attached under root and offset with offsetList. It is then registered in
     * tabPanels and hidden, so it stays out of view until selectTab shows it.
     */
    private MailListView createTabPanel(Tab tab) {
        MailListView panel = new MailListView();

        getRoot().a(panel.getList());
        panel.getList().d(0.0f, 5.0f);

        panel.offsetList();

        tabPanels.put(tab, panel);

        panel.hideList();
        return panel;
    }

    private MailTabButton createTabButton(final Tab tab, String key1,
                                          String key2, float x, float y, String badgeKey) {
        MailTabButton button = new MailTabButton(key1, key2, tab);

        getRoot().a(button);
        button.d(x, y);
        button.applyIconImage();

        button.a(new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float x, float y) {
                AssetLoader.tabEffect.a();
                selectTab(tab);
            }

        });

        tabButtons.put(tab, button);

        // Building each tab button also seeds a UserStats count. The friend count comes from
        // slotCounts[1], the system count from slotCounts[2], and the activity count is always 0.
        if (tab == Tab.friend) {
            UserStats.setFriendEmailsCount(GameConfig.slotCounts[1]);
        } else if (tab == Tab.system) {
            UserStats.setSystemEmailsCount(GameConfig.slotCounts[2]);
        } else {
            UserStats.setActivityEmailsCount(0);
        }

        // add badges to tab buttons.
        com.solbelor.glengine3d.d.j.a.b.c badge = new com.solbelor.glengine3d.d.j.a.b.c(
                TextureRegistry.findRegion(badgeKey));
        // The badge is added to the button with argument 100.
        button.a(badge, 100);

        return button;
    }

    private void createGetAllButton() {
        getAllButton = AnimationUtils2.createTouchNodeWithAction(
                TextureRegistry.findRegion("wx_newemail_getall"), 1.2f,
                new com.solbelor.glengine3d.d.d.a.a_2() {

                    @Override
                    public void a(float x, float y) {
                        AssetLoader.clickEffect.a();
                        MapDataLoader.loadMapData(2, 0,
                                new MapDataLoader.MapDataCallback() {

                                    @Override
                                    public void onMapDataLoaded() {
                                        // 1. play the fly animation for the
                                        // received amounts;
                                        if ((MapDataLoader.offsetX != 0)
                                                && (MapDataLoader.offsetY != 0)) {
                                            AssetLoader.rewardEffect.a();
                                            new RewardFlyPanel().play(
                                                    new com.solbelor.glengine3d.e.a.c(427.0f, 240.0f),
                                                    new com.solbelor.glengine3d.e.a.c(427.0f, 290.0f),
                                                    MapDataLoader.offsetX,
                                                    MapDataLoader.offsetY);

                                        } else if (MapDataLoader.offsetX != 0) {
                                            AssetLoader.rewardEffect.a();
                                            new GoldRewardFly().play(
                                                    new com.solbelor.glengine3d.e.a.c(427.0f, 240.0f),
                                                    new com.solbelor.glengine3d.e.a.c(427.0f, 290.0f),
                                                    MapDataLoader.offsetX);

                                        } else if (MapDataLoader.offsetY != 0) {
                                            AssetLoader.rewardEffect.a();
                                            new DiamondRewardFly().play(
                                                    new com.solbelor.glengine3d.e.a.c(427.0f, 240.0f),
                                                    new com.solbelor.glengine3d.e.a.c(427.0f, 290.0f),
                                                    MapDataLoader.offsetY);
                                        }

                                        // 2. reset the counters and show the
                                        // received items;
                                        for (int i = 0; i < GameConfig.slotCounts.length; ++i) {
                                            GameConfig.slotCounts[i] = 0;
                                        }
                                        // The received items are shown before the counters are
                                        // pushed to UserStats and before the panels are cleared.
                                        showReceivedItems();
                                        // inform UserStats.
                                        UserStats.setFriendEmailsCount(GameConfig.slotCounts[1]);
                                        UserStats.setSystemEmailsCount(GameConfig.slotCounts[2]);
                                        UserStats.setActivityEmailsCount(0);
                                        UserStats
                                                .setAllEmailsCount(GameConfig.slotCounts[0]);

                                        // 3. clear all panels.
                                        tabPanels.get(Tab.friend).clearItems();
                                        ItemSync.primaryItems.clear();
                                        ItemSync.secondaryItems.clear();
                                        tabPanels.get(Tab.friend).clearItems();
                                        tabPanels.get(Tab.system).clearItems();
                                    }
                                });
                    }

                });

        getRoot().a(getAllButton);
        getAllButton.d(-200, -185);
        getAllButton.e(true);
    }

    /**
     * Each mapSlots entry is an Integer pair: element 0 is the catalog type used to find the icon,
     * and element 1 is the count shown as "+ count". Example: the pair {5, 3} gives catalog entry
     * 5's icon with the label "+ 3". An empty mapSlots starts no slide sequence.
     */
    private void showReceivedItems() {
        ArrayList<com.solbelor.glengine3d.d.j.a.b.c> items = new ArrayList<com.solbelor.glengine3d.d.j.a.b.c>();
        for (int i = 0; i < MapDataLoader.mapSlots.size(); ++i) {
            com.solbelor.glengine3d.d.j.a.b.c item;
            Integer[] nPair = MapDataLoader.mapSlots.get(i);
            int type = nPair[0];
            int count = nPair[1];
            ItemData catalogItem = GameConfig.getCatalogEntry(type);
            item = new com.solbelor.glengine3d.d.j.a.b.c(
                    TextureRegistry.findRegion(catalogItem.getIconKey()));
            com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel amountLabel = NumberSprites.whiteBigDigitFont();
            item.a(amountLabel);
            amountLabel.a("+ " + count);
            amountLabel.d(+30.0f, -15.0f);
            items.add(item);
        }
        if (items.size() > 0) {
            new ItemSlideSequence().start(new com.solbelor.glengine3d.e.a.c(427.0f, 290.0f),
                    new com.solbelor.glengine3d.e.a.c(427.0f, 340.0f), items);
        }
    }

    /**
     * R calls h() first, then sets the window and backdrop flags and selects the friend tab.
     * Because selectTab ignores the current tab, reopening while friend is selected leaves the tab
     * state untouched. The five times and six factors go to ActionManager together with the root.
     */
    public void R() {
        h();

        a(true);
        backdrop.a(true);
        backdrop.R();

        selectTab(Tab.friend);
        int[] times = {110, 65, 70, 80, 90};
        float[] factors = {0.7f, 1.05f, 0.98f, 1.00f, 0.99f, 1.00f};
        com.solbelor.glengine3d.action.ActionManager.f().d(getRoot(), times, factors);
    }

    /**
     * The close button and the registered handler both reach this method. The listener is
     * optional.
     */
    public void close() {
        a(false);
        backdrop.a(false);
        if (listener != null) {
            listener.onClose();
        }
    }

    public static interface CloseListener {
        void onClose();
    }

    public com.solbelor.glengine3d.d.j.a.d getRoot() {
        return root;
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    public void refreshTabButtons() {
        // clear the old state;
        for (Map.Entry<Tab, MailTabButton> entry : tabButtons.entrySet()) {
            entry.getValue().release();
        }
    }

}
