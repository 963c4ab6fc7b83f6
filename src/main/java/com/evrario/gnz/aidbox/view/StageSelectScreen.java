/*
 * Builds and drives a modal stage-selection screen for one stage. It holds a header with a close
 * button, a region and "n-k" stage label, a map image, three difficulty rows with sweep and fight
 * buttons, fixed power text, a scrolling drop panel and a friends panel. The constructor builds
 * every node once and then calls close(), so the screen starts hidden. show(stageIndex) hands the
 * screen to TaskScheduler.getUiRoot(), refreshes each section from GameConfig.stageData and resets
 * the borrowed-friend fields in GameConfig. Fight taps check life, ask the server about the
 * selected friend if there is one, and then call startBattle; sweep taps pass the stage and
 * zero-based difficulty to StageStartDialog.
 */
package com.evrario.gnz.aidbox.view;

import android.util.Log;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.hero.skill.HeroType;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.stage.model.StageTable;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.battle.ui.FriendsList;
import com.evrario.gnz.battle.ui.FriendsPanel;
import com.evrario.gnz.flow.BattleSync;
import com.evrario.gnz.flow.RankManager;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.game.view.itemdetails.ItemDetailsManager;
import com.evrario.gnz.scene.mainmenu.FriendInfo;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.config2.InviteFriendFightRequest;
import com.evrario.gnz.model.ItemEntry;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;

import java.util.List;

public class StageSelectScreen {
    /**
     * 场景大小为整个屏幕的大小
     */
    private com.solbelor.glengine3d.d.j.a.a.a_2 screen;
    /**
     * 背景图片
     */
    private c background;
    /**
     * Friends panel whose selected index chooses the friend borrowed for a fight; its list is
     * cleared when a battle starts.
     */
    private FriendsPanel hero;

    /**
     * 当前选择的关卡
     */
    private int stageIndex;
    /**
     * 关卡所属区域
     */
    private c regionText;
    /**
     * Shows the stage as "n-k" and is rewritten by refreshRegionText on every show.
     */
    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel stageNumberText;
    /**
     * One per difficulty row (index 0..2); refreshStages enables them from the stage's star count.
     */
    private c[] sweepButtons, fightButtons;
    /**
     * 每个关卡看以获得的星的数量（可解锁第二关、第三关）
     */
    private c[] starSprites;
    /**
     * Built with a fixed map region and given the stage's own region in refreshMap.
     */
    private c mapSprite;
    /**
     * 扫荡界面
     */
    private StageStartDialog sweepManager = new StageStartDialog();

    /**
     * The UI scene is originally disabled.
     * We enable it when showing the dialog and disable it again after hiding
     * the dialog.
     */
    public StageSelectScreen() {
        // createScreen must run first and buildHeader second, because buildHeader creates
        // background and every later build step adds its nodes to it.
        screen = createScreen();
        buildHeader();
        buildRegionLabels();
        buildMap();
        buildStageButtons();
        buildPowerInfo();
        // buildDropPanel stores dropPanel, which buildDropIcons needs each time refreshStages
        // runs.
        buildDropPanel();
        buildHero();

        // Leaves the screen hidden until show(); close() also writes savedDebugFlag, still false
        // at this point, into the engine's static flag.
        close();
    }

    void pause() {
        hero.registerPowerListener();
    }

    public void resume() {
        hero.unregisterPowerListener();
    }

    public void show(int stageIndex) {
        // Saves the engine's static flag and forces it off while the screen is up; close() writes
        // the saved value back, so every show should be paired with a close.
        savedDebugFlag = com.solbelor.glengine3d.d.g.b.c;
        if (savedDebugFlag) {
            com.solbelor.glengine3d.d.g.b.c = false;
        }

        // The whole index is kept, and the region, chapter and stage number are all derived from
        // it.
        this.stageIndex = stageIndex;
        TaskScheduler.getUiRoot().a(getScreen());
        getScreen().f(427.0F, 240.0F);
        getScreen().a(true);

        // Every refresh reads stageIndex, so it must be set before these calls; refreshStages also
        // rebuilds the drop icons.
        refreshRegionText();
        refreshMap();
        refreshStages();
        refreshHero();

        WorldMapManager.showStageDialog(getScreen());
        // Resets the borrowed-friend state: gold later receives the friend's hero code, the weapon
        // defaults to GUN_101, and selectedIndex -1 means no friend; the fight callback overwrites
        // all three.
        GameConfig.gold=0;
        GameConfig.currentWeapon= GunType.GUN_101;
        GameConfig.selectedIndex=-1;
    }

