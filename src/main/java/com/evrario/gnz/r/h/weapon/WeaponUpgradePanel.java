/*
 * Builds a weapon info panel as one root node holding child text, icon and star nodes, and fills
 * it from a SlotEntry. Both constructors call createSprites first, because every later create step
 * attaches its nodes to root. The no-arg constructor builds empty nodes and ends in hide, while
 * the SlotEntry constructor looks up the Gun and calls refresh. At runtime, refresh writes each
 * stat's text and visibility from the Gun, and hide turns every node off, including the stars
 * through updateStars(0).
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.aidbox.util.InputState;

public class WeaponUpgradePanel
{
    /**
     * Receives the call forwarded from the handler passed to root in createSprites; it takes no
     * arguments, so the x and y given to that handler are dropped.
     */
    public interface ClickListener
    {
        void onClick();
    }

    private com.solbelor.glengine3d.d.j.a.b.c root;
    private com.solbelor.glengine3d.d.j.a.b.c titleSprite;
    private TextLabel nameText;
    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel idLabel;
    private TextLabel shootIntervalText;
    private TextLabel penetrateText;
    private TextLabel costText;

    private TextLabel damageText;
    private com.solbelor.glengine3d.d.j.a.b.c powerIcon;
    private com.solbelor.glengine3d.d.j.a.b.c shootIntervalIcon;
    private com.solbelor.glengine3d.d.j.a.b.c costIcon;
    private com.solbelor.glengine3d.d.j.a.b.c penetrateIcon;
    private com.solbelor.glengine3d.d.j.a.b.c critIcon;
    private TextLabel critText;
    private com.solbelor.glengine3d.d.j.a.b.c doubleHitIcon;
    private TextLabel doubleHitText;
    private com.solbelor.glengine3d.d.j.a.b.c gunRoomIcon;
    /**
     * Always five entries: createStars fills every slot, and updateStars only changes each slot's
     * region and flag.
     */
    private com.solbelor.glengine3d.d.j.a.b.c[] stars = new com.solbelor.glengine3d.d.j.a.b.c[5];
    private ClickListener listener;

    /**
     * The handler built in createSprites reads this field each time it runs, so a listener set
     * after construction still gets calls; with null, only the sound plays.
     */
    public void setListener(ClickListener listener)
    {
        this.listener = listener;
    }

    public WeaponUpgradePanel()
    {
        createSprites();
        createTitle("");
        createCategoryText("");
        createStatTexts();
        createStars(0);
        hide();
    }

    /**
     * Casts the catalog entry for info's kind to Gun, so a kind whose entry is not a Gun throws
     * ClassCastException before any node is made. Title and stars are built from the Gun, then
     * refresh fills the text; unlike the no-arg constructor, this one never calls hide.
     */
    public WeaponUpgradePanel(SlotEntry info)
    {
        Gun gun = (Gun) GameConfig.getCatalogEntry(info.getKind()); 
        createSprites();
        createTitle(gun.shootEffect);
        createCategoryText(gun.modelName);
        createStars(gun.sortOrder);
        createStatTexts();
        refresh(info);
    }

    private void createSprites()
    {
        // root must exist before any other create step, since each of them attaches its nodes to
        // it.
        root = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
                .findRegion("wx_newweaponmenu_bg"));
        root.b(true);
        
        com.solbelor.glengine3d.d.j.a.b.c icon;
        
        icon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_newpower_icon"));
        root.a(icon);
        icon.d(120f, -50f);
        powerIcon = icon;

        icon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_newshootInterval_icon"));
        root.a(icon);
        icon.d(120f, -75f);
        shootIntervalIcon = icon;

        icon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_newcost_icon"));
        root.a(icon);
        icon.d(120f, -100f);
        costIcon = icon;

        // penetrateIcon, critIcon and doubleHitIcon all get the same coordinates (120, -25);
        // refresh toggles each by its own rate, so which of them shows depends on the Gun.
        penetrateIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
                .findRegion("wx_newpenetrate_icon"));
        root.a(penetrateIcon);
        penetrateIcon.d(120f, -25f);
        
        critIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
                .findRegion("wx_newcrit_icon"));
        root.a(critIcon);
        critIcon.d(120f, -25f);
        
        doubleHitIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
                .findRegion("wx_newdoublehit_icon"));
        root.a(doubleHitIcon);
        doubleHitIcon.d(120f, -25f);

        gunRoomIcon = new com.solbelor.glengine3d.d.j.a.b.c(
                TextureRegistry.findRegion("GunRoom"));
        root.a(gunRoomIcon);
        gunRoomIcon.d(145f, 75f);
        gunRoomIcon.a(false);
        // The handler plays textureJ first, then calls the listener only if one is set.
        root.a(new com.solbelor.glengine3d.d.d.a.a_2()
        {
            @Override
            public void a(float x, float y)
            {
                AssetLoader.textureJ.play();
                if(listener != null)
                {
                    listener.onClick();
                }
            }});
    }

    /**
     * Stars whose index is below level get the light region and the rest the dark one, at x = -175
     * + i * 30 (so -175, -145, -115, -85, -55) and y = -95. A level of 5 or more lights all five.
     * A negative level darkens all five but leaves them flagged true, because only exactly 0 takes
     * the branch that sets every flag false.
     */
    private void createStars(int level)
    {
        for (int i = 0; i < 5; i++)
        {
            if (i < level)
            {
                stars[i] = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
                        .findRegion("wx_newweapon_star_light"));
            }
            else
            {
                stars[i] = new com.solbelor.glengine3d.d.j.a.b.c(
                        TextureRegistry.findRegion("wx_newweapon_star_dark"));
            }
            getRoot().a(stars[i]);
            stars[i].d(-175 + i * 30, -95f);
            stars[i].b(1.1f);
            stars[i].a(true);
        }

        if (level == 0)
        {
            for (int i = 0; i < 5; i++)
            {
                stars[i].a(false);
            }
        }
    }

    /**
     * Reuses the five existing nodes and swaps only their region, so createStars must have run
     * first. Level 0 sets every flag false and returns with regions unchanged. Level 3 gives
     * indexes 0 to 2 the light region and 3 and 4 the dark one, then flags all five true.
     */
    private void updateStars(int level)
    {
        if (level == 0)
        {
            for (int i = 0; i < 5; i++)
            {
                stars[i].a(false);
            }
            return;
        }

        for (int i = 0; i < 5; i++)
        {
            if (i < level)
            {
                stars[i].b(TextureRegistry.findRegion("wx_newweapon_star_light"));
            }
            else
            {
                stars[i].b(TextureRegistry.findRegion("wx_newweapon_star_dark"));
            }
            stars[i].a(true);
        }
    }

    /**
     * An empty name uses the no-argument constructor instead of a region lookup; refresh later
     * sets the region from the Gun's shootEffect.
     */
    private void createTitle(String name)
    {
        if (name.isEmpty())
        {
            titleSprite = new com.solbelor.glengine3d.d.j.a.b.c();
        }
        else
        {
            titleSprite = new com.solbelor.glengine3d.d.j.a.b.c(
                    TextureRegistry.findRegion(name));
        }

        root.a(titleSprite);
        titleSprite.i();
    }

    private void createCategoryText(String name)
    {
        // The text is set only by refresh, which appends the category mark to the Gun's name.
        nameText = new TextLabel(TextCache.getInstance().getTexture(
                "TestFont"));
        root.a(nameText);
        nameText.a(TextLabel.Alignment.Left);
        nameText.d(-185f, 75f);
    }

    private void createStatTexts()
    {
        damageText = new TextLabel(TextCache.getInstance().getTexture(
                "TestFont"));
        root.a(damageText);
        damageText.a(TextLabel.Alignment.Left);
        damageText.d(145f, -65f);

        shootIntervalText = new TextLabel(TextCache.getInstance().getTexture(
                "TestFont"));
        root.a(shootIntervalText);
        shootIntervalText.a(TextLabel.Alignment.Left);
        shootIntervalText.d(145f, -90f);

        costText = new TextLabel(TextCache.getInstance().getTexture(
                "TestFont"));
        root.a(costText);
        costText.a(TextLabel.Alignment.Left);
        costText.d(145f, -115f);

        // penetrateText, critText and doubleHitText share (145, -40), matching the shared icon
        // coordinates.
        penetrateText = new TextLabel(TextCache.getInstance().getTexture(
                "TestFont"));
        root.a(penetrateText);
        penetrateText.a(TextLabel.Alignment.Left);
        penetrateText.d(145f, -40f);
        
        critText = new TextLabel(TextCache.getInstance().getTexture(
                "TestFont"));
        root.a(critText);
        critText.a(TextLabel.Alignment.Left);
        critText.d(145f, -40f);
        
        doubleHitText = new TextLabel(TextCache.getInstance().getTexture(
                "TestFont"));
        root.a(doubleHitText);
        doubleHitText.a(TextLabel.Alignment.Left);
        doubleHitText.d(145f, -40f);

        idLabel = NumberSprites.newBlueDigitFont();
        root.a(idLabel);
        
        idLabel.d(-45.0f, 88.0f);
    }

    /**
     * Recomputes the panel from the Gun and the entry's spawn tick. Each rate line shows only when
     * its percentage is above zero; damage, the two base values, id, name and title always show.
     */
    public void refresh(final SlotEntry info)
    {
        Gun gun = (Gun) GameConfig.getCatalogEntry(info.getKind());
        float damage = gun.getDamageAt(info.getSpawnTick());
        // Damage is scaled by 10 and rounded up, so 2.34 gives 23.4 and the text 24. Negative
        // damage, and NaN (which fails this comparison), show 0.
        if(damage >= 0)
        {
            damageText.a("" + (int)Math.ceil(damage * 10));
        }
        else
        {
            damageText.a("0");
        }
        damageText.a(true);
        powerIcon.a(true);
        
        // Rates become percentages with one decimal, so 0.125 gives the text 12.5%. String.format
        // uses the default locale, so the decimal separator can differ.
        float value = gun.getPierceRate(info.getSpawnTick());
        value = value * 100.0f;
        if(value > 0.0f)
        {
            penetrateText.a(true);
            penetrateIcon.a(true);
            penetrateText.a(String.format("%.1f", value) + "%");
        }
        else
        {
            penetrateText.a(false);
            penetrateIcon.a(false);
        }
        
        // critText and critIcon are driven by getStunRate, and the doubleHit pair below by
        // getCritRate.
        value = gun.getStunRate();
        value = value * 100.0f;
        if(value > 0.0f)
        {
            critText.a(true);
            critIcon.a(true);
            critText.a(String.format("%.1f", value) + "%");
        }
        else
        {
            critText.a(false);
            critIcon.a(false);
        }
        
        value = gun.getCritRate();
        value = value * 100.0f;
        if(value > 0.0f)
        {
            doubleHitText.a(true);
            doubleHitIcon.a(true);
            doubleHitText.a(String.format("%.1f", value) + "%");
        }
        else
        {
            doubleHitText.a(false);
            doubleHitIcon.a(false);
        }
        
        // shootIntervalText shows getBaseDamage and costText shows getBaseFireRate, each turned
        // into text by string concatenation.
        shootIntervalText.a(gun.getBaseDamage() + "");
        shootIntervalText.a(true);
        shootIntervalIcon.a(true);

        costText.a(gun.getBaseFireRate() + "");
        costText.a(true);
        costIcon.a(true);

        // The id text is the letter l followed by the spawn tick, so tick 7 gives l7.
        idLabel.a("l" + info.getSpawnTick());
        idLabel.a(true);
        String mark = "";
        // Only the four listed categories append a mark; any other category leaves mark empty, so
        // the name appears alone.
        switch(gun.getCategory())
        {
            case CATEGORY_BARREL:
                mark = " (散)";
                break;
            case CATEGORY_LIGHT_MACHINE_GUN:
                mark = " (冲)";
                break;
            case CATEGORY_SNIFER:
                mark = " (狙)";
                break;
            case CATEGORY_CANNON:
                mark = " (榴)";
                break;
            default:
                break;
        }
        // The Gun's sortOrder sets the star count and, through applyStarColor, the name color.
        updateStars(gun.sortOrder);
        nameText.a(gun.getName() + mark);
        InputState.applyStarColor(nameText, gun.sortOrder);
        
        titleSprite.b(TextureRegistry.findRegion(gun.shootEffect));
        nameText.a(true);
        titleSprite.a(true);
        
        // Only kinds 105, 205, 305 and 405 show the GunRoom marker
        if(info.getKind() == 105 || info.getKind() == 205 || 
                info.getKind() == 305 || info.getKind() == 405)
        {
            gunRoomIcon.a(true);
        }
        else
        {
            gunRoomIcon.a(false);
        }
    }

    /**
     * Sets the flag false on every text and icon node and clears the stars through updateStars(0).
     * Nothing is removed from root, so refresh can show the panel again.
     */
    public void hide()
    {
        nameText.a(false);
        titleSprite.a(false);
        idLabel.a(false);
        shootIntervalText.a(false);
        penetrateText.a(false);
        
        damageText.a(false);
        costText.a(false);
        
        powerIcon.a(false);
        shootIntervalIcon.a(false);
        costIcon.a(false);
        
        penetrateIcon.a(false);
        critIcon.a(false);
        critText.a(false);
        doubleHitIcon.a(false);
        doubleHitText.a(false);
        
        gunRoomIcon.a(false);
        
        updateStars(0);
    }

    /**
     * Returns root typed as b_2; createStars attaches its stars through this, so root must already
     * be set by then.
     */
    public b_2 getRoot()
    {
        return root;
    }
}
