/*
 * Simulates one fired bullet: its sprites, its movement, and what happens when it hits something.
 * configure sets the gun type, damage, flags and a velocity taken from the current rotation. Each
 * updateBullet call then moves the bullet, keeps the TargetTracker's target in step, and destroys
 * the bullet once it leaves the 854 by 480 area or its impact animation ends. fire chooses an
 * impact by fire mode. For some modes it passes a Shot, carrying a copy of the kill Tally, to
 * CollisionBinder.spawnBlast. Because velocity is computed inside configure, setRotation and
 * setPosition must be called before configure to take effect.
 */
package com.evrario.gnz.weapon;

import com.solbelor.glengine3d.d.j.a.b.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.a.c;
import com.solbelor.glengine3d.d.j.a.b.a.d;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.r.collision.CollisionBinder;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.r.collision.TargetTracker;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;

public class Weapon {

    /**
     * Keys handed to the body, muzzle and smoke sprites. updateBullet and fire compare them with
     * ==, so a key must be this static instance, not a new a_2 built from the same number.
     */
    public static final a_2 FIRE_UMP = new a_2(1);
    public static final a_2 FIRE_UZI = new a_2(2);
    public static final a_2 EFFECT_3 = new a_2(3);
    public static final a_2 FIRE_M870P = new a_2(4);
    public static final a_2 EFFECT_5 = new a_2(5);
    public static final a_2 FIRE_DE = new a_2(6);
    public static final a_2 FIRE_AK = new a_2(7);
    public static final a_2 FIRE_M4 = new a_2(8);
    public static final a_2 FIRE_M249 = new a_2(9);
    public static final a_2 FIRE_RPG = new a_2(10);
    public static final a_2 FIRE_DOUBLE_BARREL = new a_2(11);
    public static final a_2 FIRE_M82A1 = new a_2(12);
    public static final a_2 FIRE_GATLING = new a_2(13);
    public static final a_2 FIRE_M202A1 = new a_2(14);
    public static final a_2 FIRE_M32 = new a_2(15);
    public static final a_2 FIRE_GOLDEN_AK = new a_2(16);
    public static final a_2 FIRE_ELECTRIC_GUN = new a_2(17);
    public static final a_2 FIRE_GOLDEN_RPG = new a_2(18);
    public static final a_2 FIRE_GOLDEN_GATLING = new a_2(19);

    /**
     * These three keys mark the impact states set by fire: ANIM_SHOOT for mode 2, ANIM_IDLE for
     * mode 1 and ANIM_RELOAD for mode 3. While the body sprite reports one of them, updateBullet
     * stops moving the bullet and fire returns early.
     */
    public static final a_2 ANIM_SHOOT = new a_2(
            21);
    public static final a_2 ANIM_IDLE = new a_2(
            22);
    public static final a_2 ANIM_RELOAD = new a_2(
            23);
    public static final a_2 FIRE_GUN_101 = new a_2(
            101);

    public static final a_2 FIRE_GUN_1011 = new a_2(
            1011);
    public static final a_2 FIRE_GUN_102 = new a_2(
            102);

    public static final a_2 FIRE_GUN_1021 = new a_2(
            1021);
    public static final a_2 FIRE_GUN_103 = new a_2(
            103);

    public static final a_2 FIRE_GUN_1031 = new a_2(
            1031);
    public static final a_2 FIRE_MP5 = new a_2(
            104);
    public static final a_2 FIRE_GUN_105 = new a_2(
            105);

    public static final a_2 FIRE_GUN_301 = new a_2(
            301);
    public static final a_2 FIRE_GUN_302 = new a_2(
            302);
    public static final a_2 FIRE_GUN_303 = new a_2(
            303);
    public static final a_2 FIRE_GUN_304 = new a_2(
            304);
    public static final a_2 FIRE_GUN_305 = new a_2(
            305);

