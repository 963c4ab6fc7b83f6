// Stand-in for Tencent MSDK's platform observer: receives login results.
package com.tencent.msdk.api;

public interface WGPlatformObserver {
	void a(LoginRet ret);
}
