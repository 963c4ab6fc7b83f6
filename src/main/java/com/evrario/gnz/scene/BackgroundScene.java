/*
 * Full-screen 854 x 480 overlay that fades from transparent to black at 0.6 alpha whenever any of
 * its entry methods is called, all of which run the same fade.
 */
package com.evrario.gnz.scene;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.j.a.a.a_2;

public class BackgroundScene extends a_2 {

	public BackgroundScene() {
		super(854f, 480f);
	}

	public void fadeIn() {
		setColor(0, 0, 0, 0);
		// Earlier actions are cleared first, so a repeated call restarts the fade from transparent
		// instead of stacking fades.
		clearActions();
		
		ActionManager.getInstance().colorTo(this, new int[]{20}, new float[][]
				{{0,0,0,0f},{0f,0f,0f,0.6f}});
		// 427, 240 is half of 854 x 480, which centres the overlay on a screen of that size.
		setWorldPosition(427, 240);

	}

	public void show() {
		fadeIn();
	}

	public void onShow() {
		fadeIn();
	}

	public void R() {
		fadeIn();
	}

	public void play() {
		fadeIn();
	}

	public void refresh() {
		fadeIn();
	}

}