    public static final a_2 FIRE_GUN_401 = new a_2(
            401);
    public static final a_2 FIRE_GUN_402 = new a_2(
            402);
    public static final a_2 FIRE_GUN_403 = new a_2(
            403);
    public static final a_2 FIRE_GUN_404 = new a_2(
            404);
    public static final a_2 FIRE_GUN_405 = new a_2(
            405);

    public static final a_2 FIRE_GUN_4031 = new a_2(
            4031);

    public static final a_2 FIRE_GUN_4041 = new a_2(
            4041);

    public static final a_2 FIRE_GUN_4051 = new a_2(
            4051);

    /**
     * Built with a second argument of 3, unlike the other keys, and used only for the smoke frames
     * made in spawnSmoke.
     */
    public static final a_2 RPG_SMOKE = new a_2(
            406, 3);

    public static final a_2 FIRE_GUN_501 = new a_2(
            501);

    /**
     * Counts how many values were added and keeps their sum. A bullet uses it to collect its kills
     * through onKill.
     */
    public static class Tally {
        private int count = 0;
        private int total = 0;

        public int getCount() {
            return count;
        }

        /**
         * Each call counts one event and adds i to the sum. For example, add(5) then add(7) leaves
         * count 2 and total 12.
         */
        public void add(final int i) {
            count++;
            total += i;
        }

        public void reset() {
            count = 0;
            total = 0;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Overwrites both numbers without checks. Shot.copyTally uses it to take a snapshot of
         * another Tally.
         */
        public void set(final int c, final int t) {
            count = c;
            total = t;
        }

        /**
         * Reports to BattleEvents only when at least two values were added, then clears either
         * way. With count 1 and total 10 nothing is reported. With count 3 the call is
         * ignoreEvent(3, total). A second flush in a row reports nothing.
         */
        public void flush() {
            if (getCount() > 1) {
                BattleEvents.ignoreEvent(getCount(), total);
            }
            reset();
        }

        public void release() {
            flush();
        }

    }

    /**
     * Passed to CollisionBinder.spawnBlast by fire. It carries the damage, splash radius and
     * direct flag given to its constructor, plus its own Tally.
     */
    public static class Shot {
        /**
         * Starts at 1 and changes only through setCount or setType.
         */
        protected int count = 1;
        /**
         * Each Shot owns its own Tally, and copyTally copies the numbers rather than sharing the
         * object. That is why fire can reset the bullet's hitTally right after spawnBlast without
         * emptying the Shot's copy.
         */
        private Tally tally = new Tally();
        protected float damage;
        protected boolean finished;
        protected boolean direct;
        protected float splashRadius;

        public Shot(final float d, final float r, boolean direct) {
            damage = d;
            this.direct = direct;
            splashRadius = r;
        }

        public void copyTally(Tally t) {
            tally.set(t.getCount(), t.getTotal());
        }

        public Tally getTally() {
            return tally;
        }

        public boolean isFinished() {
            return finished;
        }

        public float getSplashRadius() {
            return splashRadius;
        }

        public float getDamage() {
            return damage;
        }

        public boolean isDirect() {
            return direct;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /** The shot's kind is kept in count; 4 marks a shotgun blast. */
        public void setType(int type) {
            setCount(type);
        }

    }

    /**
     * Stays 70 until configure overwrites it. Velocity is speed times the cosine and sine of the
     * angle, and updateBullet adds it once per call, with no time scaling.
     */
    public float speed = 70F;

    protected float velocityX = 0;
    protected float velocityY = 0;

    /**
     * Smoke timer for the 401 to 405 gun types. elapsedMs accumulates in updateBullet.
     * nextSmokeDelay is recomputed with a(45, 55) after each puff.
     */
    private long elapsedMs = 0;
    private int nextSmokeDelay = com.solbelor.glengine3d.e.a_2.a(45, 55);

    /**
     * Null until configure runs. getFireMode maps null to mode 1. switchGun switches on this enum
     * when no param is given, and switching on null throws NullPointerException, so configure
     * needs a non-null type unless params is non-null.
     */
    public GunType gunType = null;

    public boolean visible = false;

