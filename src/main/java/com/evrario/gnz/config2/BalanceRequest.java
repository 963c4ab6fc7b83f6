/*
 * Requests the player's balance from the /z/get_balance endpoint and turns the reply into a
 * BalanceResponse. BalanceParams builds the query string from the shared session query returned by
 * GameSession.buildFullQuery, followed by a charge value. getPath names the endpoint, and parse
 * builds a fresh BalanceResponse from the reply body and stores it in the request's inherited
 * response field. Every key the response reads is required, so a reply that lacks any of them
 * makes parsing throw JSONException.
 */
package com.evrario.gnz.config2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.Mail;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

public class BalanceRequest extends Request {
	public static class BalanceParams implements ParamBuilder {
		private int charge = 0;

		public BalanceParams(int charge) {
			this.charge = charge;
		}

		@Override
		public String build() {
			// For charge 5 the result is the full session query followed by "&charge=5", with the
			// ampersand added here.
			return GameSession.buildFullQuery() + "&" + "charge=" + charge;
		}

	}

	public static class BalanceResponse extends Response {

		private String openId;
		private int diamond;
		private int genDiamond;
		private int firstSave;
		private int saveAmt;
		private int[] firstCharges;
		private int monthCardEndTime;
		private int monthCardStatus;
		private List<Mail> mails;

		public int getDiamond() {
			return this.diamond;
		}

		public int[] getFirstCharges() {
			return this.firstCharges;
		}

		public int getMonthCardEndTime() {
			return monthCardEndTime;
		}

		public int getMonthCardStatus() {
			return monthCardStatus;
		}

		public List<Mail> getMails() {
			return mails;
		}

		@Override
		protected void parseBody(JSONObject body) throws JSONException {
			openId = body.getString("openid");
			diamond = body.getInt("diamond");
			genDiamond = body.getInt("gen_diamond");
			firstSave = body.getInt("first_save");
			saveAmt = body.getInt("save_amt");
			
			JSONArray firstChargeArray = body.getJSONArray("first_charges");
			// The array is sized to the JSON array's length, so an empty first_charges gives a
			// zero-length array rather than null.
			firstCharges = new int[firstChargeArray.length()];
			for (int i = 0; i < firstChargeArray.length() ; i++) {
				firstCharges[i] = firstChargeArray.getInt(i);
			}

			monthCardEndTime = body.getInt("month_card_end_time");
			monthCardStatus = body.getInt("month_card_status");

			JSONArray jsonArray = body.getJSONArray("mails");
			// Each mail object is passed to Mail.readFromJson in turn, so the list keeps the
			// server's order, and an empty mails array leaves an empty list.
			mails = new ArrayList<Mail>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject mailJson = jsonArray.getJSONObject(i);
				Mail mail = new Mail();
				mail.readFromJson(mailJson);
				mails.add(mail);
			}
		}

	}

	@Override
	public String getPath() {
		return "/z/get_balance";
	}

	/**
	 * The response is assigned only after parse returns without throwing.
	 */
	@Override
	public void parse(JSONObject body) throws JSONException {
		BalanceResponse response = new BalanceResponse();
		response.parse(body);
		BalanceRequest.this.response = response;
	}
}
