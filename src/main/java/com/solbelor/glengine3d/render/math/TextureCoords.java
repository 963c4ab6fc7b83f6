package com.solbelor.glengine3d.render.math;

/**
 * Rectangle and vertex arithmetic for quads.
 */
public class TextureCoords {
	/**
	 * Writes the part of the rectangle x0,y0 to x1,y1 between the fractions f0,f1 (first corner)
	 * and f2,f3 (second corner) into out[off..off+3]; 0,0,1,1 keeps the whole rectangle.
	 */
	public static void cropRect(float[] out, int off, float x0, float y0, float x1, float y1,
			float f0, float f1, float f2, float f3) {
		out[off] = x0 + (x1 - x0) * f0;
		out[off + 1] = y0 + (y1 - y0) * f1;
		out[off + 2] = x0 + (x1 - x0) * f2;
		out[off + 3] = y0 + (y1 - y0) * f3;
	}

	/**
	 * Scales x,y, rotates it by rotation degrees counter-clockwise and moves it to cx,cy; the
	 * result goes to out[off], out[off+1].
	 */
	public static void transformVertex(float[] out, int off, float x, float y, float rotation,
			float scaleX, float scaleY, float cx, float cy) {
		double r = Math.toRadians(rotation);
		float cos = (float) Math.cos(r);
		float sin = (float) Math.sin(r);
		x *= scaleX;
		y *= scaleY;
		out[off] = cx + x * cos - y * sin;
		out[off + 1] = cy + x * sin + y * cos;
	}

	/**
	 * Moves every x,y pair of the array by dx,dy.
	 */
	public static void translate(float[] vertices, float dx, float dy) {
		for (int i = 0; i + 1 < vertices.length; i += 2) {
			vertices[i] += dx;
			vertices[i + 1] += dy;
		}
	}
}
