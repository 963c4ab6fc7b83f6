/*
 * Runs weapon actions as static methods: upgrade, promotion, equip, unequip and lock refresh.
 * Server requests go through ServerApi with ids shifted to 1-based, and each response's index
 * change is shifted back by one. On success the handlers replace GameConfig.inventory and
 * GameConfig.equipped with the server's lists before firing EventBus events, mostly from a
 * Runnable passed to post. Equip and unequip change only local state in GameConfig.missionState,
 * while the static flags and upgradeCost record the last operation started.
 */
package com.evrario.gnz.weapon2;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.quest.QuestManager;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.config2.NewChangeWeaponRequest;
import com.evrario.gnz.config2.WeaponAdvanceRequest;
import com.evrario.gnz.config2.WeaponUpgradeRequest;

import java.util.ArrayList;

public class WeaponController
{

	/**
	 * Taken from the item's getSpawnTick() when an upgrade starts.
	 */
	public static int upgradeCost = 0;

	/**
	 * Set true when upgradeWeapon sends its request; nothing in this class sets it back.
	 */
	public static boolean upgrading = false;

	/**
	 * Set true once a promotion response arrives.
	 */
	public static boolean promoting = false;

	public static SlotEntry selectedItem = null;

	public static ArrayList<Integer> promotedWeapons = new ArrayList<Integer>();

	public static void notifyInventoryUpdate(int index)
	{
		EventBus bus = EventBus.getInstance();

		bus.dispatch("EventInventoryUpdate", index);

	}

	// True when some inventory item has all four upgrade materials in the required amounts.
	public static boolean hasSetBonus()
	{
		// An empty material slot (cost 0 or less) counts as met, as in InputState.isBoxClaimable.
		int size = GameConfig.inventory.count();
		// Returns on the first item that qualifies. A positive cost entry is an item kind, met
		// when countOwned of that kind reaches the matching upgradeCounts entry; positions past
		// the array's end are never met, so a gun with fewer than four entries never qualifies.
		// Example: costs [12, 0, 0, 0] and counts [3, …] with three of kind 12 owned reach 4 and
		// give true.
		for (int i = 0; i < size; i++)
		{
			SlotEntry curZI = GameConfig.inventory.get(i);

			if (curZI.canAttack() == false)
				continue;

			int[] upgradeCosts = null, upgradeCounts = null;
			// Inactive entries leave both arrays null, so their count stays 0 and they never
			// qualify.
			if (curZI != null && curZI.isActive())
			{
				Gun current = (Gun) GameConfig.getCatalogEntry(curZI.getKind());
				upgradeCosts = current.upgradeCosts;
				upgradeCounts = current.upgradeCounts;
			}

			int activeSetBonus = 0;
			for (int j = 0; j < 4; j++)
			{
				if (upgradeCosts != null && j < upgradeCosts.length && upgradeCosts[j] > 0)
				{
					int count = countOwned(upgradeCosts[j]);
					if (upgradeCounts[j] <= count)
					{
						activeSetBonus++;
					}
				}
				else if (upgradeCosts != null && j < upgradeCosts.length)
				{
					activeSetBonus++;
				}
			}
			if (activeSetBonus == 4)
			{

				return true;
			}
		}
		return false;
	}

	/**
	 * Sums getLane() over every inventory entry of the given kind, so several entries of one kind
	 * add up; gives 0 when none match.
	 */
	private static int countOwned(int weaponId)
	{
		int n = 0;
		for (int i = 0; i < GameConfig.inventory.count(); i++)
		{
			if (weaponId == GameConfig.inventory.get(i).getKind())
			{
				n += GameConfig.inventory.get(i).getLane();
			}
		}
		return n;
	}

	public static void upgradeWeapon(int id, int[] ids, final Runnable onDone)
	{
		// The server takes 1-based positions, so each material index is shifted by one, as is id
		// in the request.
		int[] ids2 = new int[ids.length];
		SlotEntry item;
		// Ids from 10000 on refer to the equipped list, lower ids to the inventory.
		if (id >= 10000)
		{
			item = GameConfig.equipped.get(id - 10000);
		}
		else
		{
			item = GameConfig.inventory.get(id);
		}
		// The type is resolved before the request, so the gunUpgrade event names the chosen gun
		// even after the lists are replaced.
		final GunType type = GunType.fromId(item.getKind());
		for (int i = 0; i < ids.length; i++)
		{
			ids2[i] = ids[i] + 1;
		}

		upgradeCost = item.getSpawnTick();

		upgrading = true;

		// Entry looked up before the response replaces the lists; it is passed on in the event.
		final SlotEntry target = item;

		ServerApi.queryByIdList(id + 1, ids2, new ResultListener()
		{
			@Override
			public void onResult(int errCode, Request request)
			{
				com.solbelor.glengine3d.b.a_2.log("errCode=" + errCode);
				// On a server error onDone still runs, through post, so callers get a callback
				// either way.
				if (onDone != null)
					com.solbelor.glengine3d.d.g.d.getInstance().post(new Runnable()
					{
						@Override
						public void run()
						{
							onDone.run();
						}
					});
			}

			@Override
			public void onComplete(Request request)
			{

				WeaponUpgradeRequest.WeaponUpgradeResponse o = (WeaponUpgradeRequest.WeaponUpgradeResponse) request.getResponse();

				// The server reports a 1-based position; subtracting one gives the 0-based index
				// sent in the event.
				final int weaponIndexChange = o.getWeaponIndexChange() - 1;
				GameConfig.inventory.setItems(o.getNewItems());
				GameConfig.equipped.fill(o.getNewWeapons());

				// The task lists arrive with the response, and both progress calls are made with
				// (0, 0) after they are stored.
				GameConfig.coinBankItems = o.getTodayTasks();
				GameConfig.diamondBankItems = o.getAchieveTasks();
				QuestManager.sendQuestProgress(0, 0);
				QuestManager.sendAchieveProgress(0, 0);

				com.solbelor.glengine3d.d.g.d.getInstance().post(new Runnable()
				{
					@Override
					public void run()
					{
						EventBus.getInstance().dispatch("gunUpgrade", GameConfig.missionState.getWeapon(type), weaponIndexChange, target);
						if (onDone != null)
						{
							onDone.run();
						}
					}
				});

			}
		});

	}

