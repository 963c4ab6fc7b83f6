/*
 * Draws one cell of the login-reward grid. bindItem fills the cell from a LoginData and a claim
 * state and shows gold, diamonds, an item or a hero. Days beyond ActivityConfig's vipLevel get a
 * black, non-tappable look. An in-range cell with state 0 gets a tap handler that claims the day
 * through ActivityNotifier, rebinds the cell, recomputes ActivityScreen.redDots[0] over all login
 * awards and plays a fly animation for gold and diamonds. The day text, signed mark and glow are
 * children of itemBg, so initItemBg must run first in the constructor.
 */
package com.evrario.gnz.r.activity.reward;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.hero.skill.HeroType;
import com.evrario.gnz.item.FixedWeaponTemplate;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.r.h.sequence.DiamondRewardFly;
import com.evrario.gnz.r.h.sequence.GoldRewardFly;
import com.evrario.gnz.r.h.sequence.RewardFlyPanel;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.resource.AssetLoader;

public class LoginRewardItem extends b_2
{
	private c itemBg;
	private TextLabel dayText;
	private c signedIcon;
	private WeaponGridItem rewardView;
	private c effectIcon;
	
	public LoginRewardItem(){
		a(120.0F, 96.0F);
		initItemBg();
		initEffect();
		initDayText();		
		initSigned();
	}
	private void initItemBg(){
		itemBg = new c(TextureRegistry.findRegion("wx_activity_login_itembg"));
		a(itemBg);
		itemBg.a(0.8F);
		rewardView = new WeaponGridItem();		
		itemBg.a(rewardView);
		itemBg.b(true);
	}
	private void initDayText(){
		dayText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		itemBg.a(dayText);
		dayText.d(0, -55);
		dayText.a(TextLabel.Alignment.Middle);
	}
	private void initSigned(){
		signedIcon = new c(TextureRegistry.findRegion("wx_activity_login_signed"));
		itemBg.a(signedIcon);
		signedIcon.a(0.8F);
		signedIcon.a(false);
	}
	private void  initEffect(){
		effectIcon = new c(TextureRegistry.findRegion("wx_activity_login_itemeffect"));
		itemBg.a(effectIcon);
		effectIcon.a(0.8F);		
		effectIcon.a(false);
	}
	/**
	 * state is 1 for a claimed day and 0 otherwise, the same value the tap callback derives from
	 * isClaimed before rebinding.
	 */
	public void bindItem(final LoginData data, int state){
		final int day = data.getDay();
		dayText.a("第"+day+"天");
		int[] odatas = data.getItems();
		int gold = data.getGold();
		int diamond = data.getDiamond();
		int heroId = data.getHeroId();
		boolean draw = false;
		// Days past the stored vipLevel are drawn black and get no tap handler; for example,
		// vipLevel 3 blackens day 4 onward.
		if(day > ActivityConfig.getInstance().getVipLevel()){
			draw = true;
		}
		if(draw){
			itemBg.b(TextureRegistry.findRegion("wx_activity_login_item_black"));
		}
		if(!draw && state == 0){
			itemBg.a(new com.solbelor.glengine3d.d.d.a.a_2(){

				@Override
				public void a(float paramFloat1, float paramFloat2)
				{
					// A tap on a day already marked claimed returns here, so no second request is
					// sent.
					if(ActivityConfig.getInstance().isClaimed(day)){
						return;
					}
					AssetLoader.textureJ.a();
					ActivityNotifier.updateLevelAward(day, new Runnable(){
						@Override
						public void run()
						{							
							DialogManager.getInstance().showMessageDialog("您已成功领取了第"+day+"天的累计登录奖励");
							boolean result = ActivityConfig.getInstance().isClaimed(day);
							int state;
							//刷新BUTTON
							if(result){
								state = 1;
							}else{
								state = 0;
							}
							bindItem(data, state);
							//刷新领取状态
							boolean isNew = false;
							// The red dot stays on while any login-award day up to vipLevel is
							// still unclaimed.
							for(int key:ActivityConfig.getInstance().getLoginAwards().keySet()){
								if(!ActivityConfig.getInstance().isClaimed(key) && key <= ActivityConfig.getInstance().getVipLevel()){
									isNew = true;
								}
							}
							if(isNew){
								ActivityScreen.redDots[0] = true;
							}else {
								ActivityScreen.redDots[0] = false;
							}
							ActivityScreen.updateRedDots();
							
							// When both currencies are present, one combined panel flies them
							// together. A single currency uses its own animation, and a reward
							// with neither plays nothing.
							if(data.getGold() >0 && data.getDiamond() >0){
								RewardFlyPanel flyPanel = new RewardFlyPanel();
								flyPanel.play(new com.solbelor.glengine3d.e.a.c(427.0F, 240.0F),new com.solbelor.glengine3d.e.a.c(427.0F, 280.0F), data.getGold(), data.getDiamond());
							}else if(data.getGold() > 0){
								GoldRewardFly goldFly = new GoldRewardFly();
								goldFly.play(new com.solbelor.glengine3d.e.a.c(427.0F, 240.0F), new com.solbelor.glengine3d.e.a.c(427.0F, 280.0F), data.getGold());
							}else if(data.getDiamond() > 0){
								DiamondRewardFly diamondFly = new DiamondRewardFly();
								diamondFly.play(new com.solbelor.glengine3d.e.a.c(427.0F, 240.0F), new com.solbelor.glengine3d.e.a.c(427.0F, 280.0F), data.getDiamond());
							}
						}
					});
				}});
		}
		
		// Only a reward with no gold, diamonds or hero is treated as an item: odatas[0] is the
		// catalog id and odatas[1] is the count.
		if(gold ==0 && diamond == 0 && heroId == 0){
			int weaponId = odatas[0];
			int count = odatas[1];
			ItemData itemData = GameConfig.getCatalogEntry(weaponId);
			String resName = "";
			// Black icons exist only for guns and fixed weapons. Any other item type in a black
			// cell keeps an empty icon name.
			if(draw && itemData != null){
				if(itemData.isGun()){
					Gun gun = (Gun)itemData;
					resName = gun.getBlackIcon();
				}else if(itemData.isFixedWeapon()){
					FixedWeaponTemplate wt = (FixedWeaponTemplate)itemData;
					resName = wt.getBlackIcon();
				}
			}else if(itemData != null){
				resName = itemData.getIcon();
			}
			
			if(itemData != null){
				rewardView.setIcon(resName);
				rewardView.setCount(count);
				// The weapon-type corner is shown only for claimed or locked cells.
				if(state == 1 || draw){
					rewardView.updateCorner(itemData);
				}
			}
		}else if(gold > 0){
			if(draw){
				rewardView.setIcon("wx_newgold_icon_black");
			}else{
				rewardView.setIcon("wx_newgold_icon");
			}
			rewardView.setCount(gold);
		}else if(diamond > 0){
			if(draw){
				rewardView.setIcon("wx_newdiamonds_icon_black");
			}else{
				rewardView.setIcon("wx_newdiamonds_icon");
			}
			
			rewardView.setCount(diamond);
		}else if(heroId > 0){
			// In a black cell a non-empty subtitle is used as the icon, with the portrait as
			// fallback.
			HeroType type = HeroType.fromValue(heroId);
			Hero hero = GameConfig.payment.getHero(type);
						
			if(draw){
				if(hero.getSubtitle() != null && !hero.getSubtitle().equals("")){
					rewardView.setIcon(hero.getSubtitle());
				}else{
					rewardView.setIcon(hero.getPortrait());
				}
			}else{
				rewardView.setIcon(hero.getPortrait());
			}
			
		}
		// A black cell with state 0 matches neither branch, so its signed mark and glow keep
		// whatever visibility they already had.
		if(state == 0 && !draw){
			signedIcon.a(false);
			effectIcon.a(true);
		}else if(state == 1){
			signedIcon.a(true);
			effectIcon.a(false);
		}
	}
}
