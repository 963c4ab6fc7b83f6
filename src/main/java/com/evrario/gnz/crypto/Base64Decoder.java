package com.evrario.gnz.crypto;

import android.util.Base64;

/**
 * Decodes the Base64 text the server sends for each config table.
 */
public class Base64Decoder {
	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
