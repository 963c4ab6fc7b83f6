/*
 * Plays a one-off diamond reward animation: one group holding a diamond sprite and a " + N" label,
 * attached to the UI root by the constructor and driven by play. play sets the text and offsets
 * and places the group at from. It then chains its steps through nested handlers, each step
 * starting inside the previous handler's a(), and the last handler calls hide().
 */
package com.evrario.gnz.r.h.sequence;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.scheduler.TaskScheduler;

public class DiamondRewardFly
{
	private d										container			= new d();

	private String									diamondTextureName;
	private c										diamondSprite;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel	diamondGlow;

    public DiamondRewardFly()
	{
		TaskScheduler.getUiRoot().a(container);

		diamondTextureName = "wx_diamond_1";
		diamondSprite = new c(TextureRegistry.findRegion(diamondTextureName));
		diamondGlow = NumberSprites.whiteBigDigitFont();
		container.a(diamondGlow);
		container.a(diamondSprite);
		container.a(false);
	}

	public void play(final com.solbelor.glengine3d.e.a.c from, final com.solbelor.glengine3d.e.a.c to, int diamond)
	{
		diamondGlow.a(" + " + diamond);
		diamondSprite.d(-60.0f, 0.0f);
		diamondGlow.i(1);
		// The label starts at half of the sprite's r() value minus 60, while the sprite sits at
		// -60; if r() returned 40, the label x would be -40, 20 to the right of the sprite.
		diamondGlow.d(diamondSprite.r() / 2.0f - 60, 0.0f);
		container.a(true);
		container.d(from.a, from.b);


		com.solbelor.glengine3d.action.ActionManager.f().c(container, new int[] { 1, 5 }, new float[] { 0.5f, 2, 1 });

		container.a(new com.solbelor.glengine3d.d.a.c() {

			@Override
			public void a()
			{

				// Start and end pairs are equal, so this step holds the sprite at from.a - 60
				// rather than moving it; the real travel to `to` is the container step in the next
				// handler.
				com.solbelor.glengine3d.action.ActionManager.f().b(diamondSprite, new int[] { 20 },
						new float[] { from.a - 60, from.b, from.a - 60, from.b });
				diamondSprite.a(new com.solbelor.glengine3d.d.a.c() {
					@Override
					public void a()
					{
						com.solbelor.glengine3d.action.ActionManager.f().b(container, new int[] { 10 },
								new float[] { from.a, from.b, to.a, to.b });

						com.solbelor.glengine3d.action.ActionManager.f().a(diamondSprite, new int[] { 9 },
								new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
						com.solbelor.glengine3d.action.ActionManager.f().a(diamondGlow, new int[] { 9 },
								new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
						diamondGlow.a(new com.solbelor.glengine3d.d.a.c() {
							@Override
							public void a()
							{
								hide();
							}
						});
					}
				});

			}
		});

	}

	private void hide()
	{
		container.a(false);
		container.j();
	}
}
