/*
 * Resets the ladder through /z/reset_ladder. ResetLadderParams sends only
 * GameSession.buildFullQuery() with no extra parameters. ResetLadderResponse reads the diamond
 * total and the copydata object into a PlayerData that callers get from getCopyData.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.battle.bonus.PlayerData;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetLadderRequest extends Request {
    @Override
    public String getPath() {
        return "/z/reset_ladder";
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        ResetLadderResponse response = new ResetLadderResponse();
        response.parse(jsonObject);
        this.response = response;
    }
    
    public static class ResetLadderParams implements ParamBuilder{
        @Override
        public String build() {
            // No reset-specific fields are added; the request carries just the session query.
            return GameSession.buildFullQuery();
        }
    }
    public static class ResetLadderResponse extends Response {
        private int diamond;
        /**
         * Created with the response and filled in place, so getCopyData never returns null. Its
         * fields stay as PlayerData's constructor left them until parseBody reads copydata.
         */
        private PlayerData copyData = new PlayerData();
        public int getDiamond(){
            return diamond;
        }
        public PlayerData getCopyData(){
            return copyData;
        }
        @Override
        protected void parseBody(JSONObject jsonObject) throws JSONException {
            diamond = jsonObject.getInt("diamond");
            // copydata must be an object carrying all eight keys. getInt throws on any missing
            // one, leaving copyData filled only up to that key.
            JSONObject copyDataJsonObject = jsonObject.getJSONObject("copydata");
            copyData.goldCdTime = copyDataJsonObject.getInt("goldcdtime");
            copyData.goldChallengeTimes = copyDataJsonObject.getInt("goldchallengetimes");
            copyData.snipeCdTime = copyDataJsonObject.getInt("snipecdtime");
            copyData.snipeChallengeTimes = copyDataJsonObject.getInt("snipechallengetimes");
            copyData.snowCdTime = copyDataJsonObject.getInt("snowcdtime");
            copyData.snowChallengeTimes = copyDataJsonObject.getInt("snowchallengetimes");
            copyData.ladderLevelId = copyDataJsonObject.getInt("ladderlevelid");
            copyData.ladderResetTimes = copyDataJsonObject.getInt("ladderresettimes");
        }
    }
}
