// Stand-in for Tencent Unipay's payment callback interface.
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

public interface IUnipayServiceCallBack {
	/** Payment result: resultCode 0 and payChannel 0 mean paid. */
	void a(int resultCode, int resultMsg, int payChannel, int payState, int providerState,
			String extendInfo, String reserv1) throws RemoteException;

	/** The payment service asks for a login. */
	void a() throws RemoteException;

	public static abstract class Stub implements IUnipayServiceCallBack {
	}
}
