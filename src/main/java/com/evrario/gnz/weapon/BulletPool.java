/*
 * Holds a pool of Weapon bullets: init creates 15 inactive ones attached to the given d and
 * registers a callback whose a() runs update, which calls updateBullet on each entry from last to
 * first while locking bullets.
 */
package com.evrario.gnz.weapon;

import com.solbelor.glengine3d.d.j.a.d;

import java.util.ArrayList;

public class BulletPool
{
	public com.solbelor.glengine3d.g.b<Weapon> bullets;

	public void init(d parentScene)
	{
		bullets = new com.solbelor.glengine3d.g.b<Weapon>();
		fillPool(parentScene, bullets);

		parentScene.a(new com.solbelor.glengine3d.d.d.b()
		{
			@Override
			public void a()
			{
				update();
			}
		});
	}

	// add sprites into scene
	private void fillPool(d parentScene, com.solbelor.glengine3d.g.b<Weapon> pool)
	{
		for (int i = 0; i < 15; i++)
		{
			Weapon bullet = BulletFactory.createWeapon();
			bullet.setActive(false);
			bullet.addToScene(parentScene);
			pool.a(bullet);
		}
	}

	public void update()
	{
		synchronized (bullets)
		{
			ArrayList<Weapon> list = bullets.c();
			for (int i = list.size() - 1; i >= 0; i--)
			{
				list.get(i).updateBullet();
			}
		}
	}

	public void release()
	{
		// After this bullets is null, so update must no longer be invoked.
		bullets.d();
		bullets = null;
	}

}
