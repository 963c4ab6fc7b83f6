/*
 * Lists the player's attack-capable weapons, taken first from GameConfig.equipped and then from
 * GameConfig.inventory. One main ScrollPanel holds all of them, and four more each hold one
 * WeaponCategory. The first showCategory call fills all five lists, and they stay filled until
 * refresh or clearItems runs. showCategory then turns on either the main list (for CATEGORY_NULL)
 * or the matching category list, and sets the title. Choosing a row reports its index to the
 * OnWeaponSelectListener, with equipped weapons offset by 10000.
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.numbers.AnimationUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeaponSelectPanel extends b_2
{
    /**
     * The backdrop, header and lists are handed to a() in this order.
     */
    public WeaponSelectPanel()
    {
        super();

        createBackdrop();

        buildHeader();

        buildLists();
    }

    private ScrollPanel itemList;
    /**
     * Holds one ScrollPanel per category created in buildLists. showCategory looks lists up here,
     * so any category other than these four or CATEGORY_NULL finds no list.
     */
    private HashMap<WeaponCategory, ScrollPanel> categoryLists = new HashMap<WeaponCategory, ScrollPanel>();
    private OnWeaponSelectListener selectListener;
    /**
     * Shared by the main list and every category list: obtainItem takes views from it, and
     * recycleItems calls d() on it.
     */
    private com.solbelor.glengine3d.g.b<WeaponItemView> itemPool = new com.solbelor.glengine3d.g.b<WeaponItemView>();

    /**
     * Set once populateItems finishes; showCategory fills the lists only while it is false, and
     * clearItems resets it.
     */
    private boolean populated = false;
    /**
     * Only views placed in the main list are recorded here; category lists are walked through
     * their own children instead.
     */
    private List<WeaponItemView> items = new ArrayList<WeaponItemView>();
    private com.solbelor.glengine3d.d.j.a.b.c titleLabel;

    public interface OnWeaponSelectListener
    {
        /**
         * slot is the inventory index, or 10000 plus the equipped index, so an equipped weapon at
         * index 2 reports 10002.
         */
        public void onWeaponSelected(int slot);
    }

    private com.solbelor.glengine3d.d.j.a.a.a_2 createBackdrop()
    {
        com.solbelor.glengine3d.d.j.a.a.a_2 backdrop = new com.solbelor.glengine3d.d.j.a.a.a_2(
                854, 480);
        backdrop.a(new com.solbelor.glengine3d.d.d.a.b()
        {
            @Override
            public void a(float clickedX, float clickedY)
            {
            }
        });

        backdrop.e(true);
        backdrop.b(0, 0, 0, 0.2f);
        // This callback hides the panel and returns true; the close button runs the same hide().
        backdrop.a(new com.solbelor.glengine3d.d.d.a.f()
        {
            @Override
            public boolean a()
            {
                WeaponSelectPanel.this.hide();
                return true;
            }
        });
        a(backdrop);
        return backdrop;
    }

    private void buildHeader()
    {
        com.solbelor.glengine3d.d.j.a.b.c background = new com.solbelor.glengine3d.d.j.a.b.c(
                TextureRegistry.findRegion("wx_newcommon_bg1"));
        a(background);
        background.b(true);

        com.solbelor.glengine3d.d.j.a.b.c selectBackground = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
                .findRegion("wx_weapon_selectBg"));
        background.a(selectBackground);
        selectBackground.d(0, -20);
        // The scale works out to 1.6 × 1.25 = 2.0.
        selectBackground.b(1.6f * 1.25f);

        com.solbelor.glengine3d.d.j.a.b.c closeButton = AnimationUtils2
                .createTouchNodeWithAction(
                        TextureRegistry.findRegion("wx_newcommon_close"), 1.1f,
                        new com.solbelor.glengine3d.d.d.a.a_2()
                        {
                            @Override
                            public void a(float clickedX,
                                          float clickedY)
                            {
                                AssetLoader.closeClickCue.a();
                                WeaponSelectPanel.this.hide();
                            }
                        });

        background.a(closeButton);
        closeButton.d(308, 197);

        // Created without a texture; showCategory assigns one for each category.
        titleLabel = new com.solbelor.glengine3d.d.j.a.b.c();
        background.a(titleLabel);
        titleLabel.d(0, 190);

        titleLabel.a(1.2f);
    }

    /**
     * The main list and the four category lists share the size 610 by 320 and the position (0,
     * -20), so they overlap. Each category list also gets a(false) at creation, and showCategory
     * decides which list is turned on.
     */
    private void buildLists()
    {
        itemList = new ScrollPanel();
        itemList.a(610, 320);
        itemList.setVertical(true);
        itemList.a(true);
        itemList.b(true);
        itemList.setSnapEnabled(false);
        itemList.setWrap(false);
        a(itemList);
        itemList.d(0, -20);

        createCategoryList(WeaponCategory.CATEGORY_LIGHT_MACHINE_GUN);
        createCategoryList(WeaponCategory.CATEGORY_BARREL);
        createCategoryList(WeaponCategory.CATEGORY_SNIFER);
        createCategoryList(WeaponCategory.CATEGORY_CANNON);
    }

    private void createCategoryList(WeaponCategory category)
    {
        ScrollPanel list = new ScrollPanel();
        list.a(610, 320);
        list.setVertical(true);
        list.a(true);
        list.b(true);
        list.setSnapEnabled(false);
        list.setWrap(false);
        a(list);
        list.d(0, -20);
        list.a(false);

        this.categoryLists.put(category, list);
    }

    /**
     * Asks the pool with b(). On null, a new view built from slot and equipped is given to a() and
     * b() is called again; otherwise the returned view gets d() and is rebound with bind. Either
     * way, equipped becomes the view's selectable value.
     */
    private WeaponItemView obtainItem(SlotEntry slot, boolean equipped)
    {
        WeaponItemView item = itemPool.b();
        if (item == null)
        {
            itemPool.a(new WeaponItemView(slot, equipped));
            item = itemPool.b();
        }
        else
        {
            item.d();
            item.bind(slot, equipped);
        }
        return item;
    }

    private void recycleItems()
    {
        itemPool.d();
    }

    /**
     * Skips slots whose canAttack() is false. slotIndex counts only placed rows, so skipped slots
     * leave no gap. Rows fill two columns with x = (slotIndex % 2) * 300 - 150 and y = 115 -
     * (slotIndex / 2) * 80, so rows 0 to 3 land at (-150,115), (150,115), (-150,35) and (150,35).
     * After the main list, all four category lists are rebuilt and populated is set.
     */
    private void populateItems()
    {
        int inventorySize = GameConfig.inventory.count();
        int equippedSize = GameConfig.equipped.count();

        int slotIndex;

        slotIndex = 0;
        {
            for (int i = 0; i < equippedSize; i++)
            {
                // equipped weapons are reported with an offset of 10000
                final int itemIndex = i + 10000;

                SlotEntry slot = GameConfig.equipped.get(i);
                if (!slot.canAttack())
                {
                    continue;
                }
                WeaponItemView item = obtainItem(slot, true);

                // A reused view may still carry a child under key 100 from an earlier fill. f(100)
                // runs before a new promote icon can be attached under that key.
                if (item.g(100) != null)
                {
                    item.f(100);
                }

                itemList.addChild(item);
                item.d(((((slotIndex) % 2) * 300) - 150), (115 - ((slotIndex) / 2) * 80));
                // itemIndex is a fresh final per iteration, so each row reports its own index.
                item.setOnSelectListener(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (selectListener != null)
                        {
                            selectListener.onWeaponSelected(itemIndex);
                        }
                    }
                });
                slotIndex++;
                items.add(item);

                // Only kinds for which InputState.isBoxClaimable returns true get a
                // wx_promote_icon child, placed at (-83, -13) inside the row.
                if (InputState.isBoxClaimable(slot.getKind()) == true)
                {
                    com.solbelor.glengine3d.d.j.a.b.c promoteIcon = new com.solbelor.glengine3d.d.j.a.b.c(
                            TextureRegistry.findRegion("wx_promote_icon"));
                    item.a(promoteIcon, 100);
                    promoteIcon.d(-83, -13);
                }
            }

            {
                for (int i = 0; i < inventorySize; i++)
                {
                    final int itemIndex = i;
                    SlotEntry slot = GameConfig.inventory.get(i);
                    if (!slot.canAttack())
                    {
                        continue;
                    }

                    WeaponItemView item = obtainItem(slot, false);

                    if (item.g(100) != null)
                    {
                        item.f(100);
                    }

                    itemList.addChild(item);
                    item.d(((((slotIndex) % 2) * 300) - 150), (115 - ((slotIndex) / 2) * 80));
                    item.setOnSelectListener(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (selectListener != null)
                            {
                                selectListener.onWeaponSelected(itemIndex);
                            }
                        }
                    });
                    slotIndex++;
                    items.add(item);

                    if (InputState.isBoxClaimable(slot.getKind()) == true)
                    {
                        com.solbelor.glengine3d.d.j.a.b.c promoteIcon = new com.solbelor.glengine3d.d.j.a.b.c(
                                TextureRegistry.findRegion("wx_promote_icon"));
                        item.a(promoteIcon, 100);
                        promoteIcon.d(-83, -13);
                    }
                }

                this.populateCategory(WeaponCategory.CATEGORY_LIGHT_MACHINE_GUN);
                this.populateCategory(WeaponCategory.CATEGORY_BARREL);
                this.populateCategory(WeaponCategory.CATEGORY_SNIFER);
                this.populateCategory(WeaponCategory.CATEGORY_CANNON);

                populated = true;
            }
        }

    }

    /**
     * Calls k() on the category's list, then refills it with the same layout and index scheme as
     * populateItems. It keeps only slots whose Gun category equals the argument, and slotIndex
     * restarts at 0 so each list packs from the top left. Every slot type must be a Gun, because
     * it is cast before the check. These views are not added to items and get no promote icon,
     * although an old key-100 child is still removed.
     */
    private void populateCategory(final WeaponCategory category)
    {
        int inventorySize = GameConfig.inventory.count();
        ScrollPanel list = this.categoryLists.get(category);
        list.k();
        int equippedSize = GameConfig.equipped.count();
        int slotIndex;

        slotIndex = 0;
        {
            for (int i = 0; i < equippedSize; i++)
            {

                final int itemIndex = i + 10000;

                SlotEntry slot = GameConfig.equipped.get(i);
                if (!slot.canAttack())
                {
                    continue;
                }
                if (((Gun) slot.getType())
                        .getCategory() != category)
                {
                    continue;
                }

                WeaponItemView item = obtainItem(slot, true);

                if (item.g(100) != null)
                {
                    item.f(100);
                }

                list.addChild(item);
                item.d(((((slotIndex) % 2) * 300) - 150), (115 - ((slotIndex) / 2) * 80));
                item.setOnSelectListener(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (selectListener != null)
                        {
                            selectListener.onWeaponSelected(itemIndex);
                        }
                    }
                });
                slotIndex++;
            }


        }

        {
            for (int i = 0; i < inventorySize; i++)
            {
                final int itemIndex = i;
                SlotEntry slot = GameConfig.inventory.get(i);
                if (!slot.canAttack())
                {
                    continue;
                }
                if (((Gun) slot.getType())
                        .getCategory() != category)
                {
                    continue;
                }

                WeaponItemView item = obtainItem(slot, false);

                if (item.g(100) != null)
                {
                    item.f(100);
                }

                list.addChild(item);
                item.d(((((slotIndex) % 2) * 300) - 150),
                        (115 - ((slotIndex) / 2) * 80));
                item.setOnSelectListener(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (selectListener != null)
                        {
                            selectListener.onWeaponSelected(itemIndex);
                        }
                    }
                });
                slotIndex++;
            }
        }
    }

    /**
     * Rebuilds at once: the main list is emptied, items is cleared and the pool's d() runs, then
     * populateItems refills every list and leaves populated true. clearItems, by contrast, defers
     * the refill to the next showCategory.
     */
    public void refresh()
    {
        itemList.k();
        items.clear();
        recycleItems();
        populateItems();
    }

    /**
     * Calls a(true) and f(427, 240), which is half of the 854 by 480 backdrop, then fills the
     * lists on first use. For CATEGORY_NULL, buttonsVisible goes to every view in items. For any
     * other category it goes to the WeaponItemView children of that category's list. The list that
     * is turned on gets setEnabled(false) while TutorialManager.isWaitingForBase() returns true.
     */
    public void showCategory(boolean buttonsVisible, WeaponCategory category)
    {
        a(true);

        f(427, 240);

        if (!populated)
        {
            populateItems();
        }

        if (category == WeaponCategory.CATEGORY_NULL)
        {
            for (int i = 0; i < items.size(); i++)
            {
                items.get(i).setButtonVisible(buttonsVisible);
            }
            // Every category list gets a(false), so only the main list is left with a(true).
            for (Map.Entry<WeaponCategory, ScrollPanel> list : this.categoryLists
                    .entrySet())
            {
                list.getValue().a(false);
            }

            itemList.a(true);
            itemList.d(true);
            itemList.o(0, 1);
            itemList.o(0, -1);
            if (TutorialManager.isWaitingForBase())
            {
                itemList.setEnabled(false);
            }
            else
            {
                itemList.setEnabled(true);
            }

        }
        else
        {
            itemList.a(false);
            for (Map.Entry<WeaponCategory, ScrollPanel> list : this.categoryLists.entrySet())
            {
                list.getValue().a(false);
            }

            ScrollPanel list = this.categoryLists.get(category);

            // Walks the list's own children, because category views are never recorded in items.
            for (int i = 0; i < list.l(); i++)
            {
                b_2 child = list.h(i);
                if (child instanceof WeaponItemView)
                {
                    ((WeaponItemView) child).setButtonVisible(buttonsVisible);
                }
            }

            list.a(true);
            list.d(true);
            list.o(0, 1);
            list.o(0, -1);
            if (TutorialManager.isWaitingForBase())
            {
                list.setEnabled(false);
            }
            else
            {
                list.setEnabled(true);
            }
        }

        // The title texture follows the category: _1 for light machine gun, _2 for barrel, _3 for
        // snifer, _4 for cannon, and the plain title for CATEGORY_NULL. Any other value keeps the
        // previous title.
        if (category == WeaponCategory.CATEGORY_LIGHT_MACHINE_GUN)
        {
            this.titleLabel.b(TextureRegistry.findRegion("wx_weapon_select_title_1"));
        }
        else if (category == WeaponCategory.CATEGORY_BARREL)
        {
            this.titleLabel.b(TextureRegistry.findRegion("wx_weapon_select_title_2"));
        }
        else if (category == WeaponCategory.CATEGORY_SNIFER)
        {
            this.titleLabel.b(TextureRegistry.findRegion("wx_weapon_select_title_3"));
        }
        else if (category == WeaponCategory.CATEGORY_CANNON)
        {
            this.titleLabel.b(TextureRegistry.findRegion("wx_weapon_select_title_4"));
        }
        else if (category == WeaponCategory.CATEGORY_NULL)
        {
            this.titleLabel.b(TextureRegistry.findRegion("wx_weapon_select_title"));
        }

    }

    public void hide()
    {
        a(false);
    }

    /**
     * Empties the lists; the next showCategory fills them again from the current inventory.
     */
    public void clearItems()
    {
        itemList.k();
        items.clear();
        recycleItems();
        populated = false;
    }

    /**
     * Can stay null; every row's Runnable checks it before reporting an index.
     */
    public void setSelectListener(OnWeaponSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }
}
