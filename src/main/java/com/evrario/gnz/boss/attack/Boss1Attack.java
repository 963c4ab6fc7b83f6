/*
 * Plays a boss attack from three child sprites, mainEffect, lightEffect and effect2, each passed
 * a(false) when built. startAttack, or launch, which only calls it, passes true to mainEffect and
 * starts a 25-call count in the callback given to a(...). The listener on mainEffect's frame
 * passes true to lightEffect and effect2 and false to mainEffect. There is no stop method, so only
 * the count ends an attack: at 25 all three get false and onFinish runs if it is not null.
 */
package com.evrario.gnz.boss.attack;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.e.a_2;
import com.evrario.gnz.numbers.NumberSprites;

public class Boss1Attack extends b_2
{
	private com.solbelor.glengine3d.d.j.a.b.a_2 mainEffect;
	private com.solbelor.glengine3d.d.j.a.b.c lightEffect;
	private com.solbelor.glengine3d.d.j.a.b.a_2 effect2;
	
	private int frameCount;
	private boolean active = false;
	private Runnable onFinish;
	
	public Boss1Attack(Runnable onCannonFinished)
	{
		initLight();
		initEffect2();
		initMainEffect();
		
		active = false;
		
		this.a(new com.solbelor.glengine3d.d.d.b()
		{
			
			@Override
			public void a()
			{
				if (active)
				{
					// frameCount is tested before it is raised, so the values 4, 6, … 24 pass and
					// one run calls spawnSmoke 11 times, at x() plus a_2.a(-30, 30) and 80 plus
					// a_2.a(0, 20).
					if (frameCount > 3 && frameCount % 2 == 0)
					{
						com.evrario.gnz.effect.AttackSmokeManager
								.spawnSmoke(
										1, x() + a_2.a(-30, 30),
										80 + a_2.a(0, 20));
					}
					frameCount++;
					// The 25th call while active ends the attack; active goes false first, so
					// later calls do nothing until startAttack.
					if (frameCount == 25)
					{
						active = false;
						
						effect2.a(false);
						lightEffect.a(false);
						mainEffect.a(false);
						if (onFinish != null)
						{
							onFinish.run();
						}
						
					}
					
				}
			}
		});
		// Set after the callback is registered; the callback reads the field when it runs, so it
		// sees this value.
		this.onFinish = onCannonFinished;
		
	}
	
	private void initLight()
	{
		lightEffect = new com.solbelor.glengine3d.d.j.a.b.c(
				com.evrario.gnz.resource.loading.TextureRegistry.findRegion("boss1_attack_light"));
		this.a(lightEffect);
		lightEffect.d(0, -200);
		lightEffect.a(false);
	}
	
	private void initMainEffect()
	{
		com.solbelor.glengine3d.d.j.a.b.a.c frame = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 4, "boss1_main_attack_effect"),
				new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
		mainEffect = new com.solbelor.glengine3d.d.j.a.b.a_2(
				new com.solbelor.glengine3d.d.j.a.b.a.c[] { frame });
		
		frame.a(new com.solbelor.glengine3d.d.j.a.b.a.d()
		{
			
			@Override
			public void a()
			{
				// Enable lightEffect
				lightEffect.a(true);
				effect2.a(true);
				mainEffect.a(false);
			}
		});
		
		mainEffect.i(2);
		this.a(mainEffect);
		mainEffect.a(false);
		
	}
	
	private void initEffect2()
	{
		com.solbelor.glengine3d.d.j.a.b.a.c frame = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 3, "boss1_main_attack_eff2"),
				new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
		effect2 = new com.solbelor.glengine3d.d.j.a.b.a_2(
				new com.solbelor.glengine3d.d.j.a.b.a.c[] { frame });
		effect2.i(2);
		this.a(effect2);
		effect2.a(false);
	}
	
	public void launch()
	{
		startAttack();
	}

	public void startAttack()
	{
		mainEffect.a(true);
		// Resetting frameCount means a call during a running attack restarts the 25-call count.
		frameCount = 0;
		active = true;
	}
	
}
