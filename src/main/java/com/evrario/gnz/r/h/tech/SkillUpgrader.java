/*
 * Sends a skill upgrade to the server through ServerApi.requestWithId. A response with code 0
 * applies every returned skill level, the coin balance and both task lists, sends quest and
 * achievement progress, and then runs onDone. A response with any other code returns early, so
 * nothing changes and onDone is not run.
 */
package com.evrario.gnz.r.h.tech;

import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.quest.QuestManager;
import com.evrario.gnz.r.b.skill.Skill;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.config2.SkillUpgradeRequest;

import java.util.List;

public class SkillUpgrader {
  public static void requestUpgrade(final int skillId, final Runnable onDone) {
    ServerApi.requestWithId(skillId, new ResultListener() {
      @Override
      public void onResult(int action, Request request) {
      }

      @Override
      public void onComplete(Request request) {
        Response response = request.getResponse();
        // Returning here also skips onDone, so callers see no callback on failure.
        if (response.getCode() != 0) {
          return;
        }

        SkillUpgradeRequest.SkillUpgradeResponse resp = (SkillUpgradeRequest.SkillUpgradeResponse) response;
        // each entry is (skill id, new level)
        List<int[]> skills = resp.getSkills();
        for (int i = 0; i < skills.size(); i++) {
          Skill skill = GameConfig.talents.getCatalogEntry(skills.get(i)[0]);
          // Ids missing from the catalog are skipped, and the remaining entries are still applied.
          if (skill != null) {
            skill.setLevel(skills.get(i)[1]);
          }
        }
        UserStats.setCoins(resp.getGold());
        GameConfig.coinBankItems = resp.getTodayTasks();
        GameConfig.diamondBankItems = resp.getAchieveTasks();
        QuestManager.sendQuestProgress(0, 0);
        QuestManager.sendAchieveProgress(0, 0);

        if (onDone != null) {
          onDone.run();
        }
      }

    });
  }
}
