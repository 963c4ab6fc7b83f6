/*
 * Plays a list of nodes one after another inside a group attached to the UI root. start stores the
 * list and the two points, then plays the item at itemIndex. playItem adds that item to mainGroup,
 * places the group at startPoint and chains three nested stages of ActionManager calls on
 * mainGroup, the item and subGroup. The innermost stage calls onItemFinished, which advances
 * itemIndex and either plays the next item or ends the sequence, so items play in list order.
 */
package com.evrario.gnz.r.h.sequence;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.scheduler.TaskScheduler;
import java.util.ArrayList;

public class ItemSlideSequence
{
    private ArrayList<c> items;
    /**
     * itemIndex is never reset, so after a full run it equals the old list size, and a later start
     * plays only if the new list is longer, beginning at that index.
     */
    private int itemIndex;
    private c currentItem;
    private d mainGroup;
    private d subGroup;

    private com.solbelor.glengine3d.e.a.c startPoint;
    private com.solbelor.glengine3d.e.a.c endPoint;

    public ItemSlideSequence()
    {
        items = new ArrayList<c>();
        itemIndex = 0;

        // mainGroup is added to the UI root at construction and starts with a(false); subGroup is
        // its child.
        mainGroup = new d();
        TaskScheduler.getUiRoot().a(mainGroup);

        subGroup = new d();
        mainGroup.a(subGroup);

        mainGroup.a(false);
    }

    public void playItem(final int index)
    {
        // index must lie within items, or items.get throws IndexOutOfBoundsException.
        currentItem = items.get(index);
        mainGroup.a(currentItem);

        mainGroup.a(true);
        // mainGroup is moved to startPoint's a and b for every item, so each item begins at the
        // same point.
        mainGroup.d(startPoint.a, startPoint.b);

        ActionManager.f().c(mainGroup, new int[]
        {
            1, 5
        }, new float[]
        {
            0.5f, 2, 1f
        });
        mainGroup.a(new com.solbelor.glengine3d.d.a.c()
        {
            @Override
            public void a()
            {
                // The item gets the int array {20} with the start point shifted by 60 in a: for
                // startPoint a=400, b=240, the four values are 340, 240, 340, 240.
                ActionManager.f().b(currentItem, new int[]
                {
                    20
                }, new float[]
                {
                    startPoint.a - 60, startPoint.b, startPoint.a - 60,
                    startPoint.b
                });
                currentItem.a(new com.solbelor.glengine3d.d.a.c()
                {
                    @Override
                    public void a()
                    {
                        // mainGroup gets {10} with values running from startPoint to endPoint,
                        // while the item and subGroup both get {9} with four-float arrays whose
                        // last value goes from 1 to 0; the stage attached to subGroup is the one
                        // that advances the sequence.
                        ActionManager.f().b(
                                mainGroup,
                                new int[]
                                {
                                    10
                                },
                                new float[]
                                {
                                        startPoint.a, startPoint.b, endPoint.a,
                                        endPoint.b });
                        ActionManager.f().a(
                                currentItem,
                                new int[]
                                {
                                    9
                                },
                                new float[][]
                                { new float[]
                                { 1, 1, 1, 1 }, new float[]
                                { 1, 1, 1, 0 } });
                        ActionManager.f().a(
                                subGroup,
                                new int[]
                                {
                                    9
                                },
                                new float[][]
                                { new float[]
                                { 1, 1, 1, 1 }, new float[]
                                { 1, 1, 1, 0 } });

                        subGroup.a(new com.solbelor.glengine3d.d.a.c()
                        {
                            public void a()
                            {
                                onItemFinished();
                            }
                        });

                    }
                });

            }
        });

    }

    public void start(com.solbelor.glengine3d.e.a.c point1, com.solbelor.glengine3d.e.a.c point2, ArrayList<c> items)
    {
        // An empty list, or one no longer than itemIndex, is ignored: the fields keep their old
        // values and nothing plays. The list is stored before playItem is called, because playItem
        // reads the field.
        if (itemIndex < items.size())
        {
            this.items = items;

            startPoint = point1;
            endPoint = point2;

            playItem(itemIndex);
        }
    }

    private void onItemFinished()
    {
        itemIndex++;

        // With three items, finishing index 2 makes itemIndex 3, which equals the size and ends
        // the run with a(false) and j() on mainGroup; earlier indices take the else branch.
        if (itemIndex == items.size())
        {
            // end
            mainGroup.a(false);
            mainGroup.j();
        }
        else
        {
            // Before the next playItem, the finished item gets j() and both groups get N().
            if (currentItem != null)
            {
                currentItem.j();
            }

            mainGroup.N();
            subGroup.N();

            playItem(itemIndex);
        }
    }

}
