/*
 * Builds a reward popup and fills it with what was earned. The constructor creates the root panel,
 * then attaches a background, a close button and a confirm button to it. Both buttons run the same
 * callback: `AssetLoader.textureF2.a()`, then `j()` on the panel from `getPanel`. `showReward`
 * takes `{item_id, count}` pairs and turns each one into a catalog-backed `WeaponGridItem`. It
 * then adds gold and diamond icons, each with an "x<amount>" label, placed below the items when
 * there are any.
 */
package com.evrario.gnz.r.activity.reward;

import com.solbelor.glengine3d.d.j.a.a.a_2;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.game.view.itemdetails.ItemDetailsManager;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;

import java.util.ArrayList;

public class RewardDialog extends b_2 {

	/**
	 * Holds one view per entry of the latest `showReward` list and stays null until then. A fresh
	 * array replaces it on every call.
	 */
	private WeaponGridItem[] itemViews = null;
	/**
	 * Root node returned by `getPanel`; every child this class creates is attached here.
	 */
	private a_2 panel;
	
	public RewardDialog()
	{
		// `panel` must be assigned before the two init calls, because both attach children to
		// `this.panel` and would otherwise dereference null.
		panel = createPanel();
		initPanel(); 
		initConfirmButton();
	}
	
	public b_2 getPanel()
	{
		return panel;
	}
	
	private a_2 createPanel()
	{
		a_2 panel = new a_2(854, 480);
		
		panel.b(0, 0, 0, 0.5f);
		
		panel.e(true);
		
		return panel;
	}
	
