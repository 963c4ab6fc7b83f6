/*
 * Owns the zombies: one b<SnowballEnemy> container per ZombieType from ZombieRegistry, the list of
 * live zombies, the drill animations, and one layer d that holds them. spawnZombie takes a zombie
 * from its type's container, building the matching subclass when needed, and adds it to the live
 * list. removeZombie, reached through the "battleFreeZombie" event, passes the zombie back.
 * updateZombies moves some zombies to random spawn points or grid cells, updates every live
 * zombie, and rebuilds the layer in depth order. registerListeners and unregisterListeners must be
 * called as a pair.
 */
package com.evrario.gnz.battle2;

import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.g.b;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.EventBus.Listener;
import com.evrario.gnz.battle.BattleScene3;
import com.evrario.gnz.battle.events.GridCollider;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.zombie.spawn.SpawnCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ZombieManager {

    private List<SnowballEnemy> zombies;
    private ArrayList<SnowballEnemy> spawnedZombies;

    private List<CallbackAnimation> drills;
    private SpawnCounter spawnCounter;
    private boolean paused = false;

    private DepthComparator depthComparator = new DepthComparator();

    private KillZombieListener killListener = new KillZombieListener();
    private FreeZombieListener freeListener = new FreeZombieListener();
    private EnhanceListener enhanceListener = new EnhanceListener();

    private b<CallbackAnimation> drillPool;
    /**
     * The constructor fills this with one container for each type from ZombieRegistry, and getPool
     * returns null for any type not in that list.
     */
    public HashMap<ZombieType, b<SnowballEnemy>> poolsByType;

    private d layer;

    private StageConfig battleContext;

    public ZombieManager(StageConfig stageConfig) {
        zombies = new ArrayList<SnowballEnemy>();
        spawnedZombies = new ArrayList<SnowballEnemy>();
        drills = new ArrayList<CallbackAnimation>();
        drillPool = new b<CallbackAnimation>();
        poolsByType = new HashMap<ZombieType, b<SnowballEnemy>>();
        spawnCounter = new SpawnCounter();

        for (ZombieType type : ZombieRegistry.getZombieTypes()) {
            poolsByType.put(type, new b<SnowballEnemy>());
        }

        layer = new d();

        this.battleContext = stageConfig;
    }

    public void attachTo(d parent) {
        parent.a(layer);
        layer.h(0f, 0f);
    }

    public b<SnowballEnemy> getPool(ZombieType type) {
        return poolsByType.get(type);
    }

    /**
     * Returns false at the first zombie, in any type's c() list, whose isAttacking is false. It
     * returns true only when every listed zombie is attacking, which includes the case where all
     * the lists are empty.
     */
    public boolean isCleared() {
        boolean allDone = false;

        Set<ZombieType> types = poolsByType.keySet();
        for (ZombieType z : types) {
            b<SnowballEnemy> p = poolsByType.get(z);
            ArrayList<SnowballEnemy> pool = p.c();
            for (int i = 0; i < pool.size(); i++) {
                if (!pool.get(i).isAttacking) {
                    return allDone;
                }
            }
        }
        allDone = true;
        return allDone;
    }

    public CallbackAnimation spawnDrill() {
        // A drill is built only when drillPool.a() is true, and each new drill receives this
        // manager. Every returned drill is added to both the layer and drills, so refreshLayer
        // keeps placing it.
        if (drillPool.a()) {
            CallbackAnimation drill = new CallbackAnimation(
                    NumberSprites.createFrameArray(0, 6, "zombie_drill_out"), this);

            drillPool.a(drill);
        }
        CallbackAnimation drill = drillPool.b();
        drill.d();
        layer.a(drill);
        drills.add(drill);
        return drill;
    }

    /**
     * The drill is removed from drills and passed to drillPool.b, but the layer itself is not
     * touched here.
     */
    public void removeDrill(CallbackAnimation drill) {
        drills.remove(drill);
        drillPool.b(drill);
    }

    public SnowballEnemy spawnZombie(ZombieInfo zombieInfo) {
        SnowballEnemy zombie;
        zombie = obtainZombie(zombieInfo);

        return zombie;
    }

    /**
     * The container is chosen by info.getType(), and a new zombie is built only when pool.a() is
     * true. The zombie from pool.b() is then reset, added to both lists, registered with the
     * renderer and attached to this manager's layer.
     */
    private SnowballEnemy obtainZombie(ZombieInfo info) {
        b<SnowballEnemy> pool = getPool(info.getType());
        if (pool.a()) {
            pool.a(createZombie(info));
        }
        
        SnowballEnemy zombie = pool.b();
        zombie.reset();
        zombies.add(zombie);
        spawnedZombies.add(zombie);
        zombie.addToRenderer();
        zombie.attachTo(layer);
        return zombie;
    }

    /**
     * Maps each ZombieType to a subclass, for example ZombieDog to BarrelZombie and ZombieSplit to
     * SnifferZombie, and any type without a case to a plain SnowballEnemy. Each zombie gets a
     * ZombieCallback bound to itself and this manager.
     */
    private final SnowballEnemy createZombie(ZombieInfo info) {
        SnowballEnemy zombie;
        switch (info.getType()) {
            case ZombieDog: {
                zombie = new BarrelZombie(info);
                break;
            }
            case ZombieFat: {
                zombie = new WaveZombie(info);
                break;
            }
            case ZombieDoctor: {
                zombie = new SmokeZombie(info);
                break;
            }
            case ZombieButcher: {
                zombie = new ButcherZombie(info);
                break;
            }
            case ZombieSpray: {
                zombie = new SprayZombie(info);
                break;
            }
            case ZombieSplit: {
                zombie = new SnifferZombie(info);
                break;
            }
            case ZombieBomb: {
                zombie = new NuclearBomb(info);
                break;
            }
            case ZombiePortal: {
                zombie = new FadeInZombie(info);
                break;
            }
            default: {
                zombie = new SnowballEnemy(info);
                break;
            }
        }

        zombie.setListener(new ZombieCallback(zombie, this));
        return zombie;
    }

    /**
     * Passing true calls layer.o() and false calls layer.p(). updateZombies does nothing while
     * layer.q() is true.
     */
    public void setPaused(boolean b) {
        if (b) {
            layer.o();
        } else {
            layer.p();
        }
    }

    public void updateZombies() {
        if (!layer.q()) {
            if ((BattleScene3.shooter != null) && (BattleScene3.shooter.isAlive())) {
                for (int i = 0; i < zombies.size(); i++) {
                    SnowballEnemy zombie = zombies.get(i);
                    // An index is drawn for each zombie, even when it goes unused. Because
                    // Math.random() is below 1, the index is always less than spawnPoints.length.
                    int port = (int) (Math.random() * BattleScene3.spawnPoints.length);
                    // While the shooter is alive, a zombie whose node is past x 560 and y 110,
                    // that is not moving and has tile count 0, goes to a random spawn point. That
                    // point's two coordinates are stored through setShotCount and setFlashCount,
                    // and the tile count is set to 1 so the zombie is not chosen again.
                    if ((zombie.getNodeX() > 560) && (zombie.getNodeY() > 110)
                            && (!zombie.isMoving()) && (zombie.getTileCount() == 0)) {
                        GridCollider.resolveCollision(
                                BattleScene3.spawnPoints[port][0],
                                BattleScene3.spawnPoints[port][1], zombie);
                        zombie.setShotCount(BattleScene3.spawnPoints[port][0]);
                        zombie.setFlashCount(BattleScene3.spawnPoints[port][1]);
                        zombie.update();
                        zombie.setTileCount(1);
                    } else {
                        zombie.update();
                    }

                }

            } else {

                for (int i = 0; i < zombies.size(); i++) {
                    SnowballEnemy zombie = zombies.get(i);
                    // With no living shooter, a moving zombie with tile count 1 goes to a random
                    // grid cell. If either stored coordinate is 0 it uses resolveCollision;
                    // otherwise placeAt receives the stored pair. For example, stored values (0,
                    // 300) take the resolveCollision path.
                    if ((zombie.isMoving()) && (zombie.getTileCount() == 1)) {
                        int spawnPoint = (int) (Math.random() * GridPositions.gridCells.length);
                        if ((zombie.getShotCount() == 0) || (zombie.getFlashCount() == 0))
                            GridCollider.resolveCollision(
                                    GridPositions.gridCells[spawnPoint][0],
                                    GridPositions.gridCells[spawnPoint][1], zombie);
                        else {
                            GridCollider.placeAt(GridPositions.gridCells[spawnPoint][0],
                                    GridPositions.gridCells[spawnPoint][1],
                                    zombie.getShotCount(), zombie.getFlashCount(), zombie);
                        }
                        // The mover's finished flag is cleared and pending state is reset before
                        // update(). setMoving(false) afterwards keeps this branch from repeating
                        // for the zombie on the next frame.
                        if (zombie.getMover() != null) {
                            zombie.getMover().setFinished(false);
                        }
                        zombie.resetPending();
                        zombie.update();
                        zombie.setMoving(false);
                    } else {
                        zombie.update();
                    }

                }

            }

            // Sets zombie depth.
            refreshLayer();
        }
    }

    public void removeZombie(SnowballEnemy zombie) {
        // The value of getWeaponFromConfig() picks the container the zombie is passed to, so it
        // must be a key in poolsByType.
        getPool(zombie.getWeaponFromConfig()).b(zombie);
        zombies.remove(zombie);
        zombie.removeFromRenderer();
    }

    /**
     * Calls explode() on each active zombie that is not a SprayZombie and whose node lies within
     * blastRadius of (blastX, blastY), as judged by NumberSprites.isWithinDistance.
     */
    private void applyBlast(float blastX, float blastY, float blastRadius) {
        for (int i = 0; i < zombies.size(); i++) {
            SnowballEnemy zombie = zombies.get(i);
            if ((zombie.isActive()) && (!(zombie instanceof SprayZombie)))
                if (NumberSprites.isWithinDistance(zombie.getNode().x(),
                        zombie.getNode().y(), blastX, blastY, blastRadius))
                    zombie.explode();
        }
    }

    /**
     * After sorting, layer.k() runs, and then each zombie node and then each drill is passed to
     * layer.b, so drills always come after every zombie.
     */
    public void refreshLayer() {
        Collections.sort(zombies, depthComparator);

        layer.k();
        for (int i = 0; i < zombies.size(); i++) {
            layer.b(zombies.get(i).getNode());
        }
        for (int i = 0; i < drills.size(); i++) {
            layer.b(drills.get(i));
        }
    }

    public int getZombieCount() {
        return zombies.size();
    }

    public List<SnowballEnemy> getZombies() {
        return zombies;
    }

    public class FreeZombieListener implements Listener {
        @Override
        public void onEvent(Object... params) {
            // params[0] must be the SnowballEnemy to release; any other type throws
            // ClassCastException here.
            SnowballEnemy zombie = (SnowballEnemy) params[0];
            removeZombie(zombie);
        }

    }

    public class KillZombieListener implements Listener {

        @Override
        public void onEvent(Object... params) {

        }

    }

    public class EnhanceListener implements Listener {
        @Override
        public void onEvent(Object... params) {
            // The event must carry three Float values, and they are passed in the same order as
            // applyBlast's three arguments. A missing or non-Float entry throws.
            Float damage = (Float) params[0];
            Float radius = (Float) params[1];
            Float percent = (Float) params[2];

            applyBlast(damage.floatValue(), radius.floatValue(), percent.floatValue());
        }

    }

    /**
     * Each listener is a single field, so the instances added here are exactly the ones
     * unregisterListeners removes under the same event names.
     */
    public void registerListeners() {
        EventBus.getInstance().addListener("battleKillZombie", killListener);
        EventBus.getInstance().addListener("battleFreeZombie", freeListener);
        EventBus.getInstance().addListener("baseUnitEnhance", enhanceListener);
    }

    public void unregisterListeners() {
        EventBus.getInstance().removeListener("battleKillZombie", killListener);
        EventBus.getInstance().removeListener("battleFreeZombie", freeListener);
        EventBus.getInstance().removeListener("baseUnitEnhance", enhanceListener);
    }

    /**
     * Raw Comparator: compare casts both arguments, so the sorted list must hold only
     * SnowballEnemy objects.
     */
    public class DepthComparator implements Comparator {
        @Override
        public int compare(Object p1, Object p2) {
            return compareDepth((SnowballEnemy) p1, (SnowballEnemy) p2);
        }

        /**
         * Inactive zombies sort before active ones. When both have the same activity, the higher
         * node v() comes first: v() values 5 and 3 give -1, so p1 goes earlier.
         */
        public int compareDepth(SnowballEnemy p1, SnowballEnemy p2) {
            if (p1.isActive()) {
                if (!p2.isActive())
                    return 1;
            } else {
                if (p2.isActive())
                    return -1;
            }
            return (int) (p1.getNode().v() < p2.getNode().v() ? 1 : p1.getNode().v() == p2
                    .getNode().v() ? 0 : -1);
        }

    }
}
