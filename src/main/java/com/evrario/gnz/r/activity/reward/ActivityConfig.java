/*
 * Holds the shared activity state. Four parse methods each clear one table and refill it from the
 * "list" array of a JSON object; the tables hold login, charge, level-gift and activity entries.
 * Plain setters store player-side values such as claimed days, level targets and month-card time.
 * Views read everything through the single instance from getInstance, so a parse must run before
 * any view looks up its table. setClaimedDays must be called before isClaimed. The getters return
 * the live collections, so a change made by one caller is seen by every other reader.
 */
package com.evrario.gnz.r.activity.reward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityConfig
{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ActivityConfig instance = null;
	/**
	 * Days already claimed, scanned one by one in isClaimed; this stays null until setClaimedDays
	 * is called.
	 */
	private int[] claimedDays;
	/**
	 * Keyed by m_LoginDays. TreeMap iterates keys in ascending day order, and a duplicate day
	 * keeps the entry parsed last.
	 */
	private TreeMap<Integer,LoginData> loginAwards = new TreeMap<Integer, LoginData>();
	/**
	 * Keeps the file's order and any duplicate charge values, unlike chargeMap, where a repeated
	 * m_ChargeValue keeps only the last entry.
	 */
	private ArrayList<TaskInfo> chargeList = new ArrayList<TaskInfo>();
	private TreeMap<Integer,TaskInfo> chargeMap = new TreeMap<Integer, TaskInfo>();
	private TreeMap<Integer,ActivityInfo> levelMap = new TreeMap<Integer,ActivityInfo>();
	private HashMap<Integer,TextInfo> activityMap = new HashMap<Integer,TextInfo>();
	private int vipLevel = 0;
	private int remainSeconds = 0;
	private int monthCardState = 0;
	private int[] levelTargets;
	private int rechargeLevel = 0;
	private int[] extraAwards;
	private int loginDays;
	private int firstChargeCount = 0;
	
	public ActivityConfig(){}
	
	/**
	 * Each entry's gold, diamond, item array and hero id become one LoginData. If an entry fails
	 * to parse, the entries before it stay in the map and the rest are skipped.
	 */
	public void parseLoginAwards(String str){
		loginAwards.clear();
		JSONArray array;
		JSONArray itemArray;
		try
		{
			// A string that is not a JSON object, or has no "list" array, throws into the catch
			// below and leaves the map empty after the clear.
			array = ((JSONObject)new JSONObject(str)).getJSONArray("list");
			for(int i =0 ; i < array.length(); i++){
				int loginDays = array.getJSONObject(i).getInt("m_LoginDays");
				int gold = array.getJSONObject(i).getInt("m_GoldAward");
				int diamond = array.getJSONObject(i).getInt("m_DiamondAward");
				itemArray = array.getJSONObject(i).getJSONArray("m_ItemAward");
				int[] items = new int[itemArray.length()];
				for(int j =0; j < itemArray.length(); j++){
					items[j] = itemArray.getInt(j);
				}
				
				int heroId = array.getJSONObject(i).getInt("m_HeroId");
				LoginData data = new LoginData(loginDays, items, gold, diamond,heroId);
				loginAwards.put(loginDays, data);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void parseChargeAwards(String str){
		chargeMap.clear();
		chargeList.clear();
		JSONArray array;
		JSONArray itemArray;
		try
		{
			array = ((JSONObject)new JSONObject(str)).getJSONArray("list");
			for(int i =0 ; i < array.length(); i++){
				int chargeValue = array.getJSONObject(i).getInt("m_ChargeValue");
				itemArray = array.getJSONObject(i).getJSONArray("m_FirstChargeAward");
				int[] firstAwards = new int[itemArray.length()];
				for(int j =0; j < itemArray.length(); j++){
					firstAwards[j] = itemArray.getInt(j);
				}
				
				itemArray = array.getJSONObject(i).getJSONArray("m_ChargeAward");
				int[] chargeAwards = new int[itemArray.length()];
				for(int j =0; j < itemArray.length(); j++){
					chargeAwards[j] = itemArray.getInt(j);
				}
				// The list and the map each receive their own TaskInfo, built from the same two
				// arrays.
				TaskInfo taskInfo = new TaskInfo(chargeValue, firstAwards, chargeAwards);
				chargeList.add(taskInfo);
				chargeMap.put(chargeValue, new TaskInfo(chargeValue, firstAwards, chargeAwards));
			}
			// Runs only after every entry has parsed. If parsing throws, the count keeps its
			// previous value.
			firstChargeCount = countFirstCharge();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Counts charge entries whose first getItemIds() element is positive; for example, first
	 * elements 0, 101 and 205 give 2.
	 */
	private int countFirstCharge(){
		int count = 0;
		for(int i =0 ; i < chargeList.size(); i++){
			if(chargeList.get(i).getItemIds()[0] > 0){
				count++;
			}
		}
		return count;
	}
	public void parseLevelAwards(String str){
		levelMap.clear();
		JSONArray array;
		JSONArray goodArray;
		JSONArray array2;
		try
		{
			array = ((JSONObject)new JSONObject(str)).getJSONArray("list");
			for(int i =0 ; i < array.length(); i++){
				int level = array.getJSONObject(i).getInt("m_Level");
				goodArray = array.getJSONObject(i).getJSONArray("m_Goods");
				// Each m_Goods element is itself an array, copied into an Integer[] of its own
				// length and kept in file order.
				ArrayList<Integer[]> list = new ArrayList<Integer[]>();
				for(int j = 0 ; j< goodArray.length();j++){
					array2 = goodArray.getJSONArray(j);
					Integer[] g = new Integer[array2.length()];
					for(int k =0; k < array2.length(); k++){
						g[k] = array2.getInt(k);
					}
					list.add(g);
				}
				int gold = array.getJSONObject(i).getInt("m_Gold");
				int diamheorId = array.getJSONObject(i).getInt("m_Diamond");
				// m_NextLevel is stored as times. LevelGiftView uses it as the level key of the
				// following gift, and 0 ends that chain.
				int times = array.getJSONObject(i).getInt("m_NextLevel");				
				ActivityInfo activityInfo = new ActivityInfo(level, list, gold, diamheorId, times);
				levelMap.put(level,activityInfo);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void parseActivities(String str){
		activityMap.clear();
		JSONArray array;
		try
		{
			array = ((JSONObject)new JSONObject(str)).getJSONArray("list");
			for(int i = 0; i < array.length(); i++){
				int actId = array.getJSONObject(i).getInt("m_ActId");
				String tex = array.getJSONObject(i).getString("m_Icon");
				String times = array.getJSONObject(i).getString("m_ActTime");
				String tip = array.getJSONObject(i).getString("m_ActTip");
				activityMap.put(actId, new TextInfo(actId, tex, times, tip));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public TreeMap<Integer,LoginData> getLoginAwards(){
		return loginAwards;
	}
	public ArrayList<TaskInfo> getChargeList(){
		return chargeList;
	}
	public TreeMap<Integer,TaskInfo> getChargeMap(){
		return chargeMap;
	}
	public TreeMap<Integer,ActivityInfo> getLevelMap(){
		return levelMap;
	}
	public HashMap<Integer,TextInfo> getActivityMap(){
		return activityMap;
	}
	public int getVipLevel()
	{
		return vipLevel;
	}
	public void setVipLevel(int vipLevel)
	{
		this.vipLevel = vipLevel;
	}
	public void setClaimedDays(int[] position){
		this.claimedDays = position;
	}
	public int getRemainSeconds()
	{
		return remainSeconds;
	}
	public void setRemainSeconds(int remainSeconds)
	{
		this.remainSeconds = remainSeconds;
	}
	public int getMonthCardState()
	{
		return monthCardState;
	}
	public void setMonthCardState(int monthCardState)
	{
		this.monthCardState = monthCardState;
	}
	public int[] getLevelTargets()
	{
		return levelTargets;
	}
	public void setLevelTargets(int[] levelTargets)
	{
		this.levelTargets = levelTargets;
	}
	public int getRechargeLevel()
	{
		return rechargeLevel;
	}
	public void setRechargeLevel(int rechargeLevel)
	{
		this.rechargeLevel = rechargeLevel;
	}
	public int[] getExtraAwards()
	{
		return extraAwards;
	}
	public void setExtraAwards(int[] extraAwards)
	{
		this.extraAwards = extraAwards;
	}
	public int getLoginDays()
	{
		return loginDays;
	}
	public void setLoginDays(int loginDays)
	{
		this.loginDays = loginDays;
	}
	public int getFirstChargeCount()
	{
		return firstChargeCount;
	}
	/**
	 * 判断是否已领取
	 */
	public boolean isClaimed(int level){
		// Returns true at the first matching day and false when the array is empty or nothing
		// matches.
		boolean result = false;
		for(int i =0;i <claimedDays.length; i++){
			if(level == (Integer)claimedDays[i]){
				result = true;
				break;
			}
		}
		return result;
	}
	/**
	 * Lazily creates the shared instance. The constructor is public, so separate instances can
	 * still be made outside this accessor.
	 */
	public static ActivityConfig getInstance()
	{
		if(instance == null){
			instance = new ActivityConfig();
		}
		return instance;
	}
	
}
