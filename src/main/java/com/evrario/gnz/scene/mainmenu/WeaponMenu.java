/*
 * Shows the equipped guns as a horizontal, snapping, wrapping scroll strip with left and right
 * arrows, plus a looping gun animation in front of it. refreshWeapons rebuilds the strip from
 * GameConfig.equipped. Once registerListeners has run, EventBus listeners call refreshWeapons
 * again on equip, unequip, upgrade and promote events. While the strip scrolls, its listener
 * checks whether the first child sits at a snap stop, shifts the animation sprite through
 * raiseGunArrow or lowerGunArrow, and marks the menu ready or not ready. The animation replays
 * only after its delay has elapsed and the menu is ready, whichever of the two comes last.
 */
package com.evrario.gnz.scene.mainmenu;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.WeaponSet;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.h.weapon.WeaponUpgradePanel;
import com.evrario.gnz.r.h.weapon.WeaponView;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

public class WeaponMenu extends b_2 {
  private c leftArrow, rightArrow;
  private ScrollPanel gunPanel = null;
  /**
   * Used as the strip's end value in showGun and as the base of the first snap window, 393..394.
   */
  private final int panelCenterX = 397;

  private final int panelCenterY = 290;
  private com.solbelor.glengine3d.d.j.a.b.a_2 gunAnimSprite;
  private WeaponView.OnSlotSelectListener selectListener;

  // 1 while the gun animation plays, 2 while it waits to be replayed
  protected int animPhase = 1;
  private com.solbelor.glengine3d.d.j.a.b.a.c gunAnimation;
  /**
   * Set while the strip rests at a snap stop; the delayed task restarts the animation only while
   * this holds.
   */
  private boolean isReady = false;
  /**
   * Set once the replay delay has elapsed; markReady restarts the animation only once this holds.
   */
  private boolean animDone = false;
  /**
   * Tracks whether the +5 shift is applied, so repeated raise or lower calls shift the sprite at
   * most once in a row.
   */
  private boolean arrowShown = false;

  public WeaponMenu(WeaponSet weaponSet) {
    initGunPanel();

    initArrows(weaponSet);

    refreshWeapons(weaponSet);
  }

  public void showGun(int time, boolean isRight) {
    gunPanel.stop();
    gunPanel.N();
    gunPanel.alignToEdge();
    N();
    f(panelCenterX, panelCenterY);
    // Values run from -53 to panelCenterX while the second and fourth values stay at panelCenterY,
    // over the given time.
    com.solbelor.glengine3d.action.ActionManager.f().a(gunPanel, new int[] {time},
        new float[] {-53f, panelCenterY, panelCenterX, panelCenterY});
    // Both arrows' fourth colour component goes from 0 to 1; hideGun runs the reverse.
    com.solbelor.glengine3d.action.ActionManager.f().c(leftArrow, new int[] {time},
        new float[][] {new float[] {1f, 1f, 1f, 0f},
            new float[] {1f, 1f, 1f, 1f}});
    com.solbelor.glengine3d.action.ActionManager.f().c(rightArrow, new int[] {time},
        new float[][] {new float[] {1f, 1f, 1f, 0f},
            new float[] {1f, 1f, 1f, 1f}});
    // The callback passes true to the strip's d and updates visibility, the same two steps
    // initArrows' callback takes when gunPanel.I() is non-null.
    gunPanel.a(new com.solbelor.glengine3d.d.a.c() {
      @Override
      public void a() {
        gunPanel.d(true);
        gunPanel.updateVisibility();
      }
    });
  }

  public void hideGun(int time) {
    com.solbelor.glengine3d.action.ActionManager.f().a(gunPanel, new int[] {time},
        new float[] {panelCenterX, panelCenterY, 397f - 450f, panelCenterY});
    com.solbelor.glengine3d.action.ActionManager.f().c(leftArrow, new int[] {time},
        new float[][] {new float[] {1f, 1f, 1f, 1f},
            new float[] {1f, 1f, 1f, 0f}});
    com.solbelor.glengine3d.action.ActionManager.f().c(rightArrow, new int[] {time},
        new float[][] {new float[] {1f, 1f, 1f, 1f},
            new float[] {1f, 1f, 1f, 0f}});
  }

  public void resetScroll() {
    gunPanel.k();
  }

