/*
 * Static wrappers that send requests through the RpcClient singleton. Most read the credentials
 * (openId, openKey, platformCode, signature, sessionKey) from GameSession at the moment of the
 * call and pass them ahead of the caller's arguments; the rest forward only their arguments.
 * Results reach the caller's ResultListener, except in changeHero, trainHero and fireAndForget,
 * which supply their own listener. Because credentials are read on each call, a request sent
 * before GameSession.applyProfile carries whatever sessionKey held until then.
 */
package com.evrario.gnz.model;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.hero.skill.HeroType;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.flow.ShareInfo;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.RpcClient;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.config2.BuyItemRequest;
import com.evrario.gnz.config2.ChangeHeroRequest;
import com.evrario.gnz.config2.NewChangeWeaponRequest;
import com.evrario.gnz.config2.WeaponUpgradeRequest;
import com.evrario.gnz.resource.AssetLoader;

public class ServerApi {
    /**
     * The server's answer does not reach the caller: both callbacks only pass a fixed string to
     * a_2.debug, and no session field is updated.
     */
    public static void changeHero(int heroId) {
        ChangeHeroRequest.ChangeHeroParams params = new ChangeHeroRequest.ChangeHeroParams(GameSession.openId,
                GameSession.openKey, GameSession.platformCode,
                GameSession.signature, GameSession.sessionKey, heroId);

        RpcClient.getInstance().changeHero(params, new ResultListener() {
            @Override
            public void onResult(int code, Request request) {
                com.solbelor.glengine3d.b.a_2.debug("Query Abort");
            }

            @Override
            public void onComplete(Request request) {
                com.solbelor.glengine3d.b.a_2.debug("change hero ok");
            }
        });
    }

    /**
     * Sends getConfig with the five credentials and nothing else. fetchList (getMail),
     * fetchSummary (getSystemMsg), fetchDetail (getFriends) and fetchExtra (visitGold) follow the
     * same pattern.
     */
    public static void fetchInfo(ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().getConfig(openId, openKey, pf, sig, sessKey, listener);
    }

    public static void fetchList(ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().getMail(openId, openKey, pf, sig, sessKey, listener);
    }

    public static void fetchSummary(ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().getSystemMsg(openId, openKey, pf, sig, sessKey, listener);
    }

    /**
     * Forwards reqId to getBalance with no credentials.
     */
    public static void sendRequest(int reqId, ResultListener listener) {
        RpcClient.getInstance().getBalance(reqId, listener);
    }

    /**
     * The ShareInfo goes to shareQq unchanged, after the credentials.
     */
    public static void sendPayload(ShareInfo info, ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().shareQq(openId, openKey, pf, sig, sessKey, info,
                listener);
    }

    public static void fetchDetail(ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().getFriends(openId, openKey, pf, sig, sessKey, listener);
    }

    /**
     * arg1 and arg2 go to openMail after the credentials, in that order.
     */
    public static void fetchIdPair(int arg1, int arg2, ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().openMail(openId, openKey, pf, sig, sessKey, arg1,
                arg2, listener);
    }

    /**
     * param is sent to receiveFriendAward after the credentials.
     */
    public static void fetchById(int param, ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().receiveFriendAward(openId, openKey, pf, sig, sessKey, param,
                listener);
    }

    /**
     * Adds a fixed 100 after pageIdx and offset: fetchPageOf100(2, 0, l) calls
     * updateSetting(credentials, 2, 0, 100, l).
     */
    public static void fetchPageOf100(int pageIdx, int offset,
                                      ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().updateSetting(openId, openKey, pf, sig, sessKey, pageIdx,
                offset, 100, listener);
    }

    /**
     * Builds the params object here and sends it through changeWeapon, unlike the fetch
     * wrappers.
     */
    public static void queryByIdPair(int arg1, int arg2, ResultListener listener) {
        NewChangeWeaponRequest.NewChangeWeaponParams params = new NewChangeWeaponRequest.NewChangeWeaponParams(
                GameSession.openId, GameSession.openKey,
                GameSession.platformCode, GameSession.signature,
                GameSession.sessionKey, arg1, arg2);
        RpcClient.getInstance().changeWeapon(params, listener);
    }

    /**
     * Sends idList to getNewCourseInfo without credentials.
     */
    public static void submitIds(int[] idList, ResultListener listener) {
        RpcClient.getInstance().getNewCourseInfo(idList, listener);
    }

    /**
     * The string goes to sendFriendHp after the credentials.
     */
    public static void fetchByName(String param, ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().sendFriendHp(openId, openKey, pf, sig, sessKey, param,
                listener);
    }

