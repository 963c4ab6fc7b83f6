/*
 * A modal panel with two tabbed lists, daily quests and achievements. Each list is built from
 * progress records in GameConfig and task definitions from GameConfig.shopState. The constructor
 * builds every view, fills both lists and leaves currentTab at NONE; show() then picks the daily
 * tab on first display and the remembered tab afterwards. switchTab keeps tabButtons, tabPanels
 * and currentTab in step. Two EventBus listeners, added by registerListeners and removed by
 * unregisterListeners, refresh one item or rebuild a list on progress events, then recompute the
 * tab and red-point indicators through updateTabPoints.
 */
package com.evrario.gnz.quest2;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.quest.AchieveTask;
import com.evrario.gnz.quest.DailyTask;
import com.evrario.gnz.quest.ProgressRecord;
import com.evrario.gnz.quest.QuestManager;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.menu.MailTabButton;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.BackgroundScene;

import java.util.HashMap;
import java.util.Map;

public class QuestPanel extends b_2 {

    /**
     * Tabs the panel can show; NONE means no tab has been selected yet and has no panel or button
     * in either map.
     */
    public enum TabType {
        NONE(0), DAILYQUEST(1), ACHIEVE(2);

        private int value;

        private TabType(int value) {
            this.value = value;
        }

        /**
         * Returns the fixed integer given in the constant's declaration: 0, 1 or 2.
         */
        public int getValue() {
            return value;
        }
    }

    private d container;

    private d getContainer() {
        return container;
    }

    private BackgroundScene background;

    private c closeButton = null;

    /**
     * Both maps are keyed by DAILYQUEST and ACHIEVE only, so a lookup with NONE returns null,
     * which switchTab relies on.
     */
    private HashMap<TabType, QuestListPanel> tabPanels = new HashMap<TabType, QuestListPanel>();
    private HashMap<TabType, MailTabButton> tabButtons = new HashMap<TabType, MailTabButton>();
    /**
     * Starts as NONE and changes only in switchTab, so after hide() it still names the last tab
     * and show() returns to it.
     */
    private TabType currentTab;

    /**
     * Order matters here: the tab panels must exist before buildDailyQuests and initAchieveList
     * run, because both call clearItems on tabPanels.get(...), which would throw a
     * NullPointerException on a missing entry.
     */
    public QuestPanel() {

        currentTab = TabType.NONE;
        initBackground();
        initContainer();
        initTitles();
        initCloseButton();
        createTabPanel(TabType.DAILYQUEST);
        createTabPanel(TabType.ACHIEVE);
        buildDailyQuests();
        initAchieveList();
        createTab(TabType.DAILYQUEST, "wx_inventory_tabhighl", "wx_inventory_tabnormal", -210f, 168.0f, "wx_quest_title_quest");
        createTab(TabType.ACHIEVE, "wx_inventory_tabhighl", "wx_inventory_tabnormal", -50f, 168.0f, "wx_quest_title_achie");
    }

    private void initContainer() {
        container = new d();
        // The override of a() closes the panel the same way as the close button and returns true.
        container.a(new f() {
            @Override
            public boolean a() {
                hide();
                return true;
            }
        });
        a(container);
    }

    private void initBackground() {
        background = new BackgroundScene();
        a(background);
        background.a(false);
        background.e(true);
    }

    /**
     * The second background image is added to bg rather than to the container, so its -50 offset
     * is taken relative to bg.
     */
    private c initTitles() {
        c bg = new c(TextureRegistry.findRegion("wx_newcommon_bg1"));
        getContainer().a(bg);
        bg.d(0.0f, 30f);

        c bg2 = new c(TextureRegistry.findRegion("wx_activty_showitem_bg1"));
        bg.a(bg2);
        bg2.d(0.0f, -50f);

        c title = new c(TextureRegistry.findRegion("wx_quest_title"));
        getContainer().a(title);
        title.d(0.0f, 223f);

        return bg;
    }

