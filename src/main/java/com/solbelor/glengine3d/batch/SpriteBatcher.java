/*
 * Collects a frame's draw work into two render queues, one for opaque output and one for blended
 * output, and draws each queue's nodes in the order they were submitted. Regions submitted as
 * batched quads are packed into a shared QuadBatch until something else is queued, the mode
 * changes or the batch fills. Single sprites and plain draw commands are queued as separate nodes.
 * A dirty flag links these paths so that queue order matches submission order. One lazily built
 * instance holds all the queues and pools.
 */
package com.solbelor.glengine3d.batch;

import com.solbelor.glengine3d.batch.quad.QuadBatch;
import com.solbelor.glengine3d.batch.quad.TransformedQuadBatch;
import com.solbelor.glengine3d.scene.sprite.SpritePool;
import com.solbelor.glengine3d.render.batch.command.DrawCommand;
import com.solbelor.glengine3d.render.sprite.SpriteDrawCommand;
import com.solbelor.glengine3d.render.params.DrawParams;
import com.solbelor.glengine3d.f.g.c;
import com.solbelor.glengine3d.opengl.drawable.polytex.PolyTexDrawElement;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class is use to submit drawable sprite to opaque queue or blend queue.
 */
public class SpriteBatcher {
    public static int defaultCapacity = 10;

    /* singleton */
    private static SpriteBatcher instance = null;

    /* the current possible quad batch*/
    private QuadBatch currentQuad = null;

    /**
     * Receives nodes for option 2, and every batch passed to addBatch.
     */
    private RenderQueue blendQueue = new RenderQueue();

    private RenderQueue opaqueQueue = new RenderQueue();

    /* make sure not new quad everytime when submit image */
    private boolean dirty = false;

    /* default queue: 1 = opaque, 2 = blend */
    private int drawMode = 2;

    /* sprite object pool */
    private com.solbelor.glengine3d.g.b<SpriteDrawCommand> spritePool = new com.solbelor.glengine3d.g.b<>();

    /* command object pool */
    private com.solbelor.glengine3d.g.b<DrawCommand> commandPool = new com.solbelor.glengine3d.g.b<>();

    /* poly image draw element object pool */
    private com.solbelor.glengine3d.g.b<PolyTexDrawElement> polyTexPool = new com.solbelor.glengine3d.g.b<>();

    /**
     * Holds QuadBatch objects of 500 quads each; recycleQuadBatches resets the used ones before
     * freeAll.
     */
    private com.solbelor.glengine3d.g.b<QuadBatch> quadBatchPool = new com.solbelor.glengine3d.g.b<>();

    private SpriteBatcher() {
        // Starts the pool with one batch of 500 quads; obtainQuadBatch adds more only when the
        // pool reports empty.
        this.quadBatchPool.add(new QuadBatch(500));
    }

    public void submitSprite(SpritePool sprite, DrawParams params) {
        // Uses the current drawMode, so toggleMode decides which queue receives the sprite.
        submitSpriteToQueue(sprite, params, this.drawMode);
    }

    public void resetDirty() {
        // Clearing the flag lets the next batched region append to currentQuad rather than start a
        // new batch. That is only correct while currentQuad is still the last node of the target
        // queue.
        dirty = false;
    }

    public void submitSpriteToQueue(SpritePool sprite, DrawParams params, int option) {
        RenderQueue queue;
        // Option 1 selects the opaque queue and 2 the blend queue; any other value throws before
        // anything is queued.
        if (option == 1) {
            queue = opaqueQueue;
        } else if (option == 2) {
            queue = blendQueue;
        } else {
            throw new IllegalArgumentException("illegal opition");
        }
        // A command is created only when the pool is empty, then obtained and re-initialised with
        // this sprite and params.
        if (commandPool.isEmpty()) {
            commandPool.add(new DrawCommand());
        }
        DrawCommand drawCommand = commandPool.obtain();
        drawCommand.init(sprite, params);
        queue.nodes.add(drawCommand);
        // Marks that a non-batch node now follows currentQuad. The next batched region then starts
        // a new QuadBatch behind it, so drawing keeps the submitted order.
        dirty = true;
    }

    public void submitRegion(c region, DrawParams params) {
        submitRegionToQueue(region, params, drawMode);
    }

