/*
 * Runs one gun sprite: each constructor builds an idle state from the gun's first sprite and a
 * fire state from all its sprites, copies the gun's stats and talents into fields, attaches a
 * muzzle flash and a gun-change animation, and registers a callback that runs updateLogic.
 * handleEvent, aimManually and stopManualAim pick or drop the target, rotate toward it and set
 * firing. updateLogic then either fires a barrel shot or starts a burst that updateBurst releases
 * bullet by bullet. lockedTargetId, facingForward and ExpTable.spreadFactor are static, so every
 * controller shares them.
 */
package com.evrario.gnz.inventory;

import android.annotation.SuppressLint;
import android.util.Log;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.evrario.gnz.config.GameConstants;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.r.collision.CollisionBinder;
import com.evrario.gnz.game.data.ExpTable;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.Talent;
import com.evrario.gnz.weapon2.TalentType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.numbers.SpriteArrays;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.weapon.Weapon;
import com.evrario.gnz.weapon.WeaponManager;

import java.util.HashMap;

/**
 * Suppresses the Android lint check that suggests SparseArray in place of HashMap.
 */
@SuppressLint("UseSparseArrays")
public class WeaponController extends a_2 {

    /**
     * Keys for the two states the constructors pair with sprite arrays: idle gets only sprites[0],
     * fire gets the whole array.
     */
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_IDLE = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_FIRE = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2);

    /**
     * Id of the target being tracked, or -1 for none; static, so a lock set or cleared by one
     * controller holds for all of them.
     */
    public static int lockedTargetId = -1;
    /**
     * Static flag set from event.d() in handleEvent (below 90 gives false) and forced true by
     * aimManually; nextTargetId returns -1 while it is false.
     */
    public static boolean facingForward = true;

    /**
     * Taken from gun.getBaseMagazine() and passed unchanged to each bullet's configure call.
     */
    public float baseAngle;
    /**
     * Gun offset kept so d() can place the flash again with the same per-type shifts
     * initFireEffect uses.
     */
    private float posX;
    private float posY;

    /**
     * Coins are charged at most once per 0.8 × fireDelay ms; this is when the last charge
     * happened.
     */
    private long lastRecoverTime;
    private a_2 fireEffect;
    private a_2 changeGunEffect;

    /**
     * Default pivot for setAngle, aimAt rotation and automatic-mode bullet origins; setPivot
     * replaces it.
     */
    private float pivotX = 427.0f;
    private float pivotY = 7.0f;
    // Track previous for delta
    public float lastAngle = 0.0f;

    /**
     * Runtime state – aiming & burst
     */

    private float aimAngle = 0.0f;

    /**
     * Flips after each bullet, so spread is added on one shot and subtracted on the next and the
     * shots fan out on both sides of aimAngle.
     */
    private boolean mirrorSide = true;
    /**
     * Zero after endBurst, so the first bullet of the next burst passes the fireInterval check on
     * the first updateBurst tick.
     */
    private long lastBulletTime =  0;
    /**
     * Bullets fired in the current burst; endBurst sets it back to 0.
     */
    private int shotCount;

    /**
     * True from startBurst until endBurst; while it holds, updateLogic starts no new shot. firing
     * stays true while a target or manual aim is active.
     */
    private boolean bursting = false;
    private boolean firing = false;

    /**
     * Chooses the flash animation, the fire sound, the barrel-versus-burst path and the cannon
     * type.
     */
    public GunType gunType;
    private WeaponCategory gunCategory;

    /**
     * Each stat is read from the Gun getter assigned in the constructors, not from a getter with a
     * matching name: burstSize from getLevel, spread from getStar, fireInterval from getDps,
     * fireDelay from computeInterval(getBaseDamage), recoverAmount from getBaseFireRate.
     */
    private float damage;
    private int burstSize;
    private float spread;
    private float fireInterval;
    private float fireDelay;
    public int recoverAmount;
    private float range;
    /**
     * Each chance is compared with Math.random() in fireBullet, so 0 never triggers and 1 or more
     * always does; crit is also multiplied by the controller's crit rate.
     */
    private float critChance = 0.0f;
    private float stunChance = 0.0f;
    private float pierceChance = 0.0f;
    private float deadChance = 0.0f;

    public float offsetX;
    public float offsetY;

    /**
     * -1 until a constructor stores the slot index.
     */
    private int slotIndex = -1;

    // Manual aiming fields
    private boolean manualAim = false;
    /**
     * Stick point from aimManually; in manual mode setupBullet uses it as the bullet origin in
     * place of the pivot.
     */
    private float targetX = 0.0f;
    private float targetY = 0.0f;
    /**
     * Manual rotations are measured from this angle, kept apart from lastAngle, which automatic
     * aiming uses.
     */
    private float lastManualAngle = 0.0f;
    /**
     * When the last shot or burst began or ended; updateLogic waits fireDelay from here before the
     * next one.
     */
    private long lastShotTime;

    /**
     * Keyed by TalentType, so a later talent of the same type replaces the earlier one.
     */
    private HashMap<TalentType, Talent> talentMap;

    /**
     * Casts enemy.getType() to Gun, so any other type throws ClassCastException. Damage is taken
     * at the entry's spawn tick, coin cost comes from the gun, and reset() runs at the end,
     * clearing the shared lock.
     */
    public WeaponController(SlotEntry enemy, int index) {
        int index1 = 0;

        Gun gun = (Gun) enemy.getType();
        // The idle state reads sprites[0], so an empty sprite array throws
        // ArrayIndexOutOfBoundsException.
        com.solbelor.glengine3d.f.g.c []sprites = SpriteArrays.loadSprites(gun.getAttributeNames());
        com.solbelor.glengine3d.d.j.a.b.a.c[] states = new com.solbelor.glengine3d.d.j.a.b.a.c[]{
            new com.solbelor.glengine3d.d.j.a.b.a.c(new com.solbelor.glengine3d.f.g.c[]{sprites[0]}, STATE_IDLE),
                new com.solbelor.glengine3d.d.j.a.b.a.c(sprites, STATE_FIRE)};

        super.a(states);
        talentMap = new HashMap<TalentType, Talent>();

        gunType = gun.type;
        // Stores the gun offset in posX/posY and creates the flash for this gun type.
        initFireEffect(gunType, gun.getOffsetX(), gun.getOffsetY());
        i(2);
        createChangeGunEffect();

        // Shot timing runs only through this callback: its a() calls updateLogic, so bursts
        // advance only when the callback is invoked.
        a(new b() {
            @Override
            public void a() {
                updateLogic();
            }
        });

        this.gunCategory = gun.getCategory();
        this.damage = gun.getDamageAt(enemy.getSpawnTick());
        this.burstSize = gun.getLevel();
        this.spread = gun.getStar();
        this.fireInterval = gun.getDps();
        // computeInterval turns the gun value into milliseconds, e.g. 6 gives (16 − 6) × 50 = 500.
        this.fireDelay = computeInterval(gun.getBaseDamage());
        this.recoverAmount = gun.getBaseFireRate();
        // scaleRange multiplies by 4, e.g. 100 becomes 400.
        this.range = scaleRange(gun.getBaseRange());
        this.baseAngle = gun.getBaseMagazine();
        this.offsetX = gun.getDamageStep();
        this.offsetY = gun.getFireRateStep();
        this.slotIndex = index;
        Talent talent;
        // Talents are applied in order; a chance is assigned rather than added, so for duplicate
        // types the last one wins.
        for (; index1 < gun.getTalentCount(); ++index1) {
            talent = gun.getTalent(index1);
            applyTalent(talent);
        }

        b(STATE_IDLE);
        reset();
    }

    /**
     * Builds from a Gun directly: damage is 20% of the level-1 value and recoverAmount is 0, so
     * firing charges no coins. reset() is not called, so the shared lock is left unchanged.
     */
    public WeaponController(final Gun gun, int index) {
        int index1 = 0;

        com.solbelor.glengine3d.f.g.c []sprites = SpriteArrays.loadSprites(gun.getAttributeNames());
        com.solbelor.glengine3d.d.j.a.b.a.c[] states = new com.solbelor.glengine3d.d.j.a.b.a.c[]{
            new com.solbelor.glengine3d.d.j.a.b.a.c(new com.solbelor.glengine3d.f.g.c[]{sprites[0]}, STATE_IDLE),
                new com.solbelor.glengine3d.d.j.a.b.a.c(sprites, STATE_FIRE)};

        super.a(states);
        talentMap = new HashMap<TalentType, Talent>();

        gunType = gun.type;
        initFireEffect(gunType, gun.getOffsetX(), gun.getOffsetY());
        i(2);
        createChangeGunEffect();

        a(new b() {
            @Override
            public void a() {
                updateLogic();
            }
        });

        this.gunCategory = gun.getCategory();
        // For example, a level-1 damage of 50 gives 10.
        this.damage = gun.getDamageAt(1) * 0.2f;
        this.burstSize = gun.getLevel();
        this.spread = gun.getStar();
        this.fireInterval = gun.getDps();
        this.fireDelay = computeInterval(gun.getBaseDamage());
        // With 0, recover in startBurst and fireBarrelShot is 0, so the recover > 0 check skips
        // consumeCoins.
        this.recoverAmount = 0;
        this.range = scaleRange(gun.getBaseRange());
        this.baseAngle = gun.getBaseMagazine();
        this.offsetX = gun.getDamageStep();
        this.offsetY = gun.getFireRateStep();
        this.slotIndex = index;
        Talent talent;
        for (; index1 < gun.getTalentCount(); ++index1) {
            talent = gun.getTalent(index1);
            applyTalent(talent);
        }

        b(STATE_IDLE);
        // Logs aimAngle at error level under tag ANGLE0; nothing has changed it yet, so it still
        // holds its initial 0.
        Log.e("ANGLE0", "" + aimAngle);

    }

    /**
     * Clears this controller's aim and firing flag and also the static lockedTargetId, which drops
     * a lock held on behalf of every controller.
     */
    private void reset() {
        lastAngle = 0.0f;
        aimAngle = 0.0f;
        firing = false;
        lockedTargetId = -1;
    }

    public void setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * The add methods stack on whatever applyTalent assigned; a negative delta lowers the chance.
     */
    public void addCritChance(float delta) {
        critChance += delta;
    }

    public void addStunChance(float delta) {
        stunChance += delta;
    }

    public void addPierceChance(float delta) {
        pierceChance += delta;
    }

    public void addDeadChance(float delta) {
        deadChance += delta;
    }

    /**
     * Passes true to the change-gun animation's a, restarts it with its own T() value and, when a
     * flash exists, attaches it again and moves it to the gun offset.
     */
    @Override
    public void d() {
        changeGunEffect.a(true);
        changeGunEffect.b(changeGunEffect.T());
        e(0);
        if(fireEffect != null) {
            fireEffect.j();
            a(fireEffect);
            fireEffect.e(0);
            // Same shifts as initFireEffect: with offset (30, 40), GUN_101 puts the flash at (30,
            // 15), GUN_103 at (30, 35) and other types at (30, 40).
            switch (gunType) {
                case GUN_101:
                case GUN_501:
                    fireEffect.d(posX, posY - 25);
                    break;
                case GUN_102:
                case GUN_103:
                case GUN_104:
                case GUN_105:
                    fireEffect.d(posX, posY - 5);
                    break;
                default:
                    fireEffect.d(posX, posY);
                    break;
            }
        }
    }

    /**
     * Built once per controller; d() passes true to its a, and updateLogic passes false whenever
     * its U() returns true.
     */
    private void createChangeGunEffect() {
        changeGunEffect = NumberSprites.createFrameAnimation(0, 2, "change_gun");
        changeGunEffect.i(2);
        a(changeGunEffect);
        changeGunEffect.f(0, +5);
        changeGunEffect.a(false);
    }

    /**
     * Turns D() + 90 from degrees to radians; D() of 0 gives about 1.571.
     */
    private float getRadianAngle() {
        return (float) ((D() + 90) * Math.PI / 180f);
    }

    /**
     * Gun types missing from the switch leave fireEffect null, so d() and fireBullet skip the
     * flash for them.
     */
    private void initFireEffect(GunType gunType, float attx, float atty) {
        posX = attx;
        posY = atty;
        switch (gunType) {
            case GUN_RPG:
            case GUN_M202A1:
            case GUN_M32:
            case GUN_GOLDEN_RPG:
            case GUN_401:
            case GUN_402:
            case GUN_403:
            case GUN_404:
            case GUN_405:
                fireEffect = NumberSprites.createDefaultAnimation(0, 1, "fire_barreled");
                break;
            case GUN_M82A1:
            case GUN_301:
            case GUN_302:
            case GUN_303:
            case GUN_304:
            case GUN_305:
                fireEffect = NumberSprites.createDefaultAnimation(0, 1, "fire_m82a1");
                break;
            case GUN_M870P:
            case GUN_201:
            case GUN_202:
            case GUN_DOUBLE_BARREL:
            case GUN_203:
            case GUN_204:
            case GUN_205:
                fireEffect = NumberSprites.createDefaultAnimation(0, 1, "fire_barreled");
                break;
            case GUN_DE:
                fireEffect = NumberSprites.createDefaultAnimation(0, 2, "pistol_fire");
                break;
            case GUN_GATLING:
            case GUN_GOLDEN_GATLING:
                fireEffect = NumberSprites.createDefaultAnimation(0, 1, "fire_gatling");
                break;
            case GUN_ELECTRIC_GUN:
                fireEffect = NumberSprites.createDefaultAnimation(0, 4, "new_fire_commom");
                break;
            case GUN_101:
            case GUN_102:
            case GUN_103:
            case GUN_104:
            case GUN_105:
            case GUN_501:
                fireEffect = NumberSprites.createDefaultAnimation(0, 4, "new_fire_commom");
                break;
        }

        if(fireEffect != null) {
            a(fireEffect);
            switch (gunType) {
                case GUN_101:
                case GUN_501:
                    fireEffect.d(posX, posY - 25);
                    break;
                case GUN_102:
                case GUN_103:
                case GUN_104:
                case GUN_105:
                    fireEffect.d(posX, posY - 5);
                    break;
                default:
                    fireEffect.d(posX, posY);
                    break;
            }
            // The flash is set up with a passed false, and fireBullet later passes true to it on
            // each bullet.
            fireEffect.i(1);
            fireEffect.a(1, 1);
            fireEffect.a(false);
        }
    }

    /**
     * Only when event.d() exceeds 90 can codes 0 and 5 lock a target, and code 2 re-aims only at
     * the locked one. Codes 0 and 5 update facingForward afterwards, so each lock check sees the
     * facing set by the previous event. Codes 1 and 6 release the lock or move it to another
     * target.
     */
    public void handleEvent(com.solbelor.glengine3d.d.i.a_2 event) {
        if (event.d() > 90.0f) {
            switch (event.f()) {
                case 0:
                case 5:
                    // Equivalent to lockedTargetId == -1 || !facingForward: a free lock, or a lock
                    // taken while facing back, is replaced by event.e().
                    if (lockedTargetId == -1 || (lockedTargetId != -1 && !facingForward)) {
                        lockedTargetId = event.e();
                        ExpTable.spreadFactor = 0.2f;
                        firing = true;
                    }

                    // Aims at each entry whose id c(i) matches the lock; if several match, the
                    // last one sets the final angle.
                    for (int i = 0; i < event.g(); i++) {
                        if (lockedTargetId == event.c(i)) {
                            aimAt(event.a(i), event.b(i));
                            b(STATE_FIRE);
                        }
                    }

                    break;
                case 2:
                    for (int i = 0; i < event.g(); i++) {
                        if (lockedTargetId == event.c(i)) {
                            aimAt(event.a(i), event.b(i));
                            b(STATE_FIRE);
                        }
                    }
                    break;
            }
        }

        if (event.f() == 0 || event.f() == 5) {
            // At exactly 90 facing becomes true, although the locking branch above required more
            // than 90.
            if (event.d() < 90) {
                facingForward = false;
            } else {
                facingForward = true;
            }
        } else if (event.f() == 6 || event.f() == 1) {
            // A g() count of 1 drops the lock and stops firing whatever the event's id is.
            if (event.g() == 1) {
                lockedTargetId = -1;
                firing = false;
                b(STATE_IDLE);
            } else {
                // Only when the event's id is the locked one is a new target picked; -1 from
                // nextTargetId also stops firing.
                if (lockedTargetId == event.e() ) {
                    lockedTargetId = nextTargetId(event, lockedTargetId);
                    aimAt(event.c(), event.d());     //下一目标重置炮台角度
                    if (lockedTargetId == -1) {
                        firing = false;
                        b(STATE_IDLE);
                    }
                }
            }

        }

    }

    /**
     * Returns whichever of the first two ids is not last: ids 7 and 9 with last 7 give 9, and last
     * 3 gives 7. Fewer than two entries, or facing back, gives -1.
     */
    public static int nextTargetId(com.solbelor.glengine3d.d.i.a_2 event, int last) {
        if (event.g() >= 2 && facingForward) {
            return event.c(0) == last ? event.c(1) : event.c(0);
        }

        return -1;
    }

    /**
     * Rotation is relative: with lastAngle 10 and angle 25, d gets 15 about the pivot.
     */
    public void setAngle(float angle) {
        d(angle - lastAngle, pivotX, pivotY);
        lastAngle = angle;
    }

    /**
     * Measures the direction from (427, 7), then subtracts 90 so straight along +y is 0: target
     * (427, 107) gives atan2(100, 0) = 90, so 0; target (527, 7) gives −90. Only the change from
     * lastAngle is passed to d.
     */
    public void aimAt(float x, float y) {
        // 计算目标角度
        float dx = x- 427,
                dy = y - 7;
        float targetAngle = (float) (Math.atan2(dy, dx) * 180 / Math.PI);

        // 转换为以竖直方向为 0 度的角度
        targetAngle -= 90.0f;

        aimAngle = targetAngle;

        // 使用调整后的角度
        final float deltaAngle = targetAngle - lastAngle;

        d(deltaAngle, pivotX, pivotY);
        lastAngle = targetAngle;
    }

    /**
     * 手动瞄准：以（stickerX, stickerY）为支点，使枪朝向（enemyX, enemyY）并开火
     */
    public void aimManually(float enemyX, float enemyY, float stickerX, float stickerY, boolean fast) {
        // Starts manual fire: spreadFactor goes back to 0.2, the shared facing is forced true, and
        // the stick point becomes the bullet origin. Enemy (10, 110) with stick (10, 10) gives 90
        // − 90 = 0.
        ExpTable.spreadFactor = 0.2f;
        firing = true;
        b(STATE_FIRE);
        manualAim = true;
        facingForward = true;
        targetX = stickerX;
        targetY = stickerY;
        float dx = enemyX - stickerX, dy = enemyY - stickerY;
        float targetAngle = (float)(Math.atan2(dy, dx) * 180.0 / Math.PI) - 90.0f;
        aimAngle = targetAngle;
        // Turns by the change from the last manual angle, about the stick point rather than the
        // pivot.
        float deltaAngle = targetAngle - lastManualAngle;
        d(deltaAngle, stickerX, stickerY);
        lastManualAngle = targetAngle;
    }

    /**
     * 停止手动瞄准并停火
     */
    public void stopManualAim(boolean fast) {
        firing = false;
        manualAim = false;
        b(STATE_IDLE);
    }

    private void startBurst() {
        // With fireDelay 500, coins are charged at most every 400 ms; recover is truncated, e.g.
        // 10 × 0.25 = 2.5 charges 2, and nothing is charged while GameConstants.active is true.
        if(System.currentTimeMillis() - lastRecoverTime >= fireDelay * 0.8) {
            int recover = (int) (recoverAmount * BattleEvents.getController().getCostRate());
            if(!GameConstants.active && recover > 0)
                BattleEvents.consumeCoins(recover);
            lastRecoverTime = System.currentTimeMillis();
        }
        lastShotTime = System.currentTimeMillis();
        if(!bursting) {
            bursting = true;
        }
    }

    private void updateBurst() {
        // Grows 0.03 per tick while below 1, so from 0.2 it takes about 27 ticks and can end
        // slightly above 1, about 1.01.
        if(ExpTable.spreadFactor < 1) {
            ExpTable.spreadFactor += 0.03f;
        }

        // One bullet per fireInterval ms, with a strict comparison. With a burstSize of 0 or less,
        // ++shotCount never equals it, so the burst does not end here.
        if (System.currentTimeMillis() - lastBulletTime > fireInterval) {
            fireBullet();
            lastBulletTime = System.currentTimeMillis();
            if (++shotCount == burstSize) {
                endBurst();
            }
        }
    }

    private void endBurst() {
        // lastShotTime is set to the burst's end, so fireDelay is counted from the last bullet
        // rather than from the first.
        lastBulletTime = 0;
        bursting = false;
        shotCount = 0;
        lastShotTime = System.currentTimeMillis();
    }

    private void fireBullet() {
        // Named gun types get their own sound first; the rest fall back to a category sound, and
        // unlisted categories play nothing.
        if (gunType == GunType.GUN_M4) {
            AssetLoader.m4FireSound.a();
        } else if (gunType == GunType.GUN_M870P) {
            AssetLoader.m870pFireSound.a();
        } else if (gunType == GunType.GUN_MP5) {
            AssetLoader.mp5FireSound.a();
        } else if (gunType == GunType.GUN_UMP) {
            AssetLoader.umpFireSound.a();
        } else if (gunType == GunType.GUN_UZI) {
            AssetLoader.uziFireSound.a();
        } else if (gunType == GunType.GUN_GATLING) {
            AssetLoader.gatlingFireSound.a();
        } else if (gunType == GunType.GUN_RPG) {
            AssetLoader.rpgFireSound.a();
        } else if (gunType == GunType.GUN_M82A1) {
            AssetLoader.m82a1FireSound.a();
        } else if (gunType == GunType.GUN_GOLDEN_AK) {
            AssetLoader.goldenAkFireSound.a();
        } else
            switch (gunCategory) {
                case CATEGORY_PISTOL:{ //手枪
                    AssetLoader.pistolFireSound.a();
                    break;
                }
                case CATEGORY_BARREL:{ //散弹枪
                    AssetLoader.shotgunFireSound.a();
                    break;
                }
                case CATEGORY_ELEC:{ //脉冲枪
                    AssetLoader.electricFireSound.a();
                    break;
                }
                case CATEGORY_HEAVY_MACHINE_GUN:
                    AssetLoader.heavyMachineGunFireSound.a();
                    break;
                case CATEGORY_LIGHT_MACHINE_GUN:
                    AssetLoader.lightMachineGunFireSound.a();
                    break;
                case CATEGORY_CANNON:{ //榴弹炮
                    AssetLoader.cannonFireSound.a();
                    break;
                }
                case CATEGORY_SNIFER:{ //狙击枪
                    AssetLoader.sniperFireSound.a();
                    break;
                }
                case CATEGORY_AK:{ //AK
                    AssetLoader.akFireSound.a();
                    break;
                }
                default:
                    break;
            }

        Weapon shell = WeaponManager.acquireBullet();

        setupBullet(shell, 0);

        // Example: damage 40 with damage rate 1.5 gives 60; a bonus of 0.5 before stage 30 gives
        // 90; a crit doubles that to 180.
        final float damage = this.damage * BattleEvents.getController().getDamageRate();

        float f;
        if (BattleEvents.getController().getBonusDamageRate() > 0 && BattleEvents.getController().getStage() < 30) {
            f = damage * (1.0f + BattleEvents.getController().getBonusDamageRate());
        } else {
            f = damage;
        }

        boolean critical;
        float realDamage;
        // After game over, every bullet is critical at twice the raw damage, with no damage rate
        // or bonus applied.
        if (BattleEvents.getController().gameOver) {
            realDamage = 2 * this.damage;
            critical = true;
        } else {
            if (Math.random() < critChance * BattleEvents.getController().getCritRate()) {
                realDamage = f * 2;
                critical = true;
            } else {
                realDamage = f;
                critical = false;
            }

        }

        // Three independent rolls, so one bullet can stun, pierce and kill at once.
        final boolean stun = Math.random() < stunChance;
        final boolean pierce = Math.random() < pierceChance;
        final boolean dead = Math.random() < deadChance;
        shell.configure(range, gunType, realDamage, baseAngle, critical, stun, pierce, dead, null);

        if(fireEffect != null ) {
            // Passes true to the flash's a only when its c() returns false.
            if(!fireEffect.c()) {
                fireEffect.a(true);
            }
        }
    }

    /**
     * Barrel guns fire one shot per fireDelay with no burst, under the same coin rule as
     * startBurst. cannonType is 1–4 for GUN_201–204 and 5 for every other type, including M870P,
     * the double barrel and 205. Manual aim picks the right cannon, and automatic aim the left
     * one.
     */
    private void fireBarrelShot() {

        if(System.currentTimeMillis() - lastRecoverTime >= fireDelay * 0.8) {
            int recover = (int) (recoverAmount * BattleEvents.getController().getCostRate());
            if(!GameConstants.active && recover > 0)
                BattleEvents.consumeCoins(recover);
            lastRecoverTime = System.currentTimeMillis();
        }

        lastShotTime = System.currentTimeMillis();
        int cannonType = 0;
        if(gunType == GunType.GUN_201) {
            cannonType = 1;
        } else if(gunType == GunType.GUN_202) {
            cannonType = 2;
        } else if(gunType == GunType.GUN_203) {
            cannonType = 3;
        } else if(gunType == GunType.GUN_204) {
            cannonType = 4;
        } else {
            cannonType = 5;
        }

        if(!manualAim) {
            WeaponManager.updateLeftCannon(cannonType, 150, this.aimAngle, x(), y());
        } else {
            WeaponManager.updateRightCannon(cannonType, 150, this.aimAngle, x(), y());
        }

        showArcEffect();

        AssetLoader.shotgunFireSound.a();
    }

    /**
     * The sector spans aimAngle + 5 to aimAngle + 175: aimAngle −90 gives −85 to 85. Its shot uses
     * raw damage, without the controller's damage rate.
     */
    private void showArcEffect() {
        float sa = aimAngle + 15;
        float ea = aimAngle + 165;
        sa -= 10;
        ea += 10;


        Weapon.Shot shot = new Weapon.Shot(damage, 130, false);

        shot.setType(4);

        CollisionBinder.spawnSector(x(), y(), sa, ea, shot);
    }

    /**
     * The bullet starts s() along the gun's angle from the pivot, or from the stick point in
     * manual mode, with s() + 10 on the y axis. Velocity parts are |100·cos| and |100·sin| clamped
     * to at least 20: at 0 rad that is (100, 20), and at π/2 it is (20, 100).
     */
    private void setupBullet(Weapon weapon, float offset) {
        float distance;
        float offsetX;
        float offsetY;

        float offsetRadius = 20;

        if(!manualAim) {
            distance = s();
            offsetX = (float) (Math.cos(getRadianAngle()) * distance);
            offsetX += pivotX;
            offsetY = (float) (Math.sin(getRadianAngle()) * (distance + 10));
            offsetY += pivotY;
            float vx, vy;
            vx = Math.abs((float) (Math.cos(getRadianAngle()) * 100));
            vy = Math.abs((float) (Math.sin(getRadianAngle()) * 100));
            vx = (vx < offsetRadius ? offsetRadius : vx);
            vy = (vy < offsetRadius ? offsetRadius : vy);
            weapon.setVelocity(vx, vy);
            // 设置子弹方向（包含 spread）
            if (mirrorSide) {
                weapon.setAngle(aimAngle + randomSpread());
                mirrorSide = false;
            } else {
                weapon.setAngle(aimAngle - randomSpread());
                mirrorSide = true;
            }
            weapon.targetX = x();
            weapon.targetY = y();

            weapon.setPosition(offsetX, offsetY);
        } else {
            distance = s();
            offsetX = (float) (Math.cos(getRadianAngle()) * distance);
            offsetX += targetX;
            offsetY = (float) (Math.sin(getRadianAngle()) * (distance + 10));
            offsetY += targetY;
            float vx, vy;
            vx = Math.abs((float) (Math.cos(getRadianAngle()) * 100));
            vy = Math.abs((float) (Math.sin(getRadianAngle()) * 100));
            vx = (vx < offsetRadius ? offsetRadius : vx);
            vy = (vy < offsetRadius ? offsetRadius : vy);
            weapon.setVelocity(vx, vy);
            if (mirrorSide) {
                weapon.setAngle(aimAngle + randomSpread());
                mirrorSide = false;
            } else {
                weapon.setAngle(aimAngle - randomSpread());
                mirrorSide = true;
            }
            weapon.targetX = x();
            weapon.targetY = y();
            weapon.setPosition(offsetX, offsetY);
            // In manual mode this second call replaces the alternating angle with aimAngle +
            // offset − spread; fireBullet passes offset 0.
            weapon.setAngle(aimAngle + offset - randomSpread());
        }
    }

    /**
     * Uniform in [0, spread) scaled by the shared spreadFactor: spread 5 at factor 0.2 gives up to
     * 1 degree.
     */
    private float randomSpread() {
        return ((float) Math.random() * spread) * ExpTable.spreadFactor;
    }

    protected void updateLogic() {
        if(changeGunEffect.U()) {
            changeGunEffect.a(false);
        }

        if (firing && !bursting) {
            // With fireDelay 500 and a fire-delay rate of 0.8, a new shot or burst starts 400 ms
            // after lastShotTime.
            if(System.currentTimeMillis() - lastShotTime >= fireDelay * BattleEvents.getController().getFireDelayRate()) {
                if (isBarrelGun()) {
                    fireBarrelShot();
                } else {
                    startBurst();
                }
            }
        }

        // Checked after the start branch, so a burst begun on this tick fires its first bullet on
        // the same tick.
        if (bursting) {
            updateBurst();
        }
    }

    /**
     * The seven types listed here fire through fireBarrelShot and never burst.
     */
    public boolean isBarrelGun() {
        return gunType == GunType.GUN_M870P || gunType == GunType.GUN_201
                || gunType == GunType.GUN_202 || gunType == GunType.GUN_DOUBLE_BARREL
                || gunType == GunType.GUN_203 || gunType == GunType.GUN_204 || gunType == GunType.GUN_205;
    }

    /**
     * Takes effect from the next bullet or arc shot.
     */
    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }

    /** Milliseconds between the bullets of a burst. */
    public void setFireInterval(float fireInterval) {
        this.fireInterval = fireInterval;
    }

    public float getFireInterval() {
        return fireInterval;
    }

    /**
     * Also sets the coin throttle, which is 0.8 times this value.
     */
    public void setFireDelay(float fireDelay) {
        this.fireDelay = fireDelay;
    }

    public float getFireDelay() {
        return fireDelay;
    }

    /**
     * Assigns rather than adds, so calling an add method first and then applyTalent discards the
     * added amount.
     */
    private void applyTalent(Talent talent) {
        talentMap.put(talent.type, talent);

        if (talent.type == TalentType.TALENT_CRIT) {
            critChance = talent.getValue();
        }

        if (talent.type == TalentType.TALENT_STUN) {
            stunChance = talent.getValue();
        }

        if (talent.type == TalentType.TALENT_PIERCE) {
            pierceChance = talent.getValue();
        }

        if (talent.type == TalentType.TALENT_DEAD) {
            deadChance = talent.getValue();
        }
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    // Higher values give a shorter delay between shots, in steps of 50 ms.
    private static final int computeInterval(int value) {
        // Values above 16 give a negative delay, so the wait check in updateLogic always passes.
        return (16 - value) * 50;
    }

    /**
     * Example: a base range of 37.5 becomes 150.
     */
    private static final float scaleRange(float input) {
        return 4.0f * input;
    }
}
