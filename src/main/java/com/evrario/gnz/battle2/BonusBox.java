/*
 * Runs a bonus crate that walks on two frame-animated legs and carries a pickup icon and a shadow.
 * The constructor builds a three-animation body, keyed by the three layer constants, and
 * createLegs then hangs the legs, icon and shadow around it. Each update moves the box with signed
 * steps while it is active and rescales its shadow. When the box passes the outer bounds it
 * releases its node, which raises a free event that BonusManager uses to recycle it. Killing it
 * raises a kill event, switches the body animation and runs the listener, if one is set.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.battle2.BonusData.BonusType;
import com.evrario.gnz.battle.bonus.BattleScene;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.numbers.SpriteArrays;

public class BonusBox extends BattleUnit {
	/**
	 * The callback is run from die. setListener keeps only the first listener it is given, even
	 * across reset.
	 */
	public static interface Listener {
		void run();
	}

	/**
	 * The three layers pick one of the body's three animations: layerOne the icon, layerThree the
	 * run frames and layerTwo the dead frames. They are static, so every box switches between the
	 * same objects.
	 */
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 layerOne = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 layerTwo = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2);
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 layerThree = new com.solbelor.glengine3d.d.j.a.b.a.a_2(3);

	private com.solbelor.glengine3d.d.j.a.b.c shadow;
	private com.solbelor.glengine3d.d.j.a.b.a_2 body;
	private com.solbelor.glengine3d.d.j.a.b.c bonusIcon;
	private com.solbelor.glengine3d.d.j.a.d legs;

	private Listener listener;

	/**
	 * swingAngle's sign flips at the vertical bounds in moveSwing, and it scales the second step
	 * value. swingRight picks the sign of the first step value.
	 */
	private float swingAngle = 0;
	private boolean swingRight = true;

	/**
	 * Both kinds of reversal add to swingCount. Once it reaches maxSwings, a box that is not big
	 * gold stops reversing and only drifts until it is out of bounds.
	 */
	private int swingCount = 0;
	private int maxSwings = 6;

	public BonusBox(BonusData info) {
		super(info);

		com.solbelor.glengine3d.f.g.c[] box = new com.solbelor.glengine3d.f.g.c[1];
		box[0] = TextureRegistry.findRegion("bonus_box");

		com.solbelor.glengine3d.f.g.c[] icon = new com.solbelor.glengine3d.f.g.c[1];
		// Big gold uses its own icon region. Every other type reuses the box array, so animation
		// one shows the plain crate.
		if (info.getType() == BonusType.Bonus_BigGlod) {
			icon[0] = TextureRegistry.findRegion("wx_minoryellowbig");
		} else {
			icon = box;
		}

		com.solbelor.glengine3d.f.g.c[] runFrames = SpriteArrays.loadSprites(info
				.getFrameNames());
		com.solbelor.glengine3d.f.g.c[] deadFrames = SpriteArrays.loadSprites(info
				.getAnimationNames());

		com.solbelor.glengine3d.d.j.a.b.a.c[] animations = new com.solbelor.glengine3d.d.j.a.b.a.c[3];
		animations[0] = new com.solbelor.glengine3d.d.j.a.b.a.c(icon,
				layerOne);
		animations[1] = new com.solbelor.glengine3d.d.j.a.b.a.c(runFrames,
				layerThree);
		animations[2] = new com.solbelor.glengine3d.d.j.a.b.a.c(
				deadFrames, layerTwo);
		body = new com.solbelor.glengine3d.d.j.a.b.a_2(animations);

		bonusIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion(info.getName()));

		// getOwnerGroup returns body, so body must exist before createLegs runs.
		createLegs();
		loadConfig(info);

		movement.h();
		movement.o(0, 10);
	}

	private void createLegs() {
		legs = new com.solbelor.glengine3d.d.j.a.d();
		getNode().a(legs);

		com.solbelor.glengine3d.d.j.a.b.a_2 mLEFT = NumberSprites.createFrameAnimation(0, 10,
				"bonus_leg");
		mLEFT.a(1, 1);
		legs.a(mLEFT);
		mLEFT.d(-30, -35);

		com.solbelor.glengine3d.d.j.a.b.a_2 mRIGHT = NumberSprites.createFrameAnimation(0, 10,
				"bonus_leg");
		legs.a(mRIGHT);
		mRIGHT.a(1, 1);
		mRIGHT.d(10, -35);

		// The body is added to the node, and then the icon and shadow are added to the body. The
		// shadow goes in with 100 as its second argument, the same call updateShadow repeats on
		// every frame.
		setPosition(getOwnerGroup().r(), getOwnerGroup().s());
		getNode().a(getOwnerGroup());
		getOwnerGroup().a(bonusIcon);
		bonusIcon.d(20, -10);
		bonusIcon.e(15);
		shadow = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("bonus_box_shadow"));
		getOwnerGroup().a(shadow, 100);
		shadow.d(0, -150);

		swingCount = 0;
	}

	/**
	 * Returns the data passed to the constructor, cast back to BonusData. BonusManager reads the
	 * type through this call.
	 */
	public BonusData initBeatBackEffect() {
		return (BonusData) super.getConfig();
	}

	public void setListener(Listener listener) {
		if (this.listener == null) {
			this.listener = listener;
		}
	}

	/**
	 * reset sets the body back to the icon animation and undoes die's legs.a(false). swingAngle
	 * and swingRight are not touched here; they come from setSwing or launch.
	 */
	public void reset() {
		super.reset();
		getOwnerGroup().b(layerOne);
		getOwnerGroup().b(1.0f);
		legs.a(true);

		swingCount = 0;
	}

	public void update() {
		super.update();
		
		if (isActive()) {
			moveSwing();
		}

		// The shadow is recomputed on every frame, even while the box is inactive.
		updateShadow();
	}

	private void moveSwing() {
		// Big gold passes 0 as the second step, so only swingRight sets its direction. It is
		// released past the bounds w>600, v<-100, t<-100 or u>1000. Unlike the other types, it
		// does not lower goldDropCount.
		if (initBeatBackEffect().getType() == BonusType.Bonus_BigGlod) {
			if (getNode().w() > 600 || getNode().v() < -100
					|| getNode().t() < -100 || getNode().u() > 1000) {
				releaseNode();
				return;
			}

			if (getNode().w() > 200 || getNode().v() < 100) {
				swingAngle = -swingAngle;
			}

			if (swingRight) {
				setNodeScale(attackRate, 0);
			} else {
				setNodeScale(-attackRate, 0);
			}

		} else {
			// After six reversals the first step is always positive, and the box keeps its last
			// angle until it leaves the bounds. Leaving then releases it and lowers
			// BattleScene.goldDropCount by one.
			if (swingCount >= maxSwings) {
				if (getNode().w() > 600 || getNode().v() < -100
						|| getNode().t() < -100 || getNode().u() > 1000) {
					releaseNode();
					BattleScene.goldDropCount--;
					return;
				}

				setNodeScale(attackRate, attackRate * swingAngle);
				return;
			}

			// Crossing w>480 or v<100 flips the angle, and crossing u>853 or t<1 flips the side.
			// Each crossing adds one to swingCount.
			if (getNode().w() > 480 || getNode().v() < 100) {
				swingAngle = -swingAngle;
				swingCount++;
			}

			if (swingRight) {
				setNodeScale(attackRate, attackRate * swingAngle);
				if (getNode().u() > 853) {
					swingRight = false;
					swingCount++;
				}

			} else {
				setNodeScale(-attackRate, attackRate * swingAngle);
				if (getNode().t() < 1) {
					swingRight = true;
					swingCount++;
				}
			}
		}
	}

	private void updateShadow() {
		// Example: w=0 gives calc=-0.15 and a scale of 1.38. w=480 gives calc=0.474 and a scale of
		// about 0.631.
		float calc = (getNode().w() * 0.0013f - 0.15f);
		float px = (1 - calc) * 1.2f;
		shadow.b(px);

		getOwnerGroup().f(100);
		getOwnerGroup().a(shadow, 100);
		shadow.setPosition(0, -150 * ((getNode().w() / 480)));
	}

	@Override
	public void die(boolean createBloodEffect) {
		dead = true;
		deathTimeMs = System.currentTimeMillis();
		health = 0;
		clearStatus();
		clearSpeedBoost();

		removeFromRenderer();

		BattleEvents.killZombie(this, createBloodEffect);

		AssetLoader.bonusDeathEffect.b(20.0f);

		getOwnerGroup().b(1.0f, 1.0f, 1.0f, 1.0f);
		getOwnerGroup().b(2.0f);
		if (pendingReset) {
			getOwnerGroup().b(layerThree);
		} else {
			getOwnerGroup().b(layerTwo);
		}
		legs.a(false);

		com.solbelor.glengine3d.b.a_2.b("bonus dead");
		if (listener != null)
			listener.run();
	}

	@Override
	protected boolean isFadeExpired() {
		return true;
	}

	@Override
	protected com.solbelor.glengine3d.d.j.a.b.a_2 getOwnerGroup() {
		return body;
	}

	public void setSwing(float a, boolean flag) {
		this.swingAngle = a;
		this.swingRight = flag;
	}

	/**
	 * Sets the angle and the side that moveSwing starts from, through setSwing.
	 */
	public void launch(float a, boolean flag) {
		setSwing(a, flag);
	}

	/**
	 * The box's hit points; kept in its data too, since reset reloads them from there.
	 */
	public void setValue(float hp) {
		initBeatBackEffect().setValue(hp);
		maxHealth = hp;
		health = hp;
	}

	public void c(float hp) {
		setValue(hp);
	}

	/** Puts the shadow under the box where it comes in. */
	public void appear() {
		updateShadow();
	}

	public void N() {
		appear();
	}

	/** Places the box where it comes in (setPosition sets its size). */
	public void b(int x, int y) {
		setNodeOffset(x, y);
	}

	public float getX() {
		return getNodeX();
	}

	public float getY() {
		return getNodeY();
	}

	@Override
	public void releaseNode() {
		super.releaseNode();
		BattleEvents.freeBonus(this);
	}

	@Override
	public UnitConfig getConfig() {
		return initBeatBackEffect();
	}

}
