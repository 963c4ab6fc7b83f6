/*
 * Shows a loading screen while another scene's resources load, then starts that scene.
 * createResources builds each resource list from the two fixed texture tasks plus any TaskList
 * stored under "preRes" in the context. onLoad reads the target scene from the "scene" entry,
 * builds the nodes from TextureRegistry regions in a fixed order (tips, progress bar, lights), and
 * then schedules SceneManager.startScene from a frame task. The transition's progress listener
 * feeds setProgress, which uses both progressBar and lightGroup, so those nodes must exist before
 * the first report.
 */
package com.evrario.gnz.loading;

import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.tencent.tmgp.qmfx2.R;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.loading.LoadTask;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.SceneManager.SceneContext;
import com.evrario.gnz.resource.loading.SceneManager.SceneLoader;
import com.evrario.gnz.resource.loading.SceneManager.SceneTransition;
import com.evrario.gnz.resource.loading.SceneManager.SceneType;
import com.evrario.gnz.resource.loading.TaskList;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.resource.loading.TextureTask;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.r.ui.TipText;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.scheduler.TaskScheduler;

import java.util.Random;

public class LoadingScene extends SceneLoader {

	private c root;
	private c progressBar;
	private d lightGroup;
	/**
	 * Filled once in the constructor; every createResources call starts its list from these two
	 * tasks.
	 */
	private TaskList baseResources = new TaskList();
	/**
	 * Set in onLoad from the context's "scene" entry; createTips reads it, so the default None or
	 * a null entry counts as non-battle and gets a general tip.
	 */
	private SceneType sceneType = SceneType.None;
	private int tipIndex = 0;

	public LoadingScene() {
		baseResources.add(new LoadTask[] { new TextureTask(R.drawable.wx_loading_background,"wx_loading_background.json",0.8339844f,0.8333333F) });
		baseResources.add(new LoadTask[] { new TextureTask(R.drawable.wx_loading_new,"wx_loading_new.json",0.8339844f,0.8333333F) });
	}

	@Override
	protected TaskList createResources(SceneContext context) {
		TaskList resources = new TaskList(baseResources);
		// A non-null "preRes" value must be a TaskList or the cast throws; when it is absent only
		// the two base tasks are loaded.
		Object preRes = context.getData("preRes");
		if (preRes != null) {
			resources.addAll(((TaskList) preRes).getTasks());
		}
		return resources;
	}

	/**
	 * Builds the root node from the wx_loading_bg region; nothing is loaded here.
	 */
	private c getResources() {
		c root = new c(
				TextureRegistry.findRegion("wx_loading_bg"));
		return root;
	}

	private void rotateCircle(final b_2 sprite, final float seconds, final float angle) {
		// The duration is seconds times 1000 and the angle runs from 0 to the given angle, so
		// seconds 2.4 gives {2400} and angle -360 gives {0, -360}.
		com.solbelor.glengine3d.action.ActionManager.f().a(sprite,
				new int[] { (int) (seconds * 1000) }, sprite.z(),
				sprite.A(), new float[] { 0, angle});
		// Restarts the rotation once it has finished.
		sprite.a(new com.solbelor.glengine3d.d.a.c() {

			@Override
			public void a() {
				sprite.a(new b_2.Task(0, new Runnable() {

					@Override
					public void run() {
						rotateCircle(sprite, seconds, angle);
					}
				}));
			}
		});
	}

	/**
	 * Must run before setProgress; onLoad calls it after createTips and before createLights.
	 */
	private void reset() {
		progressBar = new c(TextureRegistry.findRegion("wx_loading_pro_bar"));
		root.a(progressBar);
		progressBar.d(-2, -200);
	}

	/**
	 * Last value from the progress listener, kept between 0.2 and 1 once reports arrive.
	 */
	private float progress = 0;

	private void setProgress(float progress) {
		progressBar.c(0, 0, progress, 1);
		// The light group's first coordinate follows progress: 0 gives 230, 0.5 gives 430, 1 gives
		// 630, with the second fixed at 40.
		lightGroup.f(230 + progress * 400, 40);
	}

