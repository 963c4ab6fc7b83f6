/*
 * Keeps at most one details view, built lazily on the first show of a nonzero item kind and
 * dropped on hide, so each later show builds a fresh one.
 */
package com.evrario.gnz.game.view.itemdetails;

import com.evrario.gnz.zombie.model.SlotEntry;

public class ItemDetailsManager {
	private static ItemDetailsView view;

	static {
		view = null;
	}

	public static void showById(int itemId) {
		if (itemId != 0) {
			if (view == null) {
				view = new ItemDetailsView();
			}

			SlotEntry info = new SlotEntry(itemId, 1, 1, 0);
			view.show(info);
		}

	}

	public static void show(SlotEntry itemData) {
		if (itemData.getKind() != 0) {
			if (view == null) {
				view = new ItemDetailsView();
			}

			view.show(itemData);
		}
	}

	public static void hide() {
		if (view != null) {
			view.hide();
			view = null;
		}
	}

	/**
	 * Ids 2 to 5 pick their own grid texture. Any other id, including 0 or anything above 5, falls
	 * back to grid 1.
	 */
	public static String getGridImageName(int imageId) {
		String name = "wx_itemdetails_itemgrid_1";
		switch (imageId) {
		case 2:
			name = "wx_itemdetails_itemgrid_2";
			break;
		case 3:
			name = "wx_itemdetails_itemgrid_3";
			break;
		case 4:
			name = "wx_itemdetails_itemgrid_4";
			break;
		case 5:
			name = "wx_itemdetails_itemgrid_5";
			break;
		}
		return name;
	}
}
