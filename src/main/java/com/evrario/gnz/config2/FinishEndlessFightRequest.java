/*
 * Reports the figures of an endless-mode fight and reads back the server's sequence number and
 * gold. FinishEndlessFightParams appends those figures to the shared session query, and parse
 * wraps the reply in a FinishEndlessFightResponse held in the inherited response field. Callers
 * read seq and gold from it.
 */
package com.evrario.gnz.config2;

import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.model.GameSession;

public class FinishEndlessFightRequest extends Request {
	@Override
	public String getPath() {
		return "/z/finish_endless_fight";
	}

	@Override
	public void parse(JSONObject json) throws JSONException {
		FinishEndlessFightResponse response = new FinishEndlessFightResponse();
		response.parse(json);
		this.response = response;
	}
	
	public static class FinishEndlessFightParams implements ParamBuilder {
		private String openId;
		private String openKey;
		private String pf;
		private String sig;
		private String pfKey;
		
		private int maxEndless;
		private int incGold;
		private int decGold;
		private int seq;
		private int liveTime;
		private int difficulty;
		
		/**
		 * The constructor takes seq after decGold, but build emits seq second; pass arguments in
		 * the constructor's order, not the query's.
		 */
		public FinishEndlessFightParams(String openId, String openKey, String pf, String sig, String pfKey, int maxEndless,
				int incGold, int decGold,int seq,int liveTime,int difficulty) {
			this.openId = openId; 
			this.openKey = openKey;
			this.pf = pf;
			this.sig = sig;
			this.pfKey = pfKey;
			this.maxEndless = maxEndless; 
			this.incGold = incGold; 
			this.decGold = decGold;
			this.seq = seq;
			this.liveTime = liveTime;
			this.difficulty = difficulty;
		}
		
		@Override
		public String build() {
			// Values are concatenated as raw decimal ints, so maxEndless 12, seq 5, incGold 300,
			// decGold 0, liveTime 95 and difficulty 1 append
			// &max_endless=12&seq=5&inc_gold=300&dec_gold=0&live_time=95&difficulty=1.
			return GameSession.buildFullQuery() + "&" 
			  + "max_endless=" + maxEndless + "&"
			  + "seq=" + seq + "&"
			  + "inc_gold=" + incGold + "&" 
			  + "dec_gold=" + decGold + "&"
			  + "live_time=" + liveTime + "&"
			  + "difficulty=" + difficulty;
		}
	}
	
	public static class FinishEndlessFightResponse extends Response {
		private String openId;
		private int seq;
		private int gold;
		private int thisMaxEndless;
		private int weekMaxEndless;
		
		public int getSeq() {
			return seq;
		}

		public int getGold() {
			return gold;
		}
		
		@Override
		protected void parseBody(JSONObject json) throws JSONException {
			openId = json.getString("openid");
			// All five keys are required; a missing one throws JSONException and leaves the fields
			// read before it already set.
			seq = json.getInt("seq");
			gold = json.getInt("gold");
			thisMaxEndless = json.getInt("this_max_endless");
			weekMaxEndless = json.getInt("week_max_endless");
		}
	}
}
