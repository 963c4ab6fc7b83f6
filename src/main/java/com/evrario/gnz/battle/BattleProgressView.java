/*
 * Builds a battle progress panel whose contents depend on the battle mode, which BattleEvents
 * reports once at construction. Endless gets a remaining-seconds counter, an add-time popup and a
 * counting gold frame animation. Minor_Box gets a countdown plus wave banners, and every other
 * mode gets a progress bar, a stage label and wave banners. Inner listeners take EventBus events
 * and write into those nodes, so which fields are non-null follows the mode: setProgress and
 * showFlag need the progress-bar layout.
 */
package com.evrario.gnz.battle;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.r.b.level.SpawnGroup;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.counterpart.TowerManager;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

import java.util.ArrayList;
import java.util.List;

public class BattleProgressView extends b_2
{
	/**
	 * Created first in every mode, because each mode branch attaches its main node to it.
	 */
	private c progressBottom;

	// Progress
	private c progressBar;
	/**
	 * Frame animation (frames 0 to 3) attached to progressBar; setProgress moves it along the bar.
	 */
	private com.solbelor.glengine3d.d.j.a.b.a_2 progressLight;

	// Endless
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel remainTimeText;

	/**
	 * These three exist only in Endless mode, created by onEndlessTimerReady and driven by
	 * playAddTime.
	 */
	private c addTimeText;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel addTimeValueText;
	private c addTimeFloater;

	private List<c> pendingNodes = new ArrayList<>();

	/**
	 * Attached under remainTimeText; its per-callback handler drives goldCounter.
	 */
	private com.solbelor.glengine3d.d.j.a.b.a_2 addGoldAnim;
	/**
	 * Set only in Minor_Box mode; MinorTimeListener writes the seconds into it.
	 */
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel countdownText;

	/**
	 * Counts addGoldAnim callbacks from 0 up to 100; resetGold puts it back to 0.
	 */
	private int goldCounter = 0;

	// Wave
	private c keySequenceText;
	/**
	 * Both wave banners are created by initWave, which runs in every mode except Endless.
	 */
	private c waveText;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel waveCountText;

	/*********************** Listeners ***********************/
	private BattleProgressView.RestTimeListener restTimeListener = new BattleProgressView.RestTimeListener();
	/**
	 * Each listener is one instance kept in a field, so unregisterListeners removes the same
	 * object that registerListeners added.
	 */
	private BattleProgressView.AddTimeListener addTimeListener = new BattleProgressView.AddTimeListener();
	private BattleProgressView.WaveListener waveListener = new BattleProgressView.WaveListener();
	private BattleProgressView.MinorTimeListener minorTimeListener = new BattleProgressView.MinorTimeListener();
	private long elapsedTime = 0;

	public BattleProgressView()
	{
		// Must run before initByMode: every mode branch attaches nodes to progressBottom and would
		// fail on null.
		initProgressBottom();
		initByMode();
	}

	private void initProgressBottom()
	{
		progressBottom = new c(TextureRegistry.findRegion("wx_battle_progress_bottom"));
		a(progressBottom);
	}

	private void initByMode()
	{
		// Endless and Minor_Box have their own layouts; every other mode, including Tutorial,
		// Minor_Snowball and Minor_Tower, falls to the progress-bar layout.
		if (BattleEvents.getMode() == BattleEvents.BattleMode.Endless)
		{
			initEndlessTimer();
		}
		else if (BattleEvents.getMode() == BattleEvents.BattleMode.Minor_Box)
		{
			initMinorBox();
		}
		else
		{
			initProgress();
		}
	}

	private void initAddGold()
	{
		addGoldAnim = NumberSprites.createFrameAnimation(0, 19, "wx_battle_add_gold");

		// remainTimeText must already exist here, which is why initEndlessTimer calls this last.
		this.remainTimeText.a(addGoldAnim);

		addGoldAnim.d(30.0F, -20.0F);

		addGoldAnim.b(2.0F);

		addGoldAnim.a(false);

		addGoldAnim.a(new com.solbelor.glengine3d.d.d.b()
		{
			@Override
			public void a()
			{
				// Counts one step per callback; after 100 calls the counter is 100, so the 101st
				// call takes the else branch and passes false to addGoldAnim.a, the same value set
				// during setup.
				if (goldCounter < 100)
				{
					goldCounter += 1;
				}
				else
				{
					addGoldAnim.a(false);
				}
			}
		});
	}

