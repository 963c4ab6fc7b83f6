/*
 * Builds and refreshes one row of the quest list from a QuestData. The constructor runs initToggle
 * once, then the four add methods, which read the data field and add children at layerBase
 * offsets. Those children are a rich-text progress line, reward icons, an achievement flag and
 * icon, and one of three status markers chosen by comparing progress with target. updateData
 * either swaps in a new quest by raising layerBase and rebuilding, or, for the same questId,
 * switches the row to its done marker. The static activeItem links all rows, so selecting one
 * deselects the row selected before it.
 */
package com.evrario.gnz.quest2;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.quest.AchieveType;
import com.evrario.gnz.quest.DailyQuestType;
import com.evrario.gnz.quest.QuestManager;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.richtext.RichTextLabel;
import com.evrario.gnz.r.h.sequence.DiamondRewardFly;
import com.evrario.gnz.r.h.sequence.GoldRewardFly;
import com.evrario.gnz.r.h.sequence.RewardFlyPanel;

/**
 * One row of the quest list. The toggle buttons sit at layer 0. Quest-specific children sit at
 * layerBase plus a fixed offset: 1 text, 2 to 5, 7 and 8 rewards, 6 and 9 achievement flag and icon, 10
 * submit, 11 in progress, 12 done.
 */
public class QuestItemView extends b_2 {
	
	/**
	 * Replaced only when updateData gets a new questId; the submit handler reads this field at tap
	 * time, not at build time.
	 */
	private QuestData data;
	
	/**
	 * Forty names in eight groups of five, indexed as ((questId / 10) - 1) * 5 + questId % 10;
	 * questId 23 gives (2 - 1) * 5 + 3 = 8, which is wx_quest_23, so names line up for ids with
	 * tens digit 1 to 8 and units digit 0 to 4.
	 */
	private static String[] questIconNames = new String[] {
		"wx_quest_10",
		"wx_quest_11",
		"wx_quest_12",
		"wx_quest_13",
		"wx_quest_14",
		
		"wx_quest_20",
		"wx_quest_21",
		"wx_quest_22",
		"wx_quest_23",
		"wx_quest_24",
		
		"wx_quest_30",
		"wx_quest_31",
		"wx_quest_32",
		"wx_quest_33",
		"wx_quest_34",
		
		"wx_quest_40",
		"wx_quest_41",
		"wx_quest_42",
		"wx_quest_43",
		"wx_quest_44",
		
		"wx_quest_50",
		"wx_quest_51",
		"wx_quest_52",
		"wx_quest_53",
		"wx_quest_54",
		
		"wx_quest_60",
		"wx_quest_61",
		"wx_quest_62",
		"wx_quest_63",
		"wx_quest_64",

		"wx_quest_70",
		"wx_quest_71",
		"wx_quest_72",
		"wx_quest_73",
		"wx_quest_74",

		"wx_quest_80",
		"wx_quest_81",
		"wx_quest_82",
		"wx_quest_83",
		"wx_quest_84",
	};

	/**
	 * Built with no texture at layer 0; select and deselect pass true and false to its a method,
	 * and the back button's handler checks its c method before selecting.
	 */
	private com.solbelor.glengine3d.d.j.a.b.c flagButton;
	private com.solbelor.glengine3d.d.j.a.b.c backButton;

	// Base layer of the current quest's children; advanced by 100 whenever the quest changes
	private int layerBase = 0;

	/**
	 * Static, so it is shared by every row and lets select reach whichever row was selected last.
	 */
	private static QuestItemView activeItem = null;

	/**
	 * True only after addSubmitState builds the submit button; the other two states and a same-id
	 * updateData set it false.
	 */
	private boolean submittable = false;
	
	/**
	 * With layerBase still 0, the quest children built here take layers 1 to 12, above the layer 0
	 * toggle from initToggle.
	 */
	public QuestItemView(QuestData data) {
		this.data = data;

		a(764.0F, 100.0F);
		
		initToggle();
		addDescription();
		addRewardIcons();
		addAchieveFlag();
		addSubmitState();

		d(true);
	}

