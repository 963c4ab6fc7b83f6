package com.evrario.gnz.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes a query value as UTF-8 for the request URLs. A null value stays null.
 */
public class UrlEncoder {

	public static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public static String encode(int value) {
		return String.valueOf(value);
	}
}
