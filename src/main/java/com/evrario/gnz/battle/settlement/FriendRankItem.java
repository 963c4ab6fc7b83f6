/*
 * Builds one friend-ranking card from a FriendInfo. The isUp flag picks the up or down textures
 * and mirrors the layout: the up card puts the rank number and sign above the info box, the down
 * card puts them below. initBackground must run before initLayout, which attaches everything to
 * the background. initInfo then fills infoGroup with an avatar loaded later, a shortened nickname,
 * level and progress text, and the 1-based rank.
 */
package com.evrario.gnz.battle.settlement;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.scene.mainmenu.FriendInfo;
import com.evrario.gnz.menu.ResourceLoadView;
import com.evrario.gnz.ui.util.TextCache;

// 好友排名项
public class FriendRankItem extends b_2
{
	private c background;
	private BitmapFontLabel rankNumber;
	private TextLabel nameLabel;
	private TextLabel levelLabel;
	private TextLabel progressLabel;
	private c signLabel;
	private ResourceLoadView avatar;
	private c infoGroup;

	public FriendRankItem(boolean isUp, FriendInfo info)
	{
		initBackground(isUp);
		initLayout(isUp);
		initInfo(info);

	}

	private void initBackground(boolean isUp)
	{
		if (isUp)
		{
			background =
					new c(
							TextureRegistry
									.findRegion("wx_friendRank_up_bg"));
			addChild(background);
		} else
		{
			background =
					new c(
							TextureRegistry
									.findRegion("wx_friendRank_down_bg"));
			addChild(background);
		}

	}

	/**
	 * Up card: info box at y=-90, rank at 95, sign at 145. Down card mirrors these to 85, -95 and
	 * -145.
	 */
	private void initLayout(boolean isUp)// 完成基础布局
	{
		rankNumber = NumberSprites.friendRankDigitFont();
		rankNumber.setAlignMode(2);
		infoGroup = new c();
		signLabel = new c();

		background.addChild(rankNumber);
		background.addChild(infoGroup);
		background.addChild(signLabel);
		if (isUp)
		{
			c infoBackground =
					new c(
							TextureRegistry
									.findRegion("wx_friendRank_info_bg"));
			background.addChild(infoBackground);
			infoBackground.setPosition(0, -90);

			c infoContext =
					new c(
							TextureRegistry
									.findRegion("wx_friendRank_up_context"));
			infoBackground.addChild(infoContext);
			infoContext.setPosition(0, 5);

			signLabel.setTexture(TextureRegistry
					.findRegion("wx_friendRank_up_sign"));

			infoGroup.setPosition(0, 20);
			rankNumber.setPosition(0, 95);
			signLabel.setPosition(0, 145);

		} else
		{
			c infoBackground =
					new c(
							TextureRegistry
									.findRegion("wx_friendRank_info_bg"));
			background.addChild(infoBackground);
			infoBackground.setPosition(0, 85);

			c infoContext =
					new c(
							TextureRegistry
									.findRegion("wx_friendRank_down_context"));
			infoBackground.addChild(infoContext);
			infoContext.setPosition(0, 5);

			signLabel.setTexture(TextureRegistry
					.findRegion("wx_friendRank_down_sign"));

			infoGroup.setPosition(0, 10);
			rankNumber.setPosition(0, -95);
			signLabel.setPosition(0, -145);
		}
	}

	private void initInfo(FriendInfo info)
	{
		c head_cover =
				new c(TextureRegistry.findRegion("wx_itemdetails_itemgrid_1"));
		infoGroup.addChild(head_cover);
		head_cover.setPosition(-50, 0);

		avatar = new ResourceLoadView();
		// The avatar and its mask are attached only in onLoaded, so the card shows just the frame
		// image until the resource has loaded.
		avatar.loadResource(info.getFile(), new ResourceLoadView.LoadCallback()
		{

			@Override
			public void onLoaded()
			{
				infoGroup.addChild(avatar);
				avatar.setAlpha(1.2f);
				c mask = new c(TextureRegistry.findRegion("wx_photo_mask"));
				avatar.addChild(mask);
				avatar.setPosition(-50, 0);
			}
		});

		nameLabel =
				new TextLabel(
						TextCache.getInstance().getTexture("TestFont"));

		infoGroup.addChild(nameLabel);
		nameLabel.setPosition(-5, 5);

		// 截取名字，超长显示...
		String nickName = info.getNickname();
		// Keeps at most 9 characters. If more than 2 of them are above 128, it cuts to 4, and it
		// adds "..." whenever anything was dropped. "Bob" stays "Bob", a 12-letter ASCII name
		// becomes its first 9 letters plus "...", and a 6-character name with three such
		// characters becomes its first 4 plus "...".
		String n = nickName.substring(0, Math.min(9, nickName.length()));
		int twoByte = 0;
		for (int i = 0; i < n.length(); i++)
		{

			if (n.charAt(i) > 128)
			{
				twoByte++;
			}
		}
		if (twoByte > 2)
		{
			n = n.substring(0, Math.min(4, n.length()));
		}
		if (n.length() < nickName.length())
		{
			n = n + "...";
		}
		nickName = n;
		nameLabel.setText("" + nickName);

		levelLabel =
				new TextLabel(
						TextCache.getInstance().getTexture("TestFont"));

		infoGroup.addChild(levelLabel);
		levelLabel.setPosition(-5, -24);
		levelLabel.setText("Lv." + info.getPower());

		progressLabel =
				new TextLabel(
						TextCache.getInstance().getTexture("TestFont"));
		progressLabel.setText("关卡进度: " + info.getCapacity());
		infoGroup.addChild(progressLabel);
		progressLabel.setPosition(-75, -70);

		c star =
				new c(
						TextureRegistry
								.findRegion("wx_friendRank_star"));
		infoGroup.addChild(star);
		star.setPosition(68, -52);
		star.setScale(1.5f);

		// The slot is shown plus one, so slot 0 displays as rank 1.
		rankNumber.setText("" + (info.getSlot() + 1));

	}
}
