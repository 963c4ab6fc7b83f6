/*
 * Sends a bag index and a weapon index to the weapon-change endpoint and reads back two lists of
 * slot entries, new_items and new_weapons. NewChangeWeaponParams appends the two indexes to the
 * shared session query from GameSession. parse wraps the reply in a NewChangeWeaponResponse stored
 * in the inherited response field, and callers read both lists through its getters.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.model.GameSession;

public class NewChangeWeaponRequest extends Request {
	@Override
	public String getPath() {
		return "/z/new_change_weapon";
	}

	@Override
	public void parse(JSONObject json) throws JSONException {
		NewChangeWeaponResponse newChangeWeaponResponse = new NewChangeWeaponResponse();
		newChangeWeaponResponse.parse(json);
		this.response = newChangeWeaponResponse;
	}
	
	public static class NewChangeWeaponParams implements ParamBuilder {
		private String openId;
		private String openKey;
		private String pf;
		private String sig;
		private String pfKey;
		
		private int itemBagIndex;
		private int useWeaponIndex;
		
		public NewChangeWeaponParams(String openId, String openKey, String pf, String sig, String pfKey,
				int itemBagIndex, int useWeaponIndex) {
			this.openId = openId; 
			this.openKey = openKey;
			this.pf = pf;
			this.sig = sig;
			this.pfKey = pfKey;
			
			this.itemBagIndex = itemBagIndex;
			this.useWeaponIndex = useWeaponIndex;
		}
		
		@Override
		public String build() {
			// Indexes are appended as raw decimal ints, so itemBagIndex 2 and useWeaponIndex 0
			// give &itembagindex=2&useweaponindex=0 after the session query.
			return GameSession.buildFullQuery()
				+ "&" + "itembagindex=" + itemBagIndex
				+ "&" + "useweaponindex=" + useWeaponIndex;
		}
	}
	
	public static class NewChangeWeaponResponse extends Response {
		private String openId;
		private List<SlotEntry> newItems;
		private List<SlotEntry> newWeapons;
		
		public List<SlotEntry> getNewItems() {
			return newItems;
		}

		public List<SlotEntry> getNewWeapons() {
			return newWeapons;
		}

		@Override
		protected void parseBody(JSONObject json) throws JSONException {
			openId = json.getString("openid");
			
			// new_items and new_weapons share one entry layout: each element must hold integer id,
			// count, level and exp, which are passed to SlotEntry in that order.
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
			// Both lists are rebuilt from scratch on each parse, so an empty new_weapons array
			// gives an empty list; a missing key throws JSONException with newItems already
			// filled.
			newWeapons = new ArrayList<SlotEntry> ();
			for (int i = 0; i < newWeaponsJson.length(); i++) {
				int id = newWeaponsJson.getJSONObject(i).getInt("id");
				int count = newWeaponsJson.getJSONObject(i).getInt("count");
				int level = newWeaponsJson.getJSONObject(i).getInt("level");
				int exp = newWeaponsJson.getJSONObject(i).getInt("exp");
				newWeapons.add(new SlotEntry(id, count, level, exp));
			}
		}
	}
}
