package com.evrario.gnz.audio;

import com.solbelor.glengine3d.d.b.b;

/**
 * Looping battle tracks. No resource is tied to them, so they play nothing.
 */
public class SoundManager {
	public static b heartbeat = new b();
}
