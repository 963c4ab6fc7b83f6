/*
 * Claims a task reward through /z/recv_task_award and reads back the player's updated totals and
 * task progress. TaskAwardParams appends the event type and id to the session query, and getPath
 * names the endpoint. parse builds a TaskAwardResponse and stores it as the request's response.
 * The response holds the new diamond, gold and hp values plus the daily and achievement progress
 * lists.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.quest.ProgressRecord;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

public class TaskAwardRequest extends Request {
	public static class TaskAwardParams implements ParamBuilder {
		private int eventType = 0;
		private int eventId = 0;
		
		public TaskAwardParams(int eventType, int eventId) {
			this.eventType = eventType;
			this.eventId = eventId;
		}
		
		@Override
		public String build() {
			// For eventType 1 and eventId 30 this yields the session query followed by
			// "&eventtype=1&eventid=30".
			return GameSession.buildFullQuery() + "&"
				+ "eventtype=" + this.eventType + "&"
				+ "eventid=" + this.eventId;
		}
	}
	public static class TaskAwardResponse extends Response {
		private int hp;
		private int gold;
		private int diamond;
		private List<ProgressRecord> todayTasks;
		private List<ProgressRecord> achieveTasks;

		public int getHp() {
			return this.hp;
		}
		
		public int getGold() {
			return this.gold;
		}
		
		public int getDiamond() {
			return this.diamond;
		}

		public List<ProgressRecord> getTodayTasks() {
			return todayTasks;
		}

		public List<ProgressRecord> getAchieveTasks() {
			return achieveTasks;
		}

		@Override
		protected void parseBody(JSONObject body) throws JSONException {
			diamond = body.getInt("diamond");
			gold = body.getInt("gold");
			hp = body.getInt("hp");
			// Scalars are read before the arrays, and any missing key throws JSONException, so a
			// partial reply leaves no response assigned.
			JSONArray jsonArray = body.getJSONArray("today_task");

			todayTasks = new ArrayList<ProgressRecord>(); 
			// Each element needs both id and count, and an empty array yields an empty list, never
			// null.
			for (int i = 0; i < jsonArray.length() ; i++) {
				int task_id = jsonArray.getJSONObject(i).getInt("id");
				int count = jsonArray.getJSONObject(i).getInt("count");
				todayTasks.add(new ProgressRecord(task_id, count));
			}
			
			JSONArray aJsonArray = body.getJSONArray("achieve_task");
			achieveTasks = new ArrayList<ProgressRecord>();
			for (int i = 0; i < aJsonArray.length() ; i++) {
				int task_id = aJsonArray.getJSONObject(i).getInt("id");
				int count = aJsonArray.getJSONObject(i).getInt("count");
				achieveTasks.add(new ProgressRecord(task_id, count));
			}
		}
	}

	@Override
	public String getPath() {
		return "/z/recv_task_award";
	}

	@Override
	public void parse(JSONObject body) throws JSONException {
		TaskAwardResponse response = new TaskAwardResponse();
		response.parse(body);
		TaskAwardRequest.this.response = response;
	}

}
