/*
 * Collects gold earned from visits through /z/get_visit_gold and reads the gold figures and the
 * list of recent visitors. VisitGoldParams sends nothing beyond the session query from
 * GameSession, which build returns as is. VisitGoldResponse turns each last_visitor entry into a
 * PlatformUser.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.PlatformUser;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitGoldRequest extends Request {
    @Override
    public String getPath() {
        return "/z/get_visit_gold";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        VisitGoldResponse getVisitGoldResponse = new VisitGoldResponse();
        getVisitGoldResponse.parse(src);
        response = getVisitGoldResponse;
    }

    public static class VisitGoldParams implements ParamBuilder {
        private String openid = null;
        private String openkey = null;
        private String pf = null;
        private String sig = null;
        private String pfkey = null;

        public VisitGoldParams(String openid, String openkey, String pf, String sig, String pfkey) {
            this.openid = openid;
            this.openkey = openkey;
            this.pf = pf;
            this.sig = sig;
            this.pfkey = pfkey;
        }


        @Override
        public String build() {
            return GameSession.buildFullQuery();
        }
    }

    public static class VisitGoldResponse extends Response {
        private String openid = null;
        private int getVisitGold = 0;
        private int gold = 0;
        /**
         * Created with the response and only appended to by parseBody, so parsing the same
         * instance twice would list the visitors twice; Request.parse makes a new response each
         * time.
         */
        private List<PlatformUser> lastVisitors = new ArrayList<PlatformUser>();

        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            openid = jObj.getString("openid");
            getVisitGold = jObj.getInt("get_visit_gold");
            gold = jObj.getInt("gold");
            JSONArray lastVisitors_ = jObj.getJSONArray("last_visitor");
            for (int i = 0; i < lastVisitors_.length(); ++i) {
                PlatformUser user = new PlatformUser();
                // Each entry is read by PlatformUser.readFromJson, so its layout is whatever that
                // method expects.
                user.readFromJson(lastVisitors_.getJSONObject(i));
                lastVisitors.add(user);
            }
        }
    }
}
