/*
 * Wraps AssetLoader's stepwise loading as LoadTask objects, one per step. load runs one
 * AssetLoader.loadNextTexture step on the BackgroundWorker, then hands the callback to d.c().a;
 * unload does nothing.
 */
package com.evrario.gnz.resource;

import com.solbelor.glengine3d.d.g.d;
import com.evrario.gnz.resource.loading.LoadTask;
import com.evrario.gnz.ui.util.BackgroundWorker;
import com.tencent.tmgp.qmfx2.GameActivity;

import java.util.ArrayList;

public class AssetLoadTask extends LoadTask {

	@Override
	protected void load(final Runnable callback) {

		BackgroundWorker.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				AssetLoader.loadNextTexture(GameActivity.instance);
				d.c().a(new Runnable() {

					@Override
					public void run() {
						callback.run();
					}
				});
			}
		});
	}

	@Override
	protected void unload() {

	}

	public static ArrayList<LoadTask> createTasks() {
		ArrayList<LoadTask> tasks = new ArrayList<LoadTask>();
		// reset runs first, so loadIndex restarts at 0 and loadCount is 123 rather than its
		// initial 0; the loop then makes 123 tasks.
		AssetLoader.reset();
		for (int i = 0; i < AssetLoader.loadCount; i++) {
			tasks.add(new AssetLoadTask());
		}
		return tasks;
	}

}
