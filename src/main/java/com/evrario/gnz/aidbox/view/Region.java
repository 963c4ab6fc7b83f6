/*
 * Eight regions, each carrying an integer code equal to its declaration position from 0 to 7.
 * fromCode scans them in order and returns null for an unknown code. activate has an empty body.
 */
package com.evrario.gnz.aidbox.view;

public enum Region {
	USA(0),
    Europe(1),
    Egypt(2),
    China(3),
    Japan(4),
    SouthAmerica(5),
    NorthPole(6),
    Australian(7);
	
	private int code;
	
	private Region(int code){
		this.code = code;
	}
	
	public void activate(){
	}
	
	public int getCode(){
		return code;
	}
	
	public static Region fromCode(int code){
		Region[] regions = Region.values();
		for (int i = 0; i < regions.length; i++) {
			if(regions[i].getCode() == code){
				return regions[i];
			}
		}
		return null;
	}
}
