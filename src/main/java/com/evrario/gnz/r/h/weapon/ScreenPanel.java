package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.WeaponSet;
import com.evrario.gnz.scheduler.TaskScheduler;

public class ScreenPanel extends b_2 {
	private Gun model;

	public ScreenPanel() {
		a(854, 480);
		e(true);

	}

	public void onShow() {

	}

	// Refreshes the panel with the gun last opened; only open() makes it visible.
	public void show() {
		onShow();
	}

	// The panel keeps no gun set: open() is handed the gun.
	public void setConfig(WeaponSet weapons) {
	}

	public void open(Gun model, boolean isAnimated, boolean shouldBackfront) {
		// a(this) is skipped when f() already returns the UI root, so opening twice does not
		// repeat it.
		if (this.f() != TaskScheduler.getUiRoot()) {
			TaskScheduler.getUiRoot().a(this);
		}
		this.model = model;
		a(true);
	}

	private Callback callback;

	public void dismiss() {
		// setHidden runs before j().
		setHidden();
		j();
	}

	private void setHidden() {
		a(false);
	}

	public interface Callback {
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	private com.solbelor.glengine3d.d.j.a.b.c[] slotIcons = new com.solbelor.glengine3d.d.j.a.b.c[2];
	private com.solbelor.glengine3d.d.j.a.b.c[] slotBadges = new com.solbelor.glengine3d.d.j.a.b.c[2];
}
