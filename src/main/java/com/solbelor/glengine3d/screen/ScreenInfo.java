/*
 * Static screen state. onSurfaceChanged records the surface size, sets the design size to 854×480
 * when the surface is wider than tall and to 480×854 otherwise, square surfaces included, and
 * derives per-axis scale factors from the two. Example: a 1080×1920 surface gives scaleX 2.25 and
 * scaleY about 2.248.
 */
package com.solbelor.glengine3d.screen;

import com.solbelor.glengine3d.b.a_2;

public class ScreenInfo {
	public static boolean landscape;
	public static float designWidth = 480;
	public static float designHeight = 854;

	public static float screenWidth;
	public static float screenHeight;

	public static float scaleX;
	public static float scaleY;
	
	public static boolean ignoreResize = false;
	public static boolean resizeEnabled = false;
	
	public static int glVersion;
	public static int maxTextureSize;
	public static boolean viewportDirty;
	public static int frameIndex = 0;
	
	/**
	 * landscape itself is left unchanged here; only the design size follows the orientation.
	 */
	public static void onSurfaceChanged(float screenWidth, float screenHeight) {
		ScreenInfo.screenWidth = screenWidth;
		ScreenInfo.screenHeight = screenHeight;

		if (screenWidth > screenHeight)
		{
			applyOrientation(true);
		}
		else
		{
			applyOrientation(false);
		}		
		ScreenInfo.scaleX = ScreenInfo.screenWidth / ScreenInfo.designWidth;
		ScreenInfo.scaleY = ScreenInfo.screenHeight / ScreenInfo.designHeight;
		viewportDirty = false;
	}

	public static void logGlInfo() {
		a_2.log("VERSION:" + glVersion + "  MAX_TEXTURE_SIZE:"
				+ maxTextureSize);
	}
	
	private static void applyOrientation(boolean isLandscape)
	{
		if (isLandscape) {
			designWidth = 854;
			designHeight = 480;
		}
		else
		{
			designWidth = 480;
			designHeight = 854;
		}
	}
}
