/*
 * Broadcasts dialog show and hide requests as plain named events on the EventBus singleton, with
 * no payload.
 */
package com.evrario.gnz.r.ui;

import com.evrario.gnz.ui.util.EventBus;

public class DialogHelper {

	public static String showDialogEvent = "showDialog", hideDialogEvent = "hideDialog";

	public static void showDialog() {
		EventBus.getInstance().dispatch(showDialogEvent);
	}

	public static void hideDialog() {
		EventBus.getInstance().dispatch(hideDialogEvent);
	}
}
