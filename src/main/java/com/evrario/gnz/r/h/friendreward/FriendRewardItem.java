/*
 * Builds one reward tile for a threshold and a reward count, and chooses its status icon from
 * shared game state. The tile is claimable when RankingList.endlessRanking holds more entries than
 * the threshold and GameSession.friendRequests does not yet contain it, and such a tile raises
 * RankManager.selectedType by one. A tap plays a sound and asks ProfileLoader for the threshold's
 * profile. Only that callback marks the reward claimed: it records the threshold, adds a coin,
 * lowers selectedType again and dispatches both red-point events with 0.
 */
package com.evrario.gnz.r.h.friendreward;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.flow.ProfileLoader;
import com.evrario.gnz.flow.RankManager;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.RankingList;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.r.h.sequence.DiamondRewardFly;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class FriendRewardItem extends b_2 {

	private int threshold;

	public FriendRewardItem(int threshold, int count) {

		// Must be set before addFriendInfo and addClaimState, which both read it;
		// FriendRewardDialog passes a GameConfig.upgradeCosts entry here.
		this.threshold = threshold;
		this.addItemBackground();
		this.addCountLabel(count);
		this.addFriendInfo();
		this.addClaimState(count);

	}

	private void addItemBackground() {
		this.a(new c(TextureRegistry
				.findRegion("wx_friend_reward_item_bg")));
	}

	private void addCountLabel(int count) {
		c rewardIcon = new c(
				TextureRegistry.findRegion("wx_friend_reward_x"));
		com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel countLabel = NumberSprites.goldBigDigitFont();
		countLabel.a("" + count);
		this.a(rewardIcon);
		this.a(countLabel);
		rewardIcon.d(-30, -50);
		countLabel.d(-13, -50);
		countLabel.b(0.8f);
	}

	private void addFriendInfo() {
		c friendBg = new c(TextureRegistry.findRegion("wx_friend_bg"));
		this.a(friendBg);
		friendBg.d(0, 130);
		c morethan = new c(
				TextureRegistry.findRegion("wx_friend_reward_morethan"));
		com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel thresholdLabel = NumberSprites.whiteDigitFont();
		thresholdLabel.a("" + threshold);
		this.a(morethan);
		this.a(thresholdLabel);
		morethan.d(-15, 130);
		thresholdLabel.d(25, 130);
	}

	private void addClaimState(final int count) {
		final c lockedIcon = new c(
				TextureRegistry
						.findRegion("wx_friend_reward_locked"));
		// Strictly greater, so a threshold of 5 needs at least six ranking entries; otherwise the
		// icon keeps the locked texture and gets no tap action.
		if (RankingList.endlessRanking.size() > threshold) {
			if (GameSession.friendRequests.contains(threshold)) {
				lockedIcon.b(TextureRegistry.findRegion("wx_friend_reward_claimed"));
				lockedIcon.b(false);
			 } else {
				lockedIcon.b(TextureRegistry.findRegion("wx_friend_reward_claim_button"));
				RankManager.selectedType++;
				lockedIcon.a(new a_2() {

					@Override
					public void a(float x, float y) {
						AssetLoader.rewardSound.a();
						// Nothing on the tile changes until the profile callback runs, so a tap
						// whose load never calls back leaves the tile claimable and the counter
						// unchanged.
						ProfileLoader.loadProfile(threshold,
								new ProfileLoader.ProfileCallback() {
									@Override
									public void onProfileLoaded() {
										lockedIcon.b(TextureRegistry.findRegion("wx_friend_reward_claimed"));
										lockedIcon.b(false);
										int i = count;
										new DiamondRewardFly().play(
												new com.solbelor.glengine3d.e.a.c(427f,
														240f),
												new com.solbelor.glengine3d.e.a.c(427f,
														280f), i);
										// Recording the threshold makes any tile built later for
										// it take the claimed branch above.
										GameSession.friendRequests.add(threshold);
										GameConfig.coins++;
										UserStats.setNoFriendCountReward(0);
										RankManager.selectedType -- ;
										EventBus.getInstance().dispatch(RankManager.friendRedPointEvent, Integer.valueOf(0));
										EventBus.getInstance().dispatch(RankManager.friendViewRedPointEvent, Integer.valueOf(0));
									}
								});
					}
				});
			}
		}
			
		
		this.a(lockedIcon);
		lockedIcon.d(4, -110);
		
	}

}
