/*
 * Requests repeated clean runs of a level through /z/fight_clean_start and collects the award of
 * each run. FightCleanStartParams appends level, star rating and run count to the session query
 * from GameSession. The reply is parsed into totals such as gold, hp and club level and
 * experience, one BattleOption per run from clean_award2, and a SlotEntry list from new_items.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import com.evrario.gnz.aidbox.view.BattleOption;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FightCleanStartRequest extends Request {
    @Override
    public String getPath() {
        return "/z/fight_clean_start";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        FightCleanStartResponse fightCleanStartResponse = new FightCleanStartResponse();
        fightCleanStartResponse.parse(src);
        response = fightCleanStartResponse;
    }

    public static class FightCleanStartParams implements ParamBuilder {
        private int levelId = 0;
        private int star = 0;
        private int times = 0;

        public FightCleanStartParams(int levelId, int star, int times) {
            this.levelId = levelId;
            this.star = star;
            this.times = times;
        }

        @Override
        public String build() {
            // levelid, star and times follow the session query as plain decimals, for example
            // "&levelid=5&star=3&times=10".
            return GameSession.buildFullQuery() +
                    "&" +
                    "levelid=" + levelId +
                    "&" +
                    "star=" + star +
                    "&" +
                    "times=" + times;
        }
    }

    public static class FightCleanStartResponse extends Response {
        private int hp = 0;
        private int gold = 0;
        private int spare = 0;
        private int clubLevel = 0;
        private int clubExp = 0;
        private int incGold = 0;
        private int allCleanExp = 0;
        private int spare2 = 0;
        private int cleanTimes = 0;
        private List<BattleOption> cleanAwards = null;
        private List<SlotEntry> newItems = null;

        public int getHp() {
            return hp;
        }

        public int getGold() {
            return gold;
        }

        public int getIncGold() {
            return incGold;
        }

        public int getClubLevel() {
            return clubLevel;
        }

        public int getClubExp() {
            return clubExp;
        }

        public int getAllCleanExp() {
            return allCleanExp;
        }

        public int getSpare2() {
            return spare2;
        }

        public int getCleanTimes() {
            return cleanTimes;
        }

        public List<BattleOption> getCleanAwards() {
            return cleanAwards;
        }

        public List<SlotEntry> getNewItems() {
            return newItems;
        }

        /**
         * Totals come first, then the two arrays; all keys are mandatory, so any missing one
         * throws JSONException before later values are read.
         */
        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            gold = jObj.getInt("gold");
            hp = jObj.getInt("hp");
            clubLevel = jObj.getInt("clublevel");
            clubExp = jObj.getInt("clubexp");
            incGold = jObj.getInt("incgold");
            allCleanExp = jObj.getInt("all_clean_exp");
            cleanTimes = jObj.getInt("clean_times");
            // These locals carry each award entry's values into its BattleOption; the local
            // clubExp hides the field of the same name, so the field keeps the top-level clubexp.
            int goldInc = 0;
            int clubExp = 0;
            JSONArray cleanAwards_ = jObj.getJSONArray("clean_award2");
            cleanAwards = new ArrayList<BattleOption>();
            for (int i = 0; i < cleanAwards_.length(); ++i) {
                goldInc = cleanAwards_.getJSONObject(i).getInt("goldinc");
                clubExp = cleanAwards_.getJSONObject(i).getInt("one_clean_exp");
                int itemCount = cleanAwards_.getJSONObject(i).getInt("itemcount");
                // Item ids are read from keys itemid1, itemid2 and so on up to itemcount into a
                // ten-slot array, so itemcount must stay at 10 or below; unused slots remain 0.
                // For itemcount 2 the array starts with the values of itemid1 and itemid2.
                int[] item = new int[10];
                for (int j = 0; j < itemCount; ++j) {
                    item[j] = cleanAwards_.getJSONObject(i).getInt("itemid" + (j + 1));
                }
                // Each award becomes a BattleOption numbered from 1 by its position, e.g. the
                // third entry gets 3; gold and one-run experience fill the second and fourth
                // arguments, the other numeric slots get zero and the last gets a fresh
                // ten-element array of zeros.
                BattleOption battleOption = new BattleOption(0, goldInc, 0, clubExp, item, i + 1, new int[10]);
                cleanAwards.add(battleOption);
            }
            JSONArray newItems_ = jObj.getJSONArray("new_items");
            // Same id, count, level, exp layout as the other new_items readers; an empty array
            // yields an empty list.
            newItems = new ArrayList<SlotEntry>();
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
