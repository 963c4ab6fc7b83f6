/*
 * A WALK-type motion carrying an integer position and a float velocity, both set by the caller and
 * returned unchanged.
 */
package com.evrario.gnz.stage.model;

//===================================================================================================================
public class WalkMotion extends Motion {
	private float velocityX;
	private float velocityY;	
	private int x;
	private int y;
	public WalkMotion() {
		super(Motion.Type.WALK);
	}
	
	public void setPosition(int x, int y){ this.x = x; this.y = y; }
	public int getX() { return x; }
	public int getY() { return y; }
	public void setVelocity(float velocityX, float velocityY) { 
		this.velocityX = velocityX;
		this.velocityY = velocityY; 
	}
	public boolean isBackward() {
		// Backward only when both components are negative: (-1, -2) counts as backward, but (-1,
		// 0.5) does not.
		return velocityX < 0 && velocityY < 0;
	}
	public float getVelocityX() { return velocityX; }
	public float getVelocityY() { return velocityY; }	
}
//===================================================================================================================
