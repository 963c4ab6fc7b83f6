/*
 * Holds client-side vertex arrays for up to capacity textured, coloured quads that share one
 * texture and one blend state, and draws the first quadCount of them with a single indexed call.
 * Subclasses write a quad's data through the append helpers, which place it in the slot numbered
 * quadCount, and then increase quadCount themselves.
 */
package com.solbelor.glengine3d.batch.quad;

import com.solbelor.glengine3d.batch.RenderNode;
import com.solbelor.glengine3d.render.GlUtil;
import com.solbelor.glengine3d.render.buffer.GlBuffers;
import com.solbelor.glengine3d.render.blend.BlendState;
import com.solbelor.glengine3d.screen.ScreenInfo;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class BaseQuadBatch extends RenderNode {

	/** texture id */
	protected int textureId = -1;

	/* number of used quads */
	protected int quadCount = 0;

	/* position buffer */
	protected FloatBuffer positionBuffer;

	/* texture coordinate buffer */
	protected FloatBuffer texCoordBuffer;

	/* index buffer */
	private ShortBuffer indexBuffer;

	/* color buffer */
	protected FloatBuffer colorBuffer;

	protected BlendState blendState;

	protected float[] texCoordScratch;

	protected float[] positionScratch;

	protected float[] colorScratch;

	public BaseQuadBatch(int capacity) {
		// Each quad has four vertices: 2 floats each for position and texture coordinates, 4
		// (RGBA) for colour, and 6 short indices for its two triangles. Vertex indices go up to
		// 4*capacity-1 and must fit in a short.
		this.positionBuffer = GlBuffers.newFloatBuffer(capacity * 2 * 4);

		this.texCoordBuffer = GlBuffers.newFloatBuffer(capacity * 2 * 4);

		this.indexBuffer = GlBuffers.newShortBuffer(capacity * 6);

		this.colorBuffer = GlBuffers.newFloatBuffer(capacity * 4 * 4);

		fillIndices();

		blendState = new BlendState();

		texCoordScratch = new float[8];
		positionScratch = new float[8];
		colorScratch = new float[16];
	}

	/**
	 * Only the count is zeroed; old vertex data stays in the buffers and is overwritten by later
	 * appends.
	 */
	public void reset() {
		quadCount = 0;
	}

	/**
	 * Quad i uses vertices 4i..4i+3 as triangles (0,1,3) and (3,1,2); for i=1 that writes
	 * 4,5,7,7,5,6. The table never changes, so it is filled once.
	 */
	private void fillIndices() {
		ShortBuffer indexBuffer = this.indexBuffer;
		for (int i = 0; i < (indexBuffer.capacity() / 6); i++) {
			indexBuffer.put((short) (i * 4 + 0));
			indexBuffer.put((short) (i * 4 + 1));
			indexBuffer.put((short) (i * 4 + 3));
			indexBuffer.put((short) (i * 4 + 3));
			indexBuffer.put((short) (i * 4 + 1));
			indexBuffer.put((short) (i * 4 + 2));
		}
	}

	/**
	 * Moves the buffer to this quad's slot (quadCount*8 floats) before writing. The array must
	 * hold exactly 8 floats, and quadCount must be below capacity or the buffer calls throw.
	 */
	protected void appendTexCoords(float[] texCoords) {
		FloatBuffer texCoordBuffer = this.texCoordBuffer;
		texCoordBuffer.position(quadCount * 4 * 2);
		texCoordBuffer.put(texCoords);
	}

	protected void appendPositions(float[] positions) {
		FloatBuffer positionBuffer = this.positionBuffer;
		positionBuffer.position(quadCount * 4 * 2);
		positionBuffer.put(positions);
	}

	/**
	 * Colour slots are 16 floats per quad, one RGBA value per vertex.
	 */
	protected void appendColors(float[] colors) {
		FloatBuffer colorBuffer = this.colorBuffer;
		colorBuffer.position(quadCount * 4 * 4);
		colorBuffer.put(colors);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glPushMatrix();

		// state
		GlUtil.bindTexture(gl, getTextureId());

		GlUtil.vertexPointer(gl, positionBuffer);

		GlUtil.texCoordPointer(gl, texCoordBuffer);

		GlUtil.colorPointer(gl, colorBuffer);

		applyBlendAndClip(gl);

		// draw
		drawIndexed(gl);

		// recover
		applyDefaultState(gl);

		gl.glPopMatrix();
	}

	protected void applyBlendAndClip(GL10 gl) {
		gl.glBlendFunc(blendState.srcFactor, blendState.dstFactor);
		// An empty clip leaves scissoring off; otherwise the clip edges, in design units, are
		// multiplied by ScreenInfo's scale factors and truncated to int.
		if (!blendState.clip.isEmpty()) {
			GlUtil.scissor(gl, (int) (blendState.clip.left * ScreenInfo.scaleX),
					(int) (blendState.clip.bottom * ScreenInfo.scaleY),
					(int) (blendState.clip.right * ScreenInfo.scaleX),
					(int) (blendState.clip.top * ScreenInfo.scaleY));
		}
	}

	protected void drawIndexed(GL10 gl) {
		// fillIndices leaves the buffer position at its end, and glDrawElements reads from the
		// current position, so the buffer must be rewound first.
		indexBuffer.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, quadCount * 6, GL10.GL_UNSIGNED_SHORT,
				indexBuffer);
	}

	/**
	 * Restores scissor and blend after each draw so the next node starts from defaults.
	 */
	protected void applyDefaultState(GL10 gl) {
		GlUtil.resetScissor(gl);

		GlUtil.resetBlend(gl);
	}

	public int getTextureId() {
		return textureId;
	}

	public BlendState getBlendState() {
		return blendState;
	}
}
