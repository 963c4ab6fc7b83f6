/*
 * Wraps three server calls for activity awards. Each call registers a ResultListener whose
 * onComplete acts only when the response code is 0. On success it casts the response to a specific
 * award type, merges new items into GameConfig.inventory, passes the gold and diamond values to
 * UserStats setters, records activity state in the ActivityConfig singleton, and then runs the
 * optional callback. onResult is empty, so a non-zero code changes nothing and the callback never
 * runs. If the response is not of the cast type, the cast throws ClassCastException.
 */
package com.evrario.gnz.r.activity.reward;

import com.solbelor.glengine3d.d.g.d;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.hero.skill.HeroType;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.config2.ActiveGetAwardRequest.ActiveGetAwardResponse;
import com.evrario.gnz.config2.ActiveLevelAwardRequest.ActiveLevelAwardResponse;
import com.evrario.gnz.config2.ActiveLoginAwardRequest.ActiveLoginAwardResponse;

public class ActivityNotifier {

	/**
	 * Public, non-final event-name strings whose values equal their field names without the Event
	 * suffix.
	 */
	public static String updateLevelAwardEvent = "updateLevelAward", openActivityViewEvent = "openActivityView",
			refreshActiveInfoListEvent = "refreshActiveInfoList", rushLoginAwardRedPointEvent = "rushLoginAwardRedPoint", rushActiveRedPointEvent = "rushActiveRedPoint",
			rushMenuActiveRedPointEvent = "rushMenuActiveRedPoint";

	/**
	 * Despite its name, this method handles a login-award response: it replaces the claimed-day
	 * array in ActivityConfig and may unlock a hero.
	 */
	public static void updateLevelAward(int level, final Runnable callback) {
		ServerApi.fetchWithHero(level, new ResultListener() {

			@Override
			public void onResult(int code, Request request) {
			}

			@Override
			public void onComplete(Request request) {
				Response response = request.getResponse();
				if (response.getCode() == 0) {
					ActiveLoginAwardResponse activeResponse = (ActiveLoginAwardResponse) response;
					int gold = activeResponse.getGold();
					int diamond = activeResponse.getDiamond();
					int[] statiLoginAward = activeResponse.getStatiLoginAward();
					GameConfig.inventory.addItems(activeResponse.getNewItems());
					UserStats.setDiamonds(diamond);
					UserStats.setCoins(gold);
					ActivityConfig.getInstance().setClaimedDays(statiLoginAward);
					int newHeroId = activeResponse.getNewHeroId();
					// Unlocks only when the server names a hero id above 0 that GameConfig.payment
					// does not already have. The Hero is fetched before unlockHero and sent with
					// the "heroTrain" event, after the congratulation dialog call.
					if ((newHeroId > 0) && (!GameConfig.payment.hasHero(newHeroId))) {
						HeroType newHeroType = HeroType.fromValue(newHeroId);
						Hero newHero = GameConfig.payment.getHero(newHeroType);
						DialogManager.getInstance().showMessageDialog("恭喜您解锁了新的角色");
						GameConfig.payment.unlockHero(newHeroType.getValue());
						EventBus.getInstance().dispatch("heroTrain", new Object[] { newHero });
					}
					if (callback != null) {
						// Run the callback on the engine's thread
						d.c().a(new Runnable() {
							public void run() {
								callback.run();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Handles the get-award response; StaminaAwardPanel calls it with 2 to claim stamina. Besides
	 * diamonds, life and coins, it stores the month-card end time and status. It also copies
	 * isHpPresent into rechargeLevel, the value StaminaAwardPanel's time check reads to tell
	 * whether a window's stamina was taken.
	 */
	public static void openActivityView(int heroLevel, final Runnable callback) {
		ServerApi.fetchWithHeroLevel(heroLevel, new ResultListener() {

			@Override
			public void onResult(int code, Request request) {
			}

			@Override
			public void onComplete(Request request) {
				Response response = request.getResponse();
				if (response.getCode() == 0) {
					ActiveGetAwardResponse activeResponse = (ActiveGetAwardResponse) response;
					int diamond = activeResponse.getDiamond();
					int monthCardEndTime = activeResponse.getMonthCardEndTime();
					int monthCardStatus = activeResponse.getMonthCardStatus();
					int isHpPresent = activeResponse.getIsHpPresent();
					int hp = activeResponse.getHp();
					int newPresentBag = activeResponse.getNewPresentBag();
					int gold = activeResponse.getGold();
					GameConfig.inventory.addItems(activeResponse.getNewItems());
					UserStats.setDiamonds(diamond);
					UserStats.setLife(hp);
					UserStats.setCoins(gold);
					ActivityConfig.getInstance().setRemainSeconds(monthCardEndTime);
					ActivityConfig.getInstance().setMonthCardState(monthCardStatus);
					ActivityConfig.getInstance().setRechargeLevel(isHpPresent);
					ActivityConfig.getInstance().setLoginDays(newPresentBag);
					if (callback != null) {
						// Runs on whatever thread delivers onComplete, unlike updateLevelAward,
						// which reposts its callback.
						callback.run();
					}
				}
			}
		});
	}

	/**
	 * Handles the level-award response and replaces ActivityConfig's level targets with the
	 * server's statiLevelAward array.
	 */
	public static void refreshActiveInfoList(int heroLevel, final Runnable callback) {
		ServerApi.fetchWithHeroExtra(heroLevel, new ResultListener() {

			@Override
			public void onResult(int code, Request request) {
			}

			@Override
			public void onComplete(Request request) {
				Response response = request.getResponse();
				if (response.getCode() == 0) {
					ActiveLevelAwardResponse activeResponse = (ActiveLevelAwardResponse) response;
					int gold = activeResponse.getGold();
					int diamond = activeResponse.getDiamond();
					int[] statiLevelAward = activeResponse.getStatiLevelAward();
					GameConfig.inventory.addItems(activeResponse.getNewItems());
					UserStats.setDiamonds(diamond);
					UserStats.setCoins(gold);
					ActivityConfig.getInstance().setLevelTargets(statiLevelAward);
					if (callback != null)
						callback.run();
				}
			}
		});
	}
}
