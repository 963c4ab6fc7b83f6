/*
 * Builds and plays the end-of-battle result screen: a BattleEndWindow holding a panel with the
 * cost and gold row, three minor-bonus counters and a horizontal ScrollPanel of reward items. The
 * constructor lays out every node. show() opens the window, and from the window's show callback it
 * fills the labels from the BattleEvents controller and the BonusSpawner counters, refills the
 * item list and starts the win animation. playWinAnimation chains callbacks: first the title
 * callback, then a root action, then a screen shock and burst frames, then a second frame group
 * after a 300 Task. setResultData passes the window listener through and stores the Callback.
 */
package com.evrario.gnz.battle.bonus;

import android.opengl.GLES11;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.battle.settlement.BattleEndWindow;
import com.evrario.gnz.battle.settlement.BattleEndPanel2.Callback;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.sound.Sounds;

import java.util.ArrayList;

public class BattleEndLayer extends b_2 {
	private b_2 panel;
	private BattleEndWindow scene;
	
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel goldLabel;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel extraGoldLabel;
	
	private c goldIcon;
	private c extraGoldIcon;
	
	private Callback listener;
	/**
	 * root is kept as a field alias of this, so the anonymous callbacks in playWinAnimation can
	 * name the layer without BattleEndLayer.this.
	 */
	private b_2 root = this;
	
	private ScrollPanel itemList;
	
	
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel minorGoldLabel;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel minorBonusLabel;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel minorTimeLabel;
	
	
	public BattleEndLayer(){
		// initRoot must run first because it creates panel, and the other three init methods add
		// their nodes to panel; any other order would hit a null panel.
		initRoot();

		initCostRow();
		initMinorBonus();
		initItemList();
	}
	private void initItemList(){
		itemList = new ScrollPanel();
		itemList.a(373-98, 70);
		itemList.setVertical(false);
		itemList.a(true);
		itemList.b(true);
		panel.a(itemList);
		itemList.d(0, -150);
	}
	private void initMinorBonus(){
		// The icons get d values x = -120, 0 and 120 at y = -40. Each label below sits 35 to the
		// right of its icon (-85, 35, 155), so moving an icon means moving its label by the same
		// amount.
		c icon_1 =   new c(TextureRegistry.findRegion("wx_minorendgold"));
	panel.a(icon_1);
	icon_1.d(-120, -40);
	
	c icon_2 =   new c(TextureRegistry.findRegion("wx_minorendbgold"));
	panel.a(icon_2);
	icon_2.d(0, -40);

	c icon_3 =   new c(TextureRegistry.findRegion("wx_minorendtime"));
	panel.a(icon_3);
	icon_3.d(120, -40);
	
	minorGoldLabel = NumberSprites.battleDigitFont();
	panel.a(minorGoldLabel);
	minorGoldLabel.d(-85, -40);
	
	minorBonusLabel = NumberSprites.battleDigitFont();
	panel.a(minorBonusLabel);
	minorBonusLabel.d(35, -40);
	
	minorTimeLabel = NumberSprites.battleDigitFont();
	panel.a(minorTimeLabel);
	minorTimeLabel.d(155, -40);
	}
	private void initCostRow(){
		c fightInfo = new c(
				TextureRegistry.findRegion("wx_battelend_fightinfo"));
		panel.a(fightInfo);
		fightInfo.d(-190, 10);
		
		c costIcon = new c(
				TextureRegistry.findRegion("wx_battelend_costicon"));
		panel.a(costIcon);
		costIcon.d(-115, -140);
		
		goldIcon = new c(
				TextureRegistry.findRegion("wx_battelend_goldicon"));
		panel.a(goldIcon);
		
		goldLabel = NumberSprites.battleDigitFont();
		// goldLabel goes through goldIcon.a instead of panel.a and gets the small offset (20, 0)
		// next to the icon's (-70, -140); extraGoldLabel below repeats this with extraGoldIcon.
		goldIcon.a(goldLabel);
		
		goldIcon.d(-70, -140);
		goldLabel.d(20, 0);
		
		
		c getIcon = new c(
				TextureRegistry.findRegion("wx_battelend_geticon"));
		panel.a(getIcon);
		getIcon.d(40, -140);
		
		extraGoldIcon = new c(
				TextureRegistry.findRegion("wx_battelend_goldicon"));
		panel.a(extraGoldIcon);
		
		extraGoldLabel = NumberSprites.battleDigitFont();
		extraGoldIcon.a(extraGoldLabel);
		
		extraGoldIcon.d(85, -140);
		extraGoldLabel.d(20, 0);
	}
	private void initRoot(){
		scene = new BattleEndWindow();
		a(scene);
		
		// panel is added into scene, not into this layer, and has to exist before the
		// constructor's other init calls.
		panel = new d();
		scene.a(panel);
		panel.d(0, 30);
	}
	
