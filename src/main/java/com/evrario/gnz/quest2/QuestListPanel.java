/*
 * Holds QuestItemView rows inside one ScrollPanel. It adds a row per QuestData and forwards later
 * data to every row whose type matches.
 */
package com.evrario.gnz.quest2;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.ui.util.ScrollPanel;

public class QuestListPanel {
    private ScrollPanel list = createList();

    public ScrollPanel getList() {
        return list;
    }

    public void shiftLayout() {
        getList().d(0f, -16f);
    }

    public void hideList() {
        getList().a(false);
    }

    public void showList() {
        getList().a(true);
        getList().d(true);
    }

    public boolean isVisible() {
        return getList().c();
    }

    public void addItem(QuestData data) {
        QuestItemView item = new QuestItemView(data);
        list.a(item);
        // Runs after the row is added, so the second argument falls by 90 per row: 106 when l() is
        // 1, 16 when 2.
        item.d(0.0F, list.l() * -90 + 196);
    }

    public void updateItem(QuestData data) {
        for (int i = 0; i < list.l(); ++i) {
            b_2 child = list.h(i);

            if (child instanceof QuestItemView) {
                QuestItemView item = (QuestItemView) child;
                // Matches on type, not questId, so every row sharing the type receives the same
                // data.
                if (data.type == item.getType()) {
                    item.updateData(data);
                }
            }
        }
    }

    public void clearItems() {
        list.k();
    }

    private ScrollPanel createList() {
        ScrollPanel panel = new ScrollPanel();
        panel.a(620.0F, 300.0F);
        panel.b(true);
        return panel;
    }
}
