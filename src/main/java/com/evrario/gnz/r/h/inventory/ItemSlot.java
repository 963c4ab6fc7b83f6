/*
 * Shows one SlotEntry as an inventory row with an item graphic, a name coloured by quality, a
 * level label, five stars, an equip button, an equipped mark, a promote icon and a selection frame
 * over a tappable background. The constructor creates every node once through populate. bind later
 * points the same nodes at another entry, and refresh re-runs bind with the stored entry, equipped
 * flag and slot index. Tapping the background calls setSelected with the negation of
 * selectFrame.c() and then runs the click listener. The equip button passes the gun's category,
 * type and slot index to WeaponController.unlockAndEquip, with a callback that resumes the
 * ItemPanelManager ticker.
 */
package com.evrario.gnz.r.h.inventory;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.item.FixedWeaponTemplate;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponController;
import com.evrario.gnz.zombie.model.SlotEntry;

public class ItemSlot extends b_2 {

	private c itemBackground;
	private c selectFrame;
	private WeaponGridItem itemView;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel nameText;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel levelText;
	private c promoteIcon;
	private c[] stars;
	private c equipButton;
	private boolean equipped;
	private c equippedMark;

	SlotEntry item;
	private Runnable clickListener;
	int slotIndex;

	public ItemSlot(SlotEntry item, boolean equip, int slotIndex) {
		// Sized to match the five-star loops in populate and bind.
		this.stars = new c[5];
		this.equipped = false;
		this.item = item;
		this.slotIndex = slotIndex;
		this.equipped = equip;

		this.a(368f, 75f);

		this.initViews();
		this.populate(equipped);
	}

	private void initViews() {
		this.selectFrame = new c(
				TextureRegistry.findRegion("wx_inventory_selectframe"));
		this.a(selectFrame);
		this.selectFrame.a(false);
		this.itemBackground = new c(
				TextureRegistry.findRegion("wx_inventory_itembg"));
		this.a(itemBackground);
		this.itemBackground.d(0, 0);
		this.itemBackground
				.a(new a_2() {
					@Override
					public void a(float x, float y) {
						if (AssetLoader.itemSound != null) {
							AssetLoader.itemSound
									.a();
						}
						setSelected(!selectFrame
								.c());
						if (clickListener != null) {
							clickListener
									.run();
						}
					}
				});
	}

	/**
	 * equipButton and equippedMark are created in populate, which the constructor runs, so they
	 * are non-null after construction.
	 */
	public void hideEquipControls() {
		equipButton.a(false);
		equippedMark.a(false);
	}

	// A read-only slot, such as a friend's gun, has no equip controls and takes no taps.
	public void setEnabled(boolean enabled) {
		if (!enabled) {
			hideEquipControls();
		}
		e(enabled);
	}

	@Override
	public void refresh() {
		// Re-binding also resets the selection and clears the click listener.
		bind(item, equipped, slotIndex);
	}

	private void populate(boolean isEquipped) {

		ItemData itemData  = item.getType();
		if(itemData == null)
	    	  com.solbelor.glengine3d.b.a_2.b("!invalid itemid:" + item.getKind() );
		// populate takes quality from a gun's sortOrder or a fixed weapon's quality, and uses 0
		// otherwise, including when the id does not resolve; bind reads getQuality() instead.
		int quality = 0;
        if (itemData != null && itemData.isGun()) {
            quality = ((Gun)itemData).sortOrder; 
        } else if(itemData != null && itemData.isFixedWeapon()) {
        	quality = ((FixedWeaponTemplate) itemData).quality;
        }else {
        	quality = 0;
        }
		
		
		this.itemView = itemData != null ? new WeaponGridItem(item) : new WeaponGridItem();
		this.a(itemView);
		this.itemView.d(-95f, 0);

		this.nameText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
				TextCache.getInstance().getTexture("TestFont"));
		this.a(nameText);
		this.nameText.d(-60f, 0);
		nameText.a(itemData == null ? "" : itemData.getName());
		InputState.applyStarColor(nameText, quality);
		
		this.levelText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(
				TextCache.getInstance().getTexture("TestFont"));
		this.a(levelText);
		this.levelText.d(25f, 0);
		this.levelText.a(0.8f);

		for (int i = 0; i < 5; i++) {
			// With quality 3, stars 0 to 2 get the lit texture and stars 3 to 4 the disabled one;
			// a quality of 5 or more lights all five.
			if (i < quality) {
				this.stars[i] = new c(
						TextureRegistry
								.findRegion("wx_inventory_star"));
			} else {
				this.stars[i] = new c(
						TextureRegistry
								.findRegion("wx_inventory_stardisable"));
			}
			this.a(stars[i]);
			// The first argument steps by 26 per star: -50, -24, 2, 28 and 54.
			this.stars[i].d(-50f + i * 26f, -15f);
		}

