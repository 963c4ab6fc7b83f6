/*
 * Claims a baby award through /z/open_baby_award. OpenBabyAwardParams appends the baby id to
 * GameSession.buildFullQuery(). OpenBabyAwardResponse reads the diamond, gold and hp values
 * together with the goldinc and diamondinc amounts.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBabyAwardRequest extends Request{
    @Override
    public String getPath() {
        return "/z/open_baby_award";
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        OpenBabyAwardResponse response = new OpenBabyAwardResponse();
        response.parse(jsonObject);
        this.response = response;   
    }
    
    public static class OpenBabyAwardParams implements ParamBuilder{
        private int babyId = 0;
        private int reservedValue = 0;
        
        public OpenBabyAwardParams(int babyId){
            this.babyId = babyId;
        }
        @Override
        public String build() {
            // Only babyId goes into the query, so babyid 3 gives the tail &babyid=3.
            StringBuilder sb = new StringBuilder();
            sb.append(GameSession.buildFullQuery());    
            sb.append("&");
            sb.append("babyid=");
            sb.append(babyId);
            return sb.toString();
        }
        
    }
    public static class OpenBabyAwardResponse extends Response {
        private int hp;
        private int gold;
        private int diamond;
        private int reservedValue;
        private int goldInc;
        private int diamondInc;
        public int getGold(){
            return gold;
        }
        public int getDiamond(){
            return diamond;
        }

        /**
         * goldinc is read as its own key and is not derived from gold. diamondinc likewise stands
         * apart from diamond.
         */
        public int getGoldInc(){
            return goldInc;
        }
        
        public int getDiamondInc(){
            return diamondInc;
        }
        @Override
        protected void parseBody(JSONObject jsonObject) throws JSONException {
         // All five keys are required. A missing one throws JSONException and the parse stops at
         // that key.
         diamond = jsonObject.getInt("diamond");
         gold = jsonObject.getInt("gold");
         hp = jsonObject.getInt("hp");
         reservedValue = 0;
         goldInc = jsonObject.getInt("goldinc");
         diamondInc = jsonObject.getInt("diamondinc");
        }
    }   
}
