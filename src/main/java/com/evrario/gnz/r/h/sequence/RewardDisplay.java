/*
 * Builds a fixed set of engine groups once, chosen by a type code, and later plays chained reward
 * sequences on them using a from object and a to object. The constructor attaches each group to
 * the scheduler's UI root and fills it with a count label and, for gold and diamond, a sprite
 * looked up by texture name. The two item groups receive their sprites only when a play method
 * runs. playGoldReward and playDiamondReward pick a branch from the item list size and the amount,
 * write " + n" text into labels, and place nodes relative to from. They then nest callback objects
 * so that each stage starts inside the previous stage's callback. Every chain ends in
 * hideGoldGroup or hideDiamondGroup, which pass false to a(...) and call j() on the shared group
 * fields through hideFirstGroup and hideItemGroups.
 */
package com.evrario.gnz.r.h.sequence;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.scheduler.TaskScheduler;

import java.util.ArrayList;

/**
 * The type code fixes which group fields are non-null for the object's life: 0 gives gold and
 * diamond, 1 gives first, second and diamond, and 2 gives first, second and gold. Any other code
 * leaves every group null. Callers must pick the code that matches the play method and branch they
 * will use, because each branch reads its groups directly.
 */
public class RewardDisplay {
    /**
     * Each group is created, attached to the UI root, then filled; in every group that has both,
     * the label is added before the sprite, and a(false) is the last call made on each group.
     */
    public RewardDisplay(int type) {
        if (type == 0) {
            goldGroup = new d();
            // Groups are attached only here, so repeated play calls reuse these same nodes rather
            // than attaching new ones.
            TaskScheduler.getUiRoot().a(this.goldGroup);
            // The name is kept in a field and then passed to TextureRegistry.findRegion, whose
            // result builds goldSprite.
            this.goldTextureName = "wx_gold_1";
            this.goldSprite = new c(TextureRegistry.findRegion(this.goldTextureName));
            // Each label field takes the result of its own NumberSprites.whiteBigDigitFont() call.
            this.goldCountLabel = NumberSprites.whiteBigDigitFont();
            this.goldGroup.a(this.goldCountLabel);
            this.goldGroup.a(this.goldSprite);
            // Every group leaves the constructor after a(false); the play methods pass true to
            // a(...) on a group just before or during its first stage.
            this.goldGroup.a(false);
            this.diamondGroup = new d();
            TaskScheduler.getUiRoot().a(this.diamondGroup);
            this.diamondTextureName = "wx_diamond_1";
            this.diamondSprite = new c(TextureRegistry.findRegion(this.diamondTextureName));

            this.diamondCountLabel = NumberSprites.whiteBigDigitFont();
            this.diamondGroup.a(this.diamondCountLabel);
            this.diamondGroup.a(this.diamondSprite);
            this.diamondGroup.a(false);
        } else if (type == 1) {
            // Types 1 and 2 give the first and second groups a label only; each item sprite is
            // added later by a play method from the caller's list.
            this.firstGroup = new d();
            TaskScheduler.getUiRoot().a(this.firstGroup);

            this.firstCountLabel = NumberSprites.whiteBigDigitFont();
            this.firstGroup.a(this.firstCountLabel);
            this.firstGroup.a(false);
            this.secondGroup = new d();
            TaskScheduler.getUiRoot().a(this.secondGroup);

            this.secondCountLabel = NumberSprites.whiteBigDigitFont();
            this.secondGroup.a(this.secondCountLabel);
            this.secondGroup.a(false);
            // Type 1 pairs the item groups with diamond, which is what playDiamondReward's item
            // branches read.
            this.diamondGroup = new d();
            TaskScheduler.getUiRoot().a(this.diamondGroup);
            this.diamondTextureName = "wx_diamond_1";
            this.diamondSprite = new c(TextureRegistry.findRegion(this.diamondTextureName));
            this.diamondCountLabel = NumberSprites.whiteBigDigitFont();
            this.diamondGroup.a(this.diamondCountLabel);
            this.diamondGroup.a(this.diamondSprite);
            this.diamondGroup.a(false);
        } else if (type == 2) {
            this.firstGroup = new d();
            TaskScheduler.getUiRoot().a(this.firstGroup);
            this.firstCountLabel = NumberSprites.whiteBigDigitFont();
            this.firstGroup.a(this.firstCountLabel);
            this.firstGroup.a(false);
            this.secondGroup = new d();
            TaskScheduler.getUiRoot().a(this.secondGroup);

            this.secondCountLabel = NumberSprites.whiteBigDigitFont();
            this.secondGroup.a(this.secondCountLabel);
            this.secondGroup.a(false);
            // Type 2 pairs the item groups with gold, which is what playGoldReward's item branches
            // read.
            this.goldGroup = new d();
            TaskScheduler.getUiRoot().a(this.goldGroup);

            this.goldTextureName = "wx_gold_1";
            this.goldSprite = new c(TextureRegistry.findRegion(this.goldTextureName));
            this.goldCountLabel = NumberSprites.whiteBigDigitFont();
            this.goldGroup.a(this.goldCountLabel);
            this.goldGroup.a(this.goldSprite);
            this.goldGroup.a(false);
        }
    }

