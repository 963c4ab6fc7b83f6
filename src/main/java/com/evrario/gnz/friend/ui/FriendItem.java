/*
 * Builds one row of the friend ranking list: background, name, level, rank number, star, rank
 * badge, a life button and a photo, all hung off root. root is created by addBackground, so that
 * builder must run first. itemData must already be assigned, because addBackground reads it.
 * Tapping a row that is not the current player (GameSession.openId) opens a FriendInfoPage. On the
 * player's own row, the life button toggles GameSession.inviteCount through HeartDataLoader and
 * listens for "UserSetRejectHpStatus". On other rows it sends life via ServerApi when the row's
 * cost is 1, then broadcasts "friendInfoUpdate" so that rows for the same id update their cost.
 */
package com.evrario.gnz.friend.ui;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.ui.util.TextureCache;
import com.evrario.gnz.flow.HeartDataLoader;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.scene.mainmenu.FriendInfo;
import com.evrario.gnz.scene.mainmenu.FriendInfoNotifier;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.PlayerProfile;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.BackgroundScene;

public class FriendItem extends b_2 {

	private c root;
	private PlayerProfile friendInfo;
	private float indent = 50;
	/**
	 * Holds itemData.getCost() from construction time and is not refreshed when the cost later
	 * changes.
	 */
	private int rank;
	private TextLabel levelLabel;
	private c lifeButton = null;
	private c hookIcon = null;
	private c forbidIcon = null;
	private c photo;
	/**
	 * Snapshot of GameSession.inviteCount taken when the life button is built.
	 */
	private int lifeStatus = 0;
	private Listener listener;
	private boolean pending = false;
	private BackgroundScene mask;
	private FriendInfo itemData;

	/**
	 * Registered on the EventBus only for the current player's own row, from addLifeButton.
	 */
	private LifeStatusReceiver lifeReceiver = new LifeStatusReceiver();

	public interface Listener {
		void onSelected(PlayerProfile player);
	}
	
	/**
	 * mask is created after addLifeButton, but the life button's touch handler reads it only when
	 * tapped, by which time the constructor has finished.
	 */
	public FriendItem(FriendInfo _player, PlayerProfile friend) {
		a(575, 70);
		itemData = _player;
		friendInfo = friend;
		rank = _player.getCost();
		
		pressed = false;
		addBackground();
		addNameLabel(_player.getNickname());
		addLevelLabel(_player.getRank());

		addTopLeftBadge();
		addRankNumber(_player.getCapacity());
		addStar();
		addRankBadge(_player.getSlot());
		addLifeButton(_player.getCount());
		addPhoto(_player);

		mask = new BackgroundScene();
		mask.e(true);
		mask.a(false);

	}

	private void addLevelLabel(int level) {
		c levelBg = new c(TextureRegistry
				.findRegion("wx_friend_blue"));
		// Both branches choose the same region, so the current player's row and other rows get
		// identical level backgrounds.
		if (GameSession.openId != null
				&& GameSession.openId.equals(itemData.getCount())) {
			levelBg = new c(TextureRegistry.findRegion("wx_friend_blue"));
		}
		root.a(levelBg);
		levelBg.d(-70, -15);
		levelLabel = new TextLabel(TextCache.getInstance().getTexture(
				"TestFont"));
		levelBg.a(levelLabel);
		levelLabel.a(TextLabel.Alignment.Middle);
		levelLabel.d(0, -15);
		levelLabel.a("Lv."+friendInfo.clubLevel);
	}

	public c getRoot() {
		return root != null ? root : null;
	}

	public c R() {
		return getRoot();
	}

	private boolean pressed;

	private void addBackground() {
		root = new c(TextureRegistry.findRegion("wx_friend_bg2"));
		a(root);
		if (GameSession.openId != null
				&& GameSession.openId.equals(itemData.getCount())) {
			root.b(TextureRegistry.findRegion("wx_friend_bg3"));
		}

		highlightBg = new c(
				TextureRegistry.findRegion("wx_friend_bg3"));
		root.a(highlightBg);
		highlightBg.a(false);

		// The handler does nothing on the current player's own row; any other row opens the
		// friend's detail page and then sets its scroll panel touchable.
		root.a(new com.solbelor.glengine3d.d.d.a.a_2() {
			@Override
			public void a(float x, float y) {
				if (GameSession.openId == null
						|| !GameSession.openId.equals(itemData.getCount())) {
					FriendInfoPage page = new FriendInfoPage(friendInfo);
					page.show();
					page.initPanel().setTouchable(true);
				}
			}
		});
	}

	private c highlightBg;

