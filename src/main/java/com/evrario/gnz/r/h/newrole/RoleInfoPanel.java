/*
 * Shows the player's shortened nickname, combat power, level and experience on a background,
 * together with a tappable frame that holds a hero banner. All values are read from GameSession
 * and GameConfig when the panel is built. refresh re-reads power, level and experience but not the
 * name. setRoleImage swaps the banner shown in the frame icon. A tap on the frame plays the click
 * sound and then calls RoleInfoListener.onFrameClicked if a listener is set.
 */
package com.evrario.gnz.r.h.newrole;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.hero.skill.HeroConfig;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

/**
 * 这是人物选择界面战力等级显示的模块
 * */
public class RoleInfoPanel extends c
{

	public interface RoleInfoListener
	{
		void onFrameClicked();
	}

	public void setListener(RoleInfoListener listener)
	{
		this.listener = listener;
	}

	private RoleInfoListener listener;
	private c frameButton;
	private c frameIcon;

	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel nameText;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel powerText;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel levelText;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel expText;

	public RoleInfoPanel(Hero hero)
	{
		c background = new c(TextureRegistry.findRegion("wx_newrolemenu_bg"));
		a(background);

		frameButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_newmenurole_frame"), 1.2f,
		new a_2()
		{

			@Override
			public void a(float x, float y)
			{
				AssetLoader.clickSound.play();
				if (listener != null)
				{
					listener.onFrameClicked();
				}
			}
		});
		a(frameButton);
		frameButton.b(true);

		frameIcon = new c();
		frameButton.a(frameIcon);
		frameButton.d(0, 30);
		frameIcon.d(-7, 21);

		nameText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		background.a(nameText);

		// The nickname must not be null, because the next line calls length on it.
		String name = GameSession.nickname;
		// Keeps at most the first 9 characters; Math.min avoids an out-of-range substring for
		// shorter names.
		String shortName = name.substring(0, Math.min(9, name.length()));
		int countWideChar = 0;
		for (int i = 0; i < shortName.length(); i++)
		{
			// A character above 128 counts as wide; character 128 itself counts as narrow.
			if (shortName.charAt(i) > 128)
			{
				countWideChar++;
			}
		}
		// A name with more than two wide characters in its first 9 is cut to 6 characters.
		if (countWideChar > 2)
		{
			shortName = shortName.substring(0, Math.min(6, shortName.length()));
		}
		// The ellipsis is added whenever anything was cut; for example an 11-character plain name
		// becomes its first 9 characters plus "...", while a 5-character name with three wide
		// characters keeps all 5 and gets no ellipsis.
		shortName = shortName.length() < name.length() ? shortName + "..." : shortName;
		nameText.a(shortName);
		nameText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		nameText.d(0, 120);

		powerText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		background.a(powerText);
		powerText.a("战斗力" + ":" + GameConfig.computeTalentPower());
		powerText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		powerText.d(0, -85);

		levelText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		background.a(levelText);
		int level = GameConfig.wallet.getLevel();
		levelText.a("Lv" + ":" + level);
		levelText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		levelText.d(0, -110);

		expText = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		background.a(expText);
		// Shows the cost of the next level, capped at 80; level 12 looks up entry 13, and level 80
		// looks up entry 80. That entry must exist in HeroConfig.goldCosts for intValue to
		// succeed.
		int displayLevel = level == 80 ? 80 : level + 1;
		int exp = HeroConfig.goldCosts.get(displayLevel).intValue();
		expText.a("Exp" + ":" + GameConfig.wallet.getExp() + "/" + exp);
		expText.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		expText.d(0, -135);

		com.solbelor.glengine3d.d.j.a.b.a_2 light = NumberSprites.createFrameAnimation(0, 15, "wx_menurole_light");
		a(light);
        light.a(1.5f);
		light.d(0, 35);
		light.i();

	}

	public void refresh(Hero hero)
	{
		powerText.a("战斗力" + ":" + GameConfig.computeTalentPower());
		int level = GameConfig.wallet.getLevel();
		levelText.a("Lv" + ":" + level);
		// The same capping rule as in the constructor, written with the condition reversed; the
		// two must stay in step.
		int displayLevel = level != 80 ? level + 1 : 80;
		int exp = HeroConfig.goldCosts.get(displayLevel).intValue();
		int currentExp = GameConfig.wallet.getExp();
		expText.a("Exp" + ":" + currentExp + "/" + exp);

	}

	public void setRoleImage(Hero hero)
	{
		frameIcon.b(TextureRegistry.findRegion(hero.getBanner()));
	}

}
