// Stand-in for Tencent Open SDK's IUiListener: the listener type a UI request is given.
package com.tencent.tauth;

public interface IUiListener {
}
