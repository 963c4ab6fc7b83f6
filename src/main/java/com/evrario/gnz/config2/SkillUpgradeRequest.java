/*
 * Asks the skill-upgrade endpoint to upgrade one skill and parses the resulting gold, the list of
 * skill levels and two sets of task progress. SkillUpgradeParams appends the skill id to the
 * shared session query from GameSession. parse wraps the reply in a SkillUpgradeResponse stored in
 * the inherited response field, and callers read the results through its getters.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.quest.ProgressRecord;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.model.GameSession;

public class SkillUpgradeRequest extends Request {
	@Override
	public String getPath() {
		return "/z/skill_upgrade";
	}

	@Override
	public void parse(JSONObject json) throws JSONException {
		SkillUpgradeResponse skillUpgradeResponse = new SkillUpgradeResponse();
		skillUpgradeResponse.parse(json);
		response = skillUpgradeResponse;
	}
	
	public static class SkillUpgradeParams implements ParamBuilder {
		private int skillId;
		
		public SkillUpgradeParams(int skillId) {
			this.skillId = skillId;
		}
		
		@Override
		public String build () {
			// Only the skill id is added, so skill 7 yields the session query followed by
			// &skillid=7.
			return GameSession.buildFullQuery() + "&" +
                "skillid=" + skillId;
		}
	}
	
	public static class SkillUpgradeResponse extends Response {
		// Each entry is { skillId, skillLevel }
		private List<int[]> skills;
		private int gold;
		private List<ProgressRecord> todayTasks;
		private List<ProgressRecord> achieveTasks;
		
		@Override
		protected void parseBody(JSONObject json) throws JSONException {
			gold = json.getInt("gold");
			JSONArray skillRecords = json.getJSONArray("skills");
			skills = new ArrayList<int[]> ();
			for (int i = 0; i < skillRecords.length(); i++) {
				int skillId = skillRecords.getJSONObject(i).getInt("skillid");
				int skillLevel = skillRecords.getJSONObject(i).getInt("skilllevel");
				// Each pair becomes a new two-element array, so skillid 3 at skilllevel 2 becomes
				// {3, 2}; getSkills returns this same list object.
				skills.add(new int[] { skillId, skillLevel });
			}
			
			// today_task and achieve_task share the { id, count } layout, and each element becomes
			// a ProgressRecord in array order; gold and all three arrays are required or
			// JSONException is thrown.
			JSONArray todayTasksJson = json.getJSONArray("today_task");
			todayTasks = new ArrayList<ProgressRecord> ();
			for (int i = 0; i < todayTasksJson.length(); i++) {
				int id = todayTasksJson.getJSONObject(i).getInt("id");
				int count = todayTasksJson.getJSONObject(i).getInt("count");
				todayTasks.add(new ProgressRecord(id, count));
			}
			
			JSONArray achieveTasksJson = json.getJSONArray("achieve_task");
			achieveTasks = new ArrayList<ProgressRecord> ();
			for (int i = 0; i < achieveTasksJson.length(); i++) {
				int id = achieveTasksJson.getJSONObject(i).getInt("id");
				int count = achieveTasksJson.getJSONObject(i).getInt("count");
				achieveTasks.add(new ProgressRecord(id, count));
			}
		}

		public List<int[]> getSkills() {
			return skills;
		}

		public int getGold() {
			return gold;
		}

		public List<ProgressRecord> getTodayTasks() {
			return todayTasks;
		}

		public List<ProgressRecord> getAchieveTasks() {
			return achieveTasks;
		}
		
	}
}
