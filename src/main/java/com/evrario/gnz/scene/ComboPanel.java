/*
 * Shared panel that shows the current combo count with a title, adding itself to the UI root the
 * first time it is shown. Each showCombo makes both sprites visible, restarts their move, scale
 * and fade actions, and hides each sprite when its action finishes. It also tracks the highest
 * combo shown and an active flag that an update listener clears 35 seconds after a run began.
 * getInstance creates the panel lazily; releaseInstance detaches and drops it so the next call
 * builds a new one.
 */
package com.evrario.gnz.scene;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.scheduler.TaskScheduler;

public class ComboPanel extends c {
	public int maxCombo = 0;

	private c titleSprite;
	private BitmapFontLabel comboSprite;
	private boolean active;
	private long startTime;
	private float elapsed;

	private static ComboPanel instance;

	public ComboPanel() {
		titleSprite = new c(
				TextureRegistry.findRegion("wx_combo_title"));
		addChild(titleSprite);
		comboSprite = NumberSprites.comboDigitFont();
		comboSprite.setAlignMode(3);

		addChild(comboSprite);

		addUpdateListener(new b() {
			@Override
			public void onUpdate() {
				elapsed += com.solbelor.glengine3d.d.h.a_2.getDeltaTime();
				// startTime is set only when a run starts, so the 35 seconds count from the first
				// combo of the run and are not extended by later combos.
				if(System.currentTimeMillis() - startTime > 35000){//35s
					active = false;
				}
			}
		});
	}

	public void showCombo(int combo) {
		if (combo > maxCombo) {
			maxCombo = combo;
		}

		if (!active) {
			startTime = System.currentTimeMillis();
		}

		active = true;
		startAnimations();

		// Attached only while it has no parent; after releaseInstance or updateInstance removes
		// it, the next call adds it again at 200, 200.
		if (parent == null) {

			TaskScheduler.getUiRoot().addChild(this);
			setPosition(200, 200);

		}

		titleSprite.setPosition(215, 200);
		comboSprite.setText(combo + "");
		// The count slides from x 95 to x 135 at the same height.
		ActionManager.getInstance().moveBy(comboSprite, new int[] { 3 },
				new float[] { 95, 200, 135, 200 });

		// Opacity goes from 0.8 to full over the first 3 steps, then fades to 0.4 over 17 more.
		ActionManager.getInstance().colorTo(
				comboSprite,
				new int[] { 3, 17 },
				new float[][] { { 1f, 1f, 1f, 0.8f }, { 1f, 1f, 1f, 1.0f },
						{ 1f, 1f, 1f, 0.4f } });

		ActionManager.getInstance().scaleTo(titleSprite, new int[] { 3 },
				new float[] { 0.7f, 1f });
		ActionManager.getInstance().colorTo(
				titleSprite,
				new int[] { 3, 17 },
				new float[][] { { 1f, 1f, 1f, 0.8f }, { 1f, 1f, 1f, 1.0f },
						{ 1f, 1f, 1f, 0.4f } });

		// Listeners are set again on every call, so each call replaces the previous ones.
		comboSprite.setActionListener(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void onActionFinished() {
				comboSprite.setVisible(false);
			}
		});

		titleSprite.setActionListener(new com.solbelor.glengine3d.d.a.c() {

			@Override
			public void onActionFinished() {
				titleSprite.setVisible(false);
			}
		});

		// elapsed counts delta time since the last combo; it is reset here and grows in the update
		// listener.
		elapsed = 0;

	}

	private void startAnimations() {
		comboSprite.setVisible(true);
		titleSprite.setVisible(true);

		comboSprite.d();
		titleSprite.d();
	}

	public static ComboPanel getInstance() {
		if (instance == null) {
			instance = new ComboPanel();
		}
		return instance;
	}

	public static void releaseInstance() {
		if (instance != null) {
			instance.removeFromParent();
		}
		instance = null;
	}

	public static void displayCombo(int combo) {
		getInstance().showCombo(combo);
	}

	public static void updateInstance() {
		getInstance().clearActions();
		// Scaling by the reciprocal of the current scale cancels that scale before the panel is
		// detached.
		getInstance().scaleBy(1.0f / instance.getScale());
		getInstance().removeFromParent();
	}

}
