/*
 * Keeps item templates in a map keyed by item id and answers lookups from it. The constructor
 * creates the empty map, `loadItems` rebuilds it from a JSON object whose "list" array holds one
 * object per item, and `getItem` reads from it. `getItem` sees only what the most recent
 * `loadItems` call stored.
 */
package com.evrario.gnz.item;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemTable {
    /**
     * Created empty by the constructor, then emptied and refilled by each `loadItems` call.
     */
    private HashMap<Integer, FixedWeaponTemplate> items;

    /**
     * Returns null for any id the last load did not store.
     */
    public FixedWeaponTemplate getItem(int m_ItemId) {
        return this.items.get(m_ItemId);
    }

    public ItemTable() {
        this.items = null;
        this.items = new HashMap();
    }

    public void loadItems(String content) {
        // Clearing first stops entries from an earlier load from surviving a reload; a later
        // element with a repeated m_ItemId replaces the earlier one.
        this.items.clear();
        try {
            FixedWeaponTemplate item;
            JSONArray array = new JSONObject(content).getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                int m_ItemId = array.getJSONObject(i).getInt("m_ItemId");
                String m_ItemName = array.getJSONObject(i).getString("m_ItemName");
                int m_ItemType = array.getJSONObject(i).getInt("m_ItemType");
                int m_ItemQuality = array.getJSONObject(i).getInt("m_ItemQuality");
                int m_ItemExp = array.getJSONObject(i).getInt("m_ItemExp");
                int m_ItemPrice = array.getJSONObject(i).getInt("m_ItemPrice");
                String m_ItemDes = array.getJSONObject(i).getString("m_ItemDes");
                int m_ItemMax = array.getJSONObject(i).getInt("m_ItemMax");
                String m_ItemIcon = array.getJSONObject(i).getString("m_ItemIcon");
                String m_GetWay = array.getJSONObject(i).getString("m_GetWay");
                String m_GetWayTips = array.getJSONObject(i).getString("m_GetWayTips");
                String m_Tips = array.getJSONObject(i).getString("m_Tips");
                String m_ItemGrayIcon = array.getJSONObject(i).getString("m_ItemGrayIcon");
                // The constructor takes m_ItemIcon before m_ItemMax, which is the reverse of the
                // order in which they are read above.
                this.items.put(Integer.valueOf(m_ItemId), new FixedWeaponTemplate(m_ItemId, m_ItemName, m_ItemType, m_ItemQuality, m_ItemExp, m_ItemPrice, m_ItemDes, m_ItemIcon, m_ItemMax, m_GetWay, m_GetWayTips, m_Tips, m_ItemGrayIcon));
            }
            // fallback entry stored under id 0
            item = new FixedWeaponTemplate(0, "invaliditem", 1, 1, 1, 1, "错误道具", "wx_item_algam", 1, "错误的道具", "错误的道具", "错误道具", "");
            // This put runs after the loop, so a listed item with m_ItemId 0 is replaced by the
            // fallback entry.
            this.items.put(Integer.valueOf(0), item);
        } catch (Exception e) {
            // A malformed element stops the load here: items stored before it stay, the fallback
            // under id 0 is never added, and the caller gets no signal.
            e.printStackTrace();
        }
    }
}
