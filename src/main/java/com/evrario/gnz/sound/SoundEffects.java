package com.evrario.gnz.sound;

import com.solbelor.glengine3d.d.b.c;

/**
 * Menu click sounds. No resource is tied to them, so they play nothing.
 */
public class SoundEffects {
	public static c backClick = new c();
	public static c buttonClick = new c();
	public static c settingClick = new c();
}
