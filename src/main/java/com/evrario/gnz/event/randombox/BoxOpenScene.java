/*
 * Plays the box-opening sequence for one list of draw results. beginDraw loads the results into
 * ten reward slots, and startEntrance brings the spinner in. When the spinner's frame animation
 * fires its callback, drawNext starts sending results out one at a time. round is the shared
 * cursor: it is -1 during the entrance and 0 once the spinner is ready, and each drawNext step
 * increments it, so the callbacks read the current entry as zombies[round - 1]. Entries whose
 * canAttack() holds get a three-second reward effect through playReward before the next one. When
 * the results or the ten slots run out, the repeat buttons are shown, and a tap hands drawCount
 * back to the listener.
 */
package com.evrario.gnz.event.randombox;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b.a.d;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.numbers.RandomUtil;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;

import java.util.List;

public class BoxOpenScene {
    /**
     * Results of the current draw, set by beginDraw. It is null before the first draw, which the
     * root tap handler treats as having nothing in progress.
     */
    private SlotEntry[] zombies;
    private WeaponGridItem[] slots;
    /**
     * Sixteen star sprites are created; scatterStars launches stars 0 to 9.
     */
    private c[] stars = new c[16];
    /**
     * Built during field initialization, so it exists before the constructor's create methods
     * attach children to it. The handlers it installs read drawOneButton only when they fire,
     * after createButtons has run.
     */
    private b_2 root = createRoot();
    /**
     * startEntrance sets this to -1, and the entrance callback sets it to 0. The spinner animation
     * callback starts drawing only at 0, so later firings of that callback do not start a second
     * chain.
     */
    private int round;
    private c spark;
    private com.solbelor.glengine3d.d.j.a.b.a_2 spinner;
    private BoxListener listener;
    private c drawOneButton;
    private c drawTenButton;
    /**
     * Box type passed to beginDraw. TreasureBoxDialog passes the box slot (1 to 3), and the repeat
     * buttons hand it back to the listener unchanged.
     */
    private int drawCount;
    /**
     * Vertical target of the entrance: startEntrance runs the spinner from 60 below this value up
     * to it.
     */
    private float spinCenterY;
    private c rewardIcon;
    private c rewardBadge;
    private c glowBg;
    private com.solbelor.glengine3d.d.j.a.b.a.c spinAnim;
    private b_2 effectLayer;
    private int starIndex = 0;
    /**
     * Home positions of the ten slots, captured at creation. beginDraw uses them to put each slot
     * back after a previous draw moved it.
     */
    private com.solbelor.glengine3d.e.a.c[] slotPositions;

    /**
     * Receives repeat requests from the two buttons, each carrying the drawCount of the draw just
     * shown.
     */
    public interface BoxListener {
        void onSingleDraw(int i);

        void onTenDraw(int i);
    }

    /**
     * Builds every node once; beginDraw only resets and reuses them, so a new draw creates no
     * sprites.
     */
    public BoxOpenScene() {
        createSpinner();
        createSlots();
        createButtons();
        createEffects();
        hideRoot();
    }

    public b_2 getRoot() {
        return this.root;
    }

    /**
     * Wraps each result id in a SlotEntry with the other three fields fixed at 1, then hands off
     * to beginDraw. The list must not be empty, because beginDraw reads entry 0 to fill unused
     * slots.
     */
    public void beginDrawFromIds(List<Integer> ids, int type) {
        SlotEntry[] boxes = new SlotEntry[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            boxes[i] = new SlotEntry(((Integer) ids.get(i)).intValue(), 1, 1, 1);
        }
        beginDraw(boxes, type);
    }

    /**
     * Called by the constructor, by both root handlers, and by TreasureBoxDialog on construction
     * and on close.
     */
    public void hideRoot() {
        getRoot().a(false);
        getRoot().j();
    }

