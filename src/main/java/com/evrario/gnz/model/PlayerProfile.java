/*
 * Holds one friend's profile parsed from a JSON object. readFromJson reads a fixed set of required
 * keys, builds newWeapons from the new_weapons array, and then fills herosLevel and lastLoginTime,
 * which fall back to random values when their keys can't be read. A missing required key throws
 * JSONException before the later fields are reached, leaving the object only partly filled.
 */
package com.evrario.gnz.model;

import com.evrario.gnz.numbers.NumberSprites;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerProfile {
    public String openId;
    public String nickname;
    public String figureUrl;
    public int clubLevel;
    public int stars;
    public int vipLevel;
    public int maxEndless;
    public int sendHpStatus;
    public int recvGoldStatus;
    public String weapons;
    public int nowLevelId;
    public int nowHeroId;
    public int nowHeroLevel;
    public int maxIncGold;
    public int maxLiveTime;
    public int no1Count;
    public int no2Count;
    public int no3Count;
    public List<ItemEntry> newWeapons;
    public int herosLevel;
    public long lastLoginTime;
    public int maxEndlessThisWeek;
    public int prevWeekMaxEndless;
    public int scores;
    public boolean isVip;
    public int power;
    public int isInvite;
    public int inviteStatus;

    public void readFromJson(JSONObject friendInfo) throws JSONException {
        openId = friendInfo.getString("openid");
        clubLevel = friendInfo.getInt("clublevel");
        // The nickname passes through NumberSprites.unescapeXml before it is stored; the other
        // strings are kept as sent.
        nickname = NumberSprites.unescapeXml(friendInfo.getString("nickname"));
        figureUrl = friendInfo.getString("figureurl");
        // Only the value 1 counts as VIP, so 0, 2 or any other number gives false.
        isVip = friendInfo.getInt("is_vip") == 1;
        vipLevel = friendInfo.getInt("vip_level");
        maxEndless = friendInfo.getInt("max_endless");
        maxEndlessThisWeek = friendInfo.getInt("max_endless_is_this_week");
        sendHpStatus = friendInfo.getInt("send_hp_status");
        recvGoldStatus = friendInfo.getInt("recv_gold_status");
        weapons = friendInfo.getString("weapons");
        nowLevelId = friendInfo.getInt("now_level_id");
        nowHeroId = friendInfo.getInt("now_heroid");
        nowHeroLevel = friendInfo.getInt("now_herolevel");
        maxIncGold = friendInfo.getInt("max_inc_gold");
        maxLiveTime = friendInfo.getInt("max_live_time");
        no1Count = friendInfo.getInt("no1count");
        no2Count = friendInfo.getInt("no2count");
        no3Count = friendInfo.getInt("no3count");
        prevWeekMaxEndless = friendInfo.getInt("prev_week_max_endless");
        scores = friendInfo.getInt("scores");
        stars = friendInfo.getInt("stars");
        power = friendInfo.getInt("power");
        isInvite = friendInfo.getInt("isinvite");
        inviteStatus = friendInfo.getInt("invite_status");

        // A fresh list is built on each call. Entries with id 0 are skipped and their other keys
        // are never read: [{id:0}, {id:5, count:2, level:1, type:0, exp:0, flag:0}] yields a
        // single ItemEntry for id 5.
        JSONArray newWeaponsJson = friendInfo.getJSONArray("new_weapons");
        newWeapons = new ArrayList<ItemEntry>();
        for (int i = 0; i < newWeaponsJson.length(); ++i) {
            int id = newWeaponsJson.getJSONObject(i).getInt("id");
            if (id != 0) {
                int count = newWeaponsJson.getJSONObject(i).getInt("count");
                int level = newWeaponsJson.getJSONObject(i).getInt("level");
                int type = newWeaponsJson.getJSONObject(i).getInt("type");
                int exp = newWeaponsJson.getJSONObject(i).getInt("exp");
                int flag = newWeaponsJson.getJSONObject(i).getInt("flag");
                ItemEntry weapon = new ItemEntry(id, count, level, type, exp, flag);
                newWeapons.add(weapon);
            }
        }
        // Both optional fields catch any Exception, including JSONException for a missing key. In
        // that case herosLevel gets a random value from 0 to 19.
        Random rand = new Random();
        try {
            herosLevel = friendInfo.getInt("heros_level");
        } catch (Exception e) {
            herosLevel = rand.nextInt(20);
        }
        try {
            lastLoginTime = friendInfo.getLong("last_login_time");
        } catch (Exception e) {
            // 15 * 24 * 3600000 = 1,296,000,000 ms, which is 15 days and still fits in an int, so
            // the fallback is a random moment within the last 15 days.
            lastLoginTime = System.currentTimeMillis() - rand.nextInt(15 * 24 * 3600000);
        }
    }
}
