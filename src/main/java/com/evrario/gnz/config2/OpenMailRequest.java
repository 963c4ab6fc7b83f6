/*
 * Sends a mail operation to /z/open_mail and parses the player state the server returns
 * afterwards. OpenMailParams carries the op type and mail id, which are appended to the session
 * query. parse creates an OpenMailResponse and fills it from the body before storing it as the
 * request's response. The response decodes scalar totals, achievement progress records and newly
 * gained slot entries, plus item awards that the server sends as two parallel arrays. Any missing
 * key or mistyped value throws JSONException and leaves the response field unassigned.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.quest.ProgressRecord;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

public class OpenMailRequest extends Request {
	public static class OpenMailParams implements ParamBuilder {
		public String openId;
		public String sessionKey;
		public String channel;
		public String deviceId;
		public String extra;

		public int opType;
		public int mailId;

		public OpenMailParams(
				String openId,
				String sessionKey,
				String channel,
				String deviceId,
				String extra,
				int opType,
				int mailId) {
			this.openId = openId;
			this.sessionKey = sessionKey;
			this.channel = channel;
			this.deviceId = deviceId;
			this.extra = extra;
			this.opType = opType;
			this.mailId = mailId;
		}

		@Override
		public String build() {
			// With opType 1 and mailId 42 this yields the session query followed by
			// "&optype=1&mailid=42".
			return GameSession.buildFullQuery() + "&"
				+ "optype=" + this.opType + "&"
				+ "mailid=" + this.mailId;
		}
	}

	public static class OpenMailResponse extends Response {
		private String openId;
		private int  opType;
		private int  mailId;
		
		private int hp;
		private int gold;
		private int diamond;
		private String weapons;
		
		private List<ProgressRecord> achieveTasks;
		private ArrayList<Integer[]> itemAwards;
		
		private List<SlotEntry> newItems;

		@Override
		protected void parseBody(JSONObject body) throws JSONException {
			openId = body.getString("openid");
			opType = body.getInt("optype");
			mailId = body.getInt("mailid");

			hp = body.getInt("hp");
			gold = body.getInt("gold");
			diamond = body.getInt("diamond");
			weapons = body.getString("weapons");
			
			JSONArray aJsonArray = body.getJSONArray("achieve_task");
			achieveTasks = new ArrayList<ProgressRecord>();
			// Each entry supplies an id and a count, which are stored as a ProgressRecord in
			// server order.
			for (int j = 0; j < aJsonArray.length(); j++) {
				int quest_id = aJsonArray.getJSONObject(j).getInt("id");
				int progress = aJsonArray.getJSONObject(j).getInt("count");
				achieveTasks.add(new ProgressRecord(quest_id, progress));							
			}
			
			JSONArray jsonArray = body.getJSONArray("new_items");
			newItems = new ArrayList<SlotEntry>();
			// Each object must hold id, count, level and exp, and a single missing key aborts the
			// whole parse.
			for (int i = 0; i < jsonArray.length() ; i++) {
				int id = jsonArray.getJSONObject(i).getInt("id");
				int count = jsonArray.getJSONObject(i).getInt("count");
				int level = jsonArray.getJSONObject(i).getInt("level");
				int exp = jsonArray.getJSONObject(i).getInt("exp");

				newItems.add(new SlotEntry(id, count, level, exp));
			}

			JSONArray itemAwardsJson = body.getJSONArray("itemaward");
			JSONArray itemCountsJson = body.getJSONArray("itemcount");
			itemAwards = new ArrayList<Integer[]>();
			// itemaward and itemcount are matched by index into [id, count] pairs, so itemaward
			// [7, 9] with itemcount [3, 1] gives {7,3} and {9,1}. The loop follows itemaward's
			// length, so a shorter itemcount makes getInt throw JSONException, while extra counts
			// are ignored.
			for (int i = 0; i < itemAwardsJson.length(); i++) {
				Integer[] item = new Integer[2];
				item[0] = itemAwardsJson.getInt(i);
				item[1] = itemCountsJson.getInt(i);
				itemAwards.add(item);
			}
		}
		
		public int getHp() {
			return this.hp;
		}
		
		public int getGold() {
			return this.gold;
		}
		
		public int getDiamond() {
			return this.diamond;
		}
		
		public String getWeapons() {
			return this.weapons;
		}
		
		public List<ProgressRecord> getAchieveTasks() {
			return achieveTasks;
		}
		
		public List<SlotEntry> getNewItems() {
			return this.newItems;
		}

		public ArrayList<Integer[]> getItemAwards() {
			return itemAwards;
		}
	}

	@Override
	public String getPath() {
		return "/z/open_mail";
	}

	@Override
	public void parse(JSONObject body) throws JSONException {
		OpenMailResponse response = new OpenMailResponse();
		response.parseBody(body);
		OpenMailRequest.this.response = response;
	}
}
