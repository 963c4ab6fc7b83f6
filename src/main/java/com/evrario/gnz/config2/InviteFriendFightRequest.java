/*
 * Asks /z/invite_friend_fight to invite a friend by open id. InviteFriendFightParams appends
 * fopenid to GameSession.buildQuery(), not the buildFullQuery() used by the other builders here.
 * The response keeps the fopenid the reply carries alongside openid.
 */
package com.evrario.gnz.config2;

import android.util.Log;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendFightRequest extends Request{
    @Override
    public String getPath() {
        return "/z/invite_friend_fight";
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        InviteFriendFightResponse response = new InviteFriendFightResponse();
        response.parse(jsonObject);
        this.response = response;
    }
    
    public static class InviteFriendFightParams implements ParamBuilder{
        private String friendOpenId;
        
        public InviteFriendFightParams(String friendOpenId){
            this.friendOpenId = friendOpenId;
            Log.e("FOPENID",friendOpenId);
        }
        
        @Override
        public String build() {
            // The id is appended exactly as passed, so "abc" gives the tail &fopenid=abc.
            StringBuilder sb = new StringBuilder();
            sb.append(GameSession.buildQuery());
            sb.append("&");
            sb.append("fopenid=");
            sb.append(friendOpenId);
            Log.e("FOPENID", sb.toString());
            return sb.toString();
        }
        
    }
    public static class InviteFriendFightResponse extends Response {
        private String openId;
        private String friendOpenId;
        
        /**
         * Returns the friend id from the reply, not the one the params were built with.
         */
        public String getFriendOpenId(){
            return friendOpenId;
        }

        @Override
        protected void parseBody(JSONObject jsonObject) throws JSONException {
            openId = jsonObject.getString("openid");
            // Both openid and fopenid must be present as strings, or getString throws and the
            // parse fails.
            friendOpenId = jsonObject.getString("fopenid");
        }
    }
}
