/*
 * Builds and runs the end-of-battle settlement panel: a BattleEndWindow holding a reward group
 * (cost, gained, experience and drop numbers) and a horizontal reward item list, all filled from
 * BattleEvents.getController(). setOutcome is the entry point. A loss shows the window and then
 * the lose title and tips. A win first saves level progress and score, then, once the window's
 * show finishes, plays the win animation, fills the stats and reward items and may notify the
 * Callback. The constructor's call order is required: content must exist before buildLayout
 * attaches rewardGroup to it, and rewardGroup must exist before initRewardList attaches the list.
 */
package com.evrario.gnz.battle.settlement;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b_2;






import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.ui.TipText;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.settlement.BattleEndWindow.BattleEndListener;
import com.evrario.gnz.battle.settlement.BattleEndWindow.BattleResult;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class BattleEndPanel2 extends b_2
{
	public interface Callback
	{
		void onDone();
	}

	private BattleEndWindow content;
	private BattleResult outcome;
	private b_2 rewardGroup;
	private com.solbelor.glengine3d.d.j.a.b.c goldIcon;
	private BitmapFontLabel goldText;
	private com.solbelor.glengine3d.d.j.a.b.c goldGainIcon;
	private BitmapFontLabel gainText;
	private BitmapFontLabel expText;
	private BitmapFontLabel dropText;
	private ScrollPanel rewardList;
	private Callback callback;
	/**
	 * Alias of this, used by the anonymous listeners in playWinAnimation and refreshStats to
	 * target the panel itself.
	 */
	private b_2 self;

	public BattleEndPanel2()
	{
		self = this;
		initRoot();
		buildLayout();
		initRewardList();
	}

	/**
	 * Lays out the reward group inside content: the info and award title images on the left, then
	 * two rows of icons with digit labels. Each number label is a child of its icon, so its
	 * position is relative to that icon and moves with it.
	 */
	private void buildLayout()
	{
		rewardGroup = new com.solbelor.glengine3d.d.j.a.d();
		content.addChild(rewardGroup);
		rewardGroup.setPosition(0, 30);
		com.solbelor.glengine3d.d.j.a.b.c iconInfo = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_battelend_fightinfo"));
		rewardGroup.addChild(iconInfo);
		iconInfo.setPosition(-180, 10);

		com.solbelor.glengine3d.d.j.a.b.c awardTitle = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_battelend_award_title"));
		rewardGroup.addChild(awardTitle);
		awardTitle.setPosition(-180, -45);

		com.solbelor.glengine3d.d.j.a.b.c costIcon = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_battelend_costicon"));
		rewardGroup.addChild(costIcon);
		costIcon.setPosition(-75, -20);

		goldIcon = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_battelend_goldicon"));
		rewardGroup.addChild(goldIcon);

		// Cost gold figure, placed 20 to the right of its icon, which sits at (-30, -20).
		goldText = NumberSprites.battleDigitFont();
		goldIcon.addChild(goldText);

		goldIcon.setPosition(-30, -20);
		goldText.setPosition(20, 0);

		com.solbelor.glengine3d.d.j.a.b.c getIcon = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_battelend_geticon"));
		rewardGroup.addChild(getIcon);
		getIcon.setPosition(80, -20);

		goldGainIcon =
				new com.solbelor.glengine3d.d.j.a.b.c(
						TextureRegistry.findRegion("wx_battelend_goldicon"));
		rewardGroup.addChild(goldGainIcon);

		gainText = NumberSprites.battleDigitFont();
		goldGainIcon.addChild(gainText);
		goldGainIcon.setPosition(125, -20);
		gainText.setPosition(20, 0);

		com.solbelor.glengine3d.d.j.a.b.c expIcon =
				new com.solbelor.glengine3d.d.j.a.b.c(
						TextureRegistry.findRegion("wx_battelend_expicon"));
		rewardGroup.addChild(expIcon);
		expIcon.setPosition(-75, -75);

		// Separator image drawn between the experience icon at x=-75 and the experience number at
		// expIcon's x plus 45, that is x=-30.
		com.solbelor.glengine3d.d.j.a.b.c signR = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_battelend_maohao"));
		rewardGroup.addChild(signR);
		signR.setPosition(-45, -75);
		expText = NumberSprites.battleDigitFont();
		expIcon.addChild(expText);
		expText.setPosition(45, 0);

		com.solbelor.glengine3d.d.j.a.b.c dropIcon =
				new com.solbelor.glengine3d.d.j.a.b.c(
						TextureRegistry.findRegion("wx_battelend_goldicon"));
		rewardGroup.addChild(dropIcon);
		dropIcon.setPosition(80, -75);

		dropText = NumberSprites.battleDigitFont();
		dropIcon.addChild(dropText);
		dropText.setPosition(25, 0);

		// Stays hidden until refreshStats runs after a won battle, so a loss never shows the
		// numbers or the item list.
		rewardGroup.setVisible(false);
		rewardGroup.setAlpha(1);
	}

	private void initRoot()
	{
		content = new BattleEndWindow();
		addChild(content);
	}

	/**
	 * Reveals the reward group and writes the four controller values as plain text. It then runs
	 * scale actions on the group and on the whole panel, each with its own sound, and rebuilds the
	 * item row last.
	 */
	private void refreshStats()
	{
		AssetLoader.rewardSound.play();
		rewardGroup.setVisible(true);
		int allGainGoldNumber = BattleEvents.getController().getGainGold();
		goldText.setText("" + BattleEvents.getController().getCostGold());
		gainText.setText("" + allGainGoldNumber);
		dropText.setText("" + BattleEvents.getController().getDropGold());
		expText.setText("" + BattleEvents.getController().getExp());

		// show battleEndPanel stats
		ActionManager.getInstance().scaleTo(rewardGroup, new int[] { 4, 2 },
				new float[] { 0.3f, 1.2f, 1.0f });
		AssetLoader.popupSound.play();
		ActionManager.getInstance().scaleTo(self, new int[] { 1, 1 },
				new float[] { 1, 0.9f, 1 });

		refreshRewardList();
	}

	/**
	 * Horizontal 390x70 list placed under the number rows. Because it is a child of rewardGroup,
	 * it is hidden whenever the group is.
	 */
	private void initRewardList()
	{
		rewardList = new ScrollPanel();
		rewardList.setSize(390, 70);
		rewardList.setVertical(false);
		rewardList.setInteractive(true);
		rewardList.setTouchable(true);
		rewardGroup.addChild(rewardList);
		rewardList.setPosition(0, -125);
	}

	/**
	 * Only Win and Lose are handled, each with the popup sound followed by its own title sequence.
	 * Any other outcome, or none, plays nothing.
	 */
	private void showOutcome()
	{
		if (outcome == BattleResult.Win)
		{
			AssetLoader.popupSound.play();
			playWinAnimation();
		}

		if (outcome == BattleResult.Lose)
		{
			AssetLoader.popupSound.play();
			playLoseAnimation();
		}
	}

	/**
	 * Clears the list and rebuilds it from two parallel controller lists, where index i of the ids
	 * matches index i of the counts. Items sit 80 apart starting at -75: i=0 at -75, i=1 at 5, i=2
	 * at 85. A count label is attached only when BattleEvents.coinCount is 1, and only then must
	 * the count list be as long as the id list.
	 */
	public void refreshRewardList()
	{
		rewardList.clear();
		ArrayList<Integer> itemList = BattleEvents.getController().getRewardItemIds();
		ArrayList<Integer> itemcountList =
				BattleEvents.getController().getRewardItemCounts();
		int count = itemList.size();
		for (int i = 0; i < count; i++)
		{
			int weaponId = itemList.get(i);
			WeaponGridItem grid = new WeaponGridItem(weaponId);
			TextLabel countL =
					new TextLabel(TextCache.getInstance().getTexture(
							"TestFont"));
			if (BattleEvents.coinCount == 1)
			{
				int itemCount = itemcountList.get(i);
				countL.setText(itemCount + "");
				grid.setCountLabel(countL);
				countL.setPosition(15, -25);

			}
			rewardList.addChild(grid);
			grid.setPosition(i * 80 - 75, 0);
		}

	}

	/**
	 * Chains several steps. The title slides in, then the panel scales, then the screen shakes and
	 * the frame animation replaces the title, and a delayed task then reveals end_an just below
	 * the title. When win_an finishes, the title reappears fading in from alpha 0.3 to 1 while the
	 * frame animation fades out.
	 */
	private void playWinAnimation()
	{
		com.solbelor.glengine3d.b.a_2.info("Win:");

		com.solbelor.glengine3d.d.j.a.b.c winTitle =
				new com.solbelor.glengine3d.d.j.a.b.c(
						TextureRegistry.findRegion("wx_battelend_win_title"));

		com.solbelor.glengine3d.d.j.a.b.a.c win_an =
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.loadFrameSprites(0, 11,
						"wx_end_ani_1"), new com.solbelor.glengine3d.d.j.a.b.a.a_2(0, 3));

		final com.solbelor.glengine3d.d.j.a.b.a_2 winTitleAnimation =
				new com.solbelor.glengine3d.d.j.a.b.a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { win_an }
				);

		final com.solbelor.glengine3d.d.j.a.b.a_2 end_an =
				NumberSprites.createFrameAnimation(0, 14, "wx_end_ani_2");

		addChild(end_an);
		end_an.setVisible(false);
		end_an.setPlayMode(2);
		end_an.setFrameDuration(3.2f);
		addChild(winTitle);
		winTitle.setPosition(0, 265);
		winTitle.setScale(0.8f);
		winTitle.setBlend(GL10.GL_ONE, GL10.GL_DST_ALPHA);
		AnimationUtils2.moveEaseBackIn(winTitle, 0.2f, 0, -150);
		winTitle.setActionListener(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void onDone()
			{
				ActionManager.getInstance().scaleTo(self, new int[] { 1, 1 },
						new float[] { 1, 0.9f, 1 });
				// Registered right after starting the panel's scale, so the shake and title swap
				// follow that scale's completion.
				self.setActionListener(new com.solbelor.glengine3d.d.a.c()
				{
					@Override
					public void onDone()
					{
						BattleEvents.shockScreen();
						self.addChild(winTitleAnimation);
						winTitleAnimation.setPlayMode(2);
						winTitleAnimation.setFrameDuration(1.6f);
						// Offsets the frame animation by (-3, -14) from the title so the two line
						// up when the title is hidden.
						winTitleAnimation.moveTo(winTitle.getX() - 3,
								winTitle.getY() - 14);
						winTitle.setVisible(false);

						self.addAction(new b_2.Task(300,
								new Runnable()
								{
									@Override
									public void run()
									{
										end_an.setVisible(true);
										end_an.moveTo(winTitle.getX(),
												winTitle.getY() - 10);
									}
								}));
					}
				});
			}
		});

		win_an.setListener(new com.solbelor.glengine3d.d.j.a.b.a.d()
		{
			@Override
			public void onFinish()
			{
				winTitle.setVisible(true);
				ActionManager.getInstance().colorTo(winTitle,
						new int[] { 4 },
						new float[][] { { 1, 1, 1, 0.3f },
								{ 1, 1, 1, 1 } });
				ActionManager.getInstance().colorTo(winTitleAnimation,
						new int[] { 4 },
						new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
				// Clearing the listener makes this fade sequence run only once, even if the frame
				// animation plays again.
				win_an.setListener(null);
			}
		});
		// Switches the title from GL_ONE/GL_DST_ALPHA blending to ordinary
		// GL_ONE/GL_ONE_MINUS_SRC_ALPHA blending once more than 150 ms have passed since the
		// updater was created.
		winTitle.addUpdater(new b()
		{
			protected long lastTime = System.currentTimeMillis();

			@Override
			public void onUpdate()
			{
				long curTime = System.currentTimeMillis();
				if (curTime > lastTime + 150)
				{
					winTitle.setBlend(GL10.GL_ONE,
							GL10.GL_ONE_MINUS_SRC_ALPHA);
					lastTime = curTime + 150 + 1410064258;
				}
			}
		});

	}

	/**
	 * The lose title is added to content at y=225, slides in and shakes the screen when it
	 * arrives. Three wrapped tip lines (width 400) from TipText.skillTips[0..2] are stacked 35
	 * apart at y=-75, -110 and -145, so skillTips needs at least three entries. The lose tip image
	 * is added last, at the centre.
	 */
	private void playLoseAnimation()
	{
		final com.solbelor.glengine3d.d.j.a.b.c lose_title =
				new com.solbelor.glengine3d.d.j.a.b.c(
						TextureRegistry.findRegion("wx_battelend_lose_title"));
		content.addChild(lose_title);
		lose_title.setPosition(0, 225);
		lose_title.setAlpha(0.8f);

		AnimationUtils2.moveEaseBackIn(lose_title, 0.22f, 0, -100);

		lose_title.setActionListener(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void onDone()
			{
				BattleEvents.shockScreen();
			}
		});

		TextLabel one =
				new TextLabel(
						TextCache.getInstance().getTexture("TestFont"));

		one.setAlpha(1f);
		one.setWrappedText("" + TipText.skillTips[0], 400);
		content.addChild(one);
		one.setPosition(-150, -75);
		one.setAlignment(TextLabel.Alignment.Left);
		TextLabel two =
				new TextLabel(
						TextCache.getInstance().getTexture("TestFont"));
		two.setAlpha(1f);
		two.setWrappedText("" + TipText.skillTips[1], 400);
		content.addChild(two);
		two.setPosition(-150, -110);
		two.setAlignment(TextLabel.Alignment.Left);

		TextLabel three =
				new TextLabel(
						TextCache.getInstance().getTexture("TestFont"));

		three.setAlpha(1f);
		three.setWrappedText("" + TipText.skillTips[2], 400);
		content.addChild(three);
		three.setPosition(-150, -145);
		three.setAlignment(TextLabel.Alignment.Left);

		com.solbelor.glengine3d.d.j.a.b.c tip =
				new com.solbelor.glengine3d.d.j.a.b.c(
						TextureRegistry.findRegion("wx_battelend_losetip"));
		content.addChild(tip);
		tip.setPosition(0, 0);
		tip.setAlpha(1f);
	}

	/**
	 * The win flag decides whether the reward list accepts touches and, later, whether it scrolls.
	 * A loss only shows the window and the lose sequence. It saves nothing and never calls the
	 * callback.
	 */
	public void setOutcome(BattleResult outcome)
	{
		setVisible(true);
		this.outcome = outcome;
		final boolean win = outcome == BattleResult.Win;
		rewardList.setInteractive(win);

		if (!win)
		{

			content.show(win, new com.solbelor.glengine3d.d.a.c()
			{
				@Override
				public void onDone()
				{
					showOutcome();
				}
			});

		} else
		{
			runAction(new Runnable()
			{
				@Override
				public void run()
				{

					// Progress and score are saved before content.show starts, so they are stored
					// even if the show animation never completes.
					int levelId = BattleEvents.getController().getLevelId();
					BattleEvents.getLevelData().saveLevelProgress(levelId);

					BattleEvents.getLevelData().saveLevelScore(
							BattleEvents.getController().getLevelScore());

					content.show(win, new com.solbelor.glengine3d.d.a.c()
					{
						@Override
						public void onDone()
						{
							showOutcome();
							refreshStats();
							// When coinCount is 1 the window's buttons are hidden, the same
							// condition under which refreshRewardList shows item counts.
							if (BattleEvents.coinCount == 1)
							{
								content.hideButtons();
							}

							rewardList.setScrollEnabled(win);
							// callback.onDone fires only if setCallback supplied a callback and
							// GameSession.openId is non-null. Otherwise the flow ends silently.
							if (callback != null)
							{
								if (GameSession.openId != null)
								{
									callback.onDone();
								}
							}

						}
					});
				}
			});
		}
	}

	/**
	 * Runs the task at once on the calling thread, so the win branch saves data and starts the
	 * show synchronously inside setOutcome.
	 */
	private void runAction(Runnable task)
	{
		task.run();
	}

	public void onOutcomeChanged(BattleResult outcome)
	{

	}

	/**
	 * The listener is handed to the BattleEndWindow. The callback is kept here and used only on
	 * the win path in setOutcome.
	 */
	public void setCallback(BattleEndListener listener,
			Callback callback)
	{
		content.setListener(listener);
		this.callback = callback;
	}
}
