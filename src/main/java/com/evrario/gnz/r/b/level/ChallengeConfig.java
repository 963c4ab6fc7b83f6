/*
 * Parses challenge stage entries from a JSON document's "list" array into StageInfo records, held
 * by one lazily created shared instance. parse fills the list that getConfigs, getConfig and
 * isChallengeAvailable read, so until parse runs those see an empty list. isChallengeAvailable
 * sums the per-stage scores in GameConfig.stageData and reports whether any entry whose condition
 * that sum meets has not yet been completed.
 */
package com.evrario.gnz.r.b.level;

import com.evrario.gnz.game.data.GameConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置文件 解析类
 */
public class ChallengeConfig
{
    private static ChallengeConfig instance = null;

    private List<StageInfo> configs = new ArrayList<StageInfo>();

    /**
     * 解析
     */
    public void parse(String data)
    {
        // Clearing first makes a second parse replace the list rather than append to it.
        configs.clear();
        try
        {
            JSONObject object = new JSONObject(data);

            JSONArray lists = object.getJSONArray("list");

            for (int i = 0; i < lists.length(); i++) // 遍历JSONArray
            {
                int babyId = lists.getJSONObject(i).getInt("m_BabyId");
                int type = lists.getJSONObject(i).getInt("m_BadyType");
                int barrier = lists.getJSONObject(i).getInt("m_Barrier");
                int condition = lists.getJSONObject(i).getInt("m_Condition");
                int gold = lists.getJSONObject(i).getInt("m_Gold");
                int diamond = lists.getJSONObject(i).getInt("m_Diamond");
                // m_Award is read but not stored, so a missing or non-numeric value still throws
                // and ends the loop here.
                lists.getJSONObject(i).getInt("m_Award");
                configs.add(new StageInfo(babyId, type, barrier, condition, gold, diamond));
            }
        }
        catch (Exception ex)
        {
            // Any JSON error is printed and swallowed, so the list keeps whatever entries were
            // added before the failure.
            ex.printStackTrace();
        }
    }

    public List<StageInfo> getConfigs()
    {
        return configs;
    }

    public StageInfo getConfig(int id)
    {
        StageInfo info = null;
        for (int i = 0; i < configs.size(); i++)
        {
            info = configs.get(i);
            // Returns the first match, so with duplicate ids the earliest entry wins; an unknown
            // id gives null.
            if (info.babyId == id)
                return info;
        }

        return null;
    }

    public boolean isChallengeAvailable()
    {
        boolean flag = false;
        int levels = 0;
        // Totals the scores of all 126 campaign stages; this sum is what each entry's condition is
        // compared against.
        for (int i = 0; i < 126; i++)
        {
            levels += (GameConfig.stageData.getStageScore(i));
        }
        for (int i = 0; i < configs.size(); i++)
        {
            StageInfo info = configs.get(i);
            // Example: with a score total of 30, an entry with condition 30 counts as open and one
            // with condition 31 does not.
            if (info.condition <= levels)
            {
                // 已满足开启条件
                if (GameConfig.stageData.isChallengeCompleted(info.babyId))
                {

                }
                else
                {
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    public static ChallengeConfig getInstance()
    {
        if (instance == null)
        {
            // Created on the first call; later calls return this same object and its parsed list.
            instance = new ChallengeConfig();
        }
        return instance;
    }
}
