/*
 * Specializes the reward row for a 60-point stamina gift that can be claimed in two daily windows.
 * A time check compares the current time with the window bounds and with ActivityConfig's recharge
 * level, then calls updateState. updateState sets the claim button, the claimed badge and the
 * warning, writes ActivityScreen.itemFlags[2] and calls ActivityScreen.updateRedDots. Tapping the
 * claim button calls AssetLoader.textureF2.play() and then ActivityNotifier.openActivityView(2,
 * ...), whose response updates the recharge level that the next check reads.
 */
package com.evrario.gnz.r.activity.reward;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import java.util.Calendar;

public class StaminaAwardPanel extends ActivityItemPanel {
	/**
	 * Indexed by updateState's timeRangeIndex: 0 is the midday window and 1 the evening window.
	 */
	private static String[] timeRanges = { "11:30-13:30", "17:30-19:30" };

	private c receiveButton;

	private c receivedButton;

	public StaminaAwardPanel() {
		initReceiveButton();
		initRewardIcon();
		initReceivedButton();
		initTimeChecker();
	}

	private void initReceiveButton() {
		setRewardText("体力领取");
		receiveButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_activity_receive_button"), 1.0F,
				new com.solbelor.glengine3d.d.d.a.a_2() {
					@Override
					public void a(float x, float y) {
						AssetLoader.textureF2.play();
						// The dialog appears only on a code-0 response, because ActivityNotifier
						// runs the callback only in that case.
						ActivityNotifier.openActivityView(2, new Runnable() {
							public void run() {
								DialogManager.getInstance().showMessageDialog("恭喜您成功领取了60点体力");
							}
						});
					}
				});
		a(receiveButton);

		receiveButton.d(225.0F, 0.0F);

		setProgressText("wx_activityicon_hpAward");
	}

	private void initRewardIcon() {
		c hpIcon = new c(TextureRegistry.findRegion("wx_activity_hp_icon"));
		a(hpIcon);
		hpIcon.a(0.8F);
		hpIcon.d(-125.0F, -30.0F);

		TextLabel label = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(label);
		label.d(-105.0F, -45.0F);
		label.a("x60");
	}

	private void initReceivedButton() {
		receivedButton = new c(TextureRegistry.findRegion("wx_activity_received_button"));
		a(receivedButton);
		receivedButton.d(225.0F, 0.0F);
		receivedButton.a(false);
	}

	private void initTimeChecker() {
		// Stamina can be claimed during 11:30-13:30 and 17:30-19:30
		a(new b() {
			@Override
			public void a() {
				int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
				// Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. Seconds and milliseconds
				// keep their current values, so the four bounds are today's 11:30, 13:30, 17:30
				// and 19:30 plus the current second.
				Calendar cal1 = Calendar.getInstance();
				cal1.set(11, 11);
				cal1.set(12, 30);
				int timeStamp1 = (int) (cal1.getTimeInMillis() / 1000L);
				Calendar cal2 = Calendar.getInstance();
				cal2.set(11, 13);
				cal2.set(12, 30);
				int timeStamp2 = (int) (cal2.getTimeInMillis() / 1000L);
				Calendar cal3 = Calendar.getInstance();
				cal3.set(11, 17);
				cal3.set(12, 30);
				int timeStamp3 = (int) (cal3.getTimeInMillis() / 1000L);
				Calendar cal4 = Calendar.getInstance();
				cal4.set(11, 19);
				cal4.set(12, 30);
				int timeStamp4 = (int) (cal4.getTimeInMillis() / 1000L);
				// Only 0, 1, 10 and 11 are handled. At midday, 0 means unclaimed and 10 claimed;
				// in the evening, 0 or 10 mean unclaimed and 1 or 11 claimed. Any other value
				// inside a window leaves the panel unchanged. Example: at 18:00 with 11, the check
				// calls updateState(1, true, 1).
				int rechargeLevel = ActivityConfig.getInstance().getRechargeLevel();
				if (nowSeconds < timeStamp1) {
					StaminaAwardPanel.this.updateState(0, false, 0);
				} else if ((nowSeconds >= timeStamp1) && (nowSeconds < timeStamp2)) {
					if (rechargeLevel == 0) {
						StaminaAwardPanel.this.updateState(0, true, 0);
					} else if (rechargeLevel == 10) {
						StaminaAwardPanel.this.updateState(0, true, 1);
					}
				} else if ((nowSeconds >= timeStamp2) && (nowSeconds < timeStamp3)) {
					// Between the windows, the evening range is shown as not yet available
					// whatever the recharge level.
					StaminaAwardPanel.this.updateState(1, false, 0);
				} else if ((nowSeconds >= timeStamp3) && (nowSeconds < timeStamp4)) {
					if ((rechargeLevel == 10) || (rechargeLevel == 0)) {
						StaminaAwardPanel.this.updateState(1, true, 0);
					} else if ((rechargeLevel == 11) || (rechargeLevel == 1)) {
						StaminaAwardPanel.this.updateState(1, true, 1);
					}
				} else if ((rechargeLevel == 1) || (rechargeLevel == 11))
					StaminaAwardPanel.this.updateState(1, false, 1);
				else
					StaminaAwardPanel.this.updateState(1, false, 0);
			}
		});
	}

	/**
	 * receiveState 1 takes priority over available; otherwise available decides. Example:
	 * updateState(1, false, 0) passes true to the warning, clears itemFlags[2] and sets the detail
	 * to "(17:30-19:30可领取60点体力)".
	 */
	public void updateState(int timeRangeIndex, boolean available, int receiveState) {
		// receiveState 1 means the stamina of this time range was already claimed
		if (receiveState == 1) {
			receivedButton.a(true);
			receiveButton.a(false);
			setWarningVisible(false);
			ActivityScreen.itemFlags[2] = false;
		} else {
			if (available) {
				receiveButton.a(true);
				setWarningVisible(false);
				// itemFlags[2] becomes true only in this branch, the one state in which
				// receiveButton is passed true.
				ActivityScreen.itemFlags[2] = true;
			} else {
				receiveButton.a(false);
				setWarningVisible(true);
				ActivityScreen.itemFlags[2] = false;
			}
			receivedButton.a(false);
		}

		ActivityScreen.updateRedDots();

		setDetailText("(" + timeRanges[timeRangeIndex] + "可领取60点体力)");
	}
}
