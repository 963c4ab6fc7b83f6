package com.evrario.gnz.numbers;

public class StringUtil {
	/**
	 * True for null and for a string of length 0.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
