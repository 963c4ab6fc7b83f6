/*
 * Type groups objects for pairing, owner goes back to the listener, and category picks the
 * checker.
 */
package com.evrario.gnz.r.collision;

public interface CollisionObject {
	public int getType();
	public Object getOwner();
	public int getCategory();
}