	public void updateData(final QuestData newData) {
		// A matching questId leaves data untouched, so no field of newData beyond questId is read;
		// only the status marker changes.
		if (newData.questId != data.questId) {

			// Remove old
			for (int i = 0; i < l(); ++i) {
				final b_2 child = h(i);
				// The lower bound skips the layer 0 toggle buttons, so they stay across quest
				// changes; the last float pair in the action's array is the child's y plus 40, and
				// j() is called only from the callback.
				if (child.b() > 0 && child.b() < (layerBase + 100)) {
					com.solbelor.glengine3d.action.ActionManager.f().b(child,
							new int[]{ 6 },
							new float[]{child.x(), child.y(), child.x(), child.y() + 40});
					child.a(new com.solbelor.glengine3d.d.a.c() {
						@Override
						public void a() {
							child.j();
						}
					});
				}
			}

			// Add new
			data = newData;
			// With layerBase 0, the old children sit at 1 to 12 and the new ones at 101 to 112.
			// The second pass tests b() >= layerBase, so it picks only the new set.
			layerBase += 100;
			addDescription();
			addRewardIcons();
			addAchieveFlag();
			addSubmitState();

			// Uses the same action type as the first pass, but the first y in the array is 40
			// below the child's current y.
			for (int i = 0; i < l(); ++i) {
				final b_2 child = h(i);
				if (child.b() >= layerBase) {
					com.solbelor.glengine3d.action.ActionManager.f().b(child,
							new int[]{ 6 },
							new float[]{child.x(), child.y() - 40, child.x(), child.y()});
				}
			}

			d(true);

		} else { /* Same ID */
			// The first same-id call after a submittable build finds nothing at layerBase + 12 and
			// adds the done icon where addSubmitState would. A later call finds that icon and sets
			// its texture again. Both branches cast the child at layerBase + 10 and call a(false),
			// so this path needs the submit button from addSubmitState.
			b_2 item = g(layerBase + 12);
			if (item == null) {
				((com.solbelor.glengine3d.d.j.a.b.c) g(layerBase + 10)).a(false);
				com.solbelor.glengine3d.d.j.a.b.c doneIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_quest_done"));
				a(doneIcon, layerBase + 12);
				doneIcon.d(225.0F, 0.0F);
			} else {
				((com.solbelor.glengine3d.d.j.a.b.c) g(layerBase + 10)).a(false);
				((com.solbelor.glengine3d.d.j.a.b.c) item).b(TextureRegistry.findRegion("wx_quest_done"));
			}
			submittable = false;
		}
	}

	/**
	 * QuestListPanel.updateItem matches rows by this value, not by questId.
	 */
	public int getType() {
		return data.type;
	}
	
	private void initToggle() {
		flagButton = new com.solbelor.glengine3d.d.j.a.b.c();
		a(flagButton, 0);
		flagButton.a(false);

		backButton = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_quest_item_back"));
		a(backButton, 0);
		backButton.d(0.0F, 0.0F);
		backButton.a(new com.solbelor.glengine3d.d.d.a.a_2() {
			@Override
			public void a(float screenX, float screenY) {
				if (!flagButton.c())
					select();
			}
		});
	}
	
	/**
	 * Deselects the previous activeItem, if any, before recording this row, so selecting any row
	 * clears the flag on the row chosen before it.
	 */
	private void select() {
		flagButton.a(true);
		backButton.b(TextureRegistry.findRegion("wx_quest_item_back"));

		if (activeItem != null)
			activeItem.deselect();

		activeItem = this;
	}
	
	private void deselect() {
		flagButton.a(false);
		backButton.b(TextureRegistry.findRegion("wx_quest_item_back"));
	}

	private String getDailyText() {
		String text = "";
		int progress = data.progress;
		// Negative progress marks a finished quest and is shown as target over target; target 5
		// with progress -1 shows 5/5.
		if (progress < 0)
			progress = data.target;

		// Each case builds rich-text markup with one color tag for the label, one for the count
		// and one for the unit; a type with no case leaves the empty string.
		switch (DailyQuestType.fromValue(data.type)) {
			case BATTLE_COUNT:
				text = "[color=FFFFFF]参加  [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]场战斗";
				break;
			case MONSTER_COUNT:
				text = "[color=FFFFFF]击杀僵尸  [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]只";
				break;
			case SKILL_COUNT:
				text = "[color=FFFFFF]使用  [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]次技能";
				break;
			case COMBO_COUNT:
				text = "[color=FFFFFF]累计连击数  [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]次";
				break;
			case DOUBLE_KILL_COUNT:
				text = "[color=FFFFFF]强化装备  [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]次";
				break;
			case GOLD_COUNT:
				text = "[color=FFFFFF]获得金币 [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]";
				break;
			case RANDBABY:
				text = "[color=FFFFFF]抽取宝箱 [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]次";
				break;
			case UPSKILL:
				text = "[color=FFFFFF]升级技能 [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]次";
				break;
		}

		return text;
	}

