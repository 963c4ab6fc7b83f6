/*
 * Wraps a Polygon owned by this object, which the constructor builds once and getShape hands out.
 */
package com.evrario.gnz.polyline;

import com.solbelor.glengine3d.e.a.c;
import com.evrario.gnz.r.collision.Polygon;

/**
 * Builds a type 8 shape from interleaved x/y vertex pairs.
 */

public class PolylinePath {
  private Polygon shape;
  public PolylinePath(float[] vertices) {
    shape = new Polygon();
    shape.setOwner(this);
    shape.setType(8);
    // Runs vertices.length / 2 times, so a trailing odd value is dropped; five floats give two
    // points.
    for(int i = 0; i < vertices.length / 2; i++) {
        float x = vertices[i * 2 + 0];
        float y = vertices[i * 2 + 1];
      shape.addPoints(new c[]{new c(x, y)});
    }
  }

  public Polygon getShape() {
    return shape;
  }
}
