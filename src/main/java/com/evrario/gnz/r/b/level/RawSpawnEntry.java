package com.evrario.gnz.r.b.level;

/**
 * A zombie id with the exact count the last wave of a stage spawns.
 */
public class RawSpawnEntry
{
    private int id;

    private int count;

    public RawSpawnEntry(int id, int count)
    {
        this.id = id;
        this.count = count;
    }

    public int getId()
    {
        return id;
    }

    public int getCount()
    {
        return count;
    }
}
