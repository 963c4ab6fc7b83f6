/*
 * Single-texture quad batch whose quads are appended in local coordinates and moved as a whole at
 * draw time through the GL matrix, without rewriting vertex data. setTransform and setBlendState
 * configure it, appendTexturedQuad fills it and fillColors retints everything already added. draw
 * pushes the matrix, applies translate, rotate and scale, draws, then pops.
 */
package com.solbelor.glengine3d.batch.quad;

import com.solbelor.glengine3d.render.GlUtil;
import com.solbelor.glengine3d.render.blend.BlendState;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TransformedQuadBatch extends BaseQuadBatch {

    public TransformedQuadBatch(int texId, int capacity) {
        super(capacity);

        setTextureId(texId);
    }

    protected void setTextureId(int texId) {
        this.textureId = texId;
    }

    public void appendTexturedQuad(float startU, float startV, float endU,
                                   float endV, float x0, float y0, float x1, float y1, float red,
                                   float green, float blue, float opacity) {
        // texture
        texCoordScratch[0] = startU;
        // Vertex order matches the positions below: (x0,y0) takes (startU,endV) and (x1,y1) takes
        // (endU,startV).
        texCoordScratch[1] = endV;
        texCoordScratch[2] = endU;
        texCoordScratch[3] = endV;
        texCoordScratch[4] = endU;
        texCoordScratch[5] = startV;
        texCoordScratch[6] = startU;
        texCoordScratch[7] = startV;

        appendTexCoords(texCoordScratch);

        // position
        positionScratch[0] = x0;
        positionScratch[1] = y0;
        positionScratch[2] = x1;
        positionScratch[3] = y0;
        positionScratch[4] = x1;
        positionScratch[5] = y1;
        positionScratch[6] = x0;
        positionScratch[7] = y1;

        appendPositions(positionScratch);

        // color
        for (int i = 0; i < 4; i++) {
            colorScratch[i * 4 + 0] = red;
            colorScratch[i * 4 + 1] = green;
            colorScratch[i * 4 + 2] = blue;
            colorScratch[i * 4 + 3] = opacity;
        }

        appendColors(colorScratch);

        // Incremented only after all three appends, because each helper uses quadCount to find the
        // quad's slot; nothing here checks capacity.
        quadCount++;
    }

    public void fillColors(float red, float green, float blue, float opacity) {
        FloatBuffer colorBuffer = this.colorBuffer;
        // Absolute puts rewrite every existing quad in place without moving the buffer position;
        // vertex j of quad i starts at i*16+j*4.
        for (int i = 0; i < quadCount; i++) {
            for (int j = 0; j < 4; j++) {
                colorBuffer.put(i * 4 * 4 + j * 4, red);
                colorBuffer.put(i * 4 * 4 + j * 4 + 1, green);
                colorBuffer.put(i * 4 * 4 + j * 4 + 2, blue);
                colorBuffer.put(i * 4 * 4 + j * 4 + 3, opacity);
            }
        }
    }

    /**
     * Transform fields start at 0, so scale is zero until setTransform is called and the quads
     * collapse to a point.
     */
    private float translateX;
    private float translateY;
    private float scaleX;
    private float scaleY;
    private float rotation;

    public void setTransform(float tX, float tY, float sX, float sY, float r) {
        this.translateX = tX;
        this.translateY = tY;
        this.scaleX = sX;
        this.scaleY = sY;
        this.rotation = r;
    }

    private void applyTransform(GL10 gl) {
        // GL applies these in reverse: vertices are scaled, then rotated about z, then translated.
        // Example: (1,0) with scale 2, rotation 90 and translation (10,0) ends at (10,2).
        gl.glTranslatef(translateX, translateY, 0);
        gl.glRotatef(rotation, 0, 0, 1);
        gl.glScalef(scaleX, scaleY, 1);
    }

    @Override
    public void draw(GL10 gl) {
        gl.glPushMatrix();

        // state
        GlUtil.bindTexture(gl, getTextureId());

        GlUtil.vertexPointer(gl, positionBuffer);

        GlUtil.texCoordPointer(gl, texCoordBuffer);

        GlUtil.colorPointer(gl, colorBuffer);

        // transform and blend state
        applyTransform(gl);

        applyBlendAndClip(gl);

        // draw
        drawIndexed(gl);

        // recover
        applyDefaultState(gl);

        gl.glPopMatrix();
    }

    public void setBlendState(BlendState state) {
        // Stored through set into the batch's own BlendState, which applyBlendAndClip reads on
        // each draw.
        blendState.set(state);
    }
}
