/*
 * Builds a row of four weapon slots, each a grid node with four child nodes: a name icon, a
 * star-level image, an empty-slot hint and a selection effect. initGrids runs once from the
 * constructor and fills five parallel arrays indexed 0 to 3. Callers fill a slot with
 * setWeaponInfo and switch its background and child flags with setGridState. Tapping a grid plays
 * a sound and reports its index to the listener given to setGridListener. addSlot, getSlotCount
 * and setSlotSelected only forward to those methods.
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class WeaponGridPanel extends b_2
{

    

    public WeaponGridPanel()
    {
        initGrids();
    }

    /**
     * The level node gets wx_weapon_grids_ plus the star number, so star 3 loads
     * wx_weapon_grids_3. The empty hint gets false, the opposite of what setGridState passes for
     * an empty slot. There is no range check, so i must be 0 to 3.
     */
    public void setWeaponInfo(int i, String iconName, int star)
    {
        nameLabels[i].b(TextureRegistry.findRegion(iconName));
        nameLabels[i].h();
        this.levelLabels[i].b(TextureRegistry
                .findRegion(("wx_weapon_grids_" + star)));

        this.emptyHints[i].a(false);
    }

    /**
     * Only negative indices are rejected, so callers must keep the index below getGridCount().
     */
    public void activateGrid(int index)
    {
        if (index < 0)
        {
            return;
        }

        grids[index].k();
    }

    /**
     * Five parallel arrays of length 4 filled in initGrids: entry i of each belongs to the same
     * slot, and the name, level, hint and effect nodes are children of grids[i].
     */
    private com.solbelor.glengine3d.d.j.a.b.c[] grids;
    private com.solbelor.glengine3d.d.j.a.b.c[] nameLabels;
    private com.solbelor.glengine3d.d.j.a.b.c[] levelLabels;
    private com.solbelor.glengine3d.d.j.a.b.c[] emptyHints;

    private com.solbelor.glengine3d.d.j.a.b.c[] selectEffects;

    private OnGridSelectListener gridListener;

    public void setGridListener(OnGridSelectListener gridListener)
    {
        this.gridListener = gridListener;
    }

    public int getGridCount()
    {
        return this.grids.length;
    }

    private void initGrids()
    {
        this.grids = new com.solbelor.glengine3d.d.j.a.b.c[4];
        this.nameLabels = new com.solbelor.glengine3d.d.j.a.b.c[4];
        this.levelLabels = new com.solbelor.glengine3d.d.j.a.b.c[4];
        this.emptyHints = new com.solbelor.glengine3d.d.j.a.b.c[4];
        this.selectEffects = new com.solbelor.glengine3d.d.j.a.b.c[4];

        // Grids sit 90 apart at y 40, so x is -130, -40, 50 and 140 for i from 0 to 3.
        for (int i = 0; i < 4; i++)
        {

            // grid
            com.solbelor.glengine3d.d.j.a.b.c grid = new com.solbelor.glengine3d.d.j.a.b.c();
            grid.b(TextureRegistry.findRegion("wx_weapon_gridEmpty"));
            grid.a(85, 85);
            this.grids[i] = grid;
            a(grid);
            grid.d(-130 + i * 90, 40);
            grid.e(true);
            grid.a(new com.solbelor.glengine3d.d.d.a.b()
            {
                @Override
                public void a(float clickedX, float clickedY)
                {

                }

            });
            // A final copy so each anonymous listener captures its own slot number rather than the
            // loop variable.
            final int index = i;
            grid.a(new com.solbelor.glengine3d.d.d.a.a_2()
            {

                @Override
                public void a(float clickedX, float clickedY)
                {
                    AssetLoader.gridClickCue.a();
                    if (gridListener != null)
                    {
                        gridListener.onGridSelected(index);
                    }
                }

            });

            // name
            com.solbelor.glengine3d.d.j.a.b.c nameLabel = new com.solbelor.glengine3d.d.j.a.b.c();
            grid.a(nameLabel);
            nameLabel.d(0, 10);
            this.nameLabels[i] = nameLabel;
            // label
            this.levelLabels[i] = new com.solbelor.glengine3d.d.j.a.b.c();
            grid.a(this.levelLabels[i]);
            this.levelLabels[i].d(2, 10);

            // empty
            this.emptyHints[i] = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_weapon_grids_names_"
                    + i));
            grid.a(this.emptyHints[i]);
            emptyHints[i].d(0, 10);

            // select effect
            final com.solbelor.glengine3d.d.j.a.b.c selectEffect = new com.solbelor.glengine3d.d.j.a.b.c(
                    TextureRegistry.findRegion("wx_weapon_gridSelected_effect"));
            grid.a(selectEffect);
            // The effect is captured as a final local so the callback can call c() on it and call
            // f(2.0f) only when that returns true.
            selectEffect.a(new com.solbelor.glengine3d.d.d.b()
            {
                @Override
                public void a()
                {
                    if (selectEffect.c())
                    {
                        selectEffect.f(2.0f);
                    }
                }
            });
            selectEffect.d(0, 10);
            // Starts as false; setGridState passes true only for an equipped slot that holds a
            // weapon.
            selectEffect.a(false);
            this.selectEffects[i] = selectEffect;
        }
    }

    /**
     * The two flags pick one of four grid textures. Empty and equipped gives
     * wx_weapon_selected_gridEmpty, empty otherwise gives wx_weapon_gridEmpty, filled and equipped
     * gives wx_weapon_gridbackh, and filled otherwise gives wx_weapon_gridback. Indices outside 0
     * to getGridCount()-1 return silently.
     */
    public void setGridState(int index, boolean isEquiped, boolean hasWeapon)
    {
        if (index < 0 || index >= this.getGridCount())
        {
            return;
        }

        // no weapon in this grid: show the empty background and the name hint
        if (hasWeapon == false)
        {
            if (isEquiped)
            {
                grids[index].b(TextureRegistry
                        .findRegion("wx_weapon_selected_gridEmpty"));
            }
            else
            {
                grids[index].b(TextureRegistry
                        .findRegion("wx_weapon_gridEmpty"));
            }

            emptyHints[index].a(true);

            selectEffects[index].a(false);

        }
        else
        {
            if (isEquiped)
            {
                grids[index].b(TextureRegistry
                        .findRegion("wx_weapon_gridbackh"));

                selectEffects[index].a(true);
            }
            else
            {
                grids[index].b(TextureRegistry
                        .findRegion("wx_weapon_gridback"));

                selectEffects[index].a(false);
            }

            this.emptyHints[index].a(false);
        }

    }

    public void addSlot(int i, String iconName, int star)
    {
        setWeaponInfo(i, iconName, star);
    }

    public int getSlotCount()
    {
        return getGridCount();
    }

    public void setSlotSelected(int index, boolean isEquiped, boolean hasWeapon)
    {
        setGridState(index, isEquiped, hasWeapon);
    }

    /**
     * Receives the 0-based slot index captured in initGrids, after the click cue has played.
     */
    public interface OnGridSelectListener
    {
        public void onGridSelected(int index);
    }

}
