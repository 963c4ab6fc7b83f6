/*
 * Reports the end of a level fight to the server path /z/finish_fight2 and reads back the player's
 * updated state. FinishFightQuery turns the fight results into a query string: the shared session
 * query, then the fight fields, then an MD5 sign over four of them. FinishFightRequest.parse
 * passes the server's JSON to FinishFightResponse. Its parseBody fills in gold, level, health,
 * task progress, new items, awards and the star count for the played level. The typed response is
 * kept in the inherited response field for callers to read through its getters.
 */
package com.evrario.gnz.config2;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.quest.ProgressRecord;

public class FinishFightRequest extends Request {

	public FinishFightRequest() {
		// Sets the retry count to 3 through the base Request.
		this.setRetries(3);
	}
	
	@Override
	public String getPath() {
		return "/z/finish_fight2";
	}
	
	@Override
	public void parse(JSONObject jsonObject) throws JSONException {
		// Builds the typed response from the raw JSON and keeps it in the inherited response
		// field.
		FinishFightResponse response = new FinishFightResponse();
		response.parse(jsonObject);
		this.response = response;
	}
	
	/**
	 * Holds one finished fight's results; there are no setters, so the values are fixed once the
	 * query is constructed.
	 */
	public static class FinishFightQuery implements ParamBuilder {

		
		private String openId;
		private String token;
		private String channel;
		private String deviceId;
		private String extra;
		
		private int levelId;
		private int incGold;
		private int decGold;
		private int seq;
		private int status;
		private int grade;
		private int score;
		private int percent;
		private int dura;
		private int monCount;
		private int skillCount;
		private int comboCount;
		private int killCount;
		private int star;
		
		/**
		 * Arguments are stored as given with no range checks, so a negative gold or percent value
		 * goes out unchanged.
		 */
		public FinishFightQuery(String openId, String token,
				String channel, String deviceId, String extra,
				int levelId, int incGold, int decGold, 
				int seq, int status,
				int grade, int score, int percent, int dura,
				int monCount, int skillCount, int comboCount,
				int killCount, int star) {
			this.openId = openId;
			this.token = token;
			this.channel = channel;
			this.deviceId = deviceId;
			this.extra = extra;
			
			this.levelId = levelId;
			this.incGold = incGold;
			this.decGold = decGold;
			
			this.seq = seq;
			this.status = status;
			this.grade = grade;
			this.score = score;
			this.percent = percent;
			this.dura = dura;
			this.monCount = monCount;
			this.skillCount = skillCount;
			this.comboCount = comboCount;
			this.killCount = killCount;
			this.star = star;
		}
		
