/*
 * Static entry points that change the player's values in GameConfig.wallet and announce them on
 * the EventBus so listeners can refresh. Most methods write the wallet first and then dispatch a
 * named event carrying the new value. The email-count, reward and reject-status setters only
 * dispatch and store nothing, while setHpLimit, setPlayerLevel and addHpRecoverTime only write and
 * dispatch nothing. Stamina is kept in the wallet's lifeMax field, so the life methods read and
 * write that.
 */
package com.evrario.gnz.r.b.user;

import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.model.GameSession;

public class UserStats {

    public static void showBank(CurrencyType coins) {
        EventBus.getInstance().dispatch("menuShowBank", coins);
    }

    /**
     * Reads, adds and writes back; the event carries getCoins as read after the write.
     */
    public static void addCoins(int coins) {
        GameConfig.wallet.setCoins(GameConfig.wallet
                .getCoins() + coins);
        EventBus.getInstance().dispatch("UserSetCoins",
                GameConfig.wallet.getCoins());
    }

    /**
     * Unlike addCoins and setDiamonds, the event carries the argument as passed rather than the
     * wallet's value read back.
     */
    public static void setCoins(int coins) {
        com.solbelor.glengine3d.b.a_2.log("Coins:" + coins);
        GameConfig.wallet.setCoins(coins);
        EventBus.getInstance().dispatch("UserSetCoins",
                coins);
    }

    public static void addDiamonds(int diamonds) {
        GameConfig.wallet.setDiamonds(GameConfig.wallet.getDiamonds() + diamonds);
        EventBus.getInstance().dispatch("UserSetDiamonds",
                GameConfig.wallet.getDiamonds());
    }

    public static void setDiamonds(int diamonds) {
        GameConfig.wallet.setDiamonds(diamonds);
        EventBus.getInstance().dispatch("UserSetDiamonds",
                GameConfig.wallet.getDiamonds());
    }

    /**
     * Club level goes into the wallet's activity email count, the value Skill.canUpgrade uses to
     * cap the first skill of each row.
     */
    public static void setClubLevel(int clubLevel) {
        GameConfig.wallet.setActivityEmailCount(clubLevel);
        EventBus.getInstance().dispatch("UserSetClubLevel",
                clubLevel);
    }

    /**
     * Club experience is stored in the wallet's reject-hp status field.
     */
    public static void setClubExp(int clubExp) {
        GameConfig.wallet.setRejectHpStatus(clubExp);
        EventBus.getInstance().dispatch("UserSetClubExp",
                clubExp);
    }

    /**
     * This and the event-only setters below leave the wallet unchanged; listeners get the count as
     * the only payload.
     */
    public static void setFriendEmailsCount(int friendEmailsCount) {
        EventBus.getInstance().dispatch("UserSetFriendEmailsCount",
                friendEmailsCount);
    }

    public static void setSystemEmailsCount(int systemEmailsCount) {
        EventBus.getInstance().dispatch("UserSetSystemEmailsCount",
                systemEmailsCount);
    }

    public static void setActivityEmailsCount(int activityEmailsCount) {
        EventBus.getInstance().dispatch("UserSetActivityEmailsCount",
                activityEmailsCount);
    }

    public static void setAllEmailsCount(int allEmailsCount) {
        EventBus.getInstance().dispatch("UserSetAllEmailsCount",
                allEmailsCount);
    }

    public static void setNoFriendCountReward(int noFriendCountReward) {
        EventBus.getInstance().dispatch("UserSetNoFriendCountReward",
                noFriendCountReward);
    }

    public static void setRejectHpStatus(int rejectHpStatus) {
        EventBus.getInstance().dispatch("UserSetRejectHpStatus",
                rejectHpStatus);
    }

    public static void updateEmails() {
        EventBus.getInstance().dispatch("UserUpdateEmails", 1);
    }

    /**
     * A negative amount is dropped only when stamina is already 0; from 2, adding -3 stores -1.
     * The event carries the stamina and the last recovery time.
     */
    public static void addLife(int life) {
        if (GameConfig.wallet.getLifeMax() == 0 && life < 0) {
            return;
        }

        GameConfig.wallet.setLifeMax(GameConfig.wallet.getLifeMax() + life);
        EventBus.getInstance().dispatch("UserSetLife",
                GameConfig.wallet.getLifeMax(), GameConfig.wallet.getHpLastTime());
    }

    /**
     * Returns false without any change in the same case addLife ignores; otherwise it stores life
     * as given and returns true.
     */
    public static boolean setLife(int life) {
        if (life < 0 && GameConfig.wallet.getLifeMax() == 0) {
            return false;
        }

        GameConfig.wallet.setLifeMax(life);
        EventBus.getInstance().dispatch("UserSetLife",
                GameConfig.wallet.getLifeMax(), GameConfig.wallet.getHpLastTime());
        return true;
    }

    /**
     * Same as setLife, except the dispatch gets a trailing false argument.
     */
    public static boolean setLifeSilently(int life) {
        if (life < 0 && GameConfig.wallet.getLifeMax() == 0) {
            return false;
        }

        GameConfig.wallet.setLifeMax(life);
        EventBus.getInstance().dispatch("UserSetLife",
                GameConfig.wallet.getLifeMax(), GameConfig.wallet.getHpLastTime(), false);
        return true;
    }

    /**
     * The new time is GameSession.timeDelta plus secondTime, not the old time plus secondTime; for
     * example, timeDelta 1000 and secondTime 60 store 1060.
     */
    public static void addHpRecoverTime(long secondTime) {
        com.solbelor.glengine3d.b.a_2.log(GameConfig.wallet
                .getHpLastTime() + "HPLastTime");
        long hpLastTime = GameSession.timeDelta + secondTime;
        GameConfig.wallet.setHpLastTime(hpLastTime);
    }

    /**
     * Stores into the wallet's clubLevel field, which UserData.getMaxLife reads, and dispatches no
     * event.
     */
    public static void setHpLimit(int limit) {
        GameConfig.wallet.setClubLevel(limit);
    }

    /**
     * Stores the count of stamina buys that getRemainingHpBuys reads; no event.
     */
    public static void setPlayerLevel(int level) {
        GameConfig.wallet.setSystemEmailCount(level);
    }

    /**
     * Two events fire, coins before diamonds.
     */
    public static void setCoinsAndDiamonds(int coins, int diamonds) {
        setCoins(coins);
        setDiamonds(diamonds);
    }

    /**
     * The text is stored before loading, so it is kept even if loadWeaponData throws. That
     * exception is printed and swallowed, and the update event is dispatched either way.
     */
    public static void setWeaponData(String plistText) {
        GameSession.weaponsText = plistText;
        try {
            GameConfig.missionState.loadWeaponData(GameSession.weaponsText,
                    GameSession.heroLevels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getInstance().dispatch("UserWeaponDataUpdate", plistText);
    }


}
