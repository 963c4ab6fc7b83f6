/*
 * Global game state is kept in static fields, given defaults by the static initializer and then
 * filled in two stages. initGame builds the bank lists, the weapon table, the waves and the stage
 * list, then applies the saved GameSession values to them. loadState later copies a server
 * user-info response into the wallet, heroes, task lists, inventory, equipped slots, skill levels,
 * activity and tower state. computeTalentPower reads the talents and equipped slots to produce one
 * power score. resetGameState replaces only the stage, wallet and weapon objects, so the stage
 * list and endless generator are empty until initGame runs again.
 */
package com.evrario.gnz.game.data;

import com.evrario.gnz.game.data.bank.BankCatalog;
import com.evrario.gnz.hero.skill.HeroConfig;
import com.evrario.gnz.hero.skill.HeroRoster;
import com.evrario.gnz.hero.skill.HeroType;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.item.ItemTable;
import com.evrario.gnz.r.b.level.LevelTable;
import com.evrario.gnz.r.b.level.WaveTable;
import com.evrario.gnz.quest.ProgressRecord;
import com.evrario.gnz.quest.QuestTable;
import com.evrario.gnz.r.b.skill.Skill;
import com.evrario.gnz.r.b.skill.SkillRegistry;
import com.evrario.gnz.r.b.user.UserData;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.TalentType;
import com.evrario.gnz.weapon2.WeaponSet;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.zombie.model.ZombieList;
import com.evrario.gnz.zombie.model.ZombieSlots;
import com.evrario.gnz.r.activity.reward.ActivityConfig;
import com.evrario.gnz.battle.bonus.BonusLists;
import com.evrario.gnz.counterpart.TowerManager;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.config2.GetUserInfoRequest;

import java.util.ArrayList;
import java.util.List;

public class GameConfig {
    /**
     * When false, bank purchases change coins or life and diamonds directly through UserStats;
     * when true, BankCatalog first checks the wallet's diamonds and then goes through ServerApi.
     */
    public static boolean offlineMode = true;
    public static boolean musicEnabled;
    public static boolean soundEnabled;
    public static boolean debugMode;
    public static boolean cheatMode;
    public static int maxLives;
    public static int maxSlots;
    public static int score;
    public static int[] slotCounts;
    public static int coins;
    /**
     * Being final fixes only the array reference, so entries of upgradeCosts and upgradeLevels can
     * still be written.
     */
    public static final int[] upgradeCosts;
    public static final int[] upgradeLevels;
    public static int gold;
    public static GunType currentWeapon;
    public static HeroType currentHero;
    public static int selectedIndex;
    public static String pendingMessage;
    public static BonusLists heroStats;
    public static StageData stageData;
    public static UserData wallet;
    public static WeaponSet missionState;
    public static HeroRoster payment;
    public static HeroRoster instance;
    public static QuestTable shopState;
    public static List<ProgressRecord> coinBankItems;
    public static List<ProgressRecord> diamondBankItems;
    public static ZombieSlots equipped;
    public static ZombieSlots weaponSlots;
    public static ZombieList inventory;
    public static ItemTable achievements;
    public static SkillRegistry talents;

    static {
        musicEnabled = true;
        soundEnabled = true;
        debugMode = false;
        cheatMode = false;
        maxLives = 10;
        maxSlots = 8;
        score = 0;
        slotCounts = new int[4];
        coins = 0;
        upgradeCosts = new int[]{2, 5, 10, 20};
        upgradeLevels = new int[]{10, 30, 68, 150};
        gold = 0;
        currentWeapon = GunType.GUN_101;
        currentHero = HeroType.HeroLoli;
        selectedIndex = -1;
        pendingMessage = "";
        heroStats = new BonusLists();
        stageData = new StageData();
        wallet = new UserData();
        missionState = new WeaponSet();
        payment = HeroConfig.createRoster();
        // instance is the same roster object as payment, so changes made through either name are
        // seen through both.
        instance = payment;
        shopState = new QuestTable();
        coinBankItems = new ArrayList();
        diamondBankItems = new ArrayList();
        equipped = new ZombieSlots();
        // weaponSlots is the same object as equipped, so the slots loadState writes into equipped
        // are also what weaponSlots returns.
        weaponSlots = equipped;
        inventory = new ZombieList();
        achievements = new ItemTable();
        talents = new SkillRegistry();
    }

