/*
 * Builds a pair of character substitution tables from a shuffled copy of a fixed 66-character
 * alphabet (lower and upper case letters, digits 1 to 9 and five punctuation marks). initCharMap
 * derives a random seed from the device identifier given by DeviceIdUtil, shuffles the alphabet
 * with it, and fills encodeMap and decodeMap as inverse lookups. The same identifier always gives
 * the same seed and so the same tables. Characters outside the alphabet have no entry in either
 * map.
 */
package com.evrario.gnz.numbers;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CharShuffleMap {
	/**
	 * Both maps are static and shared; initCharMap overwrites every key on each call, because each
	 * alphabet position is written again.
	 */
	public final static Map<Character, Character> encodeMap = new HashMap<Character, Character>();
	public final static Map<Character, Character> decodeMap = new HashMap<Character, Character>();
	private static String shuffledAlphabet = "GP243ENChx+wUrOHRiWDm6KAS,TYJdq.Xfze5yv81I7sp_j-QkaFcgoBtlMV9LubnZ";

	public static void initCharMap(Context context) {
		String deviceId = DeviceIdUtil.getDeviceId2(context);
		if (deviceId == null){
			deviceId = "OhSky!";
		}

		// The seed is the product of the identifier's char codes, e.g. "AB" gives 65 * 66 = 4290;
		// long arithmetic wraps silently on overflow for long identifiers.
		long seed = 1L;

		for (int idx = 0; idx < deviceId.length(); idx++) {
			char c = deviceId.charAt(idx);
			seed *= c;
		}
		
		// java.util.Random with a fixed seed produces the same sequence, so the shuffle is
		// reproducible for a given identifier.
		shuffledAlphabet = CharShuffleMap.shuffle(
				"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ123456789_-+,.", new Random(seed));

		for (int idx = 0; idx < "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ123456789_-+,.".length(); idx++) {
			encodeMap.put("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ123456789_-+,.".charAt(idx),
					shuffledAlphabet.charAt(idx));
		}
		// decodeMap is the exact inverse of encodeMap, since the shuffled string is a permutation
		// of the same characters.
		for (int idx = 0; idx < "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ123456789_-+,.".length(); idx++) {
			decodeMap.put(shuffledAlphabet.charAt(idx),
					"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ123456789_-+,.".charAt(idx));
		}
	}

	private static String shuffle(String input, Random rand) {
		// Arrays.asList gives a fixed-size list backed by the split array, which
		// Collections.shuffle can reorder in place.
		List<String> inputList = Arrays.asList(input.split(""));
		Collections.shuffle(inputList, rand);

		String result = "";
		for (String s : inputList) {
			result += s;
		}

		return result;
	}
}
