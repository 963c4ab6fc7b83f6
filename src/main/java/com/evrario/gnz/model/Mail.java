/*
 * Holds one mail item. readFromJson reads type, id, time, sender, two item id/count pairs and
 * content, then mirrors them into the second set of fields.
 */
package com.evrario.gnz.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Mail {
    public int type;
    public int sendTime;
    public int mailId;
    public String senderName;
    public String content;
    public int itemId1;
    public int itemCount1;
    public int itemId2;
    public int itemCount2;
    // The same values under the names the lobby's mail list reads: the sender's openid, the
    // text, the send time and the two rewards.
    public String openId;
    public String text;
    public int time;
    public int rewardType;
    public int rewardCount;
    public int rewardId;
    public int rewardValue;

    /**
     * Every key is required: org.json's getInt and getString throw JSONException on a missing or
     * mistyped key. Because the mirror copies come last, a failed parse leaves them untouched.
     */
    public void readFromJson(JSONObject json) throws JSONException {
        type = json.getInt("type");
        mailId = json.getInt("id");
        sendTime = json.getInt("time");
        senderName = json.getString("sender");
        itemId1 = json.getInt("itemId1");
        itemCount1 = json.getInt("itemCount1");
        itemId2 = json.getInt("itemId2");
        itemCount2 = json.getInt("itemCount2");
        content = json.getString("content");
        openId = senderName;
        text = content;
        time = sendTime;
        // itemId1 and itemCount1 become rewardType and rewardCount, and itemId2 and itemCount2
        // become rewardId and rewardValue.
        rewardType = itemId1;
        rewardCount = itemCount1;
        rewardId = itemId2;
        rewardValue = itemCount2;
    }
}
