/*
 * Sells a number of items from one bag slot through /z/sell_bag_item and reads back the gold
 * balance and the bag items the server reports. SellBagItemParams appends the slot index and count
 * to the session query; SellBagItemResponse turns new_items into SlotEntry objects and then reads
 * gold.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellBagItemRequest extends Request {
    @Override
    public String getPath() {
        return "/z/sell_bag_item";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        SellBagItemResponse sellBagItemResponse = new SellBagItemResponse();
        sellBagItemResponse.parse(src);
        response = sellBagItemResponse;
    }

    public static class SellBagItemParams implements ParamBuilder {
        private int bagIndex = 0;
        private int bagItemCount = 0;

        public SellBagItemParams(int bagIndex, int bagItemCount) {
            this.bagIndex = bagIndex;
            this.bagItemCount = bagItemCount;
        }

        @Override
        public String build() {
            // For slot 2 and count 5 this appends "&bagindex=2&bagitemcount=5"; values go out as
            // plain decimals without encoding.
            return GameSession.buildFullQuery() +
                    "&" +
                    "bagindex=" + bagIndex +
                    "&" +
                    "bagitemcount=" + bagItemCount;
        }
    }

    public static class SellBagItemResponse extends Response {
        private int gold = 0;
        private List<SlotEntry> newItems = null;

        public List<SlotEntry> getNewItems() {
            return newItems;
        }

        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            // new_items is read before gold, so a reply missing the array throws before gold is
            // set, leaving getGold at 0.
            JSONArray newItems_ = jObj.getJSONArray("new_items");
            newItems = new ArrayList<SlotEntry>();
            // Each element needs id, count, level and exp; an empty array gives an empty, non-null
            // list.
            for (int i = 0; i < newItems_.length(); ++i) {
                int id = newItems_.getJSONObject(i).getInt("id");
                int count = newItems_.getJSONObject(i).getInt("count");
                int level = newItems_.getJSONObject(i).getInt("level");
                int exp = newItems_.getJSONObject(i).getInt("exp");
                SlotEntry e = new SlotEntry(id, count, level, exp);
                newItems.add(e);
            }
            gold = jObj.getInt("gold");
        }

        public int getGold() {
            return gold;
        }
    }
}
