package com.solbelor.glengine3d.d.j.a.b.a;

/**
 * Frames of one animation under a key, with the playback position and the finish listener.
 */
public class c {
	private final com.solbelor.glengine3d.f.g.c[] frames;
	private final a_2 key;
	private d listener;
	private int index;
	private boolean finished;

	public c(com.solbelor.glengine3d.f.g.c[] frames, a_2 key) {
		this.frames = frames;
		this.key = key;
	}

	public void setListener(d listener) {
		this.listener = listener;
	}

	public void a(d listener) {
		setListener(listener);
	}

	/**
	 * Back to the first frame.
	 */
	public void c() {
		index = 0;
		finished = false;
	}

	public a_2 getKey() {
		return key;
	}

	public com.solbelor.glengine3d.f.g.c getFrame() {
		return frames.length == 0 ? null : frames[Math.min(index, frames.length - 1)];
	}

	/**
	 * Moves to the next frame. At the end a looping clip starts over (unless mayLoop is false) and
	 * a single-pass clip stays on its last frame; either way the listener is called.
	 */
	public void advance(boolean mayLoop) {
		if (finished || frames.length == 0) {
			return;
		}
		if (index + 1 < frames.length) {
			index++;
			return;
		}
		if (mayLoop && key != null && key.loops()) {
			index = 0;
		} else {
			finished = true;
		}
		if (listener != null) {
			listener.a();
		}
	}

	public boolean isFinished() {
		return finished;
	}
}
