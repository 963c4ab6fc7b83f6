/*
 * Defines an enemy that walks a grid path cell by cell, reports arrivals to a listener, and when
 * hit while sniffing goes through a beat-back cycle. Each frame, update() either bounces a
 * launched unit between the screen edges, or checks the phase timer and steps it along its
 * StepCursor; inactive units run the knockback drift instead. Cells map to pixels as x = col * 28
 * and y = (16 - row) * 28, and the unit only turns when it passes those coordinates. Beat-back
 * state lives in slideCounter, isFlying, freezeDeadline and the snowball sprites. Hit handling,
 * the phase timer and reset all read and write that shared state.
 */
package com.evrario.gnz.battle2;

import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.evrario.gnz.weapon.Weapon;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.r.collision.Circle;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.numbers.RandomUtil;
import com.evrario.gnz.numbers.SpriteArrays;
import com.evrario.gnz.pathfinding.Cell;
import com.evrario.gnz.pathfinding.Path;
import com.evrario.gnz.pathfinding.StepCursor;
import com.evrario.gnz.resource.AssetLoader;

/**
 * 雪球怪物
 */
public class SnowballEnemy extends BattleUnit
{
    /**
     * Receives tile, goal and attack callbacks; while it is null, moveToTile and attackTarget skip
     * the callbacks.
     */
    private EnemyListener listener;
    /**
     * Wall-clock millisecond time at which the current beat-back phase times out; 0 means no timer
     * is running, and update() only checks it when it is above 0.
     */
    private long freezeDeadline;
    // ── Inner Listener Interface ─────────────────────────────
    public interface EnemyListener
    {
        /**
         * Gets pathIndex, the value indexOfLevel returns for the arrived column, not the raw
         * column.
         */
        void onTileChanged(int tileIndex);

        /**
         * Called after the cooldown when the target column is below 19.
         */
        void onReachedGoal(int tileIndex);

        /**
         * Called after the cooldown when the target column is 19 or more.
         */
        void onAttack(int tileIndex);
    }

