/*
 * Spawns collectible bonus boxes for BattleScene. Whenever a kind's interval for the current level
 * has passed, it places a box of that kind at a random screen edge, gives it its value and
 * launches it. Collecting a box plays a sound and drops the matching prop through BattleEvents.
 * Small gold boxes are also counted in BattleScene.goldDropCount, which caps how many can be out
 * at once.
 */
package com.evrario.gnz.battle.bonus;

import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.events.BonusFactory;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.battle2.BonusBox;
import com.evrario.gnz.battle2.BonusData;
import com.evrario.gnz.battle2.BonusData.BonusType;
import com.evrario.gnz.battle2.BonusManager;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.r.bonus.Bonus;
import com.evrario.gnz.r.bonus.BonusRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs three independent timers for gold, big gold and time bonuses. Each interval and value comes
 * from GameConfig.heroStats at index BattleScene.level4.
 */
public class BonusSpawner
{
	private static Random random;

	private static final BonusType[] bonusTypes = new BonusType[] { BonusType.Bonus_gold, BonusType.Bonus_BigGlod, BonusType.Bonus_time, };
	private static final int[] bonusCounts = new int[5];

	private static float bonusValue = 30.0F;
	private int spawnCounter = 0;

	public static int spawnedCount = 0;
	public static int tier = 0;
	public static int difficulty = 0;

	private final int[] delays = { 1, 10, 30 };
	private int phase;
	private long spawnInterval;
	private boolean rightSide = true;

	private List<Integer> xPositions = new ArrayList<Integer>();
	private List<Float> scaleList = new ArrayList<Float>();
	private long goldTimer;
	private long bigGoldTimer;
	private long timeBonusTimer;

	private BonusFactory spriteFactory;
	private int lowSpeed;
	private int midSpeed;
	private int highSpeed;
	private boolean usePreset;

	public BonusSpawner(BonusManager stage2Logic)
	{
		random = new Random();
		goldTimer = 0;
		bigGoldTimer = 0;
		timeBonusTimer = 0;
		spawnedCount = 0;
		tier = 0;
		difficulty = 0;
		spriteFactory = new BonusFactory(stage2Logic);
		lowSpeed = 1;
		midSpeed = 10;
		highSpeed = 30;
		usePreset = false;
		resetPhase();
		spawnInterval = 30000L;
	}

	private void spawnGold()
	{
		// Spawns only while phase is non-zero; resetPhase sets it to 3.
		if (phase != 0)
		{
			// The random x from refreshLists, 0 to 853, picks an area: up to 280 the left edge
			// with y 120 to 419, up to 560 the bottom at y 480 with x 100 to 849, otherwise the
			// right edge at x 854; 400, for example, lands on the bottom.
			int mode = xPositions.get(0);
			if (mode <= 280)
			{
				spawnBonus(0, random.nextInt(300) + 120, BonusType.Bonus_gold);
			}
			else if (mode <= 560)
			{
				spawnBonus(random.nextInt(750) + 100, 480, BonusType.Bonus_gold);
			}
			else
			{
				spawnBonus(854, random.nextInt(300) + 120, BonusType.Bonus_gold);
			}
			// Counted here and uncounted on collection, so the count tracks small gold boxes
			// spawned but not yet picked up.
			BattleScene.goldDropCount++;
		}
	}

	private void spawnBigGold()
	{
		// A coin flip picks the left edge (rightSide true) or the right edge (false), with y 160
		// to 319; spawnBonus passes rightSide on to launch.
		if (random.nextInt(2) == 0)
		{
			rightSide = true;
			spawnBonus(0, random.nextInt(160) + 160, BonusType.Bonus_BigGlod);

		}
		else
		{
			rightSide = false;
			spawnBonus(854, random.nextInt(160) + 160, BonusType.Bonus_BigGlod);
		}
	}

	private void spawnTime()
	{
		int k = random.nextInt(3);
		if (k == 0)
			spawnBonus(0, random.nextInt(300) + 120, BonusType.Bonus_time);
		else if (k == 1)
			spawnBonus(random.nextInt(750) + 100, 480, BonusType.Bonus_time);
		else
			spawnBonus(854, random.nextInt(300) + 120, BonusType.Bonus_time);
	}

