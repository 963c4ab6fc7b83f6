/*
 * Plays a single-sprite boss attack. startAttack passes true to effect and zeroes frameCount, and
 * the callback given to a(...) counts calls only while effect.c() holds. Smoke spawns on the even
 * counts 4 to 24, and at 25 effect gets false and the action passed to the constructor runs if it
 * is not null.
 */
package com.evrario.gnz.boss.attack;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.e.a_2;
import com.evrario.gnz.numbers.NumberSprites;

public class Boss2Attack  extends b_2
{
	private com.solbelor.glengine3d.d.j.a.b.a_2 effect;
	private int frameCount;
	private Runnable onFinish;
	
	public Boss2Attack(Runnable action)
	{
		
		com.solbelor.glengine3d.d.j.a.b.a.c frame = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 2, "boss2_main_attack_light"), new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
		effect = new com.solbelor.glengine3d.d.j.a.b.a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[]{frame});
		effect.i(2);
		this.a(effect);
		
		this.a(new com.solbelor.glengine3d.d.d.b()
		{
			
			@Override
			public void a()
			{
				// There is no separate active flag; effect.c() alone gates the count, and only
				// startAttack resets frameCount.
				if (effect.c())
				{
					if (frameCount > 3 && frameCount % 2 == 0)
					{
						com.evrario.gnz.effect.AttackSmokeManager.spawnSmoke(1, 
								x() + a_2.a(-30, 30), 80 + a_2.a(0, 20));
					}
					frameCount++;
					if (frameCount == 25)
					{
						effect.a(false);
						if (onFinish != null)
						{
							onFinish.run();
						}
					}
				}
			}
			
		});
		
		// Assigned after the callback is registered; the callback reads the field when it runs.
		this.onFinish = action;
		
	}
	
	public void startAttack()
	{
		effect.a(true);
		frameCount = 0;
	}
	
	public void stopAttack()
	{
		effect.a(false);
	}
	
}
