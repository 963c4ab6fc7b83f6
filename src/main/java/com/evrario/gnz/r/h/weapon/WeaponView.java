/*
 * Builds a weapon page from GameConfig.weaponSlots: a ScrollPanel holds one WeaponUpgradePanel per
 * slot, and a WeaponGridPanel on the bottom bar tracks which slot the scroll has reached. Arrow
 * and bar buttons either move the scroll or forward to the WeaponScreenEvents callback. The slots
 * list is kept in the same order as weaponSlots, and update and getSlot depend on that. reset
 * rebuilds the panels, update refreshes them in place, and show and hide play mirrored enter and
 * exit tracks.
 */
package com.evrario.gnz.r.h.weapon;

import android.util.Log;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.weapon2.WeaponController;
import com.evrario.gnz.weapon2.WeaponSet;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.h.r.weapon.WeaponScreen;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeaponView extends b_2 {
    private static final int SCROLL_SPEED = 1900;
    private OnSlotSelectListener listener;
    private WeaponScreen.WeaponScreenEvents callback;
    private ScrollPanel scrollView;
    private WeaponGridPanel gunMenu;
    private c bottomBar;
    private c inventoryButton;
    private c upgradeButton;
    private c composeButton;
    private c randomBoxButton;
    private c redPoint;
    private c leftArrow;
    private c rightArrow;
    /**
     * Only slots holding a weapon are entered here; empty slots have no GunType key.
     */
    private HashMap<GunType, WeaponUpgradePanel> slotsByType = new HashMap();
    /**
     * Every stored value is 1, so only whether a category key is present matters, and a second gun
     * of the same category just rewrites it.
     */
    private HashMap<WeaponCategory, Integer> categoryCounts = new HashMap();
    /**
     * Position i matches entry i of GameConfig.weaponSlots as of the last reset, empty slots
     * included.
     */
    private List<WeaponUpgradePanel> slots = new ArrayList();

    /**
     * Order matters: createArrows reads scrollView, createMenu attaches to bottomBar, and
     * createButtons adds to bottomBar. gunMenu is also assigned before reset fills the scroll
     * panel, so the scroll listener finds it set.
     */
    public WeaponView(WeaponSet weaponSet) {
        this.a(854.0F, 480.0F);
        this.scrollView = this.createScrollView();
        this.createArrows();
        this.createBottomBar();
        this.createRandomBoxButton();
        this.gunMenu = this.createMenu(weaponSet);
        this.reset(weaponSet);
        this.createButtons();
    }

    public c getRedPoint() {
        return this.redPoint;
    }

    public void addWeaponSlot(SlotEntry zombieInfo) {
        // Read before the panel is added, so it gives both this panel's offset and the index sent
        // to selectCategory; a later reset adds new panels with fresh captured indices.
        final int index = this.scrollView.l();
        WeaponUpgradePanel view = new WeaponUpgradePanel(zombieInfo);
        this.scrollView.addChild(view.getRoot());
        // Slots are spaced 420 apart, so index 2 gives 840. That is also the largest step either
        // arrow scrolls.
        view.getRoot().d((float) (420 * index), 0.0F);
        view.setListener(new WeaponUpgradePanel.ClickListener() {
            @Override
            public void onClick() {
                if (WeaponView.this.callback != null) {
                    WeaponView.this.callback.selectCategory(index);
                }

            }
        });
        // The catalog entry for the slot's kind must be a Gun, or the cast throws.
        this.slotsByType.put(((Gun) GameConfig.getCatalogEntry(zombieInfo.getKind())).type, view);
        this.categoryCounts.put(((Gun) GameConfig.getCatalogEntry(zombieInfo.getKind())).getCategory(), 1);
        this.slots.add(view);
    }

    /**
     * An empty slot gets the select-gun icon and a click handler, but it is not entered in
     * slotsByType or categoryCounts, so hasCategory stays false for it.
     */
    public void addEmptySlot() {
        final int index = this.scrollView.l();
        WeaponUpgradePanel view = new WeaponUpgradePanel();
        c icon = new c(TextureRegistry.findRegion("wx_weapon_selectgun"));
        // update later passes the same 9919 key to f on any slot that has gained a weapon.
        view.getRoot().a(icon, 9919);
        icon.d(0.0F, 0.0F);
        this.scrollView.addChild(view.getRoot());
        view.getRoot().d((float) (420 * index), 0.0F);
        view.setListener(new WeaponUpgradePanel.ClickListener() {
            @Override
            public void onClick() {
                if (WeaponView.this.callback != null) {
                    WeaponView.this.callback.selectCategory(index);
                }

            }
        });
        this.slots.add(view);
    }

    /**
     * Clears all three collections along with the scroll content, then rebuilds them in
     * weaponSlots order. The grid in gunMenu is built only once, in the constructor, and is not
     * rebuilt here.
     */
    public void reset(WeaponSet weaponSet) {
        this.clearScroll();
        this.slots.clear();
        this.slotsByType.clear();
        this.categoryCounts.clear();
        GunType.values();

        for (int i = 0; i < GameConfig.weaponSlots.a(); ++i) {
            SlotEntry info = GameConfig.weaponSlots.a(i);
            // A kind of zero or below means the slot is empty.
            if (info.getKind() > 0) {
                this.addWeaponSlot(info);
            } else {
                this.addEmptySlot();
            }
        }

        this.scrollView.a(true);
        this.scrollView.d(true);
    }

    /**
     * Reuses the panels from the last reset, so weaponSlots must not have grown since; index i
     * must exist in slots.
     */
    public void update(WeaponSet weaponSet) {
        for (int i = 0; i < GameConfig.weaponSlots.a(); ++i) {
            SlotEntry info = GameConfig.weaponSlots.a(i);
            if (info.getKind() > 0) {
                this.slots.get(i).refresh(info);
                this.slots.get(i).getRoot().f(9919);
            } else {
                this.slots.get(i).hide();
            }
        }

        this.scrollView.a(true);
        this.scrollView.d(true);
    }

    /**
     * Indices 0 to 3 map to four fixed categories. Any other index, including the -1 the scroll
     * listener starts with, returns false.
     */
    public boolean hasCategory(int index) {
        switch (index) {
            case 0:
                if (this.categoryCounts.get(WeaponCategory.CATEGORY_LIGHT_MACHINE_GUN) != null) {
                    return true;
                }
                break;
            case 1:
                if (this.categoryCounts.get(WeaponCategory.CATEGORY_BARREL) != null) {
                    return true;
                }
                break;
            case 2:
                if (this.categoryCounts.get(WeaponCategory.CATEGORY_SNIFER) != null) {
                    return true;
                }
                break;
            case 3:
                if (this.categoryCounts.get(WeaponCategory.CATEGORY_CANNON) != null) {
                    return true;
                }
        }

        return false;
    }

    public WeaponUpgradePanel getSlot(int position) {
        // Positions offset by 10000 are shifted back first, so 10002 and 2 both return the third
        // slot. A position at or past the end gives null.
        if (position >= 10000) {
            position -= 10000;
        }

        return position < this.slots.size() ? this.slots.get(position) : null;
    }

    /**
     * Stops and resets the scroll before starting the tracks. The bottom bar, scroll panel and
     * both arrows each get a 300 track here; hide plays the same tracks reversed with 10.
     */
    public void show() {
        this.scrollView.stopScroll();
        this.scrollView.N();
        this.scrollView.resetScroll();
        this.a(true);
        this.f(427.0F, 240.0F);
        this.scrollView.d(true);
        this.bottomBar.N();
        com.solbelor.glengine3d.action.ActionManager.f().a(this.bottomBar, new int[]{300}, new float[]{427.0F, -45.0F, 427.0F, 55.0F});
        com.solbelor.glengine3d.action.ActionManager.f().a(this.scrollView, new int[]{300}, new float[]{1281.0F, 270.0F, 427.0F, 270.0F});
        this.leftArrow.N();
        // The two arrow arrays differ only in their last component, which goes from 0 to 1 here
        // and from 1 to 0 in hide.
        com.solbelor.glengine3d.action.ActionManager.f().c(this.leftArrow, new int[]{300}, new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, 1.0F}});
        this.rightArrow.N();
        com.solbelor.glengine3d.action.ActionManager.f().c(this.rightArrow, new int[]{300}, new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, 1.0F}});
        // When this callback runs, it logs the scroll position and left limit, then reapplies
        // d(true) and refreshes the scroll.
        this.scrollView.a(new com.solbelor.glengine3d.d.a.c() {
            @Override
            public void a() {
                com.solbelor.glengine3d.b.a_2.b(String.valueOf(WeaponView.this.scrollView.t()) + "," + "left" + ":" + WeaponView.this.scrollView.getLeftLimit());
                WeaponView.this.scrollView.d(true);
                WeaponView.this.scrollView.refreshScroll();
            }
        });
        // The flag is rechecked on every show, so it follows the tutorial's current state.
        if (TutorialManager.isWaitingForBase()) {
            this.scrollView.j(false);
        } else {
            this.scrollView.j(true);
        }

    }

    /**
     * The view's own a(false) is not called right away; it runs from the callback registered on
     * the bottom bar, mirroring the a(true) in show.
     */
    public void hide() {
        Log.e("_weaponView", "======================>>hide");
        com.solbelor.glengine3d.action.ActionManager.f().a(this.bottomBar, new int[]{10}, new float[]{427.0F, 55.0F, 427.0F, -45.0F});
        com.solbelor.glengine3d.action.ActionManager.f().a(this.scrollView, new int[]{10}, new float[]{427.0F, 270.0F, 1281.0F, 270.0F});
        com.solbelor.glengine3d.action.ActionManager.f().c(this.leftArrow, new int[]{10}, new float[][]{{1.0F, 1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F, 0.0F}});
        com.solbelor.glengine3d.action.ActionManager.f().c(this.rightArrow, new int[]{10}, new float[][]{{1.0F, 1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F, 0.0F}});
        this.bottomBar.a(new com.solbelor.glengine3d.d.a.c() {
            @Override
            public void a() {
                WeaponView.this.a(false);
            }
        });
    }

    public WeaponGridPanel getGunMenu() {
        return this.gunMenu;
    }

    public void setListener(OnSlotSelectListener listener) {
        this.listener = listener;
    }

    public void setCallback(WeaponScreen.WeaponScreenEvents events) {
        this.callback = events;
    }

    // The page's back-key handler.
    public void setCallback(com.solbelor.glengine3d.d.d.a.f backHandler) {
        this.a(backHandler);
    }

    /**
     * This overload takes the screen events and stores them as callback, the same as setCallback;
     * the listener field is set only through the OnSlotSelectListener overload.
     */
    public void setListener(WeaponScreen.WeaponScreenEvents events) {
        setCallback(events);
    }

    public void setActive(boolean active) {
    }

    /**
     * The anonymous listener keeps lastIndex between scroll events so the grid is updated only
     * when the computed index changes.
     */
    private ScrollPanel createScrollView() {
        ScrollPanel panel = new ScrollPanel();
        panel.a(420.0F, 330.0F);
        panel.k(false);
        panel.a(true);
        panel.b(true);
        panel.g(true);
        panel.h(true);
        this.a(panel);
        panel.setListener(new ScrollPanel.Listener() {
            private int lastIndex = -1;

            @Override
            public void onScroll() {
                // Progress times the panel's l() value, cut down to an int: 0.5 with l() of 4
                // gives 2. Progress 1.0 gives 4, which the getSlotCount check then rejects for a
                // four-slot grid.
                int index = (int) (WeaponView.this.scrollView.getScrollProgress() * (float) WeaponView.this.scrollView.l());
                index = Math.min(WeaponView.this.scrollView.l(), index);
                if (index != this.lastIndex && index < WeaponView.this.gunMenu.getSlotCount()) {
                    // On the first change lastIndex is still -1, so -1 is passed for deselection
                    // and hasCategory(-1) is false.
                    WeaponView.this.gunMenu.setSlotSelected(this.lastIndex, false, WeaponView.this.hasCategory(this.lastIndex));
                    WeaponView.this.gunMenu.setSlotSelected(index, true, WeaponView.this.hasCategory(index));
                    this.lastIndex = index;
                }

            }
        });
        return panel;
    }

    public void clearScroll() {
        this.scrollView.k();
    }

    /**
     * Positions at or past the panel's l() value are ignored.
     */
    public void scrollToSlot(int position) {
        if (position < this.scrollView.l()) {
            float targetX = this.scrollView.h(position).t();
            if (TutorialManager.isWaitingForBase()) {
                // While the tutorial waits, the fixed 0.1F is used and even tiny distances are
                // applied.
                this.scrollView.p(this.scrollView.t() - targetX, 0.1F);
            } else {
                float distance = this.scrollView.t() - targetX;
                // Distances of 10 or less are skipped. Otherwise the second argument grows with
                // distance: 840 / 1900 is about 0.442.
                if (Math.abs(distance) > 10.0F) {
                    this.scrollView.p(distance, Math.abs(distance) / (float) SCROLL_SPEED);
                }
            }
        }

    }

    /**
     * Must run after createScrollView, because both arrow offsets come from scrollView.r().
     */
    private void createArrows() {
        this.leftArrow = new c();
        this.leftArrow.b(true);
        this.a(this.leftArrow);
        // The right arrow uses the same expression with the sign flipped, so the two sit mirrored
        // about zero.
        this.leftArrow.d(-(this.scrollView.r() - 5.0F) / 2.0F - 40.0F, 10.0F);
        this.rightArrow = new c();
        this.a(this.rightArrow);
        this.rightArrow.d((this.scrollView.r() - 5.0F) / 2.0F + 40.0F, 10.0F);
        this.rightArrow.b(true);
        c icon = AnimationUtils2.createTouchNode(TextureRegistry.findRegion("wx_newweaponmenu_left"));
        icon.e(true);
        icon.a(new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.arrowSound.a();
                // Left moves only when progress is above 0 and t() is more than 200 past the left
                // limit, so small gaps near the edge are left alone.
                if (WeaponView.this.scrollView.getScrollProgress() > 0.0F && WeaponView.this.scrollView.t() > WeaponView.this.scrollView.getLeftLimit() + 200.0F) {
                    // Capped at one slot spacing: a gap of 300 gives 300, while a gap of 900 gives
                    // 420.
                    float delta = Math.min(420.0F, WeaponView.this.scrollView.t() - WeaponView.this.scrollView.getLeftLimit());
                    WeaponView.this.scrollView.p(delta, 0.16F);
                }

            }
        });
        this.leftArrow.a(icon);
        c iconRight = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_newweaponmenu_right"), 1.0F, null);
        this.rightArrow.a(iconRight);
        iconRight.e(true);
        iconRight.a(new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.arrowSound.a();
                // Right checks only progress, with no 200 margin.
                if (WeaponView.this.scrollView.getScrollProgress() < 1.0F) {
                    // The delta is negative and floored at -420: -100 stays -100, and -1000
                    // becomes -420.
                    float delta = Math.max(-420.0F, WeaponView.this.scrollView.u() - WeaponView.this.scrollView.getRightLimit());
                    WeaponView.this.scrollView.p(delta, 0.16F);
                }

            }
        });
    }

    /**
     * Grid slot numbers use the weaponSlots index i, so gaps from empty slots keep the grid in
     * step with the scroll panels.
     */
    private WeaponGridPanel createMenu(WeaponSet weaponSet) {
        WeaponGridPanel gridPanel = new WeaponGridPanel();

        for (int i = 0; i < GameConfig.weaponSlots.a(); ++i) {
            GunType type = GunType.fromId(GameConfig.weaponSlots.a(i).getKind());
            // fromId returns null for kinds with no GunType, which includes empty slots, and those
            // are left out of the grid. weaponSet must return a weapon for each type it is given.
            if (type != null) {
                gridPanel.addSlot(i, weaponSet.getWeapon(type).iconName, weaponSet.getWeapon(type).sortOrder);
            }
        }

        // Needs bottomBar to exist already, which is why createBottomBar runs first in the
        // constructor.
        this.bottomBar.a(gridPanel);
        gridPanel.d(0.0F, -52.0F);
        return gridPanel;
    }

    private void createBottomBar() {
        this.bottomBar = new c(TextureRegistry.findRegion("wx_weapon_bottombar"));
        this.a(this.bottomBar);
        this.bottomBar.d(0.0F, -160.0F);
        this.bottomBar.b(true);
        this.bottomBar.e(true);
    }

    private void createButtons() {
        // Each button plays its sound even when no callback is set; only the forwarded call is
        // skipped.
        this.inventoryButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_weapon_inv"), 1.0F, new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.buttonSound.a();
                if (WeaponView.this.callback != null) {
                    WeaponView.this.callback.showMedia();
                }

            }
        });
        this.a(this.inventoryButton);
        this.inventoryButton.d(371.0F, 145.0F);
        this.inventoryButton.e(true);
        this.upgradeButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_weapon_upgrade"), 1.0F, new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.buttonSound.a();
                if (WeaponView.this.callback != null) {
                    WeaponView.this.callback.showCarousel();
                }

            }
        });
        // The upgrade and compose buttons are children of the bottom bar, so they follow its show
        // and hide tracks. The inventory and random-box buttons are added to the view itself.
        this.bottomBar.a(this.upgradeButton);
        this.upgradeButton.d(-280.0F, -25.0F);
        this.upgradeButton.e(true);
        this.composeButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_weapon_compose_2"), 1.0F, new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.buttonSound.a();
                if (WeaponView.this.callback != null) {
                    WeaponView.this.callback.showDetail();
                }

            }
        });
        this.redPoint = new c(TextureRegistry.findRegion("wx_inventory_redpoint"));
        this.composeButton.a(this.redPoint);
        // Both coordinates are half the button's r() or s() minus half the dot's; with r() values
        // of 100 and 20, the first coordinate is 40.
        this.redPoint.d(this.composeButton.r() / 2.0F - this.redPoint.r() / 2.0F, this.composeButton.s() / 2.0F - this.redPoint.s() / 2.0F + 5.0F);
        // The dot's state is set only once here; later changes must go through getRedPoint.
        if (WeaponController.hasSetBonus()) {
            this.redPoint.a(true);
        } else {
            this.redPoint.a(false);
        }

        this.bottomBar.a(this.composeButton);
        this.composeButton.d(280.0F, -25.0F);
        this.composeButton.e(true);
    }

    private void createRandomBoxButton() {
        this.randomBoxButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_weapon_randonBox"), 1.0F, new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.buttonSound.a();
                if (WeaponView.this.callback != null) {
                    WeaponView.this.callback.showTips();
                }

            }
        });
        this.a(this.randomBoxButton);
        // -371 mirrors the inventory button's 371 at the same 145.
        this.randomBoxButton.d(-371.0F, 145.0F);
        this.randomBoxButton.e(true);
    }

    public interface OnSlotSelectListener {
        void onSlotSelected(Gun gun, int index);
    }
}
