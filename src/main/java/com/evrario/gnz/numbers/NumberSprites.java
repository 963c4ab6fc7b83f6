/*
 * Turns texture names into arrays of regions, bitmap digit labels and frame animations, and adds a
 * few 2D geometry tests. Every region is fetched with TextureRegistry.findRegion. The frame
 * helpers expand a numeric range into names of the form prefix_index, and loadFrameSprites chains
 * buildFrameNames into loadSprites. The animation builders all start from loadFrameSprites and
 * pass GameConstants.specialWeapon to each clip they construct. The digit-font factories build a
 * fresh label on every call from a fixed list of region names paired with a character string. The
 * geometry part holds distance and radius checks plus two segment-versus-rectangle tests, one of
 * which reuses two static segment objects on every call.
 */
package com.evrario.gnz.numbers;

import com.evrario.gnz.config.GameConstants;
import com.evrario.gnz.resource.loading.TextureRegistry;

// Utility class for managing sprites and animations
public class NumberSprites {

    // Creates an array of sprites for frame-by-frame animation
    public static com.solbelor.glengine3d.f.g.c[] createFrameSprites(int start, int end, String spritePrefix) {
        // The range is inclusive on both ends: start 3 and end 5 give count 3 and the names
        // prefix_3, prefix_4 and prefix_5. With end one below start the count is 0 and an empty
        // array comes back; any lower end makes the count negative, and the allocation throws
        // NegativeArraySizeException.
        int count = end - start + 1;
        com.solbelor.glengine3d.f.g.c[] sprites = new com.solbelor.glengine3d.f.g.c[count];

        // i walks the output slots from 0 while index walks the frame numbers from start, so slot
        // i holds frame start + i.
        for (int i = 0, index = start; index <= end; i++, index++) {
            // Names join the prefix, an underscore and the plain decimal frame number with no zero
            // padding, so frame 7 is looked up as prefix_7, not prefix_07.
            sprites[i] = TextureRegistry.findRegion(spritePrefix + "_" + index);
        }

        return sprites;
    }

    // Load sprites by their names
    public static com.solbelor.glengine3d.f.g.c[] loadSprites(String[] spriteNames) {
        // The output has one slot per input name, in the same order, so an empty name array gives
        // an empty result; a null array throws on the length read.
        com.solbelor.glengine3d.f.g.c[] sprites = new com.solbelor.glengine3d.f.g.c[spriteNames.length];
        for (int i = 0; i < spriteNames.length; i++) {
            // Whatever findRegion returns for a name is stored as is; this loop makes no check on
            // it.
            sprites[i] = TextureRegistry.findRegion(spriteNames[i]);
        }
        return sprites;
    }

    // Generates an array of frame names for a given range and prefix
    public static String[] buildFrameNames(int start, int end, String prefix) {
        // Uses the same inclusive count as createFrameSprites, with the same empty and negative
        // cases.
        int count = end - start + 1;
        String[] frameNames = new String[count];

        for (int i = 0, index = start; index <= end; i++, index++) {
            // Builds exactly the names createFrameSprites looks up, so loadFrameSprites(s, e, p)
            // asks the registry for the same regions as createFrameSprites(s, e, p).
            frameNames[i] = prefix + "_" + index;
        }

        return frameNames;
    }

    // Load frame sprites based on the frame naming pattern
    public static com.solbelor.glengine3d.f.g.c[] loadFrameSprites(int start, int end, String prefix) {
        // A two-step form of createFrameSprites: all names are built first, then each is looked
        // up, and the intermediate String array is dropped.
        return loadSprites(buildFrameNames(start, end, prefix));
    }

