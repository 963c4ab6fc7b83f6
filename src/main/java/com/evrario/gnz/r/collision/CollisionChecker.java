/*
 * Overlap test for one pair of shape categories, which the manager finds by getKey.
 */
package com.evrario.gnz.r.collision;

public interface CollisionChecker {
	public boolean collides(CollisionObject a, CollisionObject b);
	public int getKey();
}