	private void resetGold()
	{
		// Reverses the a(false) made when the count ran out and restarts the count at 0;
		// playAddTime's floater callback calls this.
		addGoldAnim.a(true);
		goldCounter = 0;
	}

	private void initEndlessTimer()
	{
		remainTimeText = NumberSprites.whiteBigDigitFont();

		c remainLabel = new c(TextureRegistry.findRegion("wx_remain_time"));
		a(remainLabel);
		remainLabel.d(-30.0F, 15.0F);

		// The number is attached to progressBottom while its "remain" label is attached to this
		// view directly.
		progressBottom.a(remainTimeText);
		this.remainTimeText.d(15.0F, 15.0F);
		// Starts at "0" until the first rest-time event overwrites it with whole seconds.
		remainTimeText.a("0");

		onEndlessTimerReady();

		remainLabel.b(0.7F);
		this.remainTimeText.b(0.7F);

		initAddGold();
	}

	private void onEndlessTimerReady()
	{
		// The "+30" text and its floater stay hidden until playAddTime shows them.
		addTimeText = new c();
		a(addTimeText);
		addTimeValueText = NumberSprites.whiteBigDigitFont();
		addTimeText.a(addTimeValueText);
		addTimeText.a(false);

		addTimeFloater = new c();
		a(addTimeFloater);
		addTimeFloater.a(false);
	}

