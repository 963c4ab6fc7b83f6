/*
 * Builds one tappable list row made of a background, a title, a subtitle, a value label and a
 * `WeaponGridItem` icon. The constructor calls the init methods before anything else, and the
 * setters rely on that because they dereference the fields those methods fill. Two listeners
 * registered in the constructor pass the opposite offsets (0, 2) and (0, -2) to `d`.
 * `setClickAction` adds a callback that runs `AssetLoader.textureJ.a()` and then
 * `ShareHelper.pay`.
 */
package com.evrario.gnz.r.activity.reward;

import com.solbelor.glengine3d.d.d.a.b;
import com.solbelor.glengine3d.d.d.a.e;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.r.h.weapon.WeaponGridItem;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.wxapi.ShareHelper;

public class StatusBar extends b_2 {

	/**
	 * Title and subtitle are left-aligned at x -65 on rows 0 and -30, so they start just right of
	 * the icon at x -105.
	 */
	private TextLabel titleLabel;
	private TextLabel subtitleLabel;
	/**
	 * Right-aligned at x 120, so its text grows leftward from the right side of the row.
	 */
	private TextLabel valueLabel;
	
	private WeaponGridItem iconItem;
	
	public StatusBar()
	{
		this.a(250, 80);
		
		this.b(true);
		
		initBackground();
		
		initTitle();
		initSubtitle();
		initValue();
		initIcon();
		
		this.a(new e(){
			@Override
			public void a(float x, float y) {
				StatusBar.this.d(0,  2);
			}
			
		});
		
		this.a(new b() {
			@Override
			public void a(float x, float y) {
				StatusBar.this.d(0,  -2);
			}
		});
	}
	
	private void initBackground()
	{
		c bg = new c(TextureRegistry.findRegion("wx_activity_itembg_short"));
		this.a(bg);
		bg.a(0.8f);
	}
	
	private void initTitle()
	{
		titleLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		this.a(titleLabel);
		
    	titleLabel.a(TextLabel.Alignment.Left);

    	titleLabel.d(-65, 0);
	}
	
	private void initSubtitle()
	{
		subtitleLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		
		this.a(subtitleLabel);
		subtitleLabel.a(TextLabel.Alignment.Left);
		subtitleLabel.d(-65, -30);
		subtitleLabel.b(1, 1, 0.8f, 1);
		subtitleLabel.a( 0.8f);
		
	}
	
	private void initValue()
	{
		valueLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		this.a(valueLabel);
		
		valueLabel.a(TextLabel.Alignment.Right);
		valueLabel.d(120,  0);
		
		valueLabel.b(0.8f, 0.6f, 0.6f, 1);
	}
	
	private void initIcon()
	{
		iconItem = new WeaponGridItem();
		this.a(iconItem);
		iconItem.d(-105, 0);
	}
	
	public void setTitle(String title)
	{
		this.titleLabel.a(title);
	}
	
	public void setSubtitle(String subtitle)
	{
		subtitleLabel.a(subtitle);
	}
	
	public void setValue(String value)
	{
		valueLabel.a(value);
	}
	
	/**
	 * Forwards the string to `WeaponGridItem.setIcon`, not to a text label.
	 */
	public void setIconText(String value)
	{
		iconItem.setIcon(value);
	}
	
	/**
	 * `id` is passed to `pay` as its decimal string, so 12 becomes "12". Each call registers a
	 * further callback on this row.
	 */
	public void setClickAction(final int id)
	{
		this.a(new com.solbelor.glengine3d.d.d.a.a_2() {
			@Override
			public void a(float x, float y) {
				AssetLoader.textureJ.a();
				ShareHelper.pay(id+"");
			}
		});
	}
}
