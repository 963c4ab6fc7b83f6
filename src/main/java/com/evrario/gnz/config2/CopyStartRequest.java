/*
 * Sends the start of a copy run to /z/copy_start. CopyStartParams appends copytype, difficu and
 * ladderlevelid to GameSession.buildFullQuery(). parse wraps the reply in a CopyStartResponse,
 * which only requires an openid string.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyStartRequest extends Request {
    @Override
    public String getPath() {
        return "/z/copy_start";
    }
    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        CopyStartResponse response = new CopyStartResponse();
        response.parse(jsonObject);
        this.response = response;
    }
    public static class CopyStartParams implements ParamBuilder{
        private int copyType;
        private int difficulty;
        private int ladderLevelId;
        public CopyStartParams(int copyType, int difficulty, int ladderLevelId) {
            this.copyType = copyType;
            this.difficulty = difficulty;
            this.ladderLevelId = ladderLevelId;
        }
        @Override
        public String build() {
            // The keys and the difficu spelling match CopyFinishParams. For arguments 1, 2 and 5,
            // the tail is &copytype=1&difficu=2&ladderlevelid=5.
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
            return sb.toString();
        }        
    }
    
    public static class CopyStartResponse extends Response {
        private String openId;
        @Override
        protected void parseBody(JSONObject jsonObject) throws JSONException {
         // A reply without openid makes getString throw JSONException. That fails the whole parse,
         // and the request's response field keeps its previous value.
         openId = jsonObject.getString("openid");
        }
    }   
}