	private void addNameLabel(String _name) {
		TextLabel by = new TextLabel(TextCache.getInstance().getTexture(
				"FontBlue"));
		root.a(by);
		by.a(TextLabel.Alignment.Middle);

		// Keep at most 9 characters, or 4 when the name holds several wide characters
		String name = _name.substring(0, Math.min(9, _name.length()));
		int t = 0;
		for (int i = 0; i < name.length(); i++) {
			char a = name.charAt(i);
			if (a > 128) {
				t++;
			}
		}
		if (t > 2) {
			name = name.substring(0, Math.min(4, name.length()));
		}

		if (name.length() < _name.length())
			name = name + "...";

		by.h(-70, -2);
		by.a(name);
		by.b(0.3f);
		if (GameSession.openId != null) {
			if (GameSession.openId.equals(itemData.getCount())) {
				by.b(1, 1, 1, 1);
			} else {
				by.b(1, 1, 1, 1);
			}
		}

	}

	private void addTopLeftBadge() {
		c badge = new c(TextureRegistry
				.findRegion("wx_friend_topL"));
		this.root.a(badge);
		// With indent 50 the x offset evaluates to 100, and the rank number and star below
		// evaluate to 145 and 182.
		badge.d(170 - indent - 20, 0);
	}

	private void addRankNumber(int _radio) {
		String radio = _radio + "";
		com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel label = NumberSprites.friendDigitFont();

		root.a(label);

		label.a("0");
		label.a(radio);

		label.h(215 - indent - 20, 0);
	}

	private void addStar() {
		c star = new c(TextureRegistry
				.findRegion("wx_friend_star"));
		root.a(star);
		star.b(1);
		star.h(240 - indent - 8, -8);
	}

	private void addRankBadge(int _rank) {
		// Ranks 0, 1 and 2 get image badges; anything above 2 gets a text label built from _rank +
		// 1, so rank 3 shows position 4. Negative ranks fall through to the final else and get the
		// wx_friend_sliver badge.
		if (_rank > 2) {
			TextLabel by = new TextLabel(TextCache.getInstance().getTexture(
					"FontBlue"));
			root.a(by);
			by.a(TextLabel.Alignment.Middle);

			String name = "第" + (_rank + 1) + "名";
			name = name.substring(0, Math.min(9, name.length()));
			int t = 0;
			for (int i = 0; i < name.length(); i++) {
				char a = name.charAt(i);
				if (a > 128) {
					t++;
				}
			}
			if (t > 2) {
				name = name.substring(0, Math.min(6, name.length()));
			}

			// The truncated name computed here is never shown; the label receives the full string
			// built from _rank + 1.
			if (name.length() < ("第" + (_rank + 1) + "名").length())
				name = name + "...";

			by.d(-260, 0);
			by.a("第" + (_rank + 1) + "名");
			by.b(0.9f);
			if (GameSession.openId != null) {
				if (GameSession.openId.equals(itemData.getCount())) {
					by.b(0.8f, 0.8f, 0.8f, 1);
				} else {
					by.b(0.8f, 0.8f, 0.8f, 1);
				}
			}
			return;
		}

		if (_rank == 0) {
			c badge = new c(TextureRegistry
					.findRegion("wx_friend_champion"));
			this.root.a(badge);
			badge.d(-260, 0);

		} else if (_rank == 1) {
			c badge = new c(TextureRegistry
					.findRegion("wx_friend_winner"));
			this.root.a(badge);
			badge.d(-260, 0);

		} else {
			c badge = new c(TextureRegistry
					.findRegion("wx_friend_sliver"));
			this.root.a(badge);
			badge.d(-260, 0);
		}
	}

	/**
	 * inviteCount 0 selects the "on" image; any other value selects "off".
	 */
	private String getLifeImageName() {
		return GameSession.inviteCount == 0 ? "wx_send_life_on"
				: "wx_send_life_off";
	}

