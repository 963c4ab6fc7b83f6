/*
 * Tracks tutorial progress per stage in a static 20-slot array and holds a table of tutorial steps
 * keyed stage * 100 + sub-step. showTutorial looks a key up, asks isStepUnlocked whether the
 * stored progress and the player's GameConfig inventory allow it, and hands the step to
 * TutorialOverlay as either a dialog or an anchored highlight. When the overlay finishes, the step
 * is recorded through applyStep, and a follow-up key, if set, is posted back into showTutorial, so
 * one call can play a whole chain. initSteps must run before any step can be found, and all state
 * is static and shared by every caller.
 */
package com.evrario.gnz.r.h.tutorial;

import com.solbelor.glengine3d.d.g.d;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.flow.BattleSync;
import com.evrario.gnz.flow.QqLoginManager;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.numbers.TutorialOverlay;

import java.util.HashMap;

public class TutorialManager {
	/**
	 * One value per stage, indexed by step / 100; applyStep writes the last sub-step reached into
	 * it, so 0 means the stage has not started. Completion and back-filling look only at slots 0
	 * to 9.
	 */
	private static int[] stageStars = new int[20];

	public static int getStar(int stage) {
		// Stages 20 and above read as 0 instead of indexing past the array; the stage must not be
		// negative.
		return stage < 20 ? stageStars[stage] : 0;
	}

	public static void setStar(int stage, int star) {
		if (stage < 20) {
			stageStars[stage] = star;
			// Each call reloads through BattleSync, even when the value is unchanged; writes to
			// stage 20 or above are dropped without a reload.
			BattleSync.reloadWeekData(null);
		}
	}

	/**
	 * Last step passed to applyStep; within this class it is read only for the log line in
	 * showTutorial.
	 */
	private static int currentStep = 0;

	// A step is encoded as stage * 100 + sub-step.
	private static void applyStep(int step) {
		currentStep = step;
		// The sub-step itself becomes the stage's stored value: step 203 sets currentStep to 203
		// and stageStars[2] to 3, which makes 204 the next key isStepUnlocked accepts for that
		// stage.
		stageStars[currentStep / 100] = currentStep % 100;
	}

	/**
	 * Replaces all 20 values from stars, which must have at least 20 entries, then back-fills
	 * earlier stages.
	 */
	public static void setAllStars(int[] stars) {
		for (int i = 0; i < stageStars.length; i++) {
			stageStars[i] = stars[i];
		}
		// Walking down from 9 lets a fill cascade: with stars[3] = 2 and stages 0 to 2 at 0, index
		// 2 becomes 1, which then makes index 1 and then index 0 become 1. Index 10 can still
		// raise index 9, but indices 11 and up never cause a fill.
		for (int i = 9; i >= 0; i--) {
			if (stageStars[i] == 0 && stageStars[i + 1] > 0) {
				stageStars[i] = 1;
			}
		}
	}

	public static int[] getAllStars() {
		// Returns the live array, so writes by a caller change the tutorial state directly and
		// skip setStar's reload.
		return stageStars;
	}

	public static void returnToMainMenu() {
		// Only dismisses the overlay; stored progress is left as it is.
		TutorialOverlay.dismiss();
	}

	public static boolean isInProgress() {
		return !isCompleted();
	}

	public static boolean isEarlyStage() {
		// 17 is the highest stage-0 key that initSteps registers, so this stays true until that
		// last opening step has been recorded through applyStep.
		return stageStars[0] < 17;
	}

	public static boolean isWaitingForBase() {
		// True only when the overlay is showing and its instance reports active; either check
		// failing gives false.
		if (!TutorialOverlay.isShowing()) {
			return false;
		} else if (TutorialOverlay.getInstance().isActive()) {
			return true;
		}
		return false;
	}

	public static boolean isCompleted() {
		boolean finished = false;
		// Any of the first ten stages still at 0 ends the check early with false; the length test
		// never limits, since the array has 20 slots.
		for (int i = 0; i < stageStars.length && i < 10; i++) {
			if (stageStars[i] <= 0) {
				return finished;
			}
		}
		// With all ten started, the result depends only on stage 9 having reached sub-step 3 or
		// beyond: a stored 2 gives false, a stored 7 gives true.
		if (getStar(9) >= 3) {
			finished = true;
		}

		return finished;
	}

