// Stand-in for Tencent MSDK's EPlatform: the platform a login call asks for.
package com.tencent.msdk.consts;

import com.tencent.msdk.WeGame;

public enum EPlatform {
	ePlatform_QQ(WeGame.b);

	public final int id;

	EPlatform(int id) {
		this.id = id;
	}
}
