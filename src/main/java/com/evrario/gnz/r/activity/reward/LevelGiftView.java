/*
 * Shows one level-gift row. refreshLevel picks the gift level to offer from ActivityConfig's level
 * targets and level map, then compares it with the player's level from the wallet. It then sets
 * the texts, the receive button, the lock warning and ActivityScreen.itemFlags[3]. The chosen gift
 * level is kept in the static currentLevel; the receive handler claims it and initRewardText reads
 * its gold and stamina amounts. The constructor must build the button and labels first, because
 * refreshLevel and initRewardText write to them.
 */
package com.evrario.gnz.r.activity.reward;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;

import java.util.TreeMap;

public class LevelGiftView extends ActivityItemPanel
{
	/**
	 * Static, so every instance shares the gift level last chosen by refreshLevel. The tap
	 * callback reads it again when the claim finishes.
	 */
	private static int currentLevel;
	private c receiveButton;
	private TextLabel goldText;
	private TextLabel diamondText;
	private c goldIcon;
	private c diamondIcon;

	public LevelGiftView()
	{
		initProgressBar();
		initWarningLabel();
		refreshLevel();
	}
	private void initProgressBar()
	{
		 receiveButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_activity_receive_button"),1.0F,new com.solbelor.glengine3d.d.d.a.a_2(){

			@Override
			public void a(float paramFloat1, float paramFloat2)
			{
				AssetLoader.textureF2.a();
				ActivityNotifier.refreshActiveInfoList(currentLevel, new Runnable(){

					@Override
					public void run()
					{
						ActivityInfo info = ActivityConfig.getInstance().getLevelMap().get(currentLevel);
						if(info != null){
							RewardDialog reward = new RewardDialog();
							TaskScheduler.getUiRoot().a(reward.getPanel());
							reward.getPanel().f(427.0F, 240.0F);
							
							reward.showReward(info.getCoins(), info.getStamina(), info.getRewards());
							// At gift level 80 the screen-wide refresh event is dispatched instead
							// of refreshing only this row.
							if(currentLevel == 80){
								EventBus.getInstance().dispatch(ActivityNotifier.refreshActiveInfoListEvent, new Object[0]);
							}else{
								refreshLevel();
							}
							ActivityScreen.updateRedDots();
						}
						
					}});
				
			}});
		 a(receiveButton);
		 receiveButton.d(225f, 0);
		 
		 setProgressText("wx_activityicon_levelAward");
	}
	public void refreshLevel(){
		TreeMap<Integer,ActivityInfo> levelMap =  ActivityConfig.getInstance().getLevelMap();
		int[] levelTargets = ActivityConfig.getInstance().getLevelTargets();
		// Defaults to 5 when no targets are set; otherwise the last target is used, so {5, 10}
		// gives 10.
		int targetLevel = 5;
		if(levelTargets.length > 0){
			targetLevel = levelTargets[levelTargets.length-1];
		}
		ActivityInfo info = levelMap.get(targetLevel);
		//未达到最高等级
		int currentLevel = GameConfig.wallet.getLevel();
		if(currentLevel < targetLevel){
			setRewardText(targetLevel+"级礼包");
			setDetailText("(达到"+targetLevel+"级可领取奖励)");
			
			receiveButton.a(false);
			setLocked(true);
			
			ActivityScreen.itemFlags[3] = false;
		}	
		//当前等级大于最高等级
		else if(currentLevel >= targetLevel && info.getTimes() != 0){
			
			// getTimes() is the next gift's level key. For example, target 10 with times 15 and
			// player level 12 shows the level-15 gift locked; at player level 16 it unlocks.
			ActivityInfo nextInfo = levelMap.get(info.getTimes());
			setRewardText(nextInfo.getLevel()+"级礼包");
			setDetailText("(达到"+nextInfo.getLevel()+"级可领取奖励)");
			//能领取
			if(currentLevel >= nextInfo.getLevel()){
				
				receiveButton.a(true);
				setLocked(false);
				
				ActivityScreen.itemFlags[3] = true;
			}//不能领取
			else{
				receiveButton.a(false);
				setLocked(true);
				
				ActivityScreen.itemFlags[3] = false;
			}
			targetLevel = nextInfo.getLevel();
		}
		// Becomes the level the button claims. That is the target itself when the player is below
		// it or times is 0, otherwise the next gift's level. With times 0 and the target reached,
		// the texts, button and flag keep their earlier values.
		this.currentLevel = targetLevel;
		initRewardText();
		
	}
	/**
	 * Shows the gift for the player's current level, e.g. after a level-up.
	 */
	public void refreshView(){
		refreshLevel();
	}
	// A locked gift shows the base row's "条件不足" warning.
	private void setLocked(boolean locked){
		setWarningVisible(locked);
	}
	private void initWarningLabel(){
		goldIcon = new c(TextureRegistry.findRegion("wx_activity_gold_icon"));
		a(goldIcon);
		goldIcon.a(0.8f);
		goldIcon.d(-125, -30);
		
		goldText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(goldText);
		goldText.d(-105, -45);
		
		diamondIcon = new c(TextureRegistry.findRegion("wx_activity_diamon_icon"));
		a(diamondIcon);
		diamondIcon.a(0.8f);
		diamondIcon.d(-5, -30);
		
		diamondText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(diamondText);
		diamondText.d(15, -45);
		
		c boxIcon = new c(TextureRegistry.findRegion("wx_activity_boxAward_icon"));
		a(boxIcon);
		boxIcon.d(105, -30);
		boxIcon.a(0.8f);		
	}
	/**
	 * Fills the gold and stamina amounts from the gift at currentLevel. If the level map has no
	 * such entry, the labels keep their old text.
	 */
	public void initRewardText(){
		ActivityInfo info = ActivityConfig.getInstance().getLevelMap().get(currentLevel);
		if(info != null){
			goldText.a("x"+info.getCoins());
			diamondText.a("x"+info.getStamina());
		}
	}
}
