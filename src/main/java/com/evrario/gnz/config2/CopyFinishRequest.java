/*
 * Reports the end of a copy run to the /z/copy_finish endpoint and reads the server's answer.
 * CopyFinishParams turns seven ints into a query string placed after GameSession.buildFullQuery().
 * parse wraps the returned JSON in a CopyFinishResponse and stores it on the inherited response
 * field. The response reads gold, hp and incgold, a copydata object into its own PlayerData, the
 * new_items entries and two award arrays. Every key is fetched with org.json's throwing getters,
 * so any missing key aborts the parse with a JSONException.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.battle.bonus.PlayerData;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyFinishRequest extends Request {
    @Override
    public String getPath() {
        return "/z/copy_finish";
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        CopyFinishResponse response = new CopyFinishResponse();
        response.parse(jsonObject);
        // The inherited response field is set only after response.parse returns, so a
        // JSONException leaves whatever response was stored before untouched.
        this.response = response;        
    }
    public static class CopyFinishParams implements ParamBuilder{
        private int copyType;
        private int difficulty;
        private int ladderLevelId;
        private int costGold;
        private int getGold;
        private int monCount;
        private int status;
        
        public CopyFinishParams(int copyType, int difficulty, int ladderLevelId, int costGold, int getGold, int monCount, int status){
            this.copyType = copyType;
            this.difficulty = difficulty;
            this.ladderLevelId = ladderLevelId;
            this.costGold = costGold;
            this.getGold = getGold;
            this.monCount = monCount;
            this.status = status;
        }
        @Override
        public String build() {
            // Each value follows its key after an '&', extending the session query. For copyType
            // 2, difficulty 1, ladderLevelId 0, costGold 10, getGold 50, monCount 30 and status 1,
            // the tail reads
            // &copytype=2&difficu=1&ladderlevelid=0&costgold=10&getgold=50&moncount=30&status=1.
            // The keys, difficu included, must stay spelled as written.
            StringBuilder sb = new StringBuilder();
            sb.append(GameSession.buildFullQuery());    
            sb.append("&");
            sb.append("copytype=");
            sb.append(copyType);
            sb.append("&");
            sb.append("difficu=");
            sb.append(difficulty);
            sb.append("&");
            sb.append("ladderlevelid=");
            sb.append(ladderLevelId);
            sb.append("&");
            sb.append("costgold=");
            sb.append(costGold);
            sb.append("&");
            sb.append("getgold=");
            sb.append(getGold);
            sb.append("&");
            sb.append("moncount=");
            sb.append(monCount);
            sb.append("&");
            sb.append("status=");
            sb.append(status);
            return sb.toString();
        }        
    }
    
    public static class CopyFinishResponse extends Response {
        private String openId;
        private int gold;
        private int hp;
        /**
         * Null until parseBody runs. After a successful parse it holds one SlotEntry per new_items
         * element, and none for an empty array.
         */
        private List<SlotEntry> newItems;
        private ArrayList<Integer> itemAwards;
        private ArrayList<Integer> itemAwardCounts;
        /**
         * Allocated once with the response and filled in place by parseBody, so getCopyData never
         * returns null. Its fields keep whatever PlayerData's constructor gave them until copydata
         * is read.
         */
        private PlayerData copyData = new PlayerData();
        private int incGold;
        
        
        public int getGold(){
            return gold;
        }
        
        public int getHp(){
            return hp;
        }
        public List<SlotEntry> getNewItems(){
            return newItems;
        }
        
        public ArrayList<Integer> getItemAwards(){
            return itemAwards;
        }
        public ArrayList<Integer> getItemAwardCounts(){
            return itemAwardCounts;
        }
        
        public PlayerData getCopyData(){
            return copyData;
        }
        
        public int getIncGold(){
            return incGold;
        }
        
        @Override
        protected void parseBody(JSONObject jsonObject) throws JSONException {
            openId = jsonObject.getString("openid");
            gold = jsonObject.getInt("gold");
            hp = jsonObject.getInt("hp");
            incGold = jsonObject.getInt("incgold");
            
            // copydata must be a JSON object holding all eight keys. Each value is written
            // straight into the matching copyData field, in order, so a missing key leaves
            // copyData partly filled.
            JSONObject copyDataJsonObject = jsonObject.getJSONObject("copydata");
            copyData.goldCdTime = copyDataJsonObject.getInt("goldcdtime");
            copyData.goldChallengeTimes = copyDataJsonObject.getInt("goldchallengetimes");
            copyData.snipeCdTime = copyDataJsonObject.getInt("snipecdtime");
            copyData.snipeChallengeTimes = copyDataJsonObject.getInt("snipechallengetimes");
            copyData.snowCdTime = copyDataJsonObject.getInt("snowcdtime");
            copyData.snowChallengeTimes = copyDataJsonObject.getInt("snowchallengetimes");
            copyData.ladderLevelId = copyDataJsonObject.getInt("ladderlevelid");
            copyData.ladderResetTimes = copyDataJsonObject.getInt("ladderresettimes");
            // Each element must be an object with id, count, level and exp. Each of the four
            // getInt calls fetches the element object again.
            JSONArray newItemsArray = jsonObject.getJSONArray("new_items");
            newItems = new ArrayList<SlotEntry>();
            for(int i = 0;i < newItemsArray.length();++i){
                int id = newItemsArray.getJSONObject(i).getInt("id");
                int count = newItemsArray.getJSONObject(i).getInt("count");
                int level = newItemsArray.getJSONObject(i).getInt("level");
                int exp = newItemsArray.getJSONObject(i).getInt("exp");
                newItems.add(new SlotEntry(id, count, level, exp));
            }
            // Awards and their counts come from two separate arrays filled in separate loops, so
            // each list takes the length of its own array.
            JSONArray itemAwardsArray = jsonObject.getJSONArray("itemaward");
            JSONArray itemAwardCountsArray = jsonObject.getJSONArray("itemawardcount");
            itemAwards = new ArrayList<Integer>();
            itemAwardCounts = new ArrayList<Integer>();
            for(int i = 0;i < itemAwardsArray.length();++i){
                int award = itemAwardsArray.getInt(i);
                itemAwards.add(award);
            }
            for(int i = 0;i < itemAwardCountsArray.length();++i){
                int count = itemAwardCountsArray.getInt(i);
                itemAwardCounts.add(count);
            }
        }
    }
}
