/*
 * Shares two settlement effects; statsSound is built bare, so it plays nothing.
 */
package com.evrario.gnz.sound;

import com.evrario.gnz.resource.AssetLoader;
import com.solbelor.glengine3d.d.b.c;

/**
 * Settlement sounds; popSound is AssetLoader's.
 */
public class Sounds {
	/**
	 * Read once when this class initialises, so a later reassignment in AssetLoader does not reach
	 * it.
	 */
	public static c popSound = AssetLoader.popSound;
	public static c statsSound = new c();
}
