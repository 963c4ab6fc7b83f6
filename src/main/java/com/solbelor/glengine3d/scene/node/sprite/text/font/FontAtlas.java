/*
 * Caches glyphs for one Paint on a single texture page and places them in rows as they are first
 * requested. getOrCreateGlyph returns a cached glyph or reserves a cell for a new one and queues
 * it. The glyph's pixels are drawn into the page only when uploadPending runs with a GL handle.
 * dispose empties the cache and releases the page, and the next new glyph creates a fresh page of
 * the same size.
 */
package com.solbelor.glengine3d.scene.node.sprite.text.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.FloatMath;

import com.solbelor.glengine3d.render.GlUtil;
import com.solbelor.glengine3d.f.g.a_2;
import com.solbelor.glengine3d.f.g.b;
import com.solbelor.glengine3d.f.g.c;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class FontAtlas {
	private a_2 texturePage;
	
	private Paint paint;
	private ArrayList<Glyph> pendingGlyphs;
	private LinkedList<Glyph> glyphs;
	
	private int cursorX;
	private int cursorY;
	
	private int lineHeight;
	private float spacing;
	
	private int pageWidth, pageHeight;
	private boolean pageReleased;
	
	public class Glyph {
		public c region;
		public char character;
		
		private boolean uploaded;
		
		public Glyph(char ch, a_2 texture, int x, int y, int w, int h) {
			this.character = ch;
			region = b.getInstance().createRegion(texture, x, y, w, h);
			uploaded = false;
		}
		
		public void reset() {
			uploaded = false;
		}
		
		public void upload(GL10 gl) {
			if (!uploaded) {
				// Draws into a temporary bitmap one cell wide and one line tall, with the baseline
				// placed ascent pixels below its top row.
				Bitmap bitmap = Bitmap.createBitmap((int) region.getWidth(), lineHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				
				float y = -paint.getFontMetrics().ascent;
				
				canvas.drawText(String.valueOf(character), 0, y, paint);
				
				GlUtil.bindTexture(gl, texturePage.getId());
				GlUtil.uploadSubImage(gl, (int) region.getX(), (int) region.getY(), bitmap);
				bitmap.recycle();
				uploaded = true;
			}
		}
	}
	
	protected FontAtlas(Paint paint, int width, int height) {
		pendingGlyphs = new ArrayList<FontAtlas.Glyph>();
		glyphs = new LinkedList<FontAtlas.Glyph>();
		
		texturePage = b.getInstance().createTexture(width, height, true);
		pageWidth = width;
		pageHeight = height;
		cursorX = 0;
		cursorY = 0;
		
		this.paint = new Paint(paint);
		// Covers the top metric down to the descent, rounded up; a top of -11.2 and a descent of
		// 2.9 give 15.
		lineHeight = (int) FloatMath.ceil(Math.abs(this.paint.getFontMetrics().top) + Math.abs(this.paint.getFontMetrics().descent));
		spacing = this.paint.getFontMetrics().leading;
	}
	
	public Glyph getOrCreateGlyph(char c) {
		
		Glyph glyph = findGlyph(c);
		
		if (glyph == null) {
			String s = String.valueOf(c);
			
			// Cell width is the measured advance plus leading, truncated, so 7.6 plus 0 gives 7;
			// widths outside 1..256 give null.
			int wordSize = (int) (paint.measureText(s) + spacing);
			
			if (wordSize <= 0 || wordSize > 256) {
				return null;
			}
			
			if (pageReleased) {
				texturePage = b.getInstance().createTexture(pageWidth, pageHeight, true);
				pageReleased = false;
			}
			
			// A cell that would pass the right edge starts the next row instead; cells keep a
			// one-pixel gap across and down.
			if ((cursorX + wordSize) > texturePage.getWidth()) {
				cursorX = 0;
				cursorY += lineHeight + 1;
			}
			
			glyph = new Glyph(c, texturePage, cursorX, cursorY, wordSize, lineHeight);
			glyphs.add(glyph);
			pendingGlyphs.add(glyph);
			cursorX += wordSize + 1;
		}
		
		return glyph;
	}
	
	public void uploadPending(GL10 gl) {
		for (int i = 0; i < pendingGlyphs.size(); ++i) {
			pendingGlyphs.get(i).upload(gl);
		}
		
		pendingGlyphs.clear();
	}
	
	public void dispose() {
		for (int i = 0; i < glyphs.size(); ++i) {
			Glyph glyph = glyphs.get(i);
			glyph.reset();
		}
		
		pendingGlyphs.clear();
		glyphs.clear();
		cursorX = 0;
		cursorY = 0;
		
		b.getInstance().releaseTexture(texturePage);
		pageReleased = true;
	}
	
	public Glyph findGlyph(char c) {
		for (int i = 0; i < glyphs.size(); ++i) {
			Glyph glyph = glyphs.get(i);
			if (glyph.character == c) {
				return glyph;
			}
		}
		
		return null;
	}
	
	public int getPageSize() {
		return texturePage.getId();
	}
	
	public float getLineHeight() {
		return lineHeight;
	}
}