	/**
	 * startX and startY are scene coordinates supplied by AddTimeListener. With startX 100 and
	 * startY 200, the text's action runs from (180, 200) to (180, 240) and the floater's from
	 * (100, 200) to (100, 240). addTime only sets the displayed "+" string. The time actually
	 * credited is the fixed 30000L in the addTimeText callback.
	 */
	private void playAddTime(float startX, float startY, String addTime)
	{
		addTimeText.a(true);

		addTimeFloater.a(true);

		addTimeValueText.a("+" + addTime);

		com.solbelor.glengine3d.action.ActionManager.f().b(addTimeText, new int[] { 20 }, new float[] { 80.0F + startX, startY, 80.0F + startX, startY + 40.0F });
		com.solbelor.glengine3d.action.ActionManager.f().b(addTimeFloater, new int[] { 19 }, new float[] { startX, startY, startX, startY + 40.0F });
		com.solbelor.glengine3d.action.ActionManager.f().a(addTimeFloater, new int[] { 19 }, new float[][] { { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.5F } });

		// When the floater's callback fires, the text gets a second action toward the fixed point
		// (507, 440), the floater is switched off, and the gold animation restarts.
		addTimeFloater.a(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void a()
			{
				com.solbelor.glengine3d.action.ActionManager.f().b(BattleProgressView.this.addTimeText, new int[] { 10 }, new float[] { BattleProgressView.this.addTimeText.x(), BattleProgressView.this.addTimeText.y(), 507.0F, 440.0F });

				BattleProgressView.this.addTimeFloater.a(false);

				BattleProgressView.this.resetGold();
			}
		});
		this.addTimeText.a(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void a()
			{
				// The endless-time credit happens here, in the text's callback, not when the event
				// arrives. The text therefore has to get its callback for the 30 seconds to be
				// added.
				BattleEvents.addEndlessTime(30000L);
				BattleProgressView.this.addTimeText.a(false);
			}
		});
	}

	// Front + Bottom

	private void initProgress()
	{
		// The nesting is progressLight inside progressBar inside progressBottom, so setProgress
		// works in progressBar's frame.
		progressBar = new c(TextureRegistry.findRegion("wx_battle_progress"));
		progressLight = NumberSprites.createFrameAnimation(0, 3, "wx_battle_progress_light");
		progressLight.a(1, 1);
		progressBar.a(progressLight);

		progressBottom.a(progressBar);

		com.solbelor.glengine3d.scene.node.sprite.text.TextLabel progressLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		progressBottom.a(progressLabel);

		// Tutorial, Minor_Snowball and Minor_Box get an empty label, Minor_Tower a floor label,
		// and every other mode the region/stage title.
		if (BattleEvents.getMode() == BattleEvents.BattleMode.Tutorial || BattleEvents.getMode() == BattleEvents.BattleMode.Minor_Snowball || BattleEvents.getMode() == BattleEvents.BattleMode.Minor_Box)
		{
			progressLabel.a("");
		}
		else if (BattleEvents.getMode() == BattleEvents.BattleMode.Minor_Tower)
		{
			int floor = TowerManager.getInstance().getPlayerData().ladderLevelId;
			// A ladderLevelId of -1 is shown as 20; any other value, e.g. 7, is shown as is.
			progressLabel.a("挑战塔第" + (floor == -1 ? 20 : floor) + "关");
		}
		else
		{
			progressLabel.a(buildStageTitle());
		}

		progressLabel.b(0.6F);
		progressLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		progressLabel.d(0.0F, -20.0F);

		progressBar.d(0.0F, 13.5F);

		// Wave banners are needed here because registerListeners subscribes WaveListener in every
		// non-Endless mode.
		initWave();
	}

	/**
	 * No progressBar is created in this mode, so setProgress and showFlag must not be called.
	 */
	private void initMinorBox()
	{
		this.countdownText = NumberSprites.newBlueDigitFont();
		progressBottom.a(this.countdownText);
		this.countdownText.d(0.0F, 10.0F);
		this.countdownText.a("0");
		this.countdownText.i(2);

		initWave();
	}

	private String buildStageTitle()
	{
		// Splits the level into groups of 42 with 6 steps each. For level 50: 50 % 42 = 8, 8 / 6 =
		// 1, giving 2; 50 % 6 = 2, giving 3; result "<region> 2 - 3". The pattern repeats every 42
		// levels.
		return new StringBuilder(String.valueOf(BattleEvents.getRegionName())).append(" ").append(BattleEvents.getLevel() % 42 / 6 + 1).append(" - ").append(BattleEvents.getLevel() % 6 + 1).toString();
	}

	public void showFlag(float percent)
	{

		// An exact 1.0 adds nothing. Every other call adds a new flag node, so repeated calls
		// stack flags.
		if (percent != 1.0F)
		{
			c flag = new c(TextureRegistry.findRegion("wx_battlo_progress_floag"));

			progressBar.a(flag);

			// The offset is centred on the bar. With progressBar.r() = 200 and percent 0.25, x =
			// 200 × (0.25 − 0.5) = −50.
			flag.d(progressBar.r() * (percent - 0.5F), 0.0F);
		}
	}

	public void setProgress(float progress)
	{
		// progress is inverted before use: 0.3 passes 0.7 as the third value. Nothing clamps it to
		// 0..1.
		progressBar.c(0.0F, 0.0F, 1.0F - progress, 1.0F);

		// Uses the same inversion, centred on the bar. With progress 0.3 the light sits 0.2 × r()
		// from progressBar.x(); progress 0 gives +0.5 × r() and progress 1 gives −0.5 × r().
		progressLight.f(progressBar.x() + (1.0F - progress - 0.5F) * progressBar.r(), progressBar.y());
	}

	private void initWave()
	{
		this.keySequenceText = new c(TextureRegistry.findRegion("wave_key_sequence"));
		this.waveText = new c(TextureRegistry.findRegion("wave_wave"));
		this.waveCountText = NumberSprites.waveDigitFont();

		this.waveText.a(this.waveCountText);

		// The banners hang on this view, not on progressBottom, and start with a(false) until
		// WaveListener turns one on.
		a(this.keySequenceText);
		a(this.waveText);

		keySequenceText.d(0.0F, -200.0F);
		waveText.d(0.0F, -200.0F);

		keySequenceText.a(false);
		waveText.a(false);
	}

	public void registerListeners()
	{
		EventBus.getInstance().addListener("battleEndlessUpdateRestTime", this.restTimeListener);
		EventBus.getInstance().addListener("battleAddEndlessTimeShow", this.addTimeListener);
		// The mode checks here must match those in unregisterListeners. If the mode changed
		// between the two calls, a listener would stay on the bus.
		if (BattleEvents.getMode() != BattleEvents.BattleMode.Endless)
		{
			EventBus.getInstance().addListener("battleNextWave", this.waveListener);
		}
		if (BattleEvents.getMode() == BattleEvents.BattleMode.Minor_Box)
		{
			EventBus.getInstance().addListener("battleShowMinorTime", this.minorTimeListener);
		}
	}

	public void unregisterListeners()
	{
		EventBus.getInstance().removeListener("battleEndlessUpdateRestTime", this.restTimeListener);
		EventBus.getInstance().removeListener("battleAddEndlessTimeShow", this.addTimeListener);
		if (BattleEvents.getMode() != BattleEvents.BattleMode.Endless)
		{
			EventBus.getInstance().removeListener("battleNextWave", this.waveListener);
		}
		if (BattleEvents.getMode() == BattleEvents.BattleMode.Minor_Box)
		{
			EventBus.getInstance().removeListener("battleShowMinorTime", this.minorTimeListener);
		}
	}

	// endlesstime update
	public class RestTimeListener implements EventBus.Listener
	{
		public RestTimeListener()
		{
		}

		@Override
		public void onEvent(Object... args)
		{
			// args[0] must be a Long of milliseconds. Integer division truncates, so 45999 shows
			// "45s".
			long restTime = ((Long) args[0]).longValue();

			BattleProgressView.this.remainTimeText.a(restTime / 1000L + "s");
		}
	}

	// add time
	public class AddTimeListener implements EventBus.Listener
	{
		public AddTimeListener()
		{
		}

		@Override
		public void onEvent(Object... args)
		{
			// Both coordinates must arrive boxed as Float, or the casts throw ClassCastException.
			// The shown amount is always "30".
			float startX = ((Float) args[0]).floatValue();
			float startY = ((Float) args[1]).floatValue();

			BattleProgressView.this.playAddTime(startX, startY, "30");
		}
	}

	// wave

	public class WaveListener implements EventBus.Listener
	{
		public WaveListener()
		{
		}

		@Override
		public void onEvent(Object... args)
		{
			// Expects a SpawnGroup and a boxed Integer wave number. Special groups play a sound
			// and flash keySequenceText; others show waveText with the number.
			SpawnGroup spawnGroup = (SpawnGroup) args[0];
			int level = ((Integer) args[1]).intValue();

			if (spawnGroup.isSpecial())
			{
				AssetLoader.specialWaveEffect.play();

				BattleProgressView.this.keySequenceText.a(true);

				// Nine durations drive ten colour entries alternating alpha 1 and 0.5. Each colour
				// array has one more entry than its durations array.
				com.solbelor.glengine3d.action.ActionManager.f().a(BattleProgressView.this.keySequenceText, new int[] { 10, 10, 10, 10, 10, 10, 10, 10, 10 }, new float[][] { { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.5F }, { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.5F }, { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.5F }, { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.5F }, { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.5F } });

				BattleProgressView.this.keySequenceText.a(new com.solbelor.glengine3d.d.a.c()
				{
					@Override
					public void a()
					{
						BattleProgressView.this.keySequenceText.a(false);
					}
				});
			}
			else
			{
				BattleProgressView.this.waveText.a(true);

				BattleProgressView.this.waveCountText.a(level + "");

				com.solbelor.glengine3d.action.ActionManager.f().c(BattleProgressView.this.waveText, new int[] { 3 }, new float[] { 0.5F, 1.0F });

				// Two durations for three colours: the alpha holds at 1, then goes to 0.4.
				com.solbelor.glengine3d.action.ActionManager.f().a(BattleProgressView.this.waveText, new int[] { 20, 20 }, new float[][] { { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.4F } });

				BattleProgressView.this.waveText.a(new com.solbelor.glengine3d.d.a.c()
				{
					@Override
					public void a()
					{
						BattleProgressView.this.waveText.a(false);
					}
				});
			}
		}
	}

	public class MinorTimeListener implements EventBus.Listener
	{
		public MinorTimeListener()
		{
		}

		@Override
		public void onEvent(Object... args)
		{
			int time = ((Integer) args[0]).intValue();

			// Works in whole seconds: 15999 ms gives 15 and takes the branch, while 16000 ms gives
			// 16 and does not. Zero and negative times also take it. No shown code resets the
			// colour once it is applied.
			int clamped = (time / 1000 <= 15) ? 1 : 0;
			if (clamped != 0)
			{
				BattleProgressView.this.countdownText.b(1.0F, 0.0F, 0.0F, 1.0F);
			}
			BattleProgressView.this.countdownText.a(time / 1000 + "");
		}
	}
}
