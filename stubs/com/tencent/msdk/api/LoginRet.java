// Stand-in for Tencent MSDK's LoginRet: one login record (flag 0 = logged in).
package com.tencent.msdk.api;

public class LoginRet {
	/** flag: 0 when logged in */
	public int a = -1;
	/** platform id (WeGame.a / WeGame.b), 0 when none */
	public int c = 0;
	public String openId = "";
	public String accessToken = "";
	public String payToken = "";
	public String pf = "";
	public String pfKey = "";

	void copyTo(LoginRet ret) {
		ret.a = a;
		ret.c = c;
		ret.openId = openId;
		ret.accessToken = accessToken;
		ret.payToken = payToken;
		ret.pf = pf;
		ret.pfKey = pfKey;
	}
}
