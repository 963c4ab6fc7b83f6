/*
 * Builds request parameters: timestamp gives Unix seconds, sign gives an HMAC-SHA1 hex signature
 * over chosen parameters, encodeQuery and encodeBody URL-encode a map in its iteration order, and
 * parseParams turns such text back into an ordered map. Checked exceptions become
 * IllegalStateException.
 */
package com.dallavan.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** 请求参数的编码、解析与签名 */
public class RequestEncoder {
	/** 请求时间戳（秒） */
	public static String timestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 签名：keys 中各参数按 key=value 以 & 连接（sortKeys 时按键名排序），以 HMAC-SHA1 计算，
	 * 密钥为 secret，secret 为 null 时取参数 secretParam 的值；返回小写十六进制串
	 */
	public static String sign(Map<String, String> params, List<String> keys, String secret,
			String secretParam, boolean sortKeys) {
		// Sorting works on this copy, so the caller's key list keeps its order.
		List<String> names = new ArrayList<String>(keys);
		if (sortKeys) {
			Collections.sort(names);
		}
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			if (text.length() > 0) {
				text.append('&');
			}
			// Values are appended without URL encoding, and a key absent from params appends the
			// text "null". With keys [b, a], sortKeys and params {a=1, b=2}, the signed text is
			// "a=1&b=2".
			text.append(name).append('=').append(params.get(name));
		}
		// String.valueOf below turns a null key into the text "null".
		String key = secret != null ? secret : params.get(secretParam);
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(String.valueOf(key).getBytes("utf-8"), "HmacSHA1"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(text.toString().getBytes("utf-8"))) {
				// Masking with 0xff and padding with %02x give each byte two characters, so the
				// 20-byte SHA-1 result becomes 40 hex characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 编码为 k1=v1&k2=v2 形式（URL编码） */
	public static String encodeQuery(Map<String, String> params) {
		StringBuilder ret = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (ret.length() > 0) {
					ret.append('&');
				}
				// A null value is encoded as the text "null", and URLEncoder turns spaces into
				// '+'.
				ret.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return ret.toString();
	}

	/** POST 请求体，与查询串同一编码 */
	public static String encodeBody(Map<String, String> params) {
		return encodeQuery(params);
	}

	/** 将 k1=v1&k2=v2 解析为按出现顺序的参数表 */
	public static Map<String, String> parseParams(String body) {
		Map<String, String> ret = new LinkedHashMap<String, String>();
		if (body == null || body.length() == 0) {
			return ret;
		}
		try {
			// With "a=1&&b", the empty middle pair adds the key "" with value "".
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				// Only the first '=' splits a pair, so "a=b=c" maps a to "b=c". A pair without '='
				// gets an empty value. A repeated key keeps its first position but takes the last
				// value.
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				ret.put(URLDecoder.decode(name, "utf-8"), URLDecoder.decode(value, "utf-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return ret;
	}
}