    /**
     * Full-size root layer of 854 by 480, with colour arguments 0, 0, 0, 0.7. beginDraw places it
     * at (427, 240), which is half of each dimension.
     */
    private com.solbelor.glengine3d.d.j.a.a.a_2 createRoot() {
        com.solbelor.glengine3d.d.j.a.a.a_2 bg = new com.solbelor.glengine3d.d.j.a.a.a_2(854.0f, 480.0f);
        bg.e(true);
        bg.b(true);
        bg.b(0.0f, 0.0f, 0.0f, 0.7f);
        // This handler always returns true, and it calls hideRoot only when the draw-one button's
        // c() check holds.
        bg.a(new f() {
            @Override
            public boolean a() {
                AssetLoader.clickSound.a();
                if (BoxOpenScene.this.drawOneButton.c()) {
                    BoxOpenScene.this.hideRoot();
                }
                return true;
            }
        });
        // Taps are ignored while a draw is running, that is, while zombies is set and round is
        // below its length. For example, with 3 results, taps act only once round reaches 3.
        bg.a(new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                if (BoxOpenScene.this.zombies == null || BoxOpenScene.this.round >= BoxOpenScene.this.zombies.length) {
                    AssetLoader.clickSound.a();
                    if (BoxOpenScene.this.drawOneButton.c()) {
                        BoxOpenScene.this.hideRoot();
                    }
                }
            }
        });
        return bg;
    }

    /**
     * Lays the ten slots out in two rows of five, with x = (i % 5) * 90 - 190 and y = -20 - (i /
     * 5) * 86. Slot 0 sits at (-190, -20), slot 2 at (-10, -20) and slot 7 at (-10, -106).
     */
    private void createSlots() {
        int i;
        this.slots = new WeaponGridItem[10];
        this.slotPositions = new com.solbelor.glengine3d.e.a.c[10];
        for (i = 0; i < this.slots.length; i++) {
            this.slots[i] = new WeaponGridItem();
            this.root.a(this.slots[i]);
            this.slots[i].d((float) (((i % 5) * 90) - 190), (float) ((-20) - ((i / 5) * 86)));
            this.slots[i].a(false);
            this.slotPositions[i] = new com.solbelor.glengine3d.e.a.c(this.slots[i].x(), this.slots[i].y());
        }
    }

    /**
     * The glow and the spinner share the offset (0, 140). The spinAnim callback starts the first
     * drawNext only when round is 0, which happens once the entrance callback in startEntrance has
     * run.
     */
    private void createSpinner() {
        this.glowBg = new c(TextureRegistry.findRegion("wx_box_ani_bg"));
        this.root.a(this.glowBg);
        this.glowBg.d(0.0f, 140.0f);
        this.glowBg.b(2.0f);
        this.spinAnim = new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.loadFrameSprites(0, 20, "wx_box_ani"), new com.solbelor.glengine3d.d.j.a.b.a.a_2(0, 3));
        this.spinner = new com.solbelor.glengine3d.d.j.a.b.a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[]{this.spinAnim});
        this.root.a(this.spinner);
        this.spinner.d(0.0f, 140.0f);
        this.spinner.i(2);
        this.spinner.b(1.6f);
        this.spinCenterY = 240.0f + this.spinner.y();
        this.spinAnim.a(new d() {
            @Override
            public void a() {
                if (BoxOpenScene.this.round == 0) {
                    BoxOpenScene.this.drawNext();
                }
            }
        });
    }

    /**
     * Both repeat buttons only play the click and forward drawCount to the listener. They start
     * nothing themselves, so with no listener set a tap does nothing else.
     */
    private void createButtons() {
        this.drawOneButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_box_repeat1"), 1.0f, new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.clickSound.a();
                if (BoxOpenScene.this.listener != null) {
                    BoxOpenScene.this.listener.onSingleDraw(BoxOpenScene.this.drawCount);
                }
            }
        });
        this.root.a(this.drawOneButton);
        this.drawOneButton.d(-150.0f, -185.0f);
        this.drawTenButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_box_repeat10"), 1.0f, new com.solbelor.glengine3d.d.d.a.a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.clickSound.a();
                if (BoxOpenScene.this.listener != null) {
                    BoxOpenScene.this.listener.onTenDraw(BoxOpenScene.this.drawCount);
                }
            }
        });
        this.root.a(this.drawTenButton);
        this.drawTenButton.d(150.0f, -185.0f);
    }

    /**
     * Holds the spark, reward icon, stars and badge used by playReward. This layer is passed false
     * here and in beginDraw, and true only in playReward.
     */
    private void createEffects() {
        int i;
        this.effectLayer = new com.solbelor.glengine3d.d.j.a.a.a_2(854.0f, 480.0f);
        this.root.a(this.effectLayer);
        this.effectLayer.d(0.0f, 20.0f);
        this.effectLayer.a(false);
        this.effectLayer.b(0.0f, 0.0f, 0.0f, 1.0f);
        this.spark = new c(TextureRegistry.findRegion("wx_box_weapon_spark"));
        this.effectLayer.a(this.spark);
        this.spark.d(0.0f, 0.0f);
        this.spark.b(2.6f);
        this.rewardIcon = new c();
        this.effectLayer.a(this.rewardIcon);
        this.rewardIcon.d(0.0f, 0.0f);
        for (i = 0; i < this.stars.length; i++) {
            this.stars[i] = new c(TextureRegistry.findRegion("wx_box_weapon_star"));
            this.effectLayer.a(this.stars[i]);
        }
        this.rewardBadge = new c();
        this.effectLayer.a(this.rewardBadge);
        this.rewardBadge.d(0.0f, -150.0f);
    }

    /**
     * Repeats indefinitely. Each call starts a 0-to-360 sequence of length 4000 on glowBg and
     * registers a callback that posts a zero-delay task calling startIdleSpin again, which sets up
     * a fresh sequence and callback.
     */
    private void startIdleSpin() {
        com.solbelor.glengine3d.action.ActionManager.f().a(this.glowBg, new int[]{4000}, this.glowBg.z(), this.glowBg.A(), new float[]{0.0f, 360.0f});
        this.glowBg.a(new com.solbelor.glengine3d.d.a.c() {
            @Override
            public void a() {
                BoxOpenScene.this.glowBg.a(new b_2.Task(0, new Runnable() {
                    @Override
                    public void run() {
                        BoxOpenScene.this.startIdleSpin();
                    }
                }));
            }
        });
    }

    /**
     * round stays at -1 for the whole entrance, so neither the spinner animation callback nor the
     * root tap handler acts. The spinner's callback then sets round to 0, starts the glow loop and
     * restarts spinAnim, whose own callback begins drawNext.
     */
    private void startEntrance() {
        this.glowBg.a(false);
        this.glowBg.N();
        this.glowBg.e();
        this.round = -1;
        this.spinner.R();
        // The four values run from (x, spinCenterY - 60) to (x, spinCenterY): a 60-unit rise with
        // x unchanged.
        com.solbelor.glengine3d.action.ActionManager.f().b(this.spinner, new int[]{4}, new float[]{this.spinner.x(), this.spinCenterY - 60.0f, this.spinner.x(), this.spinCenterY});
        AssetLoader.boxAppearSound.a();
        this.spinner.a(new com.solbelor.glengine3d.d.a.c() {
            @Override
            public void a() {
                BoxOpenScene.this.glowBg.a(true);
                BoxOpenScene.this.round = 0;
                BoxOpenScene.this.startIdleSpin();
                BoxOpenScene.this.spinner.S();
                BoxOpenScene.this.spinAnim.c();
            }
        });
    }

    /**
     * The eight targets form a ring around (427, 240) at 45-degree steps with a radius of about
     * 180. For example, (554, 367) is 127 right and 127 up, and 127 times the square root of 2 is
     * about 180.
     */
    private void scatterStars() {
        final float[] startX = new float[]{427.0f, 554.0f, 607.0f, 554.0f, 427.0f, 300.0f, 247.0f, 300.0f};
        final float[] startY = new float[]{420.0f, 367.0f, 240.0f, 113.0f, 60.0f, 113.0f, 240.0f, 367.0f};
        // Each of the ten stars gets its own random delay, a multiple of 320 plus 50, so the stars
        // start at staggered times.
        for (int i = 0; i < 10; i++) {
            final int index = i;
            this.effectLayer.a(new b_2.Task((RandomUtil.nextInt2(10) * 320) + 50, new Runnable() {
                @Override
                public void run() {
                    BoxOpenScene.this.stars[index].a(true);
                    BoxOpenScene.this.stars[index].N();
                    BoxOpenScene.this.stars[index].b(1.0f);
                    // Each star picks its ring point independently, so several stars can share a
                    // target.
                    int target = RandomUtil.nextInt2(8);
                    com.solbelor.glengine3d.action.ActionManager.f().b(BoxOpenScene.this.stars[index], new int[]{6}, new float[]{427.0f, 240.0f, startX[target], startY[target]});
                    com.solbelor.glengine3d.action.ActionManager.f().a(BoxOpenScene.this.stars[index], new int[]{8}, new float[][]{new float[]{1.0f, 1.0f, 1.0f, 0.5f}, new float[]{1.0f, 1.0f, 1.0f, 0.0f}});
                    com.solbelor.glengine3d.action.ActionManager.f().c(BoxOpenScene.this.stars[index], new int[]{8}, new float[]{1.0f, 0.5f});
                }
            }));
        }
    }

    /**
     * Reads the entry placed by the preceding drawNext, zombies[round - 1], and casts its type to
     * Gun. drawNext calls this only when that entry's canAttack() holds.
     */
    private void playReward() {
        final Gun gun = (Gun) this.zombies[this.round - 1].getType();
        this.rewardIcon.b(TextureRegistry.findRegion(gun.shootEffect));
        this.rewardBadge.b(TextureRegistry.findRegion(gun.modelName));
        this.effectLayer.a(true);
        this.spark.N();
        this.spark.a((com.solbelor.glengine3d.d.d.b) null);
        // Stars left over from a previous reward are reset here. scatterStars relaunches them only
        // after the spark's callback fires.
        for (int i = 0; i < this.stars.length; i++) {
            this.stars[i].a(false);
        }
        this.starIndex = 0;
        this.spark.b(0.8f);
        this.spark.e(0.0f);
        this.spark.b(1.0f, 1.0f, 1.0f, 0.3f);
        com.solbelor.glengine3d.action.ActionManager.f().a(this.rewardIcon, new int[]{10}, new float[][]{new float[]{1.0f, 1.0f, 1.0f, 0.4f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}});
        // The six values give three points at the icon's x: 50 above, then 15 above, then its own
        // y, over two steps of 3.
        com.solbelor.glengine3d.action.ActionManager.f().b(this.rewardIcon, new int[]{3, 3}, new float[]{this.rewardIcon.x(), this.rewardIcon.y() + 50.0f, this.rewardIcon.x(), this.rewardIcon.y() + 15.0f, this.rewardIcon.x(), this.rewardIcon.y()});
        com.solbelor.glengine3d.action.ActionManager.f().e(this.spark, new int[]{10}, new float[]{0.8f, 3.0f});
        com.solbelor.glengine3d.action.ActionManager.f().a(this.spark, new int[]{14}, new float[][]{new float[]{1.0f, 1.0f, 1.0f, 0.3f}, new float[]{1.0f, 1.0f, 1.0f, 0.9f}});
        // When this callback fires, it replaces itself with a second callback that calls d(3.0f)
        // on the spark, and then scatters the stars.
        this.spark.a(new com.solbelor.glengine3d.d.a.c() {
            @Override
            public void a() {
                BoxOpenScene.this.spark.a(new com.solbelor.glengine3d.d.d.b() {
                    @Override
                    public void a() {
                        BoxOpenScene.this.spark.d(3.0f);
                    }
                });
                BoxOpenScene.this.scatterStars();
            }
        });
        // The 3000 delay is posted on root, separate from the spark's actions. When it elapses,
        // the effect layer is passed false and the chain continues with drawNext.
        this.root.a(new b_2.Task(3000, new Runnable() {
            @Override
            public void run() {
                BoxOpenScene.this.effectLayer.a(false);
                BoxOpenScene.this.drawNext();
            }
        }));
    }

    /**
     * Stops at ten even for longer result lists, because only ten slots exist. At that point, or
     * when the results run out, it enables both repeat buttons and requests tutorial 705.
     */
    private void drawNext() {
        if (this.round < 10 && this.round < this.zombies.length) {
            // A single result is placed in the middle slot of the first row
            int slot = this.zombies.length < 2 ? 2 : this.round;
            this.slots[slot].a(true);
            // The six-unit sequence runs from glowBg's coordinates to the slot's own coordinates.
            com.solbelor.glengine3d.action.ActionManager.f().b(this.slots[slot], new int[]{6}, new float[]{this.glowBg.x(), this.glowBg.y(), this.slots[slot].x(), this.slots[slot].y()});
            AssetLoader.itemFlySound.a();
            final int i = slot;
            // round has already been incremented below, so round - 1 is the entry this slot shows.
            // Entries that fail canAttack() chain straight to the next draw without the reward
            // effect.
            this.slots[slot].a(new com.solbelor.glengine3d.d.a.c() {
                @Override
                public void a() {
                    BoxOpenScene.this.slots[i].a((com.solbelor.glengine3d.d.d.b) null);
                    BoxOpenScene.this.slots[i].e(0.0f);
                    if (BoxOpenScene.this.zombies[BoxOpenScene.this.round - 1].canAttack()) {
                        BoxOpenScene.this.playReward();
                    } else {
                        BoxOpenScene.this.drawNext();
                    }
                }
            });
            this.slots[slot].a(new com.solbelor.glengine3d.d.d.b() {
                @Override
                public void a() {
                    BoxOpenScene.this.slots[i].d(32.0f);
                }
            });
            // The callbacks registered above read zombies[round - 1], and they rely on this
            // increment to do so.
            this.round++;
            return;
        }
        this.drawOneButton.a(true);
        this.drawTenButton.a(true);
        TutorialManager.showTutorial(705, null);
    }

    /**
     * Resets all ten slots for reuse. Slots past the result count get entry 0 as filler, every
     * slot goes back to its slotPositions entry, and every slot is passed false until drawNext
     * picks it. Then the buttons and the effect layer are passed false, the root is placed at
     * (427, 240) and the entrance starts. results must hold at least one entry.
     */
    public void beginDraw(SlotEntry[] results, int type) {
        this.zombies = results;
        this.drawCount = type;
        TaskScheduler.getUiRoot().addFrameTask(getRoot());
        for (int i = 0; i < 10; i++) {
            if (i < this.zombies.length) {
                this.slots[i].a(this.zombies[i]);
            } else {
                this.slots[i].a(this.zombies[0]);
            }
            this.slots[i].N();
            this.slots[i].e();
            this.slots[i].a((com.solbelor.glengine3d.d.d.b) null);
            this.slots[i].a(false);
            this.slots[i].f(this.slotPositions[i].a, this.slotPositions[i].b);
        }
        this.drawOneButton.a(false);
        this.drawTenButton.a(false);
        this.effectLayer.a(false);
        getRoot().f(427.0f, 240.0f);
        getRoot().a(true);
        startEntrance();
    }

    public void setListener(BoxListener listener) {
        this.listener = listener;
    }
}
