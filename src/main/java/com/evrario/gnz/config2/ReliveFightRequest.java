/*
 * Sends a relive request for the fight identified by seq to /z/relive_fight and reads the gold and
 * diamond balances from the reply.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReliveFightRequest extends Request {
    @Override
    public String getPath() {
        return "/z/relive_fight";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        // Built and parsed in full before being assigned, so a failing reply does not replace the
        // previous response.
        ReliveFightResponse response1 = new ReliveFightResponse();
        response1.parse(src);
        response = response1;
    }

    public static class ReliveFightParams implements ParamBuilder {
        private String openid = null;
        private String openkey = null;
        private String pf = null;
        private String sig = null;
        private String pfkey = null;
        private int seq = 0;

        public ReliveFightParams(String openid, String openkey, String pf, String sig, String pfkey, int seq) {
            this.openid = openid;
            this.openkey = openkey;
            this.pf = pf;
            this.sig = sig;
            this.pfkey = pfkey;
            this.seq = seq;
        }

        @Override
        public String build() {
            // Only seq is appended to the session query from GameSession; the credential strings
            // passed to the constructor do not appear in the URL. For seq 12 the query ends in
            // "&seq=12".
            return GameSession.buildFullQuery() +
                    "&" +
                    "seq=" + seq;
        }
    }

    public static class ReliveFightResponse extends Response {
        private String openid = null;
        private int gold = 0;
        private int diamond = 0;

        public int getGold() {
            return gold;
        }

        public int getDiamond() {
            return diamond;
        }

        /**
         * openid, diamond and gold are all required; getGold and getDiamond return 0 until a reply
         * has been parsed.
         */
        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            openid = jObj.getString("openid");
            diamond = jObj.getInt("diamond");
            gold = jObj.getInt("gold");
        }
    }
}
