/*
 * Shows one owned weapon as a row: a background, a WeaponGridItem icon, name, level and equip
 * texts, five rank icons and a select button. The constructor looks up the Gun for the slot's kind
 * in GameConfig.missionState and builds every child once. bind later rewrites those same children
 * for another slot, so one view can be reused. Tapping the select button plays a sound and runs
 * the Runnable from setOnSelectListener. setButtonVisible only acts while selectable is true.
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.numbers.AnimationUtils2;

public class WeaponItemView extends b_2
{
    private com.solbelor.glengine3d.d.j.a.b.c background;
    private WeaponGridItem weaponIcon;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel nameLabel;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel levelLabel;
    private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel equipLabel;
    private com.solbelor.glengine3d.d.j.a.b.c[] starIcons;
    private com.solbelor.glengine3d.d.j.a.b.c selectButton;

    private SlotEntry slot;
    private Runnable onSelect = null;
    /**
     * Passed to initViews as its isEquipped argument; it picks the equip text and the
     * select-button state, and it gates setButtonVisible.
     */
    private boolean selectable = false;

    public WeaponItemView(SlotEntry slot, boolean selectable)
    {
        // Always five rank icons, matching the loops in initViews and bind, so a sortOrder of 5 or
        // more gives all five true.
        this.starIcons = new com.solbelor.glengine3d.d.j.a.b.c[5];

        a(275, 80);

        this.slot = slot;
        this.selectable = selectable;

        buildBackground();
        initViews(selectable);
    }

    private void buildBackground()
    {
        this.background = new com.solbelor.glengine3d.d.j.a.b.c(
                TextureRegistry.findRegion("wx_weapon_itembg3"));
        a(this.background);
        background.d(0, 0);
    }

    private void initViews(boolean isEquipped)
    {
        // The Gun comes from the slot's kind through GunType.fromId; its name and sortOrder drive
        // the name text, the name color and the rank icons.
        Gun gun = GameConfig.missionState.getWeapon(GunType
                .fromId(slot.getKind()));



        // weapon icon.
        weaponIcon = new WeaponGridItem(slot);
        a(weaponIcon);
        weaponIcon.d(-100, 0);

        nameLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        a(nameLabel);
        nameLabel.d(-60, 5);
        nameLabel.a(gun.name);
        InputState.applyStarColor(nameLabel, gun.sortOrder);

        levelLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        a(levelLabel);
        levelLabel.d(26, 7);
        // The level text comes from getSpawnTick(), so a value of 7 shows Lv 7.
        levelLabel.a("Lv " + slot.getSpawnTick());
        levelLabel.a(0.8f);


        equipLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
        a(equipLabel);
        equipLabel.d(70, 5);
        // The flag picks one of two fixed texts, and the true case passes (0,1,0,1) to b instead
        // of (1,1,1,1). bind repeats the same choice, so a rebound view matches a new one.
        if (isEquipped)
        {
            equipLabel.a("已装备");

            equipLabel.b(0, 1, 0, 1);
        }
        else
        {
            equipLabel.a("未装备");
            equipLabel.b(1, 1, 1, 1);
        }


        int rank = gun.sortOrder;

        // Icons sit 26 apart from x -60 (-60, -34, -8, 18, 44). With rank 3, icons 0 to 2 get true
        // and icons 3 and 4 get false.
        for (int i = 0; i < 5; i++)
        {
            starIcons[i] = new com.solbelor.glengine3d.d.j.a.b.c(
                    TextureRegistry.findRegion("wx_inventory_star"));
            a(starIcons[i]);
            starIcons[i].d(-60 + 26 * i, -15);
            if (i < rank)
            {
                starIcons[i].a(true);
            }
            else
            {
                starIcons[i].a(false);
            }
        }

        // select button.
        selectButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_weapon_btnselect"), 1,
                new com.solbelor.glengine3d.d.d.a.a_2()
                {

                    @Override
                    public void a(float clickedX, float clickedY)
                    {
                        AssetLoader.selectClickCue.a();
                        // onSelect can be null, for example right after bind clears it; a tap then
                        // only plays the sound.
                        if (onSelect != null) onSelect.run();
                    }
                });
        a(selectButton);
        selectButton.d(100, -13);
        selectButton.e(true);
        selectButton.b(1.14f);
        // Only the true case passes false here; otherwise the button keeps the state
        // createTouchNodeWithAction gave it.
        if (isEquipped)
        {
            selectButton.a(false);
        }
    }

    /**
     * Does nothing while selectable is false, so the button keeps the state set in initViews or
     * bind.
     */
    public void setButtonVisible(boolean visible)
    {
        if (selectable)
        {
            if (visible)
            {
                selectButton.a(true);
            }
            else
            {
                selectButton.a(false);
            }
        }
    }

    public void setOnSelectListener(Runnable onSelect)
    {
        this.onSelect = onSelect;
    }

    /**
     * Reuses the existing children. The listener is cleared first so a reused view cannot fire the
     * previous slot's callback, and callers must set a new one afterwards. setButtonVisible(false)
     * already sees the new selectable value, and the button is set again at the end either way.
     */
    public void bind(SlotEntry slot, boolean selectable)
    {
        this.slot = slot;
        this.selectable = selectable;
        this.setOnSelectListener(null);
        this.setButtonVisible(false);

        Gun gun = GameConfig.missionState.getWeapon(GunType
                .fromId(slot.getKind()));
        // weapon icon.
        weaponIcon.bind(slot);
        nameLabel.a(gun.name);
        InputState.applyStarColor(nameLabel, gun.sortOrder);
        levelLabel.a("Lv " + slot.getSpawnTick());

        if (selectable)
        {
            equipLabel.a("已装备");

            equipLabel.b(0, 1, 0, 1);
        }
        else
        {
            equipLabel.a("未装备");
            equipLabel.b(1, 1, 1, 1);
        }

        int rank = gun.sortOrder;
        for (int i = 0; i < 5; i++)
        {
            if (i < rank)
            {
                starIcons[i].a(true);
            }
            else
            {
                starIcons[i].a(false);
            }
        }


        // Mirrors initViews: true passes false to the button, and false passes true.
        if (selectable)
        {
            selectButton.a(false);
        }
        else
        {
            selectButton.a(true);
        }
    }
}
