package com.solbelor.glengine3d.core.pointer;

/**
 * One pointer of a touch: its id, action and position in design coordinates (y up).
 */
public class TouchPoint {
	public int id;
	public int action;
	public float x;
	public float y;
}