	private String getAchieveText() {
		String text = "";
		int progress = data.progress;
		// Same finished-quest rule as getDailyText; WEAPON_COUNT below shows only the target.
		if (progress < 0)
			progress = data.target;

		switch (AchieveType.fromValue(data.type)) {
			case WEAPON_COUNT:
				text = "[color=FFFFFF]集齐四种类型的  [color=F6E52F]" + data.target
						+ " [color=FFFFFF]星枪";
				break;
			case MONSTER_COUNT:
				text = "[color=FFFFFF]击杀僵尸  [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]只";
				break;
			case SKILL_COUNT:
				text = "[color=FFFFFF]使用  [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]次技能";
				break;
			case COMBO_COUNT:
				text = "[color=FFFFFF]累计连击数  [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]次";
				break;
			case DOUBLE_KILL_COUNT:
				text = "[color=FFFFFF]技能总等级达到  [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]级";
				break;
			case WEAPON_UPGRADE_COUNT:
				text = "[color=FFFFFF]武器总等级达到 [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]";
				break;
			case GOLD_COUNT:
				text = "[color=FFFFFF]获得金币 [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]";
				break;
			case QUEST_COUNT:
				text = "[color=FFFFFF]累计完成 [color=F6E52F]" + progress + "/" + data.target
						+ " [color=FFFFFF]个任务";
				break;
		}

		return text;
	}

	private void addDescription() {
		RichTextLabel richText = new RichTextLabel(TextCache.getInstance().getTexture("FontBlue"));
		a(richText, layerBase + 1);
		// The offset branches on ACHIEVE but the text branches on DAILYQUEST, so any other
		// category gets +3 together with the achievement text.
		if (data.category == QuestPanel.TabType.ACHIEVE) {
			richText.d(-90f, -3f);
		} else {
			richText.d(-90f, 3f);
		}

		String description = "";
		if (data.category == QuestPanel.TabType.DAILYQUEST)
			description = getDailyText();
		else
			description = getAchieveText();

		richText.a(380f, 30f);
		richText.g(false);
		richText.a(description);
	}

