/*
 * Keeps one shared registry of the atlases made by createAtlas. With it, pending glyphs of all
 * atlases upload in one call and all atlases dispose together. init or getInstance creates the
 * registry on first use.
 */
package com.solbelor.glengine3d.scene.node.sprite.text.font;

import android.graphics.Paint;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class FontAtlasManager {
	private LinkedList<FontAtlas> atlases;
	
	private static FontAtlasManager instance;
	
	protected FontAtlasManager() {
		atlases = new LinkedList<FontAtlas>();
	}
	
	public FontAtlas createAtlas(Paint paint, int width, int height) {
		FontAtlas vAtlas = new FontAtlas(paint, width, height);
		atlases.add(vAtlas);
		return vAtlas;
	}
	
	public void uploadAll(GL10 gl) {
		for (int i = 0; i < atlases.size(); ++i) {
			FontAtlas atlas = atlases.get(i);
			atlas.uploadPending(gl);
		}
	}
	
	public void disposeAll() {
		for (int i = 0; i < atlases.size(); ++i) {
			FontAtlas atlas = atlases.get(i);
			atlas.dispose();
		}
	}
	
	public static void init() {
		if (instance == null) {
			instance = new FontAtlasManager();
		}
	}
	
	public static FontAtlasManager getInstance() {
		if (instance == null) {
			instance = new FontAtlasManager();
		}
		
		return instance;
	}
	
	/**
	 * Drops the registry without disposing its atlases, so the next getInstance starts with an
	 * empty list.
	 */
	public static void reset() {
		instance = null;
	}
}
