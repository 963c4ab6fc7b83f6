/*
 * Builds a BaseDialog for one PlayerProfile: fixed hint texts around the friend's shortened
 * nickname, a life icon, the friend's photo, an arrow, and tell, back and close buttons. Each
 * builder attaches its nodes to getContainer(). The tell button sends a heart share for the
 * profile's openId through ActionRequest and dismisses only from the completion callback. The back
 * and close buttons dismiss straight away.
 */
package com.evrario.gnz.friend.ui;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.evrario.gnz.flow.ActionRequest;
import com.evrario.gnz.flow.ShareInfo;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.ui.util.TextureCache;
import com.evrario.gnz.model.PlayerProfile;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;

public class FriendMessageDialog extends BaseDialog
{
	/**
	 * Set first in the constructor. Its nickname must be non-null, because addTexts calls methods
	 * on it.
	 */
	private PlayerProfile profile;
	/**
	 * Holds the label made by addLabel. Nothing else in this class writes to it.
	 */
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel messageText;

	private void initPanel()
	{
		com.solbelor.glengine3d.d.j.a.b.c lifeIcon = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_life_com"));
		getContainer().a(lifeIcon);
		lifeIcon.d(-100, 80);

		// Shows the default photo region until TextureCache calls back. It is final so the
		// callback below can reach it.
		final com.solbelor.glengine3d.d.j.a.b.c photo = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_default_photo"));
		getContainer().a(photo);
		photo.b(1);
		// The callback puts the loaded figureUrl region into the same photo node rather than
		// creating a new node.
		TextureCache.getInstance().loadTexture(profile.figureUrl, new TextureCache.LoadCallback()
		{
			@Override
			public void onLoaded(com.solbelor.glengine3d.f.g.c region)
			{
				photo.b(region);
				photo.b(1.2f);
			}
		});

		photo.d(100, 80);
		photo.b(1);

		com.solbelor.glengine3d.d.j.a.b.c arrow = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_tutorial_arrow"));
		getContainer().a(arrow);
		arrow.e(90);
		arrow.d(0, 80);
	}

	private void addTellButton()
	{
		com.solbelor.glengine3d.d.j.a.b.c tellButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_tell"), 1.1f, new a_2()
				{
					@Override
					public void a(float x, float y)
					{
						if (AssetLoader.clickSound != null)
						{
							AssetLoader.clickSound.a();
						}
						// dismiss runs only from onDone, not straight after the tap, so the dialog
						// stays up while the request is pending.
						ActionRequest.request(ShareInfo.createHeartShare(profile.openId), new ActionRequest.ActionCallback()
						{
							@Override
							public void onDone()
							{
								dismiss();
							}
						});
					}

				});
		getContainer().a(tellButton);
		tellButton.d(120, -118);
	}

	private void addTexts()
	{
		com.solbelor.glengine3d.scene.node.sprite.text.TextLabel hintLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
				TextCache.getInstance().getTexture("FontBlue"));
		getContainer().a(hintLabel);
		hintLabel.a("体力已成功送给");
		hintLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		hintLabel.d(-100, 10);

		com.solbelor.glengine3d.scene.node.sprite.text.TextLabel nameLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
				TextCache.getInstance().getTexture("FontBlue"));
		getContainer().a(nameLabel);
		// Keeps at most the first 9 chars, so a nickname shorter than 9 stays whole at this step.
		String name = profile.nickname.substring(0, Math.min(9, profile.nickname.length()));

		// Names with several wide (non-ASCII) characters are cut shorter
		int count = 0;
		for (int i = 0; i < name.length(); ++i)
		{
			if (name.charAt(i) > 128)
			{
				count++;
			}

		}
		// Example: a 12-char ASCII nickname keeps 9 chars, has count 0 and gets "...". If 3 of the
		// first 9 chars are above 128, only 6 are kept. A 5-char nickname of all wide chars keeps
		// all 5 and gets no ellipsis.
		if (count > 2)
		{
			name = name.substring(0, Math.min(6, name.length()));

		}
		// Adds the ellipsis only when one of the cuts above removed characters from the nickname.
		if (name.length() < profile.nickname.length())
		{
			name = name + "...";
		}
		nameLabel.a(name);
		nameLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		nameLabel.d(100, 10);

		com.solbelor.glengine3d.scene.node.sprite.text.TextLabel tipLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
				TextCache.getInstance().getTexture("FontBlue"));
		getContainer().a(tipLabel);
		tipLabel.a("马上告诉他这个好消息");
		tipLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		tipLabel.b(1.2f);
		tipLabel.d(0, -45);
	}

	/**
	 * The profile is stored before any builder runs, because addTexts, initPanel and addTellButton
	 * all read it. The builders then attach their nodes in the order they are called.
	 */
	public FriendMessageDialog(PlayerProfile playerProfile)
	{
		profile = playerProfile;
		addLabel("");
		addTexts();
		initPanel();
		addTellButton();
	}

	/**
	 * Overrides the BaseDialog hook to use the title-less background. It attaches the node to the
	 * container before returning it.
	 */
	@Override
	protected com.solbelor.glengine3d.d.j.a.b.c createBackground()
	{
		com.solbelor.glengine3d.d.j.a.b.c background = new com.solbelor.glengine3d.d.j.a.b.c(
				TextureRegistry.findRegion("wx_newcommon_bg_notitle"));
		getContainer().a(background);
		background.a(0.8f);
		return background;
	}

	/**
	 * Stores the button in the inherited confirmButton field as well as returning it. A tap plays
	 * the click sound only if one is loaded, then dismisses.
	 */
	@Override
	protected com.solbelor.glengine3d.d.j.a.b.c createConfirmButton()
	{
		confirmButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_commond_dialog_back"),
				1.1f, new a_2()
				{
					@Override
					public void a(float x, float y)
					{
						if (AssetLoader.clickSound != null)
						{
							AssetLoader.clickSound.a();
						}
						dismiss();
					}

				});
		getContainer().a(confirmButton);
		confirmButton.d(-120, -118);
		return confirmButton;
	}

	/**
	 * Works like createConfirmButton but uses the close texture and stores the result in
	 * closeButton.
	 */
	@Override
	protected com.solbelor.glengine3d.d.j.a.b.c createCloseButton()
	{
		closeButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_newcommon_close"), 1.1f,
				new a_2()
				{
					@Override
					public void a(float x, float y)
					{
						if (AssetLoader.clickSound != null)
						{
							AssetLoader.clickSound.a();
						}
						dismiss();
					}
				});

		getContainer().a(closeButton);
		closeButton.d(238, 126);
		closeButton.a(0.8f);
		return closeButton;
	}

	/**
	 * Called only from the constructor, with an empty string. It uses the TestFont texture, unlike
	 * the FontBlue labels in addTexts.
	 */
	private void addLabel(String text)
	{
		final com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
				TextCache.getInstance().getTexture("TestFont"));
		getContainer().a(label);
		label.d(0, 10);
		label.a(text);
		messageText = label;
		messageText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
	}
}
