/*
 * Runs a scripted wave battle on a BoardView. On construction it builds three lane spawn tasks for
 * each non-empty row of UpgradeTable.upgradeCosts and swaps the player's talent skills 11 to 13
 * and equipped cards for fixed ones. Each frame start() ticks every task whose start time has
 * passed and, once all tasks are finished and getSceneView().isCleared() is true, reports a minor
 * win a single time. stop() puts the saved talents and cards back, so it must follow construction
 * for the player's own setup to return.
 */
package com.evrario.gnz.battle.bonus;

import com.evrario.gnz.battle.events.BasicSpawnTask;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.events.BoardView;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.upgrade.UpgradeTable;
import com.evrario.gnz.zombie.model.SlotEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UnitLane extends BoardView
{
	private List<BasicSpawnTask> units = new ArrayList<BasicSpawnTask>();
	private List<Long> spawnTimes = new ArrayList<Long>();

	private boolean allReady = false;

	// 保存和恢复科技等级
	private int techLevelA = 0;
	private int techLevelB = 0;
	private int techLevelC = 0;

	private List<SlotEntry> savedCards = new ArrayList<SlotEntry>();

	private int tick = 0;

	public UnitLane(StageConfig config)
	{
		super(config);

		spawnUnits();
		loadTech();
		initCards();
	}

	/**
	 * Saves talent skills 11 to 13 and zeroes them; a second UnitLane built before the first one's
	 * stop would save the zeroed levels instead of the real ones.
	 */
	private void loadTech()
	{
		// 获取原本科技等级
		techLevelA = GameConfig.talents.getSkill(11).getLevel();
		techLevelB = GameConfig.talents.getSkill(12).getLevel();
		techLevelC = GameConfig.talents.getSkill(13).getLevel();

		// 科技等级置0
		GameConfig.talents.getSkill(11).setLevel(0);
		GameConfig.talents.getSkill(12).setLevel(0);
		GameConfig.talents.getSkill(13).setLevel(0);
	}

	private void restoreTech()
	{
		com.solbelor.glengine3d.b.a_2.b("restore tech level:" + techLevelA + " " + techLevelB + " " + techLevelC);
		// 恢复科技等级
		GameConfig.talents.getSkill(11).setLevel(techLevelA);
		GameConfig.talents.getSkill(12).setLevel(techLevelB);
		GameConfig.talents.getSkill(13).setLevel(techLevelC);
	}

	/**
	 * All equipped slots are saved before slots 0 to 3 are overwritten, slot 0 with entry 501 and
	 * slots 1 to 3 with empty entries.
	 */
	private void initCards()
	{
		// store init card
		for (int i = 0; i < GameConfig.equipped.count(); i++)
		{
			savedCards.add(GameConfig.equipped.get(i));
		}

		// load replace cards
		GameConfig.equipped.set(0, new SlotEntry(501, 1, 1, 1));
		GameConfig.equipped.set(1, new SlotEntry(0, 0, 0, 0));
		GameConfig.equipped.set(2, new SlotEntry(0, 0, 0, 0));
		GameConfig.equipped.set(3, new SlotEntry(0, 0, 0, 0));

		GameConfig.missionState.setState(0);
	}

	private void restoreCards()
	{
		GameConfig.equipped.fill(savedCards);
	}

	private void spawnUnits()
	{
		new Random();

		for (int i = 0; i < 20; i++)
		{
			if (UpgradeTable.upgradeCosts[i].length <= 0)
				continue;
			// Each non-empty row needs at least 11 columns: 0 and 8 to 10 build the zombie, with
			// column 10 divided by 10; 1 is the start delay in ms, 2 and 3 the wave size and spawn
			// interval, and 4 to 7 the per-sprite limits.
			final ZombieInfo zombie = ZombieRegistry.createZombieWith(UpgradeTable.upgradeCosts[i][0], UpgradeTable.upgradeCosts[i][8], UpgradeTable.upgradeCosts[i][9], UpgradeTable.upgradeCosts[i][10] / 10.0f);
			for (int lane = 0; lane < 3; lane++)
			{
				// lane % 3 equals lane here, so lanes 0 to 2 follow level motions 0 to 2.
				int upgradePath = lane % 3;

				Motion path = getLevel().getMotion(0 + upgradePath);
				final int delayIndex = i;
				BasicSpawnTask task = new BasicSpawnTask(path, GridPositions.gridCells, getGrid(), new BasicSpawnTask.BasicSpawnTarget()
				{
					@Override
					public SnowballEnemy createSprite(int x, int y, Motion.Direction direction)
					{
						final SnowballEnemy snowballSprite = getSceneView().spawnZombie(zombie);
						snowballSprite.setPosition(x, y);
						snowballSprite.setDirection(direction);
						snowballSprite.setSniffing(true);
						snowballSprite.setMaxBounces(UpgradeTable.upgradeCosts[delayIndex][4]);
						snowballSprite.setBounceLimit(UpgradeTable.upgradeCosts[delayIndex][5]);
						snowballSprite.setChargeLimit(UpgradeTable.upgradeCosts[delayIndex][6]);
						snowballSprite.setFreezeDuration(UpgradeTable.upgradeCosts[delayIndex][7]);
						return snowballSprite;
					}
				});

				task.setWaveSize(UpgradeTable.upgradeCosts[i][2]);
				task.setSpawnInterval(UpgradeTable.upgradeCosts[i][3]);
				units.add(task);
				// spawnTimes stays index-aligned with units; the delay counts in wall-clock time
				// from construction, so pausing does not shift it.
				spawnTimes.add(System.currentTimeMillis() + UpgradeTable.upgradeCosts[i][1]);
			}
		}
	}

	@Override
	public void handleEvent(com.solbelor.glengine3d.d.j.a.d gl)
	{
		super.handleEvent(gl);
	}

	@Override
	public void start()
	{
		super.start();

		boolean allDone = true;

		for (int i = 0; i < units.size(); i++)
		{
			if (System.currentTimeMillis() > spawnTimes.get(i))
			{
				units.get(i).update();
			}

			if (!units.get(i).isFinished())
				allDone = false;
		}

		// allReady makes the win fire once; it needs every task finished and the scene view
		// cleared.
		if (allDone && getSceneView().isCleared() && !allReady)
		{
			allReady = true;
			onAllReady();
		}

		// 更新第一个模拟单位的进度
		if (units.size() > 0)
		{
			// Progress comes from the first task only, the first lane of the first non-empty row,
			// and is reported every 10th frame.
			if (tick % 10 == 0)
				BattleEvents.updateStageProgress(units.get(0).getSpawnedCount() / (float) units.get(0).getTotalCount());
		}
		tick++;
	}

	private void onAllReady()
	{
		BattleEvents.minorWinGame();
	}

	@Override
	public void stop()
	{
		super.stop();

		// Restoring on stop undoes the constructor's talent and card swap; without this call the
		// player keeps the substitutes.
		restoreTech();
		restoreCards();
	}

	@Override
	public void pause()
	{
		super.pause();
	}

	@Override
	public void resume()
	{
		super.resume();
	}
}
