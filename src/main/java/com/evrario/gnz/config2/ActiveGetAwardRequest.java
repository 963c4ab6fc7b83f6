/*
 * Claims an activity award from /z/active_get_award and turns the reply into account totals and
 * new bag items. The caller fills ActiveGetAwardParams, whose build() yields the query string that
 * Request.buildUrl appends after the path and '?'. When the reply arrives, parse hands the JSON to
 * a fresh ActiveGetAwardResponse, which reads the ret code through Response.parse and then the
 * body. Unlike the other requests in this package, the query here is made only from the
 * credentials passed to the constructor, not from GameSession.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveGetAwardRequest extends Request {
    @Override
    public String getPath() {
        return "/z/active_get_award";
    }

    /**
     * The response field is set only after parsing finishes, so a JSONException leaves any earlier
     * response in place.
     */
    @Override
    public void parse(JSONObject src) throws JSONException {
        ActiveGetAwardResponse activeGetAwardResponse = new ActiveGetAwardResponse();
        activeGetAwardResponse.parse(src);
        response = activeGetAwardResponse;
    }

    /**
     * Holds the player's credentials and the award type, all supplied by the caller rather than
     * read from GameSession.
     */
    public static class ActiveGetAwardParams implements ParamBuilder {
        private String openid = null;
        private String openkey = null;
        private String pf = null;
        private String sig = null;
        private String pfkey = null;
        private String payToken = null;
        private String sessionKey = null;
        private int type = 0;

        public ActiveGetAwardParams(String openid, String openkey, String pf, String sig, String pfkey, String payToken,
                                    String sessionKey, int type) {
            this.openid = openid;
            this.openkey = openkey;
            this.pf = pf;
            this.sig = sig;
            this.pfkey = pfkey;
            this.payToken = payToken;
            this.sessionKey = sessionKey;
            this.type = type;
        }

        @Override
        public String build() {
            // Every value goes through UrlEncoder, including type, in a fixed key order; keys use
            // the server's snake_case names such as pay_token and session_key.
            return "openid=" + UrlEncoder.encode(openid) +
                    "&openkey=" + UrlEncoder.encode(openkey) +
                    "&pf=" + UrlEncoder.encode(pf) +
                    "&sig=" + UrlEncoder.encode(sig) +
                    "&pfkey=" + UrlEncoder.encode(pfkey) +
                    "&pay_token=" + UrlEncoder.encode(payToken) +
                    "&session_key=" + UrlEncoder.encode(sessionKey) +
                    "&type=" + UrlEncoder.encode(type);
        }
    }

    public static class ActiveGetAwardResponse extends Response {
        private String openid = null;
        private int diamond = 0;
        private int gold = 0;
        private int monthCardEndTime = 0;
        private int monthCardStatus = 0;
        private int type = 0;
        private int isHpPresent = 0;
        private int hp = 0;
        private int newPresentBag = 0;
        private List<SlotEntry> newItems = null;

        public int getDiamond() {
            return diamond;
        }

        public int getGold() {
            return gold;
        }

        public int getMonthCardEndTime() {
            return monthCardEndTime;
        }

        public int getMonthCardStatus() {
            return monthCardStatus;
        }

        public int getIsHpPresent() {
            return isHpPresent;
        }

        public int getHp() {
            return hp;
        }

        public int getNewPresentBag() {
            return newPresentBag;
        }

        public List<SlotEntry> getNewItems() {
            return newItems;
        }

        /**
         * Every key is read with a throwing getter, so a reply lacking any one of them stops
         * parsing with JSONException and leaves the fields after it unread.
         */
        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            openid = jObj.getString("openid");
            diamond = jObj.getInt("diamond");
            gold = jObj.getInt("gold");
            monthCardEndTime = jObj.getInt("month_card_end_time");
            monthCardStatus = jObj.getInt("month_card_status");
            type = jObj.getInt("type");
            isHpPresent = jObj.getInt("is_hp_present");
            hp = jObj.getInt("hp");
            newPresentBag = jObj.getInt("new_present_bag");
            JSONArray newItems_ = jObj.getJSONArray("new_items");
            // A new list is built on each parse; an empty new_items array gives an empty list,
            // while getNewItems returns null until parsing reaches this point.
            newItems = new ArrayList<>();
            for (int i = 0; i < newItems_.length(); ++i) {
                int id = newItems_.getJSONObject(i).getInt("id");
                int count = newItems_.getJSONObject(i).getInt("count");
                int level = newItems_.getJSONObject(i).getInt("level");
                int exp = newItems_.getJSONObject(i).getInt("exp");
                SlotEntry e = new SlotEntry(id, count, level, exp);
                newItems.add(e);
            }
        }
    }
}
