/*
 * Holds a playable hero's display data, its per-level damage, speed and range bases, and its lists
 * of talents and skills. upgrade sets the hero level and pushes that same level into every talent
 * and skill. calculateDamage reads the level back and adds base damage, per-level growth and
 * bonuses from solid talents. Those bonuses come from the hero's own talents and also from skills
 * listed in the shared GameConfig.talents, so results depend on that global state. The display
 * arrays are read by index only after their setters have stored them.
 */
package com.evrario.gnz.hero.skill;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Talent;
import com.evrario.gnz.weapon2.TalentType;
import com.evrario.gnz.numbers.SecureInt;

import java.util.ArrayList;
import java.util.List;

public class Hero{
	
	private String title;//称号名称
	private String subtitle;//副标题 
	private String alias;//别名
	private String tip;//tip提示锦囊
	private String portrait;//人物头像
	private String voice;//人物的语音
	private String model;
	private String[] tags;
	private String[][] frames;
	private String[][] variants;
	private String[] icons;
	private String[] lines;
	private String banner;
 
	private String badge;
	private float baseDamage = 0;
	private float baseSpeed = 0;
	private float baseRange = 0;
	private float damagePerLevel = 0;//攻击力提升
	private float speedPerLevel = 0;//速度提升
	private float rangePerLevel = 0;
	private int startLevel = 0;
	private List<Talent> talents = new ArrayList<>();//天赋特性
	private List<Skill> skills = new ArrayList<>();//角色技能
	/**
	 * Current hero level: upgrade writes it, calculateDamage reads it offset by one, and capLevel
	 * clamps it to maxLevel.
	 */
	private SecureInt levelCounter = new SecureInt(0);	
	/**
	 * Set false only for HeroPolice, and only by the three-argument constructor; the one-argument
	 * constructor leaves it true.
	 */
	private boolean combatReady = true;
	private String[] notes = new String[0];
	private HeroType type;//角色类型
	/**
	 * Upper bound used by upgrade and capLevel. It stays 0 with the one-argument constructor, so
	 * upgrade then accepts only levels of 0 or below.
	 */
	private int maxLevel;
	
	public Hero(HeroType type) {
		this.type = type;
	}
	
	public Hero(HeroType type,int maxLevel,int startLevel) {
		this.type = type;
		this.maxLevel = maxLevel;
		this.startLevel = startLevel;
		combatReady = isCombatReady(type);
	}

	/**
	 * The stat level is the counter minus one, floored at 0: a counter of 0 or 1 gives level 0,
	 * and a counter of 3 gives level 2.
	 */
	public int calculateDamage(){
		int level = 0;
		
		if(levelCounter.getValue()==0){
			level = 0;
		}else{
			level = levelCounter.getValue()-1;
		}
		float sum = 0;
		//计算result - 计算天赋结果
		for(int i = 0;i<talents.size();++i){
			Talent t = talents.get(i);
			// Each solid talent adds its bonus to sum, so every one in the list counts toward the
			// talent term.
			if(t.type == TalentType.TALENT_SOLID){//天赋系列
				sum +=  level*t.growth+t.getBaseValue();//简单的属性加成，计算完毕天赋值
			}
		}
		//计算result - 计算技能结果
		List<Integer> list = GameConfig.talents.getSkillIds();
		for(int i=0;i<list.size();++i){
			int id = list.get(i);
			com.evrario.gnz.r.b.skill.Skill skill =  GameConfig.talents.getSkill(id);
			if(skill.getEffect()!= null && skill.getEffect().type == TalentType.TALENT_SOLID){//天赋系列
				Talent t = skill.getEffect();
				skill.getEffect().setLevel(skill.getLevel());
				sum +=  skill.getLevel()*t.growth+t.getBaseValue();
			}
		}
		
		
		// The cast truncates toward zero: baseDamage 10, damagePerLevel 2.5, level 2 and sum 1.4
		// give 16.4, which is returned as 16.
		return (int)(this.baseDamage + level*damagePerLevel + sum);
	}
	
