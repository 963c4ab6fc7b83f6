/*
 * Shows the end-of-battle results as a chain of steps, where each step starts from a c callback
 * registered by the one before: show, animateScoreRow, animateStatRows, animateGoldRow, the total
 * row, then animateTotalCount. Values are read from BattleEvents.getController(), ComboPanel and
 * GameConstants only at the step that displays them, and the nodes are built once in the
 * constructor with placeholder strings. The count keeps its progress in displayedScore across
 * updates, and beating the best score leads to the record badge, an action on root and finally
 * closeListener.onDone.
 */
package com.evrario.gnz.battle.settlement;

import com.solbelor.glengine3d.d.a.c;
import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.config.GameConstants;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.ComboPanel;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.ui.util.TextCache;

public class SettlementPanel extends b_2
{
	private BattleEndWindow panel;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel coinLabel;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel comboLabel;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel killLabel;
	private com.solbelor.glengine3d.d.j.a.b.c scoreTitle;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel scoreValue;
	private com.solbelor.glengine3d.d.j.a.b.c totalTitle;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel totalValue;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel timeLabel;
	private com.solbelor.glengine3d.d.j.a.b.c newRecordBadge;
	private com.solbelor.glengine3d.d.j.a.b.c goldRow;
	private com.solbelor.glengine3d.d.j.a.b.a_2 goldIcon;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel goldValue;
	private int scrollStep = 20;
	/**
	 * Alias of this, kept so the nested anonymous callbacks in animateTotalCount can refer to the
	 * panel.
	 */
	private b_2 root = this;
	private boolean finished = false;
	/**
	 * Set when the finished count beats the best score, and the badge block clears it again.
	 */
	private boolean recordShown = false;
	private BattleEndPanel2.Callback closeListener;

	/**
	 * The running value shown in totalValue. It starts at 0, only increases, and is capped at the
	 * target read in animateTotalCount.
	 */
	private int displayedScore = 0;

	public SettlementPanel()
	{
		initBackground();

		initScoreRow();

		initTotalRow();

		initStatLabels();

		initGoldRow();

		initRecordBadge();

		a(false);
	}

	private void initBackground()
	{
		panel = new BattleEndWindow();
		a(panel);
	}

	private void initScoreRow()
	{
		scoreTitle = new com.solbelor.glengine3d.d.j.a.b.c();

		scoreValue = NumberSprites.whiteDigitFont();
		scoreTitle.a(scoreValue);
		scoreValue.b(1.3f);

		a(scoreTitle);

		// Placeholder. animateScoreRow passes the real best score later.
		scoreValue.a("10000000");

		scoreTitle.a(false);
		scoreTitle.d(0, 80.0f);
	}

	private void initTotalRow()
	{
		totalTitle = new com.solbelor.glengine3d.d.j.a.b.c();
		a(totalTitle);

		totalValue = NumberSprites.reviveDigitFont();
		totalValue.i(2);
		totalValue.a("0");
		totalTitle.a(totalValue);
		totalTitle.d(0, 25.0f);
		totalTitle.a(false);
	}

	private void initStatLabels()
	{
		coinLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(coinLabel);
		coinLabel.a(false);
		// These label strings are placeholders, and animateStatRows sets each label from live
		// values.
		coinLabel.a("子弹消耗：130");
		coinLabel.d(-80.0f, -90.0f);

		comboLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(comboLabel);
		comboLabel.a(false);
		comboLabel.a("最高连击：130");
		comboLabel.d(-80.0f, -50.0f);

		killLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(killLabel);
		killLabel.a(false);
		killLabel.a("最高连击：130");
		killLabel.d(-80.0f, -30.0f);

		timeLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(timeLabel);
		timeLabel.a(false);
		timeLabel.a("坚持时间：130秒");
		timeLabel.d(-80.0f, -70.0f);
	}

	private void initGoldRow()
	{
		goldRow = new com.solbelor.glengine3d.d.j.a.b.c();

		goldIcon = NumberSprites.createFrameAnimation(0, 21, "wx_gold");
		goldIcon.i(5);

		goldValue = NumberSprites.goldDigitFont();
		goldIcon.a(goldValue);
		goldValue.b(0.8f);
		goldValue.d(25.0f, 0.0f);
		goldRow.a(goldIcon);
		goldIcon.d(-30.0f, 0.0f);
		// Unlike the other rows, goldRow is added under panel rather than directly under this
		// panel.
		panel.a(goldRow);
		goldRow.d(0.0f, -110.0f);
		goldValue.a("500");
		goldRow.a(false);
	}

	private void initRecordBadge()
	{
		newRecordBadge = new com.solbelor.glengine3d.d.j.a.b.c();
		a(newRecordBadge);
		newRecordBadge.d(140.0f, -45.0f);
		newRecordBadge.a(false);
	}

	/**
	 * The thresholds are strict: 1,000 stays at 1.0 while 1,001 gets 0.85, and 5,000,000 passes
	 * 100,000 but not 10,000,000, so it gets 0.8. The scale follows getScore even though
	 * scoreValue first shows getBestScore.
	 */
	private void applyScoreScale()
	{
		int score = BattleEvents.getController().getScore();
		if (score > 100000000)
			scoreValue.b(0.65f);
		else if (score > 10000000)
			scoreValue.b(0.7f);
		else if (score > 100000)
			scoreValue.b(0.8f);
		else if (score > 1000)
			scoreValue.b(0.85f);
		else
			scoreValue.b(1.0f);
	}

