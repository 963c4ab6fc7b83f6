/*
 * Recycles four kinds of smoke objects, one container per type index held in pools. acquire(type)
 * builds a new object through the matching factory and passes it to pool.a(...) when pool.a()
 * returns true, then returns pool.b(); each factory registers a completion callback on its clip
 * that calls smoke.j() and hands the object back through pools.get(k).b(...), the same container
 * it was acquired from.
 */
package com.evrario.gnz.effect;

import com.solbelor.glengine3d.d.j.a.b.a.c;
import com.solbelor.glengine3d.d.j.a.b.a.d;
import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.g.b;
import com.evrario.gnz.numbers.NumberSprites;

import java.util.ArrayList;

public class SmokePool {

    private ArrayList<b<a_2>> pools;

    public SmokePool() {
        pools = new ArrayList<>();
        // Creates four containers, indexed 0 to 3 to match the types acquire accepts.
        for (int i = 0; i < 4; i++) {
            pools.add(new b<a_2>());
        }
    }

    private a_2 createSmokeA() {
        final c clip = new c(NumberSprites.createFrameSprites(0, 5, "smoke_a"), new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
        final a_2 smoke = new a_2(new c[]{clip});

        clip.a(new d() {
            @Override
            public void a() {
                // The callback closes over the final smoke so it can return itself; the index
                // passed to pools.get must equal the type acquire uses for this factory, here 0.
                smoke.j();
                pools.get(0).b(smoke);
            }
        });
        return smoke;
    }

    private a_2 createSmokeB() {
        final c clip = new c(NumberSprites.createFrameSprites(0, 7, "smoke_b"), new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
        final a_2 smoke = new a_2(new c[]{clip});
        clip.a(new d() {

            @Override
            public void a() {
                smoke.j();
                pools.get(1).b(smoke);
            }
        });
        return smoke;
    }

    private a_2 createSmokeC() {
        final c clip = new c(NumberSprites.createFrameSprites(0, 4, "smoke_c"), new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
        final a_2 smoke = new a_2(new c[]{clip});
        clip.a(new d() {

            @Override
            public void a() {
                smoke.j();
                pools.get(2).b(smoke);
            }
        });
        return smoke;
    }

    private a_2 createRpgSmoke() {
        // Unlike the other three factories, rpg_smoke frames are requested starting from index 1
        // rather than 0.
        final c clip = new c(NumberSprites.createFrameSprites(1, 5, "rpg_smoke"), new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
        final a_2 smoke = new a_2(new c[]{clip});
        clip.a(new d() {

            @Override
            public void a() {
                smoke.j();
                pools.get(3).b(smoke);
            }
        });
        return smoke;
    }

    /**
     * Acquire a smoke effect from the pool.
     *
     * @param type 0-2: smoke A/B/C, 3: RPG smoke
     */
    public a_2 acquire(int type) {
        // Any type outside 0 to 3 makes ArrayList.get throw IndexOutOfBoundsException here.
        b<a_2> pool = pools.get(type);
        if (pool.a()) {
            a_2 smoke;
            if (type == 0) {
                smoke = createSmokeA();
            } else if (type == 1) {
                smoke = createSmokeB();
            } else if (type == 2) {
                smoke = createSmokeC();
            } else if (type == 3) {
                smoke = createRpgSmoke();
            } else {
                throw new IllegalArgumentException("illegal type");
            }
            pool.a(smoke);
        }
        return pool.b();
    }

}
