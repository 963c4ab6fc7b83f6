/*
 * Fires a timed series of HellMessager bombs around a center read from Skill.screenWidth and
 * Skill.screenHeight. start drops the first bomb at the center. The frame callback that attachTo
 * installs then drops one more every interval milliseconds until burstCount reaches maxBursts and
 * onBurstsDone runs. attachTo must precede start so that host is set; with maxBursts left at 0,
 * start ends the run after one bomb.
 */
package com.evrario.gnz.effect.boss;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.scene.skill.Skill;

import java.util.Random;

public class ScatterEffect extends d {
	private static int offsetRange = 30;
	public int burstCount;
	public long interval = 250;
	protected float offsetX;
	protected float offsetY;
	protected float originX;
	protected float originY;
	protected d host;
	private long lastBurstTime = 0;
	protected boolean running = false;
	private Random random = new Random();
	private float lastScale = 0;
	private int maxBursts = 0;

	public void attachTo(d host) {
		host.a(this);
		d(0f, 0f);
		this.host = host;
		a(false);
		a(new b() {
			@Override
			public void a() {
				ScatterEffect.this.updateSequence();
			}
		});
	}

	public void setMaxBursts(int count) {
		maxBursts = count;
	}

	protected void playBurst(float scale) {
		EffectFactory.createHellMessagerEffect().launch(host, offsetX, offsetY,
				scale);
	}

	public void start(float range, float rotation, float scale) {
		a(true);
		burstCount = 0;
		originX = Skill.screenWidth;
		originY = Skill.screenHeight;
		offsetX = originX;
		offsetY = originY;
		com.solbelor.glengine3d.b.a_2.b("center:" + Skill.screenWidth + "  " + Skill.screenHeight);
		lastBurstTime = System.currentTimeMillis();
		playBurst(scale);
		burstCount += 1;
		// With maxBursts 0 or 1 the run ends here, and onBurstsDone is called from inside start.
		if (burstCount >= maxBursts) {
			running = false;
			a(false);
			onBurstsDone();
		} else {
			running = true;
		}
		lastScale = scale;
	}

	protected void onBurstsDone() {
		return;
	}

	protected void updateSequence() {
		if (running) {
			// At most one bomb fires per frame, and missed intervals are not caught up.
			if (System.currentTimeMillis() - lastBurstTime > interval) {
				if (burstCount >= maxBursts) {
					running = false;
					a(false);
					onBurstsDone();
				} else {
					// each burst lands in the next quadrant around the center
					switch (burstCount % 4) {
					case 0:
						offsetX = originX + 70 + random.nextInt(offsetRange);
						offsetY = originY + 40 + random.nextInt(offsetRange);
						break;
					case 1:
						offsetX = originX - 70 - random.nextInt(offsetRange);
						offsetY = originY + 40 + random.nextInt(offsetRange);
						break;
					case 2:
						offsetX = originX - 70 - random.nextInt(offsetRange);
						offsetY = originY - 40 - random.nextInt(offsetRange);
						break;
					case 3:
						offsetX = originX + 70 + random.nextInt(offsetRange);
						offsetY = originY - 40 - random.nextInt(offsetRange);
						break;
					}

					lastBurstTime = System.currentTimeMillis();
					playBurst(lastScale);
					burstCount += 1;
				}
			}
		}
	}
}
