/*
 * Runs a weapon upgrade panel, with a card for the chosen weapon on the left, three tabbed
 * scrolling lists of inventory entries on the right, a level progress bar with an exp count, and
 * bottom buttons. selectWeapon stores an index, reloads selectedInfo through getWeaponInfo and
 * redraws the card, bar and count from it. Ticking list items gathers inventory indices in
 * selectedIndices, which the upgrade button passes to WeaponController.upgradeWeapon.
 * beginUpgradeProgress then starts two per-frame animations, run from the progress bar's update
 * listener. One is a stepped sequence of slot frames that ends in startAnimation, and the other is
 * a bar fill that climbs one level at a time to the new level and exp.
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.game.data.ExpTable;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.WeaponController;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.menu.MailTabButton;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.r.h.r.weapon.WeaponScreen;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.numbers.AnimationUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the panel's selection, tab and animation state, and the shared WeaponController lists are
 * read and cleared from several of its methods.
 */
public class WeaponPanel extends b_2
{
	private WeaponCard card;
	private c leftPanel;
	private c listBg;
	private c progressBar;
	/**
	 * Bar width captured before any rescale; it is the reference for every x offset applied after
	 * setScaleXY.
	 */
	private float progressWidth;
	private TextLabel titleLabel;
	private TextLabel countLabel;
	private c selectedGunIcon;
	private c upgradeButton;
	private c composeButton;
	private c backButton;
	/**
	 * Null until the constructor's first setCurrentTab call; tabLists and tabButtons lookups for
	 * it then return null and are skipped.
	 */
	private Tab currentTab;
	private d rootGroup;
	private boolean animating;
	private WeaponScreen.WeaponScreenEvents listener;
	private HashMap<Tab, MailTabButton> tabButtons = new HashMap<Tab, MailTabButton>();

	private HashMap<Tab, ScrollPanel> tabLists = new HashMap<Tab, ScrollPanel>();
	/**
	 * Inventory indices ticked as upgrade materials; the selected weapon's own index is kept out
	 * of it by the selection condition and the upgrade click.
	 */
	private List<Integer> selectedIndices = new ArrayList<Integer>();

	private com.solbelor.glengine3d.g.b<WeaponItem> itemPool = new com.solbelor.glengine3d.g.b<WeaponItem>();
	private c[] upgradeEffects = new c[2];
	private c[] spareSprites = new c[2];
	private c[] slotFrames = new c[6];
	private boolean upgrading = false;
	private boolean progressing = false;
	/**
	 * Level currently drawn by the animated fill; it counts up from the pre-upgrade level to
	 * selectedInfo's level.
	 */
	private int progressLevel = 0;
	/**
	 * Fill fraction of the current level, between 0 and 1 except at the final clamp to
	 * progressTarget.
	 */
	private float progressValue = 0;
	private float progressTarget = 0;
	private float progressTimer = 0;
	private float stepTimer = 0;
	private int stepIndex = 0;

	/**
	 * Start position of each of the six slot frames; every frame moves from its entry to (217,
	 * 270).
	 */
	private int[][] slotPositions = {{50, 100}, {330, 100}, {380, 70}, {380, 400}, {50, 400},
			{50, 100}};

	/**
	 * Turns on the slot-frame step sequence in updateAnimation; cleared there after two full
	 * passes.
	 */
	private boolean stepping = false;
	private int cycleCount = 0;

	private final float initialScale = 2.0f;

	/**
	 * Levels crossed plus one; each fill tick adds progressSpeed / 100 to progressValue, so bigger
	 * jumps fill faster.
	 */
	private int progressSpeed = 0;

	/**
	 * -1 means nothing is selected, values from 10000 on point into the equipped list, and lower
	 * values point into the inventory.
	 */
	private int selectedWeapon;

	private SlotEntry selectedInfo;