    public void close() {
        // Restores the flag saved in show(). Called by the back handler, the close button, every
        // sweep and fight tap, and both battle callbacks.
        com.solbelor.glengine3d.d.g.b.c = savedDebugFlag;

        getScreen().a(false);
        getScreen().j();
        WorldMapManager.hideStageDialog(getScreen());
        // Hiding the sweep dialog here means a sweep tap must call close() before it shows the
        // dialog.
        sweepManager.hide();
    }

    private boolean savedDebugFlag;

    public b_2 getScreen() {
        return screen;
    }

    // / Methods for all sections (create screen, header, region, etc.)
    private com.solbelor.glengine3d.d.j.a.a.a_2 createScreen() {
        // Full-screen root sized 854x480; show() passes it 427, 240, which is half of each size.
        com.solbelor.glengine3d.d.j.a.a.a_2 screen = new com.solbelor.glengine3d.d.j.a.a.a_2(854, 480);
        // make it modal
        screen.a(new com.solbelor.glengine3d.d.d.a.b() {
            @Override
            public void a(float x, float y) {
                // do nothing and prevent slide from dialog
            }
        });
        screen.e(true);
        screen.b(0, 0, 0, 0.2f);

        screen.a(new f() {

            @Override
            public boolean a() {
                // Closes the screen whenever the engine invokes this handler.
                close();
                return true;
            }
        });

        return screen;
    }

    // header部分
    private void buildHeader() {
        background = new c(TextureRegistry
		        .findRegion("wx_stage_bg_and_friend"));
        screen.a(background);
        background.d(0, 0);
        background.b(true);

        c headerText = new c(TextureRegistry
		        .findRegion("wx_friend_title"));
        background.a(headerText);
        headerText.d(0, 203);

        // Plays the shared button sound before closing.
        c closeButton = AnimationUtils2.createTouchNodeWithAction(
		        TextureRegistry.findRegion("wx_newcommon_close"), 1.1f,
                new a_2() {
                    @Override
                    public void a(float x, float y) {
                        AssetLoader.buttonSound.a();
                        close();
                    }
                });
        background.a(closeButton);
        closeButton.d(397, 207);
    }

    // "USA" ~ "1-1".
    private void buildRegionLabels() {
        //地区(美国，欧洲，埃及等)
        regionText = new c(TextureRegistry
		        .findRegion("wx_text_usa"));

        stageNumberText = NumberSprites.goldDigitFont();

        background.a(regionText);
        background.a(stageNumberText);

        regionText.d(188, 130);
        stageNumberText.d(238, 130);
    }

    private void refreshRegionText() {
        //每个区域有42个关卡
        int regionId = stageIndex / 42;
        Region region = Region.fromCode(regionId);
        String resourceName;
        // Any region not listed falls back to the USA text.
        switch (region) {
            case USA:
                resourceName = "wx_text_usa";
                break;
            case Europe:
                resourceName = "wx_text_europe";
                break;
            case Egypt:
                resourceName = "wx_egypt_text";
                break;
            default:
                resourceName = "wx_text_usa";
        }
        regionText.b(TextureRegistry.findRegion(resourceName));

        // Display format: "n-k".
        stageNumberText.a((stageIndex % 42
		        + 6)
		        / 6
                        + "-" + (stageIndex % 6 + 1));
    }

    // 中间部分
    private void buildMap() {
        //底图
        mapSprite = new c(
		        TextureRegistry.findRegion("wx_stage_map_egypt_1"));
        background.a(mapSprite);
        mapSprite.d(25, 105);
        // 小地图
        c minimapBackground = new c(
		        TextureRegistry.findRegion("wx_minimap_bg"));
        background.a(minimapBackground);
        minimapBackground.d(25, 105);
    }

    private void refreshMap() {
        // StageTable.getStageName maps the stage index to the map texture's region name.
        mapSprite.b(TextureRegistry.findRegion(StageTable
		        .getStageName(stageIndex)));
    }

