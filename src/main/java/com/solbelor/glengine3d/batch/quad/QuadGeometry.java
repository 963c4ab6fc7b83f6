/*
 * Turns a region and its draw parameters into one quad: four screen-space corners, four texture
 * coordinates clamped to the region's packed pixels, and a flat per-vertex colour. It also tests a
 * quad's bounding box against the design screen. Corners are emitted bottom-left, bottom-right,
 * top-right, top-left, matching the index pattern used by the batches. Both geometry methods share
 * one static scratch rectangle, so its contents only mean something within a single call.
 */
package com.solbelor.glengine3d.batch.quad;

import com.solbelor.glengine3d.render.params.DrawParams;
import com.solbelor.glengine3d.f.g.c;
import com.solbelor.glengine3d.render.math.TextureCoords;
import com.solbelor.glengine3d.screen.ScreenInfo;

public class QuadGeometry {
    /* scratch space*/
    private static float[] scratchRect = new float[4];

    public static void computeVertices(float[] vertices, c region,
                                       DrawParams drawParams) {
        float width;
        float height;
        // For rotated regions the frame is laid out with width and height swapped and then turned
        // by an extra 90 degrees.
        if (region.isRotated()) {
            width = region.getOriginalHeight();
            height = region.getOriginalWidth();
        } else {
            width = region.getOriginalWidth();
            height = region.getOriginalHeight();
        }

        float rotate = region.isRotated() ? 90 + drawParams.rotation
                : drawParams.rotation;
        float scaleX = drawParams.scaleX;
        float scaleY = drawParams.scaleY;
        float centerX = drawParams.x;
        float centerY = drawParams.y;

        float insetLeft = 0, insetRight = 0, insetTop = 0, insetBottom = 0;
        float leftCrop = drawParams.crop.left;
        float rightCrop = drawParams.crop.right;
        float topCrop = drawParams.crop.top;
        float bottomCrop = drawParams.crop.bottom;

        if (region.isRotated()) {
            // For rotated regions the crop fractions are passed in a permuted order that matches
            // the swapped layout.
            TextureCoords.cropRect(scratchRect, 0, -width / 2, -height / 2, width / 2, height / 2, bottomCrop, 1 - rightCrop, topCrop, 1 - leftCrop);

            // Packed-area edges in frame space, with the atlas offsets read across the swapped
            // axes.
            insetRight = width / 2 - region.getOffsetY()
                    - region.getPackedHeight();
            insetTop = height / 2 - region.getOffsetX()
                    - region.getPackedWidth();
            insetLeft = width / 2 - region.getOffsetY();
            insetBottom = height / 2 - region.getOffsetX();
            scratchRect[0] = Math.max(scratchRect[0], insetRight);
            scratchRect[1] = Math.max(scratchRect[1], insetTop);
            scratchRect[2] = Math.min(scratchRect[2], insetLeft);
            scratchRect[3] = Math.min(scratchRect[3], insetBottom);

        } else {

            // scratchRect receives the left, bottom, right and top of the cropped frame, centred
            // on the origin.
            TextureCoords.cropRect(scratchRect, 0, -width / 2, -height / 2, width / 2, height / 2, leftCrop, bottomCrop, rightCrop, topCrop);

            // The packed pixels sit offsetX from the left and offsetY from the top of the original
            // frame, with y pointing up. Example: original 100x80, offsetX 10, offsetY 5 and
            // packed 60x50 give left -40, right 20, top 35 and bottom -15.
            insetLeft = -width / 2 + region.getOffsetX();
            insetBottom = height / 2 - region.getOffsetY()
                    - region.getPackedHeight();
            insetRight = -width / 2 + region.getOffsetX()
                    + region.getPackedWidth();
            insetTop = height / 2 - region.getOffsetY();

            // Max on the low edges and min on the high ones intersect the crop rectangle with the
            // packed area, so the quad never covers trimmed space.
            scratchRect[0] = Math.max(scratchRect[0], insetLeft);
            scratchRect[1] = Math.max(scratchRect[1], insetBottom);
            scratchRect[2] = Math.min(scratchRect[2], insetRight);
            scratchRect[3] = Math.min(scratchRect[3], insetTop);
        }

        // Corners go bottom-left, bottom-right, top-right, top-left; each is rotated, scaled and
        // moved to the centre point, and the offset is added to all four afterwards.
        TextureCoords.transformVertex(vertices, 0, scratchRect[0], scratchRect[1], rotate, scaleX, scaleY, centerX, centerY);

        TextureCoords.transformVertex(vertices, 2, scratchRect[2], scratchRect[1], rotate, scaleX, scaleY, centerX, centerY);

        TextureCoords.transformVertex(vertices, 4, scratchRect[2], scratchRect[3], rotate, scaleX, scaleY, centerX, centerY);

        TextureCoords.transformVertex(vertices, 6, scratchRect[0], scratchRect[3], rotate, scaleX, scaleY, centerX, centerY);

        TextureCoords.translate(vertices, drawParams.offsetX, drawParams.offsetY);
    }

