/*
 * Pairs a HashMap with a key list so that entries can be walked in first-insertion order through
 * size and keyAt.
 */
package com.dallavan.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 可按存入顺序遍历字符串键值对 */
public class OrderedStringMap {
	private Map<String, String> v = new HashMap<String, String>();
	private List<String> keys = new ArrayList<String>();

	public void put(String key, String value) {
		// Putting an existing key again only replaces its value and keeps its original position in
		// the order.
		if (keys.contains(key)) {
			v.put(key, value);
		} else {
			keys.add(key);
			v.put(key, value);
		}
	}

	public String get(String key) {
		return v.get(key);
	}

	public int size() {
		return keys.size();
	}

	public String keyAt(int index) {
		// An out-of-range index yields "" instead of throwing.
		return (index >= 0 && index < keys.size()) ? keys.get(index) : "";
	}
}
