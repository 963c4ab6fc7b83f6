/*
 * Builds a battle HUD panel with a background, a bar whose fill setBloodPercent sets, a role icon
 * chosen by role type, and two popups: a combo award and a multi-kill award. Two listeners turn
 * kill events into a score, using separate formulas for Endless and for other modes. The Endless
 * formulas use level, read once in the constructor; the others read BattleEvents.getLevel() on
 * every event. Each popup ends through completion callbacks that switch its nodes off and may call
 * hideAddScore.
 */
package com.evrario.gnz.battle;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.config.GameConstants;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;

import java.util.Random;

public class KillAwardView extends b_2
{
	private c sceneBackground;
	private c bloodBar;

	private c comboAwardImage;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel comboScoreText;

	private c doubleKillImage;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel killCountText;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel addScoreText;

	private com.solbelor.glengine3d.d.j.a.d comboGroup;
	private com.solbelor.glengine3d.d.j.a.b.a_2 doubleKillAnim;
	private com.solbelor.glengine3d.d.j.a.b.a_2 addScoreAnim;

	private Random random = new Random();
	private long lastKillTime = 0;
	private boolean comboShowing = false;
	private long lastUpdateTime = 0;

	private boolean comboActive = false;

	private NoopListener noopListener = new NoopListener();
	private ScoreListener scoreListener = new ScoreListener();
	private KillAwardView.ContinuousKillListener continuousKillListener = new KillAwardView.ContinuousKillListener();
	private KillAwardView.MeanwhileKillListener meanwhileKillListener = new KillAwardView.MeanwhileKillListener();

	/**
	 * Snapshot of the current catalog level taken at construction; only the Endless branches of
	 * the kill listeners use it.
	 */
	private int level;

	public KillAwardView()
	{
		initSceneBackground();

		initBloodBar();

		initRoleIcon();

		initEndlessMode();

		initComboAward();
		initDoubleKill();

		initAddScore();

		level = GameConfig.stageData.getCatalog().getCurrentLevel();
	}

	private void initComboAward()
	{
		comboGroup = new com.solbelor.glengine3d.d.j.a.d();
		a(comboGroup);

		comboAwardImage = new c(TextureRegistry.findRegion("wx_combo_award_new"));
		comboScoreText = NumberSprites.goldDigitFont();

		comboGroup.a(comboAwardImage);
		// The score text is attached to this view, not to comboGroup, so it can run its own action
		// after the group is switched off in showCombo's callback.
		a(comboScoreText);
		comboScoreText.i(2);

		comboGroup.a(false);
		comboAwardImage.a(false);
		comboScoreText.a(false);
	}

	private void initDoubleKill()
	{
		doubleKillImage = new c(TextureRegistry.findRegion("wx_double_kill_text"));
		killCountText = NumberSprites.comboDigitFont();
		addScoreText = NumberSprites.goldDigitFont();
		addScoreText.i(2);

		doubleKillImage.a(killCountText);

		a(doubleKillImage);
		a(addScoreText);

		killCountText.d(70.0F, 0.0F);
		addScoreText.i(2);

		doubleKillImage.a(false);
		addScoreText.a(false);

		// Nine frames (0 to 8) played with GameConstants.specialWeapon. When the sequence calls
		// back, the wrapper is reset with the same constant and switched off, ready for the next
		// showDoubleKill.
		com.solbelor.glengine3d.d.j.a.b.a.c killAnim = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.loadFrameSprites(0, 8, "wx_double_kill"), GameConstants.specialWeapon);

