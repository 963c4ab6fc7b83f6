/*
 * Static helpers for the aid box screens: sending a tips dialog request over the event bus,
 * styling a label by star rating, and checking whether a gun's upgrade requirements are covered by
 * current item counts. currentBox and boxCount are shared static state that is only read here.
 */
package com.evrario.gnz.aidbox.util;

import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;

public class InputState {

	public static boolean tipsShown = false;
	private static GunType currentBox = null;
	private static int boxCount = 0;

	public static void showTipsDialog(String title, String desc) {
		EventBus.getInstance().dispatch("eventShowTipsDialog",
				title, desc);
	}

	public static GunType getCurrentBox() {
		return currentBox;
	}

	public static int getBoxCount() {
		return boxCount;
	}

	/**
	 * Stars 1 through 5 each pass a distinct four-float set, with every component between 0.2 and
	 * 1.0, to the label; any other star value leaves the label unchanged.
	 */
	public static void applyStarColor(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label, int star) {
		if (star == 1) {
			label.b(1.0f, 1.0f, 1.0f, 1.0f);
		} else if (star == 2) {
			label.b(0.2f, 1.0f, 0.2f, 1.0f);
		} else if (star == 3) {
			label.b(0.2f, 1.0f, 1.0f, 1.0f);
		} else if (star == 4) {
			label.b(1.0f, 0.4f, 1.0f, 1.0f);
		} else if (star == 5) {
			label.b(1.0f, 0.6f, 0.2f, 1.0f);
		}
	}

	/**
	 * Index 0 or a non-upgradable gun leaves gunIds null, so the method returns false. Otherwise
	 * it checks at most the first four requirement slots: a slot with id <= 0 counts as met, and
	 * any other slot is met when the owned count reaches the required count.
	 */
	public static boolean isBoxClaimable(int boxIndex) {
		Gun gun = GameConfig.missionState.getWeapon(GunType.fromId(boxIndex));
		int[] gunIds = null;
		int[] gunCounts = null;
		if (boxIndex > 0 && gun.isUpgradable()) {
			gunIds = gun.upgradeCosts;
			gunCounts = gun.upgradeCounts;
		} else {
			gunIds = null;
		}

		int fullCount = 0;
		for (int i = 0; i < 4; i++) {
			if (null == gunIds || i >= gunIds.length)
				continue;
			if (gunIds[i] <= 0) {
				fullCount++;
				continue;
			}

			int gunCount = GameConfig.countItems(gunIds[i]);
			if (gunCounts[i] <= gunCount) {
				fullCount++;
			}
		}

		// Example: ids {3, 0, 7}, counts {2, 1, 5}, owning 2 of item 3 and 4 of item 7, gives
		// fullCount 2, which is below min(4, 3) = 3, so the result is false.
		if (null != gunIds && fullCount >= Math.min(4, gunIds.length)) {
			return true;
		} else {
			return false;
		}
	}
}
