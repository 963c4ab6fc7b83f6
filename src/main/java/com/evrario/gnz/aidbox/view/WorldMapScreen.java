/*
 * Builds the world map screen: a background, then eight region sprites placed at fixed
 * coordinates. Whether a region is unlocked depends on the highest stage reached, at 42 stages per
 * region. The USA always gets click handling, and Egypt and Europe get it only when they are
 * unlocked. A click plays a sound and passes the Region to the RegionListener, which must be set
 * before any click.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.b;
import com.solbelor.glengine3d.d.d.a.e;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.effect.PulseEffect;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class WorldMapScreen extends d
{

    /**
     * The sprites are kept in fields so that refreshRegions can swap their textures once they have
     * been created.
     */
    private c china, northPole, egypt, us;

    private c australia, europe, japan;

    private c southAmerica;

    private RegionListener regionListener;

    public WorldMapScreen()
    {
        f(427f, 240f);

        // The background is added before the regions, which keeps it first in the list of
        // children.
        c bg = new c(TextureRegistry.findRegion("world_map_bg"));
        a(bg);

        buildRegions();

        a(new f()
        {

            @Override
            public boolean a()
            {
                return true;
            }

        });
    }

    private void buildRegions()
    {
        northPole = a(TextureRegistry.findRegion("north_pole_blue"));
        northPole.h(170f, 332f);

        us = a(TextureRegistry.findRegion("us"));
        us.h(26f, 145f);
        // The USA gets its handlers whatever the player's progress, unlike Egypt and Europe.
        highlightRegion(us, Region.USA);

        us.e(true);

        china = a(TextureRegistry.findRegion("china"));
        china.h(483f, 192f);

        europe = a(TextureRegistry.findRegion("europe"));
        europe.h(351f, 222f);

        egypt = a(TextureRegistry.findRegion("egypt"));
        egypt.h(357f, 15f);

        australia = a(TextureRegistry.findRegion("australia"));
        australia.h(574f, 35f);

        japan = a(TextureRegistry.findRegion("japan"));
        japan.h(705f, 192f);

        japan.e(true);

        southAmerica = a(TextureRegistry.findRegion("south_america"));
        southAmerica.h(105f, 0f);

        // This must run after every sprite above has been assigned, because it calls b on each of
        // them.
        refreshRegions();
    }

    private void refreshRegions()
    {

        // When unlocked, a region gets its normal texture and click handlers. When locked, it gets
        // the "_blue" texture and no handlers.
        if (isRegionUnlocked(Region.Egypt))
        {
            egypt.b(TextureRegistry.findRegion("egypt"));
        highlightRegion(egypt, Region.Egypt);
        }
        else
        {
            egypt.b(TextureRegistry.findRegion("egypt_blue"));
        }

        if (isRegionUnlocked(Region.Europe))
        {
            europe.b(TextureRegistry.findRegion("europe"));
            highlightRegion(europe, Region.Europe);
        }
        else
        {
            europe.b(TextureRegistry.findRegion("europe_blue"));
        }

        if (isRegionUnlocked(Region.China))
        {
            china.b(TextureRegistry.findRegion("china_blue"));
        }
        else
        {
            china.b(TextureRegistry.findRegion("china_blue"));
        }

        if (isRegionUnlocked(Region.NorthPole))
        {
            northPole.b(TextureRegistry.findRegion("north_pole_blue"));
        }
        else
        {
            northPole.b(TextureRegistry.findRegion("north_pole_blue"));
        }

        if (isRegionUnlocked(Region.Australian))
        {
            australia.b(TextureRegistry.findRegion("australia_blue"));
        }
        else
        {
            australia.b(TextureRegistry.findRegion("australia_blue"));
        }
        if (isRegionUnlocked(Region.Japan))
        {
            japan.b(TextureRegistry.findRegion("japan_blue"));
        }
        else
        {
            japan.b(TextureRegistry.findRegion("japan_blue"));
        }
        if (isRegionUnlocked(Region.SouthAmerica))
        {
            southAmerica.b(TextureRegistry.findRegion("south_america_blue"));
        }
        else
        {
            southAmerica.b(TextureRegistry.findRegion("south_america_blue"));
        }
    }

    /**
     * The unlocked index is (maxStage - 1) / 42 in integer division. Max stage 42 gives 0 and 43
     * gives 1, and a region is unlocked when that index is at least its code. A max stage of 0
     * gives -1 / 42, which is 0 in Java.
     */
    private boolean isRegionUnlocked(Region r)
    {
        // each region spans 42 stages
        int level = (GameConfig.stageData.getMaxStage() - 1) / 42;
        return level >= r.getCode();
    }

    private void highlightRegion(final c sprite, final Region region)
    {
        // The pulse marks the region holding the current level, found as level / 42 with no
        // subtraction. For example, level 84 gives 2.
        if (region.getCode() == BattleEvents.getLevel() / 42)
        {
           new PulseEffect(sprite,0.7f,1f,0.02f);
        }
        // The first handler moves the sprite by (0, -5) and sets its b values to 0.9, and the
        // third moves it back by (0, 5) and sets them to 1. The two must stay paired or the sprite
        // drifts or stays tinted.
        sprite.a(new b()
        {

            @Override
            public void a(float x, float y)
            {
                sprite.d(0, -5);
                sprite.b(0.9f, 0.9f, 0.9f, 0.9f);
            }

        });
        sprite.a(new a_2()
        {

            @Override
            public void a(float x, float y)
            {
                AssetLoader.regionClickEffect.play();
                // This dereferences regionListener, so setRegionListener has to be called before a
                // region can be clicked.
                regionListener.onRegionSelected(region);
            }

        });
        sprite.a(new e()
        {

            @Override
            public void a(float x, float y)
            {
                sprite.b(1, 1, 1, 1);
                sprite.d(0, 5);
            }

        });
    }

    public void setRegionListener(RegionListener regionListener)
    {
        this.regionListener = regionListener;
    }

    public interface RegionListener
    {
        public void onRegionSelected(Region region);
    }
}
