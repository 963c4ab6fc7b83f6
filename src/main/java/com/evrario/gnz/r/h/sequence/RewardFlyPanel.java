/*
 * Plays a gold and then a diamond reward animation along the same path, using two separate groups
 * that the constructor attaches to the UI root. play prepares both labels and offsets at once, but
 * only the gold group's steps start right away. The diamond steps are nested inside the handler
 * given to goldGlow, so they begin only after the gold chain reaches its end and hideGoldPanel()
 * has run. Each chain follows the order of the single-reward classes: group step, sprite step,
 * move from `from` to `to`, then label handler.
 */
package com.evrario.gnz.r.h.sequence;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.scheduler.TaskScheduler;

public class RewardFlyPanel
{
	private d										container			= new d();

	private String									goldTextureName;
	private c										goldSprite;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel	goldGlow;

	/**
	 * Second group, kept apart from container so the diamond sprite and label can run their own
	 * sequence after the gold group is done.
	 */
	private d										diamondContainer;

	private String									diamondTextureName;
	private c										diamondSprite;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel	diamondGlow;

	public RewardFlyPanel()
	{
		TaskScheduler.getUiRoot().a(container);
		goldTextureName = "wx_gold_1";
		goldSprite = new c(TextureRegistry.findRegion(goldTextureName));
		goldGlow = NumberSprites.whiteBigDigitFont();
		container.a(goldGlow);
		container.a(goldSprite);
		container.a(false);

		diamondContainer = new d();
		TaskScheduler.getUiRoot().a(diamondContainer);
		diamondTextureName = "wx_diamond_1";
		diamondSprite = new c(TextureRegistry.findRegion(diamondTextureName));
		diamondGlow = NumberSprites.whiteBigDigitFont();
		diamondContainer.a(diamondGlow);
		diamondContainer.a(diamondSprite);
		diamondContainer.a(false);
	}

	public void play(final com.solbelor.glengine3d.e.a.c from, final com.solbelor.glengine3d.e.a.c to, int gold, int diamond)
	{
		goldGlow.a(" + " + gold);
		goldSprite.d(-60.0f, 0.0f);
		goldGlow.i(1);
		// Both labels use the same rule, x = half the sprite's r() minus 60; with r() at 60, the
		// label sits at -30 beside a sprite at -60.
		goldGlow.d(goldSprite.r() / 2.0f - 60, 0.0f);
		container.a(true);
		container.d(from.a, from.b);

		diamondGlow.a(" + " + diamond);
		diamondSprite.d(-60.0f, 0.0f);
		diamondGlow.i(1);
		diamondGlow.d(diamondSprite.r() / 2.0f - 60, 0.0f);
		// Unlike the gold group, no a(true) call happens here; that call waits in the gold label's
		// handler, just before the diamond group's first step.
		diamondContainer.d(from.a, from.b);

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

						com.solbelor.glengine3d.action.ActionManager.f().a(goldSprite, new int[] { 9 },
								new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
						com.solbelor.glengine3d.action.ActionManager.f().a(goldGlow, new int[] { 9 },
								new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
						goldGlow.a(new com.solbelor.glengine3d.d.a.c() {
							@Override
							public void a()
							{
								// The gold group is finished off first, then the diamond group
								// gets the a(true) call and the same first step the gold group got
								// at the top of play.
								hideGoldPanel();
								diamondContainer.a(true);
								com.solbelor.glengine3d.action.ActionManager.f().c(diamondContainer, new int[] { 1, 5 },
										new float[] { 0.5f, 2, 1 });
								diamondContainer.a(new com.solbelor.glengine3d.d.a.c() {
									@Override
									public void a()
									{
										com.solbelor.glengine3d.action.ActionManager.f().b(diamondSprite, new int[] { 20 },
												new float[] { from.a - 60, from.b, from.a - 60, from.b });
										diamondSprite.a(new com.solbelor.glengine3d.d.a.c() {
											@Override
											public void a()
											{
												// The diamond group moves between the same from and
												// to points as the gold one, so the two rewards
												// travel the same path one after the other.
												com.solbelor.glengine3d.action.ActionManager.f().b(diamondContainer, new int[] { 10 },
														new float[] { from.a, from.b, to.a, to.b });

												com.solbelor.glengine3d.action.ActionManager.f().a(diamondSprite, new int[] { 9 },
														new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
												com.solbelor.glengine3d.action.ActionManager.f().a(diamondGlow, new int[] { 9 },
														new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
												diamondGlow.a(new com.solbelor.glengine3d.d.a.c() {
													@Override
													public void a()
													{
														hideDiamondPanel();
													}
												});
											}
										});
									}
								});
							}
						});
					}
				});

			}
		});

	}

	private void hideGoldPanel()
	{
		container.a(false);
		container.j();
	}

	private void hideDiamondPanel()
	{
		diamondContainer.a(false);
		diamondContainer.j();
	}
}
