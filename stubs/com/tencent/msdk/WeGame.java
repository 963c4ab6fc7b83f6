// Stand-in for Tencent MSDK's WeGame: the platform ids a login record carries.
package com.tencent.msdk;

public class WeGame {
	/** WeChat */
	public static final int a = 1;
	/** QQ */
	public static final int b = 2;
}