    /**
     * Resets AssetLoader.textureM before the request is sent, then passes stamina, streak and
     * coins to buyItem in that order. The caller gets no listener: onComplete applies the outcome
     * to UserStats itself, and onResult does nothing.
     */
    public static void trainHero(int stamina, int streak, int coins) {
        AssetLoader.textureM.reset();
        RpcClient.getInstance().buyItem(GameSession.openId, GameSession.openKey,
                GameSession.platformCode, GameSession.signature,
                GameSession.sessionKey, stamina, streak, coins,
                new ResultListener() {
                    @Override
                    public void onResult(int code, Request request) {
                    }

                    @Override
                    public void onComplete(Request request) {
                        Response response = request.getResponse();
                        int code = response.getCode();
                        // On a non-zero code nothing in UserStats changes; the code is only passed
                        // to a_2.debug.
                        if (code != 0) {
                            com.solbelor.glengine3d.b.a_2.debug("ServerOp failed:" + code + ":Failed");
                        } else {
                            com.solbelor.glengine3d.b.a_2.debug("" + response);
                            // With code 0 the response is cast to BuyItemResponse. Gold, diamond
                            // and hp go to UserStats, and getBuyHpCount goes to setPlayerLevel.
                            BuyItemRequest.BuyItemResponse receipt = (BuyItemRequest.BuyItemResponse) response;
                            UserStats.setCoins(receipt.getGold());
                            UserStats.setDiamonds(receipt.getDiamond());
                            UserStats.setLife(receipt.getHp());
                            UserStats.setPlayerLevel(receipt.getBuyHpCount());
                            // Item 3 unlocks hero type 3. The Hero is looked up before unlockHero
                            // runs, a fixed message dialog is shown, and that same Hero object is
                            // dispatched as a heroTrain event.
                            if (receipt.getItemId() == 3) {
                                HeroType type = HeroType.fromValue(3);
                                Hero hero = GameConfig.payment.getHero(type);
                                DialogManager
                                        .getInstance()
                                        .showMessageDialog(
                                                "\u606d\u559c\u60a8\u89e3\u9501\u4e86\u65B0\u7684\u89d2\u8272");
                                GameConfig.payment.unlockHero(type.getValue());
                                EventBus.getInstance().dispatch("heroTrain",
                                        hero);
                            }
                        }
                    }
                });
    }

    /**
     * Reads GameSession.heroId at call time and sends it to reliveFight after the credentials.
     */
    public static void fetchWithSignature(ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        int heroId = GameSession.heroId;
        RpcClient.getInstance().reliveFight(openId, openKey, pf, sig, sessKey, heroId,
                listener);
    }

    public static void queryByIdList(int reqId, int[] idList, ResultListener listener) {
        // reqId and idList go into the params object unchanged and are sent through
        // upgradeWeapon.
        WeaponUpgradeRequest.WeaponUpgradeParams params = new WeaponUpgradeRequest.WeaponUpgradeParams(
                GameSession.openId, GameSession.openKey,
                GameSession.platformCode, GameSession.signature,
                GameSession.sessionKey, reqId, idList);
        RpcClient.getInstance().upgradeWeapon(params, listener);
    }

    /**
     * The arguments are reordered for finishFight: levelIndex, arg3 and arg4 come first, then
     * GameSession.heroId, then arg2, then arg5 through arg13. For example, submitLevelResult(7, 1,
     * 2, 3, ...) sends 7, 2, 3, heroId, 1, followed by the rest.
     */
    public static void submitLevelResult(int levelIndex, int arg2, int arg3,
                                         int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10,
                                         int arg11, int arg12, int arg13, ResultListener listener) {
        com.solbelor.glengine3d.b.a_2.debug("LevelIndex:" + levelIndex);
        RpcClient.getInstance().finishFight(GameSession.openId, GameSession.openKey,
                GameSession.platformCode, GameSession.signature,
                GameSession.sessionKey, levelIndex, arg3, arg4,
                GameSession.heroId, arg2, arg5, arg6, arg7, arg8, arg9, arg10,
                arg11, arg12, arg13, listener);
    }

    /**
     * arg1 to arg3 and the boolean go to startFight unchanged, after the credentials.
     */
    public static void submitWithFlag(int arg1, int arg2, int arg3, boolean arg4,
                                      ResultListener listener) {
        RpcClient.getInstance().startFight(GameSession.openId, GameSession.openKey,
                GameSession.platformCode, GameSession.signature,
                GameSession.sessionKey, arg1, arg2, arg3, arg4, listener);
    }

    /**
     * finishEndlessFight gets arg1, arg2 and arg3, then the current GameSession.heroId, then arg4
     * and arg5. For example, submitWithSignature(1, 2, 3, 4, 5, l) sends 1, 2, 3, heroId, 4, 5.
     */
    public static void submitWithSignature(int arg1, int arg2, int arg3, int arg4,
                                           int arg5, ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        int heroId = GameSession.heroId;
        RpcClient.getInstance().finishEndlessFight(openId, openKey, pf, sig, sessKey, arg1,
                arg2, arg3, heroId, arg4, arg5, listener);
    }

    public static void fetchExtra(ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String sessKey = GameSession.sessionKey;
        RpcClient.getInstance().visitGold(openId, openKey, pf, sig, sessKey, listener);
    }

