/*
 * Wraps one text atlas request to TextCache as a loadable unit: load asks for the text with the
 * given paint and size and runs onDone when the atlas arrives, and unload releases it by name.
 * Equality and hashing use only the name and ignore case, so TaskList treats "Title" and "title"
 * as one task.
 */
package com.evrario.gnz.resource.loading;

import android.graphics.Paint;

import com.evrario.gnz.ui.util.TextCache;

public class FontTask extends LoadTask {

	private String fontName;
	private Paint paint;
	private int width;
	private int height;

	public FontTask(String text, Paint paint, int width, int height) {
		this.fontName = text;
		this.paint = paint;
		this.width = width;
		this.height = height;
	}

	@Override
	protected void load(final Runnable onDone) {
		com.solbelor.glengine3d.b.a_2.a("onload font res");
		TextCache.getInstance().loadText(this.fontName, this.paint, this.width, this.height, new TextCache.TextCallback() {

			@Override
			public void onLoaded(com.solbelor.glengine3d.scene.node.sprite.text.font.FontAtlas atlas) {
				com.solbelor.glengine3d.b.a_2.a("load font=" + fontName);
				onDone.run();
			}
		});
	}

	@Override
	protected void unload() {
		TextCache.getInstance().release(this.fontName);
	}

	@Override
	public int hashCode() {
		int h = 0;
		for (int i = 0; i < this.fontName.length(); i++) {
			// Converting each char to upper and then lower case matches equalsIgnoreCase, so "Ab"
			// and "aB" both hash to 31*97+98 = 3105.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.fontName.charAt(i)));
		}
		return h;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof FontTask)) {
			return false;
		} else {
			FontTask task = (FontTask) obj;
			return task.fontName.equalsIgnoreCase(this.fontName);
		}
	}
}
