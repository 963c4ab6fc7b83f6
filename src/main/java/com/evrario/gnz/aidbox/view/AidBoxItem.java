/*
 * One reward box in the aid box strip. It takes its star requirement from the challenge config and
 * works out an OPENED, ACTIVE or LOCK state from saved stage data and the wallet's stars. It then
 * shows a texture for that state, a connector line sprite and a star requirement label. Tapping a
 * box that is still short of stars shows a level dialog. Tapping a reachable box that is not yet
 * opened asks WorldMapManager to open it and then plays the lid animation. The owning panel calls
 * update on each refresh.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.level.ChallengeConfig;
import com.evrario.gnz.r.b.level.StageInfo;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

public class AidBoxItem extends b_2 {

	public static enum BoxState {
		OPENED, ACTIVE, LOCK
	};

	private int boxIndex;
	private BoxState state;
	private int starCount;

	private com.solbelor.glengine3d.d.j.a.b.c boxSprite;
	private com.solbelor.glengine3d.d.j.a.b.c lineSprite;
	private boolean lineActive = true;

	/**
	 * The order matters: loadState must run first because initStarLabel prints starCount, and
	 * refreshBoxImage needs the boxSprite that initBoxSprite creates.
	 */
	public AidBoxItem(int boxIndex) {
		a(85f, 87f);
		this.boxIndex = boxIndex;

		loadState();
		initBoxSprite();
		initLineSprite();
		initStarLabel();

		refreshBoxImage();
	}

	/**
	 * LOCK overrides OPENED. With 30 required stars and 25 in the wallet, the box reads LOCK even
	 * if its saved data says it was opened.
	 */
	private void loadState() {
		StageInfo stageConfig = ChallengeConfig.getInstance().getConfig(
				boxIndex);
		starCount = stageConfig.requiredStars;
		state = GameConfig.stageData.isAidBoxOpened(boxIndex) ? BoxState.OPENED
				: BoxState.ACTIVE;
        if(GameConfig.wallet.getStars() < stageConfig.requiredStars){
        	state = BoxState.LOCK;
        }
	}

	/**
	 * The field initializers run before the constructor body, so both offsets are already 0 when
	 * initBoxSprite uses them.
	 */
	private float offsetX = 0;
	private float offsetY = 0;

	private void initBoxSprite() {
		boxSprite = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
				.findRegion("wx_aidbox_boxlock"));
		a(boxSprite);
		boxSprite.d(offsetX, offsetY);
		boxSprite.b(true);
		boxSprite.a(new com.solbelor.glengine3d.d.d.a.a_2() {
			// Stars and config are read again at tap time, so the decision does not depend on the
			// state cached by the last update call.
			@Override
			public void a(float x, float y) {
				AssetLoader.boxClick.play();
				int stars = GameConfig.wallet.getStars();
				StageInfo stageConfig = ChallengeConfig.getInstance().getConfig(
						boxIndex);
				if (stars < stageConfig.requiredStars) {
					// The message text includes the required star count. The dialog's callback is
					// empty, so closing the dialog triggers nothing else.
					WorldMapManager.showLevelDialog("达到"+stageConfig.requiredStars+"星后领取", stageConfig.rewardId, stageConfig.rewardCount, new Runnable() {
						
						@Override
						public void run() {
						}
					});
					return;
				}
				// Tapping a box that is already opened only plays the click sound.
				if (!GameConfig.stageData.isAidBoxOpened(boxIndex)) {
					WorldMapManager.openAidBox(boxIndex, new Runnable() {

						@Override
						public void run() {
							playOpenAnimation();
						}

					});
				}
			}
		});
	}

	/**
	 * Any state other than OPENED or ACTIVE falls back to the lock texture, which is also the one
	 * used when the sprite is built.
	 */
	private void refreshBoxImage() {
		String fileName = "wx_aidbox_boxlock";
		if (state == BoxState.OPENED) {
			fileName = "wx_aidbox_boxopened";
		} else if (state == BoxState.ACTIVE) {
			fileName = "wx_aidbox_boxactive";
		}
		boxSprite.b(TextureRegistry.findRegion(fileName));
	}

	private void initLineSprite() {
		lineSprite = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_aidbox_lineactive"));
		a(lineSprite);
		lineSprite.d(74f, -25f);
		lineSprite.b(1.3334f);
	}

	private void initStarLabel() {
		com.solbelor.glengine3d.d.j.a.b.c starSprite = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_friend_star"));
		a(starSprite);
		starSprite.d(-15f, -50f);

		com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel starFont = NumberSprites.blueDigitFont();
		a(starFont);
		starFont.d(0f, -50f);
		starFont.a("" + starCount);
	}

	public BoxState getState() {
		return state;
	}

	/**
	 * The 40-unit vertical move of the line sprite is gated on lineSprite.F() disagreeing with the
	 * branch taken. This keeps the shift from adding up over repeated calls.
	 */
	public void update(boolean islast, final boolean activeLine) {
		if (y() < f().y()) {
			if (!lineSprite.F()) {
				lineSprite.H();
				lineSprite.d(0f, 40f);
			}
		} else {
			if (lineSprite.F()) {
				lineSprite.H();
				lineSprite.d(0f, -40f);
			}
		}
		// since need to update the position firstly, so put it after
		if (islast) {
			// The last item passes false to the line sprite and skips the texture swap entirely.
			lineSprite.a(false);
		} else {
			lineSprite.a(true);
			// Textures are swapped only when activeLine differs from the cached lineActive, which
			// starts true to match the initial "wx_aidbox_lineactive" region.
			if (activeLine != lineActive) {
				lineActive = activeLine;
				if (lineActive) {
					lineSprite.b(TextureRegistry
							.findRegion("wx_aidbox_lineactive"));
				} else {
					lineSprite.b(TextureRegistry
							.findRegion("wx_aidbox_line"));
				}
			}
		}

		BoxState old = state;
		// The state is reloaded on every update so that a change in the wallet or in opened status
		// shows up, but the texture is looked up again only when the state actually changed.
		loadState();
		if (old != state) {
			refreshBoxImage();
		}
	}

	/**
	 * A temporary container holds the two box halves and a light. The left half gets keyframes x,
	 * x-15, x-15 at a fixed y, and the right half mirrors them with +15. This drives the halves
	 * apart by 30 units in total.
	 */
	private void playOpenAnimation() {
		final b_2 container = new com.solbelor.glengine3d.d.j.a.d();
		b_2 boxRoot = new com.solbelor.glengine3d.d.j.a.d();
		a(container);
		boxRoot.a(49.0f, 45.0f);
		container.a(boxRoot);
		boxRoot.d(true);

		final com.solbelor.glengine3d.d.j.a.b.c left = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_aidbox_openleft"));
		final com.solbelor.glengine3d.d.j.a.b.c right = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_aidbox_openright"));
		final com.solbelor.glengine3d.d.j.a.b.c light = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_aidbox_openlight"));
		boxRoot.a(left);
		boxRoot.a(right);
		container.a(light);
		light.a(false);
		light.d(-5f, 0f);
		light.a(1, 1);

		com.solbelor.glengine3d.action.ActionManager.f().b(
				left,
				new int[] { 5, 8 },
				new float[] { left.x(), left.y(), left.x() - 15, left.y(),
						left.x() - 15, left.y() });
		com.solbelor.glengine3d.action.ActionManager.f().b(
				right,
				new int[] { 5, 8 },
				new float[] { right.x(), right.y(), right.x() + 15, right.y(),
						right.x() + 15, right.y() });
		// The light's visibility and its three actions are deferred through a Task built with 150,
		// instead of starting together with the halves.
		boxRoot.a(new b_2.Task(150, new Runnable() {
			@Override
			public void run() {
				light.a(true);
				com.solbelor.glengine3d.action.ActionManager.f().a(
						light,
						new int[] { 4 },
						new float[][] { { 1.0f, 1.0f, 1.0f, 0.3f },
								{ 1.0f, 1.0f, 1.0f, 0.8f } });
				com.solbelor.glengine3d.action.ActionManager.f().c(light, new int[] { 3 },
						new float[] { 0.8f, 1.5f });
				com.solbelor.glengine3d.action.ActionManager.f().a(light, new int[] { 200 },
						light.z(), light.A(), new float[] { 0, 90 });
			}

		}));
		// The container's j() call is tied to the right half's callback, so the container's
		// lifetime follows that half's action sequence.
		right.a(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void a() {
				container.j();
			}
		});
		boxRoot.d(true);
	}
}
