/*
 * Keeps a static pool of MedalSprite instances under a shared root. obtain creates a sprite and
 * attaches it to root only when pool.a() holds. MedalSprite hands itself back through recycle, and
 * clear drops both the pool and the root.
 */
package com.evrario.gnz.medal;

import com.solbelor.glengine3d.d.j.a.d;

public class MedalPool {
    private static com.solbelor.glengine3d.g.b<MedalSprite> pool;
    private static d root;

    static {
        pool = new com.solbelor.glengine3d.g.b<MedalSprite>();
    }

    public static void setRoot(d r) {
        root = r;
    }

    /**
     * root must be set through setRoot before any call that creates a sprite, including after
     * clear. Otherwise root.a throws a NullPointerException.
     */
    public static MedalSprite obtain() {
        if (pool.a()) {
            MedalSprite n = new MedalSprite();
            pool.a(n);
            root.a(n);
        }

        MedalSprite n = pool.b();
        n.d();
        return n;
    }

    /**
     * Drops every pooled sprite and the root, so the next battle builds its own.
     */
    public static void clear() {
        pool = new com.solbelor.glengine3d.g.b<MedalSprite>();
        root = null;
    }

    public static void recycle(MedalSprite n) {
        pool.b(n);
    }
}
