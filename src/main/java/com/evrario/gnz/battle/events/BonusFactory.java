/*
 * Wraps a BonusManager: createBonus asks it to spawn a box for the given bonus data, passes x and
 * y to the box's b call and returns the box.
 */
package com.evrario.gnz.battle.events;

import com.evrario.gnz.battle2.BonusBox;
import com.evrario.gnz.battle2.BonusData;
import com.evrario.gnz.battle2.BonusManager;

public class BonusFactory {
    private BonusManager spriteFactory;

    public BonusFactory(BonusManager spriteFactory) {
        this.spriteFactory = spriteFactory;
    }

    public BonusBox createBonus(int x, int y, BonusData type) {
        BonusBox s =  spriteFactory.spawn(type);
        s. b(x, y);
        return s;
    }
}