    /**
     * @param stageId=1,2,3...
     */
    private void startBattle(final int stageId) {
        // stageId is the 1-based difficulty level passed by the fight buttons, and it is stored as
        // a 0-based wave index.
        BattleEvents.setWaveIndex(stageId - 1);
        // recoverHp receives 1, the next level and stageId, plus two Runnables. The first clears
        // the friend list, closes this screen and starts the Loading scene; the second only
        // closes.
        BattleSync.recoverHp(1, BattleEvents.getLevel() + 1, stageId,
                new Runnable() {

                    @Override
                    public void run() {
                        hero.getFriendsList().clear();
                        close();
                        SceneManager.SceneTransition sceneTransition = new SceneManager.SceneTransition();
                        // The Loading scene is told to continue to the Battle scene, without
                        // blocking.
                        sceneTransition.putParam("scene", SceneManager.SceneType.Battle);
                        sceneTransition.setBlocking(false);
                        SceneManager.getInstance().startScene(SceneManager.SceneType.Loading, sceneTransition);
                    }
                }, new Runnable() {

                    @Override
                    public void run() {
                        close();
                    }
                });
    }

    /**
     * One label each per difficulty row; refreshStages overwrites their text.
     */
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[] powerTexts, dropCountTexts, expTexts;

    private void buildStageButtons() {

        // 扫荡按钮
        sweepButtons = new c[3];
        // 出战按钮
        fightButtons = new c[3];

        starSprites = new c[3];
        powerTexts = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[3];
        dropCountTexts = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[3];
        expTexts = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel[3];

        // Builds three rows for levels 1..3, stacked 70 units apart at y 15, -55 and -125.
        for (int index = 0; index < 3; index++) {
            // Final copy so the button callbacks can use the row's 1-based level.
            final int level = index + 1;
            //第n关(n=1....3) 背景
            c backgroundOfOneStage = new c(
		            TextureRegistry.findRegion("wx_stagediffiitem"));
            background.a(backgroundOfOneStage);
            backgroundOfOneStage.d(158, 15 - index * 70);
            backgroundOfOneStage.b(true);

            //扫荡按钮
            c sweepButton = AnimationUtils2.createTouchNodeWithAction(
		            TextureRegistry.findRegion("wx_sweepbutton"), 1f,
                    new a_2() {
                        @Override
                        public void a(float x, float y) {
                            AssetLoader.buttonSound.a();
                            // close() hides sweepManager, so it must run before show() here or the
                            // sweep dialog would be hidden again at once.
                            close();
                            // The sweep dialog takes the difficulty as 0-based, so level 1 becomes
                            // 0.
                            sweepManager.show(stageIndex, level - 1);
                        }
                    });
            backgroundOfOneStage.a(sweepButton);
            sweepButton.d(68, -6);
            sweepButton.b(0.9f);
            //出战按钮
            c fightButton = AnimationUtils2.createTouchNodeWithAction(
		            TextureRegistry.findRegion("wx_fightingbutton"), 1f,
                    new a_2() {
                        @Override
                        public void a(float x, float y) {
                        	AssetLoader.fightSound.a();
                            // The screen closes before the life check, so it is already gone when
                            // the shortage dialog appears.
                            close();
                            // A fight needs at least 6 life, matching the "消耗体力：6" label; on
                            // confirm the bank opens on the Life currency.
                            if (GameConfig.wallet.getLife() < 6) {
                                DialogManager.getInstance().showMessageDialog("体力值不足，也许我们应该要去商店瞧瞧！", new BaseDialog.Listener() {

                                    @Override
                                    public void onConfirm() {
                                        DialogManager.getInstance().hideMessageDialog();
                                        UserStats.showBank(CurrencyType.Life);
                                    }

                                    @Override
                                    public void onClose() {
                                        DialogManager.getInstance().hideMessageDialog();

                                    }
                                });

                                return;

                            }

                            // -1 means no friend is selected, and the code then skips straight to
                            // startBattle below.
                            int heroPos = hero.getFriendsList()
                                    .getSelectedIndex();

                            if (heroPos != -1) {

                                // Sends the chosen friend's openId through ServerApi.sendName;
                                // only onComplete acts on the reply.
                                ServerApi.sendName(FriendsList.items.get(heroPos)
                                        .getInfo().getOpenId(),

                                        new ResultListener() {
                                            @Override
                                            public void onResult(int code,
                                                                 Request request) {

                                            }

                                            @Override
                                            public void onComplete(
		                                            Request request) {
                                                Response response = request
                                                        .getResponse();
                                                // Any non-zero code ends here and no battle starts.
                                                if (response.getCode() == 0) {
                                                    InviteFriendFightRequest.InviteFriendFightResponse inviteFriendFightResponse = ((InviteFriendFightRequest.InviteFriendFightResponse) response);
                                                    String openid = inviteFriendFightResponse.getFriendOpenId();
                                                    BattleEvents.sendFriendsPowerList(openid);
                                                    //锁定列表中好友的英雄和武器
                                                    for (int i = 0; i < RankManager.allRanks.size(); i++) {
                                                        FriendInfo fInfo = RankManager.allRanks.get(i);
                                                        if (fInfo.getCount().equals(openid)) {

                                                            int ch = RankManager.allRanks.get(i).getCount2();
                                                            GameConfig.gold = ch;
                                                            // Codes 1 to 5 each select a hero; any other code
                                                            // leaves currentHero unchanged, but gold still holds
                                                            // it.
                                                            switch (ch) {
                                                                case 1:
                                                                    GameConfig.currentHero = HeroType.HeroMask;
                                                                    break;
                                                                case 2:
                                                                    GameConfig.currentHero = HeroType.HeroLoli;
                                                                    break;
                                                                case 3:
                                                                    GameConfig.currentHero = HeroType.HeroPolice;
                                                                    break;
                                                                case 4:
                                                                    GameConfig.currentHero = HeroType.HeroMask1;
                                                                    break;
                                                                case 5:
                                                                    GameConfig.currentHero = HeroType.Trainer;
                                                                    break;
                                                            }
                                                            List<ItemEntry> attributesList = RankManager.allRanks.get(i).getAttributes();
                                                            // Records the friend's index within
                                                            // RankManager.allRanks; show() resets it to -1.
                                                            GameConfig.selectedIndex = i;
                                                            int chAtt = -1;
                                                            while (chAtt == -1) {
                                                                // Math.random() is below 1, so chAtt falls in
                                                                // 0..size-1; for example, 4 entries give 0 to 3.
                                                                chAtt = (int) (Math.random() * attributesList.size());
                                                            }
                                                            GameConfig.currentWeapon = GunType.fromId(attributesList.get(chAtt).id);
                                                            GameConfig.pendingMessage = fInfo.getNickname();

                                                            break;

                                                        }
                                                    }


                                                    // Runs even when no ranked friend matched, in which
                                                    // case the defaults set in show() stay in place.
                                                    startBattle(level);

                                                }

                                            }
                                        });

                                return;

                            }

                            startBattle(level);
                        }
                    });

            backgroundOfOneStage.a(fightButton);
            fightButton.d(172, -6);
            fightButton.b(0.9f);

            sweepButtons[index] = sweepButton;
            fightButtons[index] = fightButton;
            //添加难度显示
            String regionName = "wx_stagenew_rank1";
            if (level == 2) {
                regionName = "wx_stagenew_rank2";
            } else if (level == 3) {
                regionName = "wx_stagenew_rank3";
            }
            c imageStar = new c(TextureRegistry.findRegion(regionName));
            backgroundOfOneStage.a(imageStar);
            imageStar.d(-186, 15);

            c imageStar1 = new c(
		            TextureRegistry.findRegion("wx_stagenew_star"));
            backgroundOfOneStage.a(imageStar1);
            imageStar1.d(-186, -18);

            // refreshStages later swaps this star between the lit and dim textures.
            starSprites[index] = imageStar1;

            com.solbelor.glengine3d.scene.node.sprite.text.TextLabel textPower = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));

