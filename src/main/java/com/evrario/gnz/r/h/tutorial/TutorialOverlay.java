/*
 * Builds a hint label and a finger sprite under one root node and registers a callback on that
 * root whose a() moves the finger. showStep sets step, places the finger and swaps the label text,
 * and the callback reads step on each run to choose a path. Step 1 runs the diagonal path and any
 * other value runs the horizontal one. hide makes the same a(false) call on the root as the
 * constructor.
 */
package com.evrario.gnz.r.h.tutorial;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class TutorialOverlay {
	private d root = new d();
	private int step = 0;
	/**
	 * This keeps its sign between showStep calls and between callback runs.
	 */
	private float dragSpeed = 10f;
	private c finger = new c(TextureRegistry.findRegion("wx_tutorial_finger"));
	private TextLabel hintLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));

	public TutorialOverlay() {
		root.a(hintLabel);
		hintLabel.d(0, 50);
		hintLabel.a(TextLabel.Alignment.Middle);
		hintLabel.a("滑动屏幕消灭僵尸");
		hintLabel.b(0f, 1f, 1f, 1f);
		root.a(finger);
		finger.d(0, -30);
		finger.b(0.6f);

		root.a(false);

		root.a(new b() {

			@Override
			public void a() {
				if (step == 1) {
					// drag hint: the finger moves diagonally, slowing near the ends
					float dx = (440f - 40) / 28f;
					float dy = (260f - 30) / 28f;
					if (finger.x() < 80) {
						dx /= 5;
						dy /= 5;
					} else if (finger.x() < 150) {
						dx /= 2;
						dy /= 2;
					} else if (finger.x() > 420) {
						dx /= 14;
						dy /= 14;
					}
					finger.d(dx, dy);
					// Passing either bound returns the finger to (50, 20), the start point that
					// showStep uses for step 1.
					if (finger.x() > 440 || finger.y() > 260) {
						finger.f(50, 20);
					}
				} else {
					// swipe hint: the finger moves back and forth horizontally
					if (finger.x() < 240f + 67f) {
						dragSpeed = 10f;
					}
					if (finger.x() > 560f + 67f) {
						dragSpeed = -10f;
					}
					finger.d(dragSpeed, 0);
				}

			}
		});
	}

	public d getRoot() {
		return root;
	}

	public void showStep(int step) {
		root.a(true);
		finger.a(true);
		this.step = step;
		if (this.step == 1) {
			finger.f(50, 20);
			hintLabel.a("拖动光圈释放技能");
		} else {
			finger.f(360f + 67f, 210);
			hintLabel.a("滑动屏幕消灭僵尸");
		}
	}

	public void hide() {
		root.a(false);
	}
}
