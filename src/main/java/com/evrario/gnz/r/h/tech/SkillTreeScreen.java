/*
 * Builds a tech screen: a 3x3 grid of skill cells above a detail panel for one selected skill,
 * plus an upgrade button. The constructor builds the grid first, then the panel, selects skill 11
 * and refreshes both. Clicking a cell goes through selectSkill, which refreshes every cell and
 * then the panel. refreshDetail reads the skill's catalog entry from GameConfig.talents and passes
 * true to one of three widget groups: level comparison, upgrade need, or unlock requirements. The
 * upgrade button either opens a message dialog or calls SkillUpgrader.requestUpgrade, whose
 * callback refreshes the screen and pulses the upgraded cell.
 */
package com.evrario.gnz.r.h.tech;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.skill.Skill;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

import java.util.ArrayList;
import java.util.List;

public class SkillTreeScreen extends b_2 {
  /**
   * These static fields, together with biggerShine, clueImage and skillRoot, are reassigned by
   * initTreeLayer each time a screen is constructed, so they hold the nodes of the most recently
   * built instance.
   */
  public static c levelImage;
  public static c upImage;
  private c upgradeButton;

  private c skillIcon;
  private TextLabel skillNameText;
  private TextLabel skillDescText;
  private TextLabel goldCostText;

  public static c biggerShine;
  public static c clueImage;

  private TextLabel currentLevelLabel;
  private TextLabel nextLevelLabel;

  private c blueLvLeft;
  private c blueLvRight;
  private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel curLevelNum;
  private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel nextLevelNum;
  private TextLabel maxLabel;

  private TextLabel currentStatName;
  private TextLabel currentStatValue;
  private TextLabel nextStatName;
  private TextLabel nextStatValue;

  private TextLabel attackValue;
  private TextLabel defenceValue;
  private TextLabel nextAttackValue;
  private TextLabel nextDefenceValue;

  private c arrowImage;

  private TextLabel requirementLabel;
  private c requireIcon1;
  private c requireIcon2;
  private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel requireNum1;
  private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel requireNum2;

  private TextLabel upgradeNeedLabel;
  private c needIcon;
  private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel needText;

  public static b_2 skillRoot;

  /**
   * Cells are stored in grid order, so skill id R*10+C sits at index (R-1)*3 + (C-1);
   * selectedSkillId and pulseNode depend on this order.
   */
  private List<TechGridCell> skillNodes = new ArrayList<TechGridCell>();
  /**
   * Parallel to skillNodes: index i holds the arrow placed beside the cell at index i, which
   * refreshArrows relies on.
   */
  private List<c> arrowImages = new ArrayList<c>();

  private TextLabel maxLevelText;

  /**
   * Passed to b(...) of most detail labels and of arrowImage.
   */
  private float textScale = 0.8f;

  /**
   * Set only by selectedSkillId(...) during refreshDetail.
   */
  private int selectedSkillId = 0;
  /**
   * Skill shown in the detail panel and read by the upgrade button at click time; it is set only
   * to grid ids, 11 by the constructor or the clicked cell's id by selectSkill.
   */
  private int currentSkillId;

  /**
   * Order matters: refreshNodes and refreshDetail use skillNodes and every panel field, and
   * refreshDetail indexes skillNodes through selectedSkillId, so both init methods must run first.
   */
  public SkillTreeScreen() {
    this.b(true);
    this.a(854f, 480f);

    initTreeLayer();
    initDetailPanel();

    currentSkillId = 11;
    refreshNodes();
    refreshDetail();
  }

