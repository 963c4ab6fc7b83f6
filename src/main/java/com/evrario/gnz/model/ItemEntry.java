package com.evrario.gnz.model;

/**
 * One weapon of a friend's bag. kind, lane, spawnTick and salt hold the id, count, level and
 * experience in the order SlotEntry's constructor takes them.
 */
public class ItemEntry {
    public int id;
    public int kind;
    public int lane;
    public int spawnTick;
    public int salt;

    /**
     * type and flag are part of the server's record but nothing reads them.
     */
    public ItemEntry(int id, int count, int level, int type, int exp, int flag) {
        this.id = id;
        this.kind = id;
        this.lane = count;
        this.spawnTick = level;
        this.salt = exp;
    }
}