    /**
     * Changed by the update object set up in createMissile, and put back to 0.3 and 1 by
     * resetMissile.
     */
    private float missileScale = 0.3F;
    private float missileAlpha = 1F;

    private float damage = 0;
    private boolean piercing = false;
    private float splashRadius = 0;

    /**
     * configure sets fired back to false and frameCount back to 0; updateBullet raises frameCount
     * by one on each call that gets past its first check.
     */
    private boolean fired = false;
    private float spreadOffset = 0F;
    private int frameCount = 0;
    /**
     * Collects kills through onKill. It is copied into a Shot in fire modes 2 and 3, flushed in
     * mode 1, and flushed when the bullet leaves the play area.
     */
    private Tally hitTally = new Tally();

    /**
     * Placed at the bullet's position by fire mode 1. updateBullet calls a(false) on it once the
     * impact animation reports done.
     */
    private com.solbelor.glengine3d.d.j.a.b.a_2 explosion;
    /**
     * Set up by createMissile and restarted by startMissile, which fire calls only for gun types
     * 401 to 405.
     */
    private com.solbelor.glengine3d.d.j.a.b.c missile;
    private boolean explosive = false;
    private boolean homing = false;
    private boolean sticky = false;
    private com.solbelor.glengine3d.d.j.a.b.a_2 bodySprite;
    private com.solbelor.glengine3d.d.j.a.b.a_2 muzzleSprite;

    /**
     * Registered with CollisionManager only through registerAimer. syncAim refreshes its target
     * after each setPosition, translateBy or setSize. targetX and targetY hold the position from
     * before the last move.
     */
    private TargetTracker aimer;
    public float targetX;
    public float targetY;