    /**
     * All six ints go to reportEvent in order, with no credentials.
     */
    public static void submitSixArgs(int arg1, int arg2, int arg3, int arg4,
                                     int arg5, int arg6, ResultListener listener) {
        RpcClient.getInstance().reportEvent(arg1, arg2, arg3, arg4, arg5, arg6, listener);
    }

    /**
     * getTaskAward gets both ints in order, with no credentials.
     */
    public static void requestPair(int arg1, int arg2, ResultListener listener) {
        RpcClient.getInstance().getTaskAward(arg1, arg2, listener);
    }

    /**
     * heartBeat is sent with a listener whose callbacks are empty, so neither a result nor a
     * failure reaches any caller.
     */
    public static void fireAndForget(int arg) {
        RpcClient.getInstance().heartBeat(arg, new ResultListener() {
            @Override
            public void onResult(int code, Request request) {
            }

            @Override
            public void onComplete(Request request) {
            }
        });
    }

    /**
     * This wrapper and those that follow, up to sendTwoIds, send no credentials; each forwards its
     * arguments in order to a single RpcClient method.
     */
    public static void sendCode(int code, ResultListener listener) {
        RpcClient.getInstance().openBabyAward(code, listener);
    }

    public static void forwardThreeArgs(int arg1, int arg2, int arg3, ResultListener listener) {
        RpcClient.getInstance().startFightClean(arg1, arg2, arg3, listener);
    }

    public static void sendIdOnly(int arg, ResultListener listener) {
        RpcClient.getInstance().advanceWeapon(arg, listener);
    }

    public static void submitSevenArgs(int arg1, int arg2, int arg3, int arg4,
                                       int arg5, int arg6, int arg7, ResultListener listener) {
        RpcClient.getInstance().finishCopy(arg1, arg2, arg3, arg4, arg5, arg6, arg7, listener);
    }

    public static void requestWithId(int arg1, ResultListener listener) {
        RpcClient.getInstance().upgradeSkill(arg1, listener);
    }

    public static void sendTwoIds(int arg1, int arg2, ResultListener listener) {
        RpcClient.getInstance().sellBagItem(arg1, arg2, listener);
    }

    /**
     * Sends the full credential set, including pfKey and payToken, in the order openId, openKey,
     * pf, sig, pfKey, payToken, sessionKey, then heroId, to getActiveLoginAward.
     * fetchWithHeroLevel (getActiveAward) and fetchWithHeroExtra (getActiveLevelAward) use the
     * same order.
     */
    public static void fetchWithHero(int heroId, ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String pfKey = GameSession.pfKey;
        String payToken = GameSession.payToken;
        String sessionKey = GameSession.sessionKey;
        RpcClient.getInstance().getActiveLoginAward(openId, openKey, pf, sig, pfKey, payToken,
                sessionKey, heroId, listener);
    }

    /**
     * randBaby gets both ids in order, with no credentials.
     */
    public static void queryTwoIds(int arg1, int arg2, ResultListener listener) {
        RpcClient.getInstance().randBaby(arg1, arg2, listener);
    }

    /**
     * The string goes to inviteFriendFight with no credentials.
     */
    public static void sendName(String arg1, ResultListener listener) {
        RpcClient.getInstance().inviteFriendFight(arg1, listener);
    }

    public static void fetchWithHeroLevel(int heroId, ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String pfKey = GameSession.pfKey;
        String payToken = GameSession.payToken;
        String sessionKey = GameSession.sessionKey;
        RpcClient.getInstance().getActiveAward(openId, openKey, pf, sig, pfKey, payToken,
                sessionKey, heroId, listener);
    }

    public static void fetchWithHeroExtra(int param, ResultListener listener) {
        String openId = GameSession.openId;
        String openKey = GameSession.openKey;
        String pf = GameSession.platformCode;
        String sig = GameSession.signature;
        String pfKey = GameSession.pfKey;
        String payToken = GameSession.payToken;
        String sessionKey = GameSession.sessionKey;
        RpcClient.getInstance().getActiveLevelAward(openId, openKey, pf, sig, pfKey, payToken,
                sessionKey, param, listener);
    }

    /**
     * Unlike every other wrapper that sends credentials, this one sends no sessionKey and passes
     * pfKey and payToken instead; GameSession.applyProfile is where sessionKey is taken from a
     * user-info response.
     */
    public static void login(ResultListener listener) {
        RpcClient.getInstance().getUserInfo(GameSession.openId, GameSession.openKey,
                GameSession.platformCode, GameSession.signature,
                GameSession.pfKey, GameSession.payToken, listener);
    }

    /**
     * startCopy gets the three ids in order, with no credentials.
     */
    public static void sendThreeIds(int arg1, int arg2, int arg3, ResultListener listener) {
        RpcClient.getInstance().startCopy(arg1, arg2, arg3, listener);
    }

    /**
     * resetLadder receives only the listener.
     */
    public static void fetchAll(ResultListener listener) {
        RpcClient.getInstance().resetLadder(listener);
    }
}
