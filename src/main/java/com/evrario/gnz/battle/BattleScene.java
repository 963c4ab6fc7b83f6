/*
 * Builds the 854×200 battle HUD strip: a backdrop, a coin counter with a looping coin animation,
 * up to four weapon-slot cells read from GameConfig.missionState, and a hidden "+N" bonus popup.
 * Slot taps go to the GridClickListener set through setGridListener. Two EventBus events drive the
 * rest: "battleWeaponSwitch" re-highlights a slot, and "battleAddGoldShow" plays the bonus popup,
 * which credits coins when it ends. registerListeners and unregisterListeners add and remove the
 * same two listener instances, so they are meant to be called in pairs.
 */
package com.evrario.gnz.battle;

import com.solbelor.glengine3d.action.ActionManager;

import com.solbelor.glengine3d.d.j.a.b_2;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.game.scene.battle.prop.BattleProp;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;

import java.util.Random;

/**
 * 
 * This class shows battle scene with gold bar and gold gain show, gun icon grids
 * and a indicator for new gained gold.
 */

public class BattleScene extends b_2 {
	private BitmapFontLabel goldText;
	private c backdrop;
	private com.solbelor.glengine3d.d.j.a.b.a_2 goldAnimation;
	private c bonusGoldSprite;
	private BitmapFontLabel addGoldText;
	private final float baseY = 320;
	private Random random = new Random();
	private c[] gridCells = new c[4];
	
	private GridClickListener gridListener;
	private AddGoldListener addGoldListener = new AddGoldListener();
	private WeaponSwitchListener weaponSwitchListener = new WeaponSwitchListener();

	public BattleScene() {
		super();
		setSize(854, 200);
		setTouchEnabled(true);
		initBackground();
		initGoldBar();
		initGoldBonus();
		initGrid();
		highlightGrid(99);
	}
	
	private void initBackground() {
		backdrop = new c(TextureRegistry.findRegion("wx_battle_scene_component_1"));
		addChild(backdrop);
	}

	public static interface GridClickListener {
		public void onGridClick(int pos);
	}
	
	public void initGrid() {
		for (int i = 0; i < GameConfig.missionState.getSlotCount() && i < 4; i++) {
			// Copied into a final local so the click handler reports this cell's own slot index.
			final int slot = i;
			final GunType gun = GameConfig.missionState.getSlotType(i);
			c cellSprite =
				AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_battle_grid_new"), 1.0f, new com.solbelor.glengine3d.d.d.a.a_2() {
				@Override
				public void onClick(float x, float y) {
					AssetLoader.clickSound.play();
					if (gridListener != null)
						gridListener.onGridClick(slot);
				}
			});
			addChild(cellSprite);
			cellSprite.setScale(0.74f);
			// Cells step 70 units apart, so slots 0 to 3 sit at x 165, 235, 305 and 375.
			cellSprite.setPosition(165 + i * 70, -20);
			gridCells[i] = cellSprite;
			
