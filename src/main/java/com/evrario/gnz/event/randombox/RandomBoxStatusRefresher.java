/*
 * Asks the server about a pair of ids and, on success, copies the returned items, diamond total
 * and two task lists into shared static game state. It then announces the change on the event bus
 * under refreshKey, refreshes the weapon and quest code, and last hands the returned item ids to
 * an optional callback.
 */
package com.evrario.gnz.event.randombox;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.quest.QuestManager;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.weapon2.WeaponController;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.config2.RandBabyRequest;

public class RandomBoxStatusRefresher {

    /**
     * Event name used by the success path; listeners must register with exactly this string to
     * hear a refresh.
     */
    public static String refreshKey = "EventRandomBoxStatusRefresh";

    public static void refreshStatus(final int id1, final int id2, final TreasureBoxDialog.DrawCallback callback)
    {
        ServerApi.queryTwoIds(id1, id2, new ResultListener(){

            @Override
            public void onComplete(Request request) {
                Response response = request.getResponse();
                // Only a zero code is handled; any other code leaves all state untouched and the
                // callback is never called, so a caller waiting on it hears nothing on failure.
                if(response.getCode() == 0)
                {
                    RandBabyRequest.RandBabyResponse res = (RandBabyRequest.RandBabyResponse) response;
                    GameConfig.inventory.addItems(res.getNewItems());
                    UserStats.setDiamonds(res.getDiamond());
                    GameConfig.coinBankItems = res.getTodayTasks();
                    GameConfig.diamondBankItems = res.getAchieveTasks();
                    // Dispatch comes after the static fields and diamond total are written, so a
                    // listener that reads them sees the response's values.
                    EventBus.getInstance().dispatch(refreshKey, TreasureBoxDialog.countReadyBoxes());
                    WeaponController.notifyInventoryUpdate(0);
                    QuestManager.sendQuestProgress(0, 0);
                    QuestManager.sendAchieveProgress(0, 0);
                    if(callback != null)
                    {
                        callback.onResult(res.getItemIds());
                    }
                }

            }

            @Override
            public void onResult(int code, Request request) {
            }});
    }

}
