/*
 * Holds a float whose bits are XORed with a random offset between 0 and 9999 chosen on every set,
 * so the stored field never holds the plain bit pattern of the value.
 */
package com.evrario.gnz.numbers;

public class SecureFloat {
	private static int KEY = 1336330714;
	private float stored = 0f;
	private float offset = 1f;

	public SecureFloat(int value) {
		setValue(value);
	}

	public float getValue() {
		return Float.intBitsToFloat(Float.floatToRawIntBits(stored) ^ (int) offset);
	}

	public float setValue(float value) {
		this.offset = (int)((10000f*Math.random()));
		
		// XOR with the same offset is its own inverse, so getValue restores the exact original
		// bits, including those of NaN and negative zero.
		stored = Float.intBitsToFloat(Float.floatToRawIntBits(value) ^ (int) offset);
		return getValue();
	}
}
