/*
 * Asks the change-hero endpoint to switch to a given hero id; since ChangeHeroResponse reads
 * nothing from the body, only the call's outcome matters. ChangeHeroParams builds the query, and
 * parse stores the empty response in the inherited response field.
 */
package com.evrario.gnz.config2;

import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.model.GameSession;

public class ChangeHeroRequest extends Request {
	@Override
	public String getPath() {
		return "/z/change_hero";
	}

	@Override
	public void parse(JSONObject json) throws JSONException {
		ChangeHeroResponse response = new ChangeHeroResponse();
		response.parse(json);
		this.response = response;
	}
	
	public static class ChangeHeroParams implements ParamBuilder {
		private String openId;
		private String openKey;
		private String pf;
		private String sig;
		private String pfKey;
		
		private int heroId;
		
		public ChangeHeroParams(String openId, String openKey, String pf, String sig, String pfKey,
				int heroId) {
			this.openId = openId; 
			this.openKey = openKey;
			this.pf = pf;
			this.sig = sig;
			this.pfKey = pfKey;
			this.heroId = heroId;
		}
		
		@Override
		public String build() {
			// The query is the shared session query from GameSession plus one hero_id pair, so
			// hero 4 appends &hero_id= followed by the encoded 4.
			return GameSession.buildFullQuery() + "&" + "hero_id=" + UrlEncoder.encode(heroId);
		}
	}
	
	public static class ChangeHeroResponse extends Response {
		// The response carries no data to read
		@Override
		protected void parseBody(JSONObject json) throws JSONException {
		}
	}
}
