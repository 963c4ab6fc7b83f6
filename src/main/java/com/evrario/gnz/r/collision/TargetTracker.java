package com.evrario.gnz.r.collision;

/**
 * Segment from a shot's aim point (x1, y1) to its body (x2, y2).
 */
public class TargetTracker extends AbstractCollisionObject{
	private float x1;
	private float y1;
	private float x2;
	private float y2;
	
	public void setPriority(int priority){
		setType(priority);
	}
	
	public void setTarget(float x1, float y1, float x2, float y2){
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
	
	public float getX1(){
		return x1;
	}
	
	public float getY1(){
		return y1;
	}
	
	public float getX2(){
		return x2;
	}
	
	public float getY2(){
		return y2;
	}
	
	@Override
	public int getCategory() {
		return 8;
	}
}