    public static void computeTexCoords(float[] texCoords, c region,
                                        DrawParams drawParams) {

        float insetLeft;
        float insetRight;
        float insetTop;

        float x0;
        float y0;
        float x1;
        float y1;

        if (region.isRotated()) {
            insetRight = region.getOriginalHeight() - region.getOffsetY()
                    - region.getPackedHeight();
            insetTop = region.getOffsetX();

            // The origin is moved back by the trim offset so that u,v span the whole original
            // frame in atlas space. Example: atlasX 200, offsetX 10 and texture width 1024 give x0
            // = 190/1024, about 0.186.
            x0 = (region.getAtlasX() - insetRight)
                    / region.getTexture().getWidth();
            y0 = (region.getAtlasY() - insetTop)
                    / region.getTexture().getHeight();

            x1 = x0
                    + region.getOriginalHeight() / region.getTexture().getWidth();
            y1 = y0
                    + region.getOriginalWidth() / region.getTexture().getHeight();
        } else {
            insetLeft = region.getOffsetX();
            insetTop = region.getOffsetY();

            x0 = (region.getAtlasX() - insetLeft)
                    / region.getTexture().getWidth();
            y0 = (region.getAtlasY() - insetTop)
                    / region.getTexture().getHeight();
            x1 = x0
                    + region.getOriginalWidth() / region.getTexture().getWidth();
            y1 = y0
                    + region.getOriginalHeight() / region.getTexture().getHeight();

        }

        if (region.isRotated()) {
            // y1 and y0 are passed in swapped order, so index 1 holds the larger v, used for the
            // bottom edge, and index 3 the smaller v, used for the top edge.
            TextureCoords.cropRect(scratchRect, 0, x0, y1, x1, y0, drawParams.crop.bottom, 1 - drawParams.crop.right, drawParams.crop.top, 1 - drawParams.crop.left);
            // Clamping to the region's min and max U and V keeps sampling inside its packed pixels
            // even where the frame extends over trimmed space.
            scratchRect[0] = Math.max(scratchRect[0], region.getMinU());
            scratchRect[1] = Math.min(scratchRect[1], region.getMaxV());
            scratchRect[2] = Math.min(scratchRect[2], region.getMaxU());
            scratchRect[3] = Math.max(scratchRect[3], region.getMinV());
        } else {
            TextureCoords.cropRect(scratchRect, 0, x0, y1, x1, y0, drawParams.crop.left, drawParams.crop.bottom, drawParams.crop.right, drawParams.crop.top);
            scratchRect[0] = Math.max(scratchRect[0], region.getMinU());
            scratchRect[1] = Math.min(scratchRect[1], region.getMaxV());
            scratchRect[2] = Math.min(scratchRect[2], region.getMaxU());
            scratchRect[3] = Math.max(scratchRect[3], region.getMinV());
        }
        // Laid out to pair with computeVertices: bottom corners take the larger v and top corners
        // the smaller.
        texCoords[0] = scratchRect[0];
        texCoords[1] = scratchRect[1];
        texCoords[2] = scratchRect[2];
        texCoords[3] = scratchRect[1];
        texCoords[4] = scratchRect[2];
        texCoords[5] = scratchRect[3];
        texCoords[6] = scratchRect[0];
        texCoords[7] = scratchRect[3];

    }

    public static void fillQuadAttribs(float[] attributes, float red,
                                       float green, float blue, float opacity) {
        // Writes the same RGBA to all four vertices, giving a flat tint in 16 floats.
        for (int i = 0; i < 4; i++) {
            attributes[i * 4] = red;
            attributes[i * 4 + 1] = green;
            attributes[i * 4 + 2] = blue;
            attributes[i * 4 + 3] = opacity;
        }
    }

    /**
     * A quad is visible when the bounding box of its corners overlaps 0..designWidth by
     * 0..designHeight at all. A partly off-screen quad counts as visible, and any array whose
     * length is not 8 is reported invisible.
     */
    public static boolean isVisible(float[] vertices) {
        // positions
        if (vertices.length == 8) {
            float minX = vertices[0];
            float maxX = vertices[0];
            float minY = vertices[1];
            float maxY = vertices[1];

            for (int i = 1; i < 4; i++) {
                // else-if is enough here, since a value below the current minimum cannot also be
                // above the maximum.
                if (vertices[i * 2] < minX) {
                    minX = vertices[i * 2];
                } else if (vertices[i * 2] > maxX) {
                    maxX = vertices[i * 2];
                }

                if (vertices[i * 2 + 1] < minY) {
                    minY = vertices[i * 2 + 1];
                } else if (vertices[i * 2 + 1] > maxY) {
                    maxY = vertices[i * 2 + 1];
                }
            }
            if (maxX < 0 || minX > ScreenInfo.designWidth || maxY < 0 || minY > ScreenInfo.designHeight)
                return false;
            return true;
        }
        return false;
    }
}
