/*
 * Shows the month-card row. refreshState turns ActivityConfig's remaining seconds and month-card
 * state into a days-left tip and picks which of three buttons to show: receive, received or go-to,
 * all placed at the same spot. ActivityScreen.itemFlags[1] is set only when receiving is possible.
 * Receive claims through ActivityNotifier.openActivityView(1) and refreshes in its callback. Go-to
 * switches the activity screen to the pay tab.
 */
package com.evrario.gnz.r.activity.reward;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;

public class MonthCardView extends ActivityItemPanel{
	private c receiveButton;
	private c receivedButton;
	private c goToButton;

	public MonthCardView()
	{
		initButtons();
		initDiamondLabel();
		refreshState();
	}

	private void initButtons(){
		receiveButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_activity_receive_button"),1.0F,new com.solbelor.glengine3d.d.d.a.a_2(){

			@Override
			public void a(float paramFloat1, float paramFloat2)
			{
				AssetLoader.textureJ.a();
				ActivityNotifier.openActivityView(1, new Runnable(){

					@Override
					public void run()
					{
						refreshState();
						ActivityScreen.updateRedDots();
					}});
			}});
		a(receiveButton);
		receiveButton.d(225f, 0);
		
		receivedButton = new c(TextureRegistry.findRegion("wx_activity_received_button"));
		a(receivedButton);
		receivedButton.d(225f, 0);
		
		goToButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_activity_goto_button"),1.0F,new com.solbelor.glengine3d.d.d.a.a_2(){

			@Override
			public void a(float paramFloat1, float paramFloat2)
			{
				AssetLoader.textureF2.a();
				ActivityScreen.switchTab(ActivityScreen.Tab.PAY);
			}});
		a(goToButton);
		goToButton.d(225f, 0);
		setProgressText("wx_activityicon_monthCard");
	}
	public void refreshState(){
		int remainSeconds = ActivityConfig.getInstance().getRemainSeconds();
		int monthCardState = ActivityConfig.getInstance().getMonthCardState();
		// Whole days by integer division: 90000 seconds give 1, while 3600 seconds give 0 and fall
		// into the about-to-expire branch.
		int days = remainSeconds/86400;
		String tip = null;
		if(remainSeconds > 0 && days > 0){
			tip = "(剩余领取天数："+days+"天)";
			// State 1 shows the received button and clears the flag; any other state offers the
			// receive button.
			if(monthCardState == 1){
				receiveButton.a(false);
				receivedButton.a(true);
				goToButton.a(false);
				
				ActivityScreen.itemFlags[1] = false;
			}else{
				receiveButton.a(true);
				receivedButton.a(false);
				goToButton.a(false);
				
				ActivityScreen.itemFlags[1] = true;
			}			
		}else if(remainSeconds >0 && days == 0){
			tip = "(剩余领取天数：0天,即将到期)";
			if(monthCardState == 1){
				receiveButton.a(false);
				receivedButton.a(true);
				goToButton.a(false);
				
				ActivityScreen.itemFlags[1] = false;
			}else{
				receiveButton.a(true);
				receivedButton.a(false);
				goToButton.a(false);
				
				ActivityScreen.itemFlags[1] = true;
			}			
		}else if(remainSeconds == 0){
			tip = "(购买月卡,每天领取120钻)";
			receiveButton.a(false);
			receivedButton.a(false);
			goToButton.a(true);
			
			ActivityScreen.itemFlags[1] = false;
		}
		
		setRewardText("月卡礼包");
		setDetailText(tip);
	}
	
	private void initDiamondLabel(){
		c diamondIcon = new c(TextureRegistry.findRegion("wx_activity_diamon_icon"));
		a(diamondIcon);
		diamondIcon.a(0.8f);
		diamondIcon.d(-125, -30);
		
		TextLabel diamondLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(diamondLabel);
		diamondLabel.d(-105, -45);
		// Fixed amount that matches the 120 named in the purchase tip of refreshState.
		diamondLabel.a("x120");
	}
}
