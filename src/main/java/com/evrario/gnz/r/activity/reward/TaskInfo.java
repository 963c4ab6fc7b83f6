/*
 * Holds a task id with an item-id array and a reward-id array, both stored by reference and
 * returned as they are by the getters.
 */
package com.evrario.gnz.r.activity.reward;

public class TaskInfo {
	private int id;
	private int[] itemIds;
	private int[] rewardIds;

	public TaskInfo(int id, int[] itemIds, int[] rewardIds) {
		this.id = id;
		this.itemIds = itemIds;
		this.rewardIds = rewardIds;
	}

	public int getId() {
		return this.id;
	}

	public int[] getItemIds() {
		return this.itemIds;
	}

	public int[] getRewardIds() {
		return this.rewardIds;
	}
}
