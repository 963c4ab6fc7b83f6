/*
 * Shows two FriendRankItem cards side by side over a background image: the up card at x=-200 and
 * the down card at x=200. It is built hidden; show() makes the BackgroundScene visible, plays it
 * and reveals the panel. The back button hides the panel. The tell button sends a share built from
 * downInfo.getCount() through ActionRequest and hides the panel once that request reports done.
 */
package com.evrario.gnz.battle.settlement;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.scene.BackgroundScene;
import com.evrario.gnz.flow.ActionRequest;
import com.evrario.gnz.flow.ShareInfo;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.scene.mainmenu.FriendInfo;

public class FriendRankPanel extends b_2
{
	private BackgroundScene rankList;
	private c background;
	private FriendRankItem upCard;
	private FriendRankItem downCard;
	private c backButton;
	private c tellButton;

	private c messageLabel;

	public FriendRankPanel(FriendInfo upInfo, FriendInfo downInfo)
	{
		initList();
		initBackground();
		createUpCard(upInfo);
		createDownCard(downInfo);

		initBackButton();
		// downInfo's getCount value is passed on as the receiver id of the share.
		initTellButton(downInfo.getCount());
		initMessageLabel();

		setVisible(false);
	}

	private void initList()
	{
		rankList = new BackgroundScene();
		addChild(rankList);
		rankList.setVisible(false);
		rankList.setBlocking(true);
	}

	private void initBackground()
	{
		background =
				new c(
						TextureRegistry.findRegion("wx_newmainmenu_gb"));
		addChild(background);
	}

	private void createUpCard(FriendInfo info)
	{
		upCard = new FriendRankItem(true, info);
		addChild(upCard);
		upCard.setPosition(-200, 20);
	}

	private void createDownCard(FriendInfo info)
	{

		downCard = new FriendRankItem(false, info);
		addChild(downCard);
		downCard.setPosition(200, 20);
	}

	public void show()
	{
		rankList.setVisible(true);
		rankList.play();
		setVisible(true);

	}

	private void initBackButton()
	{
		backButton =
				AnimationUtils2.createTouchNodeWithAction(
						TextureRegistry.findRegion("wx_friendRank_back"), 1.1f,
						new a_2()
						{
							@Override
							public void onClick(float lx, float ly)
							{
								setVisible(false);

							}
						});
		addChild(backButton);
		backButton.setPosition(-150, -200);
	}

	/**
	 * str is final so the click handler can capture it as the receiver id.
	 */
	private void initTellButton(final String str)
	{
		tellButton =
				AnimationUtils2.createTouchNodeWithAction(
						TextureRegistry.findRegion("wx_friendRank_tellit"),
						1.1f,
						new a_2()
						{
							@Override
							public void onClick(float lx, float ly)
							{
								String receiverId = str;
								ActionRequest.request(ShareInfo.createExceedShare(receiverId), new ActionRequest.ActionCallback()
								{
									@Override
									public void onDone()
									{
										setVisible(false);
									}
								});
							}
						});

		addChild(tellButton);
		tellButton.setPosition(150, -200);
	}

	private void initMessageLabel()
	{
		messageLabel = new c();
		addChild(messageLabel);
		messageLabel.setPosition(-200, -80);

	}

}
