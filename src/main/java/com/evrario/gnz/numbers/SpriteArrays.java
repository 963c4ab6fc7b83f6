package com.evrario.gnz.numbers;

import com.solbelor.glengine3d.f.g.c;
import com.evrario.gnz.resource.loading.TextureRegistry;

// Utility class for managing sprites and animations
public class SpriteArrays {

    // Creates an array of sprites for frame-by-frame animation
    public static c[] createFrameSprites(int start, int end, String spritePrefix) {
        // The range is inclusive, as in NumberSprites.createFrameSprites: start 1 and end 4 look
        // up prefix_1 through prefix_4. end == start - 1 yields an empty array.
        int count = end - start + 1;
        c[] sprites = new c[count];

        for (int i = 0, index = start; index <= end; i++, index++) {
            sprites[i] = TextureRegistry.findRegion(spritePrefix + "_" + index);
        }

        return sprites;
    }

    // Generates an array of frame names for a given range and prefix
    public static String[] buildFrameNames(int start, int end, String prefix) {
        int count = end - start + 1;
        String[] frameNames = new String[count];

        for (int i = 0, index = start; index <= end; i++, index++) {
            frameNames[i] = prefix + "_" + index;
        }

        return frameNames;
    }

    // Load sprites by their names
    public static c[] loadSprites(String[] spriteNames) {
        // The output keeps the input's order and length. An empty array gives an empty result.
        c[] sprites = new c[spriteNames.length];
        for (int i = 0; i < spriteNames.length; i++) {
            sprites[i] = TextureRegistry.findRegion(spriteNames[i]);
        }
        return sprites;
    }
}
