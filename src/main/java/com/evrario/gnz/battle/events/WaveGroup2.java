/*
 * Ties one SpawnGroup to the timed tasks that carry out its spawns: updateAll gives each task a
 * chance to run when due, and allDead reports once every task is finished. The nested spawners are
 * the targets those tasks create zombies through. CountedSpawner draws types from a roster with
 * fixed counts that shrink as they are used, and WeightedSpawner draws from percentage chances
 * that never run out. PositionedSpawner wraps either one, placing a drill animation at the cell
 * and keeping the zombie on the cell it was asked for.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle2.CallbackAnimation;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.battle2.ZombieManager;
import com.evrario.gnz.config.GameConstants;
import com.evrario.gnz.config.GridPositions;
import com.evrario.gnz.r.b.level.SpawnGroup;
import com.evrario.gnz.r.b.level.ZombieChances;
import com.evrario.gnz.r.b.level.ZombieRoster;
import com.evrario.gnz.stage.model.Motion.Direction;
import com.evrario.gnz.battle.zombie.ZombieInfo;

import java.util.ArrayList;
import java.util.List;

public class WaveGroup2 {
	private SpawnGroup wave = null;
	private List<TimedTask> zombies = new ArrayList<TimedTask>();
	
	public WaveGroup2(SpawnGroup wave,List<TimedTask> zombies){
		this.wave = wave;
		// The constructor stores the caller's list reference, so later changes to that list show
		// up here.
		this.zombies = zombies;
	}
	
	public SpawnGroup getWave(){
		return wave;
	}
	
	public int size(){
		return zombies.size();
	}
	
	public TimedTask getZombie(int index){
		return zombies.get(index);
	}
	
	public boolean isBossWave(){
		return wave.isSpecial();
	}
	
	public boolean allDead(){
		// An empty group counts as all dead.
		boolean alldead = true;
		for(int i=0;i<size();i++){
			TimedTask zombie = getZombie(i);
			if(!zombie.isFinished()){
				alldead = false;
				break;
			}
		}
		return alldead;
	}
	
	public void updateAll(){
		// The size is read once before the loop.
		int count = size();
		for(int i=0;i<count;i++){
			TimedTask zombie = getZombie(i);
			zombie.runIfDue();
		}
	}
	
	/**
	 * Copies the roster's per-type counts and their sum. Each spawn takes one from the chosen type
	 * and from the total, so a type with no count left can never be picked again. With counts
	 * [3,1] the total is 4: a draw of 3 passes the running sum 3, then stops at 4 and picks type
	 * 1. If no running sum exceeds the draw, nothing spawns and null is returned.
	 */
	public static class CountedSpawner implements BasicSpawnTask.BasicSpawnTarget{
		private ZombieRoster spawnSet = null;	
		private int[] counts;
		private int total = 0;
		private ZombieManager field;
		
		public CountedSpawner(ZombieRoster set,ZombieManager field){
			spawnSet = set;
			counts = new int[set.size2()];
			for(int i=0;i<counts.length;i++){
				counts[i] = set.getCount(i);
				total += counts[i];
			}
			this.field = field;
		}
		
		@Override
		public SnowballEnemy createSprite(int row, int col,Direction direction) {
			// pick a zombie type weighted by the remaining counts
			int index2 = com.solbelor.glengine3d.e.a_2.a(0, total);
			int tag = 0;
			SnowballEnemy zombie = null;
			for(int n=0;n<counts.length;n++){
				tag+=counts[n];
				if(index2<tag){
					ZombieInfo info = spawnSet.getZombie(n);
					zombie = field.spawnZombie(info);
					
					// Down steps the row back by one, Left moves the column up by one and Right
					// moves it down by one; any other direction keeps the given cell.
					switch(direction){
					case Down:
						row--;
						break;
					case Left:
						col++;
						break;
					case Right:
						col--;
						break;
					}
					
					zombie.setGridPosition(row, col);
					zombie.setDirection(direction);
					
					counts[n]--;
					total--;
					break;
				}
			}		
			return zombie;
		}
		
	}
	
	/**
	 * The chances are summed as floats, and nothing is used up, so every draw sees the same odds.
	 * If the chances add up to no more than the draw, no zombie is made and null is returned.
	 */
	public static class WeightedSpawner implements BasicSpawnTask.BasicSpawnTarget{
		private ZombieChances weights = null;
		private ZombieManager field = null;
		
		public WeightedSpawner(ZombieChances weights,ZombieManager field){
			this.weights = weights;
			this.field = field;
		}

		@Override
		public SnowballEnemy createSprite(int row, int col,Direction direction) {
			// chances are percentages summed until the random roll is passed
			int index = com.solbelor.glengine3d.e.a_2.a(0, 100);
			float tag =0;
			SnowballEnemy zombie = null;
			for(int i=0;i<weights.size3();i++){
				tag+=weights.getChance(i);
				if(index<tag){					
					ZombieInfo info = weights.getZombie(i);
					zombie = field.spawnZombie(info);	
					
					switch(direction){
					case Down:
						row--;
						break;
					case Left:
						col++;
						break;
					case Right:
						col--;
						break;
					}
					
					zombie.setGridPosition(row, col);
					zombie.setDirection(direction);					
					
					break;
				}
			}
			return zombie;
		}
		
	}
	
	public static class PositionedSpawner implements BasicSpawnTask.BasicSpawnTarget{
		private BasicSpawnTask.BasicSpawnTarget inner = null;
		private ZombieManager field = null;
		
		public PositionedSpawner(BasicSpawnTask.BasicSpawnTarget inner,ZombieManager field){
			this.inner = inner;
			this.field = field;
		}

		@Override
		public SnowballEnemy createSprite(int row, int col,Direction direction) {
			// The drill is spawned and placed on every call, even when the inner spawner returns
			// null.
			CallbackAnimation drill = field.spawnDrill();			
			float[] pos = GridPositions.cellOrigin(row, col);			
			SnowballEnemy zombie = inner.createSprite(row, col,direction);
			if (zombie != null) {
				// Resets the zombie to the requested cell, overriding the shift the inner spawner
				// applied for its direction, because its row and col changes were local to that
				// call.
				zombie.setGridPosition(row, col);
			}
			drill.h(pos[0], pos[1]);
			drill.b(GameConstants.specialWeapon);
			return zombie;
		}
		
	}
}