            // Initial text; refreshStages replaces it with the power from the stage data.
            textPower.a("推荐战力 133");

            backgroundOfOneStage.a(textPower);

            textPower.d(-130, 0);

            powerTexts[index] = textPower;

            c imageStage = new c(TextureRegistry.findRegion("wx_stage_icon"));
            backgroundOfOneStage.a(imageStage);
            imageStage.d(-125, -20);
            com.solbelor.glengine3d.scene.node.sprite.text.TextLabel textDropCount = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));

            backgroundOfOneStage.a(textDropCount);

            textDropCount.d(-110, -35);

            // Stored by row so refreshStages can write the drop count.
            dropCountTexts[index] = textDropCount;

            //经验图标
            final c imageExp = new c(TextureRegistry.findRegion("wx_stagenew_exp"));
            backgroundOfOneStage.a(imageExp);
            imageExp.d(-45, -20);
            //经验数量
            final com.solbelor.glengine3d.scene.node.sprite.text.TextLabel expTextlabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));

            backgroundOfOneStage.a(expTextlabel);

            expTextlabel.d(-20, -35);

            // Stored by row; refreshStages writes 6 + row index here.
            expTexts[index] = expTextlabel;
        }


    }

    //纯粹是显示
    private void buildPowerInfo() {

        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel powerText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));

        // Fixed cost label that matches the life check in the fight handler.
        powerText.a("消耗体力：6");

        background.a(powerText);

        powerText.d(148, 85);

        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel myPowerText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));

        // Power is computed once, when the screen is built, and is not recomputed on show.
        myPowerText.a("我的战斗力：" + GameConfig.computeTalentPower());

        background.a(myPowerText);

        myPowerText.d(148, 58);
    }

    private void buildDropPanel() {
        com.solbelor.glengine3d.scene.node.sprite.text.TextLabel textDropChance = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        textDropChance.a("概率掉落：");
        background.a(textDropChance);
        textDropChance.d(-60, -197);
        ScrollPanel panel = new ScrollPanel();
        background.a(panel);
        panel.a(300, 55);
        panel.d(188, -190);
        panel.b(true);
        panel.g(true);
        panel.k(false);
        panel.h(false);
        panel.i(true);
        panel.a(true);

        // Kept so buildDropIcons can refill the panel on every refresh.
        dropPanel = panel;
    }

    private void buildHero() {
        hero = new FriendsPanel();

        background.a(hero);

        hero.d(-250, -45);
    }

    private void refreshHero() {
        this.hero.refreshFriendsList();
    }

    private ScrollPanel dropPanel;

    // / ============= Drop Icons =============
    private void buildDropIcons() {
        // Called before each refill, since refreshStages rebuilds the icons on every show.
        dropPanel.k();
        // Drop ids always come from entry 0 of the region's list, whatever the difficulty row.
        int[] drops = GameConfig.stageData.getRegion(stageIndex).getZombieCount(0).values;
        Log.e("Size", "" + drops.length);
        for (int i1 = 0; i1 < drops.length; i1++) {

            final ItemData item = GameConfig.getCatalogEntry(drops[i1]);

            // Ids with no catalog entry, or ids of zero or below, get no icon.
            if (item == null || drops[i1] <= 0) {
                continue;
            }
            // Final copy for the tap handler, which opens the item's details.
            final int  itemId= drops[i1];
            c iconBackground = new c(TextureRegistry
                    .findRegion(ItemDetailsManager.getGridImageName(item.getId())));

            c icon = new c(TextureRegistry
                    .findRegion(item.getImageName()));

            iconBackground.b(0.8f);
            iconBackground.a(icon);
            icon.a(0.8f);

            dropPanel.a(iconBackground);

            // x comes from the raw array index, so skipped ids leave gaps; slots 0, 1 and 2 sit at
            // -120, -65 and -10.
            iconBackground.d(i1 * 55 - 120, 0);
            iconBackground.a(new a_2() {
                @Override
                public void a(float x, float y) {
                    ItemDetailsManager.showById(itemId);
                }
            });
        }

        dropPanel.d(true);
    }

    private void refreshStages() {

        // Star count gates each row. With 1 star, row 0 passes true to both buttons and gets the
        // lit star; row 1 passes true only to its fight button, as the next to unlock; row 2
        // passes false to both.
        int starCount = GameConfig.stageData.getStarCount(stageIndex);

        for (int i = 0; i < 3; i++) {
            if (i < starCount) {
                sweepButtons[i].a(true);
                fightButtons[i].a(true);

                starSprites[i].b(TextureRegistry
                        .findRegion("wx_stagenew_star"));
            } else {
                sweepButtons[i].a(false);
                if (i == starCount) {
                    fightButtons[i].a(true);
                } else {
                    fightButtons[i].a(false);
                }

                starSprites[i].b(TextureRegistry
                        .findRegion("wx_stagenew_star2"));
            }

            int power = 0;
            int dropCount = 0;

            // Rows beyond the region's entry count show 0 power and 0 drops; otherwise barrier
            // becomes the power and type becomes the drop count.
            if (GameConfig.stageData.getRegion(stageIndex).getZombieCountSize() > i) {
                power = GameConfig.stageData.getRegion(stageIndex).getZombieCount(i).barrier;
            }
            if (GameConfig.stageData.getRegion(stageIndex).getZombieCountSize() > i) {
                dropCount = GameConfig.stageData.getRegion(stageIndex).getZombieCount(i).type;
            }
            powerTexts[i].a("推荐战力 " + power);

            dropCountTexts[i].a(""+dropCount);
            // Experience shown is 6, 7 and 8 for rows 0, 1 and 2.
            expTexts[i].a("" + (6 + i));

        }

        // Refills the drop panel after the rows are updated.
        buildDropIcons();
    }
}
