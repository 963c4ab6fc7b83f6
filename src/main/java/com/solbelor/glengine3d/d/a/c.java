package com.solbelor.glengine3d.d.a;

/**
 * Called when a node's queued actions have all finished. The node calls a(); subclasses
 * override a() or any of the other names, each of which the one before it calls.
 */
public abstract class c {
	public void a() {
		execute();
	}

	public void execute() {
		onFinish();
	}

	public void onFinish() {
		onDone();
	}

	public void onDone() {
		onActionFinished();
	}

	public void onActionFinished() {
		onFinished();
	}

	public void onFinished() {
	}
}
