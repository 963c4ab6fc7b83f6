/*
 * Builds an item details popup as a node tree under a dimmed modal root, then fills it for one
 * slot entry. The constructor lays out every node once. show stores the entry, attaches the root
 * to the UI root and calls refresh. refresh looks the kind up in the catalog and picks a layout:
 * gun stats with stars, or fixed-weapon acquisition info that may list tappable stage buttons. The
 * close button, the back key and stage taps all go through ItemDetailsManager.hide, which detaches
 * the root through hide.
 */
package com.evrario.gnz.game.view.itemdetails;

import com.solbelor.glengine3d.d.d.a.f;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;

import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.aidbox.view.WorldMapManager;
import com.evrario.gnz.item.FixedWeaponTemplate;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.level.LevelTable;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.SceneManager.SceneTransition;
import com.evrario.gnz.resource.loading.SceneManager.SceneType;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.zombie.model.SlotEntry;

public class ItemDetailsView
{
    /**
     * Counts stage-button taps since the last show. Only the first tap acts, so a fast double tap
     * starts the scene load once.
     */
    private int clickCount;
	private b_2 root;
	private c background;
	private c closeButton;
	private WeaponGridItem itemIcon;
	private TextLabel nameLabel;
	private TextLabel descLabel;
	private TextLabel infoLabel;
	private TextLabel levelLabel;
	private b_2 statsGroup;
	private b_2 routeGroup;
	private TextLabel damageValue;
	private TextLabel speedValue;
	private TextLabel consumeValue;
	private c itemBackground;
	private c itemBackground2;
	private TextLabel descTitle;
	private TextLabel routeTitle;
	private ScrollPanel stageList;
	private TextLabel stageLabel;
	private SlotEntry itemData;
	/**
	 * One icon per possible star. Guns show as many as their star count, and fixed weapons hide
	 * all five.
	 */
	private c[] starIcons = new c[5];

	public ItemDetailsView()
	{
		this.clickCount = 0;
		// Order matters: the root must exist before initBackground attaches to it. background must
		// exist before the stats, route and stage-list nodes are added to it, or addChild is
		// called on null.
		initRoot();
		initBackground();
		initStats();
		initRoute();
		initStageList();
	}

	private void initRoot()
	{
		// Sized 854 by 480 at 0.6 black alpha. show centres it at 427, 240, so it covers the whole
		// screen area, and setModal(true) is set on it.
		com.solbelor.glengine3d.d.j.a.a.a_2 mask = new com.solbelor.glengine3d.d.j.a.a.a_2(854.0F, 480.0F);
		mask.setColor(0.0F, 0.0F, 0.0F, 0.6F);
		this.root = mask;
		getRoot().setModal(true);
	}

	private b_2 getRoot() {
		return this.root;
	}

	private void initStats()
	{
		// Sits at the same offset as routeGroup. refresh shows exactly one of the two: stats for
		// guns and route for fixed weapons.
		this.statsGroup = new c();
		background.addChild(statsGroup);
		statsGroup.setPosition(0.0F, 60.0F);

		// The three captions are fixed text. Only the value labels below change, and only in the
		// gun branch of refresh.
		TextLabel damage = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		statsGroup.addChild(damage);
		damage.setText("伤害");
		damage.setPosition(-100.0F, 0.0F);

		TextLabel fireRate = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		statsGroup.addChild(fireRate);
		fireRate.setText("射速");
		fireRate.setPosition(35.0F, 0.0F);

		TextLabel consume = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		statsGroup.addChild(consume);
		consume.setText("消耗");
		consume.setPosition(-100.0F, -30.0F);

		this.damageValue = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		statsGroup.addChild(this.damageValue);
		this.damageValue.setPosition(-50.0F, 0.0F);
		this.damageValue.setColor(1.0F, 1.0F, 0.69F, 1.0F);

		this.speedValue = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		statsGroup.addChild(this.speedValue);
		this.speedValue.setPosition(85.0F, 0.0F);
		this.speedValue.setColor(1.0F, 1.0F, 0.69F, 1.0F);

		this.consumeValue = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		statsGroup.addChild(this.consumeValue);
		this.consumeValue.setPosition(-50.0F, -30.0F);
		this.consumeValue.setColor(1.0F, 1.0F, 0.69F, 1.0F);
	}

	private void initStageList() {
		this.stageList = new ScrollPanel();
		// A horizontal 300 by 80 panel below the second item background. It holds the stage
		// buttons built in refresh and is cleared at the start of every refresh.
		this.stageList.setSize(300.0F, 80.0F);
		this.stageList.setVertical(false);
		this.stageList.setVisible(true);
		this.stageList.setTouchable(true);
		this.background.addChild(this.stageList);
		this.stageList.setPosition(0.0F, -132.0F);
	}

