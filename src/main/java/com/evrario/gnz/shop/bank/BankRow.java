/*
 * Lays out one currency's offers as BankItem cards in a horizontally scrolling 652×394
 * ScrollPanel. An EntryList supplies the currency, the price/amount/icon entries and the
 * BankRowListener. The constructor turns each entry into a card in list order. Tapping a card or
 * its price bar plays the click sound and reports the currency and entry to the listener.
 */
package com.evrario.gnz.shop.bank;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.game.data.CurrencyType;

import java.util.ArrayList;

public class BankRow extends b_2 {
	private ScrollPanel rowContainer;
	private BankRowListener listener;
	
	public static class Entry {
		private int price;
		private int amount;
		private String iconName;
		
		public Entry(int price, int amount, String iconName) {
			this.price = price;
			this.amount = amount;
			this.iconName = iconName;
		}

		public int getPrice() { return price; }
		public String getIconName() { return iconName; }
		public int getAmount() { return amount; }
	}
	
	public static class EntryList {
		private CurrencyType itemType;
		private ArrayList<Entry> entries = new ArrayList<Entry>();
		private BankRowListener listener;
		public EntryList(CurrencyType type,BankRowListener listener) {
			this.itemType = type;
			this.listener = listener;
		}
		public void clearEntries() {
			entries.clear();
		}
		public void addEntry(Entry entry) {
			entries.add(entry);
		}
		public Entry getEntry(int index) { return entries.get(index); }
		public int getCount() { return entries.size(); }
		public CurrencyType getType() { return itemType; }
		private BankRowListener getListener() { return listener; }
	}

	public BankRow(EntryList rowItems) {
		initContainer();
		for (int i = 0; i < rowItems.getCount(); i++) {
			addItem(rowItems.getType(),rowItems.getEntry(i));
		}
		// Assigned after the cards are built, which still works because the click handlers read
		// this field at tap time.
		this.listener = rowItems.getListener();
	}
	
	private void initContainer() {
		rowContainer = new ScrollPanel();
		addChild(rowContainer);
		rowContainer.setPosition(0, 10);
		rowContainer.setTouchEnabled(true);
		rowContainer.setVertical(false);
		rowContainer.setSnapEnabled(false);
		rowContainer.setSize(652, 394);
	}

	public void show() {
		setVisible(true);
		rowContainer.resetScroll(true);
	}
	
	public void hide() {
		setVisible(false);
	}
	
	private void addItem(final CurrencyType type,final Entry entry) {
		final BankItem item = new BankItem(type);
		item.setPrice(entry.getPrice());
		item.setAmount(entry.getAmount());
		item.setIcon(entry.getIconName());
		
		rowContainer.addChild(item);
		// childCount already includes the new card, so cards step 162 apart starting from −242:
		// −242, −80, 82, 244. This spacing holds only while the panel has no other children.
		item.setPosition(162 * (rowContainer.getChildCount() - 1) - 242, -10);
		item.setClickListener(new a_2() {
			@Override
			public void onClick(float x, float y) {
				AssetLoader.clickSound.play();
				if(listener != null)
					listener.onSelect(type, entry);
			}
		});
		// The price bar gets the same handler as the card, so a tap on either selects the entry.
		item.getPriceBackground().setClickListener(new a_2() {
			@Override
			public void onClick(float x, float y) {
				AssetLoader.clickSound.play();
				if(listener != null)
					listener.onSelect(type, entry);
			}
		});
	}
}
