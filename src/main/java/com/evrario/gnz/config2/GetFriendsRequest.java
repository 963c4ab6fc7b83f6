/*
 * Fetches the friend list from /z/get_friends. GetFriendsQuery sends only the shared session query
 * from GameSession. GetFriendsResponse reads the openid and turns each entry of the friends array
 * into a PlayerProfile, keeping the server's order.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.PlayerProfile;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

public class GetFriendsRequest extends Request {
	@Override
	public String getPath() {
		return "/z/get_friends";
	}
	
	@Override
	public void parse(JSONObject jsonObject) throws JSONException {
		GetFriendsResponse response = new GetFriendsResponse();
		response.parse(jsonObject);
		this.response = response;
	}

	public static class GetFriendsQuery implements ParamBuilder {

		
		public String openId;
		public String token;
		public String channel;
		public String deviceId;
		public String extra;

		public GetFriendsQuery(String openId, String token,
				String channel, String deviceId, String extra) {
				this.openId = openId;
				this.token = token;
				this.channel = channel;
				this.deviceId = deviceId;
				this.extra = extra;
		}
		
		@Override
		public String build() {
			// The request carries no parameters of its own beyond the session query.
			return  GameSession.buildFullQuery();
		}
		
	}
	
public static class GetFriendsResponse extends Response {
		
		private String openId;
		private List<PlayerProfile> friends;
	
		@Override
		protected void parseBody(JSONObject jsonObject)
				throws JSONException {
			openId = jsonObject.getString("openid");
			JSONArray friendArray = jsonObject.getJSONArray("friends");
			friends = new ArrayList<PlayerProfile>();
			// An empty friends array yields an empty list, not null; a missing friends key throws
			// JSONException.
			for(int i = 0; i < friendArray.length(); i++) {
				JSONObject tempJson = friendArray.getJSONObject(i);
				PlayerProfile temp = new PlayerProfile();
				// Each profile fills itself from its own JSON object, so the field mapping lives
				// in PlayerProfile.readFromJson.
				temp.readFromJson(tempJson);
				friends.add(temp);
			}
			
		}

		/**
		 * Null until parseBody has run.
		 */
		public List<PlayerProfile> getFriends() {
			return friends;
		}
	}

}
