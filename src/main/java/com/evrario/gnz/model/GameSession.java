/*
 * Holds the signed-in player's state in static fields shared by the whole program. setAuth stores
 * the platform credentials, and applyProfile copies a user-info response into the profile,
 * currency, time and ranking fields, then hands tutorial data to TutorialManager. buildQuery and
 * buildFullQuery URL-encode those credentials into query strings. sessionKey is assigned only in
 * applyProfile, so a query built before a profile is applied carries whatever that field held
 * until then. Currency values live in SecureInt holders, written with setValue and read back with
 * getValue.
 */
package com.evrario.gnz.model;

import com.evrario.gnz.r.b.level.StageData;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.config2.GetUserInfoRequest;
import com.evrario.gnz.config2.VisitGoldRequest;
import com.evrario.gnz.secure.SecureInt;

import java.util.ArrayList;
import java.util.List;

public class GameSession {

    /**
     * applyProfile replaces this list with the one from getFriendAward rather than refilling it,
     * so a reference taken earlier keeps pointing at the old list.
     */
    public static List<Integer> friendRequests = new ArrayList<Integer>();

    public static List<Integer> ownedItems = new ArrayList<Integer>();

    public static String openId;
    public static String openKey;
    public static String platformCode;
    public static String pfKey;
    public static String payToken;
    public static String sessionKey;
    public static String signature;

    public static String nickname;
    public static int clubLevel;
    public static String figureUrl;

    public static boolean isVip;
    public static int heroId;
    public static int sendHpStatus;
    public static int levelCount;
    /**
     * Written in applyProfile through setValue and read with getValue, because SecureInt keeps the
     * number split across two fields instead of as a plain int.
     */
    public static SecureInt coins = new SecureInt();
    public static SecureInt hpValue = new SecureInt();
    public static SecureInt energyValue = new SecureInt();
    public static SecureInt gems = new SecureInt();

    public static long lastPlayTime;

    public static String weaponsText;
    public static int[] heroLevels;
    public static String heroesText;

    public static long lastLoginTime;
    public static long serverTime;
    /**
     * The local clock minus the server's time at login, in milliseconds, set in applyProfile; it
     * is positive when the device clock runs ahead of the server.
     */
    public static long timeDelta;
    public static long loginTimestamp;

    public static String joinedNotes = "";

    public static int weeklyCount;

    public static int pendingCount;

    public static int inviteCount;

    public static int vipRank;

    public static int rankScore;

    public static int rankBonus;

    public static int rankTotal;

    public static List<String> friendNames = new ArrayList<String>();

    public static List<List<StageData>> itemGroups = new ArrayList<List<StageData>>();

    public static List<Integer> friendIds;

    public static List<Integer> rewardIds;

    public static int userCoins;

    public static int clubCount;

    /**
     * Emits openid, openkey, pf, sig and session_key in that order, each URL-encoded;
     * buildFullQuery is the same string with pfkey and pay_token inserted before session_key.
     */
    public static String buildQuery() {
        return "openid=" + UrlEncoder.encode(openId) + "&openkey=" + UrlEncoder.encode(openKey)
                + "&pf=" + UrlEncoder.encode(platformCode)
                + "&sig=" + UrlEncoder.encode(signature)
                + "&session_key=" + UrlEncoder.encode(sessionKey);
    }

    public static String buildFullQuery() {
        return "openid=" + UrlEncoder.encode(openId) + "&openkey=" + UrlEncoder.encode(openKey)
                + "&pf=" + UrlEncoder.encode(platformCode)
                + "&sig=" + UrlEncoder.encode(signature)
                + "&pfkey=" + UrlEncoder.encode(pfKey)
                + "&pay_token=" + UrlEncoder.encode(payToken)
                + "&session_key=" + UrlEncoder.encode(sessionKey);
    }

    /**
     * All five credentials are replaced together and signature is reset, so whatever signature
     * held before is dropped on every call.
     */
    public static void setAuth(String openid, String openkey, String pf, String key, String token) {
        openId = openid;
        openKey = openkey;
        platformCode = pf;
        pfKey = key;
        payToken = token;
        signature = "";
    }

    /**
     * The response's contents are not read; the only effect is that pendingCount goes back to
     * zero.
     */
    public static void applyVisitGold(VisitGoldRequest.VisitGoldResponse response) {
        pendingCount = 0;
    }

    /**
     * Copies the response field by field, and several targets differ in name from the getter they
     * read (clubLevel from getGender, coins from getReservedInt, heroId from getReservedCount), so
     * trace a field through these assignments rather than by its name.
     */
    public static void applyProfile(GetUserInfoRequest.UserInfoResponse userInfo) {
        sessionKey = (userInfo.getSessionKey());
        nickname = userInfo.getNickname();
        clubLevel = userInfo.getGender();
        figureUrl = userInfo.getFigureUrl();
        isVip = userInfo.getIsVip() == 1;
        sendHpStatus = userInfo.getVipLevel();
        coins.setValue(userInfo.getReservedInt());
        gems.setValue(userInfo.getMailCount());
        weaponsText = userInfo.getWeapons();
        heroLevels = userInfo.getUsingWeapons();
        heroesText = userInfo.getExtraText();
        heroId = userInfo.getReservedCount();
        lastLoginTime = userInfo.getReservedLongA();
        serverTime = userInfo.getReservedLongB();
        friendNames = userInfo.getExtraList();
        clubCount = userInfo.getLoginNowCount();
        inviteCount = userInfo.getIsRejectHp();
        loginTimestamp = userInfo.getServerNowTime();
        // Example: a local clock of 10,500 ms and a server time of 10,000 ms give timeDelta 500;
        // the debug call below then gets 500 / 1000 = 0, because integer division truncates.
        timeDelta = System.currentTimeMillis() - loginTimestamp;
        com.solbelor.glengine3d.b.a_2.debug("Delta time:" + timeDelta / 1000);
        lastPlayTime = userInfo.getLoginAwardTime();
        friendRequests = userInfo.getFriendAward();
        levelCount = userInfo.getNowLevelId();
        vipRank = userInfo.getSelfInfo();
        rankScore = userInfo.getDifficulty();
        friendIds = userInfo.getLevels();
        weeklyCount = userInfo.getLevelsScores();
        userCoins = userInfo.getIsCourse();
        rewardIds = userInfo.getStars();
        rankBonus = userInfo.getAllStars();
        rankTotal = userInfo.getRankTotal();

        // The tutorial calls come after every session field has been assigned, and initSteps runs
        // before setAllStars receives getNewCourseInfo.
        TutorialManager.initSteps();
        TutorialManager.setAllStars(userInfo.getNewCourseInfo());
    }
}
