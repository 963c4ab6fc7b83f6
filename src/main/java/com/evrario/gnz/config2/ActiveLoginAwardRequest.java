/*
 * Sends a login-day count to the login-award endpoint and parses the resulting gold and diamond
 * counts, the new_items entries, the stati_login_award integers and a new hero id.
 * ActiveLoginAwardParams builds the query, and parse wraps the reply in an
 * ActiveLoginAwardResponse stored in the inherited response field. Callers read the results
 * through that object's getters. It follows the same shape as the level-award request, differing
 * in the logindays parameter and the extra newheroid field.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

public class ActiveLoginAwardRequest extends Request {
	@Override
	public String getPath() {
		return "/z/active_login_award";
	}

	@Override
	public void parse(JSONObject json) throws JSONException {
		ActiveLoginAwardResponse response = new ActiveLoginAwardResponse();
		response.parse(json);
		this.response = response;
	}
	
	public static class ActiveLoginAwardParams implements ParamBuilder {
		private String openId;
		private String openKey;
		private String pf;
		private String sig;
		private String pfKey;
		
		private String payToken;
		private String sessionKey;
		private int loginDays;
		
		public ActiveLoginAwardParams(String openId, String openKey, String pf, String sig, String pfKey,
				String payToken, String sessionKey, int loginDays) {
			this.openId = openId; 
			this.openKey = openKey;
			this.pf = pf;
			this.sig = sig;
			this.pfKey = pfKey;
			this.payToken = payToken;
			this.sessionKey = sessionKey;
			this.loginDays = loginDays;
		}
		
		@Override
		public String build() {
			// Eight pairs in fixed order, each value passed through UrlEncoder.encode; the day
			// count goes out under the key logindays, with no underscore, unlike pay_token and
			// session_key.
			return "openid=" + UrlEncoder.encode(openId)
				+ "&openkey=" + UrlEncoder.encode(openKey)
				+ "&pf=" + UrlEncoder.encode(pf)
				+ "&sig=" + UrlEncoder.encode(sig)
				+ "&pfkey=" + UrlEncoder.encode(pfKey)
				+ "&pay_token=" + UrlEncoder.encode(payToken)
				+ "&session_key=" + UrlEncoder.encode(sessionKey)
				+ "&logindays=" + UrlEncoder.encode(loginDays);
		}
	}
	
	public static class ActiveLoginAwardResponse extends Response {
		private String openId;
		private int gold;
		private int diamond;
		private List<SlotEntry> newItems;
		private int[] statiLoginAward;
		private int newHeroId;
		
		public int getGold() {
			return gold;
		}

		public int getDiamond() {
			return diamond;
		}

		public List<SlotEntry> getNewItems() {
			return newItems;
		}

		public int[] getStatiLoginAward() {
			return statiLoginAward;
		}

		public int getNewHeroId() {
			return newHeroId;
		}

		@Override
		protected void parseBody(JSONObject json) throws JSONException {
			openId = json.getString("openid");
			gold = json.getInt("gold");
			diamond = json.getInt("diamond");
			
			JSONArray newItemsJson = json.getJSONArray("new_items");
			newItems = new ArrayList<SlotEntry> ();
			for (int i = 0; i < newItemsJson.length(); i++) {
				int id = newItemsJson.getJSONObject(i).getInt("id");
				int count = newItemsJson.getJSONObject(i).getInt("count");
				int level = newItemsJson.getJSONObject(i).getInt("level");
				int exp = newItemsJson.getJSONObject(i).getInt("exp");
				newItems.add(new SlotEntry(id, count, level, exp));
			}
			
			JSONArray statiLoginAwardJson = json.getJSONArray("stati_login_award");
			// The array is sized from the JSON array, so a reply of [1,0,1] gives a three-element
			// array holding 1, 0, 1 in the same order; a non-numeric element makes getInt throw
			// JSONException.
			statiLoginAward = new int[statiLoginAwardJson.length()];
			for (int i = 0; i < statiLoginAwardJson.length(); i++) {
				statiLoginAward[i] = statiLoginAwardJson.getInt(i);
			}
			
			// Read last and required: if newheroid is absent, getInt throws JSONException after
			// the earlier fields have already been assigned on this object.
			newHeroId = json.getInt("newheroid");
		}
	}
}
