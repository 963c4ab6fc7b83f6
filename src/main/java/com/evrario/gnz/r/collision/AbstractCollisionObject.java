/*
 * Stores the type that CollisionManager files a shape under (0 until set) and the owner object
 * that is handed back to the listener.
 */
package com.evrario.gnz.r.collision;

public abstract class AbstractCollisionObject implements CollisionObject{
	private int type = 0;
	private Object owner;
	public void setType(int type){
		this.type = type;
	}
	@Override
	public int getType(){
		return type;
	}
	public void setOwner(Object owner){
		this.owner = owner;
	}
	@Override
	public Object getOwner(){
		return owner;
	}
}
