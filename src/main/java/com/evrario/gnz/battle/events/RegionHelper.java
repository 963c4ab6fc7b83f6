/*
 * Builds one boss for a region and later hands it to a group. initPlatform maps US to Boss0,
 * Europe to Boss2 and Eygpt to FirstBoss. attachTo keeps the group as root, passes the boss to
 * root.a, then updates the hit boxes and shows getMinionCount minions.
 */
package com.evrario.gnz.battle.events;

import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.boss.Boss0;
import com.evrario.gnz.boss.Boss2;
import com.evrario.gnz.boss.BossBase;
import com.evrario.gnz.boss.FirstBoss;

/**
 * Creates the boss for a region and places it in the middle of the screen.
 */
public class RegionHelper  {
	
	enum Region{Eygpt, US,Europe};
	
	private BossBase platform;
	private Region region;
    private d root;
	
	public RegionHelper() {
		initPlatform();
	}
	
	public RegionHelper(Region region) {
		setRegion(region);
		initPlatform();
	}

	
	public void initPlatform() {
		if(region==Region.US){
			platform = new Boss0();
		} else if(region==Region.Europe){
			platform = new Boss2();
		} else if(region==Region.Eygpt){
			platform = new FirstBoss();
		}
	}

	private void setRegion(Region region) {
		this.region = region;
	}

	public boolean isAvailable(){
		// True once the boss reports isDead.
		return platform.isDead();
	}
	
	public void attachTo(final d group) {
		root = group;
		root.a(platform);
		platform.f(427, 240);
		platform.updateHitBoxes();
		platform.showMinions(platform.getMinionCount());
	}


}
