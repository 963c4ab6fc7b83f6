/*
 * Plays a one-off gold reward animation with the same structure as the diamond one, but with the
 * gold region. The constructor builds the sprite and label into a group on the UI root. play fills
 * in the amount, places the group at from, and runs nested handler steps: group step, sprite step,
 * then the move to `to`, ending in hide().
 */
package com.evrario.gnz.r.h.sequence;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.scheduler.TaskScheduler;

public class GoldRewardFly
{
	private d										container			= new d();

	private String									goldTextureName;
	private c										goldSprite;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel	goldGlow;

	public GoldRewardFly()
	{
		TaskScheduler.getUiRoot().a(container);
		goldTextureName = "wx_gold_1";
		goldSprite = new c(TextureRegistry.findRegion(goldTextureName));
		goldGlow = NumberSprites.whiteBigDigitFont();
		container.a(goldGlow);
		container.a(goldSprite);
		container.a(false);
	}

	public void play(final com.solbelor.glengine3d.e.a.c from, final com.solbelor.glengine3d.e.a.c to, int gold)
	{
		// The text is the amount after a leading " + ", so 25 shows " + 25"; RewardFlyDispatcher
		// only calls this with gold above zero.
		goldGlow.a(" + " + gold);
		goldSprite.d(-60.0f, 0.0f);
		goldGlow.i(1);
		goldGlow.d(goldSprite.r() / 2.0f - 60, 0.0f);
		container.a(true);
		container.d(from.a, from.b);

		com.solbelor.glengine3d.action.ActionManager.f().c(container, new int[] { 1, 5 }, new float[] { 0.5f, 2, 1 });

		container.a(new com.solbelor.glengine3d.d.a.c() {

			@Override
			public void a()
			{
				com.solbelor.glengine3d.action.ActionManager.f().b(goldSprite, new int[] { 20 },
						new float[] { from.a - 60, from.b, from.a - 60, from.b });
				goldSprite.a(new com.solbelor.glengine3d.d.a.c() {
					@Override
					public void a()
					{
						com.solbelor.glengine3d.action.ActionManager.f().b(container, new int[] { 10 },
								new float[] { from.a, from.b, to.a, to.b });

						// Sprite and label get the same pair of four-value arrays, differing only
						// in the last component, so they change together; hide() hangs off the
						// label's handler, not the sprite's.
						com.solbelor.glengine3d.action.ActionManager.f().a(goldSprite, new int[] { 9 },
								new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
						com.solbelor.glengine3d.action.ActionManager.f().a(goldGlow, new int[] { 9 },
								new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
						goldGlow.a(new com.solbelor.glengine3d.d.a.c() {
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
