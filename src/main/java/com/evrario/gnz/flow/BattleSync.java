package com.evrario.gnz.flow;

import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.config2.FinishEndlessFightRequest;
import com.evrario.gnz.config2.FinishFightRequest;
import com.evrario.gnz.config2.ReliveFightRequest;
import com.evrario.gnz.config2.StartFightRequest;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.RpcClient;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.r.h.tutorial.TutorialManager;

import java.util.ArrayList;

/**
 * Keeps the server in step with the battle side of the player's state.
 */
public class BattleSync {

	/**
	 * Saves the tutorial progress (/z/new_course_info); then, if given, runs on the engine thread
	 * once the server has answered, whether the save went through or not.
	 */
	public static void reloadWeekData(final Runnable then) {
		ServerApi.submitIds(TutorialManager.getAllStars().clone(), new ResultListener() {
			@Override
			public void onComplete(Request request) {
				done();
			}

			@Override
			public void onResult(int code, Request request) {
				done();
			}

			private void done() {
				if (then != null) {
					com.solbelor.glengine3d.d.g.d.c().a(then);
				}
			}
		});
	}

	/** Diamonds a revive costs, as the revive dialog shows. */
	private static final int REVIVE_PRICE = 20;

	/** Milliseconds in which one point of stamina comes back. */
	private static final long HP_RECOVER_MS = 180000L;

	private static void post(Runnable r) {
		if (r != null) {
			com.solbelor.glengine3d.d.g.d.c().a(r);
		}
	}

	/**
	 * Starts a fight (/z/start_fight): the server takes the stamina and answers the fight's
	 * sequence number, kept in GameSession.heroId, which the finish requests send back. Then ok
	 * runs; if the server refuses, fail.
	 */
	public static void recoverHp(int opType, int levelId, int star, final Runnable ok, final Runnable fail) {
		ServerApi.submitWithFlag(opType, levelId, star, false, new ResultListener() {
			@Override
			public void onComplete(Request request) {
				final StartFightRequest.StartFightResponse response = (StartFightRequest.StartFightResponse) request
						.getResponse();
				post(new Runnable() {
					@Override
					public void run() {
						GameSession.heroId = response.getSeq();
						UserStats.setLife(response.getHp());
						ok.run();
					}
				});
			}

			@Override
			public void onResult(int code, Request request) {
				post(fail);
			}
		});
	}

	/**
	 * Sends a stage result (/z/finish_fight2): level, status (1 won, 0 lost), gold gained and
	 * spent, grade, score, power percent, seconds, hits, combos, bombs, lives and the star
	 * played. The answer sets the wallet, stamina, club level, inventory, quests and the stage's
	 * stars, and the rewards the result screen shows; then then runs.
	 */
	public static void enterGame(int level, int status, int incGold, int decGold, int grade, int score,
			int percent, int seconds, int hits, int combos, int bombs, int lives, int star, final Runnable then) {
		ServerApi.submitLevelResult(level, status, incGold, decGold, grade, score, percent, seconds, hits, combos,
				bombs, lives, star, new ResultListener() {
					@Override
					public void onComplete(Request request) {
						final FinishFightRequest.FinishFightResponse response = (FinishFightRequest.FinishFightResponse) request
								.getResponse();
						post(new Runnable() {
							@Override
							public void run() {
								UserStats.setCoins(response.getGold());
								UserStats.setLife(response.getHp());
								UserStats.setClubLevel(response.getClubLevel());
								UserStats.setClubExp(response.getClubExp());
								GameConfig.inventory.addItems(response.getNewItems());
								GameConfig.coinBankItems = response.getTodayTasks();
								GameConfig.diamondBankItems = response.getAchieveTasks();
								GameConfig.stageData.setValue(level - 1, response.getStarOfLevel());
								GameConfig.stageData.setCurrentStage(response.getNowLevelId());
								GameConfig.wallet.setStars(response.getAllStars());
								GameSession.rankBonus = response.getAllStars();
								if (response.getNewHeroId() != 0) {
									GameConfig.payment.unlockHero(response.getNewHeroId());
								}
								ArrayList<Integer> counts = new ArrayList<Integer>();
								for (int i = 0; i < response.getItemIds().size(); i++) {
									counts.add(1);
								}
								BattleEvents.getController().setIncGold(response.getGoldInc());
								BattleEvents.getController().setExp(response.getExpInc());
								BattleEvents.getController().setItemAwards(response.getItemIds());
								BattleEvents.getController().setItemAwardCounts(counts);
								then.run();
							}
						});
					}

					@Override
					public void onResult(int code, Request request) {
						post(then);
					}
				});
	}

	/**
	 * Sends an endless result (/z/finish_endless_fight): score reached, gold gained and spent,
	 * seconds survived and the endless level. The wallet takes the answer, then then runs.
	 */
	public static void syncPlayerData(int points, int incGold, int decGold, int seconds, int endlessLevel,
			final Runnable then) {
		ServerApi.submitWithSignature(points, incGold, decGold, seconds, endlessLevel, new ResultListener() {
			@Override
			public void onComplete(Request request) {
				final FinishEndlessFightRequest.FinishEndlessFightResponse response = (FinishEndlessFightRequest.FinishEndlessFightResponse) request
						.getResponse();
				post(new Runnable() {
					@Override
					public void run() {
						UserStats.setCoins(response.getGold());
						then.run();
					}
				});
			}

			@Override
			public void onResult(int code, Request request) {
				post(then);
			}
		});
	}

	/**
	 * Pays a revive with diamonds (/z/relive_fight). False, and nothing sent, when the player has
	 * too few; otherwise ok runs once paid, fail if the server refuses.
	 */
	public static boolean tryUseDiamonds(final Runnable ok, final Runnable fail) {
		if (GameConfig.wallet.getDiamonds() < REVIVE_PRICE) {
			return false;
		}
		RpcClient.getInstance().reliveFight(GameSession.openId, GameSession.openKey, GameSession.platformCode,
				GameSession.signature, GameSession.sessionKey, GameSession.heroId, new ResultListener() {
					@Override
					public void onComplete(Request request) {
						final ReliveFightRequest.ReliveFightResponse response = (ReliveFightRequest.ReliveFightResponse) request
								.getResponse();
						post(new Runnable() {
							@Override
							public void run() {
								UserStats.setDiamonds(response.getDiamond());
								UserStats.setCoins(response.getGold());
								ok.run();
							}
						});
					}

					@Override
					public void onResult(int code, Request request) {
						post(fail);
					}
				});
		return true;
	}

	/**
	 * Counts the stamina that came back since the last recovery, one point per three minutes up
	 * to the cap, as the server does.
	 */
	public static void syncRecoveryData() {
		// addHpRecoverTime stores its argument plus GameSession.timeDelta.
		long now = System.currentTimeMillis();
		long last = GameConfig.wallet.getHpLastTime();
		int life = GameConfig.wallet.getLife();
		if (life >= GameConfig.wallet.getMaxLife()) {
			UserStats.addHpRecoverTime(now - GameSession.timeDelta);
			return;
		}
		long points = (now - last) / HP_RECOVER_MS;
		if (points > 0) {
			UserStats.addHpRecoverTime(last + points * HP_RECOVER_MS - GameSession.timeDelta);
			UserStats.setLife((int) Math.min(GameConfig.wallet.getMaxLife(), life + points));
		}
	}
}
