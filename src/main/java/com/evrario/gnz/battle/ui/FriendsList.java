/*
 * Holds a scrolling list of FriendItem rows whose state is static and shared by every instance:
 * the next row index, the selected index (-1 for none) and the rows. addFriend hands out indices
 * in the order rows are added, and d() resets all three together, so each index equals its row's
 * position in items. While stepFling has registered it, SelectListener toggles the selected row
 * when the selection event arrives.
 */
package com.evrario.gnz.battle.ui;

import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.scene.mainmenu.FriendInfo;

import java.util.ArrayList;

public class FriendsList extends ScrollPanel{

	private static int nextIndex = 0;
	public static int selectedIndex = -1;
	public final static ArrayList<FriendItem> items = new ArrayList<FriendItem>(); 
	private SelectListener selectListener = new SelectListener();
	
	public FriendsList()
	{
		nextIndex = 0;
	}
	
	@Override
	public void d() {
		nextIndex = 0;
		selectedIndex = -1;
		items.clear();
		k();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public FriendItem addFriend(FriendInfo friend)
	{
		FriendItem item = new FriendItem(friend, nextIndex++);
		item.a(295, 82);
		this.a(item);
		items.add(item);
		// The row offset drops by 70 for each step of l() beyond one, below w() - 42; l() is read
		// after the new row is passed to a().
		item.g(x(), w() - 42 - (l()-1) * 70);
		return item;
	}
	
	public void stepFling()
	{
		// stepFling and snapToNearest use the same listener object, so removal matches what was
		// added.
		EventBus.getInstance().addListener("updateFriendsPowerListSelectedState", selectListener);
	}
	
	public void snapToNearest()
	{
		EventBus.getInstance().removeListener("updateFriendsPowerListSelectedState", selectListener);	
	}
	
	public class SelectListener implements EventBus.Listener
	{

		@Override
		public void onEvent(Object... data)
		{
			// -1 means nothing is selected; any other value must index items.
			if (selectedIndex != -1)
			{
				FriendItem fi = items.get(selectedIndex);
				fi.invited = !fi.invited;
				fi.hitBox.a(fi.invitedLabel);
				fi.invitedLabel.d(0, 0);
				fi.invitedLabel.a(fi.invited);
			}
		}
		
	}
	
}