		/**
		 * Appended last to the signed string, so the sign depends on this value as well as on the
		 * fight values.
		 */
		private String signSalt = "SIGN_SALT_PLACEHOLDER";
		@Override
		public String build() {
			// sign = MD5 hex of seq, inc_gold, score, dura and the salt
			String signStr = seq + "" +  incGold + "" + score + dura + signSalt;
			// Because signStr starts with seq followed by an empty string, every + is string
			// concatenation and score and dura are joined, not added: seq 5, incGold 120, score
			// 3400 and dura 90 give "5120340090" followed by the salt.
			String sign = "";
			MessageDigest md5;
			// If getInstance or the digest throws, the catch only prints the stack trace, sign
			// stays empty, and the query still goes out ending in "sign=".
			try {
				md5 = MessageDigest.getInstance("MD5");
				md5.update(signStr.getBytes());
				byte[] md5sum = md5.digest();
				// hex-encode the digest, two digits per byte
				for (int i = 0; i < md5sum.length; i++) {
					// Masking with 0xFF stops a negative byte from sign-extending, so byte -1
					// becomes 255 and prints as "ff" rather than "ffffffff".
					String tmp = Integer.toHexString(0xFF & md5sum[i]);
					// Single-digit values are padded, so byte 10 gives "0a" and the 16-byte digest
					// always yields 32 characters.
					if (tmp.length() < 2)
						tmp = "0" + tmp;
					sign += tmp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The session part comes first and each fight field follows after an '&'; the appended
			// values are ints and hex digits, so none of them is URL-encoded.
			return GameSession.buildFullQuery() + "&" + 
					"levelid=" + levelId + "&" +
					"seq=" + seq + "&" +
					"inc_gold=" + incGold + "&" +
					"dec_gold=" + decGold + "&" +
					"status=" + status + "&" + 
					"grade=" + grade + "&" +
					"score=" + score + "&" +
					"percent=" + percent + "&" +
					"dura=" + dura + "&" +
					"moncount=" + monCount + "&" +
					"skillcount=" + skillCount + "&" + 
					"combocount=" + comboCount + "&" + 
					"killcount=" + killCount + "&" + 
					"star=" + star + "&" + 
					"sign=" + sign;
		}
	}

	/**
	 * Fields are filled only by parseBody, so the list getters return null until a reply has been
	 * parsed.
	 */
	public static class FinishFightResponse extends Response {
		
		private String openId;
		
		private int seq;
		private int gold;
		private int levelId;
		private int nowLevelId;
		private int status;		
		private int levelsScores;
		public int hp;
		/**
		 * Read as a long from hp_last_time; like hp it is public, but it has no getter.
		 */
		public long hpLastTime;
		private int incGoldCount;
		private List<ProgressRecord> todayTasks;

		private List<ProgressRecord> achieveTasks;

		private List<SlotEntry> newItems;
		
		private int goldInc, expInc;
		private int clubExp, clubLevel;
		private ArrayList<Integer> itemIds;
		
		private int starOfLevel;
		
		private int newHeroId;
		private int allStars;
	
		public int getSeq() {
			return seq;
		}

		public int getGold() {
			return gold;
		}

		public int getLevelsScores() {
			return levelsScores;
		}
		
		public int getNowLevelId() {
			return nowLevelId;
		}

		public List<ProgressRecord> getTodayTasks() {
			return todayTasks;
		}

		public List<ProgressRecord> getAchieveTasks() {
			return achieveTasks;
		}

		public List<SlotEntry> getNewItems() {
			return newItems;
		}

		public int getGoldInc() {
			return goldInc;
		}

		public int getClubExp() {
			return clubExp;
		}

		public int getExpInc() {
			return expInc;
		}

		public ArrayList<Integer> getItemIds() {
			return itemIds;
		}

		public int getStarOfLevel() {
			return starOfLevel;
		}

		public int getClubLevel() {
			return clubLevel;
		}
		
		public int getHp() {
			return hp;
		}

		public int getNewHeroId() {
			return newHeroId;
		}
		public int getAllStars() {
			return allStars;
		}
		@Override
		protected void parseBody(JSONObject jsonObject)
				throws JSONException {
			// Every getter here is the strict org.json form, so a missing or mistyped key throws
			// JSONException and stops parsing part-way through.
			openId = jsonObject.getString("openid");
			seq = jsonObject.getInt("seq");
			gold = jsonObject.getInt("gold");
			
			levelId = jsonObject.getInt("levelid");
			nowLevelId = jsonObject.getInt("now_level_id");
			status = jsonObject.getInt("status");
			levelsScores = jsonObject.getInt("levels_scores");
			hp = jsonObject.getInt("hp");
			hpLastTime = jsonObject.getLong("hp_last_time");
			
			incGoldCount = jsonObject.getInt("incgoldcount");
			
			clubLevel = jsonObject.getInt("clublevel");
			clubExp = jsonObject.getInt("clubexp");
			newHeroId = jsonObject.getInt("newheroid");
			
			// Each task entry is an object with id and count, and becomes one ProgressRecord, kept
			// in array order.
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
	        
			JSONArray newItemsArray = jsonObject.getJSONArray("new_items");
			newItems = new ArrayList<SlotEntry>();
			for(int i = 0; i < newItemsArray.length(); i++) {
				int id = newItemsArray.getJSONObject(i).getInt("id");
				int count = newItemsArray.getJSONObject(i).getInt("count");
				int level = newItemsArray.getJSONObject(i).getInt("level");
				int exp = newItemsArray.getJSONObject(i).getInt("exp");
				newItems.add(new SlotEntry(id, count, level, exp));
			}
	        
			JSONObject awardObject = jsonObject.getJSONObject("award");
	        goldInc = awardObject.getInt("goldinc");
	        expInc = awardObject.getInt("expinc");
	        
	        // Award item ids sit under numbered keys rather than in an array: itemcount 2 reads
	        // itemid1 and itemid2, and itemcount 0 leaves itemIds empty.
	        int itemCount = awardObject.getInt("itemcount");
	        itemIds = new ArrayList<Integer>();
	        for(int i = 1; i <= itemCount; i++) {
	        	int itemId = awardObject.getInt("itemid" + i);
	        	itemIds.add(itemId);
	        }
	        allStars = jsonObject.getInt("allstars");
	        JSONArray starArray = jsonObject.getJSONArray("stars");
	        int[] stars = new int[starArray.length()];
	        for(int i = 0; i < starArray.length(); i++) {
	        	stars[i] = starArray.getInt(i);
	        }
	        // Levels are numbered from 1, so stars[levelId - 1] holds the played level's stars:
	        // levelId 3 with stars [3,2,1,0] gives 1, while levelId 5 with only four entries gives
	        // 0.
	        if(levelId <= stars.length) {
	        	starOfLevel = stars[levelId - 1];
	        }				    
        	else {
        		starOfLevel = 0;
        	}
		}

	}
}
