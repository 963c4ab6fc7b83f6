package com.solbelor.glengine3d.graphics.shape;

/**
 * Scratch polygon held by SegmentIntersector; it keeps no points of its own.
 */
public class Polygon {
}