    /**
     * A non-null param is used as is, and type is then ignored. Otherwise the type picks a key,
     * and several types share one: M870P and 201 to 203 all use FIRE_M870P. Types absent from the
     * switch, such as GUN_RPG and GUN_M32, leave the body sprite unchanged.
     */
    public void switchGun(final GunType type,
            a_2 param) {
        if (param != null) {
            getBodySprite().b(param);
        }
        else {
            switch (type) {
            case GUN_UMP:
                getBodySprite().b(FIRE_UMP);
                break;
            case GUN_UZI:
                getBodySprite().b(FIRE_UZI);
                break;
            case GUN_M870P:
            case GUN_201:
            case GUN_202:
            case GUN_203:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_M870P);
                break;
            case GUN_MP5:
            case GUN_104:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_MP5);
                break;
            case GUN_DE:
                getBodySprite().b(FIRE_DE);
                break;
            case GUN_AK:
                getBodySprite().b(FIRE_AK);
                break;
            case GUN_M4:
                getBodySprite().b(FIRE_M4);
                break;
            case GUN_M249:
                getBodySprite().b(FIRE_M249);
                break;
            case GUN_DOUBLE_BARREL:
            case GUN_204:
            case GUN_205:
                getBodySprite().b(FIRE_DOUBLE_BARREL);
                break;
            case GUN_GATLING:
                getBodySprite().b(FIRE_GATLING);
                break;
            case GUN_M202A1:
                getBodySprite().b(FIRE_M202A1);
                break;
            case GUN_GOLDEN_AK:
                getBodySprite().b(FIRE_GOLDEN_AK);
                break;
            case GUN_ELECTRIC_GUN:
                getBodySprite().b(FIRE_ELECTRIC_GUN);
                break;
            case GUN_GOLDEN_RPG:
            case GUN_GOLDEN_GATLING:
                getBodySprite().b(FIRE_GOLDEN_GATLING);
                break;
            case GUN_101:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_101);
                break;
            case GUN_102:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_102);
                break;
            case GUN_103:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_103);
                break;
            case GUN_105:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_105);
                break;
            case GUN_301:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_301);
                break;
            case GUN_302:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_302);
                break;
            case GUN_303:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_303);
                break;
            case GUN_304:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_304);
                break;
            case GUN_305:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_305);
                break;
            case GUN_401:
                getBodySprite().b(FIRE_GUN_401);
                break;
            case GUN_402:
                getBodySprite().b(FIRE_GUN_402);
                break;
            case GUN_403:
                // showMuzzleFlash places the muzzle from the current position and rotation, so
                // these types need setPosition and setRotation before configure.
                showMuzzleFlash();
                getBodySprite().b(FIRE_GUN_403);
                muzzleSprite.b(FIRE_GUN_4031);
                break;
            case GUN_404:
                showMuzzleFlash();
                getBodySprite().b(FIRE_GUN_404);
                muzzleSprite.b(FIRE_GUN_4041);
                break;
            case GUN_405:
                showMuzzleFlash();
                getBodySprite().b(FIRE_GUN_405);
                muzzleSprite.b(FIRE_GUN_4051);
                break;
            case GUN_501:
                muzzleSprite.a(false);
                getBodySprite().b(FIRE_GUN_501);
                break;
            default:
                break;
            }
        }
    }

    /**
     * The body and muzzle sprites are built from the same frames array. gunType is still null
     * here, and the aimer is created but not registered.
     */
    public Weapon(c[] frames) {
        bodySprite = new com.solbelor.glengine3d.d.j.a.b.a_2(frames);
        bodySprite.i(2);
        bodySprite.a(false);

        muzzleSprite = new com.solbelor.glengine3d.d.j.a.b.a_2(frames);
        muzzleSprite.a(false);

        createMissile(gunType);
        createExplosion();

        this.aimer = new TargetTracker();
        this.aimer.setOwner(this);
        this.aimer.setPriority(3);
    }

    /**
     * Passes (1,1,1,1) to the same four-argument body sprite call that fire mode 1 makes with a
     * last value of 0.
     */
    public void resetState(){
        hitTally.reset();
        getBodySprite().b(1,1,1,1);
    }

    public Tally getHitTally() {
        return hitTally;
    }

    public float getDamage() {
        return damage;
    }

    /**
     * updateBullet stores the old position in targetX and targetY before calling translateBy. As a
     * result, the tracker receives the previous position together with the position read after the
     * move.
     */
    private void syncAim() {
        this.aimer.setTarget(this.targetX, this.targetY, getBodySprite().x(), getBodySprite().y());
    }

    public void registerAimer() {
        CollisionManager.getInstance().addObject(this.aimer);
    }

    /**
     * fire and destroy both call this, so a reused bullet needs registerAimer again.
     */
    public void unregisterAimer() {
        CollisionManager.getInstance().removeObject(this.aimer);
    }

    private com.solbelor.glengine3d.d.j.a.b.a_2 getBodySprite() {
        return bodySprite;
    }

    public void setPosition(final float x, final float y) {
        getBodySprite().f(x, y);
        syncAim();
    }

    public void setActive(boolean active) {
        getBodySprite().a(active);
    }

    /**
     * When this returns false, updateBullet returns at once and does nothing else.
     */
    public boolean isAnimating() {
        return getBodySprite().c();
    }

    private void createMissile(final GunType type) {

        // The type parameter plays no part in building the missile.
        missile = new com.solbelor.glengine3d.d.j.a.b.c(
                TextureRegistry.findRegion("wave_missile"));

        getBodySprite().a(missile);
        // The second argument multiplies by ScreenInfo.scaleX / scaleY, the same ratio the update
        // applies to missileScale, so that axis stays in proportion to the screen scale factors.
        missile.m(1F, com.solbelor.glengine3d.screen.ScreenInfo.scaleX / com.solbelor.glengine3d.screen.ScreenInfo.scaleY);

        missile.b(missileScale);
        missile.b(1f, 1f, 1f,
                missileAlpha);

        missile.a(false);

        // the shock wave grows and fades out every update until it is invisible
        missile.a(new com.solbelor.glengine3d.d.d.b() {

            @Override
            public void a() {
                // Each call adds 0.15 to the scale and removes 0.1 from alpha. From 0.3 and 1,
                // alpha drops below 0 after about ten calls, when the scale is near 1.8, and
                // a(false) then runs.
                missileScale += 0.15F;
                missileAlpha -= 0.1F;
                missile.l(missileScale, missileScale
                        * com.solbelor.glengine3d.screen.ScreenInfo.scaleX
                        / com.solbelor.glengine3d.screen.ScreenInfo.scaleY);
                missile.b(1f, 1f, 1f,
                        missileAlpha);

                if (missileAlpha < 0) {
                    missile.a(false);
                }
            }
        });

    }

    /**
     * Restores the starting scale and alpha so a reused bullet's wave starts from 0.3 and full
     * alpha rather than from where the last one ended.
     */
    private void resetMissile() {
        missileScale = 0.3F;
        missileAlpha = 1F;
        missile.b(missileScale);
        missile.b(1f, 1f, 1f,
                missileAlpha);
        missile.e(0);
    }

    private void createExplosion() {
        // Uses frames 0 to 3 of "new_bullet_explosion" under the ANIM_IDLE key, the same key fire
        // mode 1 gives the body sprite.
        c explosionFrame = new c(
                NumberSprites.createFrameSprites(
                0, 3, "new_bullet_explosion"), Weapon.ANIM_IDLE);

        explosion = new com.solbelor.glengine3d.d.j.a.b.a_2(
                new c[] { explosionFrame }
                );
        explosion.a(1, 1);
        explosion.a(false);
    }

    /**
     * Velocity is taken from the rotation at this moment, so a later setRotation does not change
     * direction. For example, rotation 90 gives an angle of 180 degrees: velocityX = -speed and
     * velocityY is about 0. switchGun runs first, and a later setVelocity replaces both
     * components.
     */
    public void configure(final float velocity, final GunType type,
            float damage, float splashRadius, boolean isExplosive,
            boolean isHoming, boolean isPiercing, boolean isSticky,
            a_2 params) {
        this.gunType = type;
        switchGun(this.gunType, params);
        this.speed = velocity;
        this.velocityY = (float) (Math.sin(getAngleRad()) * this.speed);
        this.velocityX = (float) (Math.cos(getAngleRad()) * this.speed);
        this.damage = damage;
        this.splashRadius = splashRadius;
        this.explosive = isExplosive;
        this.homing = isHoming;
        this.piercing = isPiercing;
        this.sticky = isSticky;
        frameCount = 0;
        fired = false;
    }

    public boolean isPiercing() {
        return this.piercing;
    }

    public boolean isExplosive() {
        return this.explosive;
    }

    public boolean isHoming() {
        return this.homing;
    }

    public boolean isSticky() {
        return this.sticky;
    }

    public float getSplashRadius() {
        return this.splashRadius;
    }

    /**
     * Adds 90 degrees to the rotation, then converts to radians. Rotation 0 gives pi/2, so the
     * bullet moves along +y with velocityX about 0 and velocityY equal to speed.
     */
    private float getAngleRad() {
        return (float) ((getBodySprite().D() + 90)
                * Math.PI / 180);
    }

    public void setRotation(final float angle) {
        getBodySprite().e(angle);
    }

    public float getRotation() {
        return getBodySprite().D();
    }

    public void setAngle(final float angle) {
        setRotation(angle);
    }

    public float getAttackAngle() {
        return getRotation();
    }

    /**
     * Sets the components directly without changing speed or the rotation.
     */
    public void setVelocity(final float vx, final float vy) {
        this.velocityX = vx;
        this.velocityY = vy;
    }

    // configure stores a bullet's crit, stun and dead rolls in the explosive, homing and sticky
    // flags.
    public boolean isCrit() {
        return isExplosive();
    }

    public boolean isStun() {
        return isHoming();
    }

    public boolean isLethal() {
        return isSticky();
    }

    /**
     * Returns the fire mode, a value from 1 to 4.
     */
    public int getSpecialType() {
        return getFireMode();
    }

    /** The bullet answers for the gun that fired it. */
    public Weapon getShooter() {
        return this;
    }

    /** Counts a kill of this bullet with the unit's value, for the multi-kill report. */
    public void onKill(int value) {
        // Two kills worth 10 and 20 leave count 2 and total 30, which a later flush reports as one
        // event.
        hitTally.add(value);
    }

    public void translateBy(final float dx,
            final float dy) {
        getBodySprite().d(dx, dy);
        syncAim();
    }

    public void setSize(final float width,
            final float height) {
        getBodySprite().f(width, height);
        syncAim();
    }

    public void updateBullet() {
        if (!isAnimating()) {
            return;
        }

        // In an impact state the bullet stops moving and waits for U() to be true before it is
        // destroyed.
        a_2 anim = getBodySprite().T();
        if (anim == Weapon.ANIM_SHOOT
                || anim == Weapon.ANIM_IDLE || anim == Weapon.ANIM_RELOAD) {
            if (getBodySprite().U()) {
                // end of an animation sequence
                this.explosion.a(false);
                destroy();
            }
        }
        else {

            float x = getBodySprite().x();
            float y = getBodySprite().y();

            // Saved before the move, so the tracker sees both the old and the new position.
            this.targetX = x;
            this.targetY = y;

            this.translateBy(velocityX, velocityY);

            // The check uses the position from before this call's move. With x = 850 and velocityX
            // = 10, the bullet survives this call and is destroyed on the next, when x is 860. The
            // tally is flushed first so a multi-kill is still reported.
            if (x < 0 || x > 854 || y < 0 || y > 480) {
                // CLEAR OUT HIT TALLIES
                this.hitTally.flush();

                destroy();
            }

        }

        if (isAutoFire()) {
            elapsedMs += com.solbelor.glengine3d.d.h.a_2.a();
            // Smoke stops once fire mode 2 has set ANIM_SHOOT, even though updateBullet keeps
            // running during that animation.
            if ((elapsedMs > nextSmokeDelay) && (anim != Weapon.ANIM_SHOOT)) {
                nextSmokeDelay = com.solbelor.glengine3d.e.a_2.a(45, 55);
                elapsedMs = 0;
                spawnSmoke();
            }
        }

        frameCount++;
    }

    /**
     * The same five types that fire mode 2 gives a shock wave.
     */
    public boolean isAutoFire() {
        return gunType == GunType.GUN_401 || gunType == GunType.GUN_402
                || gunType == GunType.GUN_403 || gunType == GunType.GUN_404
                || gunType == GunType.GUN_405;
    }

    public float getX() {
        return getBodySprite().x();
    }

    public float getY() {
        return getBodySprite().y();
    }

    public void startMissile() {
        resetMissile();
        missile.a(true);
    }

    public void addToScene(final b_2 layer) {
        layer.a(getBodySprite());

        layer.a(explosion);

    }

    /**
     * Called from updateBullet when the impact animation ends or the bullet leaves the area. It
     * hands the bullet to WeaponManager.releaseBullet before deactivating it and dropping its
     * tracker.
     */
    public void destroy() {
        WeaponManager.releaseBullet(this);
        setActive(false);
        unregisterAimer();
    }

    public void showMuzzleFlash() {

        muzzleSprite.a(true);
        getBodySprite().a(muzzleSprite);
        // Offsets the muzzle 10 units along the firing direction. Rotation 0 places it at (x, y +
        // 10).
        float x = (float) (10 * Math.cos(getAngleRad()));
        float y = (float) (10 * Math.sin(getAngleRad()));

        muzzleSprite.f(x + getBodySprite().x(), y +
                getBodySprite().y());
        muzzleSprite.e(getRotation());
    }

    /**
     * Builds a new smoke sprite for each puff. It sits 20 units behind the bullet, opposite its
     * direction, and is shifted by one a(-5, 5) value on both axes. For example, at rotation 0
     * with offset 2 it lands at (x + 2, y - 18).
     */
    public void spawnSmoke() {

        c smokeFrame = new c(
                NumberSprites.createFrameSprites(
                        0, 8, "new_rpg_smoke"), Weapon.RPG_SMOKE);

        final com.solbelor.glengine3d.d.j.a.b.a_2 smokeSprite = new com.solbelor.glengine3d.d.j.a.b.a_2(
                new c[] { smokeFrame }
                );

        // When the smoke frame's callback runs, it calls j() on the smoke sprite.
        smokeFrame.a(new d() {
            @Override
            public void a() {
                smokeSprite.j();
            }
        });

        smokeSprite.i(2);
        WeaponManager.addToScene(smokeSprite);

        int offset = com.solbelor.glengine3d.e.a_2.a(-5, 5);

        float x = (float) (20 * Math.cos(getAngleRad()));
        float y = (float) (20 * Math.sin(getAngleRad()));

        smokeSprite.f(getBodySprite().x() - x +
                offset, getBodySprite().y() - y + offset);
        smokeSprite.e(getRotation());
        smokeSprite.b(1.1f);
    }

    /**
     * Returns early while an impact key is set, so a second call cannot spawn a second blast. Mode
     * 4 matches no branch, so for those types only the aimer is unregistered.
     */
    public void fire() {
        a_2 anim = getBodySprite().T();
        if (anim == Weapon.ANIM_IDLE
                || anim == Weapon.ANIM_SHOOT || anim == Weapon.ANIM_RELOAD) {
            // already playing an impact animation
            return;
        }
        if (getFireMode() == 2) {
            muzzleSprite.a(false);
            getBodySprite().b(Weapon.ANIM_SHOOT);
            // Only types 401 to 405 start the shock wave. The other mode 2 types, such as GUN_RPG,
            // skip it.
            switch (gunType) {
            case GUN_401:
                startMissile();
                break;
            case GUN_402:
                startMissile();
                break;
            case GUN_403:
                startMissile();
                break;
            case GUN_404:
                startMissile();
                break;
            case GUN_405:
                startMissile();
                break;
            default:
                break;
            }

            Shot shot = new Shot(getDamage(), getSplashRadius(), false);
            // The copy must come before the reset; done the other way round, the Shot would carry
            // an empty tally.
            shot.copyTally(hitTally);
            CollisionBinder.spawnBlast(getX(), getY(), shot);

            hitTally.reset();

        }
        else if (getFireMode() == 1) {
            // Mode 1 spawns no Shot. Its kills are reported straight away by flush, and the body
            // sprite gets a last colour value of 0.
            explosion.a(true);
            explosion.f(getBodySprite().x(), getBodySprite().y());
            getBodySprite().b(Weapon.ANIM_IDLE);
            getBodySprite().b(1, 1, 1, 0);
            hitTally.flush();

        }
        else if (getFireMode() == 3) {
            getBodySprite().b(Weapon.ANIM_RELOAD);

            // electric zone
            Shot shot = new Shot(getDamage() / 2, getSplashRadius(),
                    false);
            shot.copyTally(hitTally);
            CollisionBinder.spawnBlast(getX(), getY(), shot);
            hitTally.reset();
        }

        // Runs for every call that gets past the early return, whichever mode was taken.
        this.unregisterAimer();
    }

    public GunType getGunType() {
        return gunType;
    }

    // 2: launchers, 3: electric gun, 4: shotguns, 1: everything else
    public int getFireMode() {
        if (gunType == GunType.GUN_RPG ||
                gunType == GunType.GUN_M202A1 ||
                gunType == GunType.GUN_M32 ||
                gunType == GunType.GUN_GOLDEN_RPG ||
                gunType == GunType.GUN_401 || gunType == GunType.GUN_402
                || gunType == GunType.GUN_403 || gunType == GunType.GUN_404
                || gunType == GunType.GUN_405) {

            return 2;
        }
        else if (gunType == GunType.GUN_ELECTRIC_GUN) {
            return 3;

        }
        else if (gunType == GunType.GUN_DOUBLE_BARREL
                || gunType == GunType.GUN_M870P || gunType == GunType.GUN_201
                || gunType == GunType.GUN_202 || gunType == GunType.GUN_203
                || gunType == GunType.GUN_204 || gunType == GunType.GUN_205) {
            return 4;
        }
        else {

            return 1;
        }
    }

}
