/*
 * Holds a public, mutable static default range that starts at 300.
 */
package com.evrario.gnz.game.data.config3;

public class RangeConfig {

	public static float defaultRange = 300;

}