	private void initRoute() {
		this.routeGroup = new c();
		this.background.addChild(this.routeGroup);
		this.routeGroup.setPosition(0.0F, 60.0F);

		this.stageLabel = new TextLabel(TextCache.getInstance()
				.getTexture("TestFont"));
		this.routeGroup.addChild(this.stageLabel);
		this.stageLabel.setPosition(0.0F, -10.0F);
		this.stageLabel.setAlignment(TextLabel.Alignment.Middle);
		this.stageLabel.setScale(0.9F);
	}

	private void initBackground()
	{
		background = new c(TextureRegistry.findRegion("wx_itemdetails_bg"));
		getRoot().addChild(background);
		background.setTouchable(true);
		background.setPosition(0.0F, 0.0F);
		background.setScale(1.2F);

		// The close tap triggers AssetLoader.textureK and then goes through the manager, so its
		// cached reference is cleared as well as the root detached.
		this.closeButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_itemdetails_close"), 1.0F,
				new com.solbelor.glengine3d.d.d.a.a_2()
				{
					@Override
					public void onClick(float x, float y) {
						AssetLoader.textureK.trigger();
						ItemDetailsManager.hide();
					}
				});

		background.addChild(this.closeButton);
		this.closeButton.setPosition(160.0F, 185.0F);
		this.closeButton.setScale(1.2F);

		this.itemIcon = new WeaponGridItem();
		background.addChild(this.itemIcon);
		this.itemIcon.setPosition(-100.0F, 138.0F);

		this.nameLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		background.addChild(this.nameLabel);
		this.nameLabel.setPosition(-40.0F, 130.0F);

		this.levelLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		this.background.addChild(this.levelLabel);
		this.levelLabel.setPosition(50.0F, 130.0F);
		this.levelLabel.setAlpha(0.8F);

		this.itemBackground = new c(TextureRegistry.findRegion("wx_itemdetails_itembg"));
		background.addChild(this.itemBackground);
		this.itemBackground.setPosition(0.0F, -40.0F);
		this.itemBackground.setScale(1.2F);

		this.itemBackground2 = new c(TextureRegistry.findRegion("wx_itemdetails_itembg"));
		background.addChild(this.itemBackground2);
		this.itemBackground2.setPosition(0.0F, -140.0F);
		this.itemBackground2.setScale(1.2F);
		com.solbelor.glengine3d.b.a_2.debug("itembg2 = " + this.itemBackground2.getWidth() + "  "
				+ this.itemBackground2.getHeight());

		this.descLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		this.background.addChild(this.descLabel);
		this.descLabel.setPosition(-135.0F, -45.0F);
		this.descLabel.setAlignment(TextLabel.Alignment.Left);
		this.descLabel.setScale(0.9F);

		this.infoLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		this.background.addChild(this.infoLabel);
		this.infoLabel.setPosition(-115.0F, -152.0F);
		this.infoLabel.setAlignment(TextLabel.Alignment.Left);
		this.infoLabel.setScale(0.9F);

		this.descTitle = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		this.background.addChild(this.descTitle);
		this.descTitle.setPosition(-135.0F, -22.0F);
		this.descTitle.setColor(0.23F, 0.667F, 0.91F, 1.0F);
		this.descTitle.setText("武器说明");

		this.routeTitle = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		this.background.addChild(this.routeTitle);
		this.routeTitle.setPosition(-135.0F, -122.0F);
		this.routeTitle.setColor(0.23F, 0.667F, 0.91F, 1.0F);
		this.routeTitle.setText("获取途径");

