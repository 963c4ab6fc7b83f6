/*
 * Sends a periodic tick to /z/heart_beat. HeartBeatParams appends the caller's tick number to
 * GameSession.buildFullQuery() as tickNo, and HeartBeatResponse reads nothing from the reply body.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatRequest extends Request {
    @Override
    public String getPath() {
        return "/z/heart_beat";
    }
    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        HeartBeatResponse response = new HeartBeatResponse();
        response.parse(jsonObject);
        this.response = response;
    }
    public static class HeartBeatParams implements ParamBuilder{
        private int tickNo = 0;
        public HeartBeatParams(int tickNo){
            this.tickNo = tickNo;
        }
        @Override
        public String build() {
            // The key is the camel-case tickNo, so tick 12 gives the tail &tickNo=12.
            StringBuilder sb = new StringBuilder();
            sb.append(GameSession.buildFullQuery());    
            sb.append("&");
            sb.append("tickNo=");
            sb.append(tickNo);
            return sb.toString();
        }
    }
    public static class HeartBeatResponse extends Response {

        @Override
        protected void parseBody(JSONObject jsonObject) throws JSONException {
        }
    }
}
