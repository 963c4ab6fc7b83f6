/*
 * Fetches the player's mail from /z/get_mail along with current daily and achievement task
 * progress. GetMailQuery sends the shared session query. GetMailResponse builds a Mail for each
 * entry of the mails array through Mail.readFromJson. It then reads the today_task and
 * achieve_task arrays into ProgressRecord lists, keeping the server's order.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.Mail;
import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.quest.ProgressRecord;

public class GetMailRequest extends Request {
	
	@Override
	public String getPath() {
		return "/z/get_mail";
	}
	
	@Override
	public void parse(JSONObject jsonObject) throws JSONException {
		GetMailResponse response = new GetMailResponse();
		response.parse(jsonObject);
		this.response = response;
	}

	public static class GetMailQuery implements ParamBuilder {

		
		public String openId;
		public String token;
		public String channel;
		public String deviceId;
		public String extra;

		public GetMailQuery(String openId, String token,
				String channel, String deviceId, String extra) {
				this.openId = openId;
				this.token = token;
				this.channel = channel;
				this.deviceId = deviceId;
				this.extra = extra;
		}
		
		@Override
		public String build() {
			// Passes a string holding the URL-encoded openId, and whether encoding extra returned
			// null, to com.solbelor.glengine3d.b.a_2.b; the query returned below is the session
			// query alone.
			com.solbelor.glengine3d.b.a_2.b("GetEmailQuery:genQueryString:   " + UrlEncoder.encode(openId) 
					+ " : " + (UrlEncoder.encode(extra) == null));
			return GameSession.buildFullQuery();
		}
		
	}
	
	
	public static class GetMailResponse extends Response {
		private String openId;
		
		private List<Mail> mails;
		private List<ProgressRecord> todayTasks;
		private List<ProgressRecord> achieveTasks;
		
		@Override
		protected void parseBody(JSONObject jsonObject)
				throws JSONException {
			// Parsing is strict: a missing openid, mails, today_task or achieve_task key throws
			// JSONException, and any list not yet reached stays null.
			openId = jsonObject.getString("openid");
			
			JSONArray mailArray = jsonObject.getJSONArray("mails");
			mails = new ArrayList<Mail>();
			for(int i = 0; i < mailArray.length(); i++) {
				JSONObject tempJson = mailArray.getJSONObject(i);
				Mail temp = new Mail();
				temp.readFromJson(tempJson);
				mails.add(temp);
			}
			
			// Uses the same id/count layout as the task arrays in the finish-fight response,
			// giving one ProgressRecord per entry.
			JSONArray todayTaskArray = jsonObject.getJSONArray("today_task");
			todayTasks =  new ArrayList<ProgressRecord>();
			for(int i = 0; i < todayTaskArray.length(); i++) {
				int id = todayTaskArray.getJSONObject(i).getInt("id");
				int count = todayTaskArray.getJSONObject(i).getInt("count");
				
				todayTasks.add(new ProgressRecord(id, count));
			}
			
			JSONArray achieveTaskArray = jsonObject.getJSONArray("achieve_task");
			achieveTasks = new ArrayList<ProgressRecord>();
			for(int i = 0; i < achieveTaskArray.length(); i++) {
				int id = achieveTaskArray.getJSONObject(i).getInt("id");
				int count = achieveTaskArray.getJSONObject(i).getInt("count");
				
				achieveTasks.add(new ProgressRecord(id, count));
			}
		}

		/**
		 * Each list getter returns null before parseBody runs and the parsed list afterwards.
		 */
		public List<Mail> getMails() {
			return mails;
		}
		
		public List<ProgressRecord> getTodayTasks() {
			return todayTasks;
		}

		public List<ProgressRecord> getAchieveTasks() {
			return achieveTasks;
		}
	}

}