    /**
     * Blue digits plus a plus sign: the eleven regions are listed in the same order as the eleven
     * characters of 0123456789+, so the add region sits opposite +.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel blueDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_num_blue_0"),
                TextureRegistry.findRegion("wx_num_blue_1"),
                TextureRegistry.findRegion("wx_num_blue_2"),
                TextureRegistry.findRegion("wx_num_blue_3"),
                TextureRegistry.findRegion("wx_num_blue_4"),
                TextureRegistry.findRegion("wx_num_blue_5"),
                TextureRegistry.findRegion("wx_num_blue_6"),
                TextureRegistry.findRegion("wx_num_blue_7"),
                TextureRegistry.findRegion("wx_num_blue_8"),
                TextureRegistry.findRegion("wx_num_blue_9"),
                TextureRegistry.findRegion("wx_num_blue_add")}, "0123456789+");
    }

    /**
     * Uses the wx_newnum_blue set; the eleventh entry, wx_new_blue_lv, is listed opposite the
     * character l at the end of 0123456789l.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel newBlueDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_newnum_blue_0"),
                TextureRegistry.findRegion("wx_newnum_blue_1"),
                TextureRegistry.findRegion("wx_newnum_blue_2"),
                TextureRegistry.findRegion("wx_newnum_blue_3"),
                TextureRegistry.findRegion("wx_newnum_blue_4"),
                TextureRegistry.findRegion("wx_newnum_blue_5"),
                TextureRegistry.findRegion("wx_newnum_blue_6"),
                TextureRegistry.findRegion("wx_newnum_blue_7"),
                TextureRegistry.findRegion("wx_newnum_blue_8"),
                TextureRegistry.findRegion("wx_newnum_blue_9"),
                TextureRegistry.findRegion("wx_new_blue_lv")}, "0123456789l");
    }

    /**
     * Digits only: ten regions, wx_friend_num0 to wx_friend_num9, have no underscore before the
     * digit and are set against the ten characters 0123456789.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel friendDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_friend_num0"),
                TextureRegistry.findRegion("wx_friend_num1"),
                TextureRegistry.findRegion("wx_friend_num2"),
                TextureRegistry.findRegion("wx_friend_num3"),
                TextureRegistry.findRegion("wx_friend_num4"),
                TextureRegistry.findRegion("wx_friend_num5"),
                TextureRegistry.findRegion("wx_friend_num6"),
                TextureRegistry.findRegion("wx_friend_num7"),
                TextureRegistry.findRegion("wx_friend_num8"),
                TextureRegistry.findRegion("wx_friend_num9")
        }, "0123456789");
    }

    /**
     * Large gold digits, ten regions against 0123456789, with no sign glyphs, unlike
     * goldDigitFont.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel goldBigDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_num_gold_big_0"),
                TextureRegistry.findRegion("wx_num_gold_big_1"),
                TextureRegistry.findRegion("wx_num_gold_big_2"),
                TextureRegistry.findRegion("wx_num_gold_big_3"),
                TextureRegistry.findRegion("wx_num_gold_big_4"),
                TextureRegistry.findRegion("wx_num_gold_big_5"),
                TextureRegistry.findRegion("wx_num_gold_big_6"),
                TextureRegistry.findRegion("wx_num_gold_big_7"),
                TextureRegistry.findRegion("wx_num_gold_big_8"),
                TextureRegistry.findRegion("wx_num_gold_big_9")}, "0123456789");
    }

    /**
     * Digits only; the region names use the spelling wx_battelnum_ exactly as written here, so a
     * renamed asset would need these strings changed too.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel battleDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_battelnum_0"),
                TextureRegistry.findRegion("wx_battelnum_1"),
                TextureRegistry.findRegion("wx_battelnum_2"),
                TextureRegistry.findRegion("wx_battelnum_3"),
                TextureRegistry.findRegion("wx_battelnum_4"),
                TextureRegistry.findRegion("wx_battelnum_5"),
                TextureRegistry.findRegion("wx_battelnum_6"),
                TextureRegistry.findRegion("wx_battelnum_7"),
                TextureRegistry.findRegion("wx_battelnum_8"),
                TextureRegistry.findRegion("wx_battelnum_9")
        }, "0123456789");
    }

    /**
     * Twelve regions against the twelve characters 0123456789+-: the add region sits at index 10
     * opposite +, and the sub region at index 11 opposite -.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel goldDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_num_gold_0"),
                TextureRegistry.findRegion("wx_num_gold_1"),
                TextureRegistry.findRegion("wx_num_gold_2"),
                TextureRegistry.findRegion("wx_num_gold_3"),
                TextureRegistry.findRegion("wx_num_gold_4"),
                TextureRegistry.findRegion("wx_num_gold_5"),
                TextureRegistry.findRegion("wx_num_gold_6"),
                TextureRegistry.findRegion("wx_num_gold_7"),
                TextureRegistry.findRegion("wx_num_gold_8"),
                TextureRegistry.findRegion("wx_num_gold_9"),
                TextureRegistry.findRegion("wx_num_gold_add"),
                TextureRegistry.findRegion("wx_num_gold_sub")}, "0123456789+-");
    }

    /**
     * Twelve regions against 0123456789+/: the last entry, paired with /, is wx_life_100 rather
     * than a wx_number_yellow2_ region, so changing that asset changes the slash in this font.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel yellowDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_number_yellow2_0"),
                TextureRegistry.findRegion("wx_number_yellow2_1"),
                TextureRegistry.findRegion("wx_number_yellow2_2"),
                TextureRegistry.findRegion("wx_number_yellow2_3"),
                TextureRegistry.findRegion("wx_number_yellow2_4"),
                TextureRegistry.findRegion("wx_number_yellow2_5"),
                TextureRegistry.findRegion("wx_number_yellow2_6"),
                TextureRegistry.findRegion("wx_number_yellow2_7"),
                TextureRegistry.findRegion("wx_number_yellow2_8"),
                TextureRegistry.findRegion("wx_number_yellow2_9"),
                TextureRegistry.findRegion("wx_number_yellow2_add"),
                TextureRegistry.findRegion("wx_life_100")}, "0123456789+/");
    }

    /**
     * Eleven regions against 0123456789/, with the slash taken from wx_newnum_yellow_line.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel newYellowDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_newnum_yellow_0"),
                TextureRegistry.findRegion("wx_newnum_yellow_1"),
                TextureRegistry.findRegion("wx_newnum_yellow_2"),
                TextureRegistry.findRegion("wx_newnum_yellow_3"),
                TextureRegistry.findRegion("wx_newnum_yellow_4"),
                TextureRegistry.findRegion("wx_newnum_yellow_5"),
                TextureRegistry.findRegion("wx_newnum_yellow_6"),
                TextureRegistry.findRegion("wx_newnum_yellow_7"),
                TextureRegistry.findRegion("wx_newnum_yellow_8"),
                TextureRegistry.findRegion("wx_newnum_yellow_9"),
                TextureRegistry.findRegion("wx_newnum_yellow_line")}, "0123456789/");
    }

    /**
     * Thirteen regions against 0123456789+s:, so the add, second and colon regions sit opposite +,
     * s and : in that order; keep the region list and the string the same length and order when
     * adding a glyph.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel whiteBigDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_white_big_num_0"),
                TextureRegistry.findRegion("wx_white_big_num_1"),
                TextureRegistry.findRegion("wx_white_big_num_2"),
                TextureRegistry.findRegion("wx_white_big_num_3"),
                TextureRegistry.findRegion("wx_white_big_num_4"),
                TextureRegistry.findRegion("wx_white_big_num_5"),
                TextureRegistry.findRegion("wx_white_big_num_6"),
                TextureRegistry.findRegion("wx_white_big_num_7"),
                TextureRegistry.findRegion("wx_white_big_num_8"),
                TextureRegistry.findRegion("wx_white_big_num_9"),
                TextureRegistry.findRegion("wx_white_big_num_add"),
                TextureRegistry.findRegion("wx_white_big_num_second"),
                TextureRegistry.findRegion("wx_white_big_num_colon")}, "0123456789+s:");
    }

    /**
     * Eleven regions against 0123456789+, the last being wx_revive_add.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel reviveDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_revive_0"),
                TextureRegistry.findRegion("wx_revive_1"),
                TextureRegistry.findRegion("wx_revive_2"),
                TextureRegistry.findRegion("wx_revive_3"),
                TextureRegistry.findRegion("wx_revive_4"),
                TextureRegistry.findRegion("wx_revive_5"),
                TextureRegistry.findRegion("wx_revive_6"),
                TextureRegistry.findRegion("wx_revive_7"),
                TextureRegistry.findRegion("wx_revive_8"),
                TextureRegistry.findRegion("wx_revive_9"),
                TextureRegistry.findRegion("wx_revive_add")}, "0123456789+");
    }

    /**
     * Digits only, ten wx_friendRank_num_ regions against 0123456789.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel friendRankDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_friendRank_num_0"),
                TextureRegistry.findRegion("wx_friendRank_num_1"),
                TextureRegistry.findRegion("wx_friendRank_num_2"),
                TextureRegistry.findRegion("wx_friendRank_num_3"),
                TextureRegistry.findRegion("wx_friendRank_num_4"),
                TextureRegistry.findRegion("wx_friendRank_num_5"),
                TextureRegistry.findRegion("wx_friendRank_num_6"),
                TextureRegistry.findRegion("wx_friendRank_num_7"),
                TextureRegistry.findRegion("wx_friendRank_num_8"),
                TextureRegistry.findRegion("wx_friendRank_num_9")}, "0123456789");
    }

    /**
     * Digits only; these region names, number_white_0 to number_white_9, carry no wx_ prefix.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel whiteDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("number_white_0"),
                TextureRegistry.findRegion("number_white_1"),
                TextureRegistry.findRegion("number_white_2"),
                TextureRegistry.findRegion("number_white_3"),
                TextureRegistry.findRegion("number_white_4"),
                TextureRegistry.findRegion("number_white_5"),
                TextureRegistry.findRegion("number_white_6"),
                TextureRegistry.findRegion("number_white_7"),
                TextureRegistry.findRegion("number_white_8"),
                TextureRegistry.findRegion("number_white_9")}, "0123456789");
    }

    /**
     * Digits only, ten wx_combo_ regions against 0123456789.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel comboDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_combo_0"),
                TextureRegistry.findRegion("wx_combo_1"),
                TextureRegistry.findRegion("wx_combo_2"),
                TextureRegistry.findRegion("wx_combo_3"),
                TextureRegistry.findRegion("wx_combo_4"),
                TextureRegistry.findRegion("wx_combo_5"),
                TextureRegistry.findRegion("wx_combo_6"),
                TextureRegistry.findRegion("wx_combo_7"),
                TextureRegistry.findRegion("wx_combo_8"),
                TextureRegistry.findRegion("wx_combo_9")}, "0123456789");
    }

    /**
     * Digits only; the regions are named wave_0 to wave_9, also without a wx_ prefix.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel waveDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wave_0"),
                TextureRegistry.findRegion("wave_1"),
                TextureRegistry.findRegion("wave_2"),
                TextureRegistry.findRegion("wave_3"),
                TextureRegistry.findRegion("wave_4"),
                TextureRegistry.findRegion("wave_5"),
                TextureRegistry.findRegion("wave_6"),
                TextureRegistry.findRegion("wave_7"),
                TextureRegistry.findRegion("wave_8"),
                TextureRegistry.findRegion("wave_9")}, "0123456789");
    }

    /**
     * Eleven regions against 0123456789-, with wx_itemdetails_sign placed opposite the minus
     * character.
     */
    public static com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel itemDetailsDigitFont() {
        return new com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel(new com.solbelor.glengine3d.f.g.c[] {
                TextureRegistry.findRegion("wx_itemdetails_num_0"),
                TextureRegistry.findRegion("wx_itemdetails_num_1"),
                TextureRegistry.findRegion("wx_itemdetails_num_2"),
                TextureRegistry.findRegion("wx_itemdetails_num_3"),
                TextureRegistry.findRegion("wx_itemdetails_num_4"),
                TextureRegistry.findRegion("wx_itemdetails_num_5"),
                TextureRegistry.findRegion("wx_itemdetails_num_6"),
                TextureRegistry.findRegion("wx_itemdetails_num_7"),
                TextureRegistry.findRegion("wx_itemdetails_num_8"),
                TextureRegistry.findRegion("wx_itemdetails_num_9"),
                TextureRegistry.findRegion("wx_itemdetails_sign")}, "0123456789-");
    }



