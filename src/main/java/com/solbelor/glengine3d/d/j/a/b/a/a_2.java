package com.solbelor.glengine3d.d.j.a.b.a;

/**
 * Names an animation clip. A key made with an id alone plays its clip once; a key made with a
 * mode loops it.
 */
public class a_2 {
	public final int id;
	public final int mode;

	public a_2(int id) {
		this(id, 0);
	}

	public a_2(int id, int mode) {
		this.id = id;
		this.mode = mode;
	}

	public boolean loops() {
		return mode != 0;
	}
}
