/*
 * Sends a weapon index and an array of item indexes to the weapon-upgrade endpoint, then parses
 * the new_items and new_weapons entries, a weaponindexchange value and task progress.
 * WeaponUpgradeParams appends the indexes to the shared session query from GameSession. parse
 * wraps the reply in a WeaponUpgradeResponse stored in the inherited response field, and callers
 * read the results through its getters. The response reuses the slot-entry and task-record layouts
 * of the other requests in this package.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.quest.ProgressRecord;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.model.GameSession;

public class WeaponUpgradeRequest extends Request {
	@Override
	public String getPath() {
		return "/z/weapon_upgrade";
	}

	@Override
	public void parse(JSONObject json) throws JSONException {
		WeaponUpgradeResponse weaponUpgradeResponse = new WeaponUpgradeResponse();
		weaponUpgradeResponse.parse(json);
		response = weaponUpgradeResponse;
	}
	
	public static class WeaponUpgradeParams implements ParamBuilder {
		private String openId;
		private String openKey;
		private String pf;
		private String sig;
		private String pfKey;
		
		private int weaponIndex;
		private int[] itemIndexes;
		
		public WeaponUpgradeParams(String openId, String openKey, String pf, String sig, String pfKey,
				int weaponIndex, int[] itemIndexes) {
			this.openId = openId; 
			this.openKey = openKey;
			this.pf = pf;
			this.sig = sig;
			this.pfKey = pfKey;
			this.weaponIndex = weaponIndex;
			// The array is stored as given, so changes the caller makes before build runs show up
			// in the query; a null array makes build throw NullPointerException.
			this.itemIndexes = itemIndexes;
		}
		
		@Override
		public String build () {
			// The count pair comes before the numbered keys, which are 1-based. For example,
			// weaponIndex 2 with items {3, 7} gives
			// &weaponindex=2&indexcount=2&itemindex1=3&itemindex2=7, and an empty array gives
			// indexcount=0 with no itemindex keys.
			String query = GameSession.buildFullQuery() + "&" + "weaponindex=" + weaponIndex
				+ "&" + "indexcount=" + itemIndexes.length;
			for (int i = 0; i < itemIndexes.length; i ++) {
				query = query + "&itemindex" + (i + 1) + "=" + itemIndexes[i];
			}
			return query;
		}
	}
	
	public static class WeaponUpgradeResponse extends Response {
		private String openId;
		private List<SlotEntry> newItems;
		private List<SlotEntry> newWeapons;
		private int weaponIndexChange;
		private List<ProgressRecord> todayTasks;
		private List<ProgressRecord> achieveTasks;
		
		@Override
		protected void parseBody(JSONObject json) throws JSONException {
			openId = json.getString("openid");
			// weaponindexchange is read before any array, so a reply missing it fails before any
			// list is built.
			weaponIndexChange = json.getInt("weaponindexchange");
			
			// Both slot-entry arrays need integer id, count, level and exp in each element, passed
			// to SlotEntry in that order; empty arrays give empty lists.
			JSONArray newItemsJson = json.getJSONArray("new_items");
			newItems = new ArrayList<SlotEntry> ();
			for (int i = 0; i < newItemsJson.length(); i++) {
				int id = newItemsJson.getJSONObject(i).getInt("id");
				int count = newItemsJson.getJSONObject(i).getInt("count");
				int level = newItemsJson.getJSONObject(i).getInt("level");
				int exp = newItemsJson.getJSONObject(i).getInt("exp");
				newItems.add(new SlotEntry(id, count, level, exp));
			}
			
			JSONArray newWeaponsJson = json.getJSONArray("new_weapons");
			newWeapons = new ArrayList<SlotEntry> ();
			for (int i = 0; i < newWeaponsJson.length(); i++) {
				int id = newWeaponsJson.getJSONObject(i).getInt("id");
				int count = newWeaponsJson.getJSONObject(i).getInt("count");
				int level = newWeaponsJson.getJSONObject(i).getInt("level");
				int exp = newWeaponsJson.getJSONObject(i).getInt("exp");
				newWeapons.add(new SlotEntry(id, count, level, exp));
			}
			
			// Task arrays hold { id, count } pairs, which become ProgressRecord objects in array
			// order; all four arrays must be present or JSONException is thrown.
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

		public List<SlotEntry> getNewItems() {
			return newItems;
		}

		public List<SlotEntry> getNewWeapons() {
			return newWeapons;
		}

		/**
		 * Returns 0 if called before parseBody has run, since that is the default for an int
		 * field.
		 */
		public int getWeaponIndexChange() {
			return weaponIndexChange;
		}

		public List<ProgressRecord> getTodayTasks() {
			return todayTasks;
		}

		public List<ProgressRecord> getAchieveTasks() {
			return achieveTasks;
		}

	}
}
