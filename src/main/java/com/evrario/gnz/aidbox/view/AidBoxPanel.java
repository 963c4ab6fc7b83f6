/*
 * Modal panel that lists aid boxes in a horizontal scroll list. show builds the list on the first
 * open and appends newly reachable boxes on later opens. It then refreshes each item, scrolls
 * toward the first ACTIVE box and prints the star total. countVisibleBoxes recalculates total
 * stars, writes the total into the wallet and decides how many boxes appear. While registered, a
 * listener for "EventOpenAidBox" refreshes the item states. Tapping the backdrop or the close
 * button hides the panel.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.level.ChallengeConfig;
import com.evrario.gnz.r.b.level.StageInfo;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

import java.util.List;

public class AidBoxPanel extends b_2 {

	private com.solbelor.glengine3d.d.j.a.a.a_2 background;
	private com.solbelor.glengine3d.d.j.a.b.c root;
	private ScrollPanel boxList;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel starIcon;
	private AidBoxRefreshListener refreshListener = new AidBoxRefreshListener();

	public AidBoxPanel() {
		initBackground();
		initCloseButton();
		initBoxList();
		initStarBar();
		hide();
	}

	/**
	 * Both fillBoxList and appendBoxes call countVisibleBoxes, which writes the wallet's star
	 * total. That happens before updateBoxStates compares stars in each item's loadState, and
	 * before the label reads the total.
	 */
	public void show() {
		if (boxList.l() == 0) {
			fillBoxList();
		} else {
			appendBoxes();
		}
		updateBoxStates();
		scrollToActiveBox();
		starIcon.a("" + GameConfig.wallet.getStars());
		a(true);
	}

	public void hide() {
		a(false);
	}

	private void initBackground() {
		background = new com.solbelor.glengine3d.d.j.a.a.a_2(854f, 480f);
		a(background);
		background.e(true);
		background.b(0.0f, 0.0f, 0.0f, 0.3f);
		background.a(new com.solbelor.glengine3d.d.d.a.f() {

			@Override
			public boolean a() {
				hide();
				return true;
			}
		});

		root = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_aidbox_bg"));
		background.a(root);
		root.d(0f, 0f);
		root.b(true);

		com.solbelor.glengine3d.d.j.a.b.c leftTop = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_aidbox_title"));
		root.a(leftTop);
		leftTop.d(0f, 160f);
	}

	private void initCloseButton() {
		com.solbelor.glengine3d.d.j.a.b.c closeButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry
						.findRegion("wx_newcommon_close"),
				1.1f, new com.solbelor.glengine3d.d.d.a.a_2() {
					@Override
					public void a(float x, float y) {
						AssetLoader.closeClick.play();
						hide();
					}
				});
		root.a(closeButton);
		closeButton.d(344f, 161f);
	}

	private void initBoxList() {
		boxList = new ScrollPanel();
		root.a(boxList);
		boxList.a(526f, 265f);
		boxList.d(-2f, 0f);
		boxList.setVertical(false);
		boxList.d(true);
	}

	private void initStarBar() {
		com.solbelor.glengine3d.d.j.a.b.c starLabel = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry
						.findRegion("wx_aidbox_starlabel"));
		root.a(starLabel);
		starLabel.d(200f, -162f);

		starIcon = NumberSprites.blueDigitFont();
		root.a(starIcon);
		starIcon.d(240f, -162f);

		com.solbelor.glengine3d.d.j.a.b.c star = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_stagenew_star"));
		root.a(star);
		star.d(288f, -162f);
	}

	/**
	 * fillBoxList uses the first N config entries, so the count matches the reachable boxes only
	 * when the entries are in ascending requiredStars order.
	 */
	private int countVisibleBoxes() {
		int starCount = 0;
		int visibleCount = 0;
		List<StageInfo> boxDatas = ChallengeConfig.getInstance().getConfigs();
		// total stars earned over all stages
		for (int i = 0; i < 126; i++) {
			starCount += GameConfig.stageData.getStars(i);
		}
		// The saved wallet star count is overwritten with the recalculated sum each time this
		// method runs.
		GameConfig.wallet.setStars(starCount);

		for (int i = 0; i < boxDatas.size(); i++) {
			if (boxDatas.get(i).requiredStars <= starCount) {
				visibleCount++;
			}
		}
		// show every reachable box plus up to four locked ones
		int lastBoxes = boxDatas.size() - visibleCount;
		// Example: with 10 boxes of which 3 are reachable, 7 remain, so 3 + 4 = 7 are listed. If
		// only 2 remained, all 10 would be listed.
		if(lastBoxes < 4){
			return visibleCount + lastBoxes;
		}else{
			return visibleCount + 4;
		}
	}

	private void fillBoxList() {
		boxList.k();
		List<StageInfo> boxDatas = ChallengeConfig.getInstance().getConfigs();
		int lineCount = countVisibleBoxes();
		for (int i = 0; i < lineCount; i++) {
			StageInfo boxData = boxDatas.get(i);
			// The item receives the config's id, not the loop index.
			AidBoxItem item = new AidBoxItem(boxData.id);
			boxList.e(item);
			// x steps by 151 while y alternates between 22 and -18. Index 0 sits at (-220, 22),
			// index 1 at (-69, -18) and index 2 at (82, 22).
			item.d(i * 151 - 220, 22 - (i % 2) * 40);
		}
		boxList.d(true);
	}

	private void appendBoxes() {
		List<StageInfo> boxDatas = ChallengeConfig.getInstance().getConfigs();
		boxList.alignToEdge();
		int lineCount = countVisibleBoxes();
		// The loop starts at the current item count, so existing items keep their places and new
		// ones continue the same zigzag positions.
		for (int i = boxList.l(); i < lineCount; i++) {
			StageInfo boxData = boxDatas.get(i);
			AidBoxItem item = new AidBoxItem(boxData.id);
			boxList.e(item);
			item.d(i * 151 - 220, 22 - (i % 2) * 40);
		}
		boxList.d(true);
	}

	public class AidBoxRefreshListener implements EventBus.Listener {
		@Override
		public void onEvent(Object... args) {
			updateBoxStates();
		}
	}

	private void updateBoxStates() {
		for (int i = 0; i < boxList.l(); i++) {
			// The last item gets islast true. activeLine is true only for items more than five
			// places before the last: with 8 items, indices 0 to 2 get the active line.
			b_2 sprite = boxList.h(i);
			if (sprite instanceof AidBoxItem) {
				((AidBoxItem) sprite).update(i == boxList.l() - 1, i < boxList.l() - 5);
			}
		}
	}

	private void scrollToActiveBox() {
		float finalX = 0;
		int activeIndex = 0;
		for (int i = 0; i < boxList.l(); i++) {
			b_2 sprite = boxList.h(i);
			if (sprite instanceof AidBoxItem) {
				if (((AidBoxItem) sprite).getState() == AidBoxItem.BoxState.ACTIVE) {
					finalX = sprite.x();
					activeIndex = i;
					break;
				}
			}
		}
		// If no item is ACTIVE, activeIndex stays 0 and nothing scrolls. The list also stays put
		// when the first active box is among the first four. Otherwise the list moves by its own x
		// minus the item's x.
		if (activeIndex > 3) {
			boxList.moveBy(boxList.x() - finalX, 0.0f);
		}
	}

	protected void registerListener() {
		// Registration and removal both use the same refreshListener instance, so
		// unregisterListener removes exactly the listener that registerListener added.
		EventBus.getInstance().addListener(
				"EventOpenAidBox", refreshListener);
	}

	protected void unregisterListener() {
		EventBus.getInstance().removeListener(
				"EventOpenAidBox", refreshListener);
	}


}