  private void initTreeLayer() {
    c bigBg = new c(TextureRegistry.findRegion("wx_newtech_big_bg"));
    this.a(bigBg);
    bigBg.d(0f, 30f);
    bigBg.b(true);

    c skillLabel = new c(TextureRegistry.findRegion("wx_newtech_label_skill"));
    bigBg.a(skillLabel);
    skillLabel.d(-290f, 95f);

    c attackLabel = new c(TextureRegistry.findRegion("wx_newtech_label_attack"));
    bigBg.a(attackLabel);
    attackLabel.d(-290f, 3f);

    c defenceLabel = new c(TextureRegistry.findRegion("wx_newtech_label_defence"));
    bigBg.a(defenceLabel);
    defenceLabel.d(-290f, -90f);

    // 3x3 grid; a skill id is row * 10 + column, both counted from 1
    for (int i = 0; i < 9; i++) {
      c arrowLabel = new c(TextureRegistry.findRegion("wx_newtech_label_arrow1"));
      bigBg.a(arrowLabel);
      arrowImages.add(arrowLabel);
      // Worked example for i = 4: column index 1 and row index 1 put the arrow at (-16, 3) and the
      // cell at (78, 3), with id (1+1)*10 + 1 + 1 = 22. Rows sit at y 93, 3 and -87, and each
      // arrow is 94 units left of its cell.
      arrowLabel.d((i % 3) * 192 - 208, 93 - (i / 3) * 90);
      // Declared final inside the loop so each click Runnable captures its own cell's id, not the
      // loop counter.
      final int skillId = (i / 3 + 1) * 10 + i % 3 + 1;
      TechGridCell cell = new TechGridCell(skillId);
      bigBg.a(cell);
      skillNodes.add(cell);
      cell.d((i % 3) * 192 - 114, 93 - (i / 3) * 90);
      cell.setClickAction(new Runnable() {
        @Override
        public void run() {
          AssetLoader.selectSound.play();
          selectSkill(skillId);
        }
      });
    }

    clueImage = new c(TextureRegistry.findRegion("clue"));
    this.a(clueImage);
    clueImage.d(-22f, 0f);
    clueImage.a(1, 1);
    clueImage.a(false);

    biggerShine = new c(TextureRegistry.findRegion("biggershine"));
    this.a(biggerShine);
    biggerShine.a(1, 1);
    biggerShine.b(1.2f);
    biggerShine.a(false);

    levelImage = new c(TextureRegistry.findRegion("level"));
    this.a(levelImage);
    levelImage.a(false);

    upImage = new c(TextureRegistry.findRegion("up"));
    this.a(upImage);
    upImage.a(false);

    skillRoot = bigBg.f();
  }

  private void initDetailPanel() {
    c smallBg = new c(TextureRegistry.findRegion("wx_newtech_small_bg"));
    this.a(smallBg);
    smallBg.d(-50f, -185f);
    smallBg.b(true);
    smallBg.b(0.8f);

    upgradeButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_tech_upgrade"), 1.1f,
        new com.solbelor.glengine3d.d.d.a.a_2() {
          @Override
          public void a(float arg0, float arg1) {
            AssetLoader.upgradeSound.play();
            // The skill is looked up again at click time from currentSkillId, so the button always
            // acts on the skill currently in the panel.
            final Skill skill = GameConfig.talents.getCatalogEntry(currentSkillId);
            // Same next-level cost that refreshDetail writes into goldCostText.
            int requiredGold = GameConfig.talents.getUpgradeCost(skill.getLevel() + 1);
            // Only a balance strictly below the cost opens the dialog; a balance equal to the cost
            // goes on to the server request.
            if (GameConfig.wallet.getCoins() < requiredGold) {
              String content = "\u91d1\u5e01\u5e93\u5b58\u4e0d\u8db3\uff0c\u662f\u5426\u8981\u53bb\u5546\u5e97\u770b\u770b\u5462\uff1f";
              // Both listener paths hide the dialog; only confirming also opens the bank on the
              // Gold currency.
              DialogManager.getInstance().showMessageDialog(content, new BaseDialog.Listener() {
                @Override
                public void onClose() {
                  DialogManager.getInstance().hideMessageDialog();
                }

                @Override
                public void onConfirm() {
                  DialogManager.getInstance().hideMessageDialog();
                  UserStats.showBank(CurrencyType.Gold);
                }
              });
            } else {
              // Copied so the callback pulses the skill that was upgraded, even if the player
              // selects another cell before the server replies.
              final int upgradedSkillId = currentSkillId;
              // The callback runs only after a response with code 0, so a failed upgrade leaves
              // the panel unchanged.
              SkillUpgrader.requestUpgrade(upgradedSkillId, new Runnable() {
                @Override
                public void run() {
                  refreshNodes();
                  refreshDetail();
                  pulseNode(upgradedSkillId);
                }
              });
            }
          }
        });
    smallBg.a(upgradeButton);
    upgradeButton.d(380f, -26f);