			// A gun icon is added only when the slot has a gun type and missionState has info for
			// it; otherwise the cell stays empty.
			if (gun != null && GameConfig.missionState.getGunInfo(gun) != null) {
				c gridGunIcon =
					AnimationUtils2.createTouchNode(TextureRegistry.findRegion(GameConfig.missionState.getGunInfo(gun).iconName));
				cellSprite.addChild(gridGunIcon);
				gridGunIcon.setScale(0.74f);
				gridGunIcon.setTouchEnabled(false);
			}
		}
	}

	public void highlightGrid(int pos) {
		int currentSlot = GameConfig.missionState.getCurrentSlot();
		// Positions at or beyond the slot count fall back to the current slot. The constructor's
		// 99 relies on this to highlight the current slot, unless there are more than 99 slots.
		if (pos >= GameConfig.missionState.getSlotCount()) pos = currentSlot;
		// Uses the same bound as initGrid, so every index touched here was filled there, as long
		// as the slot count has not grown since.
		for (int i = 0; i < GameConfig.missionState.getSlotCount() && i < 4; i++) {
			if (pos == i) {
				gridCells[i].setTexture(TextureRegistry.findRegion("wx_battle_grid_newh"));
			} else {
				gridCells[i].setTexture(TextureRegistry.findRegion("wx_battle_grid_new"));
			}
		}
	}
	
	private void initGoldBar() {
		c goldBar =
			new c(TextureRegistry.findRegion("wx_battle_scene_component_2"));
		addChild(goldBar);
		goldBar.setPosition(290, 405);

		goldAnimation = NumberSprites.createFrameAnimation(0, 21, "wx_gold");
		this.goldText = NumberSprites.goldDigitFont();
		addChild(goldText);

		addChild(goldAnimation);
		goldAnimation.setFrameInterval(4);
		goldAnimation.setScale(0.9f);
		goldText.setScale(0.9f);
		// Shows the coin balance at construction; later changes arrive through setGoldText.
		goldText.setText("" +GameConfig.wallet.getCoins());
		goldText.setWorldPosition(225, 408);
		goldAnimation.setWorldPosition(187, 393);
	}

	private void initGoldBonus() {
		bonusGoldSprite = new c(TextureRegistry.findRegion("wx_bonus_gold_reward"));
		addGoldText = NumberSprites.goldDigitFont();
		addChild(addGoldText);
		addChild(bonusGoldSprite);

		addGoldText.setVisible(false);
		bonusGoldSprite.setVisible(false);
	}

	private void playGoldAddAnimation() {
		com.solbelor.glengine3d.d.j.a.b.a_2 goldAddAnim = NumberSprites.createDefaultAnimation(0, 11,
				"wx_battle_add_gold");
		goldAddAnim.setScale(2.0f);
		// Each call builds a new burst from frames 0 to 11 at double scale and attaches it to the
		// coin animation.
		goldAnimation.addChild(goldAddAnim);
		goldAddAnim.play(1, 1);
	}

	private void showAddGold(float x, float y) {
		random.nextInt(3);
		addGoldText.setVisible(true);
		bonusGoldSprite.setVisible(true);
		// The shown amount is BattleProp.getMaxCount(), the same value credited when the text's
		// action finishes.
		addGoldText.setText("+" + BattleProp.getMaxCount());
		int[] actIds;
		float[] dAy = new float[4];
		actIds = new int[] { 20 };
		// Each move takes two x,y pairs. Here the text goes from (x+80, y) to (x+80, y+40), a
		// 40-unit rise to the right of the sprite's path.
		dAy[0] = x + 80;
		dAy[1] = y + 00;
		dAy[2] = x + 80;
		dAy[3] = y + 40;
		ActionManager.getInstance().moveBy(addGoldText, actIds, dAy);

		actIds = new int[] { 19 };
		dAy = new float[] { x + 0, y + 0, x + 0, y + 40 };
		ActionManager.getInstance().moveBy(bonusGoldSprite, actIds, dAy);

		// The sprite keeps a white tint and fades from full to half alpha under action id 19, the
		// same id as its move.
		float[][] color = new float[2][4];
		color[0] = new float[] {1.0f, 1.0f, 1.0f, 1.0f};
		color[1] = new float[] {1.0f, 1.0f, 1.0f, 0.5f};
		ActionManager.getInstance().colorTo(bonusGoldSprite, 
					new int[] { 19 }, color);

		// When the sprite's action ends, the sprite is hidden and the text is sent from where it
		// stands toward (700, 480).
		bonusGoldSprite.setActionFinishListener(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void onActionFinished() {
				ActionManager.getInstance().moveBy(addGoldText, new int[] { 10 },
						new float[] { addGoldText.getX(),
								addGoldText.getY(),
								700,
								480 });
				bonusGoldSprite.setVisible(false);
			}
		});
		addGoldText.setActionFinishListener(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void onActionFinished() {
				addGoldText.setVisible(false);
				BattleEvents.addCoins(BattleProp.getMaxCount());
				playGoldAddAnimation();
			}
		});
	}

	public void setGoldText(int gold) {
		goldText.setText("" + gold);
	}

	public class WeaponSwitchListener implements EventBus.Listener {
		@Override
		public void onEvent(Object... args) {
			// args[0] must be an Integer slot index. Any other type throws ClassCastException, and
			// an empty array throws ArrayIndexOutOfBoundsException.
			int pos = (Integer) args[0];
			highlightGrid(pos);
		}
	}

	public class AddGoldListener implements EventBus.Listener {
		@Override
		public void onEvent(Object... args) {
			float x = (Float) args[0];
			float y = (Float) args[1];
			
			showAddGold(x, y);
		}
	}
	
	public void setGridListener(GridClickListener listener) {
		this.gridListener = listener;
	}
	
	public void registerListeners() {
		EventBus.getInstance().addListener("battleAddGoldShow",
				addGoldListener);
		EventBus.getInstance().addListener("battleWeaponSwitch",
				weaponSwitchListener);
	}
	
	public void unregisterListeners() {
		EventBus.getInstance().removeListener("battleAddGoldShow",
				addGoldListener);
		EventBus.getInstance().removeListener("battleWeaponSwitch",
				weaponSwitchListener);
	}

}