    /**
     * Any exception during setup prints its trace and ends the process, so the game never runs on
     * half-built tables.
     */
    public static void initGame() {
        try {
            BankCatalog.initBanks();
            missionState = ExpTable.load();
            WaveTable.buildWaves();
            stageData.setCatalog(LevelTable.getEndlessGenerator());
            int i = 0;
            // Each stage gets its zombie counts from GameSession.itemGroups at the same index
            // before it is appended, so itemGroups needs an entry for every stage index.
            while (i < LevelTable.getStageCount()) {
                LevelTable.setZombieCounts(i, GameSession.itemGroups.get(i));
                stageData.addItem(LevelTable.getStage(i));
                i++;
            }
            // Weapon data is applied after ExpTable.load has replaced missionState, so it lands in
            // the fresh table.
            missionState.loadFromJson(GameSession.weaponsText, GameSession.heroLevels);
            stageData.setCurrentStage(GameSession.levelCount);
            // This must follow the loop, because applyColors indexes the stage list by position
            // and would fail if the list were shorter than friendIds.
            stageData.applyColors(GameSession.friendIds);
            // The catalog was set above, before the loop, so getCatalog is non-null here.
            stageData.getCatalog().setDifficulty(GameSession.rankScore);
            // StageData keeps this list itself rather than a copy, so later setValue calls write
            // into GameSession.rewardIds.
            stageData.setValues(GameSession.rewardIds);
        } catch (Exception e) {
            e.printStackTrace();
            // The process exits with status 0 even though setup failed.
            System.exit(0);
        }
    }

    /**
     * Two passes feed the score. First, each talent with a non-null effect and a level above 0
     * adds to the bucket of its effect type. POWER adds (5+0.3·level)/100, so level 10 gives 0.08.
     * CRIT, STUN and DODGE add (5+0.2·level)/100, so level 10 gives 0.07. REVENGE adds a flat 0.2
     * at any level. SOLID adds 100+10·level, so level 10 gives 200. The weapon pass then uses
     * these buckets. With no usable weapons, one SOLID talent at level 10, no dodge and total
     * level L, the result is 200·5+3L = 1000+3L.
     */
    public static int computeTalentPower() {
        int ret = 0;
        List<Integer> ids = talents.getSkillIds();
        float talentPower = 0.0f;
        float critk = 0.0f;
        float stun = 0.0f;
        float revenge = 0.0f;
        float solid = 0.0f;
        float dodge = 0.0f;
        for (int y = 0; y < ids.size(); y++) {
            Skill t = talents.getSkill(ids.get(y).intValue());
            int level = t.getLevel();
            if (!(t.getEffect() == null || level <= 0 || t.getEffect().type != TalentType.TALENT_POWER)) {
                talentPower = (float) (((double) talentPower) + ((5.0d + (0.3d * ((double) level))) / 100.0d));
            }
            if (!(t.getEffect() == null || level <= 0 || t.getEffect().type != TalentType.TALENT_CRIT)) {
                critk = (float) (((double) critk) + ((5.0d + (0.2d * ((double) level))) / 100.0d));
            }
            if (!(t.getEffect() == null || level <= 0 || t.getEffect().type != TalentType.TALENT_STUN)) {
                stun = (float) (((double) stun) + ((5.0d + (0.2d * ((double) level))) / 100.0d));
            }
            if (!(t.getEffect() == null || level <= 0 || t.getEffect().type != TalentType.TALENT_REVENGE)) {
                revenge = (float) (((double) revenge) + 0.2d);
            }
            if (!(t.getEffect() == null || level <= 0 || t.getEffect().type != TalentType.TALENT_DODGE)) {
                dodge = (float) (((double) dodge) + ((5.0d + (0.2d * ((double) level))) / 100.0d));
            }
            if (!(t.getEffect() == null || level <= 0 || t.getEffect().type != TalentType.TALENT_SOLID)) {
                solid += (float) ((level * 10) + 100);
            }
        }
        // Only slots that are both active and able to attack contribute.
        for (int i = 0; i < equipped.count(); i++) {
            SlotEntry item = equipped.get(i);
            if (item.isActive() && item.canAttack()) {
                // getType must return a Gun for such slots; anything else throws
                // ClassCastException, which is not caught here.
                Gun itemType = (Gun) item.getType();
                float crite = 0.0f;
                float itemStun = 0.0f;
                float piercing = 0.0f;
                // A weapon without a given talent contributes 0 for that term.
                if (itemType.findTalent(TalentType.TALENT_CRIT) != null) {
                    crite = itemType.findTalent(TalentType.TALENT_CRIT).getValue();
                }
                if (itemType.findTalent(TalentType.TALENT_STUN) != null) {
                    itemStun = itemType.findTalent(TalentType.TALENT_STUN).getValue();
                }
                if (itemType.findTalent(TalentType.TALENT_PIERCE) != null) {
                    piercing = itemType.findTalent(TalentType.TALENT_PIERCE).getValue();
                }
                int level = itemType.getLevel();
                // The base is level / ((level−1)·0.05 + (16−baseDamage)·25/1000) × damage at the
                // spawn tick. It is then scaled by (1+talentPower), by (1 + critk + stun + revenge
                // + the weapon's crit, stun and pierce values), and by 5, and truncated to int per
                // weapon. With level 1, baseDamage 12, damage 20 and no talents, that gives
                // 1/0.1·20·1·1·5 = 1000.
                ret += (int) (((float) (((double) level) / ((((double) (level - 1)) * 0.05d) + (((16.0f - itemType.getBaseDamage()) * 25.0f) / 1000.0f)) * ((double) itemType.getDamageAt(item.getSpawnTick())))) * (1.0f + talentPower) * ((crite + ((1.0f + critk) + stun + revenge + 0.0f)) + itemStun + piercing) * 5.0f);
            }
        }
        // The SOLID total, scaled by (1+dodge) and 5, plus three times the total skill level, is
        // added once after all weapons.
        return (int) (((float) ret) + (((1.0f + dodge) * solid * 5.0f) + (SkillRegistry.getTotalLevel() * 3)));
    }

