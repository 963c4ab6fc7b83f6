package com.evrario.gnz.flow;

import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.config2.BalanceRequest;
import com.evrario.gnz.r.activity.reward.ActivityConfig;
import com.evrario.gnz.r.b.user.UserStats;

/**
 * After a payment, asks the server for the balance (/z/get_balance) and applies the diamonds,
 * first-charge awards and month-card state it reports, on the engine thread.
 */
public class PayStateLoader {
	public static void loadPayState(int charge) {
		ServerApi.sendRequest(charge, new ResultListener() {
			@Override
			public void onComplete(Request request) {
				final BalanceRequest.BalanceResponse response = (BalanceRequest.BalanceResponse) request
						.getResponse();
				com.solbelor.glengine3d.d.g.d.c().a(new Runnable() {
					@Override
					public void run() {
						UserStats.setDiamonds(response.getDiamond());
						ActivityConfig.getInstance().setExtraAwards(response.getFirstCharges());
						ActivityConfig.getInstance().setRemainSeconds(response.getMonthCardEndTime());
						ActivityConfig.getInstance().setMonthCardState(response.getMonthCardStatus());
					}
				});
			}

			@Override
			public void onResult(int code, Request request) {
			}
		});
	}
}
