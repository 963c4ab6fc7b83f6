/*
 * Advances a weapon through /z/weapon_advance. WeaponAdvanceParams sends the weapon's index along
 * with the session query. parse builds a WeaponAdvanceResponse and stores it as the request's
 * response once it decodes without error. The response carries the weaponindexchange value and two
 * lists of slot entries, new items and new weapons, decoded from arrays of the same shape.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

public class WeaponAdvanceRequest extends Request {
	public static class WeaponAdvanceParams implements ParamBuilder {
		private int weaponIndex;

		public WeaponAdvanceParams(int weaponIndex) {
			this.weaponIndex = weaponIndex;
		}

		@Override
		public String build() {
			// For weaponIndex 3 the query ends in "&weaponindex=3".
			return GameSession.buildFullQuery() + "&" + "weaponindex="
					+ weaponIndex;
		}

	}

	public static class WeaponAdvanceResponse extends Response {
		private String openId;
		private List<SlotEntry> newItems;
		private List<SlotEntry> newWeapons;
		
		private int weaponIndexChange;
		
		public List<SlotEntry> getNewItems() {
			return this.newItems;
		}
		
		public List<SlotEntry> getNewWeapons() {
			return this.newWeapons;
		}
		
		public int getWeaponIndexChange() {
			return this.weaponIndexChange;
		}

		@Override
		protected void parseBody(JSONObject body) throws JSONException {
			openId = body.getString("openid");
			
			// Read before either array, so a reply missing weaponindexchange fails before any list
			// is built.
			weaponIndexChange = body.getInt("weaponindexchange");
			
			JSONArray jsonArray = body.getJSONArray("new_items");
			newItems = new ArrayList<SlotEntry>();
			for (int i = 0; i < jsonArray.length() ; i++) {
				int id = jsonArray.getJSONObject(i).getInt("id");
				int count = jsonArray.getJSONObject(i).getInt("count");
				int level = jsonArray.getJSONObject(i).getInt("level");
				int exp = jsonArray.getJSONObject(i).getInt("exp");

				newItems.add(new SlotEntry(id, count, level, exp));
			}

			// The same local is reused for the second array. Each loop builds a fresh list, so
			// each list reflects only its own array, and an empty array gives an empty list.
			jsonArray = body.getJSONArray("new_weapons");
			newWeapons = new ArrayList<SlotEntry>();
			for (int i = 0; i < jsonArray.length() ; i++) {
				int id = jsonArray.getJSONObject(i).getInt("id");
				int count = jsonArray.getJSONObject(i).getInt("count");
				int level = jsonArray.getJSONObject(i).getInt("level");
				int exp = jsonArray.getJSONObject(i).getInt("exp");

				newWeapons.add(new SlotEntry(id, count, level, exp));
			}
		}
	}

	@Override
	public String getPath() {
		return "/z/weapon_advance";
	}

	@Override
	public void parse(JSONObject body) throws JSONException {
		WeaponAdvanceResponse response = new WeaponAdvanceResponse();
		response.parse(body);
		WeaponAdvanceRequest.this.response = response;
	}
}