    /**
     * Static scratch objects passed to SegmentIntersector.a by the rectangle-edge
     * isWithinDistance; both are reused on every call rather than allocated per call.
     */
    private static com.solbelor.glengine3d.e.a.b segmentA = new com.solbelor.glengine3d.e.a.b();
    private static com.solbelor.glengine3d.e.a.b segmentB = new com.solbelor.glengine3d.e.a.b();

    /**
     * 判断线段是否与矩形的某条边相交
     */
    public static boolean isWithinDistance(float startX, float startY, float endX, float endY, float left,
                                           float top, float right, float bottom) {
        boolean b = false;
        // segmentA.a gets the tested segment's four coordinates once; segmentB.a is then given
        // each rectangle edge in turn.
        segmentA.a(startX, startY, endX, endY);
        // The top edge comes first, from (left, top) to (right, top). The parameter order here is
        // left, top, right, bottom, while lineHitsRect takes left, bottom, right, top.
        segmentB.a(left, top, right, top);
        // The third argument is passed as null, and only the boolean result is kept.
        b = com.solbelor.glengine3d.collision.SegmentIntersector.a(segmentA, segmentB, null);
        // Each later edge is tried only when every earlier one gave false, so the method returns
        // true on the first edge that answers true and skips the rest; the order is top, left,
        // right, bottom.
        if (!b) {
            // Left edge, from (left, top) to (left, bottom).
            segmentB.a(left, top, left, bottom);
            b = com.solbelor.glengine3d.collision.SegmentIntersector.a(segmentA, segmentB, null);
            if (!b) {
                // Right edge, from (right, top) to (right, bottom).
                segmentB.a(right, top, right, bottom);
                b = com.solbelor.glengine3d.collision.SegmentIntersector.a(segmentA, segmentB, null);
                if (!b) {
                    // Bottom edge, from (left, bottom) to (right, bottom); its result is returned
                    // as is.
                    segmentB.a(left, bottom, right, bottom);
                    b = com.solbelor.glengine3d.collision.SegmentIntersector.a(segmentA, segmentB, null);
                }
            }
        }

        return b;
    }