	public static boolean isStepUnlocked(int step) {
		boolean canUnlock = false;

		// The key must be below 2000 so the stage indexes inside stageStars; for example 305 gives
		// stage 3, sub 5.
		int stage = step / 100;
		int sub = step % 100;
		// The first sub-step of a stage is allowed only while that stage is still at 0, plus a
		// per-stage condition below; stages 10 and up have no case and never open.
		if (sub == 1) {
			if (stageStars[stage] == 0) {
				switch (stage) {
				// Stage 0 has no prerequisite, so the opening step is always showable on fresh
				// progress.
				case 0:
					canUnlock = true;
					break;
				case 1:
					if (stageStars[stage - 1] > 0) {
						canUnlock = true;
					}
					break;
				// Needs more than one stageData entry, stage 1 started, and at least one inventory
				// entry that can attack whose type, read as a Gun, is in the barrel category; the
				// loop stops at the first match.
				case 2:
					if (GameConfig.stageData.getCount() > 1
							&& stageStars[stage - 1] > 0) {
						for (int i = 0; i < GameConfig.inventory.count(); i++) {
							SlotEntry zombie = GameConfig.inventory
									.get(i);
							if (zombie != null
									&& zombie.canAttack()
									&& ((Gun) zombie.getType()).getCategory() == WeaponCategory.CATEGORY_BARREL) {
								canUnlock = true;
								break;
							}
						}
					}
					break;
				case 3:
					if (stageStars[stage - 1] > 0) {
						canUnlock = true;
					}
					break;
				// Unlike its neighbours, this checks stage 0 rather than stage 3, along with more
				// than two stageData entries and an attack-capable CATEGORY_SNIFER gun in the
				// inventory.
				case 4:
					if (GameConfig.stageData.getCount() > 2
							&& stageStars[0] > 0) {
						for (int i = 0; i < GameConfig.inventory.count(); i++) {
							SlotEntry zombie = GameConfig.inventory
									.get(i);
							if (zombie != null
									&& zombie.canAttack()
									&& ((Gun) zombie.getType()).getCategory() == WeaponCategory.CATEGORY_SNIFER) {
								canUnlock = true;
								break;
							}
						}
					}
					break;
				// Same category test as stage 4, but it scans GameConfig.equipped instead of the
				// inventory and requires stage 4 started.
				case 5:
					if (stageStars[stage - 1] > 0) {
						for (int i = 0; i < GameConfig.equipped.count(); i++) {
							SlotEntry zombie = GameConfig.equipped.get(i);
							if (zombie != null
									&& zombie.canAttack()
									&& ((Gun) zombie.getType()).getCategory() == WeaponCategory.CATEGORY_SNIFER) {
								canUnlock = true;
								break;
							}
						}
					}
					break;
				// Needs more than three stageData entries and stage 0 started; stage 5's progress
				// is not consulted.
				case 6:
					if (GameConfig.stageData.getCount() > 3
							&& stageStars[0] > 0) {
						canUnlock = true;
					}
					break;
				case 7:
					if (stageStars[stage - 1] > 0) {
						canUnlock = true;
					}
					break;
				// Totals getLane for dodge-capable inventory entries of each kind from 1021 to
				// 1024; every total must exceed 5, so one entry of a kind with lane 6 satisfies
				// it, as do two with 3 each, while two with 2 each do not.
				case 8:
					int access = 0;
					int infect = 0;
					int ambush = 0;
					int shuffle = 0;
					for (int i = 0; i < GameConfig.inventory.count(); i++) {
						SlotEntry zombie = GameConfig.inventory.get(i);
						if (zombie != null && zombie.canDodge()) {
							if (zombie.getKind() == 1021) {
								access += zombie.getLane();
							}
							if (zombie.getKind() == 1022) {
								infect += zombie.getLane();
							}
							if (zombie.getKind() == 1023) {
								ambush += zombie.getLane();
							}
							if (zombie.getKind() == 1024) {
								shuffle += zombie.getLane();
							}
						}
					}
					if (access > 5 && infect > 5 && ambush > 5 && shuffle > 5
							&& stageStars[0] > 0 && stageStars[stage - 1] > 0) {
						canUnlock = true;
					}
					break;
				// Opens only when BattleEvents reports level exactly 4 and stage 0 has been
				// started.
				case 9:
					if (BattleEvents.getLevel() == 4 && stageStars[0] > 0) {
						canUnlock = true;
					}
					break;
				}
			}
		} else {
			// Later sub-steps must follow the stored value by exactly one: with stageStars[1] at
			// 4, only 105 passes, and only while stage 2 is still 0. Stage 9 skips the next-stage
			// check because index 10 lies outside the tutorial stages.
			if (stageStars[stage] + 1 == sub) {
				// A started next stage blocks replaying any step of this one.
				if (stage + 1 < 10 && stageStars[stage + 1] > 0) {
				} else {
					canUnlock = true;
				}
			}
		}
		return canUnlock;
	}