	private void addLifeButton(final String openId) {
		// These two assignments happen before the null check, so they run even when no button is
		// built.
		lifeStatus = GameSession.inviteCount;
		GameConfig.score = GameSession.inviteCount;
		// With either id null the method returns before anything is attached, and lifeButton stays
		// null.
		if (GameSession.openId == null || openId == null)
			return;

		if (GameSession.openId.equals(openId)) {
			registerLifeListener();
			lifeButton = AnimationUtils2.createTouchNodeWithAction(
					TextureRegistry.findRegion(getLifeImageName()), 1.1f,
					new com.solbelor.glengine3d.d.d.a.a_2() {

						@Override
						public void a(float x, float y) {
							AssetLoader.lifeTexture.reset();
							mask.a(true);
							mask.refresh();

							// Flips between the two states: inviteCount 0 requests 1, and 1
							// requests 0. UserStats is updated only after HeartDataLoader reports
							// the load.
							final int next = (GameSession.inviteCount+1)%2;
							HeartDataLoader.loadHeartData(1, next ,new HeartDataLoader.HeartDataCallback() {
								
								@Override
								public void onHeartDataLoaded() {
									mask.a(false);
									UserStats.setRejectHpStatus(next);
								}
							});
						}

					});
		} else {
			// A send to this friend is broadcast as friendInfoUpdate; the row keeps the status sent.
			EventBus.getInstance().addListener("friendInfoUpdate", new EventBus.Listener() {
				@Override
				public void onEvent(Object... args) {
					FriendInfo info = (FriendInfo) args[0];
					if (openId.equals(info.getCount())) {
						itemData.setCost(info.getCost());
					}
				}
			});

			hookIcon = new c(TextureRegistry.findRegion("wx_hook"));
			forbidIcon = new c(TextureRegistry
					.findRegion("wx_forbid"));
			lifeButton = AnimationUtils2.createTouchNodeWithAction(
					TextureRegistry.findRegion("wx_send_life_ok"), 1.1f,
					new com.solbelor.glengine3d.d.d.a.a_2() {
						@Override
						public void a(float x, float y) {
							// Cost 1 means a send is allowed, 2 means already sent, and any other
							// value shows a refusal dialog. These are the same values that pick
							// the hook and forbid icons below.
							if (itemData.getCost() == 1) {
								ServerApi.fetchByName(openId,
										new ResultListener() {

											@Override
											public void onResult(int code,
													Request request) {

											}

											@Override
											public void onComplete(
													Request request) {
												hookIcon.a(true);

												if (listener != null)
													listener
															.onSelected(friendInfo);

												// The broadcast carries getCount2() as its count,
												// and the friendInfoUpdate listener above matches
												// rows whose openId equals that count, giving them
												// cost 2.
												FriendInfo tt = new FriendInfo();
												tt.setTitle(openId);
												tt.setCost(2);

												tt.setCount(itemData
														.getCount2());
												tt.setRank(itemData.getRank());

												FriendInfoNotifier
														.notifyFriendInfoUpdate(tt);
											}
										});
							} else if (itemData.getCost() == 2) {
								DialogManager.getInstance().showTitledDialog(
										"送体力提示", "今天已赠送");
							} else {
								DialogManager.getInstance().showTitledDialog(
										"送体力提示", "对方拒绝赠送");
							}

						}
					});

			lifeButton.a(hookIcon);
			lifeButton.a(forbidIcon);

			hookIcon.d(5, 5);
			forbidIcon.d(15, -15);
			forbidIcon.b(0.5f);

			// At most one icon is visible: cost 1 shows neither, 2 shows the hook, and 3 shows the
			// forbid icon.
			if (itemData.getCost() == 1) {
				forbidIcon.a(false);
				hookIcon.a(false);
			}
			if (itemData.getCost() == 2) {
				hookIcon.a(true);
				forbidIcon.a(false);
			}
			if (itemData.getCost() == 3) {
				forbidIcon.a(true);
				hookIcon.a(false);
			}
		}

		root.a(lifeButton);
		lifeButton.d(260, 0);
		lifeButton.e(true);
	}

	private void addPhoto(FriendInfo info) {
		photo = new c(TextureRegistry.findRegion("wx_default_photo"));
		c frame = new c(TextureRegistry
				.findRegion("wx_itemdetails_itemgrid1"));
		root.a(frame);
		TextureCache.getInstance().loadTexture(friendInfo.figureUrl,
				new TextureCache.LoadCallback() {
					@Override
					public void onLoaded(com.solbelor.glengine3d.f.g.c region) {
						photo.b(region);
						photo.b(1.2f);
					}
				});
		frame.h(-185, -30);
		frame.a(photo);
		frame.b(0.7f);
		photo.b(0.7f);
	}

	/**
	 * Each call adds the same lifeReceiver again.
	 */
	public void registerLifeListener() {
		EventBus.getInstance().addListener(
				"UserSetRejectHpStatus", lifeReceiver);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public class LifeStatusReceiver implements EventBus.Listener {

		@Override
		public void onEvent(Object... args) {
			// args[0] must be an Integer; any other type throws ClassCastException, and an empty
			// array throws ArrayIndexOutOfBoundsException.
			int status = (Integer) args[0];

			// Dereferences GameSession.openId, which must be non-null; the receiver is only
			// registered on rows where it was non-null at build time.
			if (GameSession.openId.equals(itemData.getCount())) {
				GameSession.inviteCount = status;
				// Status 1 selects the "off" image and any other value selects "on", matching
				// getLifeImageName once inviteCount has been updated.
				if (status == 1) {
					lifeButton.b(TextureRegistry
							.findRegion("wx_send_life_off"));
				} else {
					lifeButton.b(TextureRegistry
							.findRegion("wx_send_life_on"));
				}
			}

		}

	}

}