    public static float distance(float startX, float startY, float endX, float endY) {
        // Euclidean length of the segment: (0, 0) to (3, 4) gives sqrt(9 + 16) = 5. Each
        // difference is squared, so its sign does not matter.
        float xD = Math.abs(startX - endX);
        float yD = Math.abs(startY - endY);
        // The sum is formed in float, widened to double for Math.sqrt, then narrowed back to
        // float.
        return (float) Math.sqrt(xD * xD + yD * yD);
    }

    public static boolean isWithinDistance(float startX, float startY, float endX, float endY, float radius) {
        float distance = distance(startX, startY, endX, endY);
        // The test is inclusive: (0, 0) and (3, 4) with radius 5 gives true, and radius 4.99 gives
        // false. A negative radius gives false, since the distance is never negative.
        return distance <= radius;
    }


    // Creates frame-based animations from sprite files
    public static com.solbelor.glengine3d.d.j.a.b.a_2 createFrameAnimation(int start, int end, String prefix) {
        // The result is one animation wrapping a single clip of the frames prefix_start through
        // prefix_end.
        return buildAnimation(start, end, prefix, GameConstants.specialWeapon);
    }

    // Builds a single-clip animation; the passed clip key is not used
    private static com.solbelor.glengine3d.d.j.a.b.a_2 buildAnimation(int start, int end, String prefix, com.solbelor.glengine3d.d.j.a.b.a.a_2 clipKey) {
        // Frames come from loadFrameSprites, so the same inclusive range and prefix_index naming
        // rules apply.
        com.solbelor.glengine3d.f.g.c[] frames = loadFrameSprites(start, end, prefix);
        // GameConstants.specialWeapon is handed to the clip constructor along with the frames.
        com.solbelor.glengine3d.d.j.a.b.a.c animClip = new com.solbelor.glengine3d.d.j.a.b.a.c(frames, GameConstants.specialWeapon);
        // The animation is built around a one-element clip array.
        return new com.solbelor.glengine3d.d.j.a.b.a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { animClip });
    }

    // Creates an animation that reacts to its clip's completion event
    public static com.solbelor.glengine3d.d.j.a.b.a_2 createAnimationWithCallback(int start, int end, String prefix, com.solbelor.glengine3d.d.j.a.b.a.a_2 clipKey) {
        // Frames are loaded exactly as in buildAnimation, with the same range rules.
        com.solbelor.glengine3d.f.g.c[] frames = loadFrameSprites(start, end, prefix);
        com.solbelor.glengine3d.d.j.a.b.a.c animClip = new com.solbelor.glengine3d.d.j.a.b.a.c(frames, GameConstants.specialWeapon);
        // animation has to exist before the handler below is created, because the anonymous class
        // captures this local; Java allows that only because the variable is never reassigned.
        com.solbelor.glengine3d.d.j.a.b.a_2 animation = new com.solbelor.glengine3d.d.j.a.b.a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { animClip });

        // The handler is attached to animClip after animation has been built around it. Its method
        // a calls animation.b with GameConstants.specialWeapon and then animation.a with false, in
        // that order.
        animClip.a(new com.solbelor.glengine3d.d.j.a.b.a.d() {
            @Override
            public void a() {
                animation.b(GameConstants.specialWeapon);
                animation.a(false);
            }
        });

        // The caller gets the same object the handler captured, so both act on one animation
        // instance.
        return animation;
    }

    // Creates an animation with the completion handling, using the default special weapon
    public static com.solbelor.glengine3d.d.j.a.b.a_2 createDefaultAnimation(int start, int end, String prefix) {
        // GameConstants.specialWeapon is the key the clip is made and rewound with.
        return createAnimationWithCallback(start, end, prefix, GameConstants.specialWeapon);
    }

    // Creates an array of frame clips for animations
    public static com.solbelor.glengine3d.d.j.a.b.a.c[] createFrameArray(int start, int end, String prefix) {
        // Returns only the clip array, built the same way buildAnimation builds its clip, without
        // the wrapping animation.
        com.solbelor.glengine3d.f.g.c[] frames = loadFrameSprites(start, end, prefix);
        return new com.solbelor.glengine3d.d.j.a.b.a.c[] {
                new com.solbelor.glengine3d.d.j.a.b.a.c(frames, GameConstants.specialWeapon)
        };
    }

    // Decodes escaped ampersands
    public static String unescapeXml(String encodedXml) {
        // This is a single replace pass, so "&amp;lt;" becomes "&lt;" and not "<". Only this one
        // entity is touched. Null input throws.
        return encodedXml.replace("&amp;", "&");
    }

    /**
     * Whether the segment (x1, y1)-(x2, y2) touches the box with corners (left, bottom) and
     * (right, top); clips the segment against each side in turn.
     */
    public static boolean lineHitsRect(float x1, float y1, float x2, float y2, float left, float bottom, float right, float top) {
        // Liang-Barsky clipping: the segment is (x1 + t*dx, y1 + t*dy) for t in [0, 1], and t0 and
        // t1 bound the part of that range still inside the box. Starting at 0 and 1 means the
        // whole segment.
        float t0 = 0, t1 = 1;
        float dx = x2 - x1, dy = y2 - y1;
        // p and q describe the four sides in the order left, right, bottom, top; the point at t is
        // inside side i when p[i]*t <= q[i].
        float[] p = {-dx, dx, -dy, dy};
        // Min and max make the box independent of argument order, so left > right or bottom > top
        // gives the same answer.
        float[] q = {x1 - Math.min(left, right), Math.max(left, right) - x1, y1 - Math.min(bottom, top), Math.max(bottom, top) - y1};
        for (int i = 0; i < 4; i++) {
            // A p[i] of zero means the segment runs parallel to side i. It then lies wholly
            // outside when q[i] is negative; otherwise that side places no limit on t.
            if (p[i] == 0) {
                if (q[i] < 0) return false;
            } else {
                // t is where the line crosses side i. For p < 0 the line enters across that side,
                // so t can only raise t0; for p > 0 it leaves, so t can only lower t1. Returning
                // false once t0 would pass t1 means no part of the segment is left.
                float t = q[i] / p[i];
                if (p[i] < 0) { if (t > t1) return false; if (t > t0) t0 = t; }
                else { if (t < t0) return false; if (t < t1) t1 = t; }
            }
        }
        // Reached when some t range survives all four sides; because the tests are strict, a
        // single touching point counts. Example: (0, 0) to (10, 0) against left 2, bottom -1,
        // right 4, top 1 gives p = {-10, 10, 0, 0} and q = {-2, 4, 1, 1}. Side 0 sets t0 = 0.2,
        // side 1 sets t1 = 0.4, and the parallel sides have q >= 0, so the result is true. A
        // segment wholly inside the box also returns true, and a point (x1 = x2, y1 = y2) returns
        // true only when it lies inside or on the box.
        return true;
    }
}