  // 左右箭头
  private void initArrows(WeaponSet weaponSet) {
    leftArrow = new c(TextureRegistry.findRegion("wx_newweaponmenu_left"));
    leftArrow.b(true);
    a(leftArrow);
    leftArrow.d(-230f, -10f);
    rightArrow =
        new c(TextureRegistry.findRegion("wx_newweaponmenu_right"));
    a(rightArrow);
    rightArrow.d(230f, -10f);
    rightArrow.b(true);
    leftArrow.e(true);
    leftArrow.a(new com.solbelor.glengine3d.d.d.a.a_2() {
      @Override
      public void a(float x, float y) {
        AssetLoader.slideSound.a();
        // The two arrows move the strip by 420 with opposite signs, the same 420 step that
        // addWeaponItem uses between items.
        gunPanel.p(420f, 0.3f);
      }
    });
    rightArrow.e(true);
    rightArrow.a(new com.solbelor.glengine3d.d.d.a.a_2() {
      @Override
      public void a(float x, float y) {
        AssetLoader.slideSound.a();
        gunPanel.p(-420f, 0.3f);
      }
    });

    // Show each arrow only while the panel's content reaches past that side.
    a(new com.solbelor.glengine3d.d.d.b() {
      @Override
      public void a() {
        float x = gunPanel.contentLeft();
        if (x < 75f) {
          leftArrow.a(true);
        } else {
          leftArrow.a(false);
        }

        x = gunPanel.contentRight();
        if (x > 650f) {
          rightArrow.a(true);
        } else {
          rightArrow.a(false);
        }
        // The visibility refresh is skipped while gunPanel.I() returns null.
        if (gunPanel.I() != null) {
          gunPanel.d(true);
          gunPanel.updateVisibility();
        }
      }
    });
  }

  // 中间滚动条
  private void initGunPanel() {
    gunPanel = new ScrollPanel();
    gunPanel.a(420f, 292f);
    gunPanel.setVertical(false);
    gunPanel.a(true);
    gunPanel.b(true);
    gunPanel.setSnapEnabled(true);
    gunPanel.setBounded(true);
    gunPanel.setWrap(true);
    a(gunPanel);

    initGunAnimation(this);

    gunPanel.setListener(new ScrollPanel.Listener() {
      @Override
      public void onScroll() {
        b_2 firstChild = gunPanel.g(1);
        // With no second child the method returns without touching the arrow or the ready state.
        if (gunPanel.g(2) == null) {
          return;
        }

        // size is one more than the number of consecutive non-null children from index 1 to 4.
        // Children at 1, 2 and 3 with 4 missing give size 4, and the loop caps size at 5.
        int size = 1;
        for (int i = 1; i < 5; i++) {
          if (gunPanel.g(i) == null) {
            break;
          }
          size++;
        }

        // Each one-unit window of firstChild.x marks a snap stop: 393..394, -27..-26, -447..-446
        // and -867..-866. The hint is raised only when that stop equals size (2, 3, 4 or 5), that
        // is, the last item.
        if (firstChild.x() > panelCenterX - 4
            && firstChild.x() < panelCenterX - 3 && !gunPanel.ac()) {
          if (size == 2) {
            raiseGunArrow();
          } else {
            lowerGunArrow();
          }
          markReady();
          return;
        }
        if (firstChild.x() > -27 && firstChild.x() < -26 && !gunPanel.ac()) {
          if (size == 3) {
            raiseGunArrow();
          } else {
            lowerGunArrow();
          }
          markReady();
          return;
        }
        if (firstChild.x() > -397 - 50 && firstChild.x() < -396 - 50
            && !gunPanel.ac()) {
          if (size == 4) {
            raiseGunArrow();
          } else {
            lowerGunArrow();
          }
          markReady();
          return;
        }
        if (firstChild.x() > -817 - 50 && firstChild.x() < -816 - 50
            && !gunPanel.ac()) {
          if (size == 5) {
            raiseGunArrow();
          } else {
            lowerGunArrow();
          }
          markReady();
          return;
        }
        // Repeats the first window for when gunPanel.ac() is true, so that window acts whatever
        // ac() returns, while the other three require it to be false.
        if (firstChild.x() > panelCenterX - 4
            && firstChild.x() < panelCenterX - 3 && gunPanel.ac()) {
          if (size == 2) {
            raiseGunArrow();
          } else {
            lowerGunArrow();
          }
          markReady();
          return;
        }
        // Off every snap window the menu is marked not ready, which holds back the animation
        // replay.
        markNotReady();
      }
    });
  }

  private void raiseGunArrow() {
    if (!arrowShown) {
      gunAnimSprite.d(5f, 0f);
      arrowShown = true;
    }
  }

  private void lowerGunArrow() {
    if (arrowShown) {
      gunAnimSprite.d(-5f, 0f);
      arrowShown = false;
    }
  }

  // 前面动画
  private void initGunAnimation(b_2 weaponMenu) {
    gunAnimation =
        new com.solbelor.glengine3d.d.j.a.b.a.c(
            NumberSprites.createFrameSprites(0, 9, "wx_gunAnimation"),
            new com.solbelor.glengine3d.d.j.a.b.a.a_2(0, 3));
    gunAnimSprite =
        new com.solbelor.glengine3d.d.j.a.b.a_2(
            new com.solbelor.glengine3d.d.j.a.b.a.c[] {gunAnimation});
    gunAnimSprite.i(1);
    weaponMenu.a(gunAnimSprite, 250);
    gunAnimSprite.b(1.39f);
    gunAnimSprite.d(-2f, -22f);
    gunAnimSprite.a(true);
    gunAnimation.a(new com.solbelor.glengine3d.d.j.a.b.a.d() {
      @Override
      public void a() {
        // Only the end of a phase-1 run reacts: the sprite gets R and false, the replay timer is
        // armed and the phase becomes 2, so later callbacks in phase 2 do nothing.
        if (animPhase == 1) {
          animDone = false;
          gunAnimSprite.R();
          gunAnimSprite.a(false);
          scheduleAnimReset();
          animPhase++;
        }
      }
    });
  }