	public static void unequipWeapon(GunType type, final boolean direct)
	{
		// direct skips the check that at least one weapon stays equipped, which equipWeapon relies
		// on when swapping; otherwise a tip dialog is shown and nothing changes.
		if (!direct && GameConfig.missionState.countEquipped() <= 1)
		{
			String title = "提示";
			String content = "您必须至少装备一把武器！";
			InputState.showTipsDialog(title, content);
			return;
		}

		final Gun gun = GameConfig.missionState.getWeapon(type);

		gun.setSelected(false);
		// indexOfType gives -1 when the type is in no slot; no slot is then cleared, but
		// gunUnequip still fires with -1.
		final int slot = GameConfig.missionState.indexOfType(type);
		if (slot >= 0)
		{
			GameConfig.missionState.setSlot(slot, null);
		}
		EventBus.getInstance().dispatch("gunUnequip", slot, gun);

	}

	public static void equipWeapon(int slot, GunType gunType)
	{
		// Clearing the current occupant first, with direct set, lets a swap through even when it
		// is the only equipped gun.
		GunType oldType = GameConfig.missionState.getSlotType(slot);
		if (oldType != null)
		{
			unequipWeapon(oldType, true);
		}
		Gun gun = GameConfig.missionState.getWeapon(gunType);
		gun.setSelected(true);
		GameConfig.missionState.setSlot(slot, gun.type);
		EventBus.getInstance().dispatch("gunEquip", slot, gun);

	}

	public static void unlockAndEquip(final int slot, final GunType gunType, int oldGid, final Runnable onDone)
	{
		GameConfig.missionState.getSlotType(slot);
		final Gun gun = GameConfig.missionState.getWeapon(gunType);

		// Both values are sent 1-based; the local slot and selection change only in onComplete,
		// once the server has answered.
		ServerApi.queryByIdPair(oldGid + 1, slot + 1, new ResultListener()
		{
			@Override
			public void onComplete(Request request)
			{
				gun.setSelected(true);
				GameConfig.missionState.setSlot(slot, gun.type);

				NewChangeWeaponRequest.NewChangeWeaponResponse o = (NewChangeWeaponRequest.NewChangeWeaponResponse) request.getResponse();
				GameConfig.inventory.setItems(o.getNewItems());
				GameConfig.equipped.fill(o.getNewWeapons());

				com.solbelor.glengine3d.d.g.d.getInstance().post(new Runnable()
				{
					@Override
					public void run()
					{
						EventBus.getInstance().dispatch("gunEquip", slot, gun);
						if (onDone != null)
						{
							onDone.run();
						}
					}
				});

			}

			@Override
			public void onResult(int errCode, Request request)
			{
				// On error only a log line is written, and onDone is not run on this path.
				com.solbelor.glengine3d.b.a_2.log("errCode=" + errCode);
			}
		});

	}

	public static void refreshLocks(int level)
	{
		GunType[] values = GunType.values();
		for (int i = 0; i < values.length; i++)
		{
			Gun gun = GameConfig.missionState.getWeapon(values[i]);
			// Example: with unlockCost 4 the gun is locked from level 6 on, and at level 5 or
			// below only while equipped. Each GunType needs a Gun in missionState, since the
			// result is used without a null check.
			gun.setLocked(level > gun.unlockCost + 1 || gun.isEquipped());
		}

	}

	public static void promoteWeapon(int id)
	{

		ServerApi.sendIdOnly(id + 1, new ResultListener()
		{
			@Override
			public void onComplete(Request request)
			{
				WeaponAdvanceRequest.WeaponAdvanceResponse o = (WeaponAdvanceRequest.WeaponAdvanceResponse) request.getResponse();

				promoting = true;

				GameConfig.inventory.setItems(o.getNewItems());
				GameConfig.equipped.fill(o.getNewWeapons());

				final int weaponIndexChange = o.getWeaponIndexChange() - 1;

				com.solbelor.glengine3d.d.g.d.getInstance().post(new Runnable()
				{
					@Override
					public void run()
					{
						EventBus.getInstance().dispatch("EventPromoteWeapon", weaponIndexChange);
						notifyInventoryUpdate(weaponIndexChange);
					}
				});

				// Checked after the lists are replaced, so it reflects the promoted inventory;
				// this event is dispatched directly in the callback, not through post.
				if (hasSetBonus())
				{
					EventBus.getInstance().dispatch("EventNamePromoteNum", 1);
				}
				else
				{
					EventBus.getInstance().dispatch("EventNamePromoteNum", 0);
				}

			}

			@Override
			public void onResult(int errCode, Request request)
			{
				com.solbelor.glengine3d.b.a_2.log("errCode=" + errCode);
			}
		});

	}

}