	/**
	 * Shows a step if it is registered and unlocked, and returns true whether or not anything was
	 * shown.
	 */
	public static boolean showTutorial(final int step,
			final Runnable onComplete) {
		final SpriteSpec spec = steps.get(step);
		if (null != spec && isStepUnlocked(step)) {
			com.solbelor.glengine3d.b.a_2.b("show tutorial " + step);
			// Runs when the overlay finishes the step: it releases the battle pause taken below,
			// records the step, and either schedules the follow-up step or calls onComplete.
			Runnable next = new Runnable() {
				@Override
				public void run() {
					if (spec.locked) {
						BattleEvents.tutorialPause(false);
					}
					// Progress is stored before chaining, so that a follow-up key one sub-step
					// higher passes isStepUnlocked.
					applyStep(spec.index);
					com.solbelor.glengine3d.b.a_2.b("tutorial go next " + currentStep);
					// Both the reload and the chaining are skipped once
					// QqLoginManager.accountChanged is set; with it set, a step that has a
					// follow-up falls through to onComplete instead.
					if (spec.selected && !QqLoginManager.accountChanged) {
						BattleSync.reloadWeekData(null);
					}
					if (spec.rows > 0 && !QqLoginManager.accountChanged) {
						TutorialOverlay.getInstance().clearFocus();
						// The follow-up is posted as a Runnable through d.c().a instead of being
						// called directly, and carries the same onComplete, so that callback runs
						// at the end of the chain.
						d.c().a(new Runnable() {

							@Override
							public void run() {
								showTutorial(spec.rows, onComplete);

							}
						});
					} else if (null != onComplete) {
						onComplete.run();
					}
				}
			};
			// Two display paths: a dialog when spec.enabled is set, otherwise an overlay anchored
			// at spec.offset with pivot and flip.
			if (spec.enabled) {
				int image = 0;
				// Step 14 alone uses image 1 and a fixed position of 40, 30; every other dialog
				// uses image 0 and -1000, -1000.
				if (spec.index == 14) {
					image = 1;
				}
				float nx = -1000;
				float ny = -1000;
				if (spec.index == 14) {
					nx = 40;
					ny = 30;
				}
				TutorialOverlay.getInstance().showDialog(spec.cols, spec.name,
						spec.text, spec.scale.a, spec.scale.b, 0, image, nx,
						ny, next);
			} else {
				int image = 0;
				float pivotX = spec.pivotX;
				float pivotY = spec.pivotY;
				// The image index is chosen by the speaker name string: two specific names map to
				// 99 and 1, and any other name maps to 0.
				if (spec.name.equals("？？？")) {
					image = 99;
				} else if (spec.name.equals("【无线电波】蒙面队长")) {
					image = 1;
				}
				TutorialOverlay.getInstance().showAt(spec.offset.a,
						spec.offset.b, spec.flipped, spec.cols, spec.name,
						spec.text, spec.scale.a, spec.scale.b, image, pivotX,
						pivotY, next);
			}
			// The battle is paused after the overlay is shown and resumed in next, so a locked
			// step holds the battle until the player finishes it.
			if (spec.locked) {
				BattleEvents.tutorialPause(true);
			}
		}
		return true;

	}

	/**
	 * Registered steps keyed stage * 100 + sub-step; empty until initSteps runs, so showTutorial
	 * shows nothing before then.
	 */
	private static HashMap<Integer, SpriteSpec> steps = new HashMap<Integer, SpriteSpec>();

