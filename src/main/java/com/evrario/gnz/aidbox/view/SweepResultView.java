/*
 * Builds one entry of the sweep list from a BattleOption: a title strip, diamond, gold and exp
 * counts, and up to ten item grids in two rows of five. The constructor works out yOffset and a
 * second value for a(400f, …), based on whether a sixth item exists and whether the entry is a
 * single sweep or the total. buildContent then lays out every child shifted by yOffset. A
 * sweepCount above 0 marks a numbered sweep; 0 or less marks the cumulative entry.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.game.view.itemdetails.ItemDetailsManager;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.ui.util.TextCache;

public class SweepResultView extends b_2 {
    private TextLabel titleLabel;
    private TextLabel rewardLabel;
    private c diamondIcon;
    private c goldIcon;
    private c expIcon;
    private TextLabel diamondCount;
    private TextLabel goldCount;
    private TextLabel expCount;
    private c[] itemIcons;
    private float yOffset;
    private BattleOption data;

    public SweepResultView(BattleOption battleResult) {
        this.itemIcons = new c[10];
        this.yOffset = 0f;
        this.data = battleResult;
        // Base 180, plus 45 when slot 5 holds an item and a second row is needed, plus 20 for the
        // cumulative entry with its badge. Example: a total entry with six items gives 245 and a
        // yOffset of -30.
        int startAngle = 180 + (battleResult.itemIds[5] > 0 ? 45 : 0) + (battleResult.sweepCount <= 0 ? 20 : 0);
        this.yOffset = battleResult.itemIds[5] > 0 ? (float) -20 : 0.0f;
        this.yOffset += (float)(battleResult.sweepCount <= 0 ? -10 : 0);
        this.a( 400f, startAngle);
        this.buildContent();
    }

    public void buildContent() {
        c title = new c( TextureRegistry.findRegion( "wx_stagenew_textback"));
        this.a( title);
        title.d( 0f, 35f + this.yOffset);
        this.titleLabel = new TextLabel( TextCache.getInstance().getTexture( "TestFont"));
        this.a( this.titleLabel);
        this.titleLabel.d( 0f, 20f + this.yOffset);
        this.titleLabel.a( TextLabel.Alignment.Middle);
        this.titleLabel.c( 0.0f, 0.0f);
        // A numbered sweep gets its index in the title; the total gets the cumulative caption plus
        // a completion badge at y 78.
        if (this.data.sweepCount > 0) {
            this.titleLabel.a( "第" + this.data.sweepCount + "次扫荡", 200);
        } else {
            this.titleLabel.a( "累积奖励", 200);
            c complete = new c( TextureRegistry.findRegion( "wx_stagenew_complete"));
            this.a( complete);
            complete.d( 0f, 78f + this.yOffset);
        }
        this.rewardLabel = new TextLabel( TextCache.getInstance().getTexture( "TestFont"));
        this.a( this.rewardLabel);
        this.rewardLabel.d( -140f, -20f + this.yOffset);
        this.diamondIcon = new c( TextureRegistry.findRegion( "wx_stagenew_diamond"));
        this.a( this.diamondIcon);
        this.diamondIcon.d( 90f, -40f + this.yOffset);
        this.diamondCount = new TextLabel( TextCache.getInstance().getTexture( "TestFont"));
        this.a( this.diamondCount);
        this.diamondCount.d( 120f, -55f + this.yOffset);
        this.goldIcon = new c( TextureRegistry.findRegion( "wx_stagenew_gold"));
        this.a( this.goldIcon);
        this.goldIcon.d( 70f, -10f + this.yOffset);
        this.goldCount = new TextLabel( TextCache.getInstance().getTexture( "TestFont"));
        this.a( this.goldCount);
        this.goldCount.d( 100f, -25f + this.yOffset);
        this.expIcon = new c( TextureRegistry.findRegion( "wx_stagenew_exp"));
        this.a( this.expIcon);
        this.expIcon.d( -30f, -10f + this.yOffset);
        this.expCount = new TextLabel( TextCache.getInstance().getTexture( "TestFont"));
        this.a( this.expCount);
        this.expCount.d( 0f, -25f + this.yOffset);
        // Diamonds, gold and exp each show a number only when above 0; otherwise the text is
        // emptied and the icon gets a(false).
        if (this.data.diamonds > 0) {
            this.diamondCount.a( "" + this.data.diamonds);
            this.diamondIcon.a( true);
        } else {
            this.diamondCount.a( "");
            this.diamondIcon.a( false);
        }
        if (this.data.gold > 0) {
            this.goldCount.a( "" + this.data.gold);
            this.goldIcon.a( true);
        } else {
            this.goldCount.a( "");
            this.goldIcon.a( false);
        }
        if (this.data.exp > 0) {
            this.expCount.a( "" + this.data.exp);
            this.expIcon.a( true);
        } else {
            this.expCount.a( "");
            this.expIcon.a( false);
        }
        // itemIds and itemCounts must each hold at least 10 entries. Column i % 5 puts grids at x
        // -120 to 120 in steps of 60, and row i / 5 puts them at y -60 or -115; each count label
        // sits 20 to the right and 25 lower.
        for (int i = 0; i < 10; ++i) {
            WeaponGridItem grid = new WeaponGridItem();
            this.a( grid);
            grid.d( (float)(i % 5 * 60 - 120), (float)(-60 - i / 5 * 55) + this.yOffset);
            TextLabel label = new TextLabel( TextCache.getInstance().getTexture( "TestFont"));
            this.a( label);
            label.d( (float)(i % 5 * 60 - 100), (float)(-85 - i / 5 * 55) + this.yOffset);
            label.a( TextLabel.Alignment.Right);
            label.b( 0.7f);
            // An id of 0 hides the grid and its label.
            if (this.data.itemIds[i] == 0) {
                grid.a( false);
                label.a( false);
                continue;
            }
            if (this.data.itemIds[i] > 0) {
                // A positive id fills the grid from the catalog; its count label is hidden when
                // the count is 0.
                ItemData dataCategory = GameConfig.getCatalogEntry( this.data.itemIds[i]);
                String name = dataCategory.getName();
                grid.a( ItemDetailsManager.getGridImageName( dataCategory.getGridId()));
                grid.b( name);
                grid.i( this.data.itemIds[i]);
                label.a( "" + this.data.itemCounts[i], 50);
                if (this.data.itemCounts[i] != 0) continue;
                label.a( false);
                continue;
            }
            // A negative id leaves an empty grid visible in the first row, or in the second row
            // when slot 5 holds an item; otherwise the grid and label are hidden.
            if (i < 5 || this.data.itemIds[5] > 0) continue;
            grid.a( false);
            label.a( false);
        }
        this.rewardLabel.a( "获得奖励  ");
    }
}