	private void createTips() {
		Random t = new Random();
		tipIndex = t.nextInt(4);

		// Four battle tips in the same order as the icon names chosen below: dog, doctor, sniper,
		// fat.
		String[] tips = { "散弹枪是对抗狗群的最佳选择，强烈推荐您尝试！",
				"博士会瞬间移动到城防下面，记得提升城防血量噢！",
				"狙击枪可以一枪穿透一条线上的僵尸！强烈推荐！",
				"胖子在近处爆炸会造成大量损伤，不要让它靠近城防！" };

		String tipsText = tips[0];
		String tipsIconPic = "";

		// These two tutorial star checks override the random index; the first one that matches
		// wins.
		if (TutorialManager.getStar(3) == 305) {
			tipsIconPic = "tips_dog";
			tipsText = tips[0];
		} else if (TutorialManager.getStar(5) == 505) {
			tipsIconPic = "tips_sniper";
			tipsText = tips[2];
		} else {
			if (tipIndex == 0) {
				tipsIconPic = "tips_dog";
				tipsText = tips[0];
			} else if (tipIndex == 1) {
				tipsIconPic = "tips_doctor";
				tipsText = tips[1];
			} else if (tipIndex == 2) {
				tipsIconPic = "tips_sniper";
				tipsText = tips[2];
			} else {
				tipsIconPic = "tips_fat";
				tipsText = tips[3];
			}
		}

		// Any non-battle scene replaces the text with a random general tip and clears the icon
		// name, so the battle choice above only survives in Battle scenes.
		if (sceneType != SceneType.Battle) {
			int gameTextId = t.nextInt(TipText.gameTips.length);
			tipsText = TipText.gameTips[gameTextId];
			tipsIconPic = "";
		}

		if (!tipsIconPic.isEmpty()) {
			c tipIcon = new c(
					TextureRegistry.findRegion(tipsIconPic));
			root.a(tipIcon);
			tipIcon.d(-100, 65);
		}

		com.solbelor.glengine3d.scene.node.sprite.text.TextLabel tipsLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
				TextCache.getInstance().getTexture(
						"TestFont"));
		root.a(tipsLabel);
		tipsLabel.d(-75, -85);
		tipsLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		tipsLabel.a(tipsText, 340);
		tipsLabel.b(0.8f);

		c earthCircle0 = new c(
				TextureRegistry.findRegion("wx_loading_earth_circle_0"));
		root.a(earthCircle0);
		// All three earth layers share the point 252, 158.
		earthCircle0.d(-175 + 427, 240 - 82);
		// The two circles turn in opposite directions at different speeds: -360 every 2.4 and +360
		// every 2.
		rotateCircle(earthCircle0, 2.4f, -360);

		c earthCircle1 = new c(
				TextureRegistry.findRegion("wx_loading_earth_circle_1"));
		root.a(earthCircle1);
		earthCircle1.d(-175 + 427, 240 - 82);
		rotateCircle(earthCircle1, 2f, 360);

