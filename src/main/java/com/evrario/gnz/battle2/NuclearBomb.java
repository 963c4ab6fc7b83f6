/*
 * Runs an enemy that drops onto a grid cell, counts down, then explodes against the wall. On the
 * first update the node is given the target x and 500 and is kept out of rendering. Later updates
 * call d(0,-30) until A() reaches the landing line, and then the bomb lands, shows its count bar
 * and timer, and shakes the screen. After landing, the parent update runs and 30 seconds of frame
 * time are counted, with bomb-ghost warnings along the way. At zero the bomb plays the explosion
 * and the wave, then hits the wall with farDistance and releases itself.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.pathfinding.Path;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.numbers.SpriteArrays;

public class NuclearBomb extends SnowballEnemy {
	/**
	 * The entries are in descending order. Example: with 24,500 ms left, entry 25 passes, so
	 * warningIndex becomes 1 and a ghost is shown. The next ghost comes below 20,000 ms. The index
	 * moves at most one step per update.
	 */
	private static int[] warningTimes = { 25, 20, 17, 14, 11, 9, 7, 5, 4, 3, 2,
			1 }; // 提示播放时间 S

	private int warningIndex;

	private com.solbelor.glengine3d.d.j.a.b.c waveSprite;
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 explosionLayer = new com.solbelor.glengine3d.d.j.a.b.a.a_2(
			9, 3);

	public float farDistance = 9999999;
	private float waveAlpha = 1;

	private boolean exploded = false;
	private boolean arrived = false;
	private int countdownSeconds = 30; // 倒计时
	private long elapsedMillis = 0;
	/**
	 * These hold until setGridPosition sets the landing cell.
	 */
	private float targetX = 427;
	private float targetY = 240;
	private boolean detonated = false;
	private com.solbelor.glengine3d.d.j.a.b.c shadowBar; // 底阴影
	private com.solbelor.glengine3d.d.j.a.b.c countBar; // 标示
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel countText; // 数字

	public NuclearBomb(ZombieInfo data) {
		super(data);

		com.solbelor.glengine3d.d.j.a.b.a.c animation = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.loadFrameSprites(0, 7,
						"effect_hell_messager_explosion"),
				explosionLayer);
		getOwnerGroup().a(animation);

		initBeatBackEffect();

		shadowBar = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_bomb_shadow"));
		getNode().a(shadowBar);
		countBar = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_bomb_count_bar"));
		getNode().a(countBar);
		countBar.d(0, 30);

		countText = NumberSprites.whiteBigDigitFont();
		getNode().a(countText);
		countText.b(0.7f);
		countText.i(2);
		countText.d(0, 30);

		movement.o(0, 10);
	}

	/**
	 * The wave sprite is created once. reset and enterFrozenPhase switch it through a(false) and
	 * a(true).
	 */
	private void initBeatBackEffect() {
		waveSprite = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("nuclear_wave"));
		getNode().a(waveSprite);
		waveSprite.h();
	}

	private void enterFrozenPhase() {
		waveAlpha = 1;

		getOwnerGroup().b(explosionLayer);

		waveSprite.a(true);
		detonated = true;
		BattleEvents.shockScreen();
	}

	/**
	 * Clearing arrived and exploded makes the next update redo the drop. The count bar and timer
	 * stay hidden until landing, and the warnings start over.
	 */
	@Override
	public void reset() {
		super.reset();
		arrived = false;
		elapsedMillis = 0;
		exploded = false;
		detonated = false;
		countBar.a(false);
		countText.a(false);
		countBar.b(1.0f, 1.0f, 1.0f, 1.0f);
		countText.b(1.0f, 1.0f, 1.0f, 1.0f);

		shadowBar.a(true);

		warningIndex = 0;

		waveSprite.a(false);
		waveSprite.b(1);
		waveSprite.b(1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Example: i=10 and j=15 give targetX=420 and targetY=(16-10)*28=168.
	 */
	public void setGridPosition(int i, int j) {
		super.setGridPosition(i, j);
		this.targetX = j * 28;
		this.targetY = (16 - i) * 28;
	}

	public void update() {
		if (!arrived) {
			// exploded marks that the first drop frame has run. It does not mean the bomb has
			// blown up.
			if (!exploded) {
				exploded = true;
				getNode().h(this.targetX, 500);
				shadowBar.h(targetX + 3, targetY - 10);
				unhighlight();
				removeFromRenderer();
			} else {
				getNode().d(0, -30);
				shadowBar.h(targetX + 3, targetY - 10);

				// Example: with targetY 168 and an s() of 40, the bomb lands once A() is 188 or
				// less.
				float px = this.targetY + getNode().s() / 2;
				if (getNode().A() <= px) {

					getNode().h(this.targetX, this.targetY);
					shadowBar.h(targetX + 3, targetY - 10);

					arrived = true;
					countBar.a(true);
					countText.a(true);
					countText.a(showRunSprite());

					addToRenderer();
					syncRenderGroup();
					BattleEvents.shockScreen();
				}
			}

		} else {
			super.update();

			if (detonated) {
				// Each update lowers waveAlpha by 0.06 and scales the wave by 4*(1-waveAlpha).
				// After 10 updates that is 2.4. The release comes after about 24 updates, once the
				// value falls below -0.4.
				waveAlpha -= 0.06f;
				if (waveAlpha >= 0) {
					waveSprite.b(4 * (1 - waveAlpha));
					waveSprite.b(1.0f, 1.0f, 1.0f, waveAlpha);
				} else {
					waveSprite.b(1.0f, 1.0f, 1.0f, 0.0f);
				}

				if (waveAlpha < -0.4f) {
					BattleEvents.hitWall(farDistance);
					pendingReset = false;
					releaseNode();
					deathTimeMs = 0;
					alphaLevel = 1;
					fadeTicks = 0;
				}

			} else if (arrived && isActive()) {

				elapsedMillis += com.solbelor.glengine3d.d.h.a_2.a();

				// The countdown sums engine frame time, so it advances only while the bomb is
				// updating. The return skips the timer text update for this frame.
				if (elapsedMillis >= countdownSeconds * 1000) {
					countText.a("00:00");
					removeFromRenderer();
					enterFrozenPhase();
					countText.a(false);
					countBar.a(false);
					return;
				}

				int remainTime = (int) (countdownSeconds * 1000 - elapsedMillis);
				// Under ten seconds, the text's four values change from reset's 1,1,1,1 to
				// 1,0,0,1.
				if (remainTime < 10 * 1000) {
					countText.b(1.0f, 0.0f, 0.0f, 1.0f);
				}

				if (warningIndex < warningTimes.length
						&& warningTimes[warningIndex] * 1000 > remainTime) {
					warningIndex++;
					BattleEvents.showBombGhost(getOwnerGroup().z(),
							getOwnerGroup().A());
				}

				countText.a(showRunSprite());

			}
		}
	}

	/**
	 * mover stays null, so the bomb never follows the given path.
	 */
	public void initMover(Path pathModel) {
		mover = null;
	}

	public void die(boolean createBloodEffect) {
		super.die(createBloodEffect);
		AssetLoader.nuclearDeathEffect.a();
		countText.a(false);
		countBar.a(false);
		shadowBar.a(false);
	}

	/**
	 * Empty, so hits raise no reaction beyond what the callers do.
	 */
	@Override
	public void onDamageTaken(float arg0) {

	}

	@Override
	public void onUpdate() {

	}

	/**
	 * Example: with 4,500 ms elapsed, 25,500 ms remain, which truncates to 25 s and gives "00:25".
	 * 75 s would give "01:15". Zero or less gives "00:00".
	 */
	private String showRunSprite() {
		int useTime = (int) (countdownSeconds * 1000 - elapsedMillis) / 1000;
		int min;
		int second;
		if (useTime > 0) {
			min = useTime / 60;
			second = useTime % 60;
		} else {
			return "00:00";
		}

		return (min < 10 ? "0" : "") + min + ":" + (second < 10 ? "0" : "")
				+ second;
	}

	/**
	 * The death effect is frames 0 to 7 of smoke_b, played on animLoop.
	 */
	@Override
	protected void initZombieDeadFrames() {
		com.solbelor.glengine3d.f.g.c[] runFrames = SpriteArrays.loadSprites(NumberSprites
				.buildFrameNames(0, 7, "smoke_b"));

		com.solbelor.glengine3d.d.j.a.b.a.c[] animations = new com.solbelor.glengine3d.d.j.a.b.a.c[1];
		animations[0] = new com.solbelor.glengine3d.d.j.a.b.a.c(runFrames,
				animLoop);

		deadEffect = new com.solbelor.glengine3d.d.j.a.b.a_2(animations);
	}

	/**
	 * Each call adds one to fadeTicks, and from the eleventh call alphaLevel drops by 0.2. It
	 * returns true only once 3000 ms have passed since a nonzero deathTimeMs.
	 */
	@Override
	protected boolean isFadeExpired() {
		fadeTicks++;

		if (fadeTicks > 10)
			alphaLevel -= 0.2f;

		if (deathTimeMs > 0 && System.currentTimeMillis() - deathTimeMs > 3000) {
			return true;
		}
		return false;
	}

}
