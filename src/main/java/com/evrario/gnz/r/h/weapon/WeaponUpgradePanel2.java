/*
 * Shows the weapon promotion screen: the selected gun on a left card, the catalog entry named by
 * its burstCount on a right card, four material slots with owned and needed counts, and promote,
 * upgrade and back buttons. selectWeapon drives every change: it resolves selectedIndex through
 * currentZombie, rebinds both cards and calls refreshGrid. A promote press resets the effect
 * counters and calls WeaponController.promoteWeapon; the spark effect starts only when a later
 * selectWeapon finds WeaponController.promoting set, and it advances in updateSequence each time
 * the arrowButton listener fires. The upgrade, back and left card callbacks are passed to the
 * WeaponScreenEvents given to setEvents.
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.item.FixedWeaponTemplate;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.WeaponController;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.view.itemdetails.ItemDetailsManager;
import com.evrario.gnz.r.h.r.weapon.WeaponScreen;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.richtext.RichTextLabel;

public class WeaponUpgradePanel2 extends b_2
{
	private c leftPanel;
	private c rightPanel;
	private WeaponCard leftCard;
	private WeaponCard rightCard;
	private c selectHint;
	private c topLevelLabel;
	private c promoteButton;
	private c upgradeButton;
	private c backButton;
	private c arrowButton;
	/**
	 * Null until setEvents is called; each callback that uses it checks for null and then does
	 * nothing.
	 */
	private WeaponScreen.WeaponScreenEvents events;

	/**
	 * One cell and one count label per material slot; refreshGrid fills at most the first four
	 * entries of a gun's upgradeCosts.
	 */
	private WeaponGridItem[] gridItems = new WeaponGridItem[4];
	private RichTextLabel[] gridCounts = new RichTextLabel[4];

	// upgrade panel special elements
	private c[] lightEffects = new c[3];
	private c[] leftSparks = new c[6];
	private c[] rightSparks = new c[6];
	private com.solbelor.glengine3d.d.j.a.b.a_2[] sparkAnimations = new com.solbelor.glengine3d.d.j.a.b.a_2[3];
	private c[] cardLabels = new c[2];
	private c nameLabel;
	
	/**
	 * State of the spark sequence: stage steps through -1, 0, 3, 5, 6 and 7, timer sums the values
	 * returned by a_2.a() since the last step, and cycle counts passes, 0 and 1 on the left
	 * sparks, 2 and 3 on the right.
	 */
	private int stage = -1;
	private int timer = 0;
	private int cycle = 0;
	private boolean playing = false;
	/**
	 * One point per spark index 0 to 5; playLeftSpark and playRightSpark each pair it with a fixed
	 * point.
	 */
	private int[][] leftPath = new int[][]{ {100, 100}, {380, 100}, {430, 70}, {430, 400}, {100, 400}, {100, 100}};
	private int[][] rightPath = new int[][]{ {500, 100}, {780, 100}, {810, 70}, {810, 400}, {500, 400}, {500, 100}};
	
	
	/**
	 * -1 means nothing selected.
	 */
	private int selectedIndex;
	
	public WeaponUpgradePanel2()
	{
		b(true);
		// Must be set before initCards, because initCards calls currentZombie; at the default 0 it
		// would read the first inventory entry.
		selectedIndex = -1;
		
		// initEffects attaches to leftPanel, rightPanel and leftCard from initCards, and
		// refreshGrid writes into the cells from initGrid, so this order must hold.
		initCards();
		initButtons();
		initGrid();
		initSelectLabels();
		initEffects();
		
		refreshGrid();
	}
	
	private void initCards()
	{
		SlotEntry selectedGun = currentZombie();
		
		leftPanel = new c();
		a(leftPanel);
		leftPanel.b(true);
		leftPanel.d(-162, 30);
		
		if(selectedGun != null && selectedGun.isActive())
		{
			leftCard = new WeaponCard(selectedGun);	
		}
		else
		{
			leftCard = new WeaponCard();
		}
		
		leftPanel.a(leftCard.getRoot());
		leftCard.setListener(new WeaponCard.CardListener(){

			@Override
			public void onClick()
			{
				if(events!=null)
				{
					events.showPromote();
				}
			}});
		
		rightPanel = new c();
		a(rightPanel);
		rightPanel.d(238, 30);
		
		if(selectedGun != null && selectedGun.isActive())
		{
			// burstCount serves as the catalog id of the right card's gun; the new entry copies
			// lane, spawn tick and power from the selected one, and a value of 0 or less leaves
			// the right card empty.
			int nextGun = ((Gun)GameConfig.getCatalogEntry(selectedGun.getKind())).burstCount;
			if(nextGun > 0)
			{
				SlotEntry nextGunInfo = new SlotEntry(nextGun,
					selectedGun.getLane(), selectedGun.getSpawnTick(), selectedGun.getPower());
				rightCard = new WeaponCard(nextGunInfo);
			}
			else
			{
				rightCard = new WeaponCard();
			}
		}
		else
		{
			rightCard = new WeaponCard();
		}
		rightPanel.a(rightCard.getRoot());
		
		c arrow = new c(TextureRegistry.findRegion("wx_weapon_rightarrow"));
		a(arrow);
		arrow.d(38,  30);
		
		arrowButton = new c();
		a(arrowButton);
		arrowButton.a(new com.solbelor.glengine3d.d.d.b(){

			@Override
			public void a()
			{
				// updateSequence returns at once unless playing, so this listener only moves the
				// effect along during a promotion.
				updateSequence();
			}});
	}
	
	// plays the promote effect: sparks on the left card first, then on the right card
	private void updateSequence()
	{
		if(!playing)
		{
			return;
		}
		
		timer += com.solbelor.glengine3d.d.h.a_2.a();
		
		// Worked pass from stage -1 and cycle 0: each time timer passes 80 one step runs, -1 to 0
		// with the start sound, 0 to 3 firing sparks 0 and 1, 3 to 5 firing 2 and 3, 5 to 6 firing
		// 4, 6 to 7 firing 5, then 7 raises cycle to 1 and restarts at 0. The second pass ends
		// with cycle 2 and stage -1, handing over to the branch below.
		if(timer > 80 && stage <= 7
				&& cycle < 2)
		{
			timer = 0;
			switch(stage)
			{
			case -1:
				stage++;
				AssetLoader.sparkStartSound.a();
				break;
			case 0:
				stage = 3;
				playLeftSpark(0);
				playLeftSpark(1);
				break;
			case 3:
				stage = 5;
				playLeftSpark(2);
				playLeftSpark(3);
				break;
			case 5:
				stage = 6;
				playLeftSpark(4);
				break;
			case 6:
				stage = 7;
				playLeftSpark(5);
				break;
				
			case 7:
				cycle++;
				if(cycle == 1)
				{
					stage = 0;
				}
				else
				{
					stage = -1;
				}
				break;
			}
		}
		else if(timer > 60 && stage <= 7
				&& cycle >=2 && cycle <= 3)
		{
			timer = 0;
			switch(stage)
			{
			case -1:
				stage++;
				AssetLoader.sparkSwitchSound.a();
				break;
			case 0:
				stage = 3;
				playRightSpark(0);
				playRightSpark(1);
				break;
			case 3:
				stage = 5;
				playRightSpark(2);
				playRightSpark(3);
				break;
			case 5:
				stage = 6;
				playRightSpark(4);
				break;
			case 6:
				stage = 7;
				playRightSpark(5);
				break;
				
			case 7:
				if(cycle == 3)
				{
					playing = false;
					AssetLoader.promoteDoneSound.a();
					stage = -1;
				}
				cycle++;
				stage=0;
				break;
			}
		}
		
		
	}
	
	private void playLeftSpark(final int index)
	{
		leftSparks[index].a(true);
		
		// leftPath[index] comes after the fixed 267, 270 pair here, while playRightSpark puts
		// rightPath[index] before 660, 270 and uses 210 in place of 200.
		com.solbelor.glengine3d.action.ActionManager.f().a(leftSparks[index],
			new int[] {200},
			new float[]{
					267, 270, leftPath[index][0], leftPath[index][1]});

		com.solbelor.glengine3d.action.ActionManager.f().c(leftSparks[index],
				new int[] {200},
				new float[][]{
						{1.0f, 1.0f, 1.0f, 1.0f},
						{1.0f, 1.0f, 1.0f, 0.25f}});
		// The listener passes false to the same a(boolean) that received true at the start of this
		// method, returning the spark to the state initEffects left it in; playRightSpark does the
		// same.
		leftSparks[index].a(new com.solbelor.glengine3d.d.a.c(){

			@Override
			public void a()
			{
				leftSparks[index].a(false);
			}});
	}
	
	private void playRightSpark(final int index)
	{
		rightSparks[index].a(true);
		
		com.solbelor.glengine3d.action.ActionManager.f().a(rightSparks[index],
			new int[] {210},
			new float[]{
					rightPath[index][0], rightPath[index][1], 
					660, 270});

		com.solbelor.glengine3d.action.ActionManager.f().c(rightSparks[index],
				new int[] {210},
				new float[][]{
						{1.0f, 1.0f, 1.0f, 0.3f},
						{1.0f, 1.0f, 1.0f, 0.9f}});
		rightSparks[index].a(new com.solbelor.glengine3d.d.a.c(){

			@Override
			public void a()
			{
				rightSparks[index].a(false);
			}});
	}
	
	
	private void initSelectLabels()
	{
		selectHint = new c(TextureRegistry.findRegion("wx_weapon_selectgun"));
		a(selectHint);
		selectHint.d(-160, 35);
		
		topLevelLabel = new c(TextureRegistry.findRegion("wx_weapon_toplevel"));
		a(topLevelLabel);
		topLevelLabel.d(235, 35);
		topLevelLabel.a(false);
	}
	
	private void initButtons()
	{
		c bottomImage = new c(TextureRegistry.findRegion("wx_newmenu_bottom"));
		a(bottomImage);
		bottomImage.d(0, -185);
		bottomImage.b(0.8f);
		bottomImage.b(true);
		
		promoteButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_weapon_promotebig"),
				1.0f, new com.solbelor.glengine3d.d.d.a.a_2(){

					@Override
					public void a(float x, float y)
					{
						
						AssetLoader.clickSound.a();
						// Resetting stage, timer and cycle makes the next effect start at the
						// first left pass; playing itself is set only in selectWeapon.
						stage = -1;
						timer = 0;
						cycle = 0;
						WeaponController.promoteWeapon(selectedIndex);
						
					}});
		bottomImage.a(promoteButton);
		promoteButton.d(0,  10);
		promoteButton.e(true);
		
		upgradeButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_weapon_upgrade"),
				1.0f, new com.solbelor.glengine3d.d.d.a.a_2(){

					@Override
					public void a(float x, float y)
					{
						AssetLoader.clickSound.a();
						if(events != null)
						{
							events.showCarousel();
						}
					}});
		bottomImage.a(upgradeButton);
		upgradeButton.d(-280, -21);
		upgradeButton.e(true);

		backButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_weapon_back"),
				1.0f, new com.solbelor.glengine3d.d.d.a.a_2(){

					@Override
					public void a(float x, float y)
					{
						AssetLoader.clickSound.a();
						
						if(events != null)
						{
							events.showUpgrade();
						}
					}});
		bottomImage.a(backButton);
		backButton.d(280, -21);
		backButton.e(true);


	}
	
	private void initGrid()
	{
		c labelImage = new c(TextureRegistry.findRegion("wx_weapon_label_jjcl"));
		a(labelImage);
		labelImage.d(-380, 162);
		labelImage.b(0.8f);
		
		for(int i=0; i<4; i++)
		{
			c itemBg = new c(TextureRegistry.findRegion("wx_weapon_gridbg"));
			a(itemBg);
			itemBg.b(true);
			// Cells stack down the left side: 115 - i * 65 gives 115, 50, -15 and -80 for i from 0
			// to 3.
			itemBg.d(-380, 115 - i * 65);
			itemBg.b(1.0f);
			
			gridItems[i] = new WeaponGridItem();
			itemBg.a(gridItems[i]);
			
			gridCounts[i] = new RichTextLabel(TextCache.getInstance().getTexture("TestFont"));
			gridItems[i].a(gridCounts[i]);
			gridCounts[i].g(false);
			gridCounts[i].a(120, 40);
			gridCounts[i].setText("");
			gridCounts[i].d(32, 25);
		}
	}

	/**
	 * Sums getLane over every inventory entry of the matching kind, so split stacks count
	 * together: kind 7 with lanes 3 and 2 gives 5, and no match gives 0.
	 */
	private int countInInventory(int id)
	{
		int result = 0;
		for(int i=0;i<GameConfig.inventory.a();i++)
		{
			if(id==GameConfig.inventory.a(i).getKind())
			{
				result+= GameConfig.inventory.a(i).getLane();
			}
		}
		return result;
	}


	private void refreshGrid()
	{
		int[] requiredItems = null;
		int[] requiredCounts = null;
		SlotEntry selectedGun = currentZombie();
		// Without an active selection both arrays stay null and every slot is cleared below.
		if(selectedGun != null && selectedGun.isActive())
		{
			Gun info = (Gun)GameConfig.getCatalogEntry(currentZombie().getKind());
			requiredItems = info.upgradeCosts;
			requiredCounts = info.upgradeCounts;

		}
		
		
		for(int i=0;i<4;i++)
		{
			// A slot is filled only when the gun lists an id above 0 at that position;
			// requiredCounts is read at the same index and must be at least as long as
			// requiredItems.
			if(requiredItems != null && i < requiredItems.length && requiredItems[i] > 0)
			{
				ItemData data = GameConfig.getCatalogEntry(requiredItems[i]);
				// Each filled cell opens the material's details on click, not its own bound item.
				gridItems[i].setClickTarget(requiredItems[i]);
				String url = null;
				int actualCount = countInInventory(requiredItems[i]);
				if(requiredCounts[i] <= actualCount) // enough items owned
				{
					url = data.getBadgeName();
					gridItems[i].setBadge(url);
					gridItems[i].setIcon(ItemDetailsManager.getGridImageName(data.getGridType()));
				}
				else // not enough items owned
				{
					// A short material shows the missing badge, which needs its catalog entry to
					// be a FixedWeaponTemplate, and grid image type 1.
					gridItems[i].setBadge(((FixedWeaponTemplate)data).getMissingBadgeName());
					gridItems[i].setIcon(ItemDetailsManager.getGridImageName(1));
				}

				// Example: 3 owned of 5 needed gives "[color=FF0000][scale=0.7]3[color=FFFFFF]/5",
				// with the owned part in red; 6 of 5 gives "[scale=0.7]6/5".
				if(actualCount < requiredCounts[i])
				{
					gridCounts[i].setText("[color=FF0000][scale=0.7]" +
						String.format("%d", actualCount) + "[color=FFFFFF]/"
						+ String.format("%d", requiredCounts[i]));
				}
				else
				{
					gridCounts[i].setText("[scale=0.7]" + String.format("%d", actualCount) +
							"/"	+ String.format("%d", requiredCounts[i]));
				}
			}
			else
			{
				// Empty names give the default grid image and turn the badge off in
				// WeaponGridItem.
				gridItems[i].setIcon("");
				gridItems[i].setBadge("");
				gridCounts[i].setText("");
			}
		}
	}
	
	// indices from 10000 on refer to the equipped list, lower ones to the inventory
	private SlotEntry currentZombie()
	{
		// A negative index yields a new SlotEntry built from four zeros rather than null, so
		// callers can call isActive on the result directly. Example: 10003 reads equipped entry 3,
		// and 5 reads inventory entry 5.
		if(selectedIndex < 0)
			return new SlotEntry(0,0,0,0);

		if(selectedIndex >= 10000)
			return GameConfig.equipped.a(selectedIndex - 10000);
		else
			return GameConfig.inventory.a(selectedIndex);
	}
	
	public void selectWeapon(int index)
	{
		// The promoting flag is consumed once: it starts the effect and is cleared, so only the
		// first selectWeapon after a promotion plays it.
		if(WeaponController.promoting)
		{
			playing = true;
			WeaponController.promoting = false;
		}
		
		selectedIndex = index;
		SlotEntry selectedGun = currentZombie();
		
		if(selectedGun.isActive())
		{
			leftCard.bind(selectedGun);
			// Both cards are given the spawn tick through setPower.
			leftCard.setPower(selectedGun.getSpawnTick());
			
			int nextGun = ((Gun)GameConfig.getCatalogEntry(selectedGun.getKind())).burstCount;
			if(nextGun > 0)
			{
				SlotEntry nextGunInfo = new SlotEntry(nextGun,
					selectedGun.getLane(), selectedGun.getSpawnTick(), selectedGun.getPower());
				rightCard.bind(nextGunInfo);
				rightCard.setPower(nextGunInfo.getSpawnTick());
				
				topLevelLabel.a(false);
			}
			else
			{
				// With no next gun the right card is emptied and topLevelLabel gets true, the
				// opposite of the branch above.
				rightCard.clear();
				topLevelLabel.a(true);
			}
			
			selectHint.a(false);
		}
		else
		{
			leftCard.clear();
			rightCard.clear();
			selectHint.a(true);
			topLevelLabel.a(false);
		}
		refreshGrid();
	}
	
	private void initEffects()
	{
		// labels
		for(int i=0; i<2;i++)
		{
			cardLabels[i] = leftCard.getNameLabel();
		}
		nameLabel = leftCard.getNameLabel();
		nameLabel.b(1, 1, 1, 1);
		nameLabel.a(false);
		
		// white light
		for(int i=0;i<3;i++)
		{
			lightEffects[i] = new c(TextureRegistry.findRegion(
				"wx_upgrade_white_light"));
			leftPanel.a(lightEffects[i]);
			lightEffects[i].a(false);
		}
		lightEffects[0].d(30, 180);
		lightEffects[1].d(30, -40);
		lightEffects[1].b(2.0f);
		lightEffects[2].d(-120, 50);
		lightEffects[2].b(0.6f);
		
		//sparks
		for(int i=0;i<6;i++)
		{
			// Six sparks per side, one per path entry; the left ones are children of leftPanel and
			// the right ones of rightPanel.
			leftSparks[i] = new c(TextureRegistry.findRegion("club"));
			leftSparks[i].a(1, 1);
			leftPanel.a(leftSparks[i]);
			leftSparks[i].a(false);
		}
		
		for(int i=0;i<6;i++)
		{
			rightSparks[i] = new c(TextureRegistry.findRegion("club"));
			rightSparks[i].a(1, 1);
			rightPanel.a(rightSparks[i]);
			rightSparks[i].a(false);
		}
		
		
		
		for(int i=0;i<3;i++)
		{
			sparkAnimations[i] = NumberSprites.createDefaultAnimation(0, 17, "wx_upgrade_small_light");
			leftPanel.a(sparkAnimations[i]);
			// Offsets: i 0 gives (30, -30), i 1 gives (-30, 40), and i 2 gives (-40, 110) because
			// of the extra 50 on x.
			sparkAnimations[i].d( 30 - 60 * i + (i == 2 ? 50 : 0),  i * 70 - 30 );
			sparkAnimations[i].a(false);
			sparkAnimations[i].R();
		}
		
			
		
	}
	
	public void show()
	{
		a(true);
		
		f(427, 240);
		// Each show resets the selection to -1 and rebuilds both cards and the grid; a promoting
		// flag still set at this point starts the effect.
		selectWeapon(-1);
	}
	
	public void hide()
	{
		a(false);
	}

	public void setEvents(WeaponScreen.WeaponScreenEvents events)
	{
		this.events = events;
	}

	// Shown and taking input.
	public void setActive(boolean active)
	{
		a(active);
	}

	public boolean isActive()
	{
		return c();
	}
}
