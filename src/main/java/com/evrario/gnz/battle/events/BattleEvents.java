/*
 * Static hub for battle-wide state and notifications: most methods forward a named event and its
 * arguments through the EventBus singleton. Some of them also update the shared PlayerStats held
 * in a static field, so setController must run before any of those, and after clearController they
 * fail on a null controller. The class also holds the current mode, level, wave index, public
 * counters and end-of-battle flag. getBattleSetup and getLevelData turn the mode and level into
 * stage data. win, minorWinGame, loseGame and endlessFinished all flush the running combo through
 * stopContinuousKill before sending their own event.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle2.BattleUnit;
import com.evrario.gnz.battle2.BonusBox;
import com.evrario.gnz.battle2.SnowballEnemy;
import com.evrario.gnz.config.GameConstants;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.bonus.Bonus;
import com.evrario.gnz.hero.skill.Skill.SkillType;
import com.evrario.gnz.r.b.level.SpawnGroup;
import com.evrario.gnz.r.b.level.Stage;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.stage.model.StageTable;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.game.scene.battle.prop.BattleProp;
import com.evrario.gnz.counterpart.TowerManager;
import com.evrario.gnz.scene.ComboPanel;

public class BattleEvents {
	/**
	 * getBattleSetup picks a setup source per value, and loseGame sends battleLose only for Stage
	 * and Tutorial, with every other mode getting battleMinorLoseGame.
	 */
	public static enum BattleMode{
		Stage,
		Endless,
		Tutorial,
		Minor_Box,
		Minor_Snowball,
		Minor_Night,
		Minor_Tower
	};	
	
	/**
	 * Sent as the first argument of each "battleBuff" event so listeners know which buff the later
	 * arguments describe.
	 */
	public static enum BuffType{
		ShootSpeed,
		Power,
		Crit,
		BulletCost,
		RecoverPercent,
		SteelArmor,
		Frenzy,
		Stun
	}
	
	/**
	 * This class dispatches Start and End only.
	 */
	public static enum DashState{
		Start,
		Add,
		End
	}
	
	/**
	 * Shared by every method that calls getController(); null until setController and again after
	 * clearController.
	 */
	private static PlayerStats controller;
	
	/**
	 * These counters are public and are not reset anywhere in this class; lifeCount is also read
	 * by getBattleSetup as the stage id for Minor_Box.
	 */
	public static int killCount = 0;
	public static int lifeCount = 0;
	public static int coinCount = 0;
	public static int streakCount = 0;
	public static int scoreCount = 0;
	
	public static boolean dashActive = false;
	public static int damageMultiplier = 1;
	
	public static int shieldCount = 0;
	
	/**
	 * Null until setMode runs; a Java switch on a null enum, as in getBattleSetup, throws
	 * NullPointerException.
	 */
	private static BattleMode _mode = null;
	/**
	 * Read unclamped by win, loseGame, getRegionName, getChapterIndex and the Stage case of
	 * getBattleSetup, while getLevel clamps it first.
	 */
	private static int _level = 1;
	public static boolean paused = false;
	/**
	 * Set to true by loseGame, win and minorWinGame; nothing in this class sets it back to false.
	 */
	public static   boolean  battleEnded = false;
	
	public static int bestIndex = -1;
	public static int unlockIndex = -1;
	
	public static void showBombGhost(float x, float y){
		EventBus.getInstance().dispatch("battleShowBombGhost",x,y);
	}
	
	public static void notifyFriendDead(){
		EventBus.getInstance().dispatch("friendDead");
	}
	public static void sendFriendsPowerList(String powers){
		EventBus.getInstance().dispatch("updateFriendsPowerList",powers);
	}
	
	public static void refreshFriendsPowerListSelection(){
		EventBus.getInstance().dispatch("updateFriendsPowerListSelectedState");
	}
	
	public static void portalZombie(ZombieInfo.ZombieType type,int dis,int row){
		EventBus.getInstance().dispatch("battlePortalZombie",type,dis,row);
	}
	
	public static void shockScreen(){
		EventBus.getInstance().dispatch("battleShockScreen");
	}
	
	public static void hitWall(float blood){
		EventBus.getInstance().dispatch("battleHitWall",blood);
	}
	public static void recoverWall(float blood){
		EventBus.getInstance().dispatch("battleRecoverWall",blood);
	}
	
	public static void addCoins(int coins){
		// The stats change first, and the event then carries the same amount.
		getController().addCoins(coins);
		EventBus.getInstance().dispatch("battleGetCoins",coins);
	}
	
	/** The gold a boss pays when it falls. */
	public static void addReward(int coins){
		addCoins(coins);
	}
	
	public static void consumeCoins(int coins){
		// A zero amount sends no event and leaves the stats untouched.
		if(coins!=0)
		{
			getController().spendCoins(coins);
			EventBus.getInstance().dispatch("battleConsumeCoins",coins);
		}
	}
	
	public static void enhanceBaseUnit(float x,float y,float h){
		EventBus.getInstance().dispatch("baseUnitEnhance",x,y,h);
	}
	
	public static void killZombie(BattleUnit zombie,boolean hitted){		
		// The event goes out for every unit, but only SnowballEnemy kills advance
		// GameConstants.stage, the combo and the hit counter. A kill flagged as hitted adds no
		// combo; from a combo of 5 upward the panel shows the count.
		EventBus.getInstance().dispatch("battleKillZombie",zombie,hitted);
		if(zombie instanceof SnowballEnemy) {
			GameConstants.stage++;
			if(!hitted){			
				GameConstants.player.addCombo(1);	
			}
			if (GameConstants.player.getCombo() > 4) {
				ComboPanel.displayCombo(GameConstants.player.getCombo());
			}
			
			getController().addHits(1);
		}
	}	
	
	public static void ignoreEvent(int skill,int point){
		
	}
	
	/**
	 * Only a combo of 5 or more is reported and turned into that many bombs, e.g. combo 7 gives
	 * addBombs(7) while combo 4 gives nothing. Either way the panel is updated and the combo reset
	 * to 0.
	 */
	public static void stopContinuousKill(){
		if(GameConstants.player.getCombo()>4){
			EventBus.getInstance().dispatch("battleStopContinuousKill",GameConstants.player.getCombo());
			getController().addBombs(GameConstants.player.getCombo());
		}	
		ComboPanel.updateInstance();
		GameConstants. player.setCombo(0);		
	}
	
	public static void nextWave(SpawnGroup wave,int l){
		EventBus.getInstance().dispatch("battleNextWave",wave,l);		
		// Stamps the wave start time on the controller.
		getController().setLastTick(System.currentTimeMillis());
	}
	
	public static void freeZombie(SnowballEnemy zombie){
		EventBus.getInstance().dispatch("battleFreeZombie",zombie);
	}
	
	public static void freeBonus(BonusBox bonus){
		EventBus.getInstance().dispatch("battleFreeBonus",bonus);
	}
	
	public static void freeBonusProp(BattleProp prop){
		EventBus.getInstance().dispatch("battleFreeBonusProp",prop);
	}
	
	public static void updateEndlessRestTime(long remain,long total){
		// remain is added to the controller's elapsed total, and the event carries total with that
		// running sum, not remain itself.
		getController().addElapsed(remain);
		EventBus.getInstance().dispatch("battleEndlessUpdateRestTime",total,getController().getElapsedMillis());
	}
	
	public static void updateStageProgress(float value){
		EventBus.getInstance().dispatch("battleStageUpdateProgress",value);
	}
	
	public static void addEndlessTime(long time){
		EventBus.getInstance().dispatch("battleAddEndlessTime",time);
	}
	
	public static void addEndlessTimeShow(float x,float y){
		EventBus.getInstance().dispatch("battleAddEndlessTimeShow",x,y);
	}
	
	public static void addEndlessScore(int score){
		// addPoints reports whether the best score was passed; only then is the second event sent,
		// with the same new total.
		boolean breakBestScore = getController().addPoints(score);
		EventBus.getInstance().dispatch("battleAddEndlessScore",score,getController().getPoints());
		if(breakBestScore){
			EventBus.getInstance().dispatch("battleBreakBestScore",getController().getPoints());
		}		
	}
	
	public static void dropProp(Bonus prop,com.solbelor.glengine3d.e.a.c position){
		EventBus.getInstance().dispatch("battleDropProp",prop, position);
	}
	
	public static void toDashModeStart(){
		EventBus.getInstance().dispatch("battleToDashMode",DashState.Start);
	}
	
	public static void toDashModeEnd(){
		EventBus.getInstance().dispatch("battleToDashMode",DashState.End);
	}
	
	/**
	 * Marks the battle over and flushes the combo before the result event. A null mode also falls
	 * to the else branch, as does Endless.
	 */
	public static void loseGame(){
		battleEnded = true;	
		stopContinuousKill();		
		if(getMode() == BattleMode.Stage || getMode()==BattleMode.Tutorial){
			 EventBus.getInstance().dispatch("battleLose", _level);
		}
		else{
			EventBus.getInstance().dispatch("battleMinorLoseGame");
		}	
	}
	
	public static void startSkill(SkillType skill){
		EventBus.getInstance().dispatch("battleUseSkill",skill,true);
		// Only the start of a skill counts toward the controller's combos; endSkill adds nothing.
		getController().addCombos(1);
	}
	
	public static void endSkill(SkillType skill){
		EventBus.getInstance().dispatch("battleUseSkill",skill,false);
	}
	
	public static void buffShootSpeed(boolean add,float scale)
	{
		com.solbelor.glengine3d.b.a_2.b("Gun Add:"+scale);
		// The add flag is only forwarded; scale is always multiplied in, e.g. factor 1.0 times 1.5
		// gives 1.5, and a second 1.5 gives 2.25, which the event then carries.
		getController().multiplySpeedFactor(scale);
		EventBus.getInstance().dispatch("battleBuff",BuffType.ShootSpeed,add,getController().getSpeedFactor());
	}
	
	public static void buffPower(boolean add,float scale){
		getController().multiplyScoreFactor(scale);
		EventBus.getInstance().dispatch("battleBuff",BuffType.Power,add,getController().getScoreFactor());
	}
	
	public static void buffPowerValue(boolean pause,float scale){
		// Unlike buffPower, this writes the flag into the controller's gameOver field and forwards
		// scale as given rather than a product.
		getController().gameOver = pause;
		EventBus.getInstance().dispatch("battleBuff",BuffType.Power,pause,scale);
	}
	
	public static void buffStun(boolean add,float scale){
		// The stun flag is kept in the controller's paused field, not in the static paused field
		// of this class.
		getController().paused = add;
		EventBus.getInstance().dispatch("battleBuff",BuffType.Stun,add,scale);
	}
	
	public static void buffCrit(boolean add,float scale){
		getController().multiplyDropRate(scale);
		EventBus.getInstance().dispatch("battleBuff",BuffType.Crit,add,getController().getDropRate());
	}
	
	public static void buffBulletCost(boolean add,int cost){
		// The cost replaces the previous value rather than multiplying it.
		getController().setHitFactor(cost);
		EventBus.getInstance().dispatch("battleBuff",BuffType.BulletCost,add,getController().getHitFactor());
	}	
	
	public static void buffRecoverPercent(boolean add,float scale){
		// The recover percent is stored as the controller's shield value.
		getController().setShield(scale);
		EventBus.getInstance().dispatch("battleBuff",BuffType.RecoverPercent,add,getController().getShield());
	}
	
	public static void buffSteelArmor(boolean add){
		// SteelArmor and Frenzy carry only the flag and leave the controller unchanged.
		EventBus.getInstance().dispatch("battleBuff",BuffType.SteelArmor,add);
	}
	
	public static void buffFrenzy(boolean add){
		EventBus.getInstance().dispatch("battleBuff",BuffType.Frenzy,add);
	}
	
	public static void useBonusProp(BattleProp prop){
		EventBus.getInstance().dispatch("battleUseBonusProp", prop);
	}
	
	public static void bonusAddBlood(float blood){
		EventBus.getInstance().dispatch("battleBonusAddBlood",blood);
	}
	
	public static void win(){
		// Unlike loseGame, there is no mode check: battleWin always goes out with the unclamped
		// _level.
		battleEnded = true;	
		stopContinuousKill();	
		EventBus.getInstance().dispatch("battleWin",_level);	
		com.solbelor.glengine3d.b.a_2.b("Win:"+_level);
	}
	
	public static void minorWinGame(){
		battleEnded = true;	
		stopContinuousKill();
		EventBus.getInstance().dispatch("battleMinorWinGame");
	}	
	
	public static void pause(boolean pause,boolean init){
		// Only notifies listeners; the static paused field is left as it is.
		EventBus.getInstance().dispatch("battlePause",pause,init);
	}
	
	public static void tutorialPause(boolean pause){
		EventBus.getInstance().dispatch("tutorialLevelPause",pause);
	}
	
	public static void dispatchTouchEvent(com.solbelor.glengine3d.d.i.a_2 event){
		EventBus.getInstance().dispatch("battleDispatchTouchEvent", event);
	}
	
	// Other calls under the same name: a skill starting, the mode being chosen, a zombie or a prop
	// going back to its pool.
	public static void dispatchTouchEvent(SkillType skill){
		startSkill(skill);
	}
	
	public static void dispatchTouchEvent(BattleMode mode){
		setMode(mode);
	}
	
	public static void dispatchTouchEvent(SnowballEnemy zombie){
		freeZombie(zombie);
	}
	
	public static void dispatchTouchEvent(BattleProp prop){
		freeBonusProp(prop);
	}
	
	/** A collected prop takes effect. */
	public static void endSkill(BattleProp prop){
		useBonusProp(prop);
	}
	
	public static void endlessFinished(){
		// The combo is flushed, but battleEnded is not set here.
		stopContinuousKill();
		EventBus.getInstance().dispatch("battleEndlessFinished");
	}
	
	public static void weaponSwitch(int type,GunType gun){
		EventBus.getInstance().dispatch("battleWeaponSwitch",type,gun);
	}
	
	public static void setController(PlayerStats stats){
		controller = stats;
	}
	
	public static PlayerStats getController(){
		return controller;
	}
	
	public static void setMode(BattleMode mode){
		_mode = mode;
	}
	
	public static void setLevel(int level){
		// levels are capped at 125
		if(level>=126){
			com.solbelor.glengine3d.b.a_2.b("Level Too big:"+level);
			level =125;
		}
		_level = level;
	}
	
	public static int getLevel(){	
		// The clamp to the last stageData index is written back, so later unclamped reads see it
		// too, e.g. with 100 entries a level of 120 becomes 99.
		if(_level>GameConfig.stageData.size()-1){
			_level = GameConfig.stageData.size()-1;
		}
		if(_level>=126)
		{
			return 125;
		}
		return _level;
	}
	
	public static String getRegionName(){
		// Each region spans 42 levels, e.g. level 50 gives 50/42 = 1 and the second case;
		// quotients outside 0 to 5 fall to the default return.
		switch(_level/42){
		case 0:return "美国";
		case 1:return "欧洲";
		case 2:return "埃及";
		case 3:return "USA";
		case 4:return "USA";
		case 5:return "USA";
		}
		return "美国";
	}
	
	

	public static int getChapterIndex(){
		// Chapters are six levels within a region and counted from 1, e.g. level 50: 50 % 42 = 8,
		// 8 / 6 = 1, giving chapter 2.
		return (_level % 42)/6 + 1;
	}
	
	public static Stage getLevelData(){
		// Uses the clamped getLevel, whereas the Stage case of getBattleSetup indexes with the raw
		// _level.
		return GameConfig.stageData.get(getLevel());
	}
	
	public static BattleMode getMode(){
		return _mode;
	}
	
	/**
	 * Public, so it can also be written directly as well as through setWaveIndex.
	 */
	public static int _waveIndex = 0;
	
	public static StageConfig getBattleSetup(){
		// Minor_Box uses lifeCount as the stage id, and Minor_Tower builds a layout stage from the
		// ladder progress.
		switch(getMode()){
		case Stage:
			return GameConfig.stageData.get(_level).getSetup();
		case Endless:
			return GameConfig.stageData.getEndless().getEndlessSetup();
		case Tutorial:
			return StageTable.getStage(6);
		case Minor_Box:
			return StageTable.getStage(lifeCount);
		case Minor_Snowball:
			return StageTable.getExtraStage();
		case Minor_Night:
			return StageTable.getStage(6);				
		case Minor_Tower:
			return createSetup(getLastStage());
		}
		return null;
	}
	
	public static StageConfig createSetup(int level){
		return StageTable.getLayoutStage(level);
	}
	
	public static void setWaveIndex(int index){
		_waveIndex = index;
	}
	
	public static int getWaveIndex(){
		return _waveIndex;
	}
	
	private static int _lastLevel = 1;
	
	public static void clearController()
	{
		controller = null;
	}
	
	public static int getLastStage()
	{
		// One below the ladder level id, e.g. ladderLevelId 5 gives stage 4.
		return  TowerManager.getInstance().getPlayerData().ladderLevelId-1;
	}
}