	public static void initSteps() {
		// Clearing first makes repeated calls rebuild the same table instead of mixing in stale
		// entries.
		steps.clear();
		// Each entry's first constructor argument repeats its key, and applyStep stores it as
		// progress. Keys within a stage run without gaps from 1, since isStepUnlocked only accepts
		// one above the stored value.
		steps.put(1, new SpriteSpec(1, -1000, 0, true, "双枪萝莉",
				"蒙面葛格他们都被派到外面去了，基地就我一个人，真无聊！", 0f, 0f, 0,
				2, false, true));
		steps.put(2, new SpriteSpec(2, -1000, 0, true, "？？？", "吼吼吼~~", 0f, 0f, 0,
				3, false, true));
		steps.put(3, new SpriteSpec(3, -1000, 0, true, "双枪萝莉",
				"诶！是僵尸的吼声，有僵尸攻过来了！难道基地的位置暴露了？", 0f, 0f, 0,
				4, false, true));

		steps.put(4, new SpriteSpec(4, -1000, 0, true, "双枪萝莉",
				"点击“开始战斗”出去应战，别让僵尸攻进来！", 0f, 0f, 0, 5, false, true));
		steps.put(5, new SpriteSpec(5, 427, 60, true, "", "", 0f, 0f, 0, 0,
				false, true, 1.4f, 0.5f));
		steps.put(6, new SpriteSpec(6, -1000, 0, true, "双枪萝莉",
				"武器准备就绪，用手指点击屏幕就可以朝相应的方向射击哦~！手指按在屏幕上我就能持续开枪了，哒哒哒哒~！", 0f,
				0f, 0, 0, true, true, true));
		steps.put(7, new SpriteSpec(7, -1000, 0, true, "双枪萝莉",
				"僵尸犬冲过来了，点击右下角的散弹枪按钮，切换成散弹枪秒杀僵尸狗！", 0f, 0f, 0, 8, false, true));
		steps.put(8, new SpriteSpec(8, 661, 34, true, "", "", 0f, 0f, 0, 0,
				false, true, 0.48f, 0.48f));

		steps.put(9, new SpriteSpec(9, -1000, 0, true, "双枪萝莉",
				"大胖子粗线了！快切换狙击枪，大胖子最怕被狙击点射了。", 0f, 0f, 0, 10, false, true));
		steps.put(10, new SpriteSpec(10, 734, 34, true, "", "", 0f, 0f, 0, 0,
				false, true, 0.48f, 0.48f));

		steps.put(11, new SpriteSpec(11, -1000, 0, true, "双枪萝莉",
				"这次是大BOSS...看来只能用榴弹炮了，弹药好贵(ㄒoㄒ)~~", 0f, 0f, 0, 12, false, true));
		steps.put(12, new SpriteSpec(12, 802, 34, true, "", "", 0f, 0f, 0, 0,
				false, true, 0.48f, 0.48f));

		steps.put(13, new SpriteSpec(13, -1000, 0, true, "双枪萝莉",
				"呀~！！o_O ~！好可怕（>﹏<）！讨厌的大家伙要过来了，赶快使用技能！", 0f, 0f, 0, 14, false,
				true));
		steps.put(14, new SpriteSpec(14, 50, 36, true, "", "", 0f, 0f, 0, 0,
				true, false, true));

		// Steps 15 to 17 are the only stage-0 entries passing 427, 200 and 1 after the text where
		// the others pass 0f, 0f, 0; 17 is the last stage-0 key, matching isEarlyStage's
		// threshold.
		steps.put(15, new SpriteSpec(15, -1000, 0, true, "", "！！", 427, 200,
				1, 16, false, false));
		steps.put(16, new SpriteSpec(16, -1000, 0, true, "", "大家伙爆炸了！",
				427, 200, 1, 17, false, false));

		steps.put(17, new SpriteSpec(17, -1000, 0, true, "", "基地要被炸坏了！快跑！",
				427, 200, 1, 0, false, false));

		// Stage 1 keys start at 101; its first step only opens once stage 0 has a value.
		final int stage1 = 100;

		steps.put(stage1 + 1, new SpriteSpec(stage1 + 1, -1000, 0, true,
				"双枪萝莉", "我的基地，我的家，嘤嘤嘤嘤嘤~！", 0f, 0f, 0, stage1 + 2, false, true));

		steps.put(stage1 + 2, new SpriteSpec(stage1 + 2, -1000, 0, true,
				"双枪萝莉", "新基地里面啥都没有，一切都只有从头再来了，先去老基地的遗址看看，抢救点资源回来也好呀！", 0f, 0f, 0,
				stage1 + 3, false, true));

		steps.put(stage1 + 3, new SpriteSpec(stage1 + 3, 427, 60, true, "", "",
				0f, 0f, 0, 0, true, true, 1.2f, 0.5f));
		steps.put(stage1 + 4, new SpriteSpec(stage1 + 4, 200, 300, true, "",
				"", 0f, 0f, 0, stage1 + 5, false, true, 1.4f, 1.2f));
		steps.put(stage1 + 5, new SpriteSpec(stage1 + 5, 74, 115, true, "", "",
				0f, 0f, 0, stage1 + 6, true, true, 0.46f, 0.46f));
		steps.put(stage1 + 6, new SpriteSpec(stage1 + 6, 760, 254, true, "",
				"", 0f, 0f, 0, 0, false, true, 0.6f, 0.5f));

		steps.put(
				stage1 + 7,
				new SpriteSpec(stage1 + 7, -1000, 0, true, "双枪萝莉",
						"得到了一把“散弹枪”，虽然不知道威力怎么样，回基地装备一下试试。", 0f, 0f,
						0, stage1 + 8, false, true));
		steps.put(stage1 + 8, new SpriteSpec(stage1 + 8, 588, 55, true, "", "",
				0f, 0f, 0, 0, true, true, 0.6f, 0.5f));

		// Stage 2's opening step additionally depends on the barrel-category inventory check in
		// isStepUnlocked.
		final int stage2 = 200;
		steps.put(stage2 + 1,
				new SpriteSpec(stage2 + 1, -1000, 0, true, "双枪萝莉",
						"点击左下角的武器按钮就可以进入武器装备界面了。", 0f, 0f, 0,
						stage2 + 2, false, true));
		steps.put(stage2 + 2, new SpriteSpec(stage2 + 2, 155, 40, true, "", "",
				0f, 0f, 0, stage2 + 3, false, true, 0.8f, 0.47f));
		steps.put(stage2 + 3,
				new SpriteSpec(stage2 + 3, -1000, 0, true, "双枪萝莉",
						"刚才拿到的散弹枪可以放在武器选框的第二个，点击图标放入武器吧！", 0f, 0f, 0,
						stage2 + 4, false, true));
		steps.put(stage2 + 4, new SpriteSpec(stage2 + 4, 387, 55, true, "", "",
				0f, 0f, 0, stage2 + 5, false, true, 0.55f, 0.55f));
		steps.put(stage2 + 5, new SpriteSpec(stage2 + 5, 420, 260, true, "", "",
				0f, 0f, 0, stage2 + 6, false, true, 1.6f, 1.4f));
		steps.put(stage2 + 6, new SpriteSpec(stage2 + 6, 378, 323, true, "",
				"", 0f, 0f, 0, stage2 + 7, false, true, 0.46f, 0.32f));

		steps.put(stage2 + 7, new SpriteSpec(stage2 + 7, -1000, 0, true,
				"双枪萝莉",
				"还有块多余的铁皮，可以让M4也强化一下了，点击强化按钮，进入强化界面。", 0f, 0f, 0,
				stage2 + 8, true, true));
		steps.put(stage2 + 8, new SpriteSpec(stage2 + 8, 150, 33, true, "", "",
				0f, 0f, 0, stage2 + 9, false, true, 0.7f, 0.45f));

		steps.put(stage2 + 9, new SpriteSpec(stage2 + 9, 220, 280, true, "", "",
				0f, 0f, 0, stage2 + 10, false, true, 1.6f, 1.4f));
		steps.put(stage2 + 10, new SpriteSpec(stage2 + 10, 378, 323, true, "",
				"", 0f, 0f, 0, stage2 + 11, false, true, 0.46f, 0.32f));
		steps.put(stage2 + 11, new SpriteSpec(stage2 + 11, 761, 300, true, "",
				"", 0f, 0f, 0, stage2 + 12, false, true, 0.45f, 0.45f));
		steps.put(stage2 + 12, new SpriteSpec(stage2 + 12, 425, 57, true, "",
				"", 0f, 0f, 0, stage2 + 13, false, true, 1.4f, 0.5f));

		steps.put(stage2 + 13, new SpriteSpec(stage2 + 13, -1000, 0, true,
				"双枪萝莉", "强化成功了~！今天我的冲锋枪也要强！强！哒！O(∩_∩)O~", 0f, 0f, 0,
				stage2 + 14, false, true));
		steps.put(stage2 + 14, new SpriteSpec(stage2 + 14, 40, 455, true, "",
				"", 0f, 0f, 0, 0, true, true));

		// Stage 3 runs from 301 to 307; 303, for example, becomes showable once 302 has been
		// recorded.
		final int stage3 = 300;
		steps.put(stage3 + 1, new SpriteSpec(stage3 + 1, -1000, 0, true,
				"双枪萝莉", "基地被炸掉的时候，应该已经发送信号出去了，现在必须快点找到蒙面葛格，快出发吧！", 0f, 0f,
				0, stage3 + 2, false, true));
		steps.put(stage3 + 2, new SpriteSpec(stage3 + 2, 427, 60, true, "", "",
				0f, 0f, 0, 0, false, true, 1.4f, 0.5f));

		steps.put(stage3 + 3, new SpriteSpec(stage3 + 3, 200, 300, true, "", "",
				0f, 0f, 0, stage3 + 4, false, true, 1.4f, 1.2f));
		steps.put(stage3 + 4, new SpriteSpec(stage3 + 4, 208, 117, true, "", "",
				0f, 0f, 0, stage3 + 5, true, true, 0.46f, 0.46f));
		steps.put(stage3 + 5, new SpriteSpec(stage3 + 5, 760, 254, true, "", "",
				0f, 0f, 0, 0, false, true, 0.65f, 0.5f));

		steps.put(stage3 + 6, new SpriteSpec(stage3 + 6, -1000, 0, true,
				"双枪萝莉",
				"又找到一把枪了，这次的是狙击枪，赶紧装备上吧。说不定马上就会排上用场了。", 0f, 0f, 0,
				stage3 + 7, false, true));

		steps.put(stage3 + 7, new SpriteSpec(stage3 + 7, 588, 55, true, "", "",
				0f, 0f, 0, 0, true, true, 0.6f, 0.5f));

		// Stage 4 opens with 401, which has no dialog text and relies on the CATEGORY_SNIFER
		// inventory check.
		final int stage4 = 400;
		steps.put(stage4 + 1, new SpriteSpec(stage4 + 1, 152, 40, true, "", "",
				0f, 0f, 0, stage4 + 2, false, true, 0.65f, 0.47f));

		steps.put(stage4 + 2, new SpriteSpec(stage4 + 2, 480, 55, true, "", "",
				0f, 0f, 0, stage4 + 3, false, true, 0.6f, 0.5f));
		steps.put(stage4 + 3, new SpriteSpec(stage4 + 3, 435, 280, true, "", "",
				0f, 0f, 0, stage4 + 4, false, true, 1.4f, 1.2f));
		steps.put(stage4 + 4, new SpriteSpec(stage4 + 4, 378, 323, true, "",
				"", 0f, 0f, 0, stage4 + 5, false, true, 0.46f, 0.32f));

		steps.put(stage4 + 5, new SpriteSpec(stage4 + 5, 40, 455, true, "", "",
				0f, 0f, 0, 0, true, true));

		final int stage5 = 500;
		steps.put(stage5 + 1, new SpriteSpec(stage5 + 1, -1000, 0, true,
				"双枪萝莉",
				"赶紧赶路吧，前面应该有无线电波台，应该能收到应急信号。", 0f, 0f, 0,
				stage5 + 2, false, true));
		steps.put(stage5 + 2, new SpriteSpec(stage5 + 2, 427, 60, true, "", "",
				0f, 0f, 0, 0, true, true, 1.2f, 0.5f));

		steps.put(stage5 + 3, new SpriteSpec(stage5 + 3, 200, 300, true, "", "",
				0f, 0f, 0, stage5 + 4, false, true, 1.4f, 1.2f));
		steps.put(stage5 + 4, new SpriteSpec(stage5 + 4, 350, 124, true, "", "",
				0f, 0f, 0, stage5 + 5, true, true, 0.46f, 0.46f));
		steps.put(stage5 + 5, new SpriteSpec(stage5 + 5, 760, 254, true, "", "",
				0f, 0f, 0, 0, false, true, 0.6f, 0.5f));

		steps.put(stage5 + 6, new SpriteSpec(stage5 + 6, -1000, 0, true,
				"【无线电波】蒙面队长",
				"......嗞嗞.....嗡....爱丽丝.....GP...S显示....主基地消......失.....咝咝....我在.......嘀..嘀..嘀..", 0f,
				0f, 0, stage5 + 7, false, true));
		steps.put(stage5 + 7, new SpriteSpec(stage5 + 7, -1000, 0, true,
				"双枪萝莉", "蒙面葛格！！我是爱丽丝！基地被炸毁了！喂！能听到我说话吗？", 0f, 0f, 0,
				stage5 + 8, false, true));
		steps.put(stage5 + 8, new SpriteSpec(stage5 + 8, -1000, 0, true,
				"【无线电波】蒙面队长",
				"......嗞嗞.....嗡....爱丽丝.....GP...S显示....主基地消......失.....咝咝....我在.......嘀..嘀..嘀..", 0f,
				0f, 0, stage5 + 9, false, true));
		steps.put(stage5 + 9, new SpriteSpec(stage5 + 9, -1000, 0, true,
				"双枪萝莉",
				"诶...看来这个是蒙面葛格留下的无线电录音，怎么办呢？你到底在哪里呀？", 0f, 0f, 0,
				stage5 + 10, false, true));
		steps.put(stage5 + 10, new SpriteSpec(stage5 + 10, -1000, 0, true,
				"双枪萝莉",
				"看来得先回备用基地准备一下，蒙面葛格应该就在附近，仔细找找一定能找到的。", 0f, 0f, 0,
				stage5 + 11, false, true));

		steps.put(stage5 + 11, new SpriteSpec(stage5 + 11, 588, 55, true, "",
				"", 0f, 0f, 0, 0, true, true, 0.6f, 0.5f));

		// Stage 6's opening step depends only on stageData size and stage 0, not on stage 5.
		final int stage6 = 600;

		steps.put(
				stage6 + 1,
				new SpriteSpec(stage6 + 1, -1000, 0, true, "双枪萝莉",
						"先检查一下科技，点击主界面右下角的科技按钮看看！", 0f, 0f, 0, stage6 + 2,
						false, true));
		steps.put(stage6 + 2, new SpriteSpec(stage6 + 2, 716, 38, true, "", "",
				0f, 0f, 0, stage6 + 3, false, true, 0.62f, 0.5f));
		steps.put(stage6 + 3, new SpriteSpec(stage6 + 3, -1000, 0, true,
				"双枪萝莉",
				"哦嚯嚯~果然是备用基地，科技也得从头来过，先点一点技能，不然上了战场都没技能用了。", 0f, 0f,
				0, stage6 + 4, false, true));

		steps.put(stage6 + 4, new SpriteSpec(stage6 + 4, 322, 268, true, "", "",
				0f, 0f, 0, stage6 + 5, false, true, 0.8f, 0.55f));
		steps.put(stage6 + 5, new SpriteSpec(stage6 + 5, 754, 32, true, "", "",
				0f, 0f, 0, stage6 + 6, false, true, 0.6f, 0.5f));
		steps.put(stage6 + 6, new SpriteSpec(stage6 + 6, -1000, 0, true,
				"双枪萝莉",
				"如果碰到打不过的僵尸，可以来升级各种各样的技能哦！这样我就可以越变越强了(*^__^*) 嘻嘻……",
				0f, 0f, 0, stage6 + 7, false, true));
		steps.put(stage6 + 7, new SpriteSpec(stage6 + 7, -1000, 0, true,
				"双枪萝莉", "再去找找还有哪些用得上的东西！", 0f, 0f, 0, stage6 + 8,
				false, true));
		steps.put(stage6 + 8, new SpriteSpec(stage6 + 8, 42, 454, true, "", "",
				0f, 0f, 0, 0, true, true));

		final int stage7 = 700;

		steps.put(
				stage7 + 1,
				new SpriteSpec(stage7 + 1, -1000, 0, true, "双枪萝莉",
						"我记得每个基地都有一些神秘的次元宝箱，花些金币或者钻石就能开启，里面会有怎样的宝物呢？(^▽^)",
						0f, 0f, 0, stage7 + 2, false, true));
		steps.put(stage7 + 2, new SpriteSpec(stage7 + 2, 48, 388, true, "", "",
				0f, 0f, 0, stage7 + 3, false, true, 0.45f, 0.45f));
		steps.put(stage7 + 3, new SpriteSpec(stage7 + 3, -1000, 0, true,
				"双枪萝莉",
				"运气真好，居然还有免费箱子可以开，每过一段时间会有免费宝箱出现哦，所以要时常过来看看。", 0f,
				0f, 0, stage7 + 4, true, true));
		steps.put(stage7 + 4, new SpriteSpec(stage7 + 4, 204, 140, true, "", "",
				0f, 0f, 0, 0, false, true, 0.72f, 0.42f));
		steps.put(stage7 + 5, new SpriteSpec(stage7 + 5, -1000, 0, true,
				"双枪萝莉",
				"这是？冲锋枪的枪管！有了这个就搜集齐一套了，赶紧的，看我来召唤神龙。。。。呸！改造武器！差点穿越了...",
				0f, 0f, 0, stage7 + 6, false, true));
		steps.put(stage7 + 6, new SpriteSpec(stage7 + 6, 720, 266, true, "", "",
				0f, 0f, 0, stage7 + 7, false, true, 1.4f, 1.2f));
		steps.put(stage7 + 7, new SpriteSpec(stage7 + 7, 754, 398, true, "", "",
				0f, 0f, 0, 0, true, true));

		// Stage 8's opening step requires the per-kind lane totals computed in isStepUnlocked.
		final int stage8 = 800;

		steps.put(stage8 + 1, new SpriteSpec(stage8 + 1, 146, 40, true, "", "",
				0f, 0f, 0, stage8 + 2, false, true, 0.7f, 0.46f));

		steps.put(stage8 + 2, new SpriteSpec(stage8 + 2, 710, 34, true, "", "",
				0f, 0f, 0, stage8 + 3, false, true, 0.62f, 0.46f));

		steps.put(stage8 + 3, new SpriteSpec(stage8 + 3, 272, 278, true, "", "",
				0f, 0f, 0, stage8 + 4, false, true, 1.4f, 1.2f));
		steps.put(stage8 + 4, new SpriteSpec(stage8 + 4, -1000, 0, true,
				"双枪萝莉", "先把M4放在进阶仓。", 0f, 0f, 0, stage8 + 5, false, true));

		steps.put(stage8 + 5, new SpriteSpec(stage8 + 5, 378, 323, true, "", "",
				0f, 0f, 0, stage8 + 6, false, true, 0.46f, 0.32f));
		steps.put(stage8 + 6, new SpriteSpec(stage8 + 6, -1000, 0, true,
				"双枪萝莉", "点击进阶按钮就可以进阶咯，嘿呀！", 0f, 0f, 0, stage8 + 7, false,
				true));
		steps.put(stage8 + 7, new SpriteSpec(stage8 + 7, 426, 62, true, "", "",
				0f, 0f, 0, stage8 + 8, false, true, 1.2f, 0.55f));
		steps.put(stage8 + 8, new SpriteSpec(stage8 + 8, -1000, 0, true,
				"双枪萝莉", "出发了，蒙面葛格，你可要快点出现呀！", 0f, 0f, 0, stage8 + 9,
				false, true));
		steps.put(stage8 + 9, new SpriteSpec(stage8 + 9, 42, 450, true, "", "",
				0f, 0f, 0, 0, true, true));

		// Stage 9 ends at 907; isCompleted needs this stage to reach at least sub-step 3.
		final int stage9 = 900;
		steps.put(
				stage9 + 1,
				new SpriteSpec(stage9 + 1, -1000, 0, true, "双枪萝莉",
						"这里居然能翻出个榴弹炮！！这下我的装备就齐全了。这次就算来个坦克，我也能给他轰掉！嘿嘿！快点装备起来！",
						0f, 0f, 0, stage9 + 2, false, true));
		steps.put(stage9 + 2, new SpriteSpec(stage9 + 2, 588, 55, true, "", "",
				0f, 0f, 0, 0, true, true, 0.6f, 0.5f));

		steps.put(stage9 + 3, new SpriteSpec(stage9 + 3, 152, 40, true, "", "",
				0f, 0f, 0, stage9 + 4, false, true, 0.65f, 0.47f));
		steps.put(stage9 + 4, new SpriteSpec(stage9 + 4, 567, 55, true, "", "",
				0f, 0f, 0, stage9 + 5, false, true, 0.6f, 0.5f));
		steps.put(stage9 + 5, new SpriteSpec(stage9 + 5, 435, 280, true, "", "",
				0f, 0f, 0, stage9 + 6, false, true, 1.4f, 1.2f));
		steps.put(stage9 + 6, new SpriteSpec(stage9 + 6, 378, 323, true, "", "",
				0f, 0f, 0, stage9 + 7, false, true, 0.46f, 0.32f));

		// Last registered key; recording it sets stageStars[9] to 7.
		steps.put(stage9 + 7, new SpriteSpec(stage9 + 7, 40, 455, true, "", "",
				0f, 0f, 0, 0, true, true));

	}
}
