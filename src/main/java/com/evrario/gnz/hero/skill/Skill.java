/*
 * Base class for hero skills, holding a type, cooldown, name and level. It derives its description
 * and label text from the type at construction. Hero.upgrade sets the level and
 * Hero.setSkillLevels sets the required level, and isUnlocked compares the two. Subclasses compute
 * their effect values from getLevel().
 */
package com.evrario.gnz.hero.skill;

import com.evrario.gnz.numbers.SecureInt;

public class Skill{	
	
	public static enum SkillType {
		SKILL_BULLETSTORM,//子弹风暴
		SKILL_FIREBALL,//召唤火球
		SKILL_FRENZY,//狂暴
		SKILL_ICE,//冰冻
		SKILL_SUPERBULLET,//精良弹药
		SKILL_MONEYFIRST, //金钱至上
		SKILL_STEELARMOR,	//钢铁护甲
		SKILL_GETENERGY, //能量汲取
		SKILL_NUCLEAR,//核弹	
		}
	
	private long cooldown;//冷却时间
	private String name;//名称
	
	private SecureInt levelCounter = new SecureInt(0);
	/**
	 * Defaults to 1, so a new skill at level 0 is locked until its level reaches this requirement.
	 */
	private int requiredLevel = 1;
	private String description = "des";
	private SkillType type;
	private String label;
	
	/**
	 * describe and labelOf switch on type, so a null type throws NullPointerException here.
	 */
	public Skill(SkillType type, long cooldown, String name) {
		this.type = type;
		this.cooldown = cooldown;
		this.setName(name);
		description = describe(type);
		label = labelOf(type);
	}

	public void setRequiredLevel(int i) {
		this.requiredLevel = i;
	}
	
	public void setLevel(int value)
	{
		levelCounter.setValue(value);
	}
	
	public int getLevel()
	{
		return levelCounter.getValue();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The comparison is inclusive: level 3 against a requiredLevel of 3 counts as unlocked.
	 */
	public boolean isUnlocked() {
		return (levelCounter.getValue()>=requiredLevel);
	}

	public long getCooldown() {
		return cooldown;
	}

	public SkillType getType() {
		return type;
	}
	
	/**
	 * Each of the nine current constants has its own text; the default branch is reached only by
	 * constants not listed in this switch.
	 */
	public static String describe(SkillType type) {
		switch(type) {
		case SKILL_BULLETSTORM:
			return "在一瞬间向敌人头上倾泻狂风暴雨般的子弹";
		case SKILL_FIREBALL:
			return "对僵尸造成重大打击的天降烈焰";
		case SKILL_FRENZY:
			return "短时间内激发人体的所有潜能";
		case SKILL_ICE:
			return "低温可以使一切生物举步维艰,但传说博士僵尸是个例外？";
		case SKILL_SUPERBULLET:
			return "让每一颗弹药的杀伤力都达到质的提升";
		case SKILL_MONEYFIRST:
			return "妈妈再也不用担心我买子弹不够钱了";
		case SKILL_STEELARMOR:
			return "究极防御阵列使任何敌人都无法进犯";
		case SKILL_GETENERGY:			
			return "在攻击敌人时也能恢复自己的生命值";
		case SKILL_NUCLEAR:
			return "对视野内的所有敌人造成毁灭性打击";					
		default:
			return "Default description";
		}		
	}
		
	/**
	 * Gives a short display name for each type; types not listed fall back to the same default
	 * text that describe uses.
	 */
	public static String labelOf(SkillType type) {
		switch(type) {
		case SKILL_BULLETSTORM:
			return "子弹风暴";
		case SKILL_FIREBALL:
			return "火球";
		case SKILL_FRENZY:
			return "狂暴";
		case SKILL_ICE:
			return "寒冰";
		case SKILL_SUPERBULLET:
			return "精良弹药";
		case SKILL_MONEYFIRST:
			return "金钱至上";
		case SKILL_STEELARMOR:
			return "钢铁护甲";
		case SKILL_GETENERGY:			
			return "能量汲取";
		case SKILL_NUCLEAR:
			return "核弹";					
		default:
			return "Default description";
		}	
	}
}
