package com.evrario.gnz.r.collision;

/**
 * Box a unit can be hit in: corner x, y and size w, h. getX/getY give its centre, the line
 * getters its two opposite corners.
 */
public class HitArea extends AbstractCollisionObject{
	private float x;
	private float y;
	private float width;
	private float height;
	
	public HitArea(int x, int y, int width, int height){
		setBounds(x, y, width, height);
	}
	
	public void setBounds(float x, float y, float width, float height){
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public void a(float x, float y, float width, float height){
		setBounds(x, y, width, height);
	}
	
	public void a(Object owner){
		setOwner(owner);
	}
	
	public void a(int type){
		setType(type);
	}
	
	public void setGroup(int group){
		setType(group);
	}
	
	public float getX(){
		return x + width / 2;
	}
	
	public float getY(){
		return y + height / 2;
	}
	
	public float getLineX1(){
		return x;
	}
	
	public float getLineY1(){
		return y;
	}
	
	public float getLineX2(){
		return x + width;
	}
	
	public float getLineY2(){
		return y + height;
	}
	
	@Override
	public int getCategory() {
		return 1;
	}
}
