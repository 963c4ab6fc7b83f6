/*
 * Three currencies; the bank click listener switches on them to settle purchases.
 */
package com.evrario.gnz.game.data;

public enum CurrencyType {
    Gold,
    Diamond,
    Life
}