    // ── State Actions ────────────────────────────────────────
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_RIGHT = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);
    /**
     * These constants are shared by every instance. setDirection picks LEFT, RIGHT or DOWN while
     * walking, updateTileSprite picks START, END or MIDDLE on arrival, and isAtTargetTile tests
     * for those last three by identity.
     */
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_LEFT = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2);
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_DOWN = new com.solbelor.glengine3d.d.j.a.b.a.a_2(3);
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_START = new com.solbelor.glengine3d.d.j.a.b.a.a_2(4);
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_END = new com.solbelor.glengine3d.d.j.a.b.a.a_2(5);
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_MIDDLE = new com.solbelor.glengine3d.d.j.a.b.a.a_2(6);
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_ANGRY = new com.solbelor.glengine3d.d.j.a.b.a.a_2(7, 3);
    public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_AFRAID = new com.solbelor.glengine3d.d.j.a.b.a.a_2(8, 3);
    /**
     * Starts from the config and is scaled by boostSpeed and onResize; reset restores the config
     * value. The per-frame step in moveStep uses attackRate, not this field.
     */
    protected float speed;
    /**
     * Set equal to speed in loadInfo and scaled alongside it by boostSpeed and clearSpeedBoost.
     */
    protected float baseSpeed;
    /**
     * Created by initMover; updateMovement does nothing while it is null.
     */
    protected StepCursor mover;
    /**
     * The last cell taken from mover; canContinue compares the node position against its pixel
     * coordinates.
     */
    protected Cell currentTile;
    /**
     * Index returned by indexOfLevel for the arrived column; 0 and gridCells.length - 1 select the
     * start and end sprites.
     */
    protected int pathIndex;
    /**
     * Time of the last attackTarget call, from which the cooldown is measured. Reset sets it to 0,
     * so the first cooldown check after arriving succeeds at once.
     */
    protected long lastMoveTime = 0;
    protected long lastHitTime = 0;
    protected Motion.Direction direction = null;
    protected boolean isAttacking = false;
    /**
     * True from arrival at a tile until resetPending clears it. It halts updateMovement and lets
     * update() run the cooldown-driven attack.
     */
    protected boolean waitingForPath = false;
    protected boolean isMoving = false;
    protected int tileCount = 0;
    /**
     * Holds the config's zombie type; applyHit reads isSpecial on it.
     */
    private ZombieInfo.ZombieType weapon;
    /**
     * When true, hits advance the beat-back counter, and applyHitScaled forces the damage ratio to
     * 1.0.
     */
    private boolean sniffing = false;
    private a_2 standSprite;
    private a_2 breakSprite;
    private a_2 thawSprite;
    private a_2 runSprite;
    private a_2 shadowSprite;
    private a_2 sparkSprite;
    /**
     * True from enterFrozenPhase until endFreeze. It stops walking, and once slideCounter exceeds
     * maxBounces it switches update() to bounceOffWalls.
     */
    private boolean isFlying = false;
    /**
     * Counts hits taken while sniffing. With maxBounces 3: 1 runs showThawPhase, 2 runs
     * showBreakPhase, 3 enters the frozen phase, and 4 launches the unit.
     */
    private int slideCounter = 0;
    private int maxBounces = 3;
    /**
     * Wall bounces allowed while launched; checkDeath kills the unit on the bounce that takes
     * bounceCount above it, the fourth with the default 3.
     */
    private int bounceLimit = 3;
    private int chargeLimit = 50;
    /**
     * Length in milliseconds of each timed beat-back phase.
     */
    private int freezeDuration = 3000;
    /**
     * Launch velocity, given magnitude 30 by computeLaunchAngle and damped by clampVelocity on
     * each bounce.
     */
    private float velocityX = 0f;
    private float velocityY = 0f;
    private int bounceCount = 0;
    /**
     * Counts reverseBounce calls; the fifth one makes checkDeath kill the unit.
     */
    private int hitCount2 = 0;
    /**
     * Knockback drift flag, only advanced by update() while the unit is not active.
     */
    private boolean isKnockedBack = false;
    private float knockX = 0f;
    private float knockY = 0f;
    private int knockBounces = 0;
    /**
     * Collision circle that exists only while the unit is launched; syncRenderGroup moves it with
     * the node, and removeFromRenderer unregisters it.
     */
    private Circle trail = null;
    private int shotCount = 0;
    private int flashCount = 0;
    /**
     * Main state sprite built in the constructor and returned by getOwnerGroup; the state
     * constants are switched on it.
     */
    private a_2 body;
    private a_2 angrySprite;
    private a_2 afraidSprite;

    /**
     * The order matters: body is built before loadInfo, and initSnowballSprites runs last. Reset
     * reaches initBeatBackEffect, which touches those snowball sprites, so they must exist first.
     */
    public SnowballEnemy(ZombieInfo zombieInfo)
    {
        super(zombieInfo);
        com.solbelor.glengine3d.f.g.c[] fallSpeed = SpriteArrays.loadSprites(zombieInfo.getMiddleFrames());
        com.solbelor.glengine3d.f.g.c[] erotic1 = SpriteArrays.loadSprites(zombieInfo.getEdgeFrames());
        com.solbelor.glengine3d.f.g.c[] erotic2 = SpriteArrays.loadSprites(zombieInfo.getDownFrames());
        com.solbelor.glengine3d.f.g.c[] toLeft = SpriteArrays.loadSprites(zombieInfo.getSideFrames());
        SpriteArrays.loadSprites(zombieInfo.getSpareFrames());
        com.solbelor.glengine3d.f.g.c[] erotic3 = SpriteArrays.loadSprites(zombieInfo.getAngryFrames());

        // Edge frames serve both START and END, and side frames serve both LEFT and RIGHT.
        com.solbelor.glengine3d.d.j.a.b.a.c[] subActions = new com.solbelor.glengine3d.d.j.a.b.a.c[]{
                new com.solbelor.glengine3d.d.j.a.b.a.c(fallSpeed, STATE_MIDDLE),
                new com.solbelor.glengine3d.d.j.a.b.a.c(erotic1, STATE_END),
                new com.solbelor.glengine3d.d.j.a.b.a.c(erotic1, STATE_START),
                new com.solbelor.glengine3d.d.j.a.b.a.c(erotic2, STATE_DOWN),
                new com.solbelor.glengine3d.d.j.a.b.a.c(toLeft, STATE_LEFT),
                new com.solbelor.glengine3d.d.j.a.b.a.c(toLeft, STATE_RIGHT),
                new com.solbelor.glengine3d.d.j.a.b.a.c(erotic3, STATE_ANGRY),
        };
        body = new a_2(subActions);
        setPosition(body.r(), body.s());
        //Avatar 추가.
        getNode().a(body);
        body.i(3);
        loadInfo(zombieInfo);
        movement.h();
        body.i();
        angrySprite = NumberSprites.createFrameAnimation(0, 5, "wx_zombie_angry");
        afraidSprite = NumberSprites.createFrameAnimation(0, 5, "wx_zombie_afraid");
        getNode().a(angrySprite);
        // Both markers share one position; onResize shows at most one of them, because its second
        // roll runs only when the first fails.
        angrySprite.d(0, body.s() / 2.f + 5);
        getNode().a(afraidSprite);
        afraidSprite.d(0, body.s() / 2.f + 5);
        angrySprite.i(2);
        afraidSprite.i(2);
        angrySprite.a(false);
        afraidSprite.a(false);
        initSnowballSprites();
    }

    /**
     * Only stored and returned here.
     */
    public void setShotCount(int shotCount)
    {
        this.shotCount = shotCount;
    }

    public int getShotCount()
    {
        return shotCount;
    }

    public void setFlashCount(int flashCount)
    {
        this.flashCount = flashCount;
    }

    public int getFlashCount()
    {
        return flashCount;
    }

    public ZombieInfo.ZombieType getWeapon()
    {
        return weapon;
    }

    @Override
    public void reset()
    {
        // Restores speed from the config, which drops any boost or onResize multiplier. Clearing
        // direction makes the next setDirection apply even if it repeats the old direction.
        super.reset();
        speed = ((ZombieInfo) config).getSpeed();
        initialScale = 1f;
        deadEffect.a(false);
        body.b(1f, 1f, 1f, 1f);
        direction = null;
        lastMoveTime = 0;
        waitingForPath = false;
        initialScale = 1f;
        deadEffect.a(false);
        body.b(1f, 1f, 1f, 1f);
        setMoving(false);
        setTileCount(0);
        // Restores the beat-back defaults, so values from setMaxBounces, setBounceLimit,
        // setChargeLimit and setFreezeDuration do not survive a reset.
        initBeatBackEffect();
        isKnockedBack = false;
        knockX = 0f;
        knockY = 0f;
        knockBounces = 0;
        body.e(0);
    }

    @Override
    public a_2 getOwnerGroup()
    {
        return body;
    }

    public void setListener(EnemyListener listener)
    {
        this.listener = listener;
    }

    public void initMover(Path path)
    {
        mover = new StepCursor(path);
    }

    public StepCursor getMover()
    {
        return mover;
    }

    public void setMoving(boolean v)
    {
        this.isMoving = v;
    }

    public boolean isMoving()
    {
        return isMoving;
    }

    public void setTileCount(int v)
    {
        this.tileCount = v;
    }

    public int getTileCount()
    {
        return tileCount;
    }

    public float getSpeed()
    {
        return speed;
    }

    @Override
    public void die(boolean hit)
    {
        // Plays the death cue and hides both mood markers, whichever pendingReset case applies.
        super.die(hit);
        AssetLoader.deathCue.play();
        if (pendingReset)
        {
            deadEffect.a(true);
            deadEffect.b(animLoop);
            body.b(1f, 1f, 1f, 0f);
        }
        else
        {
            deadEffect.a(true);
            deadEffect.b(animLoop);
            body.b(1f, 1f, 1f, 0f);
        }
        angrySprite.a(false);
        afraidSprite.a(false);
    }

    @Override
    public void onDamageTaken(float damage)
    {
        super.onDamageTaken(damage);
        // The clamp only limits the value passed to the blood effect; super has already received
        // the unclamped damage. For example, 40 becomes 25 and -30 becomes -20.
        if (damage > 25)
            damage = 25;
        else if (damage < -20)
            damage = -20;
        bloodEffect.e(damage);//BloodParticles
        bloodEffect.a(true);//BloodParticles
        // Restarts the blood fade that onUpdate runs down.
        defaultScale = 1.f;
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();
        // defaultScale falls by 0.001 per call. For about the first nine calls after a hit the
        // effect gets defaultScale as its fourth value, and after that 0. The counter keeps
        // falling until it reaches 0, about a thousand calls after the hit.
        if (defaultScale > 0)
        {
            defaultScale -= 0.001f;
            bloodEffect.b(1f, 1f, 1f, defaultScale);
            if (defaultScale <= 0.991)
            {
                bloodEffect.b(1f, 1f, 1f, 0f);
            }
        }
    }

    @Override
    public void onIdle()
    {
        super.onIdle();
        // Runs only while deadEffect.U() holds. From 1.0, initialScale drops 0.001 per call until
        // it is at or below 0.995, then 0.2 per call: 0.795, 0.595, 0.395, 0.195, -0.005, after
        // which the guard stops it.
        if (deadEffect.U() && initialScale > 0)
        {
            if (initialScale <= 0.995f)
            {
                initialScale -= 0.2f;
                deadEffect.b(1f, 1f, 1f, initialScale);
            }
            else
            {
                initialScale -= 0.001f;
                deadEffect.b(1f, 1f, 1f, initialScale);
            }
        }
    }

    public void setDirection(Motion.Direction newDirection)
    {
        // Repeating the current direction does nothing. Left also calls highlight, Right calls
        // unhighlight, and Down calls neither.
        if (this.direction != newDirection)
        {
            this.direction = newDirection;
            switch (this.direction)
            {
                case Left:
                    body.b(STATE_LEFT);
                    highlight();
                    break;
                case Right:
                    body.b(STATE_RIGHT);
                    unhighlight();
                    break;
                case Down:
                    body.b(STATE_DOWN);
                    break;
                default:
                    break;
            }

        }
    }

    public void moveToTile(int tileIndex)
    {
        // Setting waitingForPath stops updateMovement and lets update() call checkAttackDelay
        // until resetPending clears the flag.
        waitingForPath = true;
        pathIndex = indexOfLevel(tileIndex);
        updateTileSprite();
        if (listener != null)
        {
            listener.onTileChanged(pathIndex);
        }
    }

    protected void attackTarget()
    {
        // The timestamp is written even without a listener, so the cooldown restarts either way.
        // Column 18 counts as reaching the goal and plays the goal cue, while column 19 triggers
        // onAttack.
        lastMoveTime = System.currentTimeMillis();
        if (listener != null)
        {
            if (mover.target().col < 19)
            {
                listener.onReachedGoal(pathIndex);
                AssetLoader.goalCue.play();
            }
            else
            {
                listener.onAttack(pathIndex);
            }
        }
    }

    protected void checkAttackDelay()
    {
        // The elapsed time must exceed the cooldown strictly; an exactly equal gap waits one more
        // update.
        if (System.currentTimeMillis() - lastMoveTime > ((ZombieInfo) config).getCooldown())
        {
            attackTarget();
        }
    }

    public boolean isAtTargetTile()
    {
        // True only for the three arrival states that updateTileSprite sets; the walking states
        // LEFT, RIGHT and DOWN give false.
        return body.T() == STATE_MIDDLE
                || body.T() == STATE_START
                || body.T() == STATE_END;
    }

    protected void updateTileSprite()
    {
        // With 5 grid cells, index 0 gives START, index 4 gives END, and 1 to 3 give MIDDLE.
        if (pathIndex == 0)
        {
            body.b(STATE_START);
            unhighlight();
        }
        else if (pathIndex == GridPositions.gridCells.length - 1)
        {
            body.b(STATE_END);
            highlight();
        }
        else
        {
            body.b(STATE_MIDDLE);
        }
    }

    @Override
    public void update()
    {
        super.update();
        if (isActive())
        {
            // While frozen, slideCounter equals maxBounces, so the else branch runs: the timer is
            // checked but walking stays off until isFlying clears.
            if (isFlying && slideCounter > maxBounces)
            {
                bounceOffWalls();
            }
            else
            {
                if (sniffing && !isFlying)
                {
                    // Flinches when the unit is sniffing, has taken at least one counted hit, has
                    // no launch velocity and attackRate is not below defaultAttackRate.
                    if (slideCounter > 0 && velocityX == 0 && defaultAttackRate <= attackRate)
                    {
                        flinch();
                    }
                }
                if (freezeDeadline > 0 && System.currentTimeMillis() >= freezeDeadline)
                {
                    endFreeze(false);
                }
                if (!isFlying)
                {
                    updateMovement();
                    if (waitingForPath)
                    {
                        checkAttackDelay();
                    }
                }
            }
        }
        else
        {
            // Only inactive units reach the knockback drift; updateKnockback returns at once
            // unless knockbackFrom started one.
            updateKnockback();
        }
    }

    @Override
    public void releaseNode()
    {
        super.releaseNode();
        // Dispatches the touch event after the parent has released the node.
        BattleEvents.dispatchTouchEvent(this);
    }

    @Override
    protected boolean isFadeExpired()
    {
        // fadeTicks grows on every call, and from the eleventh call alphaLevel drops 0.2 per call.
        // Expiry is time-based: it needs a recorded death time and more than 3000 ms since then.
        fadeTicks++;
        if (fadeTicks > 10)
        {
            alphaLevel -= 0.2f;
            getNode().b(1f, 1f, 1f, alphaLevel);
        }
        return deathTimeMs > 0 && System.currentTimeMillis() - deathTimeMs > 3000;
    }

    @Override
    public void setNodeOffset(float newDir, float newSpeed)
    {
        getNode().h(newDir, newSpeed);
        // Resyncing keeps the launch trail on the node.
        syncRenderGroup();
    }

    public void moveStep()
    {
        // Moves attackRate pixels per call. Down lowers y because rows map to pixels as (16 - row)
        // * 28, so higher rows sit lower on screen.
        switch (direction)
        {
            case Left:
                getNode().d(-attackRate, 0);
                break;
            case Right:
                getNode().d(attackRate, 0);
                break;
            case Down:
                getNode().d(0, -attackRate);
                break;
            default:
                break;
        }
        syncRenderGroup();
    }

    public void updateMovement()
    {
        // Walking needs the unit unfrozen, a mover and no pending arrival. The first call only
        // takes the first cell; on the last cell the unit arrives once it passes the target;
        // otherwise it turns at each cell it passes, then steps while the cursor is not done.
        if (!frozen && mover != null && !waitingForPath)
        {
            if (mover.isAtStart())
            {
                currentTile = mover.next();
            }
            else
            {
                if (mover.isAtLast())
                {
                    if (canReachNext())
                    {
                        mover.finish();
                        moveToTile(mover.target().col);
                    }
                }
                else
                {
                    if (canContinue())
                    {
                        Cell next = mover.next();
                        turnToward(currentTile, next);
                        currentTile = next;
                    }
                }
            }

            if (!mover.isDone())
                moveStep();
        }
    }

    public void turnToward(Cell from, Cell to)
    {
        // Only three moves are recognised: the same column one row higher turns Down, and the same
        // row one column over turns Right or Left. Any other pair leaves the direction unchanged.
        if (to.col == from.col && to.row - from.row == 1)
            setDirection(Motion.Direction.Down);
        if (to.row == from.row)
        {
            if (to.col - from.col == 1)
                setDirection(Motion.Direction.Right);
            if (to.col - from.col == -1)
                setDirection(Motion.Direction.Left);
        }
    }

    public boolean canContinue()
    {
        if (currentTile != null)
        {
            // Cell to pixel conversion: col 3, row 2 gives (84, 392). The result is true once the
            // node has reached or passed that point along the current direction, and false with no
            // current cell or no matching direction.
            float curX = currentTile.col * 28;
            float curY = (16 - currentTile.row) * 28;
            switch (direction)
            {
                case Left:
                    return getNode().t() <= curX;
                case Right:
                    return getNode().t() >= curX;
                case Down:
                    return getNode().v() <= curY;
                default:
                    break;
            }
        }
        return false;
    }

    public boolean canReachNext()
    {
        boolean flag = true;
        Cell nextNode = mover.target();
        // Uses the same conversion as canContinue for the cursor's target cell; an unmatched
        // direction gives false.
        float tx = nextNode.col * 28;
        float ty = (16 - nextNode.row) * 28;
        switch (direction)
        {
            case Left:
                flag = (getNode().t() <= tx);
                break;
            case Right:
                flag = (getNode().t() >= tx);
                break;
            case Down:
                flag = (getNode().v() <= ty);
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    /** Killed by a blast. */
    public void explode()
    {
        die(false);
    }

    @Override
    public void boostSpeed()
    {
        super.boostSpeed();
        // The multiply runs only if speedBoosted is still false after super.boostSpeed() returns,
        // so whether it applies depends on when the parent sets that flag. Speed 10 becomes 13.
        if (!speedBoosted)
        {
            speed *= 1.3f;
            baseSpeed *= 1.3f;
        }
    }

    @Override
    public void clearSpeedBoost()
    {
        super.clearSpeedBoost();
        if (speedBoosted)
        {
            speed /= 1.3f;
            baseSpeed /= 1.3f;
        }
    }

    @Override
    public void freeze(long duration)
    {
        super.freeze(duration);
        // Clears a pending arrival only when the sprite shows a tile state, so walking resumes
        // once nothing else blocks it.
        resetPending();
        body.R();
        // A unit whose health is already at or below 0 also gets the zero-alpha body setting.
        if (health <= 0)
        {
            body.b(1, 1, 1, 0);
        }
    }

    @Override
    public void unfreeze()
    {
        super.unfreeze();
        resetPending();
        body.S();
    }

    public void resetPending()
    {
        if (isAtTargetTile())
        {
            waitingForPath = false;
        }
    }

    @Override
    public void startHurt()
    {
        super.startHurt();
        body.R();
    }

    @Override
    public void endStun()
    {
        super.endStun();
        resetPending();
        body.S();
    }

    @Override
    public void syncRenderGroup()
    {
        super.syncRenderGroup();
        if (trail != null)
        {
            trail.setPosition(getNodeX(), getNodeY());
        }
    }

    protected void loadInfo(ZombieInfo zombieAtlas)
    {
        super.loadConfig(zombieAtlas);
        // baseSpeed starts equal to the configured speed.
        speed = zombieAtlas.getSpeed();
        baseSpeed = speed;
        if (zombieAtlas.getType().isSpecial())
        {
            int mult = 1;
            // Integer division picks the multiplier for special types: levels 0 to 41 give 1, 42
            // to 83 give 8, 84 to 125 give 22, and later levels give 1 again. At level 50, health
            // 100 becomes 800.
            if (BattleEvents.getLevel() / 42 != 0)
            {
                if (BattleEvents.getLevel() / 42 == 1)
                    mult = 8;
                else if (BattleEvents.getLevel() / 42 == 2)
                    mult = 22;
            }
            maxHealth *= (float) mult;
            health = mult * health;
        }
        weapon = zombieAtlas.getType();
    }

    @Override
    protected void onResize(int angryChance, int afraidChance)
    {
        angrySprite.a(false);
        afraidSprite.a(false);
        // Only from level 30 on. The afraid roll happens only if the angry roll fails. Angry:
        // speed 2 becomes 11, attackRate doubles (and becomes the new default), health halves.
        // Afraid: speed also becomes 3x + 5, attackRate halves without updating the default, and
        // health 100 becomes 320.
        if (BattleEvents.getLevel() >= 30)
        {
            if (RandomUtil.nextInt2(100) < angryChance)
            {
                speed = speed * 3 + 5;
                attackRate = attackRate * 2;
                defaultAttackRate = attackRate;
                health = health * 0.5f;
                enraged = true;
                applyEnragedTint();
                angrySprite.a(true);
            }
            else if (RandomUtil.nextInt2(100) < afraidChance)
            {
                speed = speed * 3 + 5;
                attackRate = attackRate * 0.5f;
                health = health * 3 + 20;
                chilled = true;
                applyChilledTint();
                afraidSprite.a(true);
            }
        }
    }

    @Override
    protected void applyHurtTint()
    {
        // The hurt, frozen, enraged and chilled tints each pass their own red, green and blue
        // fractions with full alpha to body; onResize applies the enraged and chilled ones.
        body.b(0.8f, 0.f, 0.f, 1.f);
    }

    @Override
    protected void applyFrozenTint()
    {
        body.b(0.36f, 0.77f, 0.83f, 1.f);
    }

    @Override
    protected void applyEnragedTint()
    {
        body.b(0.6f, 0.f, 0.f, 1.f);
    }

    @Override
    protected void applyChilledTint()
    {
        body.b(0.12f, 0.77f, 0.83f, 1.f);
    }

    @Override
    public void applyHit(Weapon gun)
    {
        final float ratio;
        GunType id = gun.getGunType();
        Gun myGun = GameConfig.missionState.getWeapon(id);
        // Light and heavy machine guns deal triple damage, unless the type is null or special or
        // the gun is missing from the mission state; all other cases use 1.0.
        if (weapon == null || weapon.isSpecial() || myGun == null || (myGun.getCategory() != WeaponCategory.CATEGORY_LIGHT_MACHINE_GUN
                && myGun.getCategory() != WeaponCategory.CATEGORY_HEAVY_MACHINE_GUN))
            ratio = 1.0f;
        else
            ratio = 3.0f;
        applyHitScaled(gun, ratio);
    }

    @Override
    public void applyHitScaled(Weapon gun, float ratio)
    {
        GunType id = gun.getGunType();
        Gun myGun = GameConfig.missionState.getWeapon(id);
        // A piercing shot from the sniper category starts the shock timer.
        if (myGun != null && myGun.getCategory() == WeaponCategory.CATEGORY_SNIFER
                && gun.isPiercing())
        {
            startShockTimer();
        }
        // The hit is counted before damage is applied, so the beat-back phase can change before
        // super runs; while sniffing, the ratio is forced to 1.0.
        onHitCounted();
        super.applyHitScaled(gun, sniffing ? 1.0f : ratio);
    }

    // ========== beatBack mechanic ==========
    public void setSniffing(boolean sniffing)
    {
        this.sniffing = sniffing;
    }

    protected void initSnowballSprites()
    {
        // Every snowball sprite starts hidden. All sit 4 above the node except the shadow, which
        // sits 36 below it.
        standSprite = NumberSprites.createFrameAnimation(0, 0, "wx_snowball_stand");
        getNode().a(standSprite);
        standSprite.d(0, 4);
        standSprite.i(2);
        standSprite.a(false);
        breakSprite = NumberSprites.createFrameAnimation(1, 1, "wx_snowball_unfreeze");
        getNode().a(breakSprite);
        breakSprite.d(0, 4);
        breakSprite.i(2);
        breakSprite.a(false);
        thawSprite = NumberSprites.createFrameAnimation(0, 0, "wx_snowball_unfreeze");
        getNode().a(thawSprite);
        thawSprite.d(0, 4);
        thawSprite.i(2);
        thawSprite.a(false);
        runSprite = NumberSprites.createFrameAnimation(0, 2, "wx_snowball_run");
        getNode().a(runSprite);
        runSprite.d(0, 4);
        runSprite.i(2);
        runSprite.a(false);
        shadowSprite = NumberSprites.createFrameAnimation(0, 0, "wx_snowball_shadow");
        getNode().a(shadowSprite);
        shadowSprite.d(0, -36);
        shadowSprite.i(2);
        shadowSprite.a(false);
        shadowSprite.i();
        sparkSprite = NumberSprites.createDefaultAnimation(0, 7, "wx_snowball_spark");
        getNode().a(sparkSprite);
        sparkSprite.d(0, 4);
        sparkSprite.i(2);
        sparkSprite.a(false);
    }

    protected void scaleSprites(float v)
    {
        standSprite.b(v);
        breakSprite.b(v);
        thawSprite.b(v);
        runSprite.b(v);
        shadowSprite.b(v);
    }

    private void initBeatBackEffect()
    {
        // Restores the beat-back defaults of 3, 3, 50 and 3000 ms, clears any timer, and hides
        // every snowball sprite.
        sniffing = false;
        isFlying = false;
        slideCounter = 0;
        velocityY = 0;
        velocityX = 0;
        bounceCount = 0;
        hitCount2 = 0;
        maxBounces = 3;
        bounceLimit = 3;
        chargeLimit = 50;
        freezeDuration = 3000;
        freezeDeadline = 0;
        standSprite.a(false);
        runSprite.a(false);
        breakSprite.a(false);
        thawSprite.a(false);
        sparkSprite.a(false);
        shadowSprite.a(false);
    }

    private void enterFrozenPhase()
    {
        standSprite.a(true);
        runSprite.a(false);
        breakSprite.a(false);
        thawSprite.a(false);
        shadowSprite.a(true);
        // isFlying stops walking, and the deadline starts the frozen phase's timer.
        isFlying = true;
        freezeDeadline = System.currentTimeMillis() + freezeDuration;
        movement.hide();
        angrySprite.a(false);
        afraidSprite.a(false);
    }

    private void endFreeze(boolean immediate)
    {
        isFlying = false;
        freezeDeadline = 0;
        // An immediate end clears the counter and hides everything. A timed end steps the counter
        // back down one phase at a time: the first of standSprite, thawSprite and breakSprite
        // whose c() holds decides the step. With maxBounces 3 that gives frozen to 2, then 1, then
        // 0, each lasting freezeDuration.
        if (immediate)
        {
            slideCounter = 0;
            standSprite.a(false);
            runSprite.a(false);
            breakSprite.a(false);
            thawSprite.a(false);
            shadowSprite.a(false);
        }
        else
        {
            if (standSprite.c())
            {
                slideCounter = maxBounces - 1;
                showBreakPhase();
            }
            else if (thawSprite.c())
            {
                slideCounter = 1;
                showThawPhase();
            }
            else if (breakSprite.c())
            {
                endFreeze(true);
            }
        }
    }

    private void showRunSprite()
    {
        standSprite.a(false);
        // Shown once the unit is launched.
        runSprite.a(true);
        breakSprite.a(false);
        thawSprite.a(false);
        shadowSprite.a(false);
    }

    private void showThawPhase()
    {
        standSprite.a(false);
        runSprite.a(false);
        breakSprite.a(true);
        thawSprite.a(false);
        shadowSprite.a(true);
        // Flinches and restarts the timer, so this phase lasts freezeDuration from now.
        flinch();
        freezeDeadline = System.currentTimeMillis() + freezeDuration;
    }

    private void showBreakPhase()
    {
        standSprite.a(false);
        runSprite.a(false);
        breakSprite.a(false);
        thawSprite.a(true);
        shadowSprite.a(true);
        // Restarts the phase timer without flinching.
        freezeDeadline = System.currentTimeMillis() + freezeDuration;
    }

    // ---- Phase transition helpers ----
    protected void onHitCounted()
    {
        // Hits count only while sniffing.
        if (sniffing)
        {
            slideCounter++;
            checkPhaseTransition();
        }
    }

    private void checkPhaseTransition()
    {
        // Branches are checked in order, so reaching maxBounces freezes the unit even though a
        // break phase would also match. A launch needs exactly maxBounces + 1 while flying; later
        // hits fall through all three branches.
        if (sniffing && slideCounter >= maxBounces && !isFlying)
        {
            enterFrozenPhase();
        }
        else if (sniffing && !isFlying && slideCounter > 0)
        {
            if (slideCounter > 1)
            {
                showBreakPhase();
            }
            else
            {
                showThawPhase();
            }
        }
        else if (isFlying && slideCounter == maxBounces + 1)
        {
            computeLaunchAngle();
            // Calls the parent method directly, skipping this class's override that would remove
            // the trail. The new circle's radius is standSprite.r() * 0.45.
            super.removeFromRenderer();
            trail = new Circle(getNodeX(), getNodeY(), standSprite.r() * 9 / 20.0f);
            trail.setOwner(this);
            trail.setType(13);
            CollisionManager.getInstance().addObject(trail);
            showRunSprite();
        }
    }

    @Override
    public void removeFromRenderer()
    {
        super.removeFromRenderer();
        if (trail != null)
        {
            // Unregisters and clears the trail, so syncRenderGroup stops moving it.
            CollisionManager.getInstance().removeObject(trail);
            trail = null;
        }
    }

    @Override
    public void clearStatus()
    {
        super.clearStatus();
        // Ends any beat-back phase at once and resets the counter.
        endFreeze(true);
    }

    private void computeLaunchAngle()
    {
        // Aims relative to the point (427, 30). Math.atan returns values in (-π/2, π/2), so
        // velocityY is never negative while the sign of velocityX follows dx/dy. At dx = dy = 100
        // both components are about 21.2, and the magnitude is 30.
        double angle = Math.atan(((getNodeX()) - 427) / ((getNodeY()) - 30));
        velocityX = (float) Math.sin(angle) * 30;
        velocityY = (float) Math.cos(angle) * 30;
    }

    private void bounceOffWalls()
    {
        // Does nothing unless the unit is launched and moving.
        if (isFlying == false || velocityX == 0 && velocityY == 0) return;
        // The playfield is x in [0, 854] and y in [40, 470]. The horizontal check wins, so at most
        // one axis flips per call; x 21.2 flips to -21.2 and is damped to -20.2.
        if (getNodeX() < 0 || getNodeX() > 854)
        {
            velocityX = -velocityX;
            bounceCount++;
            clampVelocity();
        }
        else if (getNodeY() > 470 || getNodeY() < 40)
        {
            velocityY = -velocityY;
            bounceCount++;
            clampVelocity();
        }
        // Feeds the current velocity to setNodeScale on every frame of the flight.
        setNodeScale(velocityX, velocityY);
        checkDeath();
    }

    private void checkDeath()
    {
        if (bounceCount > bounceLimit || hitCount2 > 4)
        {
            die(false);
            sparkSprite.a(true);
        }
    }

    private void clampVelocity()
    {
        // A magnitude above 3 shrinks by 1 per call, and values within [-3, 3] are left alone, so
        // this step never brings the velocity to zero; 3.5 becomes 2.5 and then stays.
        if (velocityY > 3)
        {
            velocityY -= 1;
        }
        else if (velocityY < -3)
        {
            velocityY += 1;
        }
        if (velocityX > 3)
        {
            velocityX -= 1;
        }
        else if (velocityX < -3)
        {
            velocityX += 1;
        }
    }

    public void reverseBounce()
    {
        // Flips only the vertical velocity, damps it, and counts toward the fifth-reversal death
        // in checkDeath.
        if (isFlying == false || velocityX == 0 && velocityY == 0) return;
        velocityY = -velocityY;
        clampVelocity();
        setNodeScale(velocityX, velocityY);
        hitCount2++;
        checkDeath();
    }

    public void knockbackFrom(SnowballEnemy other)
    {
        isKnockedBack = true;
        knockX = other.velocityX;
        knockY = other.velocityY;
        knockBounces = 0;
        deadEffect.a(false);
        body.b(1f, 1f, 1f, 1f);
        // Inherits the other unit's velocity, adds 8 to 24 horizontally with a random sign, and
        // pushes vertically 4 to 9 further in the current sign. For example, (10, -5) can become
        // (18, -11.5).
        if (Math.random() < 0.5)
        {
            knockX = (float) (knockX + (Math.random() * 16 + 8));
            if (knockY >= 0)
                knockY = (float) (knockY + (Math.random() * 5 + 4));
            else
                knockY = (float) (knockY - (Math.random() * 5 + 4));
        }
        else
        {
            knockX = (float) (knockX - (Math.random() * 16 + 8));
            if (knockY >= 0)
                knockY = (float) (knockY + (Math.random() * 5 + 4));
            else
                knockY = (float) (knockY - (Math.random() * 5 + 4));
        }
    }

    private void updateKnockback()
    {
        // Runs only during a knockback with non-zero velocity. Edges flip the matching axis, and
        // on the second edge bounce the body is hidden, the death effect starts and the drift
        // ends.
        if (!isKnockedBack || knockX == 0 && knockY == 0) return;
        if (getNodeX() < 0 || getNodeX() > 854)
        {
            knockX = -knockX;
            knockBounces++;
        }
        else if (getNodeY() > 470 || getNodeY() < 40)
        {
            knockY = -knockY;
            knockBounces++;
        }
        setNodeScale(knockX, knockY);
        body.e(30 + body.D());
        if (knockBounces > 1)
        {
            body.b(1f, 1f, 1f, 0f);
            body.e(0);
            deadEffect.a(true);
            deadEffect.b(animLoop);
            isKnockedBack = false;
        }
    }

    // ========== getters / setters ==========
    public void setMaxBounces(int v)
    {
        // These overrides last until reset, which restores the defaults.
        this.maxBounces = v;
    }

    public void setBounceLimit(int v)
    {
        this.bounceLimit = v;
    }

    public void setChargeLimit(int v)
    {
        // chargeLimit is only stored and returned in this class.
        this.chargeLimit = v;
    }

    public int getChargeLimit()
    {
        return chargeLimit;
    }

    public void setFreezeDuration(int v)
    {
        this.freezeDuration = v;
    }

    public ZombieInfo.ZombieType getWeaponFromConfig()
    {
        // Reads the type from the current config on each call, rather than the weapon field that
        // loadInfo cached.
        return ((ZombieInfo) config).getType();
    }
}