	/**
	 * calculateDamage combines these two values as baseDamage + level * damagePerLevel.
	 */
	protected void initDamage(float baseDamage,float damagePerLevel){
		this.baseDamage = baseDamage;
		this.damagePerLevel = damagePerLevel;
	}

	protected void initSpeed(float baseSpeed,float speedPerLevel){
		this.baseSpeed = baseSpeed;//基础移动速度
		this.speedPerLevel = speedPerLevel;
	}
	
	protected void initRange(float baseRange, float rangePerLevel){
		this.baseRange = baseRange;
		this.rangePerLevel = rangePerLevel;
	}

	public void setNotes(String[] notes) {
		this.notes = notes;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public HeroType getSlot() {
		return getType();
	}

	public HeroType getType() {
		return type;
	}

	public String getModel() {
		return model;
	}
	
	public void setModel(String model) {
		this.model = model;
	}

	public void addSkill(Skill skill) {
		skills.add(skill);
	}

	/**
	 * levels[i] goes to the i-th skill in addSkill order. The array needs at least skillCount()
	 * entries or an ArrayIndexOutOfBoundsException is thrown; extra entries are ignored.
	 */
	public void setSkillLevels(int[] levels) {
		for(int i=0;i<skills.size();++i){
			skills.get(i).setRequiredLevel(levels[i]);
		}
	}

	public int skillCount() {
		return skills.size();
	}
	
	public Skill getSkill(int index){
		return skills.get(index);
	}

	public void addTalent(Talent talent){
		talents.add(talent);
	}

	public int talentCount() {
		return talents.size();
	}
	
	public Talent getTalent(int i){
		return talents.get(i);
	}

	
	/**
	 * A level above maxLevel is ignored, leaving the hero, talents and skills unchanged. Otherwise
	 * the level goes to every talent and skill, and Skill.isUnlocked then compares it with each
	 * skill's required level. No lower bound is checked.
	 */
	public void upgrade(int level) {
		if(level>maxLevel){
			return;
		}
		levelCounter.setValue(level);
		for(int i=0;i<talentCount();++i){
			getTalent(i).setLevel(level);
		}
		for(int i=0;i<skillCount();++i){
			getSkill(i).setLevel(level);
		}
	}
	
	/**
	 * Only HeroPolice returns false; every other type returns true.
	 */
	public static boolean isCombatReady(HeroType type) {
		switch(type) {
		case HeroPolice:
			return false;
		default:
			return true;
		}
	}

	/**
	 * Lowers the stored level to maxLevel when it is higher, and returns the result. Talents and
	 * skills keep whatever level upgrade last gave them.
	 */
	public int capLevel() {
		int level = levelCounter.getValue();
		if(level>maxLevel){
			levelCounter.setValue(maxLevel);
			return maxLevel;
		}
		return level;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	
	public String getPortrait() {
		return portrait;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getVoice() {
		return voice;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	// How the hero is got, from the hero table: configureHero keeps it as the title.
	public String getUnlockHint() {
		return title;
	}

	public String getTip() {
		return tip;
	}

	public void setFrames(String[][] frames) {
		this.frames = frames;
	}

	public void setVariants(String[][] variants) {
		this.variants = variants;
	}

	public void setLines(String[] lines) {
		this.lines = lines;
	}

	public void setIcons(String[] icons) {
		this.icons = icons;
	}
	
	/**
	 * frames, variants and lines stay null until their setters run, so these accessors throw
	 * NullPointerException before that. Out-of-range indices throw ArrayIndexOutOfBoundsException.
	 */
	public String[] getFrame(int i){
		return frames[i];
	}
	public int frameCount(){
		return frames.length;
	}

	public String[] getVariant(int i) {
		return variants[i];
	}

	public int variantCount() {
		return variants.length;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public int lineCount() {
		return lines.length;
	}

	/**
	 * Returns the hero's own array, so changes made by the caller show up in the hero.
	 */
	public String[] getIcons() {
		return icons;
	}




}
