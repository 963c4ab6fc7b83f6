/*
 * Keeps two lazily created screens in static fields and sends item requests to the server.
 * update() builds the InventoryPanel on first use and shows it on every call. pauseTicker hides it
 * and resumeTicker resets it. destroy hides it, unregisters its sell listener and drops it, so the
 * next update builds a fresh one. getPanel caches one TreasureBoxDialog until releasePanel closes
 * and drops it.
 */
package com.evrario.gnz.r.h.inventory;

import com.solbelor.glengine3d.d.g.d;
import com.evrario.gnz.config2.SellBagItemRequest;
import com.evrario.gnz.event.randombox.TreasureBoxDialog;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.weapon2.WeaponController;

public class ItemPanelManager {
	private static InventoryPanel tickerTask = null;
	private static TreasureBoxDialog cachedPanel = null;
	public static int count = 0; 
	
	public static void update() {
		if (tickerTask == null) {
			tickerTask = new InventoryPanel();			
		}
		tickerTask.show();
	}

	public static TreasureBoxDialog getPanel() {
		if (cachedPanel  == null) {
			cachedPanel = new TreasureBoxDialog();
		}
		return cachedPanel;
	}

	public static void releasePanel() {
		if (cachedPanel != null) {
			cachedPanel.close();
			cachedPanel = null;
		}
	}

	public static void pauseTicker() {
		if (tickerTask != null) {
			tickerTask.hide();
		}
	}
	
	public static void resumeTicker() {
		if (tickerTask != null) {
			tickerTask.reset();
		}		
	}
	
	
	public static void destroy() {
		if (tickerTask != null) {
			tickerTask.hide();
			tickerTask.unregisterSellListener();
			tickerTask = null;
		}
	}
	
	public static void requestItemData(int equipType, final int slotIndex, final Runnable callback) {        
        // The first id sent is equipType + 1, so equipType 0 sends 1.
        ServerApi.sendTwoIds(equipType + 1, slotIndex, new ResultListener() {          
            @Override
            public void onResult(int what, Request req) {
                /*do nothing here*/
            }
            
            @Override
            public void onComplete(Request req) {
                Response res = req.getResponse();
                // Any non-zero code ends here: no items are added and the callback never runs.
                if (res.getCode() == 0) {
                     final SellBagItemRequest.SellBagItemResponse response = (SellBagItemRequest.SellBagItemResponse) res;                  
                     // Items are added inside the listener itself, while the coin update, the
                     // inventory notice and the caller's callback run later, inside the Runnable
                     // passed to d.c().a.
                     GameConfig.inventory.addItems(response.getNewItems());   
                     d.c().a(new Runnable() {                         
                        @Override
                        public void run() {
                            UserStats.setCoins(response.getGold());
                            WeaponController.notifyInventoryUpdate(0);
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    });
                }
            }});        
    }
}
