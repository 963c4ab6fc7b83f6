/*
 * Sends a list of course indexes to /z/new_course_info on top of the session query and reads back
 * the openid from the reply.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCourseInfoRequest extends Request {
    @Override
    public String getPath() {
        return "/z/new_course_info";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        NewCourseInfoResponse newCourseInfoResponse = new NewCourseInfoResponse();
        newCourseInfoResponse.parse(src);
        response = newCourseInfoResponse;
    }

    public static class NewCourseInfoParams implements ParamBuilder {
        public int[] indexes = null;

        public NewCourseInfoParams(int[] indexes) {
            this.indexes = indexes;
        }

        @Override
        public String build() {
            // Indexes become 1-based keys in array order, e.g. {4, 7} appends
            // "&index1=4&index2=7"; an empty array sends only the session query and a null array
            // throws NullPointerException.
            String url = GameSession.buildFullQuery();
            for (int i = 0; i < indexes.length; ++i) {
                url = url + "&" + "index" + (i + 1) + "=" + indexes[i];
            }
            return url;
        }
    }

    public static class NewCourseInfoResponse extends Response {
        private String openid = null;

        /**
         * Only openid is stored; a reply without it throws JSONException.
         */
        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            openid = jObj.getString("openid");
        }
    }
}
