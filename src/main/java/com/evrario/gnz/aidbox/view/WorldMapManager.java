/*
 * Static entry point for the world map's stage, aid box and sweep flows, shared by callers with no
 * instance. Stage choice and the stage dialog are only announced on the EventBus, while opening an
 * aid box and starting a sweep go through ServerApi and apply the server's reply to UserStats and
 * GameConfig. The sweep result then feeds the battle menu, whose closing Runnable may open the
 * level-up panel. Three dialogs are kept in private static fields, built on the first show and
 * dropped on hide. The mode, levelBonus and the selected region are static state seen by every
 * caller.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.r.activity.reward.ActivityNotifier;
import com.evrario.gnz.config2.FightCleanStartRequest;
import com.evrario.gnz.config2.OpenBabyAwardRequest;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.r.h.sequence.RewardFlyDispatcher;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.weapon2.WeaponController;

import java.util.List;

public class WorldMapManager
{

    /**
     * Starts as world and is public, so any caller may switch it; nothing in this class reads it.
     */
    public static MapMode currentMode = MapMode.world;
    /**
     * Written by refreshRoleInfo before its request is sent and read again inside the response
     * callbacks, so the value used there is whatever was stored last when the reply arrives.
     */
    public static int levelBonus = 0;
    public static int baseLevel = 1;
    public static boolean loading = false;

    /**
     * The index is passed on boxed as given and may be null; the stage choice sound plays right
     * after the event is dispatched.
     */
    public static void chooseStageEvent(Integer index, d target)
    {
        EventBus.getInstance().dispatch("eventChooseStage", index, target);
        AssetLoader.chooseStageEffect.play();
    }

    /**
     * Each dialog is built lazily by its show method and set back to null by its hide method, so a
     * show after a hide always builds a new instance.
     */
    private static PurchaseDialog levelDialog = null;
    private static SweepDialog battleMenu = null;
    private static ClubUpDialog buffPanel = null;

    public static void showStageDialog(b_2 target)
    {
        EventBus.getInstance().dispatch("EventStageDialogShow", target);
    }

    public static void hideStageDialog(b_2 target)
    {
        EventBus.getInstance().dispatch("EventStageDialogHide", target);
    }

    /**
     * The request is sent with the box index and the result arrives in onComplete; onResult is
     * empty, so nothing happens there.
     */
    public static void openAidBox(final int index, final Runnable r)
    {
        ServerApi.sendCode(index, new ResultListener()
        {

            @Override
            public void onComplete(Request request)
            {
                Response response = request.getResponse();
                // Only code 0 is handled, and any other code is dropped silently, so r never runs
                // and the box is not marked opened.
                if (response.getCode() == 0)
                {
                    // The cast depends on the server returning this response type for this
                    // request; any other type throws ClassCastException.
                    final OpenBabyAwardRequest.OpenBabyAwardResponse res = (OpenBabyAwardRequest.OpenBabyAwardResponse) response;
                    // Diamonds and coins are set to the totals in the reply, not increased; the
                    // increments are used only for the reward animation below.
                    UserStats.setDiamonds(res.getDiamond());
                    UserStats.setCoins(res.getGold());
                    GameConfig.stageData.markAidBoxOpened(index);
                    // r runs right away, before the reward animation and the EventOpenAidBox
                    // event, which are handed to the engine as a Runnable below instead of running
                    // inline.
                    if (r != null)
                    {
                        r.run();
                    }

                    com.solbelor.glengine3d.d.g.d.c().a(new
                               Runnable()
                               {

                                   @Override
                                   public void run()
                                   {
                                       RewardFlyDispatcher.show(res.getGoldInc(), res.getDiamondInc());
                                       EventBus.getInstance().dispatch("EventOpenAidBox", Integer.valueOf(index));

                                   }

                               });

                }

            }

            @Override
            public void onResult(int code, Request request)
            {

            }

        });

    }

    /**
     * The third argument is stored in levelBonus before the request goes out, because the callback
     * and the level-up Runnable both read it from there.
     */
    public static void refreshRoleInfo(int addHp, int costDiamond, int i)
    {
        levelBonus = i;
        ServerApi.forwardThreeArgs(addHp, costDiamond, i, new
                                    ResultListener()
                                    {

                                        @Override
                                        public void onComplete(Request request)
                                        {
                                            Response response = request.getResponse();
                                            if (response.getCode() == 0)
                                            {
                                                FightCleanStartRequest.FightCleanStartResponse res = (FightCleanStartRequest.FightCleanStartResponse) response;
                                                // The old club level and the old life are read from
                                                // the wallet before the UserStats setters below run,
                                                // so they hold the values from before the sweep. For
                                                // example, with wallet life 130 and levelBonus 2,
                                                // hpBase is 130 - 2 * 6 = 118, while hpBase2 is the
                                                // life the server returned.
                                                int oldLevel = GameConfig.wallet.getClubLevel();
                                                int newLevel = res.getClubLevel();
                                                final int hpBase = GameConfig.wallet.getLife() - levelBonus * 6;
                                                final int hpBase2 = res.getHp();
                                                UserStats.setCoins(res.getGold());
                                                UserStats.setLife(res.getHp());
                                                // New items are added to the inventory first, and
                                                // WeaponController is then told with 0 so it can
                                                // react to the change.
                                                GameConfig.inventory.addItems(res.getNewItems());

                                                UserStats.setClubLevel(res.getClubLevel());
                                                UserStats.setClubExp(res.getClubExp());
                                                WeaponController.notifyInventoryUpdate(0);
                                                // The battle menu receives the sweep counts, gold,
                                                // experience and awards, and the Runnable passed
                                                // here runs only when the dialog calls it, not now.
                                                showBattleMenu(res.getCleanTimes(),
                                                               res.getSpare2(),
                                                               res.getIncGold(),
                                                               res.getAllCleanExp(),
                                                               res.getCleanAwards(),
                                                               new
                                                               Runnable()
                                                               {

                                                                   @Override
                                                                   public void run()
                                                                   {
                                                                       // Nothing follows unless the server's club level is
                                                                       // above the level held before the sweep, so the buff
                                                                       // panel and both events appear only on a level-up.
                                                                       if (newLevel > oldLevel)
                                                                       {

                                                                           // Above 100 the base life passed to the panel is
                                                                           // rebuilt from the new life. For example, with
                                                                           // hpBase2 120 and levelBonus 2 it is 120 + 12 = 132.
                                                                           // Otherwise the pre-sweep value hpBase is passed.
                                                                           if (hpBase2 > 100)
                                                                           {
                                                                               showBuffPanel(oldLevel, newLevel, hpBase2 + levelBonus * 6, hpBase2);
                                                                           }
                                                                           else
                                                                           {
                                                                               showBuffPanel(oldLevel, newLevel, hpBase, hpBase2);
                                                                           }

                                                                           EventBus.getInstance().dispatch("roleInfoUpdate");
                                                                           EventBus.getInstance().dispatch(ActivityNotifier.updateLevelAwardEvent);
                                                                       }
                                                                   }

                                                               });

                                            }
                                        }

                                        @Override
                                        public void onResult(int code, Request request)
                                        {

                                        }

                                    })
                                    ;

    }

    /**
     * These are the values currentMode can hold.
     */
    public enum MapMode
    {
        world, weapon, stage, tech, chooseStage
    }

    /**
     * An existing dialog is reused, so a second show call passes new content to the same instance.
     */
    public static void showLevelDialog(String content, int type, int times, Runnable r)
    {
        if (levelDialog == null)
        {
            levelDialog = new PurchaseDialog();
        }
        levelDialog.show(content, type, times, r);
    }

    /**
     * Calling this with no dialog open does nothing.
     */
    public static void hideLevelDialog()
    {
        if (levelDialog != null)
        {
            levelDialog.hide();
            levelDialog = null;
        }
    }

    public static void showBattleMenu(int time, int times, int gold, int xp, List<BattleOption> options, Runnable r)
    {
        if (battleMenu == null)
        {
            battleMenu = new SweepDialog();
        }
        battleMenu.show(time, times, gold, xp, options, r);
    }

    public static void hideBattleMenu()
    {
        if (battleMenu != null)
        {
            battleMenu.hide();
            battleMenu = null;
        }

    }

    public static void showBuffPanel(int level, int maxLevel, int lifeBase, int curLift)
    {
        if (buffPanel == null)
        {
            buffPanel = new ClubUpDialog();
        }
        buffPanel.show(level, maxLevel, lifeBase, curLift);
    }

    public static void hideBuffPanel()
    {
        if (buffPanel != null)
        {
            buffPanel.hide();
            buffPanel = null;
        }
    }

    /**
     * Each of the three hide methods checks for null, so this can be called at any time.
     */
    public static void hideAll()
    {
        hideLevelDialog();
        hideBattleMenu();
        hideBuffPanel();
    }

    /**
     * Holds -1 until set, and the setter accepts any int without checking it.
     */
    private static int selectedRegion = -1;

    public static void setSelectedRegion(int i)
    {
        selectedRegion = i;
    }

    public static int getSelectedRegion()
    {
        return selectedRegion;
    }
}
