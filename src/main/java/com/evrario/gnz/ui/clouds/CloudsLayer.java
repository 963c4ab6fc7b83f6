/*
 * A layer holding cloudCount cloud sprites, all built from the "clouds" region in the constructor
 * and kept in a list. start() sets running and places each cloud near the layer's f() position
 * with a random vertical offset. moveClouds() schedules each cloud to move 240 units away in y and
 * then call a(false) on it.
 */
package com.evrario.gnz.ui.clouds;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.resource.loading.TextureRegistry;

import java.util.ArrayList;

public class CloudsLayer extends d
{
	private int		screenWidth		= 427;
	private int		centerY			= 240;
	private int		cloudCount		= 2;
	private int		moveDuration	= 500;

	private ArrayList<c>	clouds			= new ArrayList<c>();
	private boolean			running			= false;

	public CloudsLayer()
	{
		initClouds();
	}

	private void initClouds()
	{
		clouds.clear();
		for (int i = 0; i < cloudCount; i++)
		{
			final c cloud = new c(TextureRegistry.findRegion("clouds"));
			a(cloud);
			clouds.add(cloud);
			cloud.b(4.0f);
			a(new com.solbelor.glengine3d.d.d.a.a_2() {

				@Override
				public void a(float xO, float yO)
				{

				}
			});
		}
	}

	public void start()
	{
		running = true;
		a(true);
		for (int i = 0; i < clouds.size(); i++)
		{
			final c cloud = clouds.get(i);
			// Even indexes get an offset in [5, 15) and odd ones the same range negated, so
			// neighbouring clouds sit on opposite sides; Math.random() makes the offsets differ on
			// each call.
			float startY = i % 2 == 0 ? (5 + (float) (Math.random() * 10)) : -(5 + (float) (Math.random() * 10));
			int moveX = (i - 1) * 145;
			// With this override, only index 0 keeps the formula's value: index 0 gets -145, and
			// every later index gets 80.
			if (i > 0)
			{
				moveX = 80;
			}
			cloud.f(moveX + f().x(), startY + f().y());
			cloud.a(true);
		}
	}

	// Slides each cloud vertically away from the centre line, then hides it.
	public void moveClouds()
	{
		// The list splits into halves whose Task first arguments are i*150 and (i - half)*100,
		// both starting at 0; with two clouds each gets 0, and an odd count puts the extra cloud
		// in the second half.
		for (int i = 0; i < clouds.size() / 2; i++)
		{
			final c cloud = clouds.get(i);

			cloud.a(new b_2.Task(i * 150, new Runnable() {

				@Override
				public void run()
				{
					// y is read when the Runnable runs: a cloud at 250 heads to 490, one at 100
					// heads to -140, and one at exactly 240 goes down to 0.
					if (cloud.y() > centerY)
					{
						com.solbelor.glengine3d.action.ActionManager.f().a(cloud, new int[] { moveDuration },
								new float[] { cloud.x(), cloud.y(), cloud.x(), cloud.y() + centerY });
					}
					else
					{
						com.solbelor.glengine3d.action.ActionManager.f().a(cloud, new int[] { moveDuration },
								new float[] { cloud.x(), cloud.y(), cloud.x(), cloud.y() - centerY });
					}
					cloud.a(new com.solbelor.glengine3d.d.a.c() {

						@Override
						public void a()
						{
							cloud.a(false);
						}
					});
				}
			}));
		}
		for (int i = clouds.size() / 2; i < clouds.size(); i++)
		{
			final c cloud = clouds.get(i);
			cloud.a(new b_2.Task((i - clouds.size() / 2) * 100, new Runnable() {

				@Override
				public void run()
				{
					if (cloud.y() > centerY)
					{
						com.solbelor.glengine3d.action.ActionManager.f().a(cloud, new int[] { moveDuration },
								new float[] { cloud.x(), cloud.y(), cloud.x(), cloud.y() + centerY });
					}
					else
					{
						com.solbelor.glengine3d.action.ActionManager.f().a(cloud, new int[] { moveDuration },
								new float[] { cloud.x(), cloud.y(), cloud.x(), cloud.y() - centerY });
					}
					cloud.a(new com.solbelor.glengine3d.d.a.c() {

						@Override
						public void a()
						{
							cloud.a(false);
						}
					});
				}
			}));
		}
		running = false;
	}

	public boolean isRunning()
	{
		return running;
	}
}
