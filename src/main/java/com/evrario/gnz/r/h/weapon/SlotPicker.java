/*
 * Builds a backdrop and four slot sprites under one root. Tapping a slot plays a sound, calls
 * hideSlots and passes that slot's index to the listener. Tapping the backdrop, or an f callback
 * that show registers, also calls hideSlots. The constructor adds the backdrop to root before the
 * slots.
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.BackgroundScene;
import com.evrario.gnz.weapon2.WeaponSet;

/** Panel with 4 selectable slots. */
public class SlotPicker {
	private BackgroundScene backdrop;
	private b_2[] slots;
	private d root = new d();
	private SlotListener listener;

	public SlotPicker() {
		buildBackdrop();
		buildExtras();
		buildSlots();
	}

	private void buildSlots() {
		slots = new b_2[4];
		for (int i = 0; i < 4; i++) {
			c slot = new c();
			slot.b(TextureRegistry.findRegion("wx_weapon_selected_circle"));
			slots[i] = slot;
			// Slot 0 alone gets the a(false) call that hideSlots makes on the root.
			if (i == 0) {
				slots[i].a(false);
			}
			root.a(slot);
			// x = i*90 - 133 gives -133, -43, 47 and 137, all at y -200.
			slot.d(i * 90 - 133, -200.0F);
			slot.e(true);
			// Each pass copies i into a final local, so every handler holds its own slot number.
			final int index = i;
			slot.a(new com.solbelor.glengine3d.d.d.a.a_2() {
				@Override
				public void a(float px, float py) {
					com.solbelor.glengine3d.b.a_2.b("click slot");
					AssetLoader.textureL.play();
					hideSlots();
					// With no listener set, the pick is dropped but hideSlots has still run.
					if (listener != null) {
						listener.onPick(index);
					}
				}
			});
		}
	}

	public void setListener(SlotListener listener) {
		this.listener = listener;
	}

	// The picker keeps no gun set: the listener is handed the picked slot.
	public void setConfig(WeaponSet weapons) {
	}

	public void show() {
		// (427, 240) is half of the 854 × 480 size that ScreenPanel uses.
		getRoot().f(427.0F, 240.0F);
		getRoot().a(true);
		backdrop.a(true);
		backdrop.onShow();
		getRoot().a(new com.solbelor.glengine3d.d.d.a.f() {
			@Override
			public boolean a() {
				// Returning true comes after hideSlots on every run.
				hideSlots();
				return true;
			}
		});
	}

	public void hideSlots() {
		root.a(false);
	}

	public void dismiss() {
		// dismiss calls hideSlots on root first and then calls j() on it.
		hideSlots();
		getRoot().j();
	}

	public b_2 getRoot() {
		return root;
	}

	private void buildExtras() {

	}

	public static interface SlotListener {
		public void onPick(int slot);
	}

	private void buildBackdrop() {
		backdrop = new BackgroundScene();
		backdrop.a(false);
		backdrop.e(true);
		root.a(backdrop);
		// Tapping the backdrop hides the slots
		backdrop.a(new com.solbelor.glengine3d.d.d.a.a_2() {
			@Override
			public void a(float px, float py) {
				hideSlots();
			}
		});
	}

}
