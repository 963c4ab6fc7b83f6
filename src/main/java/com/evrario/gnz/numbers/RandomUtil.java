/*
 * Returns a value in 0 to |number| - 1 from a fresh Random; a number of 0 makes the remainder
 * throw ArithmeticException.
 */
package com.evrario.gnz.numbers;

import java.util.Random;

public class RandomUtil {
	public static int nextInt2(int number) {
		Random rand = new Random();

		int value = rand.nextInt();
		int result = Math.abs(value % number);

		return result;
	}

}