	private void addRewardIcons() {
		// Daily rows start posX at 85 and lower it by 90 per entry; achievement rows start at 55
		// and raise it by 115. Each label gets posX + 25 and -15 where its icon gets posX and 0.
		int posX = 85;
		int stepX = -90;

		if (data.category == QuestPanel.TabType.ACHIEVE) {
			posX = 55;
			stepX = 115;
		}

		// Only positive amounts get an entry, and later entries move up into free slots: a daily
		// row with no gold, 10 diamonds and 5 hp puts diamonds at 85 and hp at -5.
		if (data.gold > 0) {
			com.solbelor.glengine3d.d.j.a.b.c icon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
					.findRegion("wx_activity_gold_icon"));
			com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			a(label, layerBase + 2);
			a(icon, layerBase + 3);

			label.d(posX + 25, -15);
			icon.d(posX, 0);
			label.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Left);
			label.a("x" + data.gold);
			// Each entry advances posX, so the next entry lands at -5 for daily rows or
			// 170 for achievement rows.
			posX += stepX;
		}

		if (data.diamonds > 0) {
			com.solbelor.glengine3d.d.j.a.b.c icon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
					.findRegion("wx_activity_diamon_icon"));
			com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			a(label, layerBase + 4);
			a(icon, layerBase + 5);

			label.d(posX + 25, -15);
			icon.d(posX, 0);
			label.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Left);
			label.a("x" + data.diamonds);
			posX += stepX;
		}

		if (data.hp > 0) {
			com.solbelor.glengine3d.d.j.a.b.c icon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
					.findRegion("wx_activity_hp_icon"));
			com.solbelor.glengine3d.scene.node.sprite.text.TextLabel label = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
			a(label, layerBase + 7);
			a(icon, layerBase + 8);

			label.d(posX + 25, -15);
			icon.d(posX, 0);
			label.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Left);
			label.a("x" + data.hp);
		}
	}

	private void addAchieveFlag() {
		if (data.category == QuestPanel.TabType.ACHIEVE) {
			com.solbelor.glengine3d.d.j.a.b.c flag = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
					.findRegion("wx_quest_flag"));
			com.solbelor.glengine3d.d.j.a.b.c questIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
					.findRegion(questIconNames[((data.questId / 10) - 1) * 5 + (data.questId % 10)]));
			a(flag, layerBase + 6);
			a(questIcon, layerBase + 9);

			questIcon.d(-203.0F, 20.0F);
			flag.d(-266.0F, 20.0F);
		}
	}

	public boolean isSubmittable() {
		return submittable;
	}

	private void addSubmitState() {
		// Progress at or above target gives the submit button, 0 up to below target gives the
		// in-progress icon, and negative gives the done icon. This test runs first, so negative
		// progress reaches the done branch only when target is above it, as for any target of 0 or
		// more.
		if (data.progress >= data.target) {
			com.solbelor.glengine3d.d.j.a.b.c submitButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry
							.findRegion("wx_quest_submit"), 1.0F,
					new com.solbelor.glengine3d.d.d.a.a_2() {
						@Override
						public void a(float screenX,
						              float screenY) {
							if (AssetLoader.buttonEffect != null) {
								AssetLoader.buttonEffect.a();
							}
							// data here is the outer field, so after updateData brings a new
							// questId the claim uses that quest.
							QuestManager.claimReward(
									data.category.getValue(),
									data.questId);
								{
									// The pending amounts are read right after claimReward: both
									// nonzero plays the combined panel, one nonzero plays that
									// single fly, and both zero plays nothing.
									if (QuestManager.pendingGold != 0
											&& QuestManager.pendingDiamond != 0) {
										RewardFlyPanel panel = new RewardFlyPanel();
										AssetLoader.rewardEffect.a();
										panel.play(
												new com.solbelor.glengine3d.e.a.c(427.0F, 240.0F),
												new com.solbelor.glengine3d.e.a.c(427.0F, 290.0F),
												QuestManager.pendingGold,
												QuestManager.pendingDiamond);
									} else if (QuestManager.pendingGold != 0) {
										GoldRewardFly goldFly = new GoldRewardFly();
										AssetLoader.rewardEffect.a();
										goldFly.play(
												new com.solbelor.glengine3d.e.a.c(427.0F, 240.0F),
												new com.solbelor.glengine3d.e.a.c(427.0F, 290.0F),
												QuestManager.pendingGold);
									} else if (QuestManager.pendingDiamond != 0) {
										DiamondRewardFly diamondFly = new DiamondRewardFly();
										AssetLoader.rewardEffect.a();
										diamondFly.play(
												new com.solbelor.glengine3d.e.a.c(427.0F, 240.0F),
												new com.solbelor.glengine3d.e.a.c(427.0F, 290.0F),
												QuestManager.pendingDiamond);
									}
									// Zeroing both after playing means the next tap's checks see
									// only amounts set anew.
									QuestManager.pendingGold = 0;
									QuestManager.pendingDiamond = 0;
								}
						}
					});
			a(submitButton, layerBase + 10);
			submitButton.d(225.0F, -2.0F);

			// The counters rise on every build of a submittable row, including rebuilds from
			// updateData with a new questId.
			if (data.category == QuestPanel.TabType.ACHIEVE) {
				QuestManager.incrementAchieveCount();
			} else {
				QuestManager.incrementDailyCount();
			}

			submittable = true;
		} else if (data.progress >= 0) {
			com.solbelor.glengine3d.d.j.a.b.c doingIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
					.findRegion("wx_quest_doing"));
			a(doingIcon, layerBase + 11);
			doingIcon.d(225.0F, 0.0F);
			submittable = false;
		} else {
			com.solbelor.glengine3d.d.j.a.b.c doneIcon = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry
					.findRegion("wx_quest_done"));
			a(doneIcon, layerBase + 12);
			doneIcon.d(225.0F, 0.0F);
			submittable = false;
		}
	}
}
