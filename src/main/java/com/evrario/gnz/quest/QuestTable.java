/*
 * Holds daily and achievement task definitions in two maps keyed by task id. Each map is rebuilt
 * from a JSON object whose "list" array has one object per task. Lookups read by id, and the
 * next-id methods walk a chain of tasks that share a type. The parse methods must run before any
 * lookup, because an empty map returns null.
 */
package com.evrario.gnz.quest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestTable
{
	/**
	 * Filled only by `parseDailyTasks`; `parseAchievementTasks` fills the achievement map.
	 */
	private HashMap<Integer, DailyTask> dailyTasks = new HashMap<Integer, DailyTask>();
	private HashMap<Integer, AchieveTask> achieveTasks = new HashMap<Integer, AchieveTask>();
	
	public DailyTask getDailyTask(int id)
	{
		return dailyTasks.get(id);
	}

	public AchieveTask getAchieveTask(int id)
	{
		return achieveTasks.get(id);
	}
	
	// smallest higher id of the same type, or 0 if there is none
	public int getDailyTaskId(int currentId)
	{
		// `currentId` must be present in the table; an absent id makes the lookup return null
		// before `.type` is read.
		int type = getDailyTask(currentId).type;
		// 10000 is the "none found" sentinel, so only ids below it can be returned. With type-2
		// ids 101, 103 and 105 and a current id of 101, the result is 103.
		int id = 10000;
		for (Map.Entry<Integer, DailyTask> e : dailyTasks.entrySet())
		{
			DailyTask task = e.getValue();
			if (task.id > currentId && task.type == type && task.id < id)
			{
				id = task.id;
			}
		}
		return id == 10000 ? 0 : id;
	}

	// smallest higher id of the same type, or 0 if there is none
	public int getNextAchieveId(int currentId)
	{
		int type = getAchieveTask(currentId).type;
		// Same sentinel as the daily version: ids of 10000 or more are never returned.
		int id = 10000;
		for (Map.Entry<Integer, AchieveTask> e : achieveTasks.entrySet())
		{
			AchieveTask task = e.getValue();
			if (task.id > currentId && task.type == type && task.id < id)
			{
				id = task.id;
			}
		}
		return id == 10000 ? 0 : id;
	}

	public void parseDailyTasks(String content)
	{
		// Clearing first drops the old definitions. A failure partway leaves only the elements
		// parsed so far, and a repeated m_TaskId overwrites the earlier entry.
		dailyTasks.clear();
		try
		{
			JSONObject jObj = new JSONObject(content);
			JSONArray jArray = jObj.getJSONArray("list");
			for (int i = 0; i < jArray.length(); i++)
			{
				int id = jArray.getJSONObject(i).getInt("m_TaskId");
				int type = jArray.getJSONObject(i).getInt("m_TaskType");
				int target = jArray.getJSONObject(i).getInt("m_TaskMon");
				int menoy = jArray.getJSONObject(i).getInt("m_MonCount");
				int g = jArray.getJSONObject(i).getInt("m_DiamondAward");
				int gg = jArray.getJSONObject(i).getInt("m_GoldAward");
				int hp = jArray.getJSONObject(i).getInt("m_HPAward");
				// `g` carries m_DiamondAward and `gg` carries m_GoldAward, and they are passed in
				// that order.
				dailyTasks.put(id, new DailyTask(id, type, target, menoy, g, gg, hp));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same rules as parseDailyTasks, and m_AchieveName is also required.
	 */
	public void parseAchievementTasks(String content)
	{
		// Cleared before parsing, with the same partial result on failure as the daily parser.
		achieveTasks.clear();
		try
		{
			JSONObject jObj = new JSONObject(content);
			JSONArray jArray = jObj.getJSONArray("list");
			for (int i = 0; i < jArray.length(); i++)
			{
				int id = jArray.getJSONObject(i).getInt("m_TaskId");
				int type = jArray.getJSONObject(i).getInt("m_TaskType");
				int target = jArray.getJSONObject(i).getInt("m_TaskMon");
				int menoy = jArray.getJSONObject(i).getInt("m_MonCount");
				int g = jArray.getJSONObject(i).getInt("m_DiamondAward");
				int gg = jArray.getJSONObject(i).getInt("m_GoldAward");
				int hp = jArray.getJSONObject(i).getInt("m_HPAward");
				String text = jArray.getJSONObject(i).getString("m_AchieveName");
				achieveTasks.put(id, new AchieveTask(id, type, target, menoy, g, gg, hp, text));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
