/*
 * Builds one list row for a SlotEntry weapon: an icon, a star-coloured name, a level label, an
 * experience figure and a check box holding a selection mark. The constructor creates every child
 * through initBackground and then initViews. bindData reuses those same children for another
 * entry, recomputing the texts and clearing both the condition and the mark. A click on the check
 * box asks the SelectionCondition given to setSelectCondition whether the mark may change. For
 * entries whose lane is above 1, it copies the mark's state into the shared static
 * WeaponController.promotedWeapons list.
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.game.data.ExpTable;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.item.FixedWeaponTemplate;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.WeaponController;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;

public class WeaponItem extends b_2 {

    private c itemBg;
    private WeaponGridItem weaponIcon;
    private TextLabel nameText;
    private TextLabel levelText;
    private TextLabel expText;
    private c checkBox;
    private c selectedMark;
    private SlotEntry itemData;
    /**
     * Null until setSelectCondition is called, and reset to null by bindData; while it is null, a
     * click changes neither the mark nor promotedWeapons.
     */
    private SelectionCondition selectCondition = null;

    public WeaponItem(SlotEntry data) {
        a(230, 80);
        itemData = data;
        initBackground();
        initViews();
    }

    private void initBackground() {
        itemBg = new c(TextureRegistry.findRegion("wx_weapon_itembg"));
        a(itemBg);
        itemBg.d(0, 0);
    }

    /**
     * Needs itemData to be set first, because every child is built from it.
     */
    private void initViews() {
        ItemData item = GameConfig.getCatalogEntry(itemData.getKind());

        weaponIcon = new WeaponGridItem(itemData.getKind());
        a(weaponIcon);
        weaponIcon.d(-110, 0);
        // A count is set only for lanes above 1, so a single item shows no number.
        if (itemData.getLane() > 1)
            weaponIcon.setCount(itemData.getLane());
        //name
        nameText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        a(nameText);
        nameText.d(-70, -5);
        nameText.a(item.getName());
        InputState.applyStarColor(nameText, item.getStar());

        //level
        levelText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        a(levelText);
        levelText.d(50, -5);
        levelText.a(0.8f);
        levelText.a("Lv." + itemData.getSpawnTick());
        if (itemData.canAttack())
            levelText.a(true);
        else
            levelText.a(false);
        int exp;
        // The catalog entry must be a Gun when isGun() is true and a FixedWeaponTemplate
        // otherwise; any other type makes the cast throw ClassCastException.
        if (item.isGun()) {
            int aLevel = itemData.getSpawnTick();
            int beforeExp = 0;
            // Adds ExpTable.levels from index 0 up to and including the level. For example, with
            // levels {10, 20, 30} and level 1, the sum is 10 + 20 = 30; with power 5 and
            // bulletsPerShot 2, exp becomes 37. A negative level adds nothing, and a level past
            // the table adds every entry.
            for (int i = 0; i < ExpTable.levels.length; i++) {
                if (i <= aLevel) {
                    beforeExp += ExpTable.levels[i];
                } else
                    break;
            }
            beforeExp += itemData.getPower();
            exp = beforeExp + ((Gun)item).bulletsPerShot;
        } else {
            exp = ((FixedWeaponTemplate)item).exp;
        }
        //exp
        expText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
        a(expText);
        expText.d(-70, -30);
        expText.a("经验+ " + exp);
        expText.b(0.95f, 0.96f, 0.64f, 1);

        //checkbox
        checkBox = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_weapon_checkbg"),
                1, new com.solbelor.glengine3d.d.d.a.a_2() {
                    @Override
                    public void a(float x, float y) {
                        AssetLoader.textureJ.a();
                        // The sound call above runs on every click, even when the mark cannot
                        // change.
                        if (selectCondition != null) {
                            if (selectCondition.isSelectable()) {
                                selectedMark.a(!selectedMark.c());
                            } else {
                                return;
                            }
                            // Only rows with a lane above 1 are tracked in promotedWeapons. The
                            // list follows the mark's state after the toggle.
                            if (itemData.getLane() > 1) {
                                if (selectedMark.c()) {
                                    WeaponController.promotedWeapons.add(itemData.getKind());
                                } else {
                                    // Finding the index first and then removing by position drops
                                    // only the first matching entry, even if the kind was added
                                    // more than once.
                                    int index = WeaponController.promotedWeapons.indexOf(itemData.getKind());
                                    if (index != -1) {
                                        WeaponController.promotedWeapons.remove(index);
                                    }
                                }
                            }
                        }
                    }

                });
        a(checkBox);
        checkBox.d(0 + 120, 0);
        checkBox.e(true);
        //selected
        selectedMark = new c(TextureRegistry.findRegion("wx_weapon_select"));
        checkBox.a(selectedMark);
        selectedMark.d(0, 0);
        selectedMark.a(false);
    }

    /**
     * Row reuse: the entry is replaced, so any condition set for the earlier entry is dropped and
     * must be set again.
     */
    public void bindData(SlotEntry data) {
        itemData = data;
        ItemData item = GameConfig.getCatalogEntry(itemData.getKind());

        weaponIcon.bindData(itemData);
        nameText.a(item.getName());
        InputState.applyStarColor(nameText, item.getStar());
        levelText.a("Lv." + itemData.getSpawnTick());
        if (itemData.canAttack())
            levelText.a(true);
        else
            levelText.a(false);

        // Uses the same experience formula as initViews; a change to one must be copied to the
        // other.
        int exp;
        if (item.isGun()) {
            int aLevel = itemData.getSpawnTick();
            int beforeExp = 0;
            for (int i = 0; i < ExpTable.levels.length; i++) {
                if (i <= aLevel) {
                    beforeExp += ExpTable.levels[i];
                } else
                    break;
            }
            beforeExp += itemData.getPower();
            exp = beforeExp + ((Gun)item).bulletsPerShot;
        } else {
            exp = ((FixedWeaponTemplate)item).exp;
        }
        expText.a("经验+ " + exp);

        setSelectCondition((SelectionCondition)null);
        setSelected(false);
    }

    /**
     * Changes only the mark; promotedWeapons is not updated here.
     */
    public void setSelected(boolean isSelected) {
        selectedMark.a(isSelected);
    }

    public void setSelectCondition(SelectionCondition condition) {
        selectCondition = condition;

    }

    public interface SelectionCondition {
        public boolean isSelectable();
    }
}
