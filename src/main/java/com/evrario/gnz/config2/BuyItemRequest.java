/*
 * Sends a purchase of a counted item of a given type and parses the resulting balances.
 * BuyItemParams appends the item fields to the shared session query from GameSession, and parse
 * wraps the reply in a BuyItemResponse stored in the inherited response field. Callers read gold,
 * diamond, hp, item id and buy_hp_count from it.
 */
package com.evrario.gnz.config2;

import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.model.GameSession;

public class BuyItemRequest extends Request {
	@Override
	public String getPath() {
		return "/z/buy_item";
	}

	@Override
	public void parse(JSONObject json) throws JSONException {
		BuyItemResponse buyItemResponse = new BuyItemResponse();
		buyItemResponse.parse(json);
		this.response = buyItemResponse;
	}
	
	public static class BuyItemResponse extends Response {
		private String openId;
		private int gold;			
		private int diamond;
		private int hp;
		private int itemId;
		private int count;
		private int buyHpCount;
		
		public int getGold() {
			return gold;
		}

		public int getDiamond() {
			return diamond;
		}

		public int getHp() {
			return hp;
		}

		public int getItemId() {
			return itemId;
		}

		public int getBuyHpCount() {
			return buyHpCount;
		}

		@Override
		protected void parseBody(JSONObject json) throws JSONException {
			openId = json.getString("openid");
			diamond = json.getInt("diamond");
			gold = json.getInt("gold");
			hp = json.getInt("hp");
			itemId = json.getInt("itemid");
			count = json.getInt("count");
			buyHpCount = json.getInt("buy_hp_count");
		}
	}
	
	public static class BuyItemParams implements ParamBuilder {
		private String openId;
		private String openKey;
		private String pf;
		private String sig;
		private String pfKey;
		
		private int itemType;
		private int itemId;
		private int count;

		/**
		 * Arguments arrive in the order itemId, count, itemType, while build writes itemtype
		 * first; callers passing positional ints must follow the constructor's order, not the
		 * query's.
		 */
		public BuyItemParams(String openId, String openKey, String pf, String sig, String pfKey,
				int itemId, int count, int itemType) {
			this.openId = openId; 
			this.openKey = openKey;
			this.pf = pf;
			this.sig = sig;
			this.pfKey = pfKey;
			
			this.itemType = itemType;
			this.itemId = itemId;
			this.count = count;
		}
		
		@Override
		public String build() {
			// Starts from the session query and appends three pairs. itemtype and itemid go
			// through UrlEncoder.encode, while count is concatenated in its decimal form, so a
			// count of 3 adds &count=3.
			return GameSession.buildFullQuery() + "&" + "itemtype=" + UrlEncoder.encode(itemType)
				+ "&" + "itemid=" + UrlEncoder.encode(itemId)
				+ "&" + "count=" + count;
		}
	}
}
