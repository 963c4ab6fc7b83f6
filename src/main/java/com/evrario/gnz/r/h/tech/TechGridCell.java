/*
 * Draws one tappable tile of a skill grid for the skill that GameConfig.talents returns for the
 * level code, showing either its level digits or a locked label depending on meetsRequirements.
 * playUnlockIfOwned starts a chained effect: a blush frame animation on the tile, then slides, a
 * fade and a shake of nodes held statically by SkillTreeScreen. Each step starts from the
 * completion callback of the one before. skillRoot.b(false) at the start is undone by b(true) only
 * when the outro ends.
 */
package com.evrario.gnz.r.h.tech;

import com.solbelor.glengine3d.d.j.a.b.a.d;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.skill.Skill;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.numbers.NumberSprites;

public class TechGridCell extends b_2 {
	private c gridBgNode;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel lockedLabel;
	private int level;
	/**
	 * Static and shared by all cells, and replaced each time a cell is constructed.
	 */
	private static com.solbelor.glengine3d.d.j.a.b.a_2 blushAnimation;

	private c levelNode;

	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel valueLabel;
	
	private Runnable clickAction;

	/**
	 * The one timing object is used both by the blush frames and by blushAnimation.b in
	 * playBlushEffect.
	 */
	private static com.solbelor.glengine3d.d.j.a.b.a.a_2 blushTiming = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1, 3);

	public TechGridCell(int level) {
		this.level = level;
		a(175.0f, 85.0f);
		// The background must exist first because the level info nodes are attached to gridBgNode,
		// and refreshState comes last because it reads those nodes.
		initBackground();
		initLevelInfo();
		initGrid();
		refreshState();

	}

	private void initGrid() {
		com.solbelor.glengine3d.d.j.a.b.a.c blushFrame = new com.solbelor.glengine3d.d.j.a.b.a.c(
				NumberSprites.createFrameSprites(0, 8, "blush"), blushTiming);
		// When the frames finish, the animation's j() is called and then the intro starts.
		// playIntro touches only SkillTreeScreen statics, so it does not matter which cell built
		// the listener.
		blushFrame.a(new d() {
			@Override
			public void a() {
				blushAnimation.j();
				playIntro();
			}
		});
		// Because the field is static, every cell ends up sharing the animation built by the most
		// recently constructed cell.
		blushAnimation = new com.solbelor.glengine3d.d.j.a.b.a_2(new com.solbelor.glengine3d.d.j.a.b.a.c[] { blushFrame });
	}

	public void playBlushEffect() {
		// Stays off for the whole chain until playOutro's final callback turns it back on.
		SkillTreeScreen.skillRoot.b(false);
		gridBgNode.a(blushAnimation);
		blushAnimation.a(1, 1);
		blushAnimation.d(0, 0);
		blushAnimation.b(1.2f);
		blushAnimation.b(blushTiming);

	}

	private void playIntro() {
		SkillTreeScreen.levelImage.a(true);
		// levelImage moves from x -50 to 310 and upImage from 890 to 590, both at y 240 over 200.
		com.solbelor.glengine3d.action.ActionManager.f().a(SkillTreeScreen.levelImage,
				new int[] { 200 }, new float[] { -50, 240, 310, 240 });
		SkillTreeScreen.upImage.a(true);
		com.solbelor.glengine3d.action.ActionManager.f().a(SkillTreeScreen.upImage,
				new int[] { 200 }, new float[] { 890, 240, 590, 240 });
		SkillTreeScreen.biggerShine.a(true);
		// The four-value arrays differ only in their last entry, which goes from 0 to 1 over 200.
		com.solbelor.glengine3d.action.ActionManager.f().c(SkillTreeScreen.biggerShine,
				new int[] { 200 },
				new float[][] { { 1, 1, 1, 0 }, { 1, 1, 1, 1 } });
		SkillTreeScreen.biggerShine.a(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void a() {
				// Three segments of 60, 90 and 60 take skillRoot at x 427 through y 240, 230, 245
				// and back to 240, so it ends where it began.
				com.solbelor.glengine3d.action.ActionManager.f().a(SkillTreeScreen.skillRoot,
						new int[] { 60, 90, 60 },
						new float[] { 427, 240,
								427, 230,
								427, 245,
								427, 240 });
				AssetLoader.unlockSound.a();

				playOutro();
			}
		});
	}

	private void playOutro() {
		SkillTreeScreen.clueImage.a(true);
		com.solbelor.glengine3d.action.ActionManager.f().a(SkillTreeScreen.clueImage,
				new int[] { 400 }, 427, 240,
				new float[] { 0, -360 });
		SkillTreeScreen.clueImage.a(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void a() {
				// Hides all four effect nodes, moves clueImage to (405, 240), and turns skillRoot
				// back on, which ends the chain started in playBlushEffect.
				SkillTreeScreen.levelImage.a(false);
				SkillTreeScreen.upImage.a(false);
				SkillTreeScreen.biggerShine.a(false);
				SkillTreeScreen.clueImage.a(false);
				SkillTreeScreen.clueImage.f(405,
						240);
				SkillTreeScreen.skillRoot.b(true);
			}
		});
	}

	public String skillName(int skillCode) {
		// Maps codes 11 to 13, 21 to 23 and 31 to 33 to their own region names. Any other code
		// falls through to the last one, so 22 gives "wx_newtech_skill22" and 5 gives
		// "wx_newtech_skill33".
		return skillCode == 11 ? "wx_newtech_skill11"
				: skillCode == 12 ? "wx_newtech_skill12"
						: skillCode == 13 ? "wx_newtech_skill13"
								: skillCode == 21 ? "wx_newtech_skill21"
										: skillCode == 22 ? "wx_newtech_skill22"
												: skillCode == 23 ? "wx_newtech_skill23"
														: skillCode == 31 ? "wx_newtech_skill31"
																: skillCode == 32 ? "wx_newtech_skill32"
																		: "wx_newtech_skill33";
	}

	private void initBackground() {
		gridBgNode = new c(
				TextureRegistry.findRegion("wx_newtech_grid_bg1"));
		a(gridBgNode);
		gridBgNode.b(0.8f);
		gridBgNode.a(new com.solbelor.glengine3d.d.d.a.a_2() {
			@Override
			public void a(float x, float y) {
				 // The click action is optional, so a tap does nothing until setClickAction has
				 // been called with a runnable.
				 if(clickAction!=null){
				 clickAction.run();
				 }
			}
		});
	}

	private void initLevelInfo() {
		Skill skill = GameConfig.talents.getSkill(level);
		// When there is no skill, none of levelNode, valueLabel or lockedLabel is created, and
		// each method that reads them first checks getSkill again.
		if (skill != null) {
			c iconNode = new c(
					TextureRegistry.findRegion(skill
							.getResourceName()));
			gridBgNode.a(iconNode);
			iconNode.d(-44, 0);

			c skillTagNode = new c(
					TextureRegistry.findRegion(skillName(level)));
			gridBgNode.a(skillTagNode);

			skillTagNode.d(15, 15);

			skillTagNode.b(0.8f);

			levelNode = new c(
					TextureRegistry.findRegion("wx_new_blue_lv"));
			gridBgNode.a(levelNode);
			levelNode.d(33, -15);
			valueLabel = NumberSprites.newBlueDigitFont();
			gridBgNode.a(valueLabel);
			valueLabel.d(50, -15);
			valueLabel.a(skill.getLevel() + "");

			lockedLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture(
					"TestFont"));
			gridBgNode.a(lockedLabel);
			lockedLabel.d(23, -25);
			lockedLabel.a("\u672a\u89e3\u9501");
		}

	}
	
	public void setClickAction(Runnable runnable){
		clickAction=runnable;
	}

	public void showLockedBg() {
		Skill skill = GameConfig.talents.getSkill(level);
		if (skill != null) {
			// refreshState later replaces this with bg1 or bg2.
			gridBgNode.b(TextureRegistry.findRegion("wx_newtech_grid_bg3"));
			gridBgNode.b(0.8f);
		}
	}

	public void playUnlockIfOwned() {
		Skill skill = GameConfig.talents.getSkill(level);
		if (skill != null) {
			// The only gate is meetsRequirements, so calling this again replays the whole chain.
			if (skill.meetsRequirements()) {
				playBlushEffect();
			}
		}
	}

	public void refreshState() {
		Skill skill = GameConfig.talents.getSkill(level);
		if (skill != null) {
			// A met requirement shows bg2 with the level digits refreshed; otherwise the tile
			// shows bg1 and only the locked label.
			if (skill.meetsRequirements()) {
				gridBgNode.b(TextureRegistry.findRegion("wx_newtech_grid_bg2"));
				gridBgNode.b(0.8f);
				valueLabel.a(skill.getLevel() + "");
				this.levelNode.a(true);
				this.valueLabel.a(true);
				lockedLabel.a(false);
			} else {
				gridBgNode.b(TextureRegistry.findRegion("wx_newtech_grid_bg1"));
				gridBgNode.b(0.8f);
				this.levelNode.a(false);
				this.valueLabel.a(false);
				lockedLabel.a(true);
			}
		}
	}
}
