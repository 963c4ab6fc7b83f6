/*
 * Sizes are element counts, not bytes: newFloatBuffer(8) reserves 32 bytes and newShortBuffer(6)
 * reserves 12, each in native byte order.
 */
package com.solbelor.glengine3d.render.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Direct buffers in native order, as GL pointers need.
 */
public class GlBuffers {
	public static FloatBuffer newFloatBuffer(int count) {
		return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public static ShortBuffer newShortBuffer(int count) {
		return ByteBuffer.allocateDirect(count * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
	}
}
