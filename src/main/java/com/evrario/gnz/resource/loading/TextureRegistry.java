/*
 * Global lookup of named regions grouped by key; TextureTask adds one group per texture id, and
 * findRegion searches every group.
 */
package com.evrario.gnz.resource.loading;

import java.util.HashMap;

public class TextureRegistry {

	private static HashMap<String, HashMap<String, com.solbelor.glengine3d.f.g.c>> regions = new HashMap<String, HashMap<String, com.solbelor.glengine3d.f.g.c>>();

	public static void register(String key, HashMap<String, com.solbelor.glengine3d.f.g.c> textureRegion) {
		regions.put(key, textureRegion);
	}

	public static void unregister(String key) {
		regions.remove(key);
	}

	public static com.solbelor.glengine3d.f.g.c findRegion(String name) {
		// HashMap order is unspecified, so a name present in two groups may come from either of
		// them; null is returned when no group has it.
		for (String key : regions.keySet()) {
			HashMap<String, com.solbelor.glengine3d.f.g.c> reg = regions.get(key);
			com.solbelor.glengine3d.f.g.c region = reg.get(name);
			if (region != null) {
				return region;
			}
		}

		com.solbelor.glengine3d.b.a_2.b("No TextureRegion name=" + name);
		return null;
	}
}
