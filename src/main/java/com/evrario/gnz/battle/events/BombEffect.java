/*
 * Plays bomb images inside one shared container node and reuses the image nodes through bombPool.
 * play takes a node from the pool, building one from the wx_bomb_image region when bombPool.a() is
 * true. It then adds the node to the container, starts two ActionManager sequences timed by rate,
 * and registers a callback that passes the node to bombPool.b again.
 */
package com.evrario.gnz.battle.events;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class BombEffect {
    private com.solbelor.glengine3d.g.b<c> bombPool;
    private d container;

    public BombEffect() {
        bombPool = new com.solbelor.glengine3d.g.b<c>();
        container = new d();
    }

    public void attachTo(d group) {
        group.a(container);
        container.f(0, 0);
    }

    public void play(float x, float y, float rate) {
        if (bombPool.a()) {
            c bomb = new c(TextureRegistry.findRegion("wx_bomb_image"));
            bombPool.a(bomb);
        }
        final c bomb = bombPool.b();
        bomb.b(1, 1, 1, 1);
        bomb.b(1);
        container.a(bomb);

        bomb.f(x, y);

        // The first timing is 1000 times rate, truncated, so rate 0.75 gives 750; the second
        // timing stays 600.
        com.solbelor.glengine3d.action.ActionManager.f().d(bomb,
                new int[]{(int) (1000 * rate), 600}, new float[]{1, 1, 2});

        com.solbelor.glengine3d.action.ActionManager.f().c(bomb,
                new int[]{(int) (1000 * rate), 600},
                new float[][]{{1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 0}});

        bomb.a(new com.solbelor.glengine3d.d.a.c() {
            @Override
            public void a() {
                bomb.j();

                bombPool.b(bomb);
            }
        });

    }
}
