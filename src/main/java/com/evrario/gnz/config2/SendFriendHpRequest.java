/*
 * Sends hp to a friend through /z/send_friend_hp, naming the friend by openid, and reads back the
 * two openids the server echoes. The query is the session query from GameSession plus the friend's
 * id.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendFriendHpRequest extends Request {
    @Override
    public String getPath() {
        return "/z/send_friend_hp";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        SendFriendHpResponse response1 = new SendFriendHpResponse();
        response1.parse(src);
        response = response1;
    }

    public static class SendFriendHpParams implements ParamBuilder {
        public String openid = null;
        public String openkey = null;
        public String pf = null;
        public String sig = null;
        public String pfkey = null;
        public String friendOpenid = null;

        public SendFriendHpParams(String openid, String openkey, String pf, String sig, String pfkey, String friendOpenid) {
            this.openid = openid;
            this.openkey = openkey;
            this.pf = pf;
            this.sig = sig;
            this.pfkey = pfkey;
            this.friendOpenid = friendOpenid;
        }

        @Override
        public String build() {
            // Only friendOpenid is URL-encoded and appended, under the key fopenid; the other
            // strings held by this builder do not reach the URL, whose session part comes from
            // GameSession.
            return GameSession.buildFullQuery() +
                    "&" +
                    "fopenid=" + UrlEncoder.encode(friendOpenid);
        }
    }

    public static class SendFriendHpResponse extends Response {
        private String openid = null;
        private String fopenid = null;

        /**
         * Both openid and fopenid are required keys; either one missing throws JSONException, and
         * getCode still holds the ret read before.
         */
        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            openid = jObj.getString("openid");
            fopenid = jObj.getString("fopenid");
        }
    }
}