	private void spawnBonus(int x, int y, BonusType type)
	{
		BonusBox bonus = spriteFactory.createBonus(x, y, pickType(usePreset, type));
		bonus.setValue(bonusScale(spawnCounter, bonus));
		bonus.initBeatBackEffect().setValue(bonusScale(spawnCounter, bonus));
		bonus.reset();
		bonus.appear();
		// scaleList.get(0) is the 1.2 that refreshLists adds, so refreshLists must run before any
		// spawn; on the empty initial list get(0) throws.
		bonus.launch(scaleList.get(0), true);
		if (type == BonusType.Bonus_BigGlod)
		{
			if (rightSide)
				bonus.launch(scaleList.get(0), rightSide);
			else
				bonus.launch(scaleList.get(0), rightSide);
		}
		else
		{
			bonus.launch(scaleList.get(0), true);
		}
		addCollectListener(bonus);
	}

	private float bonusScale(int index, BonusBox bonus)
	{
		// Gold uses counts, big gold hps and time durations at BattleScene.level4; any other type
		// keeps the last static value, 30 until first set.
		if (bonus.initBeatBackEffect().getType() == BonusType.Bonus_gold)
		{
			bonusValue = GameConfig.heroStats.getCounts().get(BattleScene.level4);

		}
		else if (bonus.initBeatBackEffect().getType() == BonusType.Bonus_BigGlod)
		{
			bonusValue = GameConfig.heroStats.getHps().get(BattleScene.level4);

		}
		else if (bonus.initBeatBackEffect().getType() == BonusType.Bonus_time)
		{
			bonusValue = GameConfig.heroStats.getDurations().get(BattleScene.level4);
		}
		return bonusValue;
	}

	public void update()
	{
		goldTimer += com.solbelor.glengine3d.d.h.a_2.a();
		bigGoldTimer += com.solbelor.glengine3d.d.h.a_2.a();
		timeBonusTimer += com.solbelor.glengine3d.d.h.a_2.a();
		// goldTimer / 100 gives whole tenths of a second, compared with the interval times 10: an
		// interval of 1.5 needs 15, so 1500 ms.
		if (goldTimer / 100 >= GameConfig.heroStats.getScales().get(BattleScene.level4) * 10)
		{
			// The check still allows a spawn at 30, so up to 31 small gold boxes can be out; the
			// timer resets even when the cap blocks a spawn.
			if (BattleScene.goldDropCount <= 30)
			{
				refreshLists();
				spawnGold();
				spawnCounter++;
			}
			goldTimer = 0;
		}
		// Integer division gives whole seconds, so an interval of 2.5 waits until 3000 ms, since 2
		// is below 2.5.
		if (bigGoldTimer / 1000 >= GameConfig.heroStats.getRates().get(BattleScene.level4))
		{
			refreshLists();
			spawnBigGold();
			bigGoldTimer = 0;
		}
		if (timeBonusTimer / 1000 >= GameConfig.heroStats.getWeights().get(BattleScene.level4))
		{
			refreshLists();
			spawnTime();
			timeBonusTimer = 0;
		}
	}

	private BonusData pickType(boolean usePreset, BonusType type)
	{
		return ZombieRegistry.getProp(type);
	}

	private void addCollectListener(final BonusBox bonus)
	{
		bonus.setListener(new BonusBox.Listener()
		{
			@Override
			public void run()
			{
				float x = bonus.getX();
				float y = bonus.getY();
				// Only small gold lowers goldDropCount; every type plays its sound and drops the
				// matching prop at the box's position.
				switch (bonus.initBeatBackEffect().getType())
				{
				case Bonus_gold:
					BattleScene.goldDropCount--;
					AssetLoader.pickGold.play();
					BattleEvents.dropProp(BonusRegistry.getBonus(Bonus.BonusType.GOLD), new com.solbelor.glengine3d.e.a.c(x, y));
					break;
				case Bonus_BigGlod:
					AssetLoader.pickBonus.play();
					BattleEvents.dropProp(BonusRegistry.getBonus(Bonus.BonusType.BigGOLD), new com.solbelor.glengine3d.e.a.c(x, y));
					break;
				case Bonus_time:
					AssetLoader.pickBonus.play();
					BattleEvents.dropProp(BonusRegistry.getBonus(Bonus.BonusType.Time), new com.solbelor.glengine3d.e.a.c(x, y));
					break;
				default:
					break;
				}
			}
		});
	}

	private void resetPhase()
	{
		phase = 3;
	}

	private void refreshLists()
	{
		scaleList.clear();
		xPositions.clear();
		// Both lists are cleared first so get(0) sees only this frame's random x, 0 to 853, and
		// the fixed 1.2 scale.
		int k = random.nextInt(854);
		scaleList.add(1.2F);
		xPositions.add(k);
	}
}
