/*
 * Holds an int as (value + offset) XOR a fixed key, with a new random offset from 0 to 9999 on
 * every set, so the field in memory changes even when the same value is stored again. The combo
 * methods give the same value under other names.
 */
package com.evrario.gnz.numbers;

public class SecureInt {
	private static int KEY = 1336317387;
	private int stored = 0;
	private int offset = 1;

	public SecureInt(int value) {
		setValue(value);
	}

	public int getValue() {
		return (stored ^ KEY) - offset;
	}

	public int setValue(int value) {
		this.offset = (int)((10000f*Math.random()));
		// Example: value 5 with offset 100 stores 105 ^ KEY; getValue XORs back to 105 and
		// subtracts 100. Wraparound on overflow cancels out the same way.
		stored = ((value + offset ) ^ KEY);
		return getValue();
	}

	public int addValue(int added) {
		return setValue(getValue() + added);
	}

	// The same value read as a kill-streak counter.
	public int getCombo() {
		return getValue();
	}

	public int addCombo(int added) {
		return addValue(added);
	}

	public int setCombo(int value) {
		return setValue(value);
	}
}
