/*
 * Fetches system announcements from /z/get_systemmsg. GetSystemMsgQuery sends only the shared
 * session query. GetSystemMsgResponse turns each entry of the msgs array into an Announcement and
 * stores that entry's position in its readFlag.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.model.Announcement;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

public class GetSystemMsgRequest extends Request {

	@Override
	public String getPath() {
		return "/z/get_systemmsg";
	}

	@Override
	public void parse(JSONObject jsonObject) throws JSONException {
		GetSystemMsgResponse response = new GetSystemMsgResponse();
		response.parse(jsonObject);
		this.response = response;
	}
	
	public static class GetSystemMsgQuery implements ParamBuilder {

		
		public String openId;
		public String token;
		public String channel;
		public String deviceId;
		public String extra;

		public GetSystemMsgQuery(String openId, String token,
				String channel, String deviceId, String extra) {
				this.openId = openId;
				this.token = token;
				this.channel = channel;
				this.deviceId = deviceId;
				this.extra = extra;
		}
		
		@Override
		public String build() {
			// There are no per-call parameters; everything comes from GameSession's full query.
			return  GameSession.buildFullQuery();
		}
		
	}
	
	public static class GetSystemMsgResponse extends Response {
		private String openId;
		
		private List<Announcement> messages;
		

		@Override
		protected void parseBody(JSONObject jsonObject)
				throws JSONException {
			openId = jsonObject.getString("openid");
			// The server key is msgs; if it is missing, getJSONArray throws JSONException.
			JSONArray msgArray = jsonObject.getJSONArray("msgs");
			messages = new ArrayList<Announcement>();
			for(int i = 0; i < msgArray.length(); i++) {
				JSONObject tempJson = msgArray.getJSONObject(i);
				Announcement msg = new Announcement();
				msg.readFromJson(tempJson);
				// readFlag is set to the entry's index after readFromJson, so it replaces any
				// value readFromJson set: the third message gets readFlag 2.
				msg.readFlag = i;
				messages.add(msg);
			}
		}

		/**
		 * Null before parseBody runs; otherwise the messages are in the server's order.
		 */
		public List<Announcement> getMessages() {
			return messages;
		}
	}
}
