/*
 * A timer that runs onStart when started and runs onEnd once checkTimeout sees the elapsed time
 * pass the duration, then stops itself. It begins stopped, so the check callback does nothing
 * until start is called.
 */
package com.evrario.gnz.scene.skill;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b.c;

public class SkillTimer extends c {

	private SkillCallback callback;
	private long startTime;
	private long duration;
	private boolean finished = false;

	public SkillTimer(SkillCallback callback) {

		this.callback = callback;

		a(new b() {
			public void a() {
				if (finished) {
					return;
				}

				checkTimeout();
			}
		});

		stop();
	}

	public void start(long duration) {
		this.duration = duration;
		this.startTime = System.currentTimeMillis();
		finished = false;

		a(true);

		if (callback != null) {
			callback.onStart();
		}
	}

	public void stop() {
		a(false);
		finished = true;
	}

	public void checkTimeout() {

		// The comparison is strictly greater: with 5000 ms, a check at exactly 5000 ms keeps
		// waiting and one at 5001 ms ends the timer.
		if (System.currentTimeMillis() - startTime > duration) {
			if (callback != null) {
				callback.onEnd();
			}

			stop();
		}
	}

}
