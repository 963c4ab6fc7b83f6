/*
 * Plays the ice skill. When the timer starts, it dispatches the touch event, spawns a burn shot
 * and a slow shot through CollisionBinder, and shows the ice block and animation; the animation's
 * sprite callback then plays the frost. attach builds the sprites, the animation and the timer and
 * keeps the scene, so it must run before start and before either play method.
 */
package com.evrario.gnz.scene.skill;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.weapon.Weapon.Shot;
import com.evrario.gnz.r.collision.CollisionBinder;
import com.evrario.gnz.hero.skill.Skill.SkillType;
import com.evrario.gnz.scene2.BattleContext;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

public class IceSkill extends TimedSkill {

	private c iceBlock;
	private c frost;
	private com.solbelor.glengine3d.d.j.a.b.a_2 iceAnimation;
	private d scene;

	/**
	 * Used both as the timer's seconds and as the first value of the slow shot; it is set from
	 * calculateSlowFactor.
	 */
	private float duration4;
	private int damage;
	/**
	 * The second value passed to both shots built in onStart.
	 */
	private int freezeDuration = 150;

	public IceSkill(com.evrario.gnz.hero.skill.IceSkill is) {
		super(is);

		duration4 = is.calculateSlowFactor();
		damage = is.calculateDuration();
	}

	/**
	 * This instance initializer runs before the constructor body, so frameSet already exists when
	 * attach hands it to the frame sprite and to iceAnimation.b.
	 */
	private com.solbelor.glengine3d.d.j.a.b.a.a_2 frameSet = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);

	public void attach(d scene) {
		this.scene = scene;

		iceBlock = new c(TextureRegistry.findRegion("iceblock"));
		this.scene.a(iceBlock);
		iceBlock.a(false);

		frost = new c(TextureRegistry.findRegion("ice_3"));
		this.scene.a(frost);
		frost.a(false);

		com.solbelor.glengine3d.d.j.a.b.a.c iceAnimationSprite = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 3, "ice"), frameSet);
		// The callback reads the iceAnimation field when it fires, and that field is assigned just
		// below. The callback calls j on the animation and then plays the frost.
		iceAnimationSprite.a(new com.solbelor.glengine3d.d.j.a.b.a.d() {
			@Override
			public void a() {
				iceAnimation.j();

				playFrost();
			}
		});

		iceAnimation = new com.solbelor.glengine3d.d.j.a.b.a_2(
				new com.solbelor.glengine3d.d.j.a.b.a.c[] { iceAnimationSprite });
		iceAnimation.i(3);

		timer = new SkillTimer(new SkillCallback() {
			public void onStart() {
				BattleEvents.dispatchTouchEvent(SkillType.SKILL_ICE);
				AssetLoader.iceSkillAsset.a();

				Shot burnShot = new Shot(damage, freezeDuration, false);
				CollisionBinder.spawnBurn(screenWidth, screenHeight, burnShot);

				Shot slowShot = new Shot(duration4, freezeDuration, false);
				CollisionBinder.spawnSlow(screenWidth, screenHeight, slowShot);

				playIceBlock();
			}

			public void onEnd() {
				BattleEvents.endSkill(SkillType.SKILL_ICE);
			}
		});
		scene.a(timer);
	}

	/**
	 * Relies on the scene stored by attach. iceAnimation is passed to scene.a on every call, not
	 * once in attach.
	 */
	void playIceBlock() {
		iceBlock.a(true);

		com.solbelor.glengine3d.action.ActionManager.f().a(iceBlock, new int[] { 200 },
				new float[] { screenWidth, 550, screenWidth, screenHeight });
		iceBlock.a(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void a() {
				iceBlock.a(false);
			}
		});

		// start iceAnimation
		scene.a(iceAnimation);
		iceAnimation.f(screenWidth, screenHeight);
		iceAnimation.b(frameSet);
	}

	void playFrost() {
		frost.a(true);

		frost.f(screenWidth, screenHeight);

		// fade the frost out over 400 ms
		com.solbelor.glengine3d.action.ActionManager.f()
				.c(frost, new int[] { 400 },
						new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
		frost.a(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void a() {
				frost.a(false);
			}
		});
	}

	@Override
	protected void apply(BattleContext context) {

		timer.start((long) (duration4 * 1000));

	}
}
