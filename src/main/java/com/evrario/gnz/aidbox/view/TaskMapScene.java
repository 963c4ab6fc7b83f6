/*
 * Shows one page of a region's task map: a background, six task nodes, 24 path dots between them,
 * decorations, a role sprite and a cloud panel. The constructor only creates the pieces, and
 * setStage must be called for anything to be positioned; it reloads textures, places decorations,
 * nodes and dots, then places or runs the role by comparing saved progress with the last stage
 * drawn. Map textures load in batches tracked by the static loadedCount, so scenes share one batch
 * at a time, and preloadedAssets keeps every queued task so releasePreloadedAssets can unload them
 * all.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.tencent.tmgp.qmfx2.R;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.resource.loading.TextureTask;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.ui.clouds.CloudsLayer;
import com.evrario.gnz.loading.NetworkMask;
import com.evrario.gnz.numbers.NumberSprites;

import java.util.ArrayList;
import java.util.List;

public class TaskMapScene extends d {
	private c mapSprite;
	/**
	 * Page within the region, 0 to 6; each page holds six nodes, so a region spans 42 stage
	 * numbers.
	 */
	private int stageIndex;

	/**
	 * -1 means no texture batch is in flight; otherwise it counts finished tasks of the current
	 * batch.
	 */
	private static int loadedCount = -1;
	private static List<TextureTask> preloadedAssets = new ArrayList<TextureTask>();

	private TaskPointView[] roleNodes;
	private int regionIndex;
	/**
	 * Pixel positions measured from the top-left with y growing downward, six per page for seven
	 * pages.
	 */
	private int[] nodeXs = new int[42];
	private int[] nodeYs = new int[42];

	/**
	 * One sprite per path dot shown on a page: 22 dots link the page's nodes and the two dots next
	 * to its edges, or 24 fixed points outside regions 0 and 1.
	 */
	private c[] lineSprites = new c[24];

	private c roleIdleSprite;
	private a_2 runAnimation;
	private a_2 bandAnimation;

	private c[] topDecorations = new c[2];
	private c[] bottomDecorations = new c[8];
	private CloudsLayer taskPanel;

	public TaskMapScene(int regionIndex, int stageIndex) {
		a(856.0F, 480.0F);
		this.regionIndex = regionIndex;
		this.stageIndex = stageIndex;
		initMapBackground();
		initDecorations();
		// initRoleNodes has to run before setStage, which walks roleNodes to renumber the nodes.
		initRoleNodes();
		initLineSprites();
		initRoleAnimation();
		initTaskPanel();
	}

	private void initTaskPanel() {
		taskPanel = new CloudsLayer();
		a(taskPanel);
		taskPanel.a(false);
	}

	/**
	 * Only calls a(taskPanel) when f() on the panel returns null, so the panel is not added twice.
	 */
	private void ensurePanelAttached() {
		if (taskPanel.f() == null) {
			a(taskPanel);
		}
		refreshClouds();
	}

	public void refreshClouds() {
		taskPanel.start();
	}

	public void updatePanel() {
		taskPanel.moveClouds();
	}

	private void initMapBackground() {
		// Starts on the shared key also used for pages without their own texture;
		// applyMapBackground swaps it once the region's batch is ready.
		mapSprite = new c(TextureRegistry.findRegion("task_map_eg"));
		mapSprite.b(1.0608F);
		a(mapSprite);
	}

	private void waitForLoadThenApply() {
		// Each pass re-checks loadedCount; once a batch ends and resets it to -1, loadMapResources
		// runs again, finds the key registered and applies it.
		a(new b_2.Task(100, new Runnable() {

			@Override
			public void run() {
				// This reschedules itself until the shared batch finishes, then loads this
				// region's resources if needed and applies the background.
				if (loadedCount < 0) {
					loadMapResources();
				} else {
					waitForLoadThenApply();
				}
			}
		}));
	}

	private void loadMapResources() {
		// Probe key per region: if the region's first texture is registered, the whole batch is
		// taken as loaded.
		String[] stageKeys = { "task_map_test_1", "task_map_europe_1", "task_map_eg" };

		TextureTask[][] loadingTasks = new TextureTask[][] {
				new TextureTask[] { new TextureTask(R.drawable.task_map_test, "task_map_test.json", 0.8339844f, 0.8333333f),
						new TextureTask(R.drawable.task_map_test2, "task_map_test2.json", 0.8339844f, 0.8333333f),
						new TextureTask(R.drawable.task_map_test3, "task_map_test3.json", 0.8339844f, 0.8333333f),
						new TextureTask(R.drawable.task_map_test4, "task_map_test4.json", 0.8339844f, 0.8333333f), },

				new TextureTask[] { new TextureTask(R.drawable.task_map_europe, "task_map_europe.json", 0.8339844f, 0.8333333f),
						new TextureTask(R.drawable.task_map_europe2, "task_map_europe2.json", 0.8339844f, 0.8333333f),
						new TextureTask(R.drawable.task_map_europe3, "task_map_europe3.json", 0.8339844f, 0.8333333f),
						new TextureTask(R.drawable.task_map_europe4, "task_map_europe4.json", 0.8339844f, 0.8333333f), },

				new TextureTask[] { new TextureTask(R.drawable.task_map_3, "task_map_3.json", 0.8339844f, 0.8333333f), }, };

		// Regions above 2 share the third batch and probe key; for example region 5 uses index 2.
		int regionIdx = Math.min(2, regionIndex);
		if (TextureRegistry.findRegion(stageKeys[regionIdx]) == null) {
			// Another scene's batch is still counting, so this one polls instead of starting a
			// second batch.
			if (loadedCount >= 0) {
				waitForLoadThenApply();
			} else {
				NetworkMask.getInstance().showMask();
				// Starting at 0 marks the batch as in flight for every instance, since the field
				// is static.
				loadedCount = 0;
				final int total = loadingTasks[regionIdx].length;
				Runnable callback = new Runnable() {
					@Override
					public void run() {
						// Each finished task bumps the counter; for example the four tasks of
						// region 0 reach 4, which resets the counter to -1 before the background
						// is applied and the mask is hidden.
						loadedCount++;
						if (loadedCount >= total) {
							loadedCount = -1;
							applyMapBackground();
							NetworkMask.getInstance().hideMask();
						}
					}
				};
				for (int i = 0; i < total; i++) {
					SceneManager.getInstance().runTask(loadingTasks[regionIdx][i], callback);
					// Kept so releasePreloadedAssets can later pass each task to unloadTask, then
					// empty the list.
					preloadedAssets.add(loadingTasks[regionIdx][i]);
				}
			}
		} else {
			applyMapBackground();
		}
	}

	public static void releasePreloadedAssets() {
		for (int i = 0; i < preloadedAssets.size(); i++) {
			SceneManager.getInstance().unloadTask(preloadedAssets.get(i));
		}
		preloadedAssets.clear();
	}

	private void loadStageResources() {
		loadMapResources();
	}

	private void applyMapBackground() {
		String[] regionResourceKeys = { "task_map_eg", "task_map_eg", "task_map_eg", "task_map_eg", "task_map_eg",
				"task_map_eg", "task_map_eg", "task_map_eg", };

		// Regions 0 and 1 have a texture per page, picked by stageIndex; every other case uses the
		// region table, whose eight slots all hold the same key, so regionIndex must stay below 8
		// there.
		if (regionIndex == 0 && stageIndex < 7) {
			String[] resourceKeys = { "task_map_test_1", "task_map_test_2", "task_map_test_3", "task_map_test_4", "task_map_test_5",
					"task_map_test_6", "task_map_test_7", };
			mapSprite.b(TextureRegistry.findRegion(resourceKeys[stageIndex]));
			mapSprite.b(1.132F);
		} else if (regionIndex == 1 && stageIndex < 7) {
			String[] resourceKeys = { "task_map_europe_1", "task_map_europe_2", "task_map_europe_3", "task_map_europe_4",
					"task_map_europe_5", "task_map_europe_6", "task_map_europe_7", };
			mapSprite.b(TextureRegistry.findRegion(resourceKeys[stageIndex]));
			mapSprite.b(1.132F);
		} else {
			mapSprite.b(1.0608F);
			mapSprite.b(TextureRegistry.findRegion(regionResourceKeys[regionIndex]));
		}
	}

	private void initDecorations() {
		for (int i = 0; i < 2; i++) {
			c sprite = new c();
			a(sprite);
			topDecorations[i] = sprite;
			sprite.a(false);
		}

		for (int i = 0; i < 8; i++) {
			c sprite = new c();
			a(sprite);
			bottomDecorations[i] = sprite;
			sprite.a(false);
		}
	}

	private void updateDecorations() {
		// Since && binds tighter than ||, this reads (stageIndex < 7 and region 0) or region 1;
		// those pages pass false to a for every decoration and stop here.
		if (stageIndex < 7 && regionIndex == 0 || regionIndex == 1) {
			for (int i = 0; i < 2; i++) {
				topDecorations[i].a(false);
			}
			for (int i = 0; i < 8; i++) {
				bottomDecorations[i].a(false);
			}
			return;
		}
		// Two top decorations per page, at entries stageIndex * 2 and stageIndex * 2 + 1, so 14
		// entries cover seven pages; an empty name goes to the branch that passes false to a.
		String[][] topDeceResName = {
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", },
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", },
				{
						"decoration_eg_1",
						"decoration_eg_2",
						"decoration_eg_4",
						"decoration_eg_5",
						"",
						"decoration_eg_6",
						"decoration_eg_1",
						"decoration_eg_2",
						"decoration_eg_4",
						"decoration_eg_5",
						"",
						"decoration_eg_6",
						"decoration_eg_1",
						"decoration_eg_2",
				} // 埃及
		};

		int[][] topDeceXs = {
				{ -242, 114, -242, 114, -242, 114, -242, 114, -242, 114, -242, 114, -242, 114, },
				{ -242, 114, -242, 114, -242, 114, -242, 114, -242, 114, -242, 114, -242, 114, },
				{ -242, 114, -242, 114, -242, 114, -242, 114, -242, 114, -242, 114, -242, 114, }, // 埃及
		};
		int[][] topDeceYs = {
				{ -125, 117, -125, 176, -125, 117, -125, 117, -125, 176, -125, 176, -125, 117, },
				{ -125, 117, -125, 176, -125, 117, -125, 117, -125, 176, -125, 176, -125, 117, },
				{ -125, 117, -120, 166, -125, 176, -125, 117, -120, 166, -125, 176, -125, 117, }, // 埃及
		};

		for (int i = 0; i < 2; i++) {
			// Only region codes 0 to 2 have rows; for other regions the top decorations are left
			// as they were.
			if (regionIndex < topDeceResName.length) {
				// Example: region 2, page 2 reads entries 4 and 5, giving an empty name for the
				// first and decoration_eg_6 at (114, 176) for the second.
				if (!topDeceResName[regionIndex][stageIndex * 2 + i].isEmpty()) {
					topDecorations[i].a(true);
					topDecorations[i].b(TextureRegistry.findRegion(topDeceResName[regionIndex][stageIndex * 2 + i]));
					topDecorations[i].e(topDeceXs[regionIndex][stageIndex * 2 + i], topDeceYs[regionIndex][stageIndex * 2 + i]);
				} else {
					topDecorations[i].a(false);
				}
			}
		}

		Region region = Region.fromCode(regionIndex);
		switch (region) {
		case Egypt:
			for (int i = 0; i < 8; i++) {
				bottomDecorations[i].a(false);
			}

			// Only page 1 of the Egypt case gets the two bottom pieces; other pages pass false to
			// a for all eight.
			if (stageIndex == 1) {
				bottomDecorations[0].b(TextureRegistry.findRegion("decoration_eg_s_2"));
				bottomDecorations[0].e(-387f, -120f);
				bottomDecorations[0].a(true);
			}

			if (stageIndex == 1) {
				bottomDecorations[1].b(TextureRegistry.findRegion("decoration_eg_s_1"));
				bottomDecorations[1].e(-107f, -160f);
				bottomDecorations[1].a(true);
			}
			break;
		default:
			break;
		}
	}

	private void initRoleNodes() {
		roleNodes = new TaskPointView[6];
		// Example: region 1, page 2 gives offsets 42 and 12, so the nodes are numbered 54 to 59.
		int regionOffset = regionIndex * 42;
		int stageOffset = stageIndex * 6 + regionOffset;
		for (int i = 0; i < 6; i++) {
			int index = stageOffset + i;
			TaskPointView roleNode = new TaskPointView(index);
			a(roleNode);
			roleNodes[i] = roleNode;
		}
	}

	private void layoutRoleNodes() {
		if (regionIndex == 0) {
			nodeXs = new int[] { 73, 206, 348, 497, 650, 793, 68, 210, 342, 490, 633, 769, 74, 210, 344, 464, 610, 769, 77, 198, 328,
					457, 606, 756, 75, 202, 342, 482, 609, 755, 67, 206, 353, 520, 645, 758, 68, 196, 323, 485, 637, 785 };
			nodeYs = new int[] { 364, 361, 354, 365, 361, 334, 277, 271, 275, 287, 294, 296, 286, 263, 300, 350, 390, 399, 353, 306,
					258, 229, 222, 237, 283, 321, 312, 273, 230, 195, 216, 270, 337, 335, 247, 145, 126, 190, 267, 271, 270, 199 };
		} else if (regionIndex == 1) {
			nodeXs = new int[] { 114, 239, 366, 492, 618, 742, 109, 236, 361, 487, 612, 738, 140, 264, 389, 515, 642, 766, 129, 256, 380,
					508, 632, 759, 109, 234, 359, 486, 611, 736, 77, 203, 327, 454, 580, 705, 61, 185, 312, 436, 564, 687 };

			nodeYs = new int[] { 254, 329, 359, 352, 306, 253, 221, 258, 288, 288, 230, 250, 299, 316, 225, 259, 311, 356, 354, 319, 284,
					318, 287, 275, 227, 265, 224, 278, 275, 236, 184, 222, 261, 311, 290, 263, 217, 214, 269, 198, 208, 266 };
		} else {
			nodeXs = new int[] { 73, 206, 348, 497, 650, 793, 68, 210, 342, 490, 633, 769, 74, 210, 344, 464, 610, 769, 77, 198, 328,
					457, 606, 756, 75, 202, 342, 482, 609, 755, 67, 206, 353, 520, 645, 758, 68, 196, 323, 485, 637, 785 };
			nodeYs = new int[] { 364, 361, 354, 365, 361, 334, 277, 271, 275, 287, 294, 296, 286, 263, 300, 350, 390, 399, 353, 306,
					258, 229, 222, 237, 283, 321, 312, 273, 230, 195, 216, 270, 337, 335, 247, 145, 126, 190, 267, 271, 270, 199 };
		}

		// Fallback layout used by every page outside regions 0 and 1 and by pages 7 and up.
		int[] fixedX = { 100, 264, 398, 545, 686, 795 };
		int[] fixedY = { 128, 170, 278, 354, 285, 176 };
		for (int i = 0; i < 6; i++) {
			if (stageIndex < 7 && (regionIndex == 0 || regionIndex == 1)) {
				// Subtracting from 427 and 240 moves the origin to the page centre and flips y
				// upward; for example region 0's first node (73, 364) becomes (-354, -124).
				roleNodes[i].e(nodeXs[stageIndex * 6 + i] - 427, 240 - nodeYs[stageIndex * 6 + i]);
			} else {
				roleNodes[i].e(fixedX[i] - 427, 240 - fixedY[i]);
			}
		}
	}

	private void initLineSprites() {
		for (int i = 0; i < 24; i++) {
			c line = new c(TextureRegistry.findRegion("task_line"));
			a(line);
			lineSprites[i] = line;
		}
	}

	private void layoutLines() {
		int[][] pointXs = new int[][] { { 826, 160 }, { 850, 149 },
				{ 26, 140 }, { 58, 135 }, { 135, 131 }, { 164, 135 }, { 192, 146 }, { 222, 157 }, { 294, 189 }, { 316, 211 }, { 342, 232 },
				{ 364, 253 }, { 422, 306 }, { 446, 325 }, { 471, 341 }, { 502, 350 }, { 585, 355 }, { 615, 340 }, { 642, 324 }, { 664, 305 },
				{ 712, 259 }, { 732, 239 }, { 751, 216 }, { 770, 197 }, };

		// four dots between each pair of neighbouring nodes
		int[][] dest = new int[164][2];
		// Dots for link i go to dest[i * 4] to dest[i * 4 + 3]; the 41 links fill all 164 slots.
		for (int i = 0; i < nodeXs.length - 1; i++) {
			final int iX = nodeXs[i];
			final int iY = nodeYs[i];
			final int i1X = nodeXs[i + 1];
			final int i1Y = nodeYs[i + 1];
			// Y moves in fifths with integer division; for example 364 to 361 gives y = 3 and dots
			// at 364, 363, 363, 362.
			if (iY > i1Y) {
				final int y = iY - i1Y;
				dest[i * 4][1] = iY - y / 5;
				dest[i * 4 + 1][1] = iY - 2 * y / 5;
				dest[i * 4 + 2][1] = iY - 3 * y / 5;
				dest[i * 4 + 3][1] = iY - 4 * y / 5;
			} else {
				final int y = i1Y - iY;
				dest[i * 4][1] = iY + y / 5;
				dest[i * 4 + 1][1] = iY + 2 * y / 5;
				dest[i * 4 + 2][1] = iY + 3 * y / 5;
				dest[i * 4 + 3][1] = iY + 4 * y / 5;
			}

			// Example: link 5 runs from (793, y) to (68, y), so x = 68 - 793 + 854 = 129 and the
			// dots land at 818, 844, 17 and 43: two past the right edge of this page, two before
			// the next page's first node.
			if (i % 6 == 5) {
				// the last node of a page links to the first node of the next page, one screen further right
				final int x = i1X - iX + 854;
				dest[i * 4][0] = iX + x / 5;
				dest[i * 4 + 1][0] = iX + 2 * x / 5;
				dest[i * 4 + 2][0] = i1X - 2 * x / 5;
				dest[i * 4 + 3][0] = i1X - x / 5;
			} else {
				final int x = i1X - iX;

				dest[i * 4][0] = iX + x / 5;
				dest[i * 4 + 1][0] = iX + 2 * x / 5;
				dest[i * 4 + 2][0] = iX + 3 * x / 5;
				dest[i * 4 + 3][0] = iX + 4 * x / 5;
			}
		}

		// These are the regions with per-stage node tables; others use the fixed pointXs pairs,
		// where [i][0] is x and [i][1] is y.
		if (regionIndex == 0 || regionIndex == 1) {
			for (int i = 0; i < 24; i++) {
				lineSprites[i].a(true);
				// Page 0 takes dots 0 to 21 (links 0 to 4 plus the first half of the wrap link 5);
				// page 6 takes dots 142 to 163 (second half of link 35 plus links 36 to 40); the
				// two unused sprites get false passed to a.
				if (stageIndex == 0 || stageIndex == 6) { // STAGE 0 和 STAGE 6 隐藏部分点
					if (i >= 22) {
						lineSprites[i].a(false);
						continue;
					} else {
						if (stageIndex == 6) {
							lineSprites[i].e(dest[i + 142][0] - 427, 240 - dest[i + 142][1]);
						} else {
							lineSprites[i].e(dest[i][0] - 427, 240 - dest[i][1]);
						}
					}
				} else {
					// Middle pages start two dots before their first link; for example page 1
					// reads dots 22 to 45, the tail of link 5, links 6 to 10, and the first two
					// dots of link 11.
					lineSprites[i].e(dest[(stageIndex - 1) * 24 + i + 22][0] - 427, 240 - dest[(stageIndex - 1) * 24 + i + 22][1]);
				}
			}

		} else {
			for (int i = 0; i < 24; i++) {
				lineSprites[i].a(true);
				lineSprites[i].e(pointXs[i][0] - 427, 240 - pointXs[i][1]);
			}
		}
	}

	private void initRoleAnimation() {
		roleIdleSprite = new c(TextureRegistry.findRegion("wx_minirole_wait_0"));
		a(roleIdleSprite);
		roleIdleSprite.d(0f, 0f);
		roleIdleSprite.a(false);

		bandAnimation = NumberSprites.createFrameAnimation(0, 5, "wx_minirole_band");
		// bandAnimation is handed to roleIdleSprite and positioned at (-32, 7), not added straight
		// to the scene like runAnimation.
		roleIdleSprite.a(bandAnimation);
		bandAnimation.d(-32f, 7f);
		bandAnimation.i(2);

		runAnimation = NumberSprites.createFrameAnimation(0, 5, "wx_minirole_run");
		a(runAnimation);
		runAnimation.i(2);
		runAnimation.a(false);
	}

	/**
	 * The argument indexes the six-node array, so it must be 0 to 5 despite its name.
	 */
	public TaskPointView getRoleNode(int stageIndex) {
		return roleNodes[stageIndex];
	}

	public void setStage(int regionIndex, int stageIndex, boolean moveForward) {
		this.regionIndex = regionIndex;
		this.stageIndex = stageIndex;
		for (int i = 0; i < roleNodes.length; i++) {
			roleNodes[i].setStage(regionIndex * 42 + stageIndex * 6 + i);
		}
		loadStageResources();
		updateDecorations();
		layoutRoleNodes();
		layoutLines();

		// lastStage is the newest reached stage as a global number (region * 42 + page * 6 +
		// node), the same scale as the value kept by WorldMapManager.
		final int lastStage = GameConfig.stageData.getCurStage() - 1;
		int lastStageInUI = WorldMapManager.getSelectedRegion();
		int roleIndex = -1;
		// roleIndex is set only when the last stage drawn in the UI falls on this page; for
		// example region 0, page 1 covers 6 to 11, so a stored 8 gives roleIndex 2.
		if (lastStageInUI >= regionIndex * 42 + stageIndex * 6 && lastStageInUI < regionIndex * 42 + (stageIndex + 1) * 6) {
			roleIndex = lastStageInUI % 6;
		}

		// Progress has moved past what the UI last showed, so the role runs one node forward and
		// the stored value jumps to lastStage.
		if (moveForward && roleIndex >= 0 && lastStage > lastStageInUI) {
			moveRole(roleIndex, roleIndex + 1);
			if (g(250) != null) {
				updatePanel();
			}
			WorldMapManager.setSelectedRegion(lastStage);
		} else if (lastStage >= regionIndex * 42 + stageIndex * 6 && lastStage < regionIndex * 42 + (stageIndex + 1) * 6) {
			showRoleAt(lastStage % 6);
			// Records the stage only when nothing was stored yet, so an earlier value is not
			// overwritten while merely viewing.
			if (lastStageInUI < 0) {
				WorldMapManager.setSelectedRegion(lastStage);
			}
		} else {
			roleIdleSprite.a(false);
		}

		// This page lies beyond the reached stage; the Region activated comes from
		// BattleEvents.getLevel() / 42, the region number of that level.
		if (lastStage < regionIndex * 42 + stageIndex * 6) {
			Region.fromCode(BattleEvents.getLevel() / 42).activate();
			ensurePanelAttached();
		} else if (taskPanel.isRunning()) {
			taskPanel.a(false);
		}

	}

	private void showRoleAt(int index) {
		// Taking the index modulo 6 keeps it inside the six-node array; the sprite goes 36 units
		// above the node.
		float x = roleNodes[index % 6].x();
		float y = roleNodes[index % 6].y();
		roleIdleSprite.f(x, y + 36);
		roleIdleSprite.a(true);
	}

	private void moveRole(final int from, final int to) {
		float fromX = roleNodes[from % 6].x();
		float fromY = roleNodes[from % 6].y() + 36;
		float destX = roleNodes[to % 6].x();
		float destY = roleNodes[to % 6].y() + 36;
		// A run from node 5 asks for node 6, which maps to node 0 of the next page, so r() is
		// added to push the target one page width to the right.
		if (to >= 6) {
			destX += r();
		}
		com.solbelor.glengine3d.b.a_2.b(stageIndex + " roleRunto " + from + " to " + to + " pos :" + fromX + " -> " + destX
				+ " stage pos: " + roleNodes[from % 6].x() + "  -> " + roleNodes[to % 6].x() + "  citywidth:" + r());
		roleIdleSprite.a(false);
		runAnimation.a(true);
		runAnimation.N();

		// The int array holds 18 and the float array holds start and end as fromX, fromY, destX,
		// destY.
		com.solbelor.glengine3d.action.ActionManager.f().b(runAnimation, new int[] { 18 }, new float[] { fromX, fromY, destX, destY });
		runAnimation.a(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void a() {
				runAnimation.a(false);
				// After a run to node 6 the idle sprite is not placed, since that node lies on
				// another page.
				if (to < 6) {
					showRoleAt(to);
				}
			}
		});
	}

}
