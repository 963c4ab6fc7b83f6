/*
 * A spawn group: Motion cards kept in insertion order, plus a special flag that the ZombieRoster
 * and ZombieChances subclasses set in their constructors.
 */
package com.evrario.gnz.r.b.level;

import com.evrario.gnz.stage.model.Motion;

import java.util.ArrayList;
import java.util.List;

public class SpawnGroup
{
    private List<Motion> cards = new ArrayList<Motion>();

    private boolean special = false;

    /**
     * Appends the cards in argument order and keeps duplicates.
     */
    public void addCards(Motion... cards)
    {
        for (int i = 0; i < cards.length; i++)
        {
            this.cards.add(cards[i]);
        }
    }

    public int size()
    {
        return cards.size();
    }

    public Motion getCard(int index)
    {
        return cards.get(index);
    }

    public boolean isSpecial()
    {
        return special;
    }

    public void setSpecial(boolean special)
    {
        this.special = special;
    }
}