    /**
     * Chooses a branch from itemList.size() and gold. Size 0 with nonzero gold plays gold alone;
     * size 1 plays the first item and then gold, even when gold is 0, so the label reads " + 0".
     * Size 2 plays the first and then the second item and never writes gold's text. Size 0 with
     * zero gold, or a size above 2, does nothing. The size-0 branch needs goldGroup, built by
     * types 0 and 2; the item branches need type 2. count is read by index and must hold one entry
     * per played item.
     */
    public void playGoldReward(final com.solbelor.glengine3d.e.a.c from, final com.solbelor.glengine3d.e.a.c to, ArrayList<c> itemList, ArrayList<Integer> count, int gold) {
        if (itemList.size() == 0 && gold != 0) {
            // For gold 250 the text is " + 250"; a negative amount keeps its sign after the plus,
            // as in " + -5".
            this.goldCountLabel.a(" + " + gold);
            // The sprite gets d(-60, 0) and the label d(r()/2 - 60, 0). With goldSprite.r()
            // returning 80, the label's first argument is 40 - 60 = -20, which is 40 more than the
            // sprite's -60.
            this.goldSprite.d(-60.0f, 0.0f);
            this.goldCountLabel.i(1);
            this.goldCountLabel.d((this.goldSprite.r() / 2.0f) - ((float) 60), 0.0f);
            // from's a and b are read here at call time, while the later stages capture from and
            // to and read their fields again only when each callback body runs.
            this.goldGroup.d(from.a, from.b);
            this.goldGroup.a(true);
            // Opens the group's first stage with codes {1, 5} and values {0.5, 2.0, 1.0}; both
            // play methods open every group's stage with this same call shape.
            com.solbelor.glengine3d.action.ActionManager.f().c(this.goldGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
            // The object handed to the group holds the next stage, so that stage's body runs only
            // when its a() method is invoked.
            this.goldGroup.a(new com.solbelor.glengine3d.d.a.c() {
                @Override
                public void a() {
                    // The sprite's stage takes code {20} and a value array whose first pair equals
                    // its second pair, both from.a - 60 and from.b, matching the sprite's -60
                    // offset inside the group.
                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.goldSprite, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                    RewardDisplay.this.goldSprite.a(new com.solbelor.glengine3d.d.a.c() {
                        @Override
                        public void a() {
                            // Third stage: the group gets code {10} with from's and to's a and b.
                            // The sprite and the label each get code {9} with two four-value
                            // arrays that differ only in their last entry, 1 and then 0.
                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.goldGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.goldSprite, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.goldCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            // Only the label's callback continues the chain, so hideGoldGroup runs
                            // once, from here and not from the sprite.
                            RewardDisplay.this.goldCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                @Override
                                public void a() {
                                    RewardDisplay.this.hideGoldGroup();
                                }
                            });
                        }
                    });
                }
            });
        } else if (itemList.size() == 1) {

            // Text comes from count.get(0), so count's order must match itemList's order.
            this.firstCountLabel.a(" + " + String.valueOf(count.get(0)));
            this.firstItem = itemList.get(0);
            // The caller's sprite is added to firstGroup on each call and stored in firstItem.
            // Later callbacks read the field when they run, so a new call made before the chain
            // ends points them at the newer item.
            this.firstGroup.a(this.firstItem);
            this.firstItem.d(-60.0f, 0.0f);

            this.firstCountLabel.i(1);
            this.firstCountLabel.d((this.firstItem.r() / 2.0f) - ((float) 60), 0.0f);
            this.firstGroup.a(true);
            this.firstGroup.d(from.a, from.b);
            // Gold's text and layout are set now, with the same -60 and r()/2 - 60 placement, but
            // goldGroup's a(true) and its first stage wait until the first item's chain finishes.
            this.goldCountLabel.a(" + " + gold);
            this.goldSprite.d(-60.0f, 0.0f);
            this.goldCountLabel.i(1);
            this.goldCountLabel.d((this.goldSprite.r() / 2.0f) - ((float) 60), 0.0f);
            this.goldGroup.d(from.a, from.b);
            com.solbelor.glengine3d.action.ActionManager.f().c(this.firstGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
            this.firstGroup.a(new com.solbelor.glengine3d.d.a.c() {
                @Override
                public void a() {
                    // The first item's stages follow the gold pattern: code {20} on the item, then
                    // {10} on the group and {9} on both the item and the label.
                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstItem, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                    RewardDisplay.this.firstItem.a(new com.solbelor.glengine3d.d.a.c() {
                        @Override
                        public void a() {
                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstItem, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            RewardDisplay.this.firstCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                @Override
                                public void a() {
                                    // Hand-off point: hideFirstGroup runs on firstGroup, and only
                                    // then does goldGroup get a(true) and its opening stage, so
                                    // gold's stages start only from inside the first label's
                                    // callback.
                                    RewardDisplay.this.hideFirstGroup();
                                    RewardDisplay.this.goldGroup.a(true);
                                    com.solbelor.glengine3d.action.ActionManager.f().c(RewardDisplay.this.goldGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
                                    RewardDisplay.this.goldGroup.a(new com.solbelor.glengine3d.d.a.c() {
                                        @Override
                                        public void a() {
                                            // Gold's stages here repeat the zero-item branch,
                                            // reading from and to again at the moment they run.
                                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.goldSprite, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                                            RewardDisplay.this.goldSprite.a(new com.solbelor.glengine3d.d.a.c() {
                                                @Override
                                                public void a() {
                                                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.goldGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                                                    com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.goldSprite, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                                                    com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.goldCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                                                    RewardDisplay.this.goldCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                                        @Override
                                                        public void a() {
                                                            // hideGoldGroup reaches hideFirstGroup once more
                                                            // through hideItemGroups, so firstGroup gets
                                                            // a(false) and j() a second time.
                                                            RewardDisplay.this.hideGoldGroup();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        } else if (itemList.size() == 2) {

            // Both items are added and laid out up front from count.get(0) and count.get(1), but
            // only firstGroup gets a(true) now; secondGroup waits for the first chain.
            this.firstCountLabel.a(" + " + String.valueOf(count.get(0)));
            this.firstItem = itemList.get(0);
            this.firstGroup.a(this.firstItem);
            this.firstItem.d(-60.0f, 0.0f);
            this.firstCountLabel.i(1);
            this.firstCountLabel.d((this.firstItem.r() / 2.0f) - ((float) 60), 0.0f);
            this.firstGroup.a(true);
            this.firstGroup.d(from.a, from.b);
            this.secondCountLabel.a(" + " + String.valueOf(count.get(1)));
            this.secondItem = itemList.get(1);
            this.secondGroup.a(this.secondItem);
            this.secondItem.d(-60.0f, 0.0f);
            this.secondCountLabel.i(1);
            this.secondCountLabel.d((this.secondItem.r() / 2.0f) - ((float) 60), 0.0f);
            // secondGroup receives the same from values as firstGroup at call time.
            this.secondGroup.d(from.a, from.b);
            com.solbelor.glengine3d.action.ActionManager.f().c(this.firstGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
            this.firstGroup.a(new com.solbelor.glengine3d.d.a.c() {
                @Override
                public void a() {
                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstItem, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                    RewardDisplay.this.firstItem.a(new com.solbelor.glengine3d.d.a.c() {
                        @Override
                        public void a() {
                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstItem, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            RewardDisplay.this.firstCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                @Override
                                public void a() {
                                    // The second item's stages open inside the first label's
                                    // callback after hideFirstGroup, in the same way gold follows
                                    // the first item in the size-1 branch.
                                    RewardDisplay.this.hideFirstGroup();
                                    RewardDisplay.this.secondGroup.a(true);
                                    com.solbelor.glengine3d.action.ActionManager.f().c(RewardDisplay.this.secondGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
                                    RewardDisplay.this.secondGroup.a(new com.solbelor.glengine3d.d.a.c() {
                                        @Override
                                        public void a() {
                                            // The second item repeats the first item's pattern of
                                            // {20}, then {10} on its group and {9} on the item and
                                            // label.
                                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.secondItem, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                                            RewardDisplay.this.secondItem.a(new com.solbelor.glengine3d.d.a.c() {
                                                @Override
                                                public void a() {
                                                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.secondGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                                                    com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.secondItem, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                                                    com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.secondCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                                                    RewardDisplay.this.secondCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                                        @Override
                                                        public void a() {
                                                            // The chain ends in hideGoldGroup, which calls
                                                            // a(false) and j() on goldGroup and, through
                                                            // hideItemGroups, on secondGroup and firstGroup.
                                                            RewardDisplay.this.hideGoldGroup();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Mirrors playGoldReward with the diamond group but splits the single-item case. Size 1 with
     * diamond 0 plays only the first item, and size 1 with nonzero diamond plays the first item
     * and then diamond. Size 0 needs a nonzero diamond, and size 2 plays both items without
     * reading diamond. Any other size, or size 0 with diamond 0, does nothing. The size-0 branch
     * needs only diamondGroup, built by types 0 and 1; the item branches need type 1.
     */
    public void playDiamondReward(final com.solbelor.glengine3d.e.a.c from, final com.solbelor.glengine3d.e.a.c to, ArrayList<c> itemList, ArrayList<Integer> count, int diamond) {
        if (itemList.size() == 0 && diamond != 0) {
            // For diamond 3 the label reads " + 3".
            this.diamondCountLabel.a(" + " + diamond);
            this.diamondSprite.d(-60.0f, 0.0f);
            this.diamondCountLabel.i(1);
            // Same layout rule as gold: the label's first argument is half of diamondSprite.r()
            // minus 60, so an r() of 50 gives 25 - 60 = -35.
            this.diamondCountLabel.d((this.diamondSprite.r() / 2.0f) - ((float) 60), 0.0f);
            this.diamondGroup.d(from.a, from.b);
            this.diamondGroup.a(true);
            com.solbelor.glengine3d.action.ActionManager.f().c(this.diamondGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
            this.diamondGroup.a(new com.solbelor.glengine3d.d.a.c() {
                @Override
                public void a() {
                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.diamondSprite, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                    RewardDisplay.this.diamondSprite.a(new com.solbelor.glengine3d.d.a.c() {
                        @Override
                        public void a() {
                            // As in the gold chain, the group gets code {10} from from toward to,
                            // and the sprite and label each take code {9}; hideDiamondGroup waits
                            // on the label's callback.
                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.diamondGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.diamondSprite, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.diamondCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            RewardDisplay.this.diamondCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                @Override
                                public void a() {
                                    RewardDisplay.this.hideDiamondGroup();
                                }
                            });
                        }
                    });
                }
            });
        } else if (itemList.size() == 1 && diamond == 0) {
            // With zero diamond, the diamond group is neither laid out nor passed true in this
            // branch; the first item's chain goes straight to hideDiamondGroup.
            this.firstCountLabel.a(" + " + String.valueOf(count.get(0)));
            this.firstItem = itemList.get(0);
            this.firstGroup.a(this.firstItem);
            this.firstItem.d(-60.0f, 0.0f);
            this.firstCountLabel.i(1);
            this.firstCountLabel.d((this.firstItem.r() / 2.0f) - ((float) 60), 0.0f);
            this.firstGroup.a(true);
            this.firstGroup.d(from.a, from.b);
            com.solbelor.glengine3d.action.ActionManager.f().c(this.firstGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
            this.firstGroup.a(new com.solbelor.glengine3d.d.a.c() {
                @Override
                public void a() {
                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstItem, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                    RewardDisplay.this.firstItem.a(new com.solbelor.glengine3d.d.a.c() {
                        @Override
                        public void a() {
                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstItem, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            RewardDisplay.this.firstCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                @Override
                                public void a() {
                                    // hideDiamondGroup also reaches diamondGroup and, through
                                    // hideItemGroups, secondGroup and firstGroup.
                                    RewardDisplay.this.hideDiamondGroup();
                                }
                            });
                        }
                    });
                }
            });
        } else if (itemList.size() == 1 && diamond != 0) {

            // Here diamond's text and layout are set now, but its a(true) and stages are deferred
            // to the first label's callback.
            this.firstCountLabel.a(" + " + String.valueOf(count.get(0)));
            this.firstItem = itemList.get(0);
            this.firstGroup.a(this.firstItem);
            this.firstItem.d(-60.0f, 0.0f);
            this.firstCountLabel.i(1);
            this.firstCountLabel.d((this.firstItem.r() / 2.0f) - ((float) 60), 0.0f);
            this.firstGroup.a(true);
            this.firstGroup.d(from.a, from.b);
            this.diamondCountLabel.a(" + " + diamond);
            this.diamondSprite.d(-60.0f, 0.0f);
            this.diamondCountLabel.i(1);
            this.diamondCountLabel.d((this.diamondSprite.r() / 2.0f) - ((float) 60), 0.0f);
            this.diamondGroup.d(from.a, from.b);
            com.solbelor.glengine3d.action.ActionManager.f().c(this.firstGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
            this.firstGroup.a(new com.solbelor.glengine3d.d.a.c() {
                @Override
                public void a() {
                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstItem, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                    RewardDisplay.this.firstItem.a(new com.solbelor.glengine3d.d.a.c() {
                        @Override
                        public void a() {
                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstItem, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            RewardDisplay.this.firstCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                @Override
                                public void a() {
                                    // hideFirstGroup runs here and runs again through
                                    // hideDiamondGroup at the end of the diamond chain.
                                    RewardDisplay.this.hideFirstGroup();
                                    RewardDisplay.this.diamondGroup.a(true);
                                    com.solbelor.glengine3d.action.ActionManager.f().c(RewardDisplay.this.diamondGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
                                    RewardDisplay.this.diamondGroup.a(new com.solbelor.glengine3d.d.a.c() {
                                        @Override
                                        public void a() {
                                            // Diamond's stages repeat the zero-item diamond chain,
                                            // with from and to read when each stage runs.
                                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.diamondSprite, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                                            RewardDisplay.this.diamondSprite.a(new com.solbelor.glengine3d.d.a.c() {
                                                @Override
                                                public void a() {
                                                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.diamondGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                                                    com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.diamondSprite, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                                                    com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.diamondCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                                                    RewardDisplay.this.diamondCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                                        @Override
                                                        public void a() {
                                                            RewardDisplay.this.hideDiamondGroup();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        } else if (itemList.size() == 2) {

            // Matches playGoldReward's size-2 branch: diamond is not read, both items are laid out
            // now, and the second item's stages start after hideFirstGroup.
            this.firstCountLabel.a(" + " + String.valueOf(count.get(0)));
            this.firstItem = itemList.get(0);
            this.firstGroup.a(this.firstItem);
            this.firstItem.d(-60.0f, 0.0f);
            this.firstCountLabel.i(1);
            this.firstCountLabel.d((this.firstItem.r() / 2.0f) - ((float) 60), 0.0f);
            this.firstGroup.a(true);
            this.firstGroup.d(from.a, from.b);
            this.secondCountLabel.a(" + " + String.valueOf(count.get(1)));
            this.secondItem = itemList.get(1);
            this.secondGroup.a(this.secondItem);
            this.secondItem.d(-60.0f, 0.0f);
            this.secondCountLabel.i(1);
            this.secondCountLabel.d((this.secondItem.r() / 2.0f) - ((float) 60), 0.0f);
            this.secondGroup.d(from.a, from.b);
            com.solbelor.glengine3d.action.ActionManager.f().c(this.firstGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
            this.firstGroup.a(new com.solbelor.glengine3d.d.a.c() {
                @Override
                public void a() {
                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstItem, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                    RewardDisplay.this.firstItem.a(new com.solbelor.glengine3d.d.a.c() {
                        @Override
                        public void a() {
                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.firstGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstItem, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.firstCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                            RewardDisplay.this.firstCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                @Override
                                public void a() {
                                    RewardDisplay.this.hideFirstGroup();
                                    RewardDisplay.this.secondGroup.a(true);
                                    com.solbelor.glengine3d.action.ActionManager.f().c(RewardDisplay.this.secondGroup, new int[]{1, 5}, new float[]{0.5f, 2.0f, 1.0f});
                                    RewardDisplay.this.secondGroup.a(new com.solbelor.glengine3d.d.a.c() {
                                        @Override
                                        public void a() {
                                            com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.secondItem, new int[]{20}, new float[]{from.a - 60.0f, from.b, from.a - 60.0f, from.b});
                                            RewardDisplay.this.secondItem.a(new com.solbelor.glengine3d.d.a.c() {
                                                @Override
                                                public void a() {
                                                    com.solbelor.glengine3d.action.ActionManager.f().b(RewardDisplay.this.secondGroup, new int[]{10}, new float[]{from.a, from.b, to.a, to.b});
                                                    com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.secondItem, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                                                    com.solbelor.glengine3d.action.ActionManager.f().a(RewardDisplay.this.secondCountLabel, new int[]{9}, new float[][]{{1.0f, 1.0f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.0f, 0.0f}});
                                                    RewardDisplay.this.secondCountLabel.a(new com.solbelor.glengine3d.d.a.c() {
                                                        @Override
                                                        public void a() {
                                                            // The chain finishes through hideDiamondGroup, which
                                                            // also reaches diamondGroup and both item groups.
                                                            RewardDisplay.this.hideDiamondGroup();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
    }


    /**
     * Passes false to firstGroup.a and calls its j(). It is reached directly at each item hand-off
     * and again through hideItemGroups, so it runs twice on the same group in two-stage chains.
     */
    private void hideFirstGroup() {
        this.firstGroup.a(false);
        this.firstGroup.j();
    }

    /**
     * Clears the diamond, second and first groups together, as the final step of every
     * playDiamondReward chain. The second and first groups are skipped when the type did not
     * build them.
     */
    private void hideDiamondGroup() {
        this.diamondGroup.a(false);
        this.diamondGroup.j();
        // The null checks inside hideItemGroups let type 0 objects, which have no item groups, end
        // their diamond chain here.
        hideItemGroups();
    }

    /**
     * Clears the gold, second and first groups together, as the final step of every playGoldReward
     * chain. The second and first groups are skipped when the type did not build them.
     */
    private void hideGoldGroup() {
        this.goldGroup.a(false);
        this.goldGroup.j();
        // Same ending as hideDiamondGroup, applied to goldGroup first.
        hideItemGroups();
    }

    /**
     * Clears the second and first groups, each only where the type built it.
     */
    private void hideItemGroups() {
        // A null field means the type skipped that group; for example, type 0 builds neither item
        // group.
        if (this.secondGroup != null) {
            this.secondGroup.a(false);
            this.secondGroup.j();
        }
        // firstGroup is routed through hideFirstGroup so that its steps match those used at the
        // hand-offs.
        if (this.firstGroup != null) {
            hideFirstGroup();
        }
    }


    private ArrayList<c> itemList = new ArrayList<>();
    /**
     * Each group field is assigned once in the constructor, and which fields are non-null depends
     * on the type code.
     */
    private d goldGroup;
    /**
     * Holds the name passed to TextureRegistry.findRegion when goldSprite is built.
     */
    private String goldTextureName;
    /**
     * Label fields are added to their groups in the constructor and reused, so each play call
     * overwrites their " + n" text.
     */
    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel goldCountLabel;
    private c goldSprite;
    private d diamondGroup;
    private String diamondTextureName;
    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel diamondCountLabel;
    private c diamondSprite;
    private d firstGroup;
    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel firstCountLabel;
    /**
     * firstItem and secondItem are replaced on each play call by the caller's list entries, and
     * the callbacks read them later through these fields.
     */
    private c firstItem;
    private d secondGroup;
    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel secondCountLabel;
    private c secondItem;
}
