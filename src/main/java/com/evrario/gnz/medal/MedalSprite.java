/*
 * Shows a pooled medal that credits coins and then plays two animation parts. showMedal applies
 * the tier's texture and reward, places the sprite and passes two keyframe lists to ActionManager.
 * The callback it registers swaps medalSprite off and numberAnim on. numberAnim's own callback
 * returns the sprite to MedalPool once numberAnim.U() holds.
 */
package com.evrario.gnz.medal;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.resource.loading.TextureRegistry;

import java.util.Random;

public class MedalSprite extends d {
    private c medalSprite;
    private com.solbelor.glengine3d.d.j.a.b.a_2 numberAnim;
    private Random random;

    private int offsetX;
    private int offsetY;

    public MedalSprite() {
        // "medal_40" is only the initial region; applyTier replaces it on every show.
        medalSprite = a(TextureRegistry.findRegion("medal_40"));
        a(medalSprite);
        random = new Random();
        setupNumberAnim();
        a(false);
        numberAnim.a(new com.solbelor.glengine3d.d.d.b() {
            @Override
            public void a() {
                if (numberAnim.U()) {
                    numberAnim.a(false);
                    MedalPool.recycle(MedalSprite.this);
                }
            }
        });
    }

    public void showMedal(int type, float x, float y) {
        applyTier(type);
        a(true);
        f(x, y);
        medalSprite.a(true);

        // offsetX gets a random sign and a magnitude from 10 to 19, while offsetY always falls
        // between 10 and 34.
        if (random.nextInt(2) == 1) {
            offsetX = random.nextInt(10) + 10;
        } else {
            offsetX = -(random.nextInt(10) + 10);
        }

        offsetY = random.nextInt(25) + 10;

        // Example: starting at (100, 200) with offsetX -15 and offsetY 20, the pairs are (100,
        // 200), (85, 220), (70, 200) and (62.5, 210). offsetY / 2 is integer division, so an
        // offsetY of 25 gives 12.
        com.solbelor.glengine3d.action.ActionManager.f().b(
                this,
                new int[]{7, 7, 3},
                new float[]{x(), y(),
                        x() + offsetX, y() + offsetY,
                        x() + offsetX * 2, y(),
                        x() + offsetX * 2.5f, y() + offsetY / 2}
        );

        com.solbelor.glengine3d.action.ActionManager.f().c(
                this,
                new int[]{5},
                new float[]{0.5f, 1.4f}
        );

        a(new com.solbelor.glengine3d.d.a.c() {
            @Override
            public void a() {
                medalSprite.a(false);
                numberAnim.a(true);
            }
        });
    }

    private void setupNumberAnim() {
        numberAnim = NumberSprites.createDefaultAnimation(0, 17, "wx_number_animation");
        a(numberAnim);
        numberAnim.a(1, 1);
        numberAnim.a(false);
    }

    /**
     * Coins are credited on every call, before any animation runs. Tier 3 shows medal_70 but
     * credits 100, and tier 4 shows medal_100 but credits 200. Any other tier keeps the previous
     * texture and credits nothing.
     */
    private void applyTier(int tier) {
        switch (tier) {
            case 1:
                medalSprite.b(TextureRegistry.findRegion("medal_40"));
                UserStats.addCoins(40);
                break;
            case 2:
                medalSprite.b(TextureRegistry.findRegion("medal_50"));
                UserStats.addCoins(50);
                break;
            case 3:
                medalSprite.b(TextureRegistry.findRegion("medal_70"));
                UserStats.addCoins(100);
                break;
            case 4:
                medalSprite.b(TextureRegistry.findRegion("medal_100"));
                UserStats.addCoins(200);
                break;
        }
    }
}
