/*
 * Claims the friend award through /z/recv_friend_award. RecvFriendAwardQuery appends friend_count
 * to the shared session query. RecvFriendAwardResponse reads gold, diamond and change_diamond from
 * the reply.
 */
package com.evrario.gnz.config2;

import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

public class RecvFriendAwardRequest extends Request {
	@Override
	public String getPath() {
		return "/z/recv_friend_award";
	}
	
	@Override
	public void parse(JSONObject jsonObject) throws JSONException {
		RecvFriendAwardResponse response = new RecvFriendAwardResponse();
		response.parse(jsonObject);
		this.response = response;
	}

	public static class RecvFriendAwardQuery implements ParamBuilder {

		
		public String openId;
		public String token;
		public String channel;
		public String deviceId;
		public String extra;
		/**
		 * Sent as friend_count; it is the only value this query adds to the session query.
		 */
		public int friendCount;

		public RecvFriendAwardQuery(String openId, String token,
				String channel, String deviceId, String extra, 
				int friendCount) {
				this.openId = openId;
				this.token = token;
				this.channel = channel;
				this.deviceId = deviceId;
				this.extra = extra;
				this.friendCount = friendCount;
		}
		
		@Override
		public String build() {
			// For friendCount 4 the query ends in "&friend_count=4".
			return  GameSession.buildFullQuery() + "&" +
					"friend_count=" + friendCount;
		}
		
	}
	
public static class RecvFriendAwardResponse extends Response {
		
		private String openId;
		private int gold;
		private int diamond;
		private int changeDiamond;
	
		@Override
		protected void parseBody(JSONObject jsonObject)
				throws JSONException {
			// All four keys are required, and a missing one throws JSONException; change_diamond
			// is stored in changeDiamond, which has no getter.
			openId = jsonObject.getString("openid");
			gold = jsonObject.getInt("gold");
			diamond = jsonObject.getInt("diamond");
			changeDiamond = jsonObject.getInt("change_diamond");
		}

		public int getGold() {
			return gold;
		}

		public int getDiamond() {
			return diamond;
		}
		
	}

}
