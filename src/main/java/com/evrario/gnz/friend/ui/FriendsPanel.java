/*
 * Builds the friends screen. A tab bar scene is added directly to the panel; a root layer then
 * holds the background, the top decorations, the close, invite and reward buttons, and a
 * FriendList that callers fill through addFriendItem. show reveals the panel and tab bar and runs
 * an ActionManager sequence on the root layer. The close button and the back handler both go
 * through close, which notifies an optional CloseListener. A red point on the reward button exists
 * only if RankManager.selectedType was positive at construction, and RedpointListener toggles it
 * on EventBus events while registered.
 */
package com.evrario.gnz.friend.ui;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.flow.RankManager;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.scene.mainmenu.FriendInfo;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.BackgroundScene;
import com.evrario.gnz.wxapi.WeGameHelper;
import com.tencent.tmgp.qmfx2.GameActivity;

public class FriendsPanel extends b_2
{
	public FriendsPanel()
	{
		// The tab bar is added before rootLayer exists. Every add helper below goes through
		// getRootLayer, so rootLayer must be assigned before they run.
		initTabBar();
		rootLayer = new com.solbelor.glengine3d.d.j.a.d();
		a(rootLayer);

		addBackground();
		addTopDecor();
		addCloseButton();
		addGetFriendsButton();
		addRewardButton();
		addFriendList();

		a(false);
		// Back handler: plays backSound, closes the panel and returns true.
		a(new f()
		{
			@Override
			public boolean a()
			{
				AssetLoader.backSound.a();
				close();
				return true;
			}
		});
	}

	private com.solbelor.glengine3d.d.j.a.b.c background;
	/**
	 * Optional; close checks it for null before calling it.
	 */
	private CloseListener closeListener;
	private com.solbelor.glengine3d.d.j.a.d rootLayer;
	private FriendList friendList;
	/**
	 * A direct child of the panel, not of rootLayer.
	 */
	private BackgroundScene tabBar;
	/**
	 * There is one instance per panel, so unregisterListener removes exactly the object that
	 * registerListener added.
	 */
	private RedpointListener redpointListener = new RedpointListener();

	private void addRewardButton()
	{
		com.solbelor.glengine3d.d.j.a.b.c rewardButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("firendsReward"), 1.1f, new a_2()
				{
					@Override
					public void a(float x, float y)
					{
						if (AssetLoader.clickSound != null)
						{
							AssetLoader.clickSound.a();
						}

						// The button only dispatches the OpenFriendsReward event; it does nothing
						// else here.
						EventBus.getInstance().dispatch("OpenFriendsReward");
					}
				});

		getRootLayer().a(rewardButton);
		rewardButton.d(-200, -220);

