/*
 * Runs a boss wall sprite that owns a HitArea collider. activate passes true to a(...) and
 * STATE_IDLE to b(...), then registers the collider with CollisionManager. Each updateCollider
 * call copies t(), v(), r() and s() into the collider and then tests y() against 100. Below 100,
 * the wall reports hurtDamage through BattleEvents.hitWall and starts its attack. Starting the
 * attack hands attackId and the wall to WeaponManager, removes the collider again and installs
 * onAttackFinished as a callback.
 */
package com.evrario.gnz.boss;

import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.r.collision.HitArea;
import com.evrario.gnz.weapon.WeaponManager;

public class BossWall extends com.solbelor.glengine3d.d.j.a.b.a_2
{
	/**
	 * Passed to b(...) by activate and startAttack, and compared with T() in onAttackFinished.
	 */
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_IDLE = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);
	public static final com.solbelor.glengine3d.d.j.a.b.a.a_2 STATE_ATTACK = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2);
	
	/**
	 * The default 10 is always replaced by the constructor's int argument, widened to float.
	 */
	private float hurtDamage = 10;
	private int attackId;
	
	// collider
	
	private HitArea collider;
	
	public BossWall(com.solbelor.glengine3d.d.j.a.b.a.c[] cells, int hurtDamage, int attack)
	{
		super(cells);
		this.i(2);
		this.a(false);
		this.hurtDamage = hurtDamage;
		this.attackId = attack;
		
		// Starts with four zeros until updateCollider fills it, and joins CollisionManager only in
		// activate.
		collider = new HitArea(0, 0, 0, 0);
		collider.a(this);
		collider.a(11);
	}
	
	public void updateCollider()
	{
		collider.a(t(), v(), r(), s());
		
		if (this.checkHurt())
		{
			this.startAttack();
		}
	}
	
	public void onAttackFinished()
	{
		// == compares identity, so only the STATE_ATTACK instance passed to b in startAttack
		// matches.
		if (T() == STATE_ATTACK && U())
		{
			this.a(false);
		}
	}
	
	public void startAttack()
	{
		WeaponManager.addToWeaponSlot(attackId, this);
		// Removing the collider here means it stays out of CollisionManager until activate adds it
		// back.
		deactivate();
		b(STATE_ATTACK);
		this.a(new com.solbelor.glengine3d.d.d.b()
		{
			
			@Override
			public void a()
			{
				onAttackFinished();
			}
			
		});
	}
	
	private boolean checkHurt()
	{
		boolean hasHurt = false;
		
		if (y() < 100)
		{
			com.solbelor.glengine3d.b.a_2.b("Boss Wall Hurt" + hurtDamage);
			startAttack();
			BattleEvents.hitWall(hurtDamage);
			hasHurt = true;
		}
		
		return hasHurt;
	}
	
	public void activate()
	{
		this.a(true);
		b(STATE_IDLE);
		
		CollisionManager.getInstance().addObject(collider);
	}
	
	public void deactivate()
	{
		
		CollisionManager.getInstance().removeObject(collider);
	}
	
}
