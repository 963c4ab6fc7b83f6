/*
 * Builds a scrollable grid with one RoleItem for each HeroType value, four per row, and tracks
 * which entry is selected. A click on an item first goes to the registered RoleGridListener and
 * then to selectItem, which moves the highlight frame onto that item. moveSelectionTo moves the
 * second frame on its own, so the viewed entry and the in-use entry can differ. showGrid and
 * hideGrid slide the grid between x = centerX - 200 and x = centerX over the given time. The
 * constructor runs initItems before initSelection because initSelection puts the frames into
 * scroll.
 */
package com.evrario.gnz.r.h.newrole;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.hero.skill.HeroType;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.ScrollPanel;

public class RoleGrid extends b_2
{
	public interface RoleGridListener
	{
		public void onItemClicked(int index);
	}

	private ScrollPanel scroll;
	private RoleItem[] items;
	private RoleGridListener listener;

	private c highlightFrame;
	private c selectFrame;
	/**
	 * Index into items of the entry that holds highlightFrame; selectItem reads it as the previous
	 * entry before overwriting it.
	 */
	private int selectedIndex = 0;

	/**
	 * Resting position of the grid; the off-screen position used by showGrid, hideGrid and
	 * resetPosition is 200 to the left, at (102, 220).
	 */
	private int centerX = 302;
	private int centerY = 220;

	public RoleGrid()
	{
		a(new c(TextureRegistry.findRegion("newrole_choose_bg")));

		initItems();
		initSelection();

		a(new com.solbelor.glengine3d.d.d.b()
		{
			@Override
			public void a()
			{
				// refresh the scroll panel every frame while attached
				if (RoleGrid.this.I() != null)
				{
					scroll.d(true);
					scroll.V();
				}
			}
		});
	}

	/**
	 * 这个panel是用来定义role素材里，人物选中框的。
	 * */
	private void initSelection()
	{
		highlightFrame = new c(TextureRegistry.findRegion("newrole_selected_bg"));
		scroll.h(2).a(highlightFrame);
		highlightFrame.f(12, 70);

		selectFrame = new c(TextureRegistry.findRegion("newrole_selected_bt"));
		scroll.h(2).a(selectFrame);
		selectFrame.f(-10, 75);
		selectFrame.c(0.78f);
		selectFrame.h();
	}

	public void setListener(RoleGridListener listener)
	{
		this.listener = listener;
	}


	private void initItems()
	{
		scroll = new ScrollPanel();
		scroll.k(true);
		scroll.a(true);
		scroll.b(true);
		scroll.a(520, 315);
		a(scroll);
		scroll.d(0, -16);

		// Item i corresponds to HeroType.values()[i], and RoleMenu relies on that order when it
		// fills the items and maps clicks back to hero types.
		items = new RoleItem[HeroType.values().length];
		for (int i = 0; i < HeroType.values().length; i++)
		{
			RoleItem item = new RoleItem();
			scroll.a(item);
			// Column is i % 4 and row is i / 4; for example i = 5 gives column 1 and row 1, so x =
			// 125 - 185 = -60 and y = -156 + 74 = -82.
			item.d(i % 4 * 125 - 185, i / 4 * -156 + 74);
			items[i] = item;

			// Each Runnable needs its own final copy of i so that it reports the index of its own
			// item.
			final int index = i;
			item.setOnClick(new Runnable()
			{
				@Override
				public void run()
				{
					if(listener != null)
					{
						listener.onItemClicked(index);
					}
					// The listener runs before selectedIndex changes, so during the callback the
					// grid still holds the previous selection.
					selectItem(index);
				}
			});
		}
	}

	public void moveSelectionTo(int index)
	{
		// Offsets the frame by (40, 50) from the item's position; an index outside
		// 0..items.length-1 throws ArrayIndexOutOfBoundsException.
		items[index].a(selectFrame);
		selectFrame.h();
		selectFrame.f(items[index].x() + 40, items[index].y() + 50);
	}

	public void selectItem(int index)
	{
		// Passes true to the previously selected item and false to the newly selected one; on the
		// first call both are item 0 if index is 0.
		items[selectedIndex].setHighlighted(true);
		items[index].setHighlighted(false);

		items[index].a(highlightFrame);
		highlightFrame.i();
		highlightFrame.f(items[index].x(), items[index].y());

		selectedIndex = index;
	}

	public void showGrid(int time)
	{
		scroll.U();
		scroll.N();
		scroll.ab();

		a(true);
		N();
		// The coordinates run from (centerX - 200, centerY) to (centerX, centerY), which is (102,
		// 220) to (302, 220); hideGrid passes the same pair in reverse.
		com.solbelor.glengine3d.action.ActionManager.f().a(this, new int[] { time }, new float[] { centerX - 200, centerY, centerX, centerY });

		a(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void a()
			{
				scroll.a(true);
				scroll.d(true);
			}
		});
	}

	public void hideGrid(int time)
	{
		com.solbelor.glengine3d.action.ActionManager.f().a(this, new int[] { time }, new float[] { centerX, centerY, centerX - 200, centerY });
		a(new com.solbelor.glengine3d.d.a.c()
		{
			@Override
			public void a()
			{
				RoleGrid.this.a(false);
			}
		});
	}

	public void resetPosition()
	{
		// Sets the same off-screen start point that showGrid begins its coordinates from.
		f(centerX - 200, centerY);
	}

	public RoleItem getItem(int i)
	{
		return items[i];
	}

}