		// Checked only once, here. If selectedType is 0 or less now, weaponRedpoint stays null and
		// RedpointListener can never show it later.
		if (RankManager.selectedType > 0)
		{
			weaponRedpoint = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_weapon_redpoint"));
			rewardButton.a(weaponRedpoint);
			// Place the red point at the button's top-right corner
			weaponRedpoint.d(rewardButton.r() * rewardButton.B() / 2 - 6, rewardButton.s() * rewardButton.C() / 2 - 3);
		}
	}

	private com.solbelor.glengine3d.d.j.a.b.c weaponRedpoint;

	private void addGetFriendsButton()
	{
		com.solbelor.glengine3d.d.j.a.b.c getFriendsButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_getfriends"), 1.1f, new a_2()
				{
					@Override
					public void a(float x, float y)
					{
						if (AssetLoader.clickSound != null)
						{
							AssetLoader.clickSound.a();
						}
						// Hands the invite to the activity's UI thread through runOnUiThread
						// instead of running it inside the touch callback.
						GameActivity.instance.runOnUiThread(new Runnable()
						{

							@Override
							public void run()
							{
								WeGameHelper.sendInvite();
							}
						});
					}
				});
		getRootLayer().a(getFriendsButton);
		getFriendsButton.d(200, -220);
	}

	private void initTabBar()
	{
		tabBar = new BackgroundScene();
		a(tabBar);
		tabBar.a(false);
		tabBar.e(true);

	}

	public void addRankLabels(FriendInfo info)
	{

		// getRankIndex is zero-based, and ranks below 10 get a leading zero: index 4 gives "05",
		// index 11 gives "12". Each call adds two new labels to rootLayer and leaves earlier ones
		// in place.
		int rank = info.getRankIndex() + 1;
		int capacity = info.getCapacity();

		com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel myrank = NumberSprites.friendDigitFont();
		getRootLayer().a(myrank);
		if (rank < 10)
		{
			myrank.a("0" + rank);
			myrank.d(-140, 140);
		} else
		{
			myrank.a(rank + "");
			myrank.d(-140, 140);
		}

		com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel text = NumberSprites.friendDigitFont();
		getRootLayer().a(text);
		text.a(capacity + "");
		text.d(190, 140);

	}

	private void addFriendList()
	{
		friendList = createFriendList();
		getRootLayer().a(friendList);
		friendList.d(0, -35);
	}

	public void addFriendItem(FriendItem item)
	{
		friendList.a(item);
		// Evaluated after the item joins friendList: 180 minus 74 per unit of friendList.l(). For
		// example, 0 gives 180 and 2 gives 32.
		item.d(0, 180 + friendList.l() * -74);
	}

	public void refresh()
	{
		friendList.d(true);
	}

	/**
	 * Delegates to refresh.
	 */
	public void R()
	{
		refresh();
	}

	/**
	 * Shows the given row's rank and stars as the player's own.
	 */
	public void selectFriend(FriendInfo info)
	{
		addRankLabels(info);
	}

	private FriendList createFriendList()
	{
		FriendList list = new FriendList();
		list.a(650, 280);
		list.a(true);
		return list;
	}

	public static interface CloseListener
	{
		public void onClose();
	}

	public void setCloseListener(CloseListener listener)
	{
		closeListener = listener;
	}

	private void addBackground()
	{
		background = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_inventory_bg"));
		getRootLayer().a(background);
	}

	private void addCloseButton()
	{
		com.solbelor.glengine3d.d.j.a.b.c closeButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_newcommon_close"), 1.0f, new a_2()
				{
					@Override
					public void a(float x, float y)
					{
						AssetLoader.closeSound.a();
						close();
					}
				});
		getRootLayer().a(closeButton);
		closeButton.d(308, 197);
	}

	private void addTopDecor()
	{
		com.solbelor.glengine3d.d.j.a.b.c top = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_friend_top"));
		getRootLayer().a(top);
		top.d(0, 140 + 50);

		com.solbelor.glengine3d.d.j.a.b.c topRight = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_friend_topR"));
		getRootLayer().a(topRight);
		topRight.d(-215, 140);

		com.solbelor.glengine3d.d.j.a.b.c topLeft = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_friend_topL"));
		getRootLayer().a(topLeft);
		topLeft.d(140, 140);
	}

	public void show()
	{
		h();
		a(true);
		tabBar.a(true);
		tabBar.show();
		// The five durations sum to 415. values has six entries: it starts at 0.7, rises to 1.05
		// and ends at 1.0.
		int[] durations =
		{ 110, 65, 70, 80, 90 };
		float[] values =
		{ 0.7f, 1.05f, 0.98f, 1.0f, 0.99f, 1.0f };
		com.solbelor.glengine3d.action.ActionManager.f().d(getRootLayer(), durations, values);
	}

	/**
	 * Hides the panel first, then calls the listener if one is set, then switches the tab bar off.
	 */
	public void close()
	{
		a(false);
		if (closeListener != null)
		{
			closeListener.onClose();
		}
		tabBar.a(false);
	}

	public com.solbelor.glengine3d.d.j.a.d getRootLayer()
	{
		return rootLayer;
	}

	/**
	 * Pair with unregisterListener; the red point updates only between the two calls.
	 */
	public void registerListener()
	{
		EventBus.getInstance().addListener(RankManager.friendViewRedPointEvent, redpointListener);
	}

	public void unregisterListener()
	{
		EventBus.getInstance().removeListener(RankManager.friendViewRedPointEvent, redpointListener);
	}

	/**
	 * An inner class, so it reads this panel's weaponRedpoint. It ignores the event arguments and
	 * rereads RankManager.selectedType on each event.
	 */
	public class RedpointListener implements EventBus.Listener
	{
		@Override
		public void onEvent(Object... objects)
		{
			// The red point only exists if it was needed when the panel was built
			if (weaponRedpoint == null)
			{
				return;
			}
			if (RankManager.selectedType > 0)
			{
				weaponRedpoint.a(true);
			} else
			{
				weaponRedpoint.a(false);
			}
		}
	}
}
