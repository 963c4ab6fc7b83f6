/*
 * Receives a tapped bank offer's currency type and entry from BankRow.
 */
package com.evrario.gnz.shop.bank;

import com.evrario.gnz.game.data.CurrencyType;

public interface BankRowListener {
	public void onSelect(CurrencyType type,BankRow.Entry entry);
}
