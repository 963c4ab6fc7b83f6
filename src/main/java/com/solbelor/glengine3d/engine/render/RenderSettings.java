package com.solbelor.glengine3d.engine.render;

/**
 * Render switch set by the game while it configures the engine.
 */
public class RenderSettings {
	public static boolean enabled;
}
