/*
 * Builds one square cell of an item grid from a catalog entry or a slot entry, and opens the item
 * details screen when its icon is clicked. The two bind overloads choose the grid image, badge and
 * corner marker through setIcon, setBadge and updateCorner, and record itemId and zombie. The
 * listener installed by setClickTarget reads itemId and zombie only at click time, so a later bind
 * or setKind call changes what a target of 0 opens. Most of the short public methods just forward
 * to these few.
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.view.itemdetails.ItemDetailsManager;

public class WeaponGridItem extends b_2
{
	private c icon;
	private c badge;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel countText;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel nameText;
	private c corner;
	
	/**
	 * Stays 0 until a bind, setKind or setItemId call; with a click target of 0 it is the id
	 * opened when no active entry is bound.
	 */
	private int itemId = 0;
	private SlotEntry zombie;
	
	/**
	 * Installs no click listener; callers such as WeaponUpgradePanel2.refreshGrid add one with
	 * setClickTarget.
	 */
	public WeaponGridItem()
	{
		a(56.0f, 56.0f);
		initBackground();
		initIcon();
		initBadge();
		initCount();
	}

	public WeaponGridItem(int id)
	{
		a(56.0f, 56.0f);
		this.itemId = id;

		// Looked up first but bound only after all init steps, because bind writes into icon,
		// badge and corner, which must exist by then.
		ItemData data = GameConfig.getCatalogEntry(this.itemId);
		
		initBackground();
		initIcon();
		initBadge();
		initCount();
		
		bind(data);
		refresh();
	}
	
	public WeaponGridItem(SlotEntry zombie)
	{
		a(56.0f, 56.0f);
		this.zombie = zombie;
		
		initBackground();
		initIcon();
		initBadge();
		initCount();
		
		bind(this.zombie);
		refresh();
	}
	
	// id 0 opens the details of the bound item itself
	public void setClickTarget(final int id)
	{
		icon.a((new com.solbelor.glengine3d.d.d.a.a_2(){
			@Override
			public void a(float x, float y) 
			{
				if(id==0)
				{
					// When targeting itself, an active bound entry wins over itemId, so details
					// show that entry's own state; an absent or inactive entry falls back to the
					// catalog id.
					if(zombie != null && zombie.isActive())
					{
						ItemDetailsManager.show(zombie);
					}
					else
					{
						ItemDetailsManager.showById(itemId);
					}
				}
				else
				{
					ItemDetailsManager.showById(id);
				}
			}}));
		
		icon.e(true);
	}
	
	public void refresh()
	{
		// Puts the click target back on the cell's own item, replacing any id given to
		// setClickTarget earlier.
		setClickTarget(0);
	}
	
	private void initBackground()
	{
		a(new c(TextureRegistry.findRegion("wx_itemdetails_itemgrid_bg")));
	}
	
	private void initIcon()
	{
		icon = new c(TextureRegistry.findRegion("wx_itemdetails_itemgrid_1"));
		a(icon);
		icon.a(0.85f);
		icon.b(true);
		corner = new c();
		a(corner);
		corner.d(-12, 12);
		corner.a(0.85f);
	}
	
	private void initBadge()
	{
		badge = new c();
		a(badge);
		badge.a(0.85f);
	}
	
	private void initCount()
	{
		countText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		a(countText);
		countText.d(23, -27);
		countText.b(0.8f);
		countText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Right);
	}
	
	public void setIcon(String iconName)
	{
		// An empty name selects the same default region initIcon starts with, so callers clear a
		// cell by passing an empty string.
		if(iconName.equals(""))
		{
			icon.b(TextureRegistry.findRegion("wx_itemdetails_itemgrid_1"));
		}
		else
		{
			icon.b(TextureRegistry.findRegion(iconName));
		}
	}
	
	public void setBadge(String badgeName)
	{
		// Unlike setIcon there is no fallback region: with an empty name the badge keeps its old
		// region and only a(false) is applied.
		if(badgeName.equals(""))
		{
			badge.a(false);
		}
		else
		{
			badge.b(TextureRegistry.findRegion(badgeName));
			badge.a(true);
		}
	}
	
	public void setCount(int count)
	{
		// Only counts above 1 are written. Example: 3 writes "3", while 1, 0 or a negative value
		// writes an empty text, so a single item shows no number.
		if(count > 1)
		{
			countText.a(""+count, 50);
		}
		else
		{
			countText.a("", 50);
		}
	}
	
	public void bind(SlotEntry info)
	{
		// Takes the kind as itemId and keeps the entry, so a self-targeted click prefers it. The
		// lane value is shown with the same above-1 rule as setCount, but passing 100 instead of
		// 50, and refresh at the end reinstalls the self-targeting listener.
		this.itemId = info.getKind();
		this.zombie = info;
		ItemData data = GameConfig.getCatalogEntry(info.getKind());
		
		String name = data.getBadgeName();
		String icon = ItemDetailsManager.getGridImageName(data.getGridType());
		
		setIcon(icon);
		setBadge(name);
		updateCorner(data);
		
		if(info.getLane() > 1)
		{
			countText.a(""+info.getLane(), 100);
		}
		else
		{
			countText.a("", 100);
		}
		refresh();
	}
	
	public void bind(final ItemData data)
	{
		// Leaves zombie, the count text and the click listener untouched, so an active entry bound
		// earlier still wins a self-targeted click.
		this.itemId = data.getId();
		
		String name = data.getBadgeName();
		String icon = ItemDetailsManager.getGridImageName(data.getGridType());
		
		setIcon(icon);
		setBadge(name);
		updateCorner(data);
	}
	
	public void setItem(SlotEntry info)
	{
		bind(info);
	}
	
	public void a(SlotEntry info)
	{
		bind(info);
	}
	
	// Award cells show their level as the number in the corner.
	public void setLevel(int level)
	{
		setCount(level);
	}
	
	public void bindData(SlotEntry info)
	{
		bind(info);
	}
	
	public void setItem(ItemData data)
	{
		bind(data);
	}
	
	// The grid frame image.
	public void setImage(String gridName)
	{
		setIcon(gridName);
	}
	
	// The item's own picture.
	public void setIconId(String iconName)
	{
		setBadge(iconName);
	}
	
	public void setLane(int count)
	{
		setCount(count);
	}
	
	// A caption under the cell.
	public void setName(String name)
	{
		if(nameText == null)
		{
			// Created on the first call only; later calls reuse this label.
			nameText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			a(nameText);
			nameText.d(0, -40);
			nameText.b(0.8f);
			nameText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		}
		nameText.a(name, 100);
	}
	
	// Puts the caller's label in place of the count label.
	public void setCountLabel(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label)
	{
		countText.j();
		// From here on, setCount and bind write to the caller's label rather than the one made in
		// initCount.
		countText = label;
		a(label);
	}
	
	// The item a click opens.
	public void setKind(int id)
	{
		this.itemId = id;
	}
	
	// Shows the catalog item of this id.
	public void setItemId(int id)
	{
		ItemData data = GameConfig.getCatalogEntry(id);
		if(data != null)
		{
			bind(data);
		}
		// Runs even when the catalog has no entry, so the cell still opens details for this id
		// while its images keep their previous state.
		setKind(id);
	}
	
	public void a(String gridName)
	{
		setImage(gridName);
	}
	
	public void b(String name)
	{
		setName(name);
	}
	
	public void i(int id)
	{
		setItemId(id);
	}
	
	public void updateCorner(ItemData data)
	{
		// Only gun entries get a corner marker; the cast below relies on isGun being true only for
		// Gun instances.
		if(data.isGun())
		{
			corner.a(true);
			corner.h();
			final  WeaponCategory category = ((Gun)data).getCategory();
			// A category not listed here leaves the corner with whatever region it had before,
			// since there is no default case.
			switch(category)
			{
			case CATEGORY_BARREL:
				corner.b(TextureRegistry.findRegion(
						"wx_item_shotgun_corner"));
				break;
			case CATEGORY_LIGHT_MACHINE_GUN:
				corner.b(TextureRegistry.findRegion(
						"wx_item_m4_corner"));
				break;
			case CATEGORY_SNIFER:
				corner.b(TextureRegistry.findRegion(
						"wx_item_snipe_corner"));
				break;
			case CATEGORY_CANNON:
				corner.b(TextureRegistry.findRegion(
						"wx_item_missile_corner"));
				break;
			}
		}
		else
		{
			corner.a(false);
		}
		
	}
}
