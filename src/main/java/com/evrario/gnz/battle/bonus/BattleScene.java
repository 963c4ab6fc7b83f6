/*
 * Runs a timed bonus battle on a BoardView. Each frame it advances a shared millisecond clock,
 * drives the bonus spawner and bonus manager, and reports a minor win once the time limit runs
 * out. The limit and the spawner's values are looked up in GameConfig.heroStats at the static
 * index level4, which setLevel changes. Most fields are static and shared with BonusSpawner; the
 * constructor resets the clock and the gold count.
 */
package com.evrario.gnz.battle.bonus;

import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.events.BoardView;
import com.evrario.gnz.game.scene.battle.prop.PropManager;
import com.evrario.gnz.battle2.BonusManager;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.stage.model.StageConfig;

public class BattleScene extends BoardView
{
	public static int timeLimit = 90 * 1000;
	public static int level4 = 0;
	public static int running = 1;
	public static long elapsedMs = 0;
	private boolean started = false;
	private long startTime = System.currentTimeMillis();
	public static int goldDropCount = 0;
	public static int remainingSeconds;
	private boolean timeUp = false;
	private BonusManager stageLogic;
	private BonusSpawner spawner;
	private PropManager effectLayer;

	public BattleScene(StageConfig config)
	{
		super(config);

		stageLogic = new BonusManager();
		spawner = new BonusSpawner(stageLogic);
		effectLayer = new PropManager();
		// Limits are stored in seconds, so an entry of 90 becomes 90000 ms.
		timeLimit = GameConfig.heroStats.getTypes().get(level4) * 1000;
		elapsedMs = 0;
		goldDropCount = 0;
	}

	public static void pause2()
	{
		running = 0;
	}

	public static void resume2()
	{
		running = 1;
	}

	@Override
	public void start()
	{
		super.start();
		// Elapsed time is added before the running check, so the clock keeps counting while pause2
		// has set running to 0.
		elapsedMs += com.solbelor.glengine3d.d.h.a_2.a();
		if (running != 0)
		{
			if (!started)
			{
				stageLogic.getRoot().h();
				started = true;
			}
			spawner.update();
			stageLogic.update();
			// Holds milliseconds despite its name: a 90000 limit with 30000 elapsed gives 60000.
			remainingSeconds = (int) (timeLimit - elapsedMs);

			// 如果时间到且未结束，触发结束
			if (remainingSeconds <= 0 && !timeUp)
			{
				// timeUp makes the win fire on one frame only; later frames take the else branch
				// and dispatch the non-positive remainder.
				timeUp = true;
				onTimeUp();
			}
			else
			{
				EventBus.getInstance().dispatch("battleShowMinorTime", remainingSeconds);
			}
		}
	}

	@Override
	public void handleEvent(com.solbelor.glengine3d.d.j.a.d event)
	{
		super.handleEvent(event);
		stageLogic.attachTo(event);
	}

	public void setLevel(int level)
	{
		level4 = level;
		timeLimit = GameConfig.heroStats.getTypes().get(level4) * 1000;

		// Levels outside 0 to 4 keep the previous lifeCount.
		switch (level4)
		{
		case 0:
			BattleEvents.lifeCount = 14;
			break;
		case 1:
			BattleEvents.lifeCount = 15;
			break;
		case 2:
			BattleEvents.lifeCount = 17;
			break;
		case 3:
			BattleEvents.lifeCount = 18;
			break;
		case 4:
			BattleEvents.lifeCount = 19;
			break;
		}
	}

	public void renderEffects(com.solbelor.glengine3d.d.j.a.d event)
	{
		effectLayer.addTo(event);
	}

	private void onTimeUp()
	{
		BattleEvents.minorWinGame();
	}

	@Override
	public void pause()
	{
		super.pause();
		// pause registers these listeners and resume unregisters them, so the two calls must stay
		// paired.
		stageLogic.registerFreeListener();
		effectLayer.register();
	}

	@Override
	public void resume()
	{
		super.resume();
		stageLogic.unregisterFreeListener();
		effectLayer.unregister();
	}
}
