/*
 * Assembles a reward dialog inside one container from a BackgroundScene panel, a background image,
 * four FriendRewardItem tiles, a close button and a title, added in that order by the constructor.
 * The close button's touch action and the handler passed to the container both call close().
 * open() refreshes the panel before calling h() on the container. Building the tiles also recounts
 * RankManager.selectedType as the number of rewards that are reached but not yet claimed.
 */
package com.evrario.gnz.r.h.friendreward;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.flow.RankManager;
import com.evrario.gnz.scene.BackgroundScene;

public class FriendRewardDialog {

	private d container = new d();
	private BackgroundScene panel;

	public FriendRewardDialog() {

		this.initPanel();
		this.addFriendBackground();
		this.addRewardItems();
		this.addCloseButton();
		this.addTitle();
		this.container.a(new f() {

			@Override
			public boolean a() {
				close();
				return true;
			}
		});

	}

	private void addTitle() {
		c title = new c(
				TextureRegistry.findRegion("wx_reward_title"));
		this.getContainer().a(title);
		title.d(0f , 155F);
	}

	public void open() {
		this.container.a(true);
		panel.refresh();
		this.container.h();
	}

	public void close() {
		this.container.a(false);
	}

	public b_2 getContainer() {
		return container;
	}

	private void initPanel() {
		this.panel = new BackgroundScene();
		this.panel.e(true);
		this.container.a(panel);
	}

	private c addFriendBackground() {
		c background = new c(
				TextureRegistry.findRegion("wx_friend_reward_bg"));
		this.getContainer().a(background);
		return background;
	}

	private void addRewardItems() {
		// Reset here because each FriendRewardItem built below adds one for a reward that is
		// reached but not claimed; with two such tiles the value ends at 2.
		RankManager.selectedType = 0;
		// Reads indexes 0 to 3 of both GameConfig arrays, pairing each cost with the level at the
		// same index as the tile's threshold and count.
		for (int i = 0; i < 4; i++) {
			FriendRewardItem item = new FriendRewardItem(GameConfig.upgradeCosts [i], 
					GameConfig.upgradeLevels[i]);
			this.getContainer().a(item);
			// The first argument steps by 167 per tile, giving -250, -83, 84 and 251.
			item.d(-250 + i * 167, -30);
		}
	}

	private void addCloseButton() {
		c closeButton = AnimationUtils2
				.createTouchNodeWithAction(
						TextureRegistry.findRegion("wx_newcommon_close"), 1.1f,
						new a_2() {
							@Override
							public void a(float x, float y) {
								AssetLoader.buttonSound.a();
								close();
							}

						});
		this.getContainer().a(closeButton);
		closeButton.d(330, 158);
	}

}
