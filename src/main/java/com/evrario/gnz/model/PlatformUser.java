/*
 * Reads one platform user from JSON (fopenid, nickname, figureurl, level, time and gold), and each
 * key is required because org.json getters throw JSONException on a missing key.
 */
package com.evrario.gnz.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformUser {
    public String openId;
    public String nickname;
    public String figureUrl;
    public int level;
    public long loginTime;
    public int gold;

    public void readFromJson(JSONObject json) throws JSONException {
        openId = json.getString("fopenid");
        nickname = json.getString("nickname");
        figureUrl = json.getString("figureurl");
        level = json.getInt("level");
        loginTime = json.getLong("time");
        gold = json.getInt("gold");
    }
}
