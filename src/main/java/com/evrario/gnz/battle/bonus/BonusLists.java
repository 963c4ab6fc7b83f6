/*
 * Stores a per-difficulty settings table as twelve parallel lists, appending one element per row,
 * so the same index in every list describes one row. Each row must set every column once, or the
 * indexes across lists drift apart. The set methods write into lists whose names differ from the
 * setting, and the getters return the live lists rather than copies.
 */
package com.evrario.gnz.battle.bonus;

import java.util.ArrayList;

public class BonusLists
{
	private ArrayList<Integer> xs = new ArrayList();

	private ArrayList<Integer> ys = new ArrayList();

	private ArrayList<Integer> types = new ArrayList();
	private ArrayList<Integer> counts = new ArrayList();
	private ArrayList<Integer> times = new ArrayList();
	private ArrayList<Double> scales = new ArrayList();
	private ArrayList<Integer> hps = new ArrayList();
	private ArrayList<Integer> gains = new ArrayList();
	private ArrayList<Double> rates = new ArrayList();
	private ArrayList<Integer> durations = new ArrayList();
	private ArrayList<Integer> levels = new ArrayList();
	private ArrayList<Double> weights = new ArrayList();

	public void addX(int x)
	{
		this.xs.add(Integer.valueOf(x));
	}

	public void addY(int y)
	{
		this.ys.add(Integer.valueOf(y));
	}

	public void addType(int type)
	{
		this.types.add(Integer.valueOf(type));
	}

	public void addCount(int count)
	{
		this.counts.add(Integer.valueOf(count));
	}

	public void addTime(int time)
	{
		this.times.add(Integer.valueOf(time));
	}

	public void addScale(double scale)
	{
		this.scales.add(Double.valueOf(scale));
	}

	public void addHp(int hp)
	{
		this.hps.add(Integer.valueOf(hp));
	}

	public void addGain(int gain)
	{
		this.gains.add(Integer.valueOf(gain));
	}

	public void addRate(double rate)
	{
		this.rates.add(Double.valueOf(rate));
	}

	public void addDuration(int duration)
	{
		this.durations.add(Integer.valueOf(duration));
	}

	public void addLevel(int level)
	{
		this.levels.add(Integer.valueOf(level));
	}

	public void addWeight(double weight)
	{
		this.weights.add(Double.valueOf(weight));
	}

	public ArrayList<Integer> getTypes()
	{
		return this.types;
	}

	public ArrayList<Integer> getCounts()
	{
		return this.counts;
	}

	public ArrayList<Integer> getTimes()
	{
		return this.times;
	}

	public ArrayList<Double> getScales()
	{
		return this.scales;
	}

	public ArrayList<Integer> getHps()
	{
		return this.hps;
	}

	public ArrayList<Integer> getGains()
	{
		return this.gains;
	}

	public ArrayList<Double> getRates()
	{
		return this.rates;
	}

	public ArrayList<Integer> getDurations()
	{
		return this.durations;
	}

	public ArrayList<Integer> getLevels()
	{
		return this.levels;
	}

	public ArrayList<Double> getWeights()
	{
		return this.weights;
	}

	/*
	 * One gold-box copy row per difficulty, appended in table order: its difficulty, start
	 * level and time limit; then for the small gold, big gold and time boxes their hit points,
	 * their reward and the seconds between two of them.
	 */
	public void setDifficulty(int difficulty)
	{
		// Difficulty goes into levels, read back by getLevels.
		addLevel(difficulty);
	}

	public void setStartLevel(int level)
	{
		// Start level goes into xs.
		addX(level);
	}

	public void setChallengeTime(int seconds)
	{
		// Time limit in seconds goes into types, so getTypes returns the limits.
		addType(seconds);
	}

	public void setBabyBlood1(int hp)
	{
		// Small gold box hit points go into counts.
		addCount(hp);
	}

	public void setBabyBlood2(int hp)
	{
		// Big gold box hit points go into hps.
		addHp(hp);
	}

	public void setBabyBlood3(int hp)
	{
		// Time box hit points go into durations.
		addDuration(hp);
	}

	public void setBabyGold1(int gold)
	{
		// Small gold reward goes into gains, returned by both getGains and getGoldRewards.
		addGain(gold);
	}

	public void setBabyGold2(int gold)
	{
		// Big gold reward goes into ys, returned by getBigGoldRewards.
		addY(gold);
	}

	public void setBabyGold3(int seconds)
	{
		// Time box reward in seconds goes into times.
		addTime(seconds);
	}

	public void setBabyRate1(double seconds)
	{
		// Seconds between small gold boxes go into scales.
		addScale(seconds);
	}

	public void setBabyRate2(double seconds)
	{
		// Seconds between big gold boxes go into rates.
		addRate(seconds);
	}

	public void setBabyRate3(double seconds)
	{
		// Seconds between time boxes go into weights.
		addWeight(seconds);
	}

	public ArrayList<Integer> getGoldRewards()
	{
		return getGains();
	}

	public ArrayList<Integer> getBigGoldRewards()
	{
		return ys;
	}

	/** Seconds a time box adds to the limit. */
	public ArrayList<Integer> getTimeRewards()
	{
		return getTimes();
	}
}