    skillIcon = new c();
    smallBg.a(skillIcon);
    skillIcon.d(-262f, 10f);
    skillIcon.b(0.7f);

    // Every text label in the panel is built from the same "TestFont" texture taken from
    // TextCache.
    skillNameText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(skillNameText);
    skillNameText.d(-287f, -47f);

    skillDescText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(skillDescText);
    skillDescText.b(textScale);
    skillDescText.d(-220f, 5f);

    c goldIcon = new c(TextureRegistry.findRegion("wx_weapon_gold"));
    smallBg.a(goldIcon);
    goldIcon.d(350f, 32f);

    goldCostText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(goldCostText);
    goldCostText.d(375f, 18f);

    // The panel holds overlapping widget groups: requirementLabel and upgradeNeedLabel share (5,
    // 15), and requireIcon1 and needIcon share (60, -20). refreshDetail never passes true to both
    // members of either pair in one call.
    currentLevelLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(currentLevelLabel);
    currentLevelLabel.b(textScale);
    currentLevelLabel.d(-30f, 15f);
    String lvTxt = "\u5f53\u524d\u7b49\u7ea7:";
    currentLevelLabel.a(lvTxt);

    nextLevelLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(nextLevelLabel);
    nextLevelLabel.b(textScale);
    nextLevelLabel.d(155f, 15f);
    String nextTxt = "\u4e0b\u4e00\u7b49\u7ea7:";
    nextLevelLabel.a(nextTxt);

    maxLevelText = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(maxLevelText);
    maxLevelText.d(155f, -15f);
    String maxTxt = "\u5df2\u5230\u6700\u9ad8\u7b49\u7ea7";
    maxLevelText.a(maxTxt);
    blueLvLeft = new c(TextureRegistry.findRegion("wx_new_blue_lv"));
    smallBg.a(blueLvLeft);
    blueLvLeft.d(80f, 30f);
    blueLvRight = new c(TextureRegistry.findRegion("wx_new_blue_lv"));
    smallBg.a(blueLvRight);
    blueLvRight.d(260f, 30f);

    curLevelNum = NumberSprites.newBlueDigitFont();
    smallBg.a(curLevelNum);
    curLevelNum.d(100f, 30f);

    nextLevelNum = NumberSprites.newBlueDigitFont();
    smallBg.a(nextLevelNum);
    nextLevelNum.d(280f, 30f);

    maxLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(maxLabel);
    maxLabel.d(276f, 15f);
    maxLabel.a("Max");

    currentStatName = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(currentStatName);
    currentStatName.b(textScale);
    currentStatName.d(-30f, -20f);

    currentStatValue = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(currentStatValue);
    currentStatValue.b(textScale);
    currentStatValue.d(-30f, -45f);

    nextStatName = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(nextStatName);
    nextStatName.b(textScale);
    nextStatName.d(155f, -20f);

    nextStatValue = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(nextStatValue);
    nextStatValue.b(textScale);
    nextStatValue.d(155f, -45f);

    attackValue = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(attackValue);
    attackValue.b(textScale);
    attackValue.d(20f, -20f);

    defenceValue = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(defenceValue);
    defenceValue.b(textScale);
    defenceValue.d(20f, -45f);

    nextAttackValue = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(nextAttackValue);
    nextAttackValue.b(textScale);
    nextAttackValue.d(205f, -20f);

    nextDefenceValue = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(nextDefenceValue);
    nextDefenceValue.b(textScale);
    nextDefenceValue.d(205f, -45f);

    arrowImage = new c(TextureRegistry.findRegion("wx_newweaponmenu_right"));
    smallBg.a(arrowImage);
    arrowImage.d(135f, -5f);
    arrowImage.b(textScale);

    requirementLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(requirementLabel);
    requirementLabel.d(5f, 15f);
    String reqText = "\u9700\u8981\u89e3\u9501\u6761\u4ef6:";
    requirementLabel.a(reqText);
    requirementLabel.b(1f, 0f, 0f, 1f);
    requireIcon1 = new c();
    smallBg.a(requireIcon1);
    requireIcon1.d(60f, -20f);

    requireIcon2 = new c();
    smallBg.a(requireIcon2);
    requireIcon2.d(210f, -20f);
    requireNum1 = NumberSprites.newBlueDigitFont();
    smallBg.a(requireNum1);
    requireNum1.d(90f, -20f);

    requireNum2 = NumberSprites.newBlueDigitFont();
    smallBg.a(requireNum2);
    requireNum2.d(240f, -20f);

    upgradeNeedLabel = new TextLabel(TextCache.getInstance().getTexture("TestFont"));
    smallBg.a(upgradeNeedLabel);
    upgradeNeedLabel.d(5f, 15f);
    String upgReqText = "\u5347\u7ea7\u9700\u8981:";
    upgradeNeedLabel.a(upgReqText);
    upgradeNeedLabel.b(1f, 0f, 0f, 1f);
    needIcon = new c();
    smallBg.a(needIcon);
    needIcon.d(60f, -20f);

