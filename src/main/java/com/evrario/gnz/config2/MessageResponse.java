/*
 * Holds only the server's msg text, read by parseBody and returned by getMessage; a body without
 * msg throws JSONException.
 */
package com.evrario.gnz.config2;

import org.json.JSONException;
import org.json.JSONObject;

import com.evrario.gnz.net.base.Response;

public class MessageResponse extends Response {
	private String message;
	
	@Override
	public void parseBody(JSONObject json) throws JSONException {
		message = json.getString("msg");
	}
	
	public String getMessage() {
		return message;
	}
}
