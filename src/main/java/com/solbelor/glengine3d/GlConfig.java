/*
 * Global static rendering settings with their defaults. resetDefaults restores five of them and
 * leaves logEnabled and forceSoftware as they are.
 */
package com.solbelor.glengine3d;

import com.solbelor.glengine3d.screen.ScreenInfo;

public class GlConfig {
	public static boolean logEnabled = false;
	public static int maxObjectCount = 100;
	public static boolean forceSoftware = false;
	
	public static int colorDepth = 2;
	public static boolean enableDepthTest = true;
	public static boolean enableBlend = true;
	public static boolean enableDebug = false;
	
	/**
	 * Writes ScreenInfo.landscape only while it is true, so this call can turn it off but never
	 * on.
	 */
	public static void setGlobalFlag(boolean isLandScape)
	{
		if(ScreenInfo.landscape)
		{
			ScreenInfo.landscape = isLandScape;
		}
		
		
	}
	
	public static void resetDefaults() {
		enableBlend = true;
		enableDebug = false;
		maxObjectCount = 100;
		enableDepthTest = true;
		colorDepth = 2;
	}
}