		for (int i = 0; i < 5; i++) {
			com.solbelor.glengine3d.b.a_2.debug("WX_INVENTORY_STAR= "
					+ TextureRegistry.findRegion("wx_itemdetails_star"));
			this.starIcons[i] = new c(TextureRegistry.findRegion("wx_itemdetails_star"));
			this.background.addChild(this.starIcons[i]);
			// Stars step 24 units from x = -30: -30, -6, 18, 42, 66.
			this.starIcons[i].setPosition(i * 24 - 30, 118.0F);
		}
	}

	/**
	 * Clears old stage buttons first so they don't pile up across refreshes. With no catalog entry
	 * for the kind it returns before touching any label, leaving earlier content in place. Items
	 * that are neither guns nor fixed weapons get only the header fields, and visibility stays as
	 * it was.
	 */
	private void refresh() {
		this.stageList.clear();
		ItemData itemDesc = GameConfig.getCatalogEntry(this.itemData.getKind());
		if (itemDesc == null) {
			return;
		}

		this.itemIcon.setIconId(itemDesc.getIconId());
		this.itemIcon.setLane(this.itemData.getLane());
		this.nameLabel.setWrappedText(itemDesc.getName(), 160);
		// The level shown is the entry's spawn tick, the same value the gun branch passes to
		// getDamageAt.
		this.levelLabel.setText("lv " + itemData.getSpawnTick());

		this.itemIcon.setItem(itemDesc);

		InputState.applyStarColor(this.nameLabel, itemDesc.getStar());

		if (itemDesc.isGun()) {
			this.infoLabel.setVisible(true);
			this.stageList.setVisible(false);
			Gun gun = (Gun) itemDesc;
			this.descLabel.setWrappedText("      " + gun.hitEffect, 296);
			this.infoLabel.setWrappedText(gun.bulletTexture, 260);
			this.statsGroup.setVisible(true);
			this.routeGroup.setVisible(false);
			this.itemBackground.setVisible(true);
			this.descTitle.setVisible(true);
			this.descLabel.setVisible(true);
			this.levelLabel.setVisible(true);
			// Damage is scaled by ten and rounded up: 2.34 becomes 23.4 and is shown as 24.
			this.damageValue.setText(""
					+ (int) Math.ceil(gun.getDamageAt(this.itemData
							.getSpawnTick()) * 10.0F));
			this.speedValue.setText("" + gun.getBaseDamage());
			this.consumeValue.setText("" + gun.getBaseFireRate());

			// Shows the first star-count icons. With 3 stars, icons 0 to 2 show and 3 and 4 hide.
			// A count above 5 shows all five.
			for (int j = 0; j < 5; j++) {
				if (j < itemDesc.getStar()) {
					this.starIcons[j].setVisible(true);
				} else {
					this.starIcons[j].setVisible(false);
				}

			}

			this.itemIcon.setImage(ItemDetailsManager
					.getGridImageName(gun.sortOrder));
			this.itemIcon.setKind(this.itemData.getKind());
			return;
		}

		if (itemDesc.isFixedWeapon()) {
			FixedWeaponTemplate fixedWeapon = (FixedWeaponTemplate) itemDesc;

			for (int l = 0; l < 5; l++) {
				if (this.starIcons[l] != null) {
					this.starIcons[l].setVisible(false);
				}
			}
			String stageId;
			// listType 2 with empty stageText builds stage buttons, and listType 2 with text shows
			// that text. Any other listType puts the name in descLabel and the raw stageIds string
			// in infoLabel.
			if (fixedWeapon.listType == 2)
			{
				if (fixedWeapon.stageText.equals(""))
				{
					// stageIds is read as comma-separated 1-based stage numbers. Integer.parseInt
					// throws NumberFormatException on any entry that isn't a plain integer,
					// including one with spaces around a comma.
					String[] stageArray = fixedWeapon.stageIds.split(",");
					this.infoLabel.setVisible(false);
					this.stageList.setVisible(true);

					// The highest 0-based index counted as unlocked. With a stage count of 10 this
					// is 9, so stage id 11 (index 10) gets the locked overlay.
					int unlocked = GameConfig.stageData.getStageCount() - 1;
					for (int i = 0; i < stageArray.length;i++) {
						stageId = stageArray[i];
						// Final so the click handler can capture it. For example, id 50 gives
						// index 49, and 49 / 42 = 1 picks the europe image. Ids from 127 up reach
						// the default and use the usa image.
						final int baseLevel = Integer.parseInt(stageId) - 1;
						String label = "";
						String BackImg = "";
						// Each map region holds 42 stages
						switch (baseLevel / 42) {
						case 0:
							BackImg = "wx_itemdetails_usa";
							break;
						case 1:
							BackImg = "wx_itemdetails_europe";
							break;
						case 2:
							BackImg = "wx_itemdetails_egypt";
							break;
						default:
							BackImg = "wx_itemdetails_usa";
						}
						label = LevelTable.getStageName(baseLevel);
						final c btnNormal = AnimationUtils2
								.createTouchNodeWithAction(
										TextureRegistry.findRegion(BackImg),
										1.0F, new com.solbelor.glengine3d.d.d.a.a_2() {
											@Override
											public void onClick(float x, float y) {
												AssetLoader.textureF2.trigger();
												// Blocks repeat taps. The counter is reset only in
												// show.
												if (clickCount == 0) {
													clickCount += 1;
													ItemDetailsManager.hide();
													// Mode, tips flag, map mode and stage index are
													// stored in static fields before the loading scene
													// starts, with the transition's scene parameter set
													// to WorldMap.
													BattleEvents
															.setMode(BattleEvents.BattleMode.Stage);
													InputState.tipsShown = true;
													WorldMapManager.currentMode = WorldMapManager.MapMode.chooseStage;
													WorldMapManager.baseLevel = baseLevel;

													SceneTransition transition = new SceneTransition();
													transition
															.setPersistent(false);
													transition
															.putParam(
																	"scene",
																	SceneType.WorldMap);
													transition
															.setBlocking(false);

													SceneManager
															.getInstance()
															.startScene(
																	SceneType.Loading,
																	transition);
												}
											}
										});
						btnNormal.setSize(80.0F, 50.0F);
						this.stageList.addItem(btnNormal);
						// Buttons step 75 units from x = -110: -110, -35, 40 and so on.
						btnNormal.setPosition(i * 75 - 110, -15.0F);

						// Locked stages get a translucent lock overlay, a grey tint and no touch,
						// so their handler never runs.
						if (baseLevel > unlocked) {
							c btnlocked = new c(TextureRegistry.findRegion("wx_itemdetails_locked"));
							btnNormal.addChild(btnlocked);
							btnlocked.setAlpha(0.6F);
							btnNormal.setColor(0.6F, 0.6F, 0.6F, 1.0F);
							btnNormal.setTouchable(false);
						} else {
							btnNormal.setTouchable(true);
						}
						BitmapFontLabel playerText = NumberSprites.itemDetailsDigitFont();
						btnNormal.addChild(playerText);
						playerText.setPosition(-5.0F, -18.0F);
						playerText.setText(label);
					}

					this.stageLabel.setWrappedText(fixedWeapon.description,
							260);
					this.itemBackground.setVisible(false);
					this.descTitle.setVisible(false);
					this.descLabel.setVisible(false);
				} else {
					this.itemBackground.setVisible(false);
					this.descTitle.setVisible(false);
					this.infoLabel.setVisible(true);
					this.stageList.setVisible(false);
					this.infoLabel.setWrappedText(fixedWeapon.stageText, 250);
					this.stageLabel.setWrappedText(fixedWeapon.description,
							260);
				}
			} else {
				this.infoLabel.setVisible(true);
				this.stageList.setVisible(false);
				this.descLabel.setWrappedText("      " + fixedWeapon.name, 296);
				this.infoLabel.setWrappedText(fixedWeapon.stageIds, 250);
				this.stageLabel.setWrappedText(fixedWeapon.description, 260);
				this.descLabel.setVisible(true);
				this.itemBackground.setVisible(true);
				this.descTitle.setVisible(true);
			}
			// Shared by every fixed-weapon layout. It hides the level and stats and shows the
			// route group. It also pins the icon lane to 1, replacing the entry's lane set
			// earlier.
			this.levelLabel.setVisible(false);
			this.routeGroup.setVisible(true);
			this.statsGroup.setVisible(false);
			this.itemIcon.setImage(ItemDetailsManager
					.getGridImageName(fixedWeapon.imageId));
			this.itemIcon.setKind(this.itemData.getKind());
			this.itemIcon.setLane(1);
			return;
		}
	}

	public void show(SlotEntry data) {
		this.itemData = data;
		// Reset so the stage buttons act again on each show.
		this.clickCount = 0;

		AssetLoader.textureJ.trigger();

		// The root is attached before refresh fills it. Auto scroll is switched on only after
		// refresh has filled the stage list.
		TaskScheduler.getUiRoot().addChild(getRoot());
		getRoot().setVisible(true);
		getRoot().setScreenPosition(854.0F / 2.0F, 480.0F / 2.0F);

		refresh();
		this.stageList.setAutoScroll(true);
        // The back key is consumed and routed through the manager, so the cached view is dropped
        // as well.
        getRoot().setBackKeyListener(new f()
        {
            @Override
            public boolean onBackPressed()
            {
                ItemDetailsManager.hide();
                return true;
            }
        });
		com.solbelor.glengine3d.b.a_2.debug("tip view show");
	}

	/**
	 * Only hides and detaches the root, leaving the built nodes intact. The manager drops this
	 * instance right after calling it.
	 */
	public void hide() {
		getRoot().setVisible(false);
		getRoot().removeFromParent();
		com.solbelor.glengine3d.b.a_2.debug("tip view hide");
	}
}