    public static ItemData getCatalogEntry(int id) {
        // A weapon whose GunType matches the id takes priority; only when none is found is the
        // achievements item table consulted.
        ItemData item = missionState.getWeapon(GunType.fromId(id));
        if (item == null) {
            return achievements.getItem(id);
        }
        return item;
    }

    public static int countItems(int id) {
        int count = 0;
        for (int i = 0; i < inventory.count(); i++) {
            // Every inventory entry of the given kind adds its getLane value, so entries of kind 5
            // with values 3 and 2 give 5; no match gives 0.
            if (id == inventory.get(i).getKind()) {
                count += inventory.get(i).getLane();
            }
        }
        return count;
    }

    /**
     * Other globals, such as rosters, equipped slots, inventory and talents, keep their contents,
     * and code still holding the old objects keeps seeing them.
     */
    public static void resetGameState() {
        stageData = new StageData();
        wallet = new UserData();
        missionState = new WeaponSet();
    }

    public static void loadState(GetUserInfoRequest.UserInfoResponse nil) {
        // An exception is printed and swallowed, so fields assigned before the failure keep their
        // new values while the rest keep their old ones.
        try {
            com.solbelor.glengine3d.b.a_2.debug("DDECODE inital:");
            wallet.loadFromData(nil);
            payment.loadUnlocks(nil.getHeros());
            payment.setSelected(HeroType.fromValue(nil.getNowHeroId()));
            // Which StageData.setCurrentStage overload runs depends on this getter's return type:
            // an int sets the capped stage, and a List<Integer> replaces the opened ids.
            stageData.setCurrentStage(nil.getBabyIsPresent());
            // The task lists are replaced by the response's own list objects, not copied.
            coinBankItems = nil.getTodayTask();
            diamondBankItems = nil.getAchieveTask();
            inventory.setItems(nil.getNewItems());
            // Response weapons fill slots from index 0 in order; slots past the response's count
            // keep their previous entries.
            for (int y = 0; y < nil.getNewWeapons().size(); y++) {
                equipped.set(y, (SlotEntry) nil.getNewWeapons().get(y));
            }
            // Skills are registered before levels are applied so that getSkill can find them; ids
            // the registry lacks return null and are skipped.
            talents.registerSkills();
            // Each array holds a skill id at index 0 and its level at index 1.
            List<int[]> intk = nil.getSkills();
            for (int y2 = 0; y2 < intk.size(); y2++) {
                Skill t = talents.getSkill(intk.get(y2)[0]);
                if (t != null) {
                    t.setLevel(intk.get(y2)[1]);
                }
            }
            ActivityConfig.getInstance().setVipLevel(nil.getStatiLoginTimes());
            ActivityConfig.getInstance().setClaimedDays(nil.getStatiLoginAward());
            ActivityConfig.getInstance().setRemainSeconds(nil.getMonthCardEndTime());
            ActivityConfig.getInstance().setMonthCardState(nil.getMonthCardStatus());
            ActivityConfig.getInstance().setLevelTargets(nil.getStatiLevelAward());
            ActivityConfig.getInstance().setExtraAwards(nil.getFirstCharges());
            ActivityConfig.getInstance().setLoginDays(nil.getNewPresentBag());
            ActivityConfig.getInstance().setRechargeLevel(nil.getIsHpPresent());
            TowerManager.getInstance().setPlayerData(nil.getCopyData());
            // The current floor is taken from the same copy data that was just handed to
            // TowerManager.
            TowerManager.currentFloor = nil.getCopyData().ladderLevelId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
