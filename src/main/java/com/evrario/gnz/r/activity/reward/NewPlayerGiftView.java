/*
 * Shows the new-player gift row, whose contents are fixed: 5000 gold, 45 diamonds and a static
 * list of item id and count pairs. Its receive button claims through
 * ActivityNotifier.openActivityView(3). The callback clears ActivityScreen.itemFlags[0],
 * dispatches the refresh event and opens a RewardDialog with the same amounts the labels show.
 */
package com.evrario.gnz.r.activity.reward;

import java.util.ArrayList;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;

public class NewPlayerGiftView extends ActivityItemPanel{
	/**
	 * Built once by the static block and shared by every instance. Each entry is {item id, count}
	 * and is handed to RewardDialog unchanged.
	 */
	private static ArrayList<Integer[]> rewardList;
	private c receiveButton;
	private TextLabel goldText;
	private TextLabel diamondText;
	private c goldIcon;
	private c diamondIcon;
	
	static{
		rewardList = new ArrayList<Integer[]>();
		Integer[][] items = {  { 3021, 2 }, { 3022, 2 }, { 3023, 2 },  
							   { 3024, 2 }, { 1001, 2 },{ 1002, 2 }};
		for(int i =0 ; i < items.length ; i++){
			rewardList.add(items[i]);
		}
	};
	public NewPlayerGiftView(){
		initButtons();
		initRewardIcons();
	}
	private void initButtons(){
		setRewardText("新手礼包");
		setDetailText("(新手可领取奖励)");
		
		receiveButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_activity_receive_button"),1.0F,new com.solbelor.glengine3d.d.d.a.a_2(){

			@Override
			public void a(float paramFloat1, float paramFloat2)
			{
				AssetLoader.textureF2.a();
				ActivityNotifier.openActivityView(3,new Runnable(){
					@Override
					public void run()
					{
						// Cleared before the refresh event is dispatched and the dialog opens.
						ActivityScreen.itemFlags[0] = false;
						EventBus.getInstance().dispatch(ActivityNotifier.refreshActiveInfoListEvent, new Object[0]);
						RewardDialog reward = new RewardDialog();
						TaskScheduler.getUiRoot().a(reward.getPanel());
						reward.getPanel().f(427.0F, 240.0F);
						// These amounts must stay in step with the x5000 and x45 labels set in
						// initRewardIcons.
						reward.showReward(5000, 45, rewardList);						
					}});
			}});
		a(receiveButton);
		receiveButton.d(225f, 0);
		
		setProgressText("wx_activityicon_newplayAward");		
	}

	private void initRewardIcons(){
		goldIcon = new c(TextureRegistry.findRegion("wx_activity_gold_icon"));
		a(goldIcon);
		goldIcon.a(0.8f);
		goldIcon.d(-125, -30);
		
		goldText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(goldText);
		goldText.d(-105, -45);
		// Fixed text, matching the gold amount passed to showReward.
		goldText.a("x5000");
		
		diamondIcon = new c(TextureRegistry.findRegion("wx_activity_diamon_icon"));
		a(diamondIcon);
		diamondIcon.a(0.8f);
		diamondIcon.d(-5, -30);
		
		diamondText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(diamondText);
		diamondText.d(15, -45);
		diamondText.a("x45");
		
		c boxIcon = new c(TextureRegistry.findRegion("wx_activity_boxAward_icon"));
		a(boxIcon);
		boxIcon.d(105, -30);
		boxIcon.a(0.8f);		
	}

}
