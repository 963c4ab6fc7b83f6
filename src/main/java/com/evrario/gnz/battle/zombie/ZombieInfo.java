package com.evrario.gnz.battle.zombie;

import com.evrario.gnz.battle2.UnitConfig;

public class ZombieInfo extends UnitConfig
{
	/**
	 * Every instance starts at 1800, and nothing in this class changes it.
	 */
	private int cooldown = 1800;
	/**
	 * These stay null until their setters run. The getters return the stored arrays themselves, so
	 * callers share them.
	 */
	private String[] walkFrames, attackFrames, deadFrames, hurtFrames;
	private ZombieType type;
	private float speed;
	private int health;
	private String[] deadSound, effectSound;
	
	
	public int getCooldown()
	{
		return cooldown;
	}
	
	
	protected ZombieInfo(ZombieType type)
	{
		this.type = type;
	}
	
	protected void setSpeed(float speed)
	{
		this.speed = speed;
	}
	
	public float getSpeed()
	{
		return speed;
	}
	
	public ZombieType getType()
	{
		return type;
	}

	public String[] getAttackFrames()
	{
		return attackFrames;
	}
	
	public String[] getWalkFrames()
	{
		return walkFrames;
	}
	
	protected void setWalkFrames(String[] walkFrames)
	{
		this.walkFrames = walkFrames;
	}
	
	protected void setAttackFrames(String[] attackFrames)
	{
		this.attackFrames = attackFrames;
	}
	
	
	protected void setDeadFrames(String[] deadFrames)
	{
		this.deadFrames = deadFrames;
	}
	
	protected void setHurtFrames(String[] hurtFrames)
	{
		this.hurtFrames = hurtFrames;
	}
	
	public String[] getDeadFrames()
	{
		return deadFrames;
	}
	
	public String[] getHurtFrames()
	{
		return hurtFrames;
	}
	
	/** Pixels the unit walks per frame. */
	protected void setRange(float range)
	{
		setAttackRate(range);
	}
	
	/** The table's column is not the strike interval, which stays at 1800 ms. */
	protected void setCooldown(int cooldown)
	{
	}
	
	protected void setHealth(int health)
	{
		this.health = health;
	}
	
	/** Frames of the type's own death. */
	protected void setDeadSound(String[] deadSound)
	{
		this.deadSound = deadSound;
	}
	
	/** Frames of the common death effect. */
	protected void setEffectSound(String[] effectSound)
	{
		this.effectSound = effectSound;
	}
	
	// The unit's animation states: attacking the wall head-on (middle) or from a lane end
	// (edge), walking down or sideways, and the two death sets.
	public String[] getMiddleFrames()
	{
		return getHurtFrames();
	}
	
	public String[] getEdgeFrames()
	{
		return getDeadFrames();
	}
	
	public String[] getDownFrames()
	{
		return getAttackFrames();
	}
	
	public String[] getSideFrames()
	{
		return getWalkFrames();
	}
	
	public String[] getSpareFrames()
	{
		return effectSound;
	}
	
	public String[] getAngryFrames()
	{
		return deadSound;
	}
	
	
	public static enum ZombieType
	{

		ZombieUS_1, ZombieUS_2, ZombieUS_3, ZombieUS_4, ZombieUS_5, ZombieUS_6,
		ZombieEU_1, ZombieEU_2, ZombieEU_3, ZombieEU_4, ZombieEU_5, ZombieEU_6,
		ZombieEgypt_1, ZombieEgypt_2, ZombieEgypt_3, ZombieEgypt_4, ZombieEgypt_5, ZombieEgypt_6,
		/**
		 * Constants built with true report isSpecial; the rest default to false. Declaration order
		 * matters, because indexOf returns it.
		 */
		ZombieDog(true), ZombieFat(true), ZombieDoctor(true), ZombieButcher(true), 
		ZombieSpray(true), ZombieSplit(true), ZombieSplitMinionOne(true), 
		ZombieSplitMinionTwo(true), ZombieSplitMinionThree(true), ZombieBomb(true), ZombiePortal(true);
		
		private boolean special = false;
		
		ZombieType() { this( false ); }
		
		ZombieType(boolean special) { this.special = special; }
		
		public boolean isSpecial() { return special; }
		
		/** Special zombies are worth twice the score of common ones. */
		public boolean isDoubleScore() { return isSpecial(); }
		
		public boolean isFlying() { return isDoubleScore(); }
		
		/**
		 * Returns the declaration position, so ZombieEU_1 gives 6. A null type gives -1.
		 */
		public static int indexOf(ZombieType type)
		{
			int index = -1;
			
			ZombieType[] values = values();
			
			for (int i = 0; i < values.length; ++i)
				if (values[i] == type)
				{
					index = i;
					break;
				}
			
			return index;
		}
		
	}
}