	public void show(){
		a(true);
		// The stats are not filled here but inside the callback passed to scene.show.
		scene.setSkipIntro(true);
		scene.show(true, new com.solbelor.glengine3d.d.a.c() {
			
@Override
public void a(){
				showStats();
				onWinShown();
				scene.R();
			}
		});

	}
	//populate data
	private void showStats(){
		Sounds.statsSound.a();
		panel.a(true);
		
		// The cost figure goes to goldLabel and the earned figure to extraGoldLabel; both are
		// turned into text with + "".
		int bonus = BattleEvents.getController().getEarnedGold();
		goldLabel.a(BattleEvents.getController().getCostGold() +"");
		
		extraGoldLabel.a(bonus +"");
		
		// These static counters are raised in BattleProp.applyEffect: spawnedCount for each GOLD
		// prop, tier for each BigGOLD and difficulty for each Time, so they count the props of
		// each type that were collected.
		minorGoldLabel.a(BonusSpawner.spawnedCount+"");
		minorBonusLabel.a(BonusSpawner.tier+"");
		minorTimeLabel.a(BonusSpawner.difficulty+"");
		
		com.solbelor.glengine3d.action.ActionManager.f().c(panel,
					new int[]{4,2}, 
					new float[]{0.3f,1.2f,1.0f});
		
		Sounds.popSound.a();
		// root receives the same {1,1} / {1, 0.9, 1} action that playWinAnimation applies again
		// once the title callback fires.
		com.solbelor.glengine3d.action.ActionManager.f().c(root,
				new int[]{1,1}, 
				new float[]{1, 0.9f, 1});
		

		populateItems();
	}
	//populate items
	public void populateItems(){
		// k() is called before any item is added, and the method is public, so it can be run again
		// to rebuild the list from the controller's current reward ids.
		itemList.k();
		
		ArrayList<Integer> items = BattleEvents.getController().getRewardItems();
		
		for(int i=0; i < items.size(); i++){
			int id = items.get(i);
			WeaponGridItem item = new WeaponGridItem(id);
			itemList.a(item);
			// Items are spaced 80 apart starting at -75: i = 0 gives 0 - 95 + 20 = -75, i = 1
			// gives 5 and i = 2 gives 85.
			item.d(i * 80-95+20, 0);
		}
		
	}
	

	private void onWinShown(){
		Sounds.popSound.a();
		playWinAnimation();
	}
	
	public void setResultData(BattleEndWindow.BattleEndListener listener, Callback callback){
		scene.setListener(listener);
		this.listener = callback;
	}
	
	private void playWinAnimation(){
		com.solbelor.glengine3d.b.a_2.b("Win:");
		c title = new c(
				TextureRegistry.findRegion("wx_battelend_win_title"));

		// anim1 plays frames 0 to 11 of wx_end_ani_1; the listener set on it further down fades
		// the title and this group.
		com.solbelor.glengine3d.d.j.a.b.a.c anim1 = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.loadFrameSprites(0, 11, "wx_end_ani_1"), 
				new com.solbelor.glengine3d.d.j.a.b.a.a_2(0, 3));
		
		com.solbelor.glengine3d.d.j.a.b.a_2 group = new com.solbelor.glengine3d.d.j.a.b.a_2(
				new com.solbelor.glengine3d.d.j.a.b.a.c[]{anim1});
		
		// group2 (frames 0 to 14 of wx_end_ani_2) is attached at once but passed a(false); it is
		// set to a(true) and placed only 300 Task units after the shock step.
		com.solbelor.glengine3d.d.j.a.b.a_2 group2 = NumberSprites.createFrameAnimation(
				0, 14, "wx_end_ani_2");
		a(group2);
		
		group2.a(false);
		group2.i(2);
		group2.b(3.2f);
		
		a(title);
		title.d(0, 265);
		title.a(0.8f);
		
		// The title starts with GL_DST_ALPHA as the second argument; the callback at the end of
		// this method swaps it to GL_ONE_MINUS_SRC_ALPHA once.
		title.a(1, GLES11.GL_DST_ALPHA);
		
		AnimationUtils2.moveEaseBackIn(title, 0.2f, 0, -150);
		
		
		// When the title's callback fires, root runs the {1,1} action. Root's own callback then
		// shocks the screen and attaches group at the title's position offset by (-3, -14). It
		// then schedules group2.
		title.a(new com.solbelor.glengine3d.d.a.c(){
			
@Override
public void a(){
				com.solbelor.glengine3d.action.ActionManager.f().c(root,
						new int[]{1,1}, 
						new float[]{1, 0.9f, 1});
				root.a(new com.solbelor.glengine3d.d.a.c(){
					
@Override
public void a(){
						BattleEvents.shockScreen();
						
						root.a(group);
						group.i(2);
						group.b(1.6f);
						group.f(title.x() -3, title.y() -14);
						// The title is switched off while the burst group plays; anim1's listener
						// switches it back on.
						title.a(false);
						
						root.a( new b_2.Task(
								300, new Runnable() {
								
@Override
public void run() {
									group2.a(true);
									group2.f(title.x(), title.y()-10);
								}
							}) );
						
					}
				});
			}
		});
		

// This listener runs once. It switches the title back on, starts two fades (the title's last
// component going from 0.3 to 1 and the group's from 1 to 0), and then clears itself by passing
// null.
anim1.a(new com.solbelor.glengine3d.d.j.a.b.a.d() {
			
@Override
			public void a() {
				title.a(true);
				com.solbelor.glengine3d.action.ActionManager.f().a(title,
						new int[]{4}, 
						new float[][]{
						new float[]{1,1,1,0.3f},
						new float[]{1,1,1,1}
						});
				com.solbelor.glengine3d.action.ActionManager.f().a(group,
						new int[]{4}, 
						new float[][]{
						new float[]{1,1,1,1},
						new float[]{1,1,1,0f}
						});
				anim1.a((com.solbelor.glengine3d.d.j.a.b.a.d) null);
			}
		});
		
		title.a(new com.solbelor.glengine3d.d.d.b() {
			// lastTime starts when this callback is built, so the first blend switch happens on
			// the first call that comes more than 150 ms later.
			protected long lastTime = System.currentTimeMillis();
			@Override
			public void a() {
				long cTime = System.currentTimeMillis();
				if(cTime >  (lastTime + 150l)){
					title.a(1, GLES11.GL_ONE_MINUS_SRC_ALPHA);
					// moves the next switch far ahead, so the blend mode changes only once
					lastTime = cTime + 1410064408L;
				}
			}
		});
		
		
	}
}
