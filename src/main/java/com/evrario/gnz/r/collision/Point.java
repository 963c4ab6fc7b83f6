/*
 * Point shape of category 4, whose position can be moved with setPosition or its alias set.
 */
package com.evrario.gnz.r.collision;

public class Point extends AbstractCollisionObject{
	private float x;
	private float y;
	public Point(float x, float y){
		this.x = x;
		this.y = y;
	}
	public void setPosition(float x, float y){
		this.x = x;
		this.y = y;
	}
	public void set(float x, float y){
		setPosition(x, y);
	}
	public float getX(){
		return x;
	}
	public float getY(){
		return y;
	}
	
	@Override
	public int getCategory() {
		return 4;
	}
	
}
