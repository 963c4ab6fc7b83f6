/*
 * Builds a reusable reward row on the engine node base b_2. The row holds a background with a
 * fixed "奖励:" (reward) label, a reward-text label, a WeaponGridItem, a detail label and a "条件不足"
 * (conditions not met) warning label. Subclasses fill the row through the four public setters,
 * each of which writes to a child created in the constructor.
 */
package com.evrario.gnz.r.activity.reward;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;

public class ActivityItemPanel extends b_2 {
	private TextLabel rewardTextLabel;
	private WeaponGridItem progressBar;
	private TextLabel detailTextLabel;
	private TextLabel warningLabel;

	/**
	 * The init calls must finish before any setter runs, since each setter dereferences a field
	 * that one of them assigns. StaminaAwardPanel calls the setters from its own constructor,
	 * which Java runs after this one.
	 */
	public ActivityItemPanel() {
		a(600.0F, 100.0F);

		initBackground();
		initRewardText();
		initProgressBar();
		initDetailText();
		initWarningLabel();
	}

	private void initBackground() {
		a(new c(TextureRegistry.findRegion("wx_activity_itembg")));

		TextLabel label = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(label);
		label.a("奖励:");
		label.b(0.92F, 0.65F, 0.5F, 1.0F);
		label.d(-195.0F, -45.0F);
	}

	private void initRewardText() {
		rewardTextLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(rewardTextLabel);
		rewardTextLabel.a(TextLabel.Alignment.Left);
		rewardTextLabel.d(-195.0F, 10.0F);
	}

	private void initDetailText() {
		detailTextLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(detailTextLabel);
		detailTextLabel.a(TextLabel.Alignment.Left);
		detailTextLabel.d(-195.0F, -15.0F);
		detailTextLabel.b(1.0F, 1.0F, 0.8F, 1.0F);
		detailTextLabel.a(0.8F);
	}

	private void initProgressBar() {
		progressBar = new WeaponGridItem();
		progressBar.a(1.25F);
		a(progressBar);

		progressBar.d(-245.0F, 0.0F);
	}

	private void initWarningLabel() {
		warningLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(warningLabel);
		warningLabel.d(225.0F, -15.0F);
		warningLabel.a(TextLabel.Alignment.Middle);
		warningLabel.a("条件不足");
		warningLabel.b(1.0F, 0.0F, 0.0F, 1.0F);
		// setWarningVisible passes its flag to this same call, so the label starts in the state
		// setWarningVisible(false) would leave it in.
		warningLabel.a(false);
	}

	public void setWarningVisible(boolean warning) {
		warningLabel.a(warning);
	}

	public void setRewardText(String text) {
		rewardTextLabel.a(text);
	}

	public void setDetailText(String text) {
		detailTextLabel.a(text);
	}

	/**
	 * The string is an icon name handed to the WeaponGridItem's setIcon, for example
	 * "wx_activityicon_hpAward" from StaminaAwardPanel.
	 */
	public void setProgressText(String icon) {
		progressBar.setIcon(icon);
	}
}