	private void initPanel()
	{
		a_2 panel = new a_2(854, 480);
		
		panel.b(0, 0, 0, 0.5f);
		
		panel.e(true);
		
		// Regions are looked up by name in `TextureRegistry`, and the resulting node is attached
		// to the root panel.
		c background = new c(TextureRegistry.findRegion("wx_newcommon_bg_notitle"));
		
		this.panel.a(background);
		
		background.a(0.8f);
		
		// The close callback repeats the confirm callback exactly, so either button ends the
		// dialog the same way.
		c closeButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_newcommon_close"), 1, new com.solbelor.glengine3d.d.d.a.a_2() {
			
			@Override
			public void a(float x, float y) {
				AssetLoader.textureF2.a();

				RewardDialog.this.getPanel().j();
			}
		});
		
		this.panel.a(closeButton);
		
		closeButton.a(0.8f);
		
		closeButton.d(225,  119);
	}
	
	private void initConfirmButton()
	{
		// The confirm button receives the pair (0, -150), while the close button at the top of
		// `initPanel` received (225, 119).
		c confirmButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_common_dialog_comfirm"), 1, new com.solbelor.glengine3d.d.d.a.a_2() {
			
			@Override
			public void a(float x, float y) {
				AssetLoader.textureF2.a();

				RewardDialog.this.getPanel().j();
			}
		});
		
		panel.a(confirmButton);
		
		confirmButton.d(0,  -150);
	}
	
	/**
	 * Chooses offsets by list size: one item gets no offset call, two get -50 and 50, and three
	 * get -100 and 100 with the middle one left uncalled. Sizes 4 to 8 use the grid formula below.
	 * For 0 or more than 8 entries the array is allocated but every slot stays null and no view is
	 * added. Element [0] of each pair is the catalog id and supplies name, grid image and item id;
	 * element [1] is the count.
	 */
	private void layoutItems(ArrayList<Integer[]> items)
	{
		int size = items.size();
		
		this.itemViews = new WeaponGridItem[size];
		
		if( size == 1)
		{
			itemViews[0] = new WeaponGridItem();
			panel.a(itemViews[0]);
			ItemData item = GameConfig.getCatalogEntry(items.get(0)[0]);
			itemViews[0].setName(item.getName());
			itemViews[0].setCount(items.get(0)[1]);
			itemViews[0].setImage(ItemDetailsManager.getGridImageName(item.getGridId()));
			itemViews[0].setItemId(items.get(0)[0]);
		}
		else if(size == 2)
		{
			itemViews[0] = new WeaponGridItem();
			panel.a(itemViews[0]);
			ItemData item = GameConfig.getCatalogEntry(items.get(0)[0]);
			itemViews[0].setName(item.getName());
			itemViews[0].setCount(items.get(0)[1]);
			itemViews[0].setImage(ItemDetailsManager.getGridImageName(item.getGridId()));
			itemViews[0].setItemId(items.get(0)[0]);
			itemViews[0].d(-50,  0); 
			
			itemViews[1] = new WeaponGridItem();
			panel.a(itemViews[1]);
			item = GameConfig.getCatalogEntry(items.get(1)[0]);
			itemViews[1].setName(item.getName());
			itemViews[1].setCount(items.get(1)[1]);
			itemViews[1].setImage(ItemDetailsManager.getGridImageName(item.getGridId()));
			itemViews[1].setItemId(items.get(1)[0]);
			itemViews[1].d(50,  0); 
		}
		else if(size == 3)
		{
			itemViews[0] = new WeaponGridItem();
			panel.a(itemViews[0]);
			ItemData item = GameConfig.getCatalogEntry(items.get(0)[0]);
			itemViews[0].setName(item.getName());
			itemViews[0].setCount(items.get(0)[1]);
			itemViews[0].setImage(ItemDetailsManager.getGridImageName(item.getGridId()));
			itemViews[0].setItemId(items.get(0)[0]);
			itemViews[0].d(-100,  0); 
			
			itemViews[1] = new WeaponGridItem();
			panel.a(itemViews[1]);
			item = GameConfig.getCatalogEntry(items.get(1)[0]);
			itemViews[1].setName(item.getName());
			itemViews[1].setCount(items.get(1)[1]);
			itemViews[1].setImage(ItemDetailsManager.getGridImageName(item.getGridId()));
			itemViews[1].setItemId(items.get(1)[0]);

			itemViews[2] = new WeaponGridItem();
			panel.a(itemViews[2]);
			item = GameConfig.getCatalogEntry(items.get(2)[0]);
			itemViews[2].setName(item.getName());
			itemViews[2].setCount(items.get(2)[1]);
			itemViews[2].setImage(ItemDetailsManager.getGridImageName(item.getGridId()));
			itemViews[2].setItemId(items.get(2)[0]);
			itemViews[2].d(100,  0); 
		}
		else if( size >=4 && size<=8)
		{
			for( int i=0; i<items.size(); i++)
			{
				ItemData item = GameConfig.getCatalogEntry(items.get(i)[0]);
				itemViews[i] = new WeaponGridItem();
				panel.a(itemViews[i]);
				
				itemViews[i].setName(item.getName());
				itemViews[i].setCount(items.get(i)[1]);
				itemViews[i].setImage(ItemDetailsManager.getGridImageName(item.getGridId()));
				itemViews[i].setItemId(items.get(i)[0]);
				// Four columns 95 apart starting at -145, and rows 75 apart starting at 50. For
				// example, i=0 gives (-145, 50), i=3 gives (140, 50) and i=5 gives (1*95-145,
				// 50-75) = (-50, -25).
				itemViews[i].d(i%4*95-145, 50 - i/4*75); 
			}
		}
	}
	//items: {item_id, count}
	public void showReward(int gold, int diamonds, ArrayList<Integer[]> items)
	{
		layoutItems(items);
		// `extraPosY` becomes 75 when at least one item was given, pushing the currency row down
		// to y -75; with no items it sits at y 0.
		int extraPosY = 0;
		int size = items.size();
		if( size > 0)
		{
			extraPosY = 75;
		}
		// Currency appears only when both amounts are zero or more and at least one is positive.
		// Any negative amount, or both zero, matches no branch and adds nothing. Each label sits
		// 20 right of and 15 below its icon. Example: gold 100, diamonds 0, one item gives the
		// icon at (-25, -75) and "x100" at (-5, -90).
		if( gold > 0 && diamonds > 0)
		{
			c goldIcon = new c(TextureRegistry.findRegion("wx_newgold_icon"));
			
			panel.a(goldIcon);
			
			goldIcon.a(0.6f);
			
			// Labels draw with the "TestFont" texture from the `TextCache` singleton.
			com.solbelor.glengine3d.scene.node.sprite.text.TextLabel goldLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			panel.a(goldLabel);
			
			goldLabel.a("x"+gold);

			if( extraPosY == 0)
			{
				goldIcon.d(-90, - extraPosY);
				
				goldLabel.d(-70, -extraPosY-15);
			}
			else
			{
				goldIcon.d(-90, - extraPosY);
				
				goldLabel.d(-70, -extraPosY-15);
			}

			
			// When both currencies are shown, gold is placed left at x -90 and diamonds right at x
			// 60.
			c diamondsIcon = new c(TextureRegistry.findRegion("wx_newdiamonds_icon"));
			
			panel.a(diamondsIcon);
			
			diamondsIcon.a(0.6f);
			
			com.solbelor.glengine3d.scene.node.sprite.text.TextLabel diamondsLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			panel.a(diamondsLabel);
			
			diamondsLabel.a("x"+diamonds);
			
			if( extraPosY == 0)
			{
				diamondsIcon.d(60, -extraPosY);
				
				diamondsLabel.d(80, -extraPosY-15);
			}
			else
			{
				diamondsIcon.d(60, -extraPosY);
				
				diamondsLabel.d(80, -extraPosY-15);
			}

		}
		else if( gold > 0 && diamonds == 0)
		{
			c goldIcon = new c(TextureRegistry.findRegion("wx_newgold_icon"));
			
			panel.a(goldIcon);
			
			goldIcon.a(0.6f);
			
			com.solbelor.glengine3d.scene.node.sprite.text.TextLabel goldLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			panel.a(goldLabel);
			
			goldLabel.a("x"+gold);

			if( extraPosY == 0)
			{
				goldIcon.d(-25, - extraPosY);
				
				goldLabel.d(-5, -extraPosY-15);
			}
			else
			{
				goldIcon.d(-25, - extraPosY);
				
				goldLabel.d(-5, -extraPosY-15);
			}
		}
		else if(gold == 0 && diamonds > 0)
		{
			// A single currency, gold or diamonds, takes the same centred x of -25.
			c diamondsIcon = new c(TextureRegistry.findRegion("wx_newdiamonds_icon"));
			
			panel.a(diamondsIcon);
			
			diamondsIcon.a(0.6f);
			
			com.solbelor.glengine3d.scene.node.sprite.text.TextLabel diamondsLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			panel.a(diamondsLabel);
			
			diamondsLabel.a("x"+diamonds);
			
			if( extraPosY == 0)
			{
				diamondsIcon.d(-25, - extraPosY);
				
				diamondsLabel.d(-5, -extraPosY-15);
			}
			else
			{
				diamondsIcon.d(-25, - extraPosY);
				
				diamondsLabel.d(-5, -extraPosY-15);
			}
		}
	}
}