  private void scheduleAnimReset() {
    // After the 5000 delay animDone is set. The replay starts here only if the menu is already
    // ready; otherwise markReady starts it later.
    a(new b_2.Task(5000, new Runnable() {
      @Override
      public void run() {
        animDone = true;
        if (!isReady || animPhase != 2) {
          return;
        }
        animPhase--;
        gunAnimSprite.a(true);
        gunAnimation.c();
        gunAnimSprite.S();
      }
    }));
  }

  public void markReady() {
    isReady = true;
    // Restarts only when the delay has elapsed and the phase is 2; decrementing back to 1 lets the
    // next end of run arm the timer again.
    if (!animDone || animPhase != 2) {
      return;
    }
    animPhase--;
    gunAnimSprite.a(true);
    gunAnimation.c();
    gunAnimSprite.S();
  }

  public void markNotReady() {
    isReady = false;
  }

  public void setSelectListener(
      WeaponView.OnSlotSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  public void addWeaponItem(final SlotEntry info, int toIndex) {
    // count is read before this item is added, so the click id and the value given to d use the
    // strip's size at insertion time.
    final int count = gunPanel.l();
    boolean isEmpty = !info.isActive();
    // Inactive slots add nothing, which leaves a shorter strip.
    if (!isEmpty) {
      WeaponUpgradePanel panel = new WeaponUpgradePanel(info);
      gunPanel.a(panel.getRoot(), toIndex);
      // The value steps by 420: count 1 gives 0, and count 3 gives 840.
      panel.getRoot().d(count * 420 - 420, 0f);

      panel.setListener(new WeaponUpgradePanel.ClickListener() {
        @Override
        public void onClick() {
          // isActive is checked again at click time. The reported id is count + 10000, for example
          // 10002 for count 2.
          if (selectListener != null && info.isActive()) {
            selectListener.onSlotSelected(
                (Gun) info.getType(), count + 10000);
          }
        }
      });
    }
  }

  public void refreshWeapons(WeaponSet weaponSet) {
    // gunPanel.k() runs before the slots are added; each slot i is inserted at position i + 1.
    resetScroll();
    for (int i = 0; i < GameConfig.equipped.getInventorySize(); i++) {
      addWeaponItem(GameConfig.equipped.getSlotType(i), i + 1);
    }
  }

  /**
   * Kept as fields so unregisterListeners removes the same instances that registerListeners added.
   */
  private GunUnequipListener unequipListener = new GunUnequipListener();
  private InventoryUpdateListener inventoryListener =
      new InventoryUpdateListener();
  private GunUpgradeListener upgradeListener = new GunUpgradeListener();
  private PromoteWeaponListener promoteListener =
      new PromoteWeaponListener();
  private GunEquipListener equipListener = new GunEquipListener();

  public void registerListeners() {
    EventBus.getInstance().addListener("gunUnequip", unequipListener);
    EventBus.getInstance().addListener("EventInventoryUpdate",
        inventoryListener);
    EventBus.getInstance().addListener("EventPromoteWeapon",
        promoteListener);
    EventBus.getInstance().addListener("gunEquip", equipListener);
    EventBus.getInstance().addListener("gunUpgrade", upgradeListener);
  }

  public void unregisterListeners() {
    EventBus.getInstance().removeListener("gunUnequip", unequipListener);
    EventBus.getInstance().removeListener("EventInventoryUpdate",
        inventoryListener);
    EventBus.getInstance().removeListener("EventPromoteWeapon",
        promoteListener);
    EventBus.getInstance().removeListener("gunEquip", equipListener);
    EventBus.getInstance().removeListener("gunUpgrade", upgradeListener);
  }

  public class GunUnequipListener implements EventBus.Listener {
    @Override
    public void onEvent(Object... args) {
      refreshWeapons(GameConfig.missionState);
    }
  }

  public class InventoryUpdateListener implements EventBus.Listener {
    @Override
    public void onEvent(Object... args) {
    }
  }

  public class PromoteWeaponListener implements EventBus.Listener {
    @Override
    public void onEvent(Object... args) {
      refreshWeapons(GameConfig.missionState);
    }
  }

  public class GunEquipListener implements EventBus.Listener {
    @Override
    public void onEvent(Object... args) {
      refreshWeapons(GameConfig.missionState);
    }
  }

  public class GunUpgradeListener implements EventBus.Listener {
    @Override
    public void onEvent(Object... args) {
      refreshWeapons(GameConfig.missionState);
    }
  }
}
