/*
 * Renders marked-up text as a container of one child sprite per character or inline image, laid
 * out in lines and scrollable by vertical drag. setText or setAlignment rebuilds everything
 * through layoutText: parseMarkup turns the text into children in order while a TextStyle tracks
 * the current color, scale and other tag state, then layoutLines positions those children row by
 * row inside the bounds and records contentHeight. The touch listener reads contentHeight and
 * scrollOffset to clamp drags, and layoutText resets scrollOffset because the children are placed
 * afresh.
 */
package com.evrario.gnz.richtext;

import android.view.MotionEvent;

import com.solbelor.glengine3d.d.i.a_2;
import com.solbelor.glengine3d.d.d.a.d;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.scene.node.sprite.text.font.FontAtlas;
import com.solbelor.glengine3d.graphics.color.Color;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class RichTextLabel extends b_2 {
	public enum Alignment {
		Left, Middle, Right
	}

	private FontAtlas font;

	private Alignment alignment = Alignment.Left;

	private String text;

	/**
	 * scrollOffset is how far the children have been shifted from their laid-out positions; it
	 * stays between 0 and contentHeight minus the height.
	 */
	private float scrollOffset = 0;

	private float contentHeight = 0;

	protected boolean scrollEnabled = true;

	public RichTextLabel(FontAtlas newFont) {
		font = newFont;
		setupScrollListener();
	}

	protected void setupScrollListener() {
		addTouchListener(new d() {
			private float lastY;
			private boolean dragging = false;

			@Override
			public boolean onTouch(a_2 event) {
				boolean consumed = false;

				if (scrollEnabled) {
					int pointerCount = event.getPointerCount();

					// With no pointers the event is ignored, and lastY is not updated.
					if (pointerCount < 1)
						return consumed;

					float y = event.getY();

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						// The loop leaves y at the last pointer's position, so a new finger starts
						// the drag from its own y.
						for (int index = 0; index < pointerCount; index++) {
							y = event.getY(index);
						}
						dragging = true;
						break;
					case MotionEvent.ACTION_MOVE:
						if (dragging) {
							float delta = y - lastY;
							// contentHeight is never below the bounds height after layout, which
							// keeps this upper limit at or above 0. Example: offset 10 and a drag
							// of -15 is clamped to -10, ending at 0.
							float contentDelta = contentHeight - getHeight();
							if ((scrollOffset + delta) < 0) {
								delta = 0 - scrollOffset;
							}
							if ((scrollOffset + delta) > contentDelta) {
								delta = contentDelta - scrollOffset;
							}
							if (delta != 0) {
								scrollChildren(delta);
								scrollOffset += delta;
							}
						}
						break;
					case MotionEvent.ACTION_POINTER_UP:
					case MotionEvent.ACTION_UP:
						dragging = false;
						break;
					}

					lastY = y;

					// Events are consumed only while a drag is in progress, so the down event is
					// consumed and the up event is not.
					consumed = dragging;
				}

				return consumed;
			}
		});
	}

	public void setAlignment(Alignment newAlignment) {
		alignment = newAlignment;
		layoutText();
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public void setText(String value) {
		text = value;
		layoutText();
	}

	public void setScrollEnabled(boolean value) {
		scrollEnabled = value;
	}

	public void a(String value) {
		setText(value);
	}

	public void g(boolean value) {
		setScrollEnabled(value);
	}

	protected void layoutText() {
		removeAllChildren();
		if (text != null) {
			parseMarkup();
			layoutLines();
		}
		// Children are laid out from scratch, so any previous scroll shift no longer applies.
		scrollOffset = 0;
		setDirty(true);
	}

	// Turns the text into one child sprite per character; [tag=value] and
	// [/tag] change the style, a backslash followed by n becomes a line break.
	protected void parseMarkup() {
		TextStyle style = new TextStyle();
		char last = 0;
		int idx = 0;
		for (int i = 0; i < text.length();) {
			char c = text.charAt(i);
			// A character right after a backslash is always taken literally, so an escaped bracket
			// becomes a visible '[' instead of starting a tag.
			if (c != '[' || last == '\\') {
				i++;
				if (last == '\\') {
					// The backslash was already added as its own sprite on the previous step; it
					// is dropped and replaced by the escaped character, with 'n' turned into a
					// line break.
					removeChild(idx - 1);
					addCharSprite(c == 'n' ? '\n' : c, style, idx++);
					last = 0;
				} else {
					addCharSprite(c, style, idx++);
					last = c;
				}
			} else {
				// Every unescaped '[' needs a later ']'; otherwise indexOf gives -1 and substring
				// throws.
				int endIdx = text.indexOf(']', i);
				String code = text.substring(i + 1, endIdx);
				if (code.length() > 0 && code.charAt(0) == '/') {
					resetTag(code.substring(1), style);
				} else {
					int equalsIdx = code.indexOf('=');
					String tagName = equalsIdx < 0 ? code : code.substring(0, equalsIdx);
					String tagValue = equalsIdx < 0 ? "" : code.substring(equalsIdx + 1);
					applyTag(tagName, tagValue, style);

					// An image tag inserts one sprite right away and clears the field, so it does
					// not carry over to the following characters.
					if (style.image.length() > 0) {
						addImageSprite(style, idx++);
						style.image = "";
					}
				}
				// Skips the brackets and the tag body, e.g. "[ol]" advances by 2 + 2 = 4.
				i += code.length() + 2;
				last = 0;
			}
		}
	}

	protected void layoutLines() {
		// Positions are relative to the centre of the bounds: left alignment starts at
		// -maxWidth/2, middle at 0 and right at +maxWidth/2, and the first line sits near the top
		// edge.
		float maxWidth = bounds.width();
		float maxHeight = bounds.height();
		float width = 0;
		float height = (font.getLineHeight() * .8f);
		float y = (maxHeight / 2f) - height;
		float tempHeight = font.getLineHeight();

		float x = -maxWidth / 2f;
		if (getAlignment() == Alignment.Middle) {
			x += maxWidth / 2f;
		} else if (getAlignment() == Alignment.Right) {
			x += maxWidth;
		}

		int count = getChildCount();
		boolean clearLine = true;
		contentHeight = height;

		for (int i = 0; i < count; i++) {
			String subString;
			b_2 sprite = getChild(i);

			float spriteWidth = sprite.getWidth();
			float spriteHeight = sprite.getHeight();
			boolean newLine = false;

			if (sprite instanceof TextLabel
					&& ((TextLabel) sprite).getText() != null) {
				spriteWidth = ((TextLabel) sprite).getTextWidth();
				newLine = ((TextLabel) sprite).getText().equals("\n");
				subString = ((TextLabel) sprite).getText();
			} else {
				subString = "";
			}

			// tempHeight is the tallest sprite seen so far in the whole text, not only in the
			// current line, and is used as every later row height.
			tempHeight = Math.max(spriteHeight, tempHeight);

			if (i == 0) {
				y -= tempHeight / 2f; // Initial y spacing
			}

			// A line wraps only once it already holds something, so one sprite wider than maxWidth
			// stays alone on its line; e.g. width 90 plus a 20-wide sprite with maxWidth 100
			// wraps.
			if (newLine || (!clearLine && width + spriteWidth > maxWidth)) {
				clearLine = true;
				width = 0;
				y -= tempHeight;
				contentHeight += tempHeight;
				if (newLine) {
					// The newline sprite itself is not positioned or counted in the width.
					continue;
				} else {
					width = 0;
				}
			}
			if (clearLine) {
				// A sprite with no text, such as an image, that starts a line is shifted right by
				// half its width.
				if (subString.isEmpty()) {
					width += spriteWidth / 2f; // Start of a new line
				}
				clearLine = false;
			}

			float cx = x + width;
			sprite.translate(cx, y);
			sprite.setSize(spriteWidth, tempHeight);

			width += spriteWidth;
		}

		contentHeight += tempHeight;
		// contentHeight is at least the visible height, so short text gives a scroll range of 0.
		contentHeight = Math.max(contentHeight, maxHeight);
	}

	protected void scrollChildren(float delta) {
		for (int i = 0; i < children.size(); ++i) {
			children.get(i).translate(0, delta);
		}
	}

	protected void applyTag(String tag, String value, TextStyle style) {
		if (tag.equals("color")) {
			// The value is read as hex RGB, e.g. "ff8800" gives red 1, green 136/255 and blue 0;
			// alpha is left as it was.
			int hex = Integer.valueOf(value, 16);
			style.color.red = (float) (hex >> 16) / 255;
			style.color.green = (float) ((hex >> 8) & 0xff) / 255;
			style.color.blue = (float) (hex & 0xff) / 255;
		} else if (tag.equals("ol")) {
			style.outline = true;
		} else if (tag.equals("a")) {
			style.link = value;
		} else if (tag.equals("image")) {
			style.image = value;
		} else if (tag.equals("scale")) {
			style.scale = Float.valueOf(value);
		}
	}

	protected void resetTag(String tag, TextStyle style) {
		// Closing a color tag goes back to white, not to the color in use before the tag opened.
		if (tag.equals("color")) {
			style.color.red = 1;
			style.color.green = 1;
			style.color.blue = 1;
		} else if (tag.equals("ol")) {
			style.outline = false;
		} else if (tag.equals("a")) {
			style.link = "";
		} else if (tag.equals("image")) {
			style.image = "";
		} else if (tag.equals("scale")) {
			style.scale = 1.0f;
		}
	}

	protected void addCharSprite(char value, TextStyle style, int index) {
		TextLabel sprite = new TextLabel(font, 2);
		addChild(sprite, index);
		sprite.setText("" + value);
		sprite.setColor(style.color.red, style.color.green, style.color.blue,
				style.color.alpha);
		sprite.setScale(style.scale);
	}

	protected void addImageSprite(TextStyle style, int index) {
		// An image name with no registered texture region adds no sprite, though parseMarkup still
		// advances its index.
		if (TextureRegistry.findRegion(style.image) != null) {
			c sprite = new c(TextureRegistry.findRegion(style.image));
			addChild(sprite, index);
			sprite.setScale(style.scale);
		}
	}

	@Override
	protected void refresh() {
		super.refresh();
	}

	class TextStyle {
		public Color color = new Color();
		public String link = "";
		public String image = "";
		public float scale = 1.0f;
		public boolean outline = false;

	}

}