    private b_2 initCloseButton() {
        closeButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_newcommon_close"), 0.9f,
                new a_2() {

                    @Override
                    public void a(float x, float y) {
                        // The sound plays only when the effect is set; a null effect is skipped
                        // and the panel still closes.
                        if (AssetLoader.closeClickEffect != null) {
                            AssetLoader.closeClickEffect.play();
                        }
                        hide();
                    }
                });
        getContainer().a(closeButton);
        closeButton.d(310f, 226f);
        return closeButton;
    }

    /**
     * Each button is stored under its type so switchTab can find it, and the click handler
     * captures type, so each button switches to its own tab.
     */
    private b_2 createTab(final TabType type, String highlightName, String normalName, float x, float y, String titleName) {
        MailTabButton tab = new MailTabButton(highlightName, normalName, type);
        getContainer().a(tab);
        tab.d(x, y);
        tab.setNormalState();
        tab.a(new a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.tabClickEffect.play();
                switchTab(type);
            }
        });
        tabButtons.put(type, tab);

        c title = new c(TextureRegistry.findRegion(titleName));
        tab.a(title, 100);
        title.a(0.8f);

        return tab;
    }

    public void switchTab(TabType type) {
        QuestListPanel oldPanel = tabPanels.get(currentTab);

        // Reselecting the current tab only shows its list again and leaves the button state
        // untouched. On the first show, currentTab is NONE, so the old-tab lookups return null and
        // only the new tab's button and panel are touched.
        if (currentTab == type) {
            if (oldPanel != null) {
                oldPanel.showList();
            }
        } else {
            MailTabButton tab = tabButtons.get(currentTab);
            if (tab != null) {
                tab.setNormalState();
                // These calls use the opposite signs of the ones made below when a tab becomes
                // current (-10 on the tab, +10 on children 0 and 1).
                tab.d(0.0f, 10.f);
                tab.h(0).d(0.0f, -10.0f);
                tab.h(1).d(0.0f, -10.0f);
            }
            if (oldPanel != null) {
                oldPanel.hideList();
            }

            tab = tabButtons.get(type);
            if (tab != null) {
                tab.setHighlightState();
                tab.d(0.0f, -10.f);
                tab.h(0).d(0.0f, 10.0f);
                tab.h(1).d(0.0f, 10.0f);
            }

            QuestListPanel newPanel = tabPanels.get(type);
            if (newPanel != null) {
                newPanel.showList();
            }

            // Updated last so the lookups above still see the previous tab.
            currentTab = type;
        }
    }

    /**
     * Every panel starts hidden; switchTab shows it later.
     */
    private QuestListPanel createTabPanel(TabType type) {
        QuestListPanel panel = new QuestListPanel();
        getContainer().a(panel.getList());
        panel.shiftLayout();
        tabPanels.put(type, panel);
        panel.hideList();
        return panel;
    }

    /**
     * Rebuilds the daily list from scratch. It clears the items, resets QuestManager's daily
     * count, then adds one QuestData for each GameConfig.coinBankItems entry whose id has a daily
     * task in shopState. Entries without a task are skipped, so the list may be shorter than
     * coinBankItems.
     */
    public void buildDailyQuests() {
        tabPanels.get(TabType.DAILYQUEST).clearItems();
        QuestManager.resetDailyCount();

        for (int i = 0; i < GameConfig.coinBankItems.size(); i++) {
            QuestData questdata = new QuestData();
            ProgressRecord record = GameConfig.coinBankItems.get(i);
            DailyTask dt = GameConfig.shopState.getDailyTask(record.id);
            if (dt != null) {
                questdata.questId = record.id;
                questdata.category = TabType.DAILYQUEST;
                questdata.type = dt.type;
                questdata.reward = dt.reward;
                questdata.target = dt.target;
                // Progress comes from the stored record, while target and rewards come from the
                // task definition.
                questdata.progress = record.value;
                questdata.diamonds = dt.diamonds;
                questdata.gold = dt.gold;
                questdata.hp = dt.hp;
                tabPanels.get(TabType.DAILYQUEST).addItem(questdata);
            }
        }
        com.solbelor.glengine3d.b.a_2.b("build quest item list. reach count :" + QuestManager.getAchieveCount() + " " + QuestManager.getDailyCount());
    }

    /**
     * Refreshes one daily item in place. An id below 10000 is first passed to getDailyTaskId, and
     * a result of 0 keeps the original id; an id of 10000 or more goes straight to the search.
     * Only the first record with a matching id is used, and nothing changes if no record matches
     * or the record has no task.
     */
    public void updateQuestItem(int questId) {
        int id = 0;
        if (questId < 10000) {
            id = GameConfig.shopState.getDailyTaskId(questId);
        }
        if (id != 0) {
            questId = id;
        }
        for (int i = 0; i < GameConfig.coinBankItems.size(); i++) {
            ProgressRecord record = GameConfig.coinBankItems.get(i);
            if (record.id == questId) {
                DailyTask dt = GameConfig.shopState.getDailyTask(record.id);
                QuestData questdata = new QuestData();
                if (dt != null) {
                    questdata.questId = record.id;
                    questdata.category = TabType.DAILYQUEST;
                    questdata.type = dt.type;
                    questdata.reward = dt.reward;
                    questdata.target = dt.target;
                    questdata.progress = record.value;
                    questdata.diamonds = dt.diamonds;
                    questdata.gold = dt.gold;
                    questdata.hp = dt.hp;
                    tabPanels.get(TabType.DAILYQUEST).updateItem(questdata);
                }
                break;
            }
        }
    }

    /**
     * Follows the same steps as buildDailyQuests, but over diamondBankItems and achievement tasks.
     * It also sets the title, and it uses the title of the task named by getNextAchieveId as the
     * description when that task exists; otherwise the description stays unset.
     */
    protected void initAchieveList() {
        tabPanels.get(TabType.ACHIEVE).clearItems();
        QuestManager.resetAchieveCount();
        for (int i = 0; i < GameConfig.diamondBankItems.size(); i++) {
            QuestData questdata = new QuestData();
            ProgressRecord record = GameConfig.diamondBankItems.get(i);
            AchieveTask task = GameConfig.shopState.getAchieveTask(record.id);
            if (task != null) {
                questdata.questId = record.id;
                questdata.category = TabType.ACHIEVE;
                questdata.type = task.type;
                questdata.reward = task.reward;
                questdata.target = task.target;
                questdata.progress = record.value;
                questdata.diamonds = task.diamonds;
                questdata.gold = task.gold;
                questdata.hp = task.hp;
                questdata.title = task.title;
                int newid = GameConfig.shopState.getNextAchieveId(record.id);
                AchieveTask task1 = GameConfig.shopState.getAchieveTask(newid);
                if (task1 != null) {
                    questdata.description = task1.title;
                }
                tabPanels.get(TabType.ACHIEVE).addItem(questdata);
            }
        }
        com.solbelor.glengine3d.b.a_2.b("build AchieveList reach count:" + QuestManager.getAchieveCount() + " " + QuestManager.getDailyCount());
    }

    /**
     * The incoming id is replaced by getNextAchieveId(questId) unless that returns 0, and the
     * record with the resulting id is refreshed. For instance, if getNextAchieveId(7) gave 8, the
     * search looks for record 8; a result of 0 leaves it looking for 7.
     */
    public void updateAchieveItem(int questId) {
        int id = GameConfig.shopState.getNextAchieveId(questId);
        if (id != 0) {
            questId = id;
        }
        for (int i = 0; i < GameConfig.diamondBankItems.size(); i++) {
            ProgressRecord record = GameConfig.diamondBankItems.get(i);
            if (record.id == questId) {
                AchieveTask task = GameConfig.shopState.getAchieveTask(record.id);
                QuestData questdata = new QuestData();
                if (task != null) {
                    questdata.questId = record.id;
                    questdata.category = TabType.ACHIEVE;
                    questdata.type = task.type;
                    questdata.reward = task.reward;
                    questdata.target = task.target;
                    questdata.progress = record.value;
                    questdata.diamonds = task.diamonds;
                    questdata.gold = task.gold;
                    questdata.hp = task.hp;
                    questdata.title = task.title;
                    int newid = GameConfig.shopState.getNextAchieveId(record.id);
                    AchieveTask task1 = GameConfig.shopState.getAchieveTask(newid);
                    if (task1 != null) {
                        questdata.description = task1.title;
                    }
                    // updateItem receives a fresh QuestData filled the same way as in
                    // initAchieveList.
                    tabPanels.get(TabType.ACHIEVE).updateItem(questdata);
                }
                break;
            }
        }
    }

    public void show() {
        h();
        a(true);

        // pop-in scale animation of the panel
        int[] time = { 110, 65, 70, 80, 90 };
        // data holds one more value than time (six against five): it starts at 0.7, peaks at 1.05
        // and ends at 1.0.
        float[] data = { 0.7f, 1.05f, 0.98f, 1.0f, 0.99f, 1.0f };
        com.solbelor.glengine3d.action.ActionManager.f().d(getContainer(), time, data);

        background.a(true);
        background.onShow();

        // The first display picks the daily tab. Later displays call switchTab with the same tab,
        // which only shows its list again.
        if (currentTab == TabType.NONE) {
            switchTab(TabType.DAILYQUEST);
        } else {
            switchTab(currentTab);
        }
    }

    /**
     * Casts every child of each list to QuestItemView, so the lists must hold only that type, and
     * each scan stops at the first submittable item. updateRedPoint is true when either tab has
     * one; for example, a single submittable achievement with no submittable daily quest still
     * gives true.
     */
    public void updateTabPoints() {
        // achieve
        boolean achieveFound = false;
        for (int i = 0; i < tabPanels.get(TabType.ACHIEVE).getList().l(); i++) {
            QuestItemView qi = (QuestItemView) tabPanels.get(TabType.ACHIEVE).getList().h(i);
            if (qi.isSubmittable()) {
                achieveFound = true;
                break;
            }
        }
        EventBus.getInstance().dispatch("updateAchieveTabPoint", achieveFound, TabType.ACHIEVE);

        // quest
        boolean questFound = false;
        for (int i = 0; i < tabPanels.get(TabType.DAILYQUEST).getList().l(); i++) {
            QuestItemView qi = (QuestItemView) tabPanels.get(TabType.DAILYQUEST).getList().h(i);
            if (qi.isSubmittable()) {
                questFound = true;
                break;
            }
        }

        EventBus.getInstance().dispatch("updateQuestTabPoint", questFound, TabType.DAILYQUEST);

        if (!achieveFound && !questFound) {
            EventBus.getInstance().dispatch("updateRedPoint", false);
        } else {
            EventBus.getInstance().dispatch("updateRedPoint", true);
        }
    }

    public void hide() {
        background.a(true);
        a(false);

        // Both lists are hidden, not just the current one, and currentTab is left as it is for the
        // next show().
        tabPanels.get(TabType.DAILYQUEST).hideList();
        tabPanels.get(TabType.ACHIEVE).hideList();
    }

    /**
     * Kept in a field so the same instance passed to addListener can be passed to removeListener.
     */
    private QuestProgressListener questProgressListener = new QuestProgressListener();

    /**
     * Expects args[0] to be an Integer. A positive id refreshes that one daily item, while zero or
     * a negative value rebuilds the whole daily list. The indicators are then recomputed, and the
     * list is shown again only if its panel is visible.
     */
    public class QuestProgressListener implements EventBus.Listener {

        @Override
        public void onEvent(Object... args) {
            int questId = (Integer) args[0];
            if (questId > 0) {
                updateQuestItem(questId);
            } else {
                buildDailyQuests();
            }
            updateTabPoints();

            QuestListPanel listPanel = tabPanels.get(TabType.DAILYQUEST);
            if (listPanel != null && listPanel.isVisible()) {
                listPanel.showList();
            }
        }

    }

    private AchieveProgressListener achieveProgressListener = new AchieveProgressListener();

    public class AchieveProgressListener implements EventBus.Listener {

        /**
         * Same steps as QuestProgressListener but for the achievement list, with initAchieveList
         * as the full rebuild.
         */
        @Override
        public void onEvent(Object... args) {
            int questId = (Integer) args[0];
            if (questId > 0) {
                updateAchieveItem(questId);
            } else {
                initAchieveList();
            }
            updateTabPoints();

            QuestListPanel listPanel = tabPanels.get(TabType.ACHIEVE);
            if (listPanel != null && listPanel.isVisible()) {
                listPanel.showList();
            }
        }

    }

    /**
     * Adds both listeners each time it is called; unregisterListeners removes them using the same
     * event names and instances.
     */
    public void registerListeners() {
        EventBus.getInstance().addListener("QuestProgressUpdate", questProgressListener);
        EventBus.getInstance().addListener("AchieveProgressUpdate", achieveProgressListener);
    }

    public void unregisterListeners() {
        EventBus.getInstance().removeListener("QuestProgressUpdate", questProgressListener);
        EventBus.getInstance().removeListener("AchieveProgressUpdate", achieveProgressListener);

        // Also calls unregisterListeners on every tab button, which registerListeners does not
        // pair with here.
        for (Map.Entry<TabType, MailTabButton> e : tabButtons.entrySet()) {
            e.getValue().unregisterListeners();
        }
    }
}