	public void show()
	{
		applyScoreScale();
		a(true);

		// panel.show receives the callback that starts animateScoreRow, so the whole chain waits
		// on BattleEndWindow's callback.
		panel.show(true, new c()
		{
			@Override
			public void a()
			{
				animateScoreRow();
			}
		});
	}

	private void animateScoreRow()
	{
		scoreTitle.a(true);
		AssetLoader.popSound.play();
		// Shows the stored best score first. animateTotalCount swaps in the new score only when
		// that score beats this value.
		scoreValue.a("" + BattleEvents.getController().getBestScore());
		com.solbelor.glengine3d.action.ActionManager.f().c(scoreTitle, new int[] { 4, 2 }, new float[] { 0.3f, 1.2f, 1.0f });

		scoreTitle.a(new c()
		{
			@Override
			public void a()
			{
				animateStatRows();
			}
		});
	}

	private void animateStatRows()
	{
		// Integer division truncates, so 65,999 becomes 65 before the seconds suffix is added.
		timeLabel.a("坚持时间：" + BattleEvents.getController().getSurvivalTime() / 1000L + "秒");
		timeLabel.a(true);
		comboLabel.a("最高连击：" + ComboPanel.getInstance().maxCombo);
		comboLabel.a(true);
		coinLabel.a("金币消耗：" + BattleEvents.getController().getGoldSpent());
		coinLabel.a(true);
		killLabel.a("击杀僵尸：" + GameConstants.stage);
		killLabel.a(true);
		AssetLoader.popSound.play();
		com.solbelor.glengine3d.action.ActionManager.f().c(timeLabel, new int[] { 4, 2 }, new float[] { 0.3f, 1.2f, 1.0f });
		com.solbelor.glengine3d.action.ActionManager.f().c(coinLabel, new int[] { 4, 2 }, new float[] { 0.3f, 1.2f, 1.0f });
		com.solbelor.glengine3d.action.ActionManager.f().c(comboLabel, new int[] { 4, 2 }, new float[] { 0.3f, 1.2f, 1.0f });
		// Only timeLabel carries the callback, so the gold row follows timeLabel's action and does
		// not wait on the actions of coinLabel or comboLabel.
		timeLabel.a(new c()
		{
			@Override
			public void a()
			{
				animateGoldRow();
			}
		});
	}

	private void animateGoldRow()
	{
		goldRow.a(true);
		AssetLoader.popSound.play();
		goldValue.a("" + BattleEvents.getController().getGoldEarned());
		com.solbelor.glengine3d.action.ActionManager.f().c(goldRow, new int[] { 4, 2 }, new float[] { 0.3f, 1.2f, 1.0f });

		goldRow.a(new c()
		{
			@Override
			public void a()
			{
				// The total row starts from the gold row's callback, and animateTotalCount in turn
				// starts from the total row's own callback.
				totalTitle.a(true);
				AssetLoader.stampSound.play();
				com.solbelor.glengine3d.action.ActionManager.f().c(totalTitle, new int[] { 4, 2 }, new float[] { 4.0f, 0.8f, 1.0f });
				totalTitle.a(new c()
				{
					@Override
					public void a()
					{
						animateTotalCount();
					}
				});
			}
		});
	}

	private void animateTotalCount()
	{
		// The target is read once here and captured, so later score changes do not move it.
		final int target = BattleEvents.getController().getScore();
		totalValue.a(true);
		// Counts the shown total up to the final score on every update
		totalValue.a(new b()
		{
			@Override
			public void a()
			{
				if (displayedScore < target)
				{
					AssetLoader.countSound.play();
					// The step is the target times a_2.b(), cut to an int and never below 1. With
					// a target of 500 and a product under 1, the count climbs by 1 each update,
					// and the next check clamps any overshoot to the target.
					displayedScore = displayedScore + Math.max(1, (int) (target * com.solbelor.glengine3d.d.h.a_2.b()));
					if (displayedScore >= target)
						displayedScore = target;
					totalValue.a("" + displayedScore);
				}

				// With a target of 0 the counting block is skipped and this check passes at once.
				if (displayedScore >= target)
					if (target > BattleEvents.getController().getBestScore()) recordShown = true;

				// recordShown is set again on every later update while the finished count beats
				// the best, so entry here also depends on newRecordBadge.c().
				if ((recordShown) && (!newRecordBadge.c())) {
					AssetLoader.stampSound.play();
					recordShown = false;
					newRecordBadge.a(true);
					scoreValue.a("" + target);
					com.solbelor.glengine3d.action.ActionManager.f().c(newRecordBadge, new int[] { 3 }, new float[] { 4.0f, 1.0f });

					newRecordBadge.a(new c()
					{
						@Override
						public void a()
						{
							com.solbelor.glengine3d.action.ActionManager.f().c(root, new int[] { 1, 1 }, new float[] { 1.0f, 0.9f, 1.0f });

							root.a(new c()
							{
								@Override
								public void a()
								{
									// onDone is reached only through the new-record branch, and
									// only when both closeListener and GameSession.openId are
									// non-null.
									if ((closeListener != null) && (GameSession.openId != null))
									{
										closeListener.onDone();
									}
								}
							});
						}
					});
				}
			}
		});
	}

	/**
	 * The battle-end listener goes to the BattleEndWindow, while closeHandler is kept here for the
	 * record branch of animateTotalCount.
	 */
	public void bindListeners(BattleEndWindow.BattleEndListener listener, BattleEndPanel2.Callback closeHandler)
	{
		panel.setListener(listener);

		closeListener = closeHandler;
	}
}