		doubleKillAnim = new com.solbelor.glengine3d.d.j.a.b.a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { killAnim });

		killAnim.a(new com.solbelor.glengine3d.d.j.a.b.a.d()
		{
			@Override
			public void a()
			{
				KillAwardView.this.doubleKillAnim.b(GameConstants.specialWeapon);

				KillAwardView.this.doubleKillAnim.a(false);

			}
		});
		doubleKillAnim.i(2);

		doubleKillAnim.b(1.5F);
		a(doubleKillAnim);
		doubleKillAnim.a(1, 1);
		doubleKillAnim.a(false);
		doubleKillAnim.b(2.0F);
	}

	/**
	 * award is already computed by ContinuousKillListener; this only shows it and chains the
	 * follow-up actions.
	 */
	private void showCombo(int award)
	{
		comboGroup.a(true);
		comboAwardImage.a(true);
		comboScoreText.a(true);
		// The image's colour action ends at alpha 0.7, so this restores full alpha before each new
		// run.
		comboAwardImage.b(1.0F, 1.0F, 1.0F, 1.0F);

		comboScoreText.a("+" + award);

		comboScoreText.b(1.5F);

		// The group travels 190 units at y 240. With x() = 100 it goes from −20 to 170.
		com.solbelor.glengine3d.action.ActionManager.f().a(comboGroup, new int[] { 150 }, new float[] { x() - 120.0F, 240.0F, x() + 70.0F, 240.0F });

		com.solbelor.glengine3d.action.ActionManager.f().d(comboGroup, new int[] { 150, 50 }, new float[] { 0.2F, 1.2F, 1.0F });

		com.solbelor.glengine3d.action.ActionManager.f().a(comboAwardImage, new int[] { 19 }, new float[][] { { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.7F } });

		comboScoreText.f(x() + 50.0F, 190.0F);

		comboAwardImage.a(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void a()
			{
				// In Endless the score flies to just above this view, at (x(), y() + 20). In other
				// modes it flies to the fixed point (700, 480).
				if (BattleEvents.getMode() == BattleEvents.BattleMode.Endless)
				{
					com.solbelor.glengine3d.action.ActionManager.f().b(KillAwardView.this.comboScoreText, new int[] { 10 }, new float[] { KillAwardView.this.comboScoreText.x(), KillAwardView.this.comboScoreText.y(), KillAwardView.this.x(), KillAwardView.this.y() + 20.0F });
				}
				else
				{
					com.solbelor.glengine3d.action.ActionManager.f().b(KillAwardView.this.comboScoreText, new int[] { 10 }, new float[] { KillAwardView.this.comboScoreText.x(), KillAwardView.this.comboScoreText.y(), 700.0F, 480.0F });
				}

				KillAwardView.this.comboGroup.a(false);
			}
		});
		comboScoreText.a(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void a()
			{
				KillAwardView.this.comboScoreText.a(false);
				if (BattleEvents.getMode() == BattleEvents.BattleMode.Endless)
				{
					// Only Endless calls hideAddScore after a combo; showDoubleKill calls it in
					// every mode.
					KillAwardView.this.hideAddScore();
				}
			}
		});
	}

	/**
	 * score and count come from MeanwhileKillListener. The score text rises from y() − 100 to y()
	 * − 50 at x() + 500, while the image and its frame animation are placed at (x() + 500, y() −
	 * 150).
	 */
	private void showDoubleKill(int score, int count)
	{
		doubleKillImage.a(true);

		doubleKillImage.b(1.0F, 1.0F, 1.0F, 1.0F);

		doubleKillImage.b(1.0F);

		addScoreText.a(true);

		addScoreText.b(1.5F);

		killCountText.a(count + "");

		addScoreText.a("+" + score);

		com.solbelor.glengine3d.action.ActionManager.f().b(addScoreText, new int[] { 20 }, new float[] { x() + 500.0F, y() - 100.0F, x() + 500.0F, y() - 50.0F });

		doubleKillImage.f(x() + 500.0F, y() - 150.0F);

		com.solbelor.glengine3d.action.ActionManager.f().d(doubleKillImage, new int[] { 100, 100 }, new float[] { 1.0F, 1.2F, 1.0F });

		doubleKillAnim.b(GameConstants.specialWeapon);
		// The frame animation is placed at the image's coordinates, so the two appear together.
		doubleKillAnim.f(doubleKillImage.x(), doubleKillImage.y());
		doubleKillAnim.a(true);
		doubleKillAnim.b(2.0F);

		doubleKillImage.a(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void a()
			{
				// Once the image's callback fires, the score text gets a second action toward
				// (x(), y() − 20) and the image is switched off.
				com.solbelor.glengine3d.action.ActionManager.f().b(KillAwardView.this.addScoreText, new int[] { 10 }, new float[] { KillAwardView.this.addScoreText.x(), KillAwardView.this.addScoreText.y(), KillAwardView.this.x(), KillAwardView.this.y() - 20.0F });

				KillAwardView.this.doubleKillImage.a(false);
			}
		});
		com.solbelor.glengine3d.action.ActionManager.f().a(doubleKillImage, new int[] { 19 }, new float[][] { { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.8F } });

		addScoreText.a(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void a()
			{
				KillAwardView.this.addScoreText.a(false);
				KillAwardView.this.hideAddScore();
			}
		});
	}

	private void initSceneBackground()
	{
		sceneBackground = new c(TextureRegistry.findRegion("wx_battle_scene_component_0"));
		a(sceneBackground);
	}

	private void initBloodBar()
	{
		bloodBar = new c(TextureRegistry.findRegion("wx_battle_blood"));

		a(bloodBar);

		bloodBar.h(-78.0F, 8.0F);
	}

	public void setBloodPercent(float percent)
	{
		// percent is passed straight through as the third value, with no clamping.
		bloodBar.c(0.0F, 0.0F, percent, 1.0F);
	}

	private void initEndlessMode()
	{
		if (BattleEvents.getMode() == BattleEvents.BattleMode.Endless)
		{
			initEndlessExtra();
		}
	}

	private void initEndlessExtra()
	{
	}

	private void initAddScore()
	{
		addScoreAnim = NumberSprites.createDefaultAnimation(0, 13, "wx_battle_add_score");

		addScoreAnim.d(50.0F, 0.0F);

		addScoreAnim.b(2.0F);
		a(addScoreAnim);

		addScoreAnim.a(1, 1);

		// Frames 0 to 13 start with a(false). hideAddScore is the only shown code that passes
		// true.
		addScoreAnim.a(false);
	}

	private void hideAddScore()
	{
		addScoreAnim.a(true);
	}

	private void initRoleIcon()
	{
		c roleIcon = new c();
		// The default case uses the same region as HeroMask. A null role type would throw
		// NullPointerException at this switch.
		switch (GameConfig.payment.getCurrentRole().getType())
		{
		case HeroMask:
			roleIcon.b(TextureRegistry.findRegion("wx_battle_role_icon_0"));
			break;
		case HeroLoli:
			roleIcon.b(TextureRegistry.findRegion("wx_battle_role_icon_1"));
			break;
		case HeroPolice:
			roleIcon.b(TextureRegistry.findRegion("wx_battle_role_icon_2"));
			break;
		case HeroMask1:
			roleIcon.b(TextureRegistry.findRegion("wx_battle_role_icon_3"));
			break;
		case Trainer:
			roleIcon.b(TextureRegistry.findRegion("wx_hero_girl_head_3"));
			break;

		default:
			roleIcon.b(TextureRegistry.findRegion("wx_battle_role_icon_0"));
			break;
		}

		a(roleIcon);

		roleIcon.d(-115.0F, 5.0F);
	}

	private void onScoreChanged(float scoreX, float scoreY)
	{
	}

	public void registerListeners()
	{
		// Only the two kill listeners are subscribed. unregisterListeners removes the same two
		// instances.
		EventBus.getInstance().addListener("battleStopContinuousKill", this.continuousKillListener);
		EventBus.getInstance().addListener("battleMeanWhileKill", this.meanwhileKillListener);
	}

	public void unregisterListeners()
	{
		EventBus.getInstance().removeListener("battleStopContinuousKill", this.continuousKillListener);
		EventBus.getInstance().removeListener("battleMeanWhileKill", this.meanwhileKillListener);
	}

	public class NoopListener implements EventBus.Listener
	{
		public NoopListener()
		{
		}

		@Override
		public void onEvent(Object... args)
		{
		}
	}

	// score
	public class ScoreListener implements EventBus.Listener
	{
		public ScoreListener()
		{
		}

		@Override
		public void onEvent(Object... args)
		{
			float scoreX = (Float) args[0];
			float scoreY = (Float) args[1];
			onScoreChanged(scoreX, scoreY);
		}
	}

	// continuouskill
	private class ContinuousKillListener implements EventBus.Listener
	{
		public ContinuousKillListener()
		{
		}

		@Override
		public void onEvent(Object... args)
		{

			if (BattleEvents.getMode() == BattleEvents.BattleMode.Endless)
			{
				int killedNum = (Integer) args[0];
				// Grows with the square of the kill count, with a floor of 10. For killedNum 5 and
				// level 3: 25 × 4 × 0.1 + 10 = 20.
				int award = (int) (killedNum * killedNum * (KillAwardView.this.level + 1) * 0.1F + 10.0F);
				KillAwardView.this.showCombo(award);
			}
			else
			{
				int killedNum = (Integer) args[0];

				// The rate is (killedNum / 20) to the power 1.3, so 20 kills give exactly 1 and 0
				// kills give 0.
				double awardRate = Math.pow(1.0F * killedNum / 20.0F, 1.3F);

				// Rounded up. For a level of 4 and 20 kills: ceil(15 × 1) = 15.
				int award = (int) Math.ceil((BattleEvents.getLevel() + 1 + 10) * awardRate);
				KillAwardView.this.showCombo(award);
			}
		}
	}

	// meanwhilekill
	private class MeanwhileKillListener implements EventBus.Listener
	{
		public MeanwhileKillListener()
		{
		}

		@Override
		public void onEvent(Object... args)
		{
			int killCount = (Integer) args[0];
			int baseScore = (Integer) args[1];
			if (BattleEvents.getMode() == BattleEvents.BattleMode.Endless)
			{
				// Half the base score plus a squared kill term. For baseScore 40, killCount 2 and
				// level 3: 20 + 4 × 4 × 2 = 52.
				int score = (int) (baseScore * 0.5F + killCount * killCount * (KillAwardView.this.level + 1) * 2);

				KillAwardView.this.showDoubleKill(score, killCount);
			}
			else
			{
				int count = killCount;

				// Integer division truncates. For a level of 4 and count 3: (12 + 45) / 5 = 11.
				int score = (BattleEvents.getLevel() * count + count * count * (BattleEvents.getLevel() + 1)) / 5;

				KillAwardView.this.showDoubleKill(score, count);
			}
		}
	}
}
