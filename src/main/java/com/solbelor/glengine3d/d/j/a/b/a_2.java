package com.solbelor.glengine3d.d.j.a.b;

/**
 * Image node that plays frame animations. Each clip is played by its key; the frame moves on
 * every frameDelay updates.
 */
public class a_2 extends c {
	private final java.util.ArrayList<com.solbelor.glengine3d.d.j.a.b.a.c> clips =
			new java.util.ArrayList<com.solbelor.glengine3d.d.j.a.b.a.c>();
	private com.solbelor.glengine3d.d.j.a.b.a.c current;
	private int frameDelay = 1;
	private int frameCounter;
	private boolean paused;

	private int playMode;

	public a_2() {
	}

	public a_2(com.solbelor.glengine3d.d.j.a.b.a.c[] clips) {
		a(clips);
	}

	/**
	 * Replaces all clips and shows the first.
	 */
	public void a(com.solbelor.glengine3d.d.j.a.b.a.c[] clips) {
		this.clips.clear();
		for (com.solbelor.glengine3d.d.j.a.b.a.c clip : clips) {
			this.clips.add(clip);
		}
		if (clips.length > 0) {
			show(clips[0]);
		}
	}

	private void show(com.solbelor.glengine3d.d.j.a.b.a.c clip) {
		current = clip;
		current.c();
		frameCounter = 0;
		setRegion(current.getFrame());
	}

	/**
	 * Starts the clip with the key from its first frame.
	 */
	public void play(com.solbelor.glengine3d.d.j.a.b.a.a_2 key) {
		for (int i = 0; i < clips.size(); i++) {
			if (clips.get(i).getKey() == key) {
				show(clips.get(i));
				paused = false;
				return;
			}
		}
	}

	public void b(com.solbelor.glengine3d.d.j.a.b.a.a_2 key) {
		play(key);
	}

	/**
	 * Adds the clip, replacing one with the same key, and plays it.
	 */
	public void a(com.solbelor.glengine3d.d.j.a.b.a.c clip) {
		for (int i = 0; i < clips.size(); i++) {
			if (clips.get(i).getKey() == clip.getKey()) {
				clips.remove(i);
				break;
			}
		}
		clips.add(clip);
		show(clip);
	}

	public com.solbelor.glengine3d.d.j.a.b.a.a_2 T() {
		return current == null ? null : current.getKey();
	}

	public com.solbelor.glengine3d.d.j.a.b.a.a_2 getCurrentFrame() {
		return T();
	}

	/**
	 * True once a single-pass clip has shown its last frame.
	 */
	public boolean U() {
		return current != null && current.isFinished();
	}

	public void R() {
		paused = true;
	}

	public void S() {
		paused = false;
	}

	public void setFrameDelay(int updates) {
		frameDelay = Math.max(1, updates);
	}

	public void i(int updates) {
		setFrameDelay(updates);
	}

	public void setFrameInterval(int updates) {
		setFrameDelay(updates);
	}

	public void setFrameDuration(float updates) {
		setFrameDelay(Math.round(updates));
	}

	/**
	 * 2 stops each clip on its last frame, whatever its key says; 0 goes back to the key.
	 */
	public void setPlayMode(int mode) {
		playMode = mode;
	}

	public void play(int src, int dst) {
		setBlendFunc(src, dst);
	}

	@Override
	protected void update() {
		super.update();
		if (paused || current == null || current.isFinished()) {
			return;
		}
		if (++frameCounter >= frameDelay) {
			frameCounter = 0;
			current.advance(playMode != 2);
			setRegion(current.getFrame());
		}
	}
}
