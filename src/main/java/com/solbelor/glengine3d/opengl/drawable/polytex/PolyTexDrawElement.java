package com.solbelor.glengine3d.opengl.drawable.polytex;

/**
 * Stand-in for a textured polygon draw element; the stand-in renderer makes none.
 */
public class PolyTexDrawElement {
}
