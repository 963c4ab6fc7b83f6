/*
 * Builds a stage backdrop from a StageConfig. The map texture becomes the root node, each mask
 * becomes a sprite in a separate scene node, and each backward walk motion adds a pulsing spot
 * light on the root. show places the root at (427, 240) and registers every configured shape with
 * the CollisionManager singleton. hide detaches the root and unregisters the same shapes, and
 * reset only calls hide. stageData is stored last in the constructor, so startEffects and
 * stopEffects rely on construction having finished.
 */
package com.evrario.gnz.battle;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.r.collision.CollisionManager;
import com.evrario.gnz.stage.model.Mask;
import com.evrario.gnz.stage.model.Motion;
import com.evrario.gnz.stage.model.StageConfig;
import com.evrario.gnz.stage.model.WalkMotion;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.polyline.PolylinePath;

public class BackgroundLayer {
	private c background;
	private d scene;
	private StageConfig stageData;

	public BackgroundLayer(StageConfig stageData) {
		scene = new d();

		initBackground(stageData.getMapTitle());
		String sprName;
		float sprX, sprY;
		for (int i = 0; i < stageData.maskCount(); i++) {
			Mask mask = stageData.getMask(i); // configuration of a mask
			sprName = mask.getSpriteName();
			sprX = mask.getX();
			sprY = mask.getY();
			addSprite(sprName, sprX, sprY);
		}

		for (int i = 0; i < stageData.motionCount(); i++) {
			Motion motion = stageData.getMotion(i);  
			if (motion instanceof WalkMotion) {
				WalkMotion walkMotion = (WalkMotion) motion;
				// Only backward walk motions get a light, offset from the root by getVelocityY()
				// on x and getVelocityX() on y.
				if (walkMotion.isBackward()) {
					addSpotLight(walkMotion.getVelocityY(),
							walkMotion.getVelocityX());
				}
			}
		}
		this.stageData = stageData;
	}
	
	public void startEffects() {
		for (int i = 0; i < stageData.shapeCount(); i++) {
			PolylinePath shape = stageData.getShape(i);
			CollisionManager.getInstance().addObject(shape.getShape());
		}
		com.solbelor.glengine3d.b.a_2.debug("====================" + stageData.shapeCount() );
	}
	
	public void stopEffects() {
		for (int i = 0; i < stageData.shapeCount(); i++) {
			PolylinePath shape = stageData.getShape(i);
			CollisionManager.getInstance().removeObject(shape.getShape());
		}
	}	
	
	public void show() {
		getRoot().moveTo(427, 240);
		startEffects();
	}
	
	public void hide() {
		getRoot().removeFromParent();
		stopEffects();
	}
	
	public b_2 getRoot() {
		return background;
	}

	private void initBackground(String bgTitle) {
		background = new c();
		background.setTexture(TextureRegistry.findRegion(bgTitle));
	}

	private c addSprite(String sprTitle, float x, float y) {
		c sprite = new c(TextureRegistry.findRegion(sprTitle));
		scene.addChild(sprite);
		// The position is the mask's x, y plus half the sprite's size. For example, a 100×40
		// sprite with mask (10, 20) is set to (60, 40).
		sprite.setPosition((float) sprite.getWidth() / 2 + x,
				(float) sprite.getHeight() / 2 + y);
		return sprite;
	}

	public d getScene() {
		return scene;
	}

	// Pulses the light's alpha between 0.3 and 1.
	private c addSpotLight(float xx, float yy) {
		final c sprite = new c(TextureRegistry.findRegion("spot_light"));
		getRoot().addChild(sprite);
		// The offsets are added to the root's world position as it stands during construction,
		// before show moves the root.
		sprite.setWorldPosition(getRoot().getWorldX() + xx, getRoot().getWorldY() + yy);
		sprite.setUpdateListener(new b() {
			// alpha starts at 0, so the first rise takes about 200 updates of 0.005. After that,
			// each half-cycle between 1 and 0.3 takes about 140 updates.
			float alpha = 0.0f;
			boolean rising = true;

			@Override
			public void onUpdate() {
				if (rising) {
					alpha += 0.005f;
					if (alpha >= 1.0f) {
						rising = false;
					}
				} else {
					alpha -= 0.005f;
					if (alpha <= 0.3f) {
						rising = true;
					}
				}
				sprite.setColor(1.0f, 1.0f, 1.0f, alpha);
			}
		});
		return sprite;
	}

	public void reset() {
		hide();
	}
}
