/*
 * Describes one run of consecutive quads in a QuadBatch that share a texture id and a blend state.
 * It builds each quad's positions, texture coordinates and colours in reusable scratch arrays
 * before appending them to the batch.
 */
package com.solbelor.glengine3d.batch.quad;

import com.solbelor.glengine3d.GlConfig;
import com.solbelor.glengine3d.render.params.DrawParams;
import com.solbelor.glengine3d.render.blend.BlendState;
import com.solbelor.glengine3d.f.g.c;

public class QuadEntry {
    private BlendState blend = new BlendState();

    private int textureId;

    private int layer;

    private int quadCount;

    /* scratch buffer*/
    private float[] positions;

    private float[] texCoords;

    private float[] colors;

    public QuadEntry() {
        this.positions = new float[8];
        this.texCoords = new float[8];
        this.colors = new float[16];
        reset();
    }

    public void reset() {
        // layer and textureId stay -1 until init sets them.
        layer = -1;
        quadCount = 0;
        textureId = -1;
    }

    public void init(int textureId, BlendState blendState, int startQuad) {
        this.textureId = textureId;
        // Blend values are stored through set into this entry's own BlendState object, which is
        // what QuadBatch.submit compares against.
        blend.set(blendState);
        layer = startQuad;
    }

    public int getLayer() {
        return layer;
    }

    public int getQuadCount() {
        return quadCount;
    }

    public BlendState getBlend() {
        return blend;
    }

    public int getTextureId() {
        return textureId;
    }

    public void addToBatch(QuadBatch batcher, c region, DrawParams drawParams) {

        if (batcher == null) {
            return;
        }

        QuadGeometry.computeVertices(positions, region, drawParams);

        // With depth testing enabled, a quad whose bounding box lies fully off the design screen
        // is dropped before texture coordinates are built, and quadCount is not advanced.
        if (GlConfig.enableDepthTest) {
            if (!QuadGeometry.isVisible(positions)) {
                return;
            }
        }

        QuadGeometry.computeTexCoords(texCoords, region, drawParams);

        // submit opens a new entry on any texture change, so this only throws if a region's
        // texture differs from the one the entry was started with.
        if (region.getTextureId() != textureId)
            throw new IllegalArgumentException("atlasTexture insert failed!");

        QuadGeometry.fillQuadAttribs(colors, drawParams.red, drawParams.green,
                drawParams.blue, drawParams.alpha);

        batcher.appendQuad(positions, texCoords, colors);

        // Counts only quads actually appended, keeping the entry's range matched to the batch.
        quadCount++;
    }
}