    needText = NumberSprites.newBlueDigitFont();
    smallBg.a(needText);
    needText.d(130f, -20f);
  }

  /**
   * refreshNodes runs before refreshDetail, so the showLockedBg call that refreshDetail makes for
   * the selected cell comes after every cell's refreshState.
   */
  private void selectSkill(int skillId) {
    currentSkillId = skillId;
    refreshNodes();
    refreshDetail();
  }

  /**
   * Maps a grid id to the texture name "wx_newtech_skill" followed by the id. Any other id,
   * including 0, falls back to the skill 33 name. It is used for the requirement and predecessor
   * icons, while the main icon comes from the skill's own resource name.
   */
  public String skillIconName(int id) {
    String result = "wx_newtech_skill33";

    if (id == 11) {
      result = "wx_newtech_skill11";
    } else if (id == 12) {
      result = "wx_newtech_skill12";
    } else if (id == 13) {
      result = "wx_newtech_skill13";
    } else if (id == 21) {
      result = "wx_newtech_skill21";
    } else if (id == 22) {
      result = "wx_newtech_skill22";
    } else if (id == 23) {
      result = "wx_newtech_skill23";
    } else if (id == 31) {
      result = "wx_newtech_skill31";
    } else if (id == 32) {
      result = "wx_newtech_skill32";
    } else if (id == 33) {
      result = "wx_newtech_skill33";
    }

    return result;
  }

  /**
   * Does nothing when the catalog has no entry for currentSkillId; in that case the selection
   * marking and refreshArrows are skipped as well.
   */
  private void refreshDetail() {
    final Skill skill = GameConfig.talents.getCatalogEntry(currentSkillId);

    if (skill != null) {
      skillIcon.b(TextureRegistry.findRegion(skill.getResourceName()));
      skillNameText.a(skill.getName());
      skillDescText.a(skill.getDescription(), 190);
      // Shows the cost of level + 1 in every case, including at max level.
      goldCostText.a(GameConfig.talents.getUpgradeCost(skill.getLevel() + 1) + "");
      // Met requirements lead to the level comparison group, possibly replaced below by the
      // upgrade-need group; unmet requirements lead to the requirement group in the else branch.
      if (skill.meetsRequirements()) {
        currentLevelLabel.a(true);
        nextLevelLabel.a(true);
        blueLvLeft.a(true);
        blueLvRight.a(true);
        curLevelNum.a(true);
        nextLevelNum.a(true);
        maxLabel.a(true);
        currentStatName.a(true);
        currentStatValue.a(true);
        nextStatName.a(true);
        nextStatValue.a(true);
        attackValue.a(true);
        defenceValue.a(true);
        nextAttackValue.a(true);
        nextDefenceValue.a(true);
        arrowImage.a(true);

        upgradeNeedLabel.a(false);
        needIcon.a(false);
        needText.a(false);

        maxLevelText.a(false);

        // The current and next columns get the same effect and detail texts; only the numeric
        // labels set below differ between them.
        currentStatName.a(skill.getEffectText() + ":", 190);
        currentStatValue.a(skill.getDetailText() + ":", 190);
        nextStatName.a(skill.getEffectText() + ":", 190);
        nextStatValue.a(skill.getDetailText() + ":", 190);

        // An empty detail text passes false to both value lines, overriding the true they got
        // earlier in this branch.
        if (skill.getDetailText().isEmpty()) {
          currentStatValue.a(false);
          nextStatValue.a(false);
        } else {
          currentStatValue.a(true);
          nextStatValue.a(true);

        }

        // Ids 21, 22, 23 and 32 are shown as percentages with float division. For example, skill
        // 22 at level 5 gives 5*2+50 = 60, which displays as "6.0%". The other ids use integer
        // division: skill 11 at level 25 gives (2+3)*10 = 50, which displays as "5".
        if (currentSkillId == 21 || currentSkillId == 22 || currentSkillId == 23 || currentSkillId == 32) {
          attackValue.a(getStatValue(currentSkillId, skill.getLevel(), 1) / 10f + "%", 190);
          // At max level the next column repeats the current level's value instead of computing
          // level + 1.
          if (skill.getLevel() < skill.getMaxLevel()) {
            nextAttackValue.a(getStatValue(currentSkillId, skill.getLevel() + 1, 1) / 10f + "%", 190);
          } else {
            nextAttackValue.a(getStatValue(currentSkillId, skill.getLevel(), 1) / 10f + "%", 190);
          }
        } else {
          attackValue.a(getStatValue(currentSkillId, skill.getLevel(), 1) / 10 + "", 190);
          if (skill.getLevel() < skill.getMaxLevel()) {
            nextAttackValue.a(getStatValue(currentSkillId, skill.getLevel() + 1, 1) / 10 + "", 190);
          } else {
            nextAttackValue.a(getStatValue(currentSkillId, skill.getLevel(), 1) / 10 + "", 190);
          }
        }

        // The second stat always uses float division with no percent sign; for example, skill 12
        // at level 3 gives 80, which displays as "8.0".
        defenceValue.a(getStatValue(currentSkillId, skill.getLevel(), 2) / 10f + "", 190);
        if (skill.getLevel() < skill.getMaxLevel()) {
          nextDefenceValue.a(getStatValue(currentSkillId, skill.getLevel() + 1, 2) / 10f + "", 190);
        } else {
          nextDefenceValue.a(getStatValue(currentSkillId, skill.getLevel(), 2) / 10f + "", 190);
        }
        // getStatValue returns 0 for the second stat of every id except 11 and 12, so for those
        // ids both defence labels get false.
        if (getStatValue(currentSkillId, skill.getLevel(), 2) == 0) {
          defenceValue.a(false);
          nextDefenceValue.a(false);
        } else {
          defenceValue.a(true);
          nextDefenceValue.a(true);
        }

        curLevelNum.a(skill.getLevel() + "");

        // maxLabel gets false in both branches. At max level, maxLevelText gets true and every
        // next-column widget gets false.
        if (skill.getLevel() < skill.getMaxLevel()) {
          nextLevelNum.a((skill.getLevel() + 1) + "");

          maxLabel.a(false);
          maxLevelText.a(false);
        } else {
          nextLevelNum.a("");

          maxLabel.a(false);
          maxLevelText.a(true);
          nextLevelLabel.a(false);
          blueLvRight.a(false);
          nextLevelNum.a(false);

          nextStatName.a(false);
          nextStatValue.a(false);
          nextAttackValue.a(false);
          nextDefenceValue.a(false);
        }

        // In the first column (ids 11, 21 and 31), the gate is the player level. A skill whose
        // level is at least wallet.getPlayerLevel() and still below max swaps the level group for
        // the upgrade-need group. For example, with player level 5, skill level 5 and max 10, the
        // need text becomes "l 6".
        if (currentSkillId % 10 == 1) {
          int userLevelNum = GameConfig.wallet.getPlayerLevel();
          // This fetches the same entry as currentSkillId, not a neighbour, so the check compares
          // the skill against the player level only.
          Skill preSkill = GameConfig.talents.getCatalogEntry(currentSkillId);
          int preSkillLv = preSkill.getLevel();

          if (preSkill.getLevel() >= userLevelNum && preSkill.getLevel() < preSkill.getMaxLevel()) {
            currentLevelLabel.a(false);
            nextLevelLabel.a(false);

            blueLvLeft.a(false);
            blueLvRight.a(false);
            curLevelNum.a(false);
            nextLevelNum.a(false);

            maxLabel.a(false);

            currentStatName.a(false);
            currentStatValue.a(false);
            nextStatName.a(false);
            nextStatValue.a(false);
            attackValue.a(false);
            defenceValue.a(false);

            nextAttackValue.a(false);
            nextDefenceValue.a(false);

            arrowImage.a(false);

            maxLevelText.a(false);
            
            upgradeNeedLabel.a(true);
            needIcon.b(TextureRegistry.findRegion("wx_newtech_condition"));
            needIcon.a(true);

            needText.a("l " + (preSkillLv + 1));
            needText.a(true);
          }
        } else {
          // In other columns the gate is the left neighbour in the same row, id - 1. For example,
          // with skill 23 at level 4 and skill 22 also at level 4, the need group shows skill 22's
          // icon with "l 5". If skill 22 were at level 5, the level comparison would stay.
          Skill preSkill = GameConfig.talents.getCatalogEntry(currentSkillId - 1);
          int preSkillLv = preSkill.getLevel();

          Skill curSkill = GameConfig.talents.getCatalogEntry(currentSkillId);
          int curSkillLv = curSkill.getLevel();
          if (curSkillLv >= preSkillLv && curSkill.getLevel() < curSkill.getMaxLevel()) {
            currentLevelLabel.a(false);
            nextLevelLabel.a(false);

            blueLvLeft.a(false);
            blueLvRight.a(false);
            curLevelNum.a(false);
            nextLevelNum.a(false);

            maxLabel.a(false);

            currentStatName.a(false);
            currentStatValue.a(false);
            nextStatName.a(false);
            nextStatValue.a(false);
            attackValue.a(false);
            defenceValue.a(false);

            nextAttackValue.a(false);
            nextDefenceValue.a(false);

            arrowImage.a(false);

            maxLevelText.a(false);

            upgradeNeedLabel.a(true);
            needIcon.b(TextureRegistry.findRegion(skillIconName(currentSkillId - 1)));
            needIcon.a(true);

            needText.a("l " + (curSkillLv + 1));
            needText.a(true);
          }
        }

        // Requirement widgets get false in this branch regardless of which gate was taken above.
        requirementLabel.a(false);
        requireIcon1.a(false);
        requireIcon2.a(false);
        requireNum1.a(false);
        requireNum2.a(false);
      } else {
        // Requirements not met: every level, stat and need widget gets false, and only the
        // requirement group is filled from the skill's requirement pairs.
        currentLevelLabel.a(false);
        nextLevelLabel.a(false);

        blueLvLeft.a(false);
        blueLvRight.a(false);
        curLevelNum.a(false);
        nextLevelNum.a(false);

        maxLabel.a(false);

        currentStatName.a(false);
        currentStatValue.a(false);
        nextStatName.a(false);
        nextStatValue.a(false);
        attackValue.a(false);
        defenceValue.a(false);

        nextAttackValue.a(false);
        nextDefenceValue.a(false);

        arrowImage.a(false);

        maxLevelText.a(false);

        upgradeNeedLabel.a(false);
        needIcon.a(false);
        needText.a(false);

        requirementLabel.a(true);

        // pairs of (required skill id, required level)
        int[] reqs = skill.getRequirements();
        // The first pair needs at least 2 entries and the second needs at least 4. With 3 entries
        // only the first pair is used; an empty array gives false to both icons and numbers.
        if (reqs.length > 1) {
          requireIcon1.b(TextureRegistry.findRegion(skillIconName(reqs[0])));
          requireIcon1.a(true);

          requireNum1.a("l " + reqs[1]);
          requireNum1.a(true);
        } else {
          requireIcon1.a(false);
          requireNum1.a(false);
        }

        if (reqs.length > 3) {
          requireIcon2.b(TextureRegistry.findRegion(skillIconName(reqs[2])));
          requireIcon2.a(true);

          requireNum2.a("l " + reqs[3]);
          requireNum2.a(true);
          // A required level of 0 in the second pair gives false to that icon and number after
          // they were set to true.
          if (reqs[3] == 0) {
            requireIcon2.a(false);
            requireNum2.a(false);
          }
        } else {
          requireIcon2.a(false);
          requireNum2.a(false);
        }
      }
      // Runs after either branch, so the selected cell is marked and the arrows are re-checked on
      // every successful refresh.
      selectedSkillId(currentSkillId);
      refreshArrows();

    }
  }

  private void refreshNodes() {
    for (int i = 0; i < skillNodes.size(); i++) {
      skillNodes.get(i).refreshState();
    }

  }

  /**
   * For example, id 23 gives row 1 and column 3, so the index is 1*3 + 3 - 1 = 5. The mapping is
   * only valid for ids whose tens and units digits are each 1 to 3; other ids give the wrong cell
   * or an IndexOutOfBoundsException.
   */
  private void selectedSkillId(int skillId) {
    selectedSkillId = skillId;
    int row = skillId / 10 - 1;
    int column = skillId % 10;
    skillNodes.get(row * 3 + column - 1).showLockedBg();
  }

  /**
   * Uses the same id-to-index mapping as selectedSkillId. It is called only from the upgrade
   * callback, after both refreshes.
   */
  private void pulseNode(int skillId) {
    int row = skillId / 10 - 1;
    int column = skillId % 10;
    skillNodes.get(row * 3 + column - 1).playUnlockIfOwned();
  }

  /**
   * Recomputes each arrow's skill id with the same formula used in initTreeLayer. It picks arrow1
   * when requirements are met and arrow2 otherwise; a skill missing from the catalog leaves its
   * arrow's texture as it was.
   */
  private void refreshArrows() {

    for (int i = 0; i < arrowImages.size(); i++) {
      int id = (i / 3 + 1) * 10 + i % 3 + 1;
      Skill skill = GameConfig.talents.getCatalogEntry(id);
      if (skill != null) {
        if (skill.meetsRequirements()) {
          arrowImages.get(i).b(TextureRegistry.findRegion("wx_newtech_label_arrow1"));
        } else {
          arrowImages.get(i).b(TextureRegistry.findRegion("wx_newtech_label_arrow2"));
        }
      }
    }
  }

  public void showPanel() {
    this.a(true);
  }

  public void hidePanel() {
    this.a(false);
  }

  // statIndex 1 is the first stat line, 2 the second; callers show the value divided by ten
  public int getStatValue(int skillId, int level, int statIndex) {
    switch (skillId) {
    case 11:
      if (statIndex == 1) {
        return (level / 10 + 3) * 10;
      } else if (statIndex == 2) {
        return level * 3 + 50;
      } else
        return 0;
    case 12:
      if (statIndex == 1) {
        return level + 30;
      } else if (statIndex == 2) {
        return level * 10 + 50;
      } else
        return 0;
    case 13:
      if (statIndex == 1) {
        return level * 3 + 50;
      } else
        return 0;
    case 21:
      if (statIndex == 1) {
        return level * 3 + 50;
      } else
        return 0;
    case 22:
      if (statIndex == 1) {
        return level * 2 + 50;
      } else
        return 0;
    case 23:
      if (statIndex == 1) {
        return level * 2 + 50;
      } else
        return 0;
    case 31:
      if (statIndex == 1) {
        return level * 100 + 1000;
      } else
        return 0;
    case 32:
      if (statIndex == 1) {
        return level * 2 + 50;
      } else
        return 0;
    case 33:
      if (statIndex == 1) {
        return level * 10 + 50;
      } else
        return 0;
    }
    return 0;
  }
}
