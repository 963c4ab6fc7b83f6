package com.solbelor.glengine3d.scene.sprite;

/**
 * Stand-in for a custom drawable handed to SpriteBatcher.submitSprite.
 */
public class SpritePool {
}
