/*
 * Renders text as textured quads that it builds into its own TransformedQuadBatch from a
 * FontAtlas. setText and setWrappedText rebuild the quads in local space from the atlas glyph
 * regions and the current draw colour, and they record the widest row. drawSelf shifts the origin
 * by that width for the alignment, applies position, scale and rotation as a transform, and hands
 * the batch to the SpriteBatcher. New glyphs show their pixels only after the atlas uploads its
 * pending glyphs.
 */
package com.solbelor.glengine3d.scene.node.sprite.text;

import com.solbelor.glengine3d.batch.SpriteBatcher;
import com.solbelor.glengine3d.batch.quad.TransformedQuadBatch;
import com.solbelor.glengine3d.render.blend.BlendState;
import com.solbelor.glengine3d.f.g.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.scene.node.sprite.text.font.FontAtlas;

import javax.microedition.khronos.opengles.GL10;

public class TextLabel extends b_2 {
	private FontAtlas font;
	private TransformedQuadBatch renderer;
	
	private float textWidth;
	private float textHeight;
	private String text;
	
	public static enum Alignment {
		Left,
		Middle,
		Right
	}
	
	private Alignment alignment = Alignment.Left;
	
	public TextLabel(final FontAtlas font, int bufferReserveSize) {
		super();
		this.font = font;
		renderer = new TransformedQuadBatch(this.font.getPageSize(), bufferReserveSize) {
			
			@Override
			public int getTextureId() {
				// The id is read from the atlas on each call, so a page that the atlas recreates
				// after dispose is picked up.
				return TextLabel.this.font.getPageSize();
			}
		};
		
		textWidth = 0.0f;
		textHeight = 0.0f;
		BlendState blend = new BlendState();
		blend.srcFactor = GL10.GL_SRC_ALPHA;
		renderer.setBlendState(blend);
		setTouchable(false);
	}
	
	public TextLabel(FontAtlas font) {
		this(font, 100);
	}
	
	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}
	
	public void a(Alignment alignment) {
		setAlignment(alignment);
	}
	
	public void setAlign(Alignment alignment) {
		setAlignment(alignment);
	}
	
	public Alignment getAlignment() {
		return alignment;
	}
	
	/**
	 * Each newline-separated row starts at x=0, one line height below the previous row. For a row
	 * "ab" with widths 8 and 6, the quads span 0–8 and 8–14 and the row width is 14. textWidth
	 * ends as the widest unscaled row.
	 */
	public void setText(String text) {
		textWidth = 0.0f;
		this.text = text;
		
		int x = 0;
		int y = 0;
		
		String[] rows = text.split("\n");
		
		renderer.reset();
		
		int textPartWidth = 0;
		
		y = 0;
		
		// Rows are laid out downward, so y decreases by one line height per row.
		for (int i = 0; i < rows.length; ++i) {
			x = 0;
			
			textPartWidth = 0;
			
			int rowLength = rows[i].length();
			for (int n = 0; n < rowLength; ++n) {
				char vChar = rows[i].charAt(n);
				FontAtlas.Glyph vGlyph = font.getOrCreateGlyph(vChar);
				
				// Characters the atlas rejects get no quad and no advance.
				if (vGlyph == null) {
					continue;
				}
				
				c vRegion = vGlyph.region;
				
				renderer.appendTexturedQuad(vRegion.getU1(),
						vRegion.getV1(),
						vRegion.getU2(),
						vRegion.getV2(),
						x,
						y,
						x + vRegion.getWidth(),
						y + vRegion.getHeight(),
						drawParams.red,
						drawParams.green,
						drawParams.blue,
						drawParams.alpha);
				
				x += vRegion.getWidth();
				
				textPartWidth += vRegion.getWidth();
			}
			
			if (textPartWidth > textWidth) {
				textWidth = textPartWidth;
			}
			
			y -= font.getLineHeight();
			textHeight += font.getLineHeight();
		}
	}
	
	public void a(String text) {
		setText(text);
	}
	
	public void a(String text, int width) {
		setWrappedText(text, width);
	}
	
	/**
	 * Wraps per character, not per word, and a newline character is looked up like any other
	 * glyph.
	 */
	public void setWrappedText(String text, int width) {
		int x = 0;
		int y = 0;
		
		textWidth = 0.0f;
		
		this.text = text;
		
		renderer.reset();
		
		int rowWidth = 0;
		
		for (int i = 0; i < text.length(); i++) {
			char vChar = text.charAt(i);
			FontAtlas.Glyph vGlyph = font.getOrCreateGlyph(vChar);
			
			if (vGlyph == null) {
				continue;
			}
			
			c vRegion = vGlyph.region;
			
			// Start a new row below when the glyph would exceed the width.
			if (rowWidth + vRegion.getWidth() > width) {
				y -= font.getLineHeight();
				textHeight += font.getLineHeight();
				x = 0;
				
				rowWidth = 0;
			}
			
			renderer.appendTexturedQuad(vRegion.getU1(),
					vRegion.getV1(),
					vRegion.getU2(),
					vRegion.getV2(),
					x,
					y,
					x + vRegion.getWidth(),
					y + vRegion.getHeight(),
					drawParams.red,
					drawParams.green,
					drawParams.blue,
					drawParams.alpha);
			
			x += vRegion.getWidth();
			rowWidth += vRegion.getWidth();
			
			if (rowWidth > textWidth) {
				textWidth = rowWidth;
			}
		}
	}
	
	public float getTextWidth() {
		// Quads are stored unscaled and the scale comes from the transform, so the width is scaled
		// here.
		return textWidth * getScaleX();
	}
	
	public String getText() {
		return text;
	}
	
	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		// Quad colours are fixed when the text is laid out, so the built quads are recoloured here
		// as well.
		renderer.fillColors(r, g, b, a);
	}
	
	@Override
	protected void drawSelf() {
		
		float xPosition = getX();
		float yPosition = getY();
		// Middle moves the origin left by half the scaled width and Right by the full width; a
		// width of 40 at scale 1.5 gives 30 or 60.
		if (getAlignment() == Alignment.Middle) {
			xPosition -= getTextWidth() / 2.0f;
		} else if (getAlignment() == Alignment.Right) {
			xPosition -= getTextWidth();
		}
		
		renderer.setTransform(xPosition, yPosition,
				getScaleX(),
				getScaleY(),
				getRotation());
		
		renderer.getBlendState().color.set(drawParams.blend.color);
		
		super.drawSelf();
		
		SpriteBatcher.getInstance().addBatch(renderer);
	}
}
