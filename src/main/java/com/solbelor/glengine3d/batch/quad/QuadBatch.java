/*
 * Packs many quads, possibly with different textures and blend states, into one set of vertex
 * arrays, and groups consecutive quads that share a texture and blend state into QuadEntry ranges.
 * submit opens a new entry whenever the texture or blend changes; the entry then computes the
 * quad's geometry and calls appendQuad. draw binds the arrays once, then issues one indexed draw
 * per entry with that entry's texture and blend. reset must run before reuse so that counts and
 * entries start from zero.
 */
package com.solbelor.glengine3d.batch.quad;

import com.solbelor.glengine3d.batch.RenderNode;
import com.solbelor.glengine3d.render.GlUtil;
import com.solbelor.glengine3d.render.buffer.GlBuffers;
import com.solbelor.glengine3d.render.params.DrawParams;
import com.solbelor.glengine3d.render.blend.BlendState;
import com.solbelor.glengine3d.f.g.c;
import com.solbelor.glengine3d.screen.ScreenInfo;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class QuadBatch extends RenderNode {

    /* how many quads this batch can contain*/
    private int capacity;

    /* number of used quads*/
    private int usedQuads;

    /* position buffer*/
    protected FloatBuffer positionBuffer;

    /* texture coordinate buffer*/
    protected FloatBuffer texCoordBuffer;

    /* index buffer*/
    private ShortBuffer indexBuffer;

    /* color buffer*/
    protected FloatBuffer colorBuffer;

    /* sub batches for one draw call, split by blend state and texture*/
    private com.solbelor.glengine3d.g.b<QuadEntry> entryPool;

    /* current entry, it may be NULL */
    private QuadEntry currentEntry;

    /**
     * Buffers are sized for capacity quads: 8 floats of position, 8 of texture coordinates, 16 of
     * colour and 6 indices for each quad.
     */
    public QuadBatch(int capacity) {

        this.capacity = capacity;

        this.positionBuffer = GlBuffers.newFloatBuffer(capacity * 4 * 2);

        this.texCoordBuffer = GlBuffers.newFloatBuffer(capacity * 4 * 2);

        this.indexBuffer = GlBuffers.newShortBuffer(capacity * 6);

        this.colorBuffer = GlBuffers.newFloatBuffer(capacity * 4 * 4);

        fillIndices();

        entryPool = new com.solbelor.glengine3d.g.b<>();

        currentEntry = null;
    }

    /**
     * Returns a reset entry, adding a new one only when the pool is empty.
     */
    public QuadEntry obtainEntry() {
        if (entryPool.isEmpty()) {
            QuadEntry newEntry = new QuadEntry();
            entryPool.add(newEntry);
        }

        QuadEntry currentEntry = entryPool.obtain();

        currentEntry.reset();

        return currentEntry;
    }

    /**
     * Uses the same fixed index pattern as BaseQuadBatch: quad i becomes triangles (4i,4i+1,4i+3)
     * and (4i+3,4i+1,4i+2).
     */
    private void fillIndices() {
        ShortBuffer indexBuffer = this.indexBuffer;
        for (int i = 0; i < indexBuffer.capacity() / 6; i++) {
            indexBuffer.put((short) (i * 4 + 0));
            indexBuffer.put((short) (i * 4 + 1));
            indexBuffer.put((short) (i * 4 + 3));
            indexBuffer.put((short) (i * 4 + 3));
            indexBuffer.put((short) (i * 4 + 1));
            indexBuffer.put((short) (i * 4 + 2));
        }
    }

    public void submit(c region, DrawParams params) {
        // Each new entry starts at usedQuads, so its quads form one contiguous range. Example:
        // textures A, A, B give entries (start 0, count 2) and (start 2, count 1); a later A opens
        // a third entry rather than reusing the first.
        if (currentEntry == null) {

            currentEntry = obtainEntry();

            currentEntry.init(region.getTextureId(), params.blend, usedQuads);

        } else if (!(currentEntry.getBlend().isSame(params.blend) && currentEntry
                .getTextureId() == region.getTextureId())) {

            currentEntry = obtainEntry();

            currentEntry.init(region.getTextureId(), params.blend, usedQuads);

        }

        // The entry may skip an off-screen quad, in which case neither usedQuads nor the entry's
        // own count changes.
        currentEntry.addToBatch(this, region, params);
    }

    /**
     * make batch to init state
     */
    public void reset() {
        // Clears the count and frees all entries; buffer contents are kept and overwritten by
        // later quads.
        usedQuads = 0;
        currentEntry = null;

        entryPool.freeAll();
    }


    @Override
    public void draw(GL10 gl) {

        // Vertex arrays are bound once for all entries; only the texture, blend and index range
        // change per entry.
        GlUtil.vertexPointer(gl, positionBuffer);

        GlUtil.texCoordPointer(gl, texCoordBuffer);

        GlUtil.colorPointer(gl, colorBuffer);

        ArrayList<QuadEntry> entries = entryPool.getUsed();

        for (int i = 0; i < entries.size(); i++) {
            QuadEntry entry = entries.get(i);
            gl.glPushMatrix();

            {
                GlUtil.bindTexture(gl, entry.getTextureId());

                applyBlendState(gl, entry.getBlend());

                // getLayer is the entry's first quad index, used as the start of its index range.
                this.drawQuadRange(gl, entry.getLayer(), entry.getQuadCount());
            }

            // Scissor and blend are reset after every entry so that one entry's clip does not
            // carry into the next.
            applyDefaultState(gl);

            gl.glPopMatrix();
        }
    }

    protected void applyBlendState(GL10 gl, BlendState require) {
        gl.glBlendFunc(require.srcFactor, require.dstFactor);

        if (!require.clip.isEmpty()) {
            GlUtil.scissor(gl, (int) (require.clip.left * ScreenInfo.scaleX),
                    (int) (require.clip.bottom * ScreenInfo.scaleY),
                    (int) (require.clip.right * ScreenInfo.scaleX),
                    (int) (require.clip.top * ScreenInfo.scaleY));
        }
    }

    protected void drawQuadRange(GL10 gl, int startQuad, int count) {
        // Each quad owns 6 indices, so the range starts at startQuad*6; an entry at quad 2 with 1
        // quad reads from position 12 for 6 indices.
        indexBuffer.position(startQuad * 6);
        gl.glDrawElements(GL10.GL_TRIANGLES, count * 6, GL10.GL_UNSIGNED_SHORT,
                indexBuffer);
    }

    protected void applyDefaultState(GL10 gl) {
        GlUtil.resetScissor(gl);

        GlUtil.resetBlend(gl);
    }

    /**
     * @return if the buffer is full.
     */
    public boolean isFull() {
        // An equality test only: appendQuad never checks the limit, so callers must test isFull
        // before each submit.
        return usedQuads == capacity;
    }

    /**
     * append data to the back of the batches, inserting it into the batches
     * along the way.
     *
     * @param positions
     * @param texCoords
     * @param attributes
     */
    protected void appendQuad(float[] positions, float[] texCoords,
                              float[] attributes) {
        // All three arrays are written at the slot for quad usedQuads before the count advances;
        // position and texture slots are 8 floats, colour slots 16.
        positionBuffer.position(usedQuads * 4 * 2);
        positionBuffer.put(positions);

        texCoordBuffer.position(usedQuads * 4 * 2);
        texCoordBuffer.put(texCoords);

        colorBuffer.position(usedQuads * 4 * 4);
        colorBuffer.put(attributes);

        usedQuads++;
    }
}