    /**
     * Returns a reset QuadBatch, first creating one of 500 quads if the pool is empty; the local
     * currentQuad shadows the field, which the caller assigns.
     */
    public QuadBatch obtainQuadBatch() {
        if (quadBatchPool.isEmpty()) {
            QuadBatch quadBatch = new QuadBatch(500);
            quadBatchPool.add(quadBatch);
        }
        QuadBatch currentQuad = quadBatchPool.obtain();

        currentQuad.reset();
        return currentQuad;
    }

    public void submitRegionToQueue(c region, DrawParams params, int opition) {
        RenderQueue queue;
        if (opition == 1) {
            queue = opaqueQueue;
        } else if (opition == 2) {
            queue = blendQueue;
        } else {
            throw new IllegalArgumentException("illegal opition");
        }

        // params.type 1 packs the region into a shared QuadBatch, and 2 queues it as its own
        // SpriteDrawCommand; any other type is ignored without error.
        switch (params.type) {
            case 1: { // batched quad
                // A new batch is needed when something else was queued since the last region
                // (dirty), when none exists yet, or when the current one holds all its 500 quads.
                // Example: after 500 batched regions in a row, the 501st opens a second batch
                // appended to the same queue.
                if (dirty || currentQuad == null || currentQuad.isFull()) {
                    currentQuad = obtainQuadBatch();
                    if (queue.nodes.contains(currentQuad))
                        com.solbelor.glengine3d.b.a_2.error("something error!!!!");
                    queue.nodes.add(currentQuad);
                }
                currentQuad.submit(region, params);

                // Cleared so the next batched region keeps filling this batch.
                dirty = false;
                break;
            }
            case 2: { // single sprite
                if (spritePool.isEmpty()) {
                    spritePool.add(new SpriteDrawCommand());
                }
                SpriteDrawCommand spriteDraw = spritePool.obtain();
                spriteDraw.init(region, params);
                queue.nodes.add(spriteDraw);
                // As in submitSpriteToQueue, the next batched region must not go into a batch that
                // was queued before this sprite.
                dirty = true;
                break;
            }
        }
    }

    /**
     * Change draw mode, you may need to submit sprite your self.
     */
    public void toggleMode() {
        // Swaps between 1 and 2; any other value is left as is.
        if (drawMode == 1) {
            drawMode = 2;
        } else if (drawMode == 2) {
            drawMode = 1;
        }
        // Forces a new QuadBatch on the next batched region, since currentQuad sits in the queue
        // of the old mode.
        dirty = true;
    }


    public void addBatch(TransformedQuadBatch batcher) {
        // Caller-built batches always go to the blend queue; dirty keeps later batched regions out
        // of a QuadBatch queued before this one.
        dirty = true;
        blendQueue.nodes.add(batcher);
    }

    /**
     * inner use
     *
     * @param gl
     */
    public void drawOpaque(GL10 gl) {
        RenderQueue queue = opaqueQueue;
        // Nodes draw in the order they were added, and clear runs only after the whole list has
        // been drawn.
        for (int i = 0; i < queue.nodes.size(); i++) {
            queue.nodes.get(i).draw(gl);
        }
        queue.clear();
    }

    public void drawBlend(GL10 gl) {
        RenderQueue queue = blendQueue;
        for (int i = 0; i < queue.nodes.size(); i++) {
            queue.nodes.get(i).draw(gl);
        }
        queue.clear();
    }

    /**
     * reset all batches and pools.
     */
    public void reset() {
        // Pools are freed and currentQuad is dropped, so the next batched region obtains a fresh
        // batch; the queues, drawMode and dirty are left unchanged.
        spritePool.freeAll();
        commandPool.freeAll();
        polyTexPool.freeAll();
        currentQuad = null;
        recycleQuadBatches();
    }

    /**
     * 回收所有的QuadBatch
     */
    private void recycleQuadBatches() {
        ArrayList<QuadBatch> quadBatches = quadBatchPool.getUsed();
        for (int i = 0; i < quadBatches.size(); i++) {
            // Each used batch is reset first, which zeroes its quad count and frees its entries,
            // so a batch handed out again starts empty.
            quadBatches.get(i).reset();
        }
        quadBatchPool.freeAll();
    }

    public static void create() {
        // create and getInstance both build the instance lazily; calling either more than once
        // keeps the first instance.
        if (instance == null) {
            instance = new SpriteBatcher();
        }
    }

    public static SpriteBatcher getInstance() {
        if (instance == null) {
            instance = new SpriteBatcher();
        }
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            // Dropping the reference means the next getInstance builds a fresh batcher with new
            // queues and pools.
            instance = null;
        }
    }
}
