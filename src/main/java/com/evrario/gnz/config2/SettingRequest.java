/*
 * Changes one numbered game setting through /z/setting and reads back the id and value the server
 * stored. SettingParams adds the setting id, its new value and the is_course flag to the session
 * query; SettingResponse keeps those echoes and exposes the value.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingRequest extends Request {
    @Override
    public String getPath() {
        return "/z/setting";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        SettingResponse settingResponse = new SettingResponse();
        settingResponse.parse(src);
        response = settingResponse;
    }

    public static class SettingParams implements ParamBuilder {
        public String openid = null;
        public String openkey = null;
        public String pf = null;
        public String sig = null;
        public String pfkey = null;
        public int settingId = 0;
        public int value = 0;
        public int isCourse = 0;
        public SettingParams(String openid, String openkey, String pf, String sig, String pfkey, int settingId, int value, int isCourse) {
            this.openid = openid;
            this.openkey = openkey;
            this.pf = pf;
            this.sig = sig;
            this.pfkey = pfkey;
            this.settingId = settingId;
            this.value = value;
            this.isCourse = isCourse;
        }

        @Override
        public String build() {
            // settingId is sent under the key id, so settingId 4, value 1 and isCourse 0 append
            // "&id=4&value=1&is_course=0"; the credential strings are not part of the query.
            return GameSession.buildFullQuery() +
                    "&" +
                    "id=" + settingId +
                    "&" +
                    "value=" + value +
                    "&" +
                    "is_course=" + isCourse;
        }
    }

    public static class SettingResponse extends Response {
        private String openid = null;
        private int id = 0;
        private int value = 0;

        /**
         * The value read here is the server's, which getValue returns in place of the one sent;
         * all three keys are required.
         */
        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            openid = jObj.getString("openid");
            id = jObj.getInt("id");
            value = jObj.getInt("value");
        }

        public int getValue() {
            return value;
        }
    }
}
