/*
 * Builds a 300 by 350 panel holding one FriendsList, which starts with a(false) and is switched on
 * only after refreshFriendsList fills it. A refresh clears the list, sorts the shared
 * RankManager.allRanks in place with byRankOrder, and adds a row for every entry whose getCount()
 * differs from GameSession.openId. registerPowerListener and unregisterPowerListener add and
 * remove both the power listener and the list's selection listener, so they are meant to be called
 * in pairs.
 */
package com.evrario.gnz.battle.ui;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.flow.RankManager;
import com.evrario.gnz.scene.mainmenu.FriendInfo;
import com.evrario.gnz.model.GameSession;

import java.util.Collections;

public class FriendsPanel extends b_2
{

	private PowerUpdateListener powerListener = new PowerUpdateListener();
	private FriendsList friendsList;

	public FriendsPanel()
	{
		this.a(300, 350);
		friendsList = createFriendsList();
	}

	private FriendsList createFriendsList()
	{
		FriendsList friendsList = new FriendsList();
		friendsList.a(300, 350);
		this.a(friendsList);
		friendsList.a(false);
		return friendsList;
	}

	public void refreshFriendsList()
	{
		friendsList.d();

		// The sort reorders the shared list itself, so other readers of allRanks, such as
		// BattleHero's weapon pick by selectedIndex, see the new order.
		Collections.sort(RankManager.allRanks, RankManager.byRankOrder);
		for (int i = 0; i < RankManager.allRanks.size(); i++)
		{
			FriendInfo temp = RankManager.allRanks.get(i);
			// GameSession.openId must be non-null, since equals is called on it.
			if (!GameSession.openId.equals(temp.getCount())) // 不显示自己
			{
				this.friendsList.addFriend(temp);
			}
		}
		
		enableFriendSelection();
	}

	public void enableFriendSelection()
	{
		friendsList.a(true);
		friendsList.d(true);
	}

	public FriendsList getFriendsList() {
		return friendsList;
	}

	public void registerPowerListener()
	{
		EventBus.getInstance().addListener("updateFriendsPowerList", powerListener);
		friendsList.stepFling();
	}

	public void unregisterPowerListener()
	{
		EventBus.getInstance().removeListener("updateFriendsPowerList", powerListener);
		friendsList.snapToNearest();
	}

	public class PowerUpdateListener implements EventBus.Listener
	{

		@Override
		public void onEvent(Object... data)
		{
			// data[0] must be the openId as a String; any other type throws ClassCastException.
			String openId = (String) data[0];			
			for (int i = 0; i < RankManager.allRanks.size(); i++)
			{
				// Only the first matching entry is marked; the new cooldown appears as the
				// already-invited image once the list is rebuilt.
				if (RankManager.allRanks.get(i).getCount().equals(openId))
				{
					RankManager.allRanks.get(i).setCooldown(1); // 设置cooldown为1
					break;
				}
			}
		}

	}
}
