/*
 * Circle shape with a movable centre and a radius fixed at construction; its category 2 is OR-ed
 * with the other shape's category to choose a checker.
 */
package com.evrario.gnz.r.collision;

public class Circle extends AbstractCollisionObject{
	private float x;
	private float y;
	private float radius;
	public Circle(float x, float y, float radius){
		this.x = x;
		this.y = y;
		this.radius = radius;
	}
	public void setPosition(float x, float y){
		this.x = x;
		this.y = y;
	}
	public float getX(){
		return x;
	}
	public float getY(){
		return y;
	}
	public float getRadius(){
		return radius;
	}
	@Override
	public int getCategory() {
		return 2;
	}
	
}
