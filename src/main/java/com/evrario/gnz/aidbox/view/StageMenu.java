/*
 * Main stage map screen built as a sprite node. It holds a horizontal ScrollPanel of seven
 * TaskMapScene pages, each 854 wide, plus a stage title label, a stats panel (portrait, nickname,
 * power, level) and weapon, science and aid box buttons with red dots. setCountry, scrollToPage
 * and getItemAt move the scroller to a page computed from a level number, and the scroll listener
 * rewrites the title whenever the visible seventh of the scroll range changes. Callers supply
 * click actions through three setters, and registerListeners and unregisterListeners pair EventBus
 * subscriptions that toggle scrolling and refresh the aid box dot and role info.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.level.ChallengeConfig;
import com.evrario.gnz.r.b.level.LevelTable;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.numbers.AnimationUtils2;

public class StageMenu extends c
{
    private int                            currentPage      = 0;
    /**
     * Seven pages, index 0 to 6, each placed at x = index * 854 inside pageScroller; page 3 sits
     * at 2562.
     */
    private TaskMapScene[]                    pages;

    private ScrollPanel                    pageScroller;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel    countryLabel;

    private c                  weaponButton;
    private c                  scienceButton;
    private c                      roleIcon;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel    nickLabel;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel    powerLabel;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel    levelLabel;
    private c                  aidBoxButton;
    private c                  aidBoxRedDot;
    private c                           redDot;

    // sub modules
    private StageSelectScreen                   stageInfo;
    private AidBoxPanel                        aidBoxPanel;

    /**
     * pageIndex holds the level last given to setCountry; countryIndex holds the region code,
     * which the scroll listener multiplies by 42 to rebuild a level number.
     */
    private int                            pageIndex        = 0;
    private int                                      countryIndex;

    private Runnable                            onWeaponClick;
    private Runnable                            onScienceClick;
    private Runnable                            onGridClick;

    /**
     * Created once and kept in fields so unregisterListeners removes the very instances that
     * registerListeners added.
     */
    private DisableScrollHandler                 disableScrollListener     = new DisableScrollHandler();
    private EnableScrollHandler                   enableScrollListener      = new EnableScrollHandler();
    private AidBoxRedPointHandler                 aidBoxListener            = new AidBoxRedPointHandler();
    private RoleInfoHandler                     roleInfoListener          = new RoleInfoHandler();

    public StageMenu()
    {
        // Build order matters: refreshRoleInfo at the end writes roleIcon and the three labels
        // made in createStatsPanel, and aidBoxPanel is created before createAidBoxButton, whose
        // click callback calls aidBoxPanel.show.
        super(TextureRegistry.findRegion("wx_newmainmenu_gb"));
        b(true);
        createPages();
        createTopPanel();
        createStatsPanel();
        createWeaponButton();
        createScienceButton();

        // stageInfo is kept as a separate screen and is not passed to a, unlike aidBoxPanel.
        stageInfo = new StageSelectScreen();
        aidBoxPanel = new AidBoxPanel();
        a(aidBoxPanel);

        createAidBoxButton();

        refreshRoleInfo();
    }

    public void setCountry(Region soldier, int level, boolean locked)
    {
        int lastLevel = GameConfig.stageData.getProgress() - 1;
        // Bump case: a locked level in the last slot of a six-level page (level % 6 == 5), while
        // the last reached level (progress - 1) is a multiple of 6, moves on by one. Level 47 with
        // progress 43 gives lastLevel 42, 42 % 6 == 0, so level becomes 48.
        if (level % 6 == 5 && locked && lastLevel % 6 == 0)
        {
            level += 1;
        }
        // Each region spans 42 levels, six per page: region code 1 and level 50 give (50 - 42) / 6
        // = 1. Results above 6 are clamped to the last page.
        int page = (level - soldier.getCode() * 42) / 6;
        page = page > 6 ? 6 : page;
        pageIndex = level;
        countryIndex = soldier.getCode();
        com.solbelor.glengine3d.b.a_2.b(" country init. index " + level + " move:" + (int) (-pages[0].t() - page * 854));
        // Offset starts from pages[0].t() and adds one 854 step per page; page 1 asks for
        // -pages[0].t() - 854.
        pageScroller.moveBy(-pages[0].t() - page * 854, 0);
        pageScroller.stop();
        for (int index = 0; index < pages.length; index++)
        {
            // Every page gets the same region code and lock flag, with its own index.
            pages[index].setStage(soldier.getCode(), index, locked);
        }
        updateCountryLabel(level);
        // Runs on every call: scrolling is switched off while the tutorial waits for base, and
        // switched back on otherwise.
        if (TutorialManager.isWaitingForBase())
        {
            pageScroller.setEnabled(false);
        }
        else
        {
            pageScroller.setEnabled(true);
        }
    }

    /**
     * Uses the same offset rule as setCountry, but the page is not clamped and the title is not
     * updated; it ends by recomputing the science red dot.
     */
    public void scrollToPage(int page)
    {
        pageScroller.stop();
        pageScroller.moveBy(-pages[0].t() - page * 854, 0);
        refreshRedDot();
    }

    private void updateCountryLabel(int level)
    {
        String title = LevelTable.getStageTitle(level);
        countryLabel.a(title);
    }

    public void onStageEntered(com.solbelor.glengine3d.d.j.a.d renderGroup)
    {
        pageScroller.d(true);

        // show stage info
        stageInfo.show(BattleEvents.getLevel());
    }

    /**
     * Counts upgradable talent skills among nine ids built as (i / 3 + 1) * 10 + (i % 3 + 1),
     * giving 11 to 13, 21 to 23 and 31 to 33; i = 4 gives 20 + 2 = 22. redDot is passed true when
     * at least one of them is upgradable, false otherwise.
     */
    public void refreshRedDot()
    {
        pageScroller.d(true);
        com.solbelor.glengine3d.d.g.b.c = false;
        int num = 0;
        for (int i = 0; i <= 8; i++)
        {
            int id = (i / 3 + 1) * 10 + (i % 3 + 1);
            if (GameConfig.talents.getSkill(id).isUpgradable())
            {
                num++;
            }
        }
        if (num != 0)
        {
            redDot.a(true);
        }
        else
        {
            redDot.a(false);
        }
    }

    private void createTopPanel()
    {
        c panelBackground = new c(TextureRegistry.findRegion("wx_stagenew_panel"));
        a(panelBackground);
        panelBackground.d(-369, 160);

        countryLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        a(countryLabel);
        countryLabel.d(-409, 160 - 14);
    }

    private void createPages()
    {
        pages = new TaskMapScene[7];

        pageScroller = new ScrollPanel();
        // The 854 by 480 pair matches the 854 step used for every page offset.
        pageScroller.a(854.0f, 480.0f);
        pageScroller.setSnapEnabled(false);
        pageScroller.setBounded(true);
        pageScroller.setVertical(false);
        for (int i = 0; i < 7; i++)
        {
            TaskMapScene node = new TaskMapScene(0, i);
            pageScroller.addChild(node);
            pages[i] = node;
            node.d(i * 854, 0);
        }
        a(pageScroller);
        pageScroller.d(0, 0);
        currentPage = 0;
        pageScroller.setListener(new ScrollPanel.Listener()
        {
            // Starts at -1 so the first onScroll always differs and updates the title.
            private int lastSegment = -1;

            @Override
            public void onScroll()
            {
                // The scroll ratio is split into seven segments: a ratio of 1.0 gives 7 and is
                // clamped to 6, and 0.5 gives 3. Region index 2 with segment 3 then asks for the
                // title of level 2 * 42 + 3 * 6 = 102.
                int segment = Math.min(6, (int)(pageScroller.getScrollRatio() * 7));
                if (segment != lastSegment)
                {
                    updateCountryLabel(countryIndex * 42 + segment * 6);
                    lastSegment = segment;
                }
            }
        });
    }

    /**
     * Level 50 maps to 50 % 42 = 8, page 8 / 6 = 1, slot 50 % 6 = 2. Any non-negative level yields
     * page 0 to 6, since level % 42 is at most 41. The scroller is moved to that page before the
     * node is returned.
     */
    public TaskPointView getItemAt(int level)
    {
        int page = (level % 42) / 6;
        pageScroller.moveBy(-pages[0].t() - page * 854, 0);
        return pages[page].getRoleNode(level % 6);
    }

    protected void createStatsPanel()
    {
        c statsBackground = new c(TextureRegistry.findRegion("wx_stagenew_panel2"));
        a(statsBackground);
        statsBackground.d(288, 155);
        statsBackground.b(true);

        c grid = new c(TextureRegistry.findRegion("wx_stagenew_gridback"));
        statsBackground.a(grid);
        grid.d(98, 0);
        roleIcon = new c();
        grid.a(roleIcon);
        roleIcon.d(0, 0);

        // Grid clicks run onGridClick only when a caller has set it.
        grid.a(new com.solbelor.glengine3d.d.d.a.a_2()
        {
            public void a(float curx, float cury)
            {
                if (onGridClick != null)
                {
                    onGridClick.run();
                }
            };
        });

        nickLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        nickLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Right);
        statsBackground.a(nickLabel);
        nickLabel.d(58, 1);

        powerLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        powerLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Right);
        powerLabel.b(0.8f);
        statsBackground.a(powerLabel);
        powerLabel.d(58, -16);

        levelLabel =  new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        levelLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Right);
        levelLabel.b(0.8f);
        statsBackground.a(levelLabel);
        levelLabel.d(58, -33);
    }
    /**
     * Called from the constructor and from RoleInfoHandler on roleInfoUpdate. GameSession.nickname
     * must be non-null here, because the log line calls length() on it. Labels get the nickname
     * with 400, the computed talent power with 135 and the wallet level with 115.
     */
    public void refreshRoleInfo()
    {
        String gradeName = GameConfig.payment.getCurrent().getPortrait();
        // The current payment grade's portrait string is used as the texture region name.
        roleIcon.b(TextureRegistry.findRegion(gradeName));
        // decorate labels
        com.solbelor.glengine3d.b.a_2.b("rushRoleInfo ready nick:" + GameSession.nickname + " size:" + GameSession.nickname.length());
        nickLabel.a(GameSession.nickname, 400);

        powerLabel.a("战斗力:" + GameConfig.computeTalentPower(), 135);
        levelLabel.a("Lv " + GameConfig.wallet.getLevel(), 115);
    }

    private void createWeaponButton()
    {
        weaponButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_stagenew_weapon"), 1.2f,
                new com.solbelor.glengine3d.d.d.a.a_2()
                {
                    public void a(float curx, float cury)
                    {
                        // Weapon uses openSound, while science and aid box use clickSound.
                        AssetLoader.openSound.play();
                        if (onWeaponClick != null)
                        {
                            onWeaponClick.run();
                        }
                    };
                });
        a(weaponButton);
        weaponButton.e(true);
        weaponButton.d(-369, -200);
    }

    private void createScienceButton()
    {
        scienceButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_stagenew_science"),
                1.2f, new com.solbelor.glengine3d.d.d.a.a_2()
                {
                    public void a(float curx, float cury)
                    {
                        AssetLoader.clickSound.play();
                        if (onScienceClick != null)
                        {
                            onScienceClick.run();
                        }
                    };
                });
        a(scienceButton);
        scienceButton.e(true);
        scienceButton.d(368, -200);

        // redDot is passed to a on this menu rather than on scienceButton, unlike aidBoxRedDot,
        // which goes under aidBoxButton; only refreshRedDot toggles it afterwards.
        redDot = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
        a(redDot);
        redDot.d(333, -180);
    }

    private void createAidBoxButton()
    {
        aidBoxButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_stagenew_aidbox"),
                1.2f, new com.solbelor.glengine3d.d.d.a.a_2()
                {
                    public void a(float curx, float cury)
                    {
                        AssetLoader.clickSound.play();
                        aidBoxPanel.show();
                    };
                });
        a(aidBoxButton);
        aidBoxButton.e(true);
        aidBoxButton.d(373, -80);

        aidBoxRedDot = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
        aidBoxButton.a(aidBoxRedDot);
        aidBoxRedDot.d(22, 22);
        // Sets the starting state; later changes come only from AidBoxRedPointHandler on
        // EventOpenAidBox.
        updateAidBoxRedPoint();
    }

    private void updateAidBoxRedPoint()
    {
        if (ChallengeConfig.getInstance().isChallengeAvailable())
        {
            aidBoxRedDot.a(true);
        }
        else
        {
            aidBoxRedDot.a(false);
        }
    }

    /**
     * May be set at any time; with a null callback a click plays its sound and does nothing more.
     */
    public void setOnWeaponClick(Runnable onclick)
    {
        this.onWeaponClick = onclick;
    }

    public void setOnScienceClick(Runnable onclick)
    {
        this.onScienceClick = onclick;
    }

    public void setOnGridClick(Runnable onclick)
    {
        this.onGridClick = onclick;
    }

    /**
     * After the inherited j runs, stageInfo.close is called as well.
     */
    @Override
    public void j()
    {
        super.j();
        stageInfo.close();
    }

    /**
     * Subscribed to EventStageDialogShow and passes false to pageScroller.b; EnableScrollHandler
     * passes true on EventStageDialogHide.
     */
    public class DisableScrollHandler implements EventBus.Listener
    {
        @Override
        public void onEvent(Object... args)
        {
            pageScroller.b(false);
        }
    }

    public class EnableScrollHandler implements EventBus.Listener
    {
        @Override
        public void onEvent(Object... args)
        {
            pageScroller.b(true);
        }
    }

    public class AidBoxRedPointHandler implements EventBus.Listener
    {
        @Override
        public void onEvent(Object... args)
        {
            updateAidBoxRedPoint();
        }
    }

    public class RoleInfoHandler implements EventBus.Listener
    {
        @Override
        public void onEvent(Object... args)
        {
            refreshRoleInfo();
        }
    }

    /**
     * Must be balanced by unregisterListeners using the same four event names. It also calls
     * stageInfo.pause and registers the aid box panel's own listener.
     */
    protected void registerListeners()
    {
        EventBus.getInstance().addListener("EventStageDialogShow", disableScrollListener);
        EventBus.getInstance().addListener("EventStageDialogHide", enableScrollListener);
        EventBus.getInstance().addListener("roleInfoUpdate", roleInfoListener);
        EventBus.getInstance().addListener("EventOpenAidBox", aidBoxListener);
        
        stageInfo.pause();
        aidBoxPanel.registerListener();
    }

    /**
     * Mirror of registerListeners: removes the four subscriptions, calls stageInfo.resume, and
     * unregisters the aid box panel's listener.
     */
    protected void unregisterListeners()
    {
        EventBus.getInstance().removeListener("EventStageDialogShow", disableScrollListener);
        EventBus.getInstance().removeListener("EventStageDialogHide", enableScrollListener);
        EventBus.getInstance().removeListener("roleInfoUpdate", roleInfoListener);
        EventBus.getInstance().removeListener("EventOpenAidBox", aidBoxListener);
        
        stageInfo.resume();
        aidBoxPanel.unregisterListener();
    }
}
