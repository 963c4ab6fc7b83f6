/*
 * Starts a fight on a level through /z/start_fight and reads the fight's state from the reply.
 * StartFightParams adds the operation type, level id and star rating to the session query from
 * GameSession. StartFightResponse keeps the sequence number, difficulty, hp and the hp timestamp,
 * plus echoed values such as gold and level id.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StartFightRequest extends Request {
    @Override
    public String getPath() {
        return "/z/start_fight";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        StartFightResponse startFightResponse = new StartFightResponse();
        startFightResponse.parse(src);
        response = startFightResponse;
    }

    public static class StartFightParams implements ParamBuilder {
        private String openid = null;
        private String openkey = null;
        private String pf = null;
        private String sig = null;
        private String pfkey = null;
        private int opType = 0;
        private int levelId = 0;
        private int star = 0;

        public StartFightParams(String openid, String openkey, String pf, String sig, String pfkey, int opType, int levelId, int star) {
            this.openid = openid;
            this.openkey = openkey;
            this.pf = pf;
            this.sig = sig;
            this.pfkey = pfkey;
            this.opType = opType;
            this.levelId = levelId;
            this.star = star;
        }

        @Override
        public String build() {
            // Values are plain decimals in the order optype, levelid, star, e.g.
            // "&optype=1&levelid=5&star=3"; the constructor's credential strings do not reach the
            // URL.
            return GameSession.buildFullQuery() +
                    "&" +
                    "optype=" + opType +
                    "&" +
                    "levelid=" + levelId +
                    "&" +
                    "star=" + star;
        }
    }

    public static class StartFightResponse extends Response {
        private String openid = null;
        private int opType = 0;
        private int seq = 0;
        private int gold = 0;
        private int levelId = 0;
        private int hp = 0;
        /**
         * Held as long because it is read with getLong, unlike the int fields beside it.
         */
        private long hpLastTime = 0;
        private int difficulty = 0;

        public int getSeq() {
            return seq;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public int getOpType() {
            return opType;
        }

        public int getHp() {
            return hp;
        }

        public long getHpLastTime() {
            return hpLastTime;
        }

        /**
         * All eight keys are required; parsing stops at the first missing one with JSONException,
         * leaving that field and those after it at their defaults.
         */
        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            openid = jObj.getString("openid");
            opType = jObj.getInt("optype");
            seq = jObj.getInt("seq");
            gold = jObj.getInt("gold");
            levelId = jObj.getInt("levelid");
            hp = jObj.getInt("hp");
            hpLastTime = jObj.getLong("hp_last_time");
            difficulty = jObj.getInt("difficulty");
        }
    }
}