	public WeaponPanel()
	{
		super();
		setTouchable(true);

		// With -1, getWeaponInfo yields an empty SlotEntry, so the card starts blank.
		selectedWeapon = -1;

		selectedInfo = getWeaponInfo();

		// Must follow the selectedInfo load, because initWeaponCard picks its card constructor
		// from that entry's kind.
		initWeaponCard();

		initTabs();
		initButtons();
		initProgressBar();
		initSelectGun();

		// Runs after initWeaponCard because it attaches to card.getRoot() and leftPanel.
		initEffectLayer();

		createTabList(Tab.WEAPON);
		createTabList(Tab.PROMOTE_MATERIAL);
		createTabList(Tab.UPGRADE_MATERIAL);

		populateTab(Tab.WEAPON, true);
		populateTab(Tab.PROMOTE_MATERIAL, true);
		populateTab(Tab.UPGRADE_MATERIAL, true);

		// currentTab is still null here, so this goes through the switch branch and highlights the
		// upgrade-material tab.
		setCurrentTab(Tab.UPGRADE_MATERIAL);
		selectWeapon(selectedWeapon);
	}

	// Indices from 10000 on refer to the equipped list, lower ones to the inventory.
	private SlotEntry getWeaponInfo()
	{
		// For example, 10003 reads equipped entry 3, 5 reads inventory entry 5, and -1 builds an
		// all-zero entry.
		return selectedWeapon < 0 ? new SlotEntry(0, 0, 0, 0)
				: (selectedWeapon >= 10000 ? GameConfig.equipped
						.get(selectedWeapon - 10000)
						: GameConfig.inventory.get(selectedWeapon));
	}

	/**
	 * Plays the upgrade flash: the name label tints yellow and fades back to white while the two
	 * light effects fade in and out. A flash already running is stopped first.
	 */
	public void startAnimation()
	{
		if (animating)
		{
			resetAnimation();
		}
		animating = true;

		rootGroup.setVisible(true);

		card.getNameLabel().setColor(1, 1, 0, 1);
		ActionManager.getInstance().colorBy(card.getNameLabel(), new int[]{300, 700},
				new float[][]{{1, 1, 0, 1}, {1, 1, 1, 1}, {1, 1, 1, 1}});

		card.getNameLabel().setActionListener(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void onFinished()
			{
				card.getNameLabel().setColor(1, 1, 1, 1);
				resetAnimation();
			}
		});

