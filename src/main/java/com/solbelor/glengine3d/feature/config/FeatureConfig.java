package com.solbelor.glengine3d.feature.config;

/**
 * Feature switch set by the game while it configures the engine.
 */
public class FeatureConfig {
	public static boolean enabled;
}
