/*
 * Builds one row of the friend invite list from a FriendInfo: a background carrying the nickname,
 * photo and invite control, plus a power label on the row itself. The background is built first
 * because the other parts are placed on it. When neither getHeight() nor getCooldown() is 1, the
 * invite control toggles invited and records this row's index in the shared
 * FriendsList.selectedIndex; otherwise a fixed already-invited image is used.
 */
package com.evrario.gnz.battle.ui;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.menu.ResourceLoadView;
import com.evrario.gnz.scene.mainmenu.FriendInfo;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;

public class FriendItem extends b_2
{

	public FriendInfo getFriend()
	{
		return friend;
	}

	public FriendInfo getInfo()
	{
		return getFriend();
	}

	/**
	 * Always set by addInviteButton, either to the already-invited image or to the touch node;
	 * FriendsList's listener also uses it.
	 */
	public c hitBox;

	/**
	 * Null when the row was built already invited or on cooldown, since only the touchable branch
	 * creates it.
	 */
	public c invitedLabel;
	private c background;
	private boolean photoLoaded = false;
	/**
	 * Flipped by a tap here and by FriendsList.SelectListener.
	 */
	public boolean invited = false;
	private FriendInfo friend;
	/**
	 * Position of this row in FriendsList.items, assigned by addFriend.
	 */
	private int index;

	public FriendItem(FriendInfo friend, int index)
	{
		this.friend = friend;
		addBackground();
		addNameLabel(friend.getNickname());
		addPhoto(friend.getFile());
		addInviteButton(friend.getHeight(), friend.getCooldown());
		addPowerLabel(friend.getWidth());
		
		// index is read only when the invite control is tapped, so assigning it last still reaches
		// the callback.
		this.index = index;
	}

	private void addBackground()
	{
		background = new c(TextureRegistry.findRegion("wx_invite_friend_select"));
		this.a(background);
		background.b(true);
	}

	private void addNameLabel(String name)
	{
		com.solbelor.glengine3d.scene.node.sprite.text.TextLabel nameLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		nameLabel.a(name);
		background.a(nameLabel);
		nameLabel.d(-50, 0);
	}

	private void addPhoto(String url)
	{
		final c maskSprite = new c(TextureRegistry.findRegion("wx_photo_mask"));
		// Without a URL the default photo is used and no mask is placed.
		if (url == null)
		{
			c photo = new c(TextureRegistry.findRegion("wx_default_photo"));
			background.a(photo);
			photo.h(-125.6f, -28.4f);							
			
		}
		else
		{
			final ResourceLoadView photo = new ResourceLoadView();
			photo.loadResource(url, new ResourceLoadView.LoadCallback()
			{

				@Override
				public void onLoaded()
				{
					background.a(photo);
					photo.d(-96, 1);
					photo.b(1.2F);
					photoLoaded = true;
					photo.a(maskSprite);					
				}
			});
			// If onLoaded already ran inside loadResource, photoLoaded is true and this block is
			// skipped; otherwise the photo and mask are passed to background.a here, and onLoaded
			// makes its own calls later.
			if (!photoLoaded)
			{
				background.a(photo);
				background.a(maskSprite);
				maskSprite.h(-125.6f, -28.4f);				
			}
		}
	}

	private void addInviteButton(int isInvited, int cooldown)
	{
		// A 1 in either value means the row cannot invite; FriendsPanel sets cooldown to 1 for a
		// friend named in an updateFriendsPowerList event.
		if (isInvited == 1 || cooldown == 1)
		{
			hitBox = new c(TextureRegistry.findRegion("wx_hasinvited"));
			background.a(hitBox);
			hitBox.d(100, 0);
		}
		else
		{
			invitedLabel = new c(TextureRegistry.findRegion("wx_invited"));
			hitBox = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_inviting"), 1.3f, new a_2()
			{

				@Override
				public void a(float arg0, float arg1)
				{
					AssetLoader.textureAv.a();
					invited = !invited;
					// Selecting calls BattleEvents while FriendsList.selectedIndex still names the
					// previous row, then points it at this one; deselecting sets it to -1.
					if (invited)
					{
						BattleEvents.refreshFriendsPowerListSelection();
						FriendsList.selectedIndex = index;
						invitedLabel.a(invited);
					}
					else
					{
						FriendsList.selectedIndex = -1;
						invitedLabel.a(invited);
					}
				}

			});
			background.a(hitBox);
			hitBox.d(100, 0);
			background.a(invitedLabel);
			invitedLabel.d(100, 0);
			// invitedLabel starts with false, matching invited's initial value.
			invitedLabel.a(false);
		}
	}

	private void addPowerLabel(int power)
	{
		com.solbelor.glengine3d.scene.node.sprite.text.TextLabel powerLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		powerLabel.a("战力：" + power);
		this.a(powerLabel);
		powerLabel.d(-50, -25);
	}

}
