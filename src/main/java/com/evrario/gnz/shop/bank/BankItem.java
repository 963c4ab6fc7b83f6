/*
 * Draws one 170×220 bank offer card on a "wx_bank_item_bg" texture. It holds an item icon, an
 * amount label, a hidden sale flag, a cross ornament, and a price bar with a currency icon and
 * gold digits. The constructor must run initContent before setType, because setType retextures the
 * price icon that initPriceBar creates. After that, setPrice, setAmount and setIcon only change
 * text or textures.
 */
package com.evrario.gnz.shop.bank;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;

public class BankItem extends c {
	private c saleFlag;
	private c iconImage;
	private TextLabel amountText;
	private c priceBackground;
	private BitmapFontLabel priceText;
	private c priceIcon;
	private boolean selected = false;
	
	public BankItem(CurrencyType type) {
		super(TextureRegistry.findRegion("wx_bank_item_bg"));
		setSize(170, 220);
		initContent();
		setType(type);
	}
	
	public void setPrice(int price) {
		priceText.setText("" + price);
	}
	
	public void setAmount(int amount) {
		amountText.setText("" + amount);
	}
	
	private void initContent() {
		initPriceBar();
		c close = new c(TextureRegistry.findRegion("wx_bank_x"));
		addChild(close);
		close.setPosition(-30, -80);

		iconImage = new c(TextureRegistry.findRegion("wx_common_diamon"));
		addChild(iconImage);
		iconImage.setPosition(0, 0);

		saleFlag = new c(TextureRegistry.findRegion("wx_onsale_flag"));
		addChild(saleFlag);
		saleFlag.setPosition(50, 100);
		saleFlag.setVisible(false);
		
		amountText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
		addChild(amountText);
		amountText.setScale(1.1f);
		amountText.setPosition(-15, -94.8f);
	}
	
	public c getPriceBackground() {
		return priceBackground;
	}
	
	private void initPriceBar() {
		priceBackground = new c(TextureRegistry.findRegion("wx_bank_price_bottom"));
		addChild(priceBackground);
		priceBackground.setAlpha(0.9f);
		// The price bar is placed at y −140. The currency icon and digits are its children, so
		// they follow it, and BankRow can attach one click handler to the whole bar.
		priceBackground.setPosition(0, -140);
		
		priceIcon = new c(TextureRegistry.findRegion("wx_common_diamon"));
		priceBackground.addChild(priceIcon);
		priceIcon.setPosition(-45, 6);
		priceText = NumberSprites.goldDigitFont();
		priceText.setAlignMode(1);
		priceBackground.addChild(priceText);
		priceText.setPosition(-15, 5);
	}
	
	private void setType(CurrencyType type) {
		// The default covers a type that matches no case. Gold and Life both use "wx_diamond_0",
		// and only Diamond gets "wx_bank_money_icon". A null type throws NullPointerException at
		// the switch.
		String iconName = "wx_diamond_0";
		switch(type) {
		case Gold:	iconName = "wx_diamond_0"; break;
		case Diamond:	iconName = "wx_bank_money_icon"; break;
		case Life:	iconName = "wx_diamond_0"; break;
		}
		priceIcon.setTexture(TextureRegistry.findRegion(iconName));
	}

	public void setIcon(String iconName) {
		iconImage.setTexture(TextureRegistry.findRegion(iconName));
	}
}
