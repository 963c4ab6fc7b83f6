/*
 * Opens random reward boxes through /z/open_rand_baby and applies the result. RandBabyParams
 * appends the box id and count to the session query. Parsing a RandBabyResponse reads the diamond
 * total and new slot entries, and as a side effect pushes each box's count and time to
 * TreasureBoxDialog. It then collects the received item ids and the daily and achievement task
 * progress. Because the TreasureBoxDialog update happens mid-parse, a JSONException in a later
 * section leaves the dialog state changed while the response field stays unassigned.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.event.randombox.TreasureBoxDialog;
import com.evrario.gnz.quest.ProgressRecord;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

public class RandBabyRequest extends Request {
	public static class RandBabyParams implements ParamBuilder {
		private int babyId = 0;
		private int babyCount = 0;
		
		public RandBabyParams(int babyId, int babyCount) {
			this.babyId = babyId;
			this.babyCount = babyCount;
		}
		
		@Override
		public String build() {
			// For babyId 2 and babyCount 10 this yields the session query followed by
			// "&babyid=2&babycount=10".
			return GameSession.buildFullQuery() + "&"
				+ "babyid=" + babyId + "&"
				+ "babycount=" + babyCount;
		}
	}
	
	public static class RandBabyResponse extends Response {
		private List<SlotEntry> newItems;
		private int diamond;
		private List<Integer> getItemIds;
		private List<ProgressRecord> todayTasks;
		private List<ProgressRecord> achieveTasks;
		
		public List<SlotEntry> getNewItems() {
			return this.newItems;
		}
		
		public int getDiamond() {
			return this.diamond;
		}
		
		public List<Integer> getItemIds() {
			return this.getItemIds;
		}
		
		public List<ProgressRecord> getTodayTasks() {
			return todayTasks;
		}
		
		public List<ProgressRecord> getAchieveTasks() {
			return achieveTasks;
		}
		
		@Override
		protected void parseBody(JSONObject body) throws JSONException {
			this.diamond = body.getInt("diamond");
			JSONArray newItemArray = body.getJSONArray("new_items");
			this.newItems = new ArrayList<SlotEntry>();
			for (int i = 0; i < newItemArray.length() ; i++) {
				int id = newItemArray.getJSONObject(i).getInt("id");
				int count = newItemArray.getJSONObject(i).getInt("count");
				int level = newItemArray.getJSONObject(i).getInt("level");
				int exp = newItemArray.getJSONObject(i).getInt("exp");

				this.newItems.add(new SlotEntry(id, count, level, exp));
			}
			// These entries are not kept in the response; each one is applied straight to the
			// static TreasureBoxDialog state. Entries whose babyid is 4 or more are read but
			// skipped, yet an entry with babyid 5 must still have babycount and babytime present,
			// or the parse throws.
			JSONArray randBabyArray = body.getJSONArray("randbaby");
			for (int i = 0; i < randBabyArray.length(); i++) {
				int id = randBabyArray.getJSONObject(i).getInt("babyid");
				int count = randBabyArray.getJSONObject(i).getInt("babycount");
				int time = randBabyArray.getJSONObject(i).getInt("babytime");
				
				if (id < 4) {
					TreasureBoxDialog.setFreeState(id, count, time);
				}
			}
			JSONArray getItemIdsJson = body.getJSONArray("getitemids");
			// Ids are kept in server order, duplicates included, and an empty getitemids gives an
			// empty list.
			getItemIds = new ArrayList<Integer>();
			for (int i = 0; i < getItemIdsJson.length(); i++) {
				int newId = getItemIdsJson.getInt(i);
				getItemIds.add(newId);
			}
			
			// today_task and achieve_task share the same id/count shape, and each becomes its own
			// list of ProgressRecord.
			JSONArray tJsonArray = body.getJSONArray("today_task");
			todayTasks = new ArrayList<ProgressRecord>();
			for (int j=0;j<tJsonArray.length();j++) {
				int quest_id = tJsonArray.getJSONObject(j).getInt("id");
				int progress = tJsonArray.getJSONObject(j).getInt("count");
				todayTasks.add(new ProgressRecord(quest_id, progress));							
			}
			
			JSONArray aJsonArray = body.getJSONArray("achieve_task");
			achieveTasks = new ArrayList<ProgressRecord>();
			for (int j=0;j<aJsonArray.length();j++) {
				int quest_id = aJsonArray.getJSONObject(j).getInt("id");
				int progress = aJsonArray.getJSONObject(j).getInt("count");
				achieveTasks.add(new ProgressRecord(quest_id, progress));							
			}
		}
		
	}

	@Override
	public String getPath() {
		return "/z/open_rand_baby";
	}

	/**
	 * The response is assigned only after parse returns without throwing.
	 */
	@Override
	public void parse(JSONObject body) throws JSONException {
		RandBabyResponse response = new RandBabyResponse();
		response.parse(body);
		RandBabyRequest.this.response = response;
	}

}
