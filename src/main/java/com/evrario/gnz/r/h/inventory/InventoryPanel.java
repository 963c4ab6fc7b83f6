/*
 * Builds and runs an inventory screen that lists equipped and owned items under three tabs, lets
 * the player select one item, shows a sale value for it and sells it through an event. The
 * constructor builds the node tree, fills the tab panels from GameConfig.equipped and
 * GameConfig.inventory, then opens the weapon tab. A click on a cell changes selectedIds, and
 * updateTotals turns that selection into the shown total and ItemPanelManager.count. The sell
 * button dispatches "EventSellItems", SellEventListener handles it, and after the sale request
 * completes, reset rebuilds the cells. The show and hide methods put the root node on the UI root
 * and take it off again.
 */
package com.evrario.gnz.r.h.inventory;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.h.sequence.GoldRewardFly;
import com.evrario.gnz.item.FixedWeaponTemplate;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.menu.MailTabButton;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.scene.BackgroundScene;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.zombie.model.SlotEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InventoryPanel {
    private b_2 root = null;
    private com.solbelor.glengine3d.d.j.a.b.c background;
    private com.solbelor.glengine3d.d.j.a.b.c closeButton = null;
    /**
     * Starts as NULL, which has no panel or button, so the first switchTab call takes the full
     * switch path and its null checks skip the old tab.
     */
    private Tab currentTab = Tab.NULL;
    /**
     * Each real tab gets one scroll panel and one button. Both maps are filled by createTabs
     * before refreshItems or switchTab reads them.
     */
    private HashMap<Tab, ScrollPanel> panelsByTab = new HashMap<Tab, ScrollPanel>();
    private HashMap<Tab, MailTabButton> tabButtons = new HashMap<Tab, MailTabButton>();

    /**
     * Maps a cell key to its cell. Inventory items use their inventory index, and equipped items
     * use their equipped index plus 10000, so the two ranges cannot collide.
     */
    private HashMap<Integer, ItemSlot> cellsByIndex = new HashMap<Integer, ItemSlot>();
    /**
     * Cells are reused between rebuilds through this pool, not created fresh each time.
     */
    private com.solbelor.glengine3d.g.b<ItemSlot> cellPool = new com.solbelor.glengine3d.g.b<ItemSlot>();
    /**
     * Holds the keys of selected cells. The click handlers keep at most one key here, and the code
     * reads the first entry as the selection.
     */
    private List<Integer> selectedIds = new ArrayList<Integer>();

    private com.solbelor.glengine3d.d.j.a.b.c sellButton;

    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel totalLabel;
    private com.solbelor.glengine3d.d.j.a.b.c goldLabel;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel warningLabel;

    private SellEventListener sellListener = new SellEventListener();
    private BackgroundScene effects = new BackgroundScene();

    /**
     * Holds the value of the engine flag b.c from the moment show was called, so hide can restore
     * it. Before the first show it is false.
     */
    private boolean savedFlag;

    /**
     * The order of calls matters. The root must exist before the background is attached to it, and
     * every later builder attaches to the background. Panels from createTabs must exist before
     * refreshItems fills them, and the labels must exist before updateTotals writes to them.
     */
    public InventoryPanel() {
        effects.a(false);
        // layers
        createRoot();
        createBackground();
        createCloseButton();
        createTabs();
        createSellButton();
        createLabels();
        refreshItems();

        // configures
        switchTab(Tab.WEAPON);
        updateTotals();
        registerSellListener();
    }

    /**
     * Builds the 854 by 480 root node. The listener attached to it pauses the item panel ticker
     * and returns true.
     */
    private com.solbelor.glengine3d.d.j.a.a.a_2 createRoot() {
        com.solbelor.glengine3d.d.j.a.a.a_2 pr = new com.solbelor.glengine3d.d.j.a.a.a_2(854f, 480f);
        pr.b(0f, 0f, 0f, 0f);
        pr.e(true);
        root = pr;

        root.a(new f() {
            public boolean a() {
                ItemPanelManager.pauseTicker();
                return true;
            }
        });
        return pr;
    }


    public b_2 getRoot() {
        return root;
    }

    /**
     * Adds the background image to the root and hangs the title image on it. The other widgets are
     * children of the background, so they move with it.
     */
    private com.solbelor.glengine3d.d.j.a.b.c createBackground() {
        com.solbelor.glengine3d.d.j.a.b.c bg = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_inventory_bg"));
        getRoot().a(bg);
        background = bg;

        background.b(true);

        com.solbelor.glengine3d.d.j.a.b.c title = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_inventory_title"));
        background.a(title);
        title.d(0, 190);

        return bg;
    }

    /**
     * Builds the close button on the background. On touch it plays the button sound if that sound
     * is loaded, then pauses the ticker.
     */
    private b_2 createCloseButton() {
        closeButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_inventory_close"), 1.0f,
                new com.solbelor.glengine3d.d.d.a.a_2() {
                    @Override
                    public void a(float x, float y) {
                        if (AssetLoader.buttonSound != null) {
                            AssetLoader.buttonSound.a();
                        }
                        ItemPanelManager.pauseTicker();
                    }
                });

        background.a(closeButton);
        closeButton.d(308, 197);
        return closeButton;
    }

    /**
     * The panels are created first so that the tab buttons, added afterwards, are attached to the
     * background later than the panels.
     */
    private void createTabs() {
        createItemPanel(Tab.WEAPON);
        createItemPanel(Tab.PROMOTE_MATERIAL);
        createItemPanel(Tab.UPGRADE_MATERIAL);

        createTab(Tab.WEAPON, "wx_inventory_tabhighl", "wx_inventory_tabnormal", -210, 140, "wx_inventory_labelweapon");
        createTab(Tab.UPGRADE_MATERIAL, "wx_inventory_tabhighl", "wx_inventory_tabnormal", -50, 140, "wx_inventory_labelmaterial1");
        createTab(Tab.PROMOTE_MATERIAL, "wx_inventory_tabhighl", "wx_inventory_tabnormal", 110, 140, "wx_inventory_labelmaterial2");
    }

    /**
     * Creates one tab button at (x, y). Touching it calls switchTab for its tab, and the label
     * image is added to the button with the value 100.
     */
    private b_2 createTab(final Tab tab, String textureNameToShow, String textureNameToHide, float x, float y, String labelTexture) {
        MailTabButton button = new MailTabButton(textureNameToShow, textureNameToHide, tab);
        background.a(button);
        button.d(x, y);
        button.applyIconImage();
        button.a(new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                switchTab(tab);
            }
        });


        tabButtons.put(tab, button);

        button.a(new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion(labelTexture)), 100);
        return button;
    }

    /**
     * Creates an empty 614 by 280 scroll panel for one tab and registers it in panelsByTab,
     * replacing any earlier panel for that tab.
     */
    public void createItemPanel(Tab tab) {
        ScrollPanel panel = new ScrollPanel();
        background.a(panel);
        panel.a(614, 280);
        panel.d(0, -35);
        panel.b(true);
        panel.g(false);
        panel.k(true);
        panel.a(false);
        panelsByTab.put(tab, panel);
    }

    /**
     * When the pool's b() yields null, a newly built cell, already bound by its constructor, is
     * added with a() and b() is called again to take it. A reused cell is reset with d() and then
     * rebound.
     */
    private ItemSlot obtainCell(SlotEntry zombie, boolean isEquip, int inventoryIndex) {
        ItemSlot c = cellPool.b();
        if (c == null) {
            cellPool.a(new ItemSlot(zombie, isEquip, inventoryIndex));
            c = cellPool.b();
        } else {
            c.d();
            c.bind(zombie, isEquip, inventoryIndex);
        }

        return c;
    }

    /**
     * Hands every cell back to the pool so that obtainCell can reuse it in the next rebuild.
     */
    private void recycleCells() {
        cellPool.d();
    }

    /**
     * Rebuilds every cell from the current game data. Equipped items come first, so on each tab
     * they sort ahead of owned items.
     */
    private void refreshItems() {
        // sort each item into the tab for its type

        int ownCount = GameConfig.inventory.a();

        // Old keys are dropped before any cell is recycled, so no handler can find a cell from the
        // previous build.
        cellsByIndex.clear();

        // remove all items ;
        panelsByTab.get(Tab.WEAPON).k();
        panelsByTab.get(Tab.UPGRADE_MATERIAL).k();
        panelsByTab.get(Tab.PROMOTE_MATERIAL).k();

        recycleCells();

        int cellIndex = 0;
        // get equipped items
        int equipCount = GameConfig.equipped.a();
        for (int i = 0; i < equipCount; i++) {
            // The 10000 offset marks a key as equipped. The sell button and updateTotals both test
            // for this threshold.
            final int cellKey = i + 10000; // 加10000表示已装备的物品
            SlotEntry zombie = GameConfig.equipped.a(i);
            // Only equipped entries for which g() is true get a cell. The others are skipped and
            // leave no key.
            if (zombie.g()) {
                final ItemSlot cell = obtainCell(zombie, true, cellKey);

                if (zombie.e()) {
                    // The slot position is the panel's l() value taken before the cell is added.
                    // FixedWeaponTemplate entries with c equal to 1 go to the upgrade tab, and all
                    // others go to the promote tab.
                    cellIndex = panelsByTab.get(Tab.WEAPON).l();
                    panelsByTab.get(Tab.WEAPON).addChild(cell);
                } else if (zombie.f()) {
                    FixedWeaponTemplate wt = (FixedWeaponTemplate) zombie.h();
                    if (wt.c == 1) {
                        cellIndex = panelsByTab.get(Tab.UPGRADE_MATERIAL).l();
                        panelsByTab.get(Tab.UPGRADE_MATERIAL).addChild(cell);
                    } else {
                        cellIndex = panelsByTab.get(Tab.PROMOTE_MATERIAL).l();
                        panelsByTab.get(Tab.PROMOTE_MATERIAL).addChild(cell);
                    }
                }

                // Lays the cells out two per row, 307 apart and 75 down per row. For example, slot
                // 3 gives x = 1*307-155 = 152 and y = 100-1*75 = 25.
                cell.d(cellIndex % 2 * 307 - 155, 100 - cellIndex / 2 * 75);

                cell.setClickListener(new Runnable() {
                    @Override
                    public void run() {
                        // Clicking an unselected cell deselects whatever was selected and makes
                        // this cell the only selection. Clicking the selected cell again removes
                        // it, leaving nothing selected.
                        if (selectedIds.indexOf(cellKey) < 0) {
                            // clear all selections
                            for (int j = 0; j < selectedIds.size(); j++) {
                                cellsByIndex.get(selectedIds.get(j)).setSelected(false);
                            }

                            selectedIds.clear();
                            selectedIds.add(cellKey);
                        } else {
                            selectedIds.remove((Integer) cellKey);
                        }

                        updateTotals();
                    }
                });

                // The key stored here must match the key in the click handler, because deselection
                // looks cells up through cellsByIndex.
                cellsByIndex.put(cellKey, cell);
            }
        }

        // get unequipped items
        for (int i = 0; i < ownCount; i++) {
            // Owned items use the raw inventory index as key, and the sell path later reads
            // GameConfig.inventory at that same index.
            SlotEntry zombie = GameConfig.inventory.a(i);
            final ItemSlot cell = obtainCell(zombie, false, i);

            if (zombie.e()) {
                cellIndex = panelsByTab.get(Tab.WEAPON).l();
                panelsByTab.get(Tab.WEAPON).addChild(cell);
            } else if (zombie.f()) {
                FixedWeaponTemplate wt = (FixedWeaponTemplate) zombie.h();
                if (wt.c == 1) {
                    cellIndex = panelsByTab.get(Tab.UPGRADE_MATERIAL).l();
                    panelsByTab.get(Tab.UPGRADE_MATERIAL).addChild(cell);
                } else {
                    cellIndex = panelsByTab.get(Tab.PROMOTE_MATERIAL).l();
                    panelsByTab.get(Tab.PROMOTE_MATERIAL).addChild(cell);
                }
            }

            cell.d(cellIndex % 2 * 307 - 155, 100 - cellIndex / 2 * 75);

            final int slotIndex = i;
            // Same toggle rule as for equipped cells, but keyed by inventory index. updateTotals
            // runs on both branches.
            cell.setClickListener(new Runnable() {
                @Override
                public void run() {
                    if (selectedIds.indexOf(slotIndex) < 0) {
                        // clear all selections
                        for (int j = 0; j < selectedIds.size(); j++) {
                            cellsByIndex.get(selectedIds.get(j)).setSelected(false);
                        }

                        selectedIds.clear();
                        selectedIds.add(slotIndex);

                        updateTotals();
                    } else {
                        selectedIds.remove((Integer) slotIndex);
                        updateTotals();
                    }
                }
            });

            cellsByIndex.put(i, cell);
        }
    }

    /**
     * Builds the sell button, which looks at the first selected key. Below 10000 it dispatches
     * "EventSellItems" with the entry, the key and the entry's b() count. At or above 10000 it
     * shows a dialog refusing the sale, and with no selection it shows a dialog asking for one.
     * The whole handler runs only when buttonSound is loaded.
     */
    private void createSellButton() {
        sellButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_inventory_btnsell"), 1.1f,
                new com.solbelor.glengine3d.d.d.a.a_2() {
                    @Override
                    public void a(float x, float y) {
                        if (AssetLoader.buttonSound != null) {
                            AssetLoader.sellSound.a();
                            if (selectedIds.size() > 0 && selectedIds.get(0) < 10000) {
                                SlotEntry item = GameConfig.inventory.a(selectedIds.get(0).intValue());
                                com.solbelor.glengine3d.b.a_2.b("sell click : " + selectedIds.size() + " addr:" + selectedIds.toString());
                                EventBus.getInstance().dispatch("EventSellItems", item, selectedIds.get(0), Integer.valueOf(item.b()));
                            } else {
                                if (selectedIds.size() > 0 && selectedIds.get(0) >= 10000) {
                                    DialogManager.getInstance().showMessageDialog("已经装备的武器不能出售。", new BaseDialog.Listener() {
                                        @Override
                                        public void onClose() {
                                            DialogManager.getInstance().hideMessageDialog();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            DialogManager.getInstance().hideMessageDialog();
                                        }
                                    });
                                } else if (selectedIds.size() == 0) {
                                    DialogManager.getInstance().showMessageDialog("请选择要出售的道具。", new BaseDialog.Listener() {
                                        @Override
                                        public void onClose() {
                                            DialogManager.getInstance().hideMessageDialog();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            DialogManager.getInstance().hideMessageDialog();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
        background.a(sellButton);
        sellButton.d(210, -210);

        // The a(1.5f) call on the sell button is made after it is placed on the background.
        sellButton.a(1.5f);
    }

    /**
     * The gold icon and total digits sit side by side near the bottom left. The warning text sits
     * just below them, and updateTotals toggles which of these is visible.
     */
    private void createLabels() {
        goldLabel = new com.solbelor.glengine3d.d.j.a.b.c(
                TextureRegistry.findRegion("wx_inventory_labelgold")
        );
        background.a(goldLabel);
        goldLabel.d(-210, -195);

        warningLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        background.a(warningLabel);
        warningLabel.d(-240, -210);
        warningLabel.a("已经装备的武器不能出售。");

        totalLabel = NumberSprites.whiteDigitFont();
        background.a(totalLabel);
        totalLabel.d(-100, -195);
        totalLabel.a("");
    }

    /**
     * Sums the sale value of the selected owned items. Guns add fireMode, fixed templates add f,
     * and the running total is then multiplied by the entry's b() count. For a single selection
     * with f = 40 and count 3, the total is 120. Equipped keys add nothing.
     */
    private void updateTotals() {
        int total = 0;
        for (int i = 0; i < selectedIds.size(); i++) {
            int inventoryIndex = selectedIds.get(i);
            if (inventoryIndex < 10000) {
                SlotEntry zombie = GameConfig.inventory.a(inventoryIndex);
                int count = zombie.b();
                if (zombie.e()) {
                    Gun template = (Gun) zombie.h();
                    total += template.fireMode;
                } else if (zombie.f()) {
                    FixedWeaponTemplate template = (FixedWeaponTemplate) zombie.h();
                    total += template.f;
                }
                total *= count;

            }
        }
        // A positive total shows the gold icon and the number. A selection worth 0, such as an
        // equipped item, hides them and shows the warning. With no selection, all three are hidden
        // or blank.
        if (total > 0) {
            goldLabel.a(true);
            warningLabel.a(false);
            totalLabel.a("" + total);
        } else {
            goldLabel.a(false);
            totalLabel.a("");
            if (selectedIds.size() > 0) {
                warningLabel.a(true);
            } else {
                warningLabel.a(false);
            }
        }

        // Publishes the total so the sell handler can animate that amount of gold.
        ItemPanelManager.count = total;
    }

    /**
     * Selecting the already current tab only shows its panel again and nudges it by one unit,
     * without clearing the selection. Switching to another tab clears the selection, puts the old
     * button back on its icon image, hides the old panel, and then sets up the new button and
     * panel.
     */
    private void switchTab(Tab tabToChange) {
        ScrollPanel panel = panelsByTab.get(currentTab);

        if (currentTab == tabToChange) {
            if (panel != null) {
                panel.a(true);
                panel.d(true);

                panel.moveBy(0, 1);
            }
            return;
        }

        com.solbelor.glengine3d.b.a_2.b("inc showItemList");
        clearSelection();

        // The button and its first child get d calls with opposite signs, and the new tab below
        // gets the reverse signs, so the active tab is drawn differently from the inactive ones.
        MailTabButton button = tabButtons.get(currentTab);
        if (button != null) {
            button.applyIconImage();
            button.d(0, 10);
            button.h(0).d(0, -10);
        }
        if (panel != null) {
            panel.a(false);
        }

        button = tabButtons.get(tabToChange);
        if (button != null) {
            button.applyNameImage();
            button.d(0, -10);
            button.h(0).d(0, 10);
        }

        panel = panelsByTab.get(tabToChange);
        if (panel != null) {
            panel.a(true);
            panel.d(true);

            panel.moveBy(0, 1);
        }

        // Recorded last, so the lookups above still find the old tab's button and panel.
        currentTab = tabToChange;
    }

    /**
     * Called after a sale completes. It rebuilds the cells from fresh game data, drops the old
     * selection keys, re-shows the current tab's panel and recomputes the totals.
     */
    public void reset() {
        com.solbelor.glengine3d.b.a_2.b("inv resetItemList");

        refreshItems();
        selectedIds.clear();

        switchTab(currentTab);
        updateTotals();
    }

    /**
     * Deselects every cell and empties the list, so updateTotals then blanks the total and hides
     * the warning.
     */
    private void clearSelection() {
        selectedIds.clear();

        com.solbelor.glengine3d.b.a_2.b("inv cleanSelectedList");

        Iterator<Map.Entry<Integer, ItemSlot>> iter = cellsByIndex.entrySet().iterator();

        while (iter.hasNext()) {
            ItemSlot cell = iter.next().getValue();
            cell.setSelected(false);
        }
        updateTotals();
    }

    /**
     * Opens the screen. It starts with no selection, adds the effects scene as a frame task, adds
     * the root at 100, and plays a scale animation through five durations and six scale values.
     */
    public void show() {
        // While the screen is open, the engine flag b.c is cleared. Its earlier value is kept so
        // hide can restore it, which means hide must follow a matching show.
        savedFlag = com.solbelor.glengine3d.d.g.b.c;
        if (savedFlag) com.solbelor.glengine3d.d.g.b.c = false;

        com.solbelor.glengine3d.b.a_2.b("inc show");

        clearSelection();

        TaskScheduler.getUiRoot().addFrameTask(effects);
        TaskScheduler.getUiRoot().a(getRoot(), 100);

        // The point (427, 240) is half of the 854 by 480 root size.
        getRoot().f(427, 240);
        getRoot().a(true);
        int durations[] = {110, 65, 70, 80, 90};
        com.solbelor.glengine3d.action.ActionManager.f().d(getRoot(), durations, new float[] {0.7f, 1.05f, 0.98f, 1.0f, 0.99f, 1.0f});

        effects.a(true);
        effects.R();

        switchTab(currentTab);
    }

    /**
     * Restores the saved flag, hides the root and effects, and calls j() on both.
     */
    public void hide() {

        com.solbelor.glengine3d.d.g.b.c = savedFlag;

        getRoot().a(false);
        getRoot().j();
        effects.a(false);
        effects.j();
    }

    /**
     * The listener is an inner class that uses this panel's selection, so events reach this panel
     * until unregisterSellListener is called.
     */
    private void registerSellListener() {
        EventBus.getInstance().addListener("EventSellItems", sellListener);
    }

    public void unregisterSellListener() {
        EventBus.getInstance().removeListener("EventSellItems", sellListener);

    }

    /**
     * Handles a dispatched sale. The sold key is read back from selectedIds rather than from the
     * event arguments. The quantity is the entry's b() count, and once
     * ItemPanelManager.requestItemData finishes, reset rebuilds the screen.
     */
    public class SellEventListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... args) {
            // The first event argument is the SlotEntry, and its a() value selects the catalog
            // entry used to decide whether a confirmation is needed.
            final SlotEntry zombie = (SlotEntry) args[0];
            ItemData item = GameConfig.getCatalogEntry(zombie.a());

            com.solbelor.glengine3d.b.a_2.b("item sell event : " + selectedIds.size() + " addr:" + selectedIds.toString());

            if (item.e()) {
                // Catalog entries whose d() is 5 need a confirmation dialog before selling,
                // whichever way e() turns out.
                if (item.d() == 5) {
                    DialogManager.getInstance().showMessageDialog("这是稀有道具，确定要出售吗？", new BaseDialog.Listener() {
                        @Override
                        public void onClose() {
                            DialogManager.getInstance().hideMessageDialog();
                        }

                        @Override
                        public void onConfirm() {
                            // The gold flight runs from the screen centre up 50 units and is
                            // skipped when the total is 0.
                            if (ItemPanelManager.count != 0) {
                                new GoldRewardFly().play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), ItemPanelManager.count);
                            }

                            DialogManager.getInstance().hideMessageDialog();

                            ItemPanelManager.requestItemData(selectedIds.get(0).intValue(), zombie.b(), new Runnable() {
                                @Override
                                public void run() {
                                    reset();
                                }
                            });
                            DialogManager.getInstance().hideMessageDialog();
                        }
                    });
                } else if (item.d() < 5) {
                    // For e() entries with d() below 5, the sale runs at once with no dialog. For
                    // e() entries with d() above 5, nothing happens.
                    if (ItemPanelManager.count != 0) {
                        new GoldRewardFly().play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), ItemPanelManager.count);
                    }
                    DialogManager.getInstance().hideMessageDialog();
                    ItemPanelManager.requestItemData(selectedIds.get(0).intValue(), zombie.b(), new Runnable() {
                        @Override
                        public void run() {
                            reset();
                        }
                    });
                }
            } else {
                if (item.d() == 5) {
                    DialogManager.getInstance().showMessageDialog("这是稀有道具，确定要出售吗？", new BaseDialog.Listener() {
                        @Override
                        public void onClose() {
                            DialogManager.getInstance().hideMessageDialog();
                        }

                        @Override
                        public void onConfirm() {
                            if (ItemPanelManager.count != 0) {
                                new GoldRewardFly().play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), ItemPanelManager.count);
                            }
                            DialogManager.getInstance().hideMessageDialog();
                            ItemPanelManager.requestItemData(selectedIds.get(0).intValue(), zombie.b(), new Runnable() {
                                @Override
                                public void run() {
                                    reset();
                                }
                            });
                        }
                    });
                } else if (selectedIds.size() > 0) {
                    if (ItemPanelManager.count != 0) {
                        new GoldRewardFly().play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), ItemPanelManager.count);
                    }
                    // For entries where e() is false and d() is not 5, the sale runs at once, but
                    // only if something is still selected.
                    ItemPanelManager.requestItemData(selectedIds.get(0).intValue(), zombie.b(), new Runnable() {
                        @Override
                        public void run() {
                            reset();
                        }
                    });
                }
            }
        }
    }

    /**
     * NULL is only the starting value of currentTab and has no panel or button.
     */
    enum Tab {
        WEAPON, UPGRADE_MATERIAL, PROMOTE_MATERIAL, NULL
    }
}
