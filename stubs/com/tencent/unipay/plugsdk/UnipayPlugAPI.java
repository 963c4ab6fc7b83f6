// Stand-in for Tencent Unipay's payment API: every payment answers unpaid.
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;

public class UnipayPlugAPI {
	/** Result code of a payment that was not made. */
	public static final int RESULT_UNPAID = -1;

	/** The product id of the last payment asked for. */
	public static String lastProductId = null;

	private IUnipayServiceCallBack callback;

	public UnipayPlugAPI(Context context) {
	}

	/** Sets the result callback. */
	public void a(IUnipayServiceCallBack callback) {
		this.callback = callback;
	}

	/** Binds the payment service. */
	public void a() {
	}

	/** Unbinds the payment service. */
	public void b() {
	}

	/** Sets the environment ("release" or a test one). */
	public void b(String env) {
	}

	/** Sets the offer id. */
	public void a(String offerId) {
	}

	/** Turns logging on or off. */
	public void a(boolean log) {
	}

	/** Asks for a payment; the result goes to the callback. */
	public void a(String openId, String payToken, String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String acctType, String productId, boolean canChange, byte[] icon)
			throws RemoteException {
		lastProductId = productId;
		if (callback == null) {
			return;
		}
		callback.a(RESULT_UNPAID, 0, 0, 0, 0, "unpaid", null);
	}
}
