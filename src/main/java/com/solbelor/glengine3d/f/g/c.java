package com.solbelor.glengine3d.f.g;

/**
 * A named rectangle of a texture. Position and size are in the texture's atlas units; u1/v1 is the
 * top-left and u2/v2 the bottom-right texture coordinate. Regions are never trimmed or rotated, so
 * the packed size equals the original size and the offsets are zero.
 */
public class c {
	private final String name;
	private final a_2 texture;
	private final float x;
	private final float y;
	private final float width;
	private final float height;
	private final float u1;
	private final float v1;
	private final float u2;
	private final float v2;

	c(String name, a_2 texture, float x, float y, float width, float height) {
		this.name = name;
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.u1 = x / texture.width;
		this.v1 = y / texture.height;
		this.u2 = (x + width) / texture.width;
		this.v2 = (y + height) / texture.height;
	}

	public a_2 getTexture() {
		return texture;
	}

	public int getTextureId() {
		return texture.getId();
	}

	public boolean isRotated() {
		return false;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getAtlasX() {
		return x;
	}

	public float getAtlasY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getOriginalWidth() {
		return width;
	}

	public float getOriginalHeight() {
		return height;
	}

	public float getPackedWidth() {
		return width;
	}

	public float getPackedHeight() {
		return height;
	}

	public float getOffsetX() {
		return 0;
	}

	public float getOffsetY() {
		return 0;
	}

	public float getU1() {
		return u1;
	}

	public float getV1() {
		return v1;
	}

	public float getU2() {
		return u2;
	}

	public float getV2() {
		return v2;
	}

	public float getMinU() {
		return u1;
	}

	public float getMinV() {
		return v1;
	}

	public float getMaxU() {
		return u2;
	}

	public float getMaxV() {
		return v2;
	}

	/**
	 * The region's name in its atlas.
	 */
	@Override
	public String toString() {
		return name;
	}
}