		for (int i = 0; i < 2; ++i)
		{
			upgradeEffects[i].setVisible(true);

			// The first timing grows by 200 per effect (1, then 201), so the two flashes are
			// staggered.
			ActionManager.getInstance().colorBy(upgradeEffects[i], new int[]{i * 200 + 1, 500},
					new float[][]{{1, 1, 1, 0}, {1, 1, 1, 1}, {1, 1, 1, 0}});

			final int index = i;
			upgradeEffects[i].setActionListener(new com.solbelor.glengine3d.d.a.c()
			{
				@Override
				public void onFinished()
				{
					upgradeEffects[index].setVisible(false);
				}
			});
		}
	}

	/**
	 * Used both to cut a running flash short and as the name label's finish handler; it leaves the
	 * label white and both effects hidden.
	 */
	private void resetAnimation()
	{
		animating = false;

		card.getNameLabel().setColor(1, 1, 1, 1);
		card.getNameLabel().stopActions();

		for (int i = 0; i < 2; ++i)
		{
			upgradeEffects[i].stopActions();
			upgradeEffects[i].setVisible(false);
		}
	}

	private void initEffectLayer()
	{
		animating = false;

		rootGroup = new d();
		// Stays hidden until the first startAnimation, so the light effects cannot show before an
		// upgrade.
		rootGroup.setVisible(false);
		card.getRoot().addChild(rootGroup);

		for (int i = 0; i < 6; ++i)
		{
			// The six slot frames sit on leftPanel, not on the card root, so they use leftPanel
			// coordinates matching slotPositions.
			slotFrames[i] = new c(TextureRegistry.findRegion("club"));
			slotFrames[i].setLayer(1, 1);
			leftPanel.addChild(slotFrames[i]);
			slotFrames[i].setVisible(false);
		}

		for (int i = 0; i < 2; ++i)
		{
			upgradeEffects[i] = new c(TextureRegistry.findRegion("wx_upgrade_white_light"));
			rootGroup.addChild(upgradeEffects[i]);
			upgradeEffects[i].setVisible(false);
		}

		upgradeEffects[0].setPosition(-50, 30);
		// The two lights are drawn at 0.4 and 0.8 scale, offset diagonally around the card center.
		upgradeEffects[0].setScale(400 / 1000.0f);
		upgradeEffects[1].setPosition(50, -30);
		upgradeEffects[1].setScale(800 / 1000.0f);

		rootGroup.setLayer(1, 1);
	}

	private void initWeaponCard()
	{
		leftPanel = new c();
		addChild(leftPanel);
		leftPanel.setPosition(-210, 30);

		// Kind 0 marks the empty placeholder entry, which gets the blank card.
		if (selectedInfo.getKind() > 0)
		{
			card = new WeaponCard(selectedInfo);
		}
		else
		{
			card = new WeaponCard();
		}
		leftPanel.setTouchable(true);
		leftPanel.addChild(card.getRoot());
		card.setListener(new WeaponCard.CardListener()
		{
			@Override
			public void onClick()
			{
				listener.showUnlock();
			}
		});
	}

	private void refreshWeaponState()
	{
		// Only entries that are both active and able to attack are drawn on the card; anything
		// else shows the select-gun hint instead.
		if (selectedInfo.isActive() && selectedInfo.canAttack())
		{
			card.bind(selectedInfo);
			selectedGunIcon.setVisible(false);
		}
		else
		{
			card.clear();
			selectedGunIcon.setVisible(true);
		}
	}

	private void initTabs()
	{
		listBg = new c(TextureRegistry.findRegion("wx_weapon_listbg"));
		addChild(listBg);
		listBg.setPosition(210, 30);
		listBg.setTouchable(true);

		// Three tab buttons 110 apart on the list background, sharing highlight and normal images;
		// each one's label key differs.
		createTabButton(Tab.UPGRADE_MATERIAL, "wx_weapon_button_highl", "wx_weapon_button_normal",
				-110, 108, "wx_weapon_label_qtcl");
		createTabButton(Tab.PROMOTE_MATERIAL, "wx_weapon_button_highl", "wx_weapon_button_normal",
				0, 108, "wx_weapon_label_jjcl");
		createTabButton(Tab.WEAPON, "wx_weapon_button_highl", "wx_weapon_button_normal", 110, 108,
				"wx_weapon_label_wuqi");
	}

	private b_2 createTabButton(final Tab tab, final String nameKey, final String iconKey,
			float x, float y, final String labelKey)
	{
		final MailTabButton button = new MailTabButton(nameKey, iconKey, tab);

		listBg.addChild(button);
		button.setPosition(x, y);
		button.applyIconImage();

		button.setClickListener(new a_2()
		{
			@Override
			public void onClick(float x, float y)
			{
				// Switching tabs drops every tick, the collected indices and the controller's
				// promoted list, so materials never carry over between tabs.
				AssetLoader.tabSound.play();
				setCurrentTab(tab);
				clearAllChecks();
				selectedIndices.clear();
				WeaponController.promotedWeapons.clear();
			}
		});

		tabButtons.put(tab, button);

		final c iconSprite = new c(TextureRegistry.findRegion(labelKey));
		// Layer 100 keeps the label above the button's own image.
		button.addChildAtLayer(iconSprite, 100);

		return button;
	}

	private void initProgressBar()
	{
		c progressBg = new c(TextureRegistry.findRegion("wx_weapon_progbg"));
		addChild(progressBg);
		progressBg.setPosition(-182, -95);

		progressBar = new c(TextureRegistry.findRegion("wx_weapon_prog"));
		progressBg.addChild(progressBar);
		progressBar.setPosition(0, 1);

		titleLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		progressWidth = progressBar.getWidth();

		// The bar's per-frame update drives both animations, so they only advance while this bar
		// is being updated.
		progressBar.setUpdateListener(new b()
		{
			@Override
			public void onUpdate()
			{
				updateAnimation();
			}
		});

		countLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		progressBg.addChild(countLabel);
		countLabel.setPosition(0, -10);
		countLabel.setScale(0.8f);
		countLabel.setAlign(TextLabel.Alignment.Middle);
	}

	/**
	 * Shows one slot frame and, over 200, moves it from its slotPositions entry to (217, 270)
	 * while alpha rises from 0.25 to 1. The frame hides again when done.
	 */
	private void playSlotAnimation(final int slot)
	{
		slotFrames[slot].setVisible(true);

		ActionManager.getInstance().moveTo(slotFrames[slot], new int[]{200},
				new float[]{slotPositions[slot][0], slotPositions[slot][1], 217, 270});

		ActionManager.getInstance().colorBy(slotFrames[slot], new int[]{200},
				new float[][]{{1, 1, 1, 0.25f}, {1, 1, 1, 1}});

		slotFrames[slot].setActionListener(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void onFinished()
			{
				slotFrames[slot].setVisible(false);
			}
		});
	}

	private void updateAnimation()
	{
		if (stepping)
		{
			stepTimer += (float)com.solbelor.glengine3d.d.h.a_2.getDelta();
			// Fires once more than 80 has built up from getDelta. A pass runs stepIndex 0→3→5→6→7,
			// playing frames 0+1, then 2+3, then 4, then 5, and the fifth step only ends the pass.
			if (stepTimer > 80 && stepIndex <= 7 && cycleCount < 2)
			{
				AssetLoader.slotSound.play();
				stepTimer = 0;
				switch (stepIndex)
				{
					case 0:
						stepIndex = 3;
						playSlotAnimation(0);
						playSlotAnimation(1);
						break;
					case 3:
						stepIndex = 5;
						playSlotAnimation(2);
						playSlotAnimation(3);
						break;
					case 5:
						stepIndex = 6;
						playSlotAnimation(4);
						break;
					case 6:
						stepIndex = 7;
						playSlotAnimation(5);
						break;
					case 7:
						cycleCount += 1;
						// After the second pass, cycleCount reaches 2, the sequence stops and the
						// upgrade flash plays; cycleCount returns to 0 for the next upgrade.
						if (cycleCount > 1)
						{
							stepping = false;

							startAnimation();
							cycleCount = 0;
						}

						stepIndex = 0;
						break;
				}
			}
		}

		// Example: from level 2 at 0.5 to level 4 at 0.3, speed 3 adds 0.03 per tick. The bar
		// fills to 1, level 3 starts at 0, it fills again, and at level 4 it stops once it reaches
		// 0.3.
		if (progressing && progressLevel <= selectedInfo.getSpawnTick())
		{
			countLabel.setVisible(false);
			progressTimer += (float)com.solbelor.glengine3d.d.h.a_2.getDelta();
			if (progressTimer > 10)
			{
				progressTimer = 0;
				progressValue += progressSpeed * 1.0 / 100;
				// Final level reached: clamp to the target, stop, and bring back the count label
				// with power over the next level's requirement.
				if (progressLevel == selectedInfo.getSpawnTick() && progressValue >= progressTarget)
				{
					progressValue = progressTarget;
					progressing = false;
					card.setPower(progressLevel);

					// expRequired must have an entry one past the current level.
					int nextExp = ExpTable.expRequired[selectedInfo.getSpawnTick() + 1];
					countLabel.setVisible(true);
					countLabel.setWrappedText(selectedInfo.getPower() + "/" + nextExp, 150);

					progressBar.getParent().setVisible(true);
				}

				// A full bar moves to the next level and restarts at 0, so one level's overshoot
				// is dropped rather than carried.
				if (progressValue >= 1)
				{
					progressBar.setScaleXY(1, 1);
					// x comes from progressWidth and the bar's current width, the same offset used
					// after each rescale in this class.
					progressBar.setLocation(-progressWidth / 2 + progressBar.getWidth() / 2 + 1, 1);

					progressLevel++;
					progressValue = 0;
					card.setPower(progressLevel);
				}
				else
				{
					progressBar.setScaleXY(progressValue, 1);
					progressBar.setLocation(-progressWidth / 2 + progressBar.getWidth() / 2 + 1, 1);
				}
			}
		}
	}

	private void initSelectGun()
	{
		selectedGunIcon = new c(TextureRegistry.findRegion("wx_weapon_selectgun"));
		addChild(selectedGunIcon);

		selectedGunIcon.setPosition(-210, 35);
	}

	public void selectWeapon(final int index)
	{

		selectedWeapon = index;

		selectedInfo = getWeaponInfo();

		// The controller's upgrading flag plays the flash once when the selected entry's level is
		// above upgradeCost, then the flag is cleared.
		if (WeaponController.upgrading && selectedInfo.getSpawnTick() > WeaponController.upgradeCost
				&& selectedInfo.isActive() && selectedInfo.canAttack())
		{
			startAnimation();
			WeaponController.upgrading = false;
		}

		if (selectedInfo.isActive() && selectedInfo.canAttack())
		{

			int nextExp = ExpTable.expRequired[selectedInfo.getSpawnTick() + 1];
			// The ratio is capped at 1, and Math.max avoids dividing by zero. Power 150 against
			// 200 gives 0.75, and 250 against 200 gives 1.
			final float value = Math.min((float)selectedInfo.getPower()
					/ Math.max(1, nextExp), 1);
			progressBar.setScaleXY(value, 1);
			progressBar.setLocation(-progressWidth / 2 + progressBar.getWidth() / 2 + 1, 1);

			countLabel.setWrappedText(selectedInfo.getPower() + "/" + nextExp, 150);
			progressBar.getParent().setVisible(true);
		}
		else
		{
			progressBar.getParent().setVisible(false);
		}

		refreshWeaponState();
		// The card shows the entry's level, while the bar shows exp within that level.
		card.setPower(selectedInfo.getSpawnTick());
	}

	/**
	 * from is the entry as it was before the upgrade; the fill animates from its level and exp to
	 * selectedInfo's.
	 */
	public void beginUpgradeProgress(int index, SlotEntry from)
	{
		selectedWeapon = index;

		selectedInfo = getWeaponInfo();

		if (WeaponController.upgrading && selectedInfo.getSpawnTick() > WeaponController.upgradeCost
				&& selectedInfo.isActive() && selectedInfo.canAttack())
		{
			// Clears the flag without flashing, because the step sequence started below calls
			// startAnimation itself when it finishes.
			WeaponController.upgrading = false;
		}

		if (selectedInfo.isActive() && selectedInfo.canAttack())
		{
			progressing = true;
			stepping = true;

			progressLevel = from.getSpawnTick();
			int nextExp = ExpTable.expRequired[selectedInfo.getSpawnTick() + 1];
			progressTarget = (float)selectedInfo.getPower() / Math.max(1, nextExp);
			progressValue = (float)from.getPower()
					/ Math.max(1, ExpTable.expRequired[from.getSpawnTick() + 1]);
			progressTimer = 0;
			stepTimer = 0;
			stepIndex = 0;
			cycleCount = 0;

			progressSpeed = 0;
			// Example: level 2 to level 4 gives 3, so each tick adds 0.03.
			progressSpeed = selectedInfo.getSpawnTick() - from.getSpawnTick() + 1;
		}
		else
		{
			progressBar.getParent().setVisible(false);
		}

		refreshWeaponState();
	}

	private void initButtons()
	{
		final c bottom = new c(TextureRegistry.findRegion("wx_newmenu_bottom"));
		addChild(bottom);
		bottom.setPosition(0, -185);
		bottom.setScale(0.8f);
		bottom.setTouchable(true);

		composeButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_weapon_compose"), 1.0f, new a_2()
				{
					@Override
					public void onClick(float x, float y)
					{
						AssetLoader.clickSound.play();
						if (listener != null)
							listener.showDetail();
					}
				});
		bottom.addChild(composeButton);
		composeButton.setPosition(-280, -21);
		composeButton.setPressEffect(true);

		upgradeButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_weapon_upgradebig"), 1.0f, new a_2()
				{
					@Override
					public void onClick(float x, float y)
					{
						AssetLoader.clickSound.play();
						// Blocks repeat clicks until upgradeWeapon's callback clears upgrading.
						if (upgrading)
							return;

						if (selectedWeapon < 0)
						{
							DialogManager.getInstance().showMessageDialog("请选择需要升级的武器");
							return;
						}

						// The weapon being upgraded can never be one of its own materials.
						int selIndex = selectedIndices.indexOf(selectedWeapon);
						if (selIndex >= 0)
							selectedIndices.remove(selIndex);

						if (selectedIndices.size() > 0)
						{
							// The indices are copied out before the list and all ticks are
							// cleared, so the controller gets a fixed array.
							int[] indices = new int[selectedIndices.size()];
							for (int i = 0; i < selectedIndices.size(); i++)
							{
								indices[i] = selectedIndices.get(i);
							}
							selectedIndices.clear();

							clearAllChecks();

							upgrading = true;

							WeaponController.upgradeWeapon(selectedWeapon, indices,
									new Runnable()
									{
										@Override
										public void run()
										{
											upgrading = false;
										}
									});
						}
						else
						{
							DialogManager.getInstance().showMessageDialog("请先选择升级材料");
						}
					}
				});
		bottom.addChild(upgradeButton);
		upgradeButton.setPosition(0, 10);
		upgradeButton.setPressEffect(true);

		backButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_weapon_back"), 1.0f, new a_2()
				{
					@Override
					public void onClick(float x, float y)
					{
						AssetLoader.clickSound.play();
						if (listener != null)
							listener.showEquip();
					}
				});
		bottom.addChild(backButton);
		backButton.setPosition(280, -21);
		backButton.setPressEffect(true);
	}

	public void createTabList(Tab tab)
	{
		// One hidden vertical-only list per tab, 360 by 198; setCurrentTab makes the chosen one
		// visible.
		final ScrollPanel list = new ScrollPanel();
		listBg.addChild(list);
		list.setSize(360, 198);
		list.setPosition(0, -22);
		list.setTouchable(true);
		list.setHorizontalScroll(false);
		list.setVerticalScroll(true);
		list.setVisible(false);
		tabLists.put(tab, list);
	}

	public void reset()
	{
		setCenter(427, 240);
		// Drops the selection, so the card goes blank and the bar is hidden by the selectWeapon
		// call.
		selectedWeapon = -1;
		selectedInfo = getWeaponInfo();

		selectWeapon(selectedWeapon);

		clearAllChecks();

		WeaponController.promotedWeapons.clear();

		// Same tab as stored, so this takes the branch that re-shows the current list without
		// moving buttons.
		setCurrentTab(currentTab);
		setVisible(true);
		// Frees the upgrade button even if no callback cleared the flag.
		upgrading = false;
	}

	public void hide()
	{
		setVisible(false);
		// Only the index list is cleared; items keep their tick state until the next
		// clearAllChecks or rebuild.
		selectedIndices.clear();
	}

	public void setListener(WeaponScreen.WeaponScreenEvents listener)
	{
		this.listener = listener;
	}

	// Shown and taking input.
	public void setActive(boolean active)
	{
		setVisible(active);
	}

	public boolean isActive()
	{
		return isVisible();
	}

	private void clearAllChecks()
	{
		// Unticks WeaponItem children in every tab's list and skips other children;
		// selectedIndices is left untouched.
		for (Map.Entry<Tab, ScrollPanel> mapItem : tabLists.entrySet())
		{
			ScrollPanel panel = mapItem.getValue();
			for (int i = 0; i < panel.getChildCount(); i++)
			{
				b_2 item = panel.getChild(i);
				if (item instanceof WeaponItem)
				{
					WeaponItem weaponItem = (WeaponItem)item;
					weaponItem.setSelected(false);
				}
			}
		}
	}

	private WeaponItem obtainItem(SlotEntry from)
	{
		// If obtain gives null, a new item built from the entry is added and obtained again;
		// otherwise the returned item is rebound to the entry.
		WeaponItem item = itemPool.obtain();
		if (item == null)
		{
			itemPool.add(new WeaponItem(from));
			item = itemPool.obtain();
		}
		else
		{
			item.bindData(from);
		}
		return item;
	}

	private void releaseItems()
	{
		itemPool.freeAll();
	}

	private void populateTab(Tab tab, boolean active)
	{
		// Walks the whole inventory each time, so list positions follow inventory order.
		int size = GameConfig.inventory.count();
		ScrollPanel list = tabLists.get(tab);
		list.clearItems();

		WeaponItem item;
		int row = 0;

		for (int i = 0; i < size; ++i)
		{
			SlotEntry info = GameConfig.inventory.get(i);

			item = null;
			// WEAPON takes entries that can attack. The other tabs take entries that can dodge,
			// split by achievement type: 2 for promote and 1 for any other tab.
			switch (tab)
			{
				case WEAPON:
					if (info.canAttack())
					{
						row++;
						item = obtainItem(info);
					}
					break;
				case PROMOTE_MATERIAL:
					if (info.canDodge()
							&& GameConfig.achievements.getItem(info.getKind()).type == 2)
					{
						row++;
						item = obtainItem(info);
					}
					break;
				default:
					if (info.canDodge()
							&& GameConfig.achievements.getItem(info.getKind()).type == 1)
					{
						row++;
						item = obtainItem(info);
					}
					break;
			}

			if (item != null)
			{
				if (!active)
				{
					item.setVisible(false);
				}
				list.addItem(item);

				// row counts only added items. The first sits at y 50, the second at -20, the
				// third at -90.
				item.setPosition(0, 120 - row * 70);

				final int index = i;
				// Ticking toggles this inventory index in selectedIndices and allows the tick. For
				// the currently selected weapon, the index is removed and the tick refused.
				item.setSelectCondition(new WeaponItem.SelectionCondition()
				{
					@Override
					public boolean isSelectable()
					{
						int selIndex = selectedIndices.indexOf(index);
						if (index == selectedWeapon)
						{
							if (selIndex >= 0)
								selectedIndices.remove(selIndex);
							return false;
						}

						if (selIndex < 0)
							selectedIndices.add(index);
						else
							selectedIndices.remove(selIndex);
						return true;
					}
				});

				// Entries whose kind is in the promoted list start ticked and are toggled into
				// selectedIndices the same way, so every entry of a listed kind is included.
				if (WeaponController.promotedWeapons.indexOf((Integer)info.getKind()) != -1)
				{
					item.setSelected(true);
					int selIndex = selectedIndices.indexOf(i);
					if (i == selectedWeapon)
					{
						if (selIndex >= 0)
							selectedIndices.remove(selIndex);
					}
					else
					{
						if (selIndex < 0)
							selectedIndices.add(i);
						else
							selectedIndices.remove(selIndex);
					}

				}
				for (int k = 0; k < WeaponController.promotedWeapons.size(); ++k)
				{

				}
			}
		}

	}

	public void setCurrentTab(Tab tab)
	{
		// Fetched before the comparison, so in the switch branch this is the old tab's list, to be
		// hidden.
		ScrollPanel panel = tabLists.get(currentTab);
		if (currentTab == tab)
		{
			if (panel != null)
			{
				panel.setActive(true);
				panel.setVisible(true);
				// Scrolls down by 1 and back by 1, a net move of zero.
				panel.scrollBy(0, 1);
				panel.scrollBy(0, -1);
			}
		}
		else
		{
			// The old tab gets its normal image and returns to its place. The new one gets its
			// highlight image and sits 5 lower, with its first child 5 higher.
			MailTabButton item = tabButtons.get(this.currentTab);
			if (item != null)
			{
				item.applyIconImage();
				item.translate(0, 5);
				item.getChild(0).setPosition(0, 0);
			}

			if (panel != null)
				panel.setVisible(false);

			item = tabButtons.get(tab);
			if (item != null)
			{
				item.applyNameImage();
				item.translate(0, -5);
				item.getChild(0).setPosition(0, 5);
			}

			panel = tabLists.get(tab);

			if (panel != null)
			{
				panel.setActive(true);
				panel.setVisible(true);
				panel.scrollBy(0, 1);
				panel.scrollBy(0, -1);
			}
			this.currentTab = tab;
		}
	}

	public void refreshTabs()
	{
		// Indices are cleared before the rebuild because the pre-tick step in populateTab toggles
		// them, and leftover entries would be toggled off.
		selectedIndices.clear();
		// Items are released before the three lists are rebuilt from the inventory so obtainItem
		// can reuse them.
		releaseItems();

		populateTab(Tab.WEAPON, true);
		populateTab(Tab.PROMOTE_MATERIAL, true);
		populateTab(Tab.UPGRADE_MATERIAL, true);

		setCurrentTab(currentTab);

	}

	enum Tab
	{
		/**
		 * NONE has no list or button; populateTab's default branch would treat it like
		 * UPGRADE_MATERIAL.
		 */
		NONE, WEAPON, PROMOTE_MATERIAL, UPGRADE_MATERIAL
	}
}
