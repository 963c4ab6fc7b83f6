/*
 * Converts one IP record to and from one text line by Base64-encoding its UTF-8 bytes. NO_WRAP
 * keeps the output free of line breaks, so a record never spans lines.
 */
package com.dallavan.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** ip.data 的行编码：每条IP记录（JSON文本）以UTF-8的Base64存为一行 */
public class IpListCodec {
	public static String encode(String entry) {
		try {
			return Base64.encodeToString(entry.getBytes("utf-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String line) {
		try {
			return new String(Base64.decode(line, Base64.NO_WRAP), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
