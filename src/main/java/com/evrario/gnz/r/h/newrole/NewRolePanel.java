/*
 * Builds a hero detail panel whose constructor lays out engine nodes for the hero art, a name
 * background, skill text, a use button and a selected marker, which bindRole then fills for one
 * Hero. Whether the hero is owned comes from GameConfig.payment.isOwned on its type id, and that
 * decides whether the use button or an unlock hint shows. showIn and showOut slide the panel
 * between the pair 1302,220 used by moveToHiddenPosition and 702,220. refresh rebinds the last
 * bound hero.
 */
package com.evrario.gnz.r.h.newrole;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.numbers.AnimationUtils2;

public class NewRolePanel extends b_2 {

	private c roleInfoNode;

	private c nameBgNode;

	private c useButton;

	/**
	 * Holds no texture until setRoleInfo gives it the region named by the hero's banner.
	 */
	private c roleInfoFrame;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel skillLabel;

	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel selectedLabel;
	private NewRoleSlot slot;
	private boolean pending;
	private OnUseListener useListener;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel skillTextLabel;
	// Shown position of the panel; the slide actions use the same literal values.
	private final int shownX;
	private final int shownY;

	public NewRolePanel() {
		shownX = 702;
		shownY = 220;
		// These calls run in this order, so children are added to the panel as role info first,
		// then the name background, then the buttons and labels.
		initRoleInfo();
		clearSlot();
		initNameBg();
		initButtons();
	}

	private void initRoleInfo() {
		roleInfoNode = new c(
				TextureRegistry.findRegion("newrole_info"));
		a(roleInfoNode);
		roleInfoFrame = new c();
		a(roleInfoFrame);
		roleInfoFrame.d(-5, 108);

		roleInfoFrame.a(0.8f);
		skillLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture(
				"TestFont"));
		// Attached to roleInfoNode rather than to the panel, so its offset of (0, -50) is relative
		// to the info art.
		roleInfoNode.a(skillLabel);
		skillLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		skillLabel.d(0, -50);
		skillLabel.a(0.85f);
		c frameImage=new c(TextureRegistry.findRegion("wx_newmenurole_frame"));
		roleInfoNode.a(frameImage);
		frameImage.a(0.8f);
		frameImage.d(0, 90);
	}

	private void initNameBg() {
		pending = false;
		c nameBgImage = new c(
				TextureRegistry.findRegion("newrole_name_bg"));
		a(nameBgImage);
		nameBgImage.d(0, -10);
		nameBgImage.a(0.8f);
		// Empty child of the name background image; setRoleInfo gives it the region named by
		// hero.getVoice().
		nameBgNode = new c();
		nameBgImage.a(nameBgNode);
	}

	public void showIn(int id) {
		// The panel is made visible before the slide starts. id goes in the int array where other
		// slide calls pass durations such as 200.
		a(true);
		N();
		com.solbelor.glengine3d.action.ActionManager.f().a(this, new int[] { id },
				new float[] { 1302, 220, 702, 220 });
	}

	public void showOut(int id) {
		// Uses the same pairs as showIn in reverse order, and the callback registered below hides
		// the panel with a(false).
		com.solbelor.glengine3d.action.ActionManager.f().a(this, new int[] { id },
				new float[] { 702, 220, 1302, 220 });
		a(new com.solbelor.glengine3d.d.a.c() {
			@Override
			public void a() {
				NewRolePanel.this.a(false);
			}
		});

	}

	public void moveToHiddenPosition() {
		f(1302, 220);
	}
	
	private void initButtons() {
		useButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("newrole_use_bt"), 1.2f,
				new com.solbelor.glengine3d.d.d.a.a_2() {
					@Override
					public void a(float x, float y) {
						AssetLoader.clickSound.a();
						// This is called with no null check, so setUseListener must run before the
						// button can be tapped.
						useListener.onUse();
					}
				});
		a(useButton);
		useButton.c(0.75f);
		useButton.d(0, -165);
		// Starts hidden, and setRoleInfo shows it only for owned hero types.
		useButton.a(false);

		selectedLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture(
				"TestFont"));
		a(selectedLabel);
		selectedLabel.d(0, -150);
		selectedLabel.a(false);
		selectedLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		selectedLabel.a("\u5df2\u9009\u62e9", 150);

		skillTextLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture(
				"TestFont"));
		a(skillTextLabel);
		skillTextLabel.d(0, -135);
		skillTextLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);

		skillTextLabel.a(false);
		skillTextLabel.a(0.85f);
	}

	public void updateSkillText(Hero hero) {
		// An owned hero hides the hint, and an unowned one shows hero.getUnlockHint().
		if(isEnabled(hero)){
			skillTextLabel.a(false);
		}else{
			skillTextLabel.a(true);
			skillTextLabel.a(hero.getUnlockHint(),
					160);
		}
		int typeId=hero.getType().getId();
		// Repeats the isEnabled test, so an unowned type 3 hero ends with the hint hidden even
		// though the branch above has just shown it.
		if(!GameConfig.payment.isOwned(typeId)){
			// Hero type 3 shows no unlock hint while it is not owned.
			if(typeId==3){
				skillTextLabel.a(false);
			}
		}
	}

	public void setUseListener(OnUseListener listener) {
		useListener = listener;
	}

	private void clearSlot() {
		this.slot = null;
	}

	private void setRoleInfo(String infoRegion, String nameBgRegion,int typeId) {
		roleInfoFrame.b(TextureRegistry.findRegion(infoRegion));
		nameBgNode.b(TextureRegistry.findRegion(nameBgRegion));

		// The button's visibility is reset on every bind, and bindRole may hide it again
		// afterwards.
		if (GameConfig.payment.isOwned(typeId)) {
			useButton.a(true);
		} else {
			useButton.a(false);
		}
		clearPending();
	}

	private void clearPending() {
		pending = false;
	}

	 public boolean isEnabled(Hero hero){
		 int typeId=hero.getType().getId();
		 return GameConfig.payment.isOwned(typeId);
	 }

	public void onHidden() {

	}

	public void bindRole(Hero hero) {
		boundHero = hero;
		setRoleInfo(hero.getBanner(), hero.getVoice(),hero.getType().getId());
		skillLabel.a("\u7279\u6280\uff1a" + hero.getModel(), 160);
		// Runs after setRoleInfo so that hiding the button for the current hero is not undone
		// there; for example, an owned hero that is current ends with the selected label shown and
		// no use button.
		if(GameConfig.payment.getCurrentHero().getType().getId()==hero.getType().getId()){
			selectedLabel.a(true);
			useButton.a(false);
		}else{
			selectedLabel.a(false);
		}
		updateSkillText(hero);
	}


	// Binds the shown hero again, so a newly owned hero gets its use button.
	@Override
	public void refresh() {
		// Does nothing until bindRole has set boundHero at least once.
		if (boundHero != null) {
			bindRole(boundHero);
		}
	}

	private Hero boundHero;

	/**
	 * Receives use button taps after the click sound has played.
	 */
	public interface OnUseListener {
		void onUse();
	}
}