		c earthBg = new c(
				TextureRegistry.findRegion("wx_loading_bg_earth"));
		root.a(earthBg);
		earthBg.d(-175 + 427, 240 - 82);
	}

	/**
	 * Indices 0 and 1 use the right smoke region, 2 and 3 the left one; all four are children of
	 * lightGroup.
	 */
	private c[] smokes = new c[4];

	private void createLights() {
		lightGroup = new d();
		root.a(lightGroup);

		for (int i = 0; i < 2; i++) {
			smokes[i] = new c(TextureRegistry.findRegion("wx_loading_smoke_right"));
			lightGroup.a(smokes[i]);
		}

		for (int i = 0; i < 2; i++) {
			smokes[i + 2] = new c(
					TextureRegistry.findRegion("wx_loading_smoke_left"));
			lightGroup.a(smokes[i + 2]);
		}

		// Nine frames run 0 to 4 and back to 0, so the light swells and fades within one cycle.
		a_2 lightContainer = new a_2(
				new com.solbelor.glengine3d.d.j.a.b.a.c[] { new com.solbelor.glengine3d.d.j.a.b.a.c(
						new com.solbelor.glengine3d.f.g.c[] {
								TextureRegistry
										.findRegion("wx_loading_light_0"),
								TextureRegistry
										.findRegion("wx_loading_light_1"),
								TextureRegistry
										.findRegion("wx_loading_light_2"),
								TextureRegistry
										.findRegion("wx_loading_light_3"),
								TextureRegistry
										.findRegion("wx_loading_light_4"),
								TextureRegistry
										.findRegion("wx_loading_light_3"),
								TextureRegistry
										.findRegion("wx_loading_light_2"),
								TextureRegistry
										.findRegion("wx_loading_light_1"),
								TextureRegistry.findRegion("wx_loading_light_0") },
						new com.solbelor.glengine3d.d.j.a.b.a.a_2(0)) });
		lightGroup.a(lightContainer);
		lightContainer.d(20, 0);

		a_2 fireContainer = NumberSprites.createFrameAnimation(0, 8,
				"wx_loading_fire");
		lightGroup.a(fireContainer);
		fireContainer.d(-50, 0);

		a_2 bulletGroup = NumberSprites.createFrameAnimation(0, 2,
				"wx_loading_bullet");
		bulletGroup.i(2);
		lightGroup.a(bulletGroup);

		// Starts the smoke puffs with staggered delays.
		for (int i = 0; i < 4; i++) {
			smokes[i].b(1, 1, 1, 0);
			smokes[i].b(1f);
			final int index = i;
			// (i % 2) * 500 + 50 gives 50, 550, 50, 550, so each side has one puff at 50 and one
			// at 550.
			smokes[i].a(new b_2.Task((i % 2) * 500 + 50, new Runnable() {

				@Override
				public void run() {
					playIntroAnimation(smokes[index]);
				}
			}));
		}
	}

	/**
	 * Each cycle first passes lightGroup's z() and A() to the sprite's f, then runs three actions
	 * of length 1000 together: four values from {1,1,1,1} to {1,1,1,0}, a pair from 1 to 2.6, and
	 * a move from the sprite's z()/A() to 40 less on the first coordinate.
	 */
	private void playIntroAnimation(final b_2 sprite) {
		sprite.N();
		sprite.b(1.0f);
		sprite.f(lightGroup.z(), lightGroup.A());
		com.solbelor.glengine3d.action.ActionManager.f().c(sprite, new int[] { 1000 },
				new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
		com.solbelor.glengine3d.action.ActionManager.f().d(sprite, new int[] { 1000 },
				new float[] { 1, 2.6f });
		com.solbelor.glengine3d.action.ActionManager.f().a(sprite, new int[] { 1000 },
				new float[] { sprite.z(), sprite.A(),
						sprite.z() + -40, sprite.A() });

		// Replays the puff once it has finished.
		sprite.a(new com.solbelor.glengine3d.d.a.c() {

			@Override
			public void a() {
				sprite.a(new b_2.Task(0, new Runnable() {

					@Override
					public void run() {
						playIntroAnimation(sprite);
					}
				}));
			}
		});
	}

	@Override
	public void onLoad(SceneContext context) {
		// The final local copy is what the frame task captures; the cast throws if the entry is
		// not a SceneType.
		final SceneType scene = sceneType = (SceneType) context.getData("scene");
		root = getResources();
		TaskScheduler.getUiRoot().a(root);
		root.h();
		root.f(427.0f, 240.0f);
		createTips();

		reset();

		createLights();

		// Requires both reset and createLights to have run, which is why it comes last.
		setProgress(0);

		final SceneTransition transition = new SceneTransition();
		transition.setPersistent(false);
		transition.putParam("lastSceneBundle", context);
		transition.setListener(new SceneManager.ProgressListener() {

			@Override
			public void onProgress(float percent) {
				// Reports are shifted by 0.2 and capped: percent 0.5 gives 0.7, percent 0.9 gives
				// 1.1, which is cut to 1.
				progress = 0.2f + percent;

				if (progress > 1) {
					progress = 1;
				}

				setProgress(progress);
			}
		});

		// The next scene is started from a scheduled frame task rather than inside onLoad itself.
		TaskScheduler.addFrameTask(new TaskScheduler.FrameTask(1, new Runnable() {

			@Override
			public void run() {
				SceneManager.getInstance().startScene(scene, transition);
			}
		}));
	}

	@Override
	public void release() {
		// The null check lets release run more than once, or before onLoad.
		if (root != null) {
			root.j();
		}
		root = null;
	}
}
