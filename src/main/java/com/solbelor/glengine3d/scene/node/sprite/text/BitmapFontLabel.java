/*
 * Draws one line of text from fixed glyph regions, one region for each character of the dictionary
 * string given at construction. setText stores the text and logs characters that have no region.
 * drawSelf submits a region for each known character to the shared SpriteBatcher, moving
 * drawParams.x along the line by alignment mode, and then restores x.
 */
package com.solbelor.glengine3d.scene.node.sprite.text;

import com.solbelor.glengine3d.batch.SpriteBatcher;
import com.solbelor.glengine3d.f.g.c;
import com.solbelor.glengine3d.d.j.a.b_2;

import java.util.HashMap;

public class BitmapFontLabel extends b_2 {
	// 1 = left, 2 = centered, 3 = right
	private int alignMode;

	public static boolean monospace = false;

	private HashMap<Character, c> glyphs;
	private String text;

	/**
	 * regs[i] becomes the glyph for dict.charAt(i); a character repeated in dict keeps its later
	 * region.
	 */
	public BitmapFontLabel(c[] regs, String dict) {
		if (regs.length != dict.length()) {
			throw new IllegalArgumentException("argument error!");
		}

		glyphs = new HashMap<Character, c>();
		for (int i = 0; i < dict.length(); ++i) {
			glyphs.put(dict.charAt(i), regs[i]);
		}

		setAlignMode(1);
	}

	public void setAlignMode(int mode) {
		alignMode = mode;
	}

	public void i(int mode) {
		setAlignMode(mode);
	}

	/**
	 * Only logs; missing characters are still stored and are skipped, with no gap, when drawn.
	 */
	void checkGlyphs() {
		if (!com.solbelor.glengine3d.b.a_2.enabled || text == null) {
			return;
		}

		int i, len = text.length();
		Character c;
		for (i = 0; i < len; ++i) {
			c = Character.valueOf(text.charAt(i));
			if (glyphs.get(c) == null) {
				com.solbelor.glengine3d.b.a_2.log("failed char " + c.charValue() + " IN " + text);
			}
		}
	}

	public void setText(String text) {
		this.text = text;

		checkGlyphs();
	}

	public void a(String text) {
		setText(text);
	}

	@Override
	protected void drawSelf() {
		if (text == null) {
			return;
		}

		int len = text.length();
		int i;
		Character c;
		c reg;
		float w;
		float startX = drawParams.x;
		// Each glyph is submitted at its centre, with x moving half a scaled width before the
		// submit and half after. For widths 10 and 6 at scale 1 from x=0, the centres are 5 and
		// 13.
		switch (alignMode) {
		case 1:
			for (i = 0; i < len; ++i) {
				c = Character.valueOf(text.charAt(i));
				reg = glyphs.get(c);
				if (reg != null) {
					w = reg.getWidth() * getScaleX() * 0.5f;
					drawParams.x += w;
					SpriteBatcher.getInstance()
						.submitRegion(reg, drawParams);
					drawParams.x += w;
				}
			}
			break;
		case 3:
			// Walks the text backwards from the anchor, so the anchor ends up as the right edge of
			// the last glyph.
			for (i = len - 1; i >= 0; --i) {
				c = Character.valueOf(text.charAt(i));
				reg = glyphs.get(c);
				if (reg != null) {
					w = (reg.isRotated() ? reg.getHeight() : reg.getWidth()) * getScaleX()
						* 0.5f;
					drawParams.x -= w;
					SpriteBatcher.getInstance()
						.submitRegion(reg, drawParams);
					drawParams.x -= w;
				}
			}
			break;
		case 2:
			float offset = 0.0f;
			for (i = 0; i < len; ++i) {
				c = Character.valueOf(text.charAt(i));
				reg = glyphs.get(c);
				if (reg != null) {
					offset += reg.getWidth();
				}
			}

			// Half the scaled total width moves the start left, centring the line on the anchor;
			// widths 10 and 6 at scale 2 shift it by 16.
			offset *= getScaleX() * 0.5f;

			drawParams.x -= offset;

			for (i = 0; i < len; ++i) {
				c = Character.valueOf(text.charAt(i));
				reg = glyphs.get(c);
				if (reg != null) {
					w = (reg.isRotated() ? reg.getHeight() : reg.getWidth()) * getScaleX()
						* 0.5f;

					drawParams.x += w;
					SpriteBatcher.getInstance()
						.submitRegion(reg, drawParams);
					drawParams.x += w;
				}
			}

			break;

		}
		// Restoring x makes the next draw start from the same anchor, not from where this line
		// ended.
		drawParams.x = startX;
	}
}
