/*
 * Keeps one b<BattleProp> per BonusType as a pool, plus one container node that every obtained
 * prop flies inside. The "battleDropProp" event obtains a prop for a Bonus and places it at the
 * given point. "battleFreeBonusProp" returns a prop to the pool of its own type. register and
 * unregister use the same listener instances, so removal matches what was added.
 */
package com.evrario.gnz.game.scene.battle.prop;

import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.e.a.c;
import com.solbelor.glengine3d.g.b;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.EventBus.Listener;
import com.evrario.gnz.r.bonus.Bonus;
import com.evrario.gnz.r.bonus.Bonus.BonusType;

import java.util.HashMap;

public class PropManager {

	private HashMap<BonusType, b<BattleProp>> poolsByType;
	private ReturnPropListener freeBonusListener = new ReturnPropListener();
	private DropSpawnListener dropSpawnListener = new DropSpawnListener();
	
	private d container = new d();
	
	public PropManager(){
		poolsByType = new HashMap<Bonus.BonusType, 
				b<BattleProp>>();
		// one pool per bonus type
		for(int i=0; i< BonusType.values().length; i++){
			poolsByType.put(BonusType.values()[i], new b<BattleProp>());
		}
	}
	public void addTo(d c){
		c.a(container);
	}
	public BattleProp obtain(Bonus bonus){
		b<BattleProp> pool = poolsByType.get( bonus.getType() );
		// When pool.a() holds, a fresh BattleProp is handed to the pool before b() takes one out.
		if(pool.a()){
			pool.a(new BattleProp(bonus));
		}
		BattleProp prop = pool.b();
		
		// playFly attaches the prop to container, so addTo should already have placed container
		// under the caller's node.
		prop.playFly(container);
		
		return prop;
	}
	public void recycle(BattleProp prop){
		Bonus config = prop.getConfig();
		// Keyed by the prop's own config type, so a prop only goes back to its own type's pool.
		poolsByType.get(config.getType()).b(prop);
	}
	
	
	public void register(){
		EventBus.getInstance().addListener("battleFreeBonusProp" , freeBonusListener);
		EventBus.getInstance().addListener("battleDropProp" , dropSpawnListener);
	}
	public void unregister(){
		EventBus.getInstance().removeListener("battleFreeBonusProp" , freeBonusListener);
		EventBus.getInstance().removeListener("battleDropProp" , dropSpawnListener);
	}
	
	// LISTENERS
	public class ReturnPropListener implements Listener{
		@Override
		public void onEvent(Object... event) {
			BattleProp prop = (BattleProp) event[0];
			recycle(prop);
		}
	}
	
	public class DropSpawnListener implements Listener{
		@Override
		public void onEvent(Object... event) {
			Bonus bonus = (Bonus) event[0];
			// event[0] is the Bonus, and event[1] is a c whose a and b fields are used as x and y.
			// The position is set after obtain has already called playFly, whose move starts after
			// a 200 Task.
			c point = (c) event[1];
			BattleProp prop = obtain(bonus);
			prop.setPosition(point.a, point.b);
		}
	}
	
	
}
