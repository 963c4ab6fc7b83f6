/*
 * Passes the type id of GameConfig.payment's current hero to ServerApi.changeHero in one static
 * call.
 */
package com.evrario.gnz.r.h.newrole.helper;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.ServerApi;

public class RoleUseHelper {

	public static void useCurrentHero() {
		ServerApi.changeHero(GameConfig.payment.getCurrentHero().getType().getId());
	}
}