		this.equipButton = createEquipButton();
		this.a(equipButton);
		this.equipButton.setPosition(95f, -15f);
		// Non-gun items and unresolved ids get an empty level text and false for every star and
		// for the equip button; a gun shows "Lv." plus its spawn tick, and its button gets true
		// only when it is not equipped.
		if (itemData == null || !itemData.isGun()) {
			this.levelText.a("");
			for (int i = 0; i < 5; i++) {
				this.stars[i].a(false);
			}
			this.equipButton.a(false);
		} else {
			this.levelText.a("Lv." + item.getSpawnTick());			
			if (isEquipped) {
				this.equipButton.a(false);
			} else {
				this.equipButton.a(true);
			}
		}
		
		this.equippedMark = new c(
				TextureRegistry.findRegion("wx_inventory_equipped"));
		this.a(equippedMark);
		this.equippedMark.d(95f, 14f);
		if (isEquipped) {
			this.equippedMark.a(true);
		} else {
			this.equippedMark.a(false);
		}		
		
		
		this.promoteIcon = new c(
				   TextureRegistry.findRegion("wx_promote_icon"));
		    this.a(promoteIcon);
		    this.promoteIcon.d(-78f, -13f);
		    // The promote icon gets true only for a gun whose kind InputState.isBoxClaimable
		    // accepts.
		    if(itemData != null && itemData.isGun() && InputState.isBoxClaimable(item.getKind())){
		      promoteIcon.a(true);
		    } else {
		      promoteIcon.a(false);
		    }
		
	}

	private c createEquipButton() {
		c button = AnimationUtils2
				.createTouchNodeWithAction(
						TextureRegistry.findRegion("wx_inventory_btnequip"),
						1.1f, new a_2() {

							@Override
							public void a(float x, float y) {
								if (AssetLoader.buttonSound != null) {
									AssetLoader.buttonSound
											.a();
								}
								// The cast below runs only when canAttack() returns true;
								// otherwise the tap only plays the sound.
								if(item != null && item.canAttack()){
									Gun gun = (Gun) item.getType();
									GunType gunType = gun.type;
									int category = 0;
									// Maps the category to the index sent to WeaponController:
									// barrel 1, light machine gun 0, CATEGORY_SNIFER 2, cannon 3,
									// and any other category stays 0.
									switch (gun.getCategory()) {
									case CATEGORY_BARREL:
										category = 1;
										break;
									case CATEGORY_LIGHT_MACHINE_GUN:
										category = 0;
										break;
                                    case CATEGORY_SNIFER:
                                        category = 2;
                                        break;  
                                    case CATEGORY_CANNON:
                                        category = 3;
                                        break;
									default:
										break;
									}
									// Passed as the callback, so the ticker resumes only if and
									// when unlockAndEquip runs it.
									Runnable cb = new Runnable() {
										@Override
										public void run() {
											ItemPanelManager.resumeTicker();
										}
									};   
                                    WeaponController.unlockAndEquip(category, gunType, ItemSlot.this.slotIndex, cb);
								}
							}
						});
		this.a(button);
		button.d(250f, -210f);
		return button;

	}

	public void bind(SlotEntry item, boolean equip, int slotIndex) {
		this.item = item;
		this.slotIndex = slotIndex;
		this.equipped = equip;
		ItemData itemData  = item.getType();
		// An unresolved id is only logged: the fields already point at the new entry, but the
		// views keep their previous content, selection and listener.
		if(itemData == null)
	    	  com.solbelor.glengine3d.b.a_2.b("!invalid itemid:" +  item.getKind() );
		else {
			int quality = itemData.getQuality();
			this.itemView.setItem(item);
			this.nameText.a(itemData.getName());
			
			InputState.applyStarColor(nameText, quality);
            if (itemData.isGun()) {
				this.levelText.a("Lv." +  item.getSpawnTick());

				for (int i = 0; i < 5; i++) {
					if (i < quality) {
						this.stars[i].b(TextureRegistry
								.findRegion("wx_inventory_star"));
					} else {
						this.stars[i].b(TextureRegistry
								.findRegion("wx_inventory_stardisable"));
					}
					this.stars[i].a(true);
				}
				if (equip) {
					this.equipButton.a(false);
				} else {
					this.equipButton.a(true);
				}
			} else {
				this.levelText.a("");
				for (int i = 0; i < 5; i++) {
					this.stars[i].a(false);
				}
				this.equipButton.a(false);
			}
			if (equip) {
				this.equippedMark.a(true);
			} else {
				this.equippedMark.a(false);
			}
			
			
			if (itemData.isGun() && InputState.isBoxClaimable(item.getKind())) {
			      promoteIcon.a(true);
			} else {
			      promoteIcon.a(false);
			}
			
			// Runs on every successful bind, so a reused row drops the previous entry's selection
			// and listener, and callers must set the listener again after binding.
			this.setSelected(false);
			this.setClickListener((Runnable) null);
		}
	}

	public void setSelected(boolean value) {
		this.selectFrame.a(value);
		// The frame and the background always receive opposite flags.
		this.itemBackground.a(!value);
	}

	public void setClickListener(Runnable listener) {
		this.clickListener = listener;
	}
}
