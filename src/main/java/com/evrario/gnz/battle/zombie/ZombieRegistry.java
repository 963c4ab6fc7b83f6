/*
 * Builds and holds static zombie and bonus definitions for the battle code. All tables are
 * parallel arrays indexed by a type's position in zombieTypes: one row each of frame names, stats
 * and spawn settings. The static block only fills raw tables, so init must run before any lookup,
 * because the three per-variant maps stay null until it does. init builds the base zombies for
 * variants 0 to 2, then the lane variants from the specs queued with addVariantSpec, then the
 * id-keyed zombies from the defs queued with addZombieDef, and finally the spawn settings and the
 * bonus definitions.
 */
package com.evrario.gnz.battle.zombie;

import android.annotation.SuppressLint;

import com.evrario.gnz.battle2.BonusData;
import com.evrario.gnz.battle2.BonusData.BonusType;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.numbers.SpriteArrays;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class ZombieRegistry {
	/**
	 * Three maps, one per variant index 0 to 2, each keyed by type; init fills them with one
	 * zombie per entry of zombieTypes.
	 */
	private static HashMap<ZombieType, ZombieInfo>[] zombies;
	private static HashMap<ZombieType, ZombieSpawn> growthByType;
	private static HashMap<BonusType, BonusData> propsByType;
	private static HashMap<ZombieType, ZombieLanes> variantsByType;
	/**
	 * Filled only by buildFromDefs, keyed by the ids given to addZombieDef; it is empty until init
	 * or buildFromDefs runs.
	 */
	@SuppressLint ("UseSparseArrays")
	private static HashMap<Integer, ZombieInfo> zombiesById;
	/**
	 * applyDeadSound picks one of these three arrays for every type that has no dedicated dead
	 * sound.
	 */
	private static final String[][] deadSounds = new String[][] {
			NumberSprites.buildFrameNames(0, 7, "zombie_dead1"),
			NumberSprites.buildFrameNames(0, 8, "zombie_dead2"),
			NumberSprites.buildFrameNames(0, 8, "zombie_dead3") };
	private static String[] fatDeadSound = NumberSprites.buildFrameNames(0, 7,
			"fat_zombie_dead");
	private static String[] sprayDeadSound = NumberSprites.buildFrameNames(0,
			7, "spray_zombie_dead");
	private static String[] smokeSound = NumberSprites.buildFrameNames(0, 5,
			"smoke_a");
	/**
	 * Parallel to bonusTypes: the init loop pairs entry i of each array, so both must keep the
	 * same length and order.
	 */
	public static String[] bonusImages = new String[] { "wx_gold_0",
			"bonus_bao", "bonus_angry", "bonus_stun", "bonus_add_life",
			"wx_gold_0", "bonus_time" };
	public static BonusType[] bonusTypes;
	/**
	 * Entry 0 is stored as value slot 0 and entry 1 as the amount of every bonus, so all seven
	 * bonuses get 20 and 3.
	 */
	public static float[] bonusValues = new float[] { 20, 3 };
	/**
	 * The position of a type here is the row used in every parallel table below, so adding a type
	 * means adding a row to each frame array, to each zombieStats block and to levelStats at the
	 * same position.
	 */
	private static ZombieType[] zombieTypes;
	/**
	 * Although named for attack and walk, these four arrays go to the hurt, dead, attack and walk
	 * frame setters, in that order; see createZombie.
	 */
	private static String[][] attackFrontFrames;
	private static String[][] attackSideFrames;
	private static String[][] walkFrontFrames;
	private static String[][] walkSideFrames;
	/**
	 * Indexed [variant][type index][stat], with three variant blocks, and the stat columns are
	 * read by createZombie.
	 */
	public static float[][][] zombieStats;
	/**
	 * Per-type lists of overrides, appended by addVariantSpec in call order and turned into lane
	 * variants by buildVariants.
	 */
	private static HashMap<ZombieType, List<Rect2>> variantSpecs;
	private static int[][] upgradeCosts;
	private static int[][] levelStats;
	/**
	 * Queue of defs by id, consumed by buildFromDefs; it is not cleared after building, so later
	 * rebuilds reuse the same defs.
	 */
	@SuppressLint ("UseSparseArrays")
	private static HashMap<Integer, SpriteFrame> pendingDefs;
	static {
		zombiesById = new HashMap<Integer, ZombieInfo>();
		// Allocates only the three-slot array; the maps themselves are created in init, so any
		// lookup before init throws a NullPointerException.
		zombies = new HashMap[3];
		growthByType = new HashMap<ZombieType, ZombieSpawn>();
		propsByType = new HashMap<BonusType, BonusData>();
		variantsByType = new HashMap<ZombieType, ZombieLanes>();
		bonusTypes = new BonusType[] {
				BonusType.Bonus_gold,
				BonusType.Bonus_Strengthen,
				BonusType.Bonus_Angry,
                BonusType.Bonus_Stunb,
				BonusType.Bonus_life,
				BonusType.Bonus_BigGlod,
				BonusType.Bonus_time};
		// This order defines the shared index: the frame arrays, zombieStats rows and levelStats
		// rows must all line up with it.
		zombieTypes = new ZombieType[] {
				ZombieType.ZombieUS_1,
				ZombieType.ZombieUS_2,
				ZombieType.ZombieUS_3,
				ZombieType.ZombieUS_4,
				ZombieType.ZombieUS_5,
				ZombieType.ZombieUS_6,
				ZombieType.ZombieEU_1,
				ZombieType.ZombieEU_2,
				ZombieType.ZombieEU_3,
				ZombieType.ZombieEU_4,
				ZombieType.ZombieEU_5,
				ZombieType.ZombieEU_6,
				ZombieType.ZombieEgypt_1,
				ZombieType.ZombieEgypt_2,
				ZombieType.ZombieEgypt_3,
				ZombieType.ZombieEgypt_4,
				ZombieType.ZombieEgypt_5,
				ZombieType.ZombieEgypt_6,
				ZombieType.ZombieDog,
				ZombieType.ZombieFat,
				ZombieType.ZombieDoctor,
				ZombieType.ZombieButcher,
				ZombieType.ZombieSpray,
				ZombieType.ZombieSplit,
				ZombieType.ZombieSplitMinionOne,
				ZombieType.ZombieSplitMinionTwo,
				ZombieType.ZombieSplitMinionThree,
				ZombieType.ZombieBomb,
				ZombieType.ZombiePortal
				};
		// The bomb entry is a single fixed name rather than a generated sequence; the same two
		// closing entries appear in all four frame arrays.
		attackFrontFrames = new String[][] {
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_1_attack_front"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_2_attack_front"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_3_attack_front"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_4_attack_front"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_5_attack_front"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_6_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_1_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_2_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_3_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_4_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_5_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_6_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"egypt_zombie_1_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"egypt_zombie_2_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"egypt_zombie_3_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"egypt_zombie_4_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"egypt_zombie_5_attack_front"),
				SpriteArrays.buildFrameNames(0, 2,
						"egypt_zombie_6_attack_front"),
				SpriteArrays.buildFrameNames(0, 2, "dog_zombie_attack_front"),
				SpriteArrays.buildFrameNames(0, 2, "fat_zombie_attack_front"),
				SpriteArrays
						.buildFrameNames(0, 2, "doctor_zombie_attack_front"),
				SpriteArrays.buildFrameNames(0, 7,
						"butcher_zombie_attack_front"),
				SpriteArrays.buildFrameNames(0, 3,
						"spray_zombie_attack_front"),
				SpriteArrays.buildFrameNames(0, 3,
						"split_zombie_attack_front"),
				SpriteArrays.buildFrameNames(0, 3,
						"split_minion_one_zombie_front"),
				SpriteArrays.buildFrameNames(0, 3,
						"split_minion_two_zombie_front"),
				SpriteArrays.buildFrameNames(0, 3,
						"split_minion_three_zombie_front"),
						new String[]{"wx_bomb_image"},
						SpriteArrays.buildFrameNames(0, 4, "zombie_door")};
		attackSideFrames = new String[][] {
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_1_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_2_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_3_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_4_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_5_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "us_zombie_6_attack_side"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_1_attack_side"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_2_attack_side"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_3_attack_side"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_4_attack_side"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_5_attack_side"),
				SpriteArrays.buildFrameNames(0, 2,
						"europe_zombie_6_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "egypt_zombie_1_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "egypt_zombie_2_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "egypt_zombie_3_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "egypt_zombie_4_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "egypt_zombie_5_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "egypt_zombie_6_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "dog_zombie_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "fat_zombie_attack_side"),
				SpriteArrays.buildFrameNames(0, 2, "doctor_zombie_attack_side"),
				SpriteArrays.buildFrameNames(0, 7, "butcher_zombie_attack_side"),
				SpriteArrays.buildFrameNames(0, 3, "spray_zombie_attack_side"),
				SpriteArrays.buildFrameNames(0, 3, "split_zombie_attack_side"),
				SpriteArrays.buildFrameNames(0, 3, "split_minion_one_zombie_side"),
				SpriteArrays.buildFrameNames(0, 3, "split_minion_two_zombie_side"),
				SpriteArrays.buildFrameNames(0, 3, "split_minion_three_zombie_side"),
						new String[]{"wx_bomb_image"},
						SpriteArrays.buildFrameNames(0, 4, "zombie_door")};
		walkFrontFrames = new String[][] {
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_1_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_2_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_3_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_4_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_5_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_6_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_1_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_2_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_3_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_4_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_5_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_6_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_1_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_2_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_3_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_4_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_5_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_6_walk_front"),
				SpriteArrays.buildFrameNames(0, 4, "dog_zombie_walk_front"),
				SpriteArrays.buildFrameNames(0, 8, "fat_zombie_walk_front"),
				SpriteArrays.buildFrameNames(0, 5, "doctor_zombie_walk_front"),
				SpriteArrays.buildFrameNames(0, 11, "butcher_zombie_walk_front"),
				SpriteArrays.buildFrameNames(0, 5, "spray_zombie_walk_front"),
				SpriteArrays.buildFrameNames(0, 6, "split_zombie_walk_front"),
				SpriteArrays.buildFrameNames(0, 3, "split_minion_one_zombie_side"),
				SpriteArrays.buildFrameNames(0, 3, "split_minion_two_zombie_side"),
				SpriteArrays.buildFrameNames(0, 3, "split_minion_three_zombie_side"),
				new String[]{"wx_bomb_image"},
				SpriteArrays.buildFrameNames(0, 4, "zombie_door")};
		
		walkSideFrames = new String[][] {
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_1_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_2_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_3_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_4_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_5_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "us_zombie_6_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_1_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_2_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_3_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_4_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_5_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "europe_zombie_6_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_1_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_2_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_3_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_4_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_5_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "egypt_zombie_6_walk_side"),
				SpriteArrays.buildFrameNames(0, 4, "dog_zombie_walk_side"),
				SpriteArrays.buildFrameNames(0, 8, "fat_zombie_walk_side"),
				SpriteArrays.buildFrameNames(0, 5, "doctor_zombie_walk_side"),
				SpriteArrays.buildFrameNames(0, 11, "butcher_zombie_walk_side"),
				SpriteArrays.buildFrameNames(0, 5, "spray_zombie_walk_side"),
				SpriteArrays.buildFrameNames(0, 6, "split_zombie_walk_side"),
				SpriteArrays.buildFrameNames(0, 3, "split_minion_one_zombie_side"),
				SpriteArrays.buildFrameNames(0, 3, "split_minion_two_zombie_side"),
				SpriteArrays.buildFrameNames(0, 3, "split_minion_three_zombie_side"),
				new String[]{"wx_bomb_image"},
				SpriteArrays.buildFrameNames(0, 4, "zombie_door")};
		
		// The three variant blocks hold the same numbers here, so base zombies of different
		// variants start equal; lane variants differ only where buildVariants overrides speed,
		// range, damage and attack rate.
		zombieStats = new float[][][] { 
				{ 
				// per type, in zombieTypes order: value 0, speed, range, damage, cooldown, health
				{ 10, 2, 1.5f, 1, 10, 10 },
				{ 20, 2, 1.8f, 2, 10, 10 },
				{ 30, 2, 2, 3, 8, 8 },
				{ 42, 4, 2, 4, 5, 13 },
				{ 70, 4, 2.2f, 7, 2, 10 },
				{ 104, 4, 2, 10, 25, 5 },
				{ 80, 4, 2.2f, 8, 8, 8 },
				{ 144, 4, 1.5f, 14, 8, 8 },
				{ 208, 4, 2.5f, 20, 8, 13 },
				{ 272, 2, 2.5f, 27, 9, 9 },
				{ 336, 8, 2, 39, 33, 12 },
				{ 400, 8, 2.5f, 43, 40, 8 },
				{ 350, 8, 2, 42, 35, 6 },
				{ 390, 12, 2.5f, 44, 39, 6 },
				{ 430, 4, 4, 47, 43, 4 },
				{ 470, 6, 3.5f, 49, 47, 3 },
				{ 510, 10, 3, 51, 51, 2 },
				{ 550, 8, 3.5f, 53, 55, 2 },
				{ 12, 6, 3.5f, 5, 12, 6 },
				{ 130, 20, 0.5f, 45, 8, 14 },
				{ 15, 2, 1.5f, 7, 3, 3 },
				{ 105, 8, 0.5f, 45, 8, 14 },
				{ 35, 1, 1.5f, 7, 3, 3 },
				{ 63, 2, 0.5f, 7, 3, 3 },
				{ 20, 1, 1.5f, 5, 10, 10 },
				{ 20, 1, 1.5f, 5, 10, 10 },
				{ 20, 1, 1.5f, 5, 10, 10 },
				{ 50, 1, 0.0f, 5, 10, 10 },
				{ 50, 1, 0.0f, 5, 10, 10 },
		},
				{
				// per type, in zombieTypes order: value 0, speed, range, damage, cooldown, health
				{ 10, 2, 1.5f, 1, 10, 10 },
				{ 20, 2, 1.8f, 2, 10, 10 },
				{ 30, 2, 2, 3, 8, 8 },
				{ 42, 4, 2, 4, 5, 13 },
				{ 70, 4, 2.2f, 7, 2, 10 },
				{ 104, 4, 2, 10, 25, 5 },
				{ 80, 4, 2.2f, 8, 8, 8 },
				{ 144, 4, 1.5f, 14, 8, 8 },
				{ 208, 4, 2.5f, 20, 8, 13 },
				{ 272, 2, 2.5f, 27, 9, 9 },
				{ 336, 8, 2, 39, 33, 12 },
				{ 400, 8, 2.5f, 43, 40, 8 },
				{ 350, 8, 2, 42, 35, 6 },
				{ 390, 12, 2.5f, 44, 39, 6 },
				{ 430, 4, 4, 47, 43, 4 },
				{ 470, 6, 3.5f, 49, 47, 3 },
				{ 510, 10, 3, 51, 51, 2 },
				{ 550, 8, 3.5f, 53, 55, 2 },
				{ 12, 6, 3.5f, 5, 12, 6 },
				{ 130, 20, 0.5f, 45, 8, 14 },
				{ 15, 2, 1.5f, 7, 3, 3 },
				{ 105, 8, 0.5f, 45, 8, 14 },
				{ 35, 1, 1.5f, 7, 3, 3 },
				{ 63, 2, 0.5f, 7, 3, 3 },
				{ 20, 1, 1.5f, 5, 10, 10 },
				{ 20, 1, 1.5f, 5, 10, 10 },
				{ 20, 1, 1.5f, 5, 10, 10 },
				{ 50, 1, 0.0f, 5, 10, 10 },
				{ 50, 1, 0.0f, 5, 10, 10 },
		},
				{
				// per type, in zombieTypes order: value 0, speed, range, damage, cooldown, health
				{ 10, 2, 1.5f, 1, 10, 10 },
				{ 20, 2, 1.8f, 2, 10, 10 },
				{ 30, 2, 2, 3, 8, 8 },
				{ 42, 4, 2, 4, 5, 13 },
				{ 70, 4, 2.2f, 7, 2, 10 },
				{ 104, 4, 2, 10, 25, 5 },
				{ 80, 4, 2.2f, 8, 8, 8 },
				{ 144, 4, 1.5f, 14, 8, 8 },
				{ 208, 4, 2.5f, 20, 8, 13 },
				{ 272, 2, 2.5f, 27, 9, 9 },
				{ 336, 8, 2, 39, 33, 12 },
				{ 400, 8, 2.5f, 43, 40, 8 },
				{ 350, 8, 2, 42, 35, 6 },
				{ 390, 12, 2.5f, 44, 39, 6 },
				{ 430, 4, 4, 47, 43, 4 },
				{ 470, 6, 3.5f, 49, 47, 3 },
				{ 510, 10, 3, 51, 51, 2 },
				{ 550, 8, 3.5f, 53, 55, 2 },
				{ 12, 6, 3.5f, 5, 12, 6 },
				{ 130, 20, 0.5f, 45, 8, 14 },
				{ 15, 2, 1.5f, 7, 3, 3 },
				{ 105, 8, 0.5f, 45, 8, 14 },
				{ 35, 1, 1.5f, 7, 3, 3 },
				{ 63, 2, 0.5f, 7, 3, 3 },
				{ 20, 1, 1.5f, 5, 10, 10 },
				{ 20, 1, 1.5f, 5, 10, 10 },
				{ 20, 1, 1.5f, 5, 10, 10 },
				{ 50, 1, 0.0f, 5, 10, 10 },
				{ 50, 1, 0.0f, 5, 10, 10 },
		} };
		variantSpecs = new HashMap<ZombieType, List<Rect2>>();
		upgradeCosts = new int[][] {  { 20, 40, 80 },
				{ 120, 240, 480 }, { 20, 40, 80 } };
		// Column 0 feeds both the spawn interval in init and the value bonus in
		// createScaledZombie; columns 1 and 2 go to the spawn lane and count.
		levelStats = new int[][] {
				// Interval, Lane, Count
				{ 1, 10, 0 },
				{ 3, 11, 0 },
				{ 5, 12, 1 },
				{ 7, 13, 3 },
				{ 9, 14, 4 },
				{ 11, 15, 5 },
				{ 13, 14, 6 },
				{ 15, 15, 7 },
				{ 17, 16, 8 },
				{ 20, 17, 10 },
				{ 23, 18, 12 },
				{ 24, 19, 14 },
				{ 26, 18, 16 },
				{ 29, 19, 18 },
				{ 31, 20, 20 },
				{ 33, 21, 24 },
				{ 36, 22, 28 },
				{ 39, 23, 32 },
				{ 8, 15, 1 },
				{ 60, 80, 2 },
				{ 5, 20, 5 },
				{ 80, 100, 8 },
				{ 16, 30, 10 },
				{ 40, 80, 14 },
				{ 8, 10, 29 },
				{ 4, 10, 29 },
				{ 4, 10, 29 },
				{ 50, 0, 29 },
				{ 50, 0, 29 }, };

		pendingDefs = new HashMap<Integer, SpriteFrame>();
	}

	/**
	 * Returns the live key view of the variant-0 map; after init it holds every type in
	 * zombieTypes, and it changes if that map is rebuilt.
	 */
	public static Set<ZombieType> getZombieTypes() {
		return zombies[0].keySet();
	}

	/**
	 * Reads only the variant-0 map; getZombieAtLevel gives the other variants.
	 */
	public static ZombieInfo getProp(ZombieType zombionType) {
		return zombies[0].get(zombionType);
	}

	public static BonusData getProp(BonusType type) {
		return getBonus(type);
	}

	/**
	 * level must be 0, 1 or 2, the only variant slots init fills.
	 */
	public static ZombieInfo getZombieAtLevel(int level, ZombieType zombionType) {
		return zombies[level].get(zombionType);
	}

	/**
	 * Lane lists exist only for types that buildVariants handled; every other type, or an id past
	 * the end of the lane list, falls back to the base zombie of that variant.
	 */
	public static ZombieInfo getVariant(int level, int id, ZombieType zombionType) {
		ZombieLanes lanes = variantsByType.get(zombionType);
		// The null check covers types with no specs; the size check picks the fallback when id is
		// beyond the number of specs added for the type.
		if (lanes != null && id < lanes.lanes.get(level).size()) {
			return lanes.lanes.get(level).get(id);
		}
		return zombies[level].get(zombionType);
	}

	/**
	 * Keyed by type, so a second zombie of the same type replaces the first in that variant map.
	 */
	private static void putZombie(int variant, ZombieInfo prop) {
		zombies[variant].put(prop.getType(), prop);
	}

	private static void applyDeadSound(ZombieInfo zombie) {
		if (zombie.getType() == ZombieType.ZombieFat) {
			zombie.setDeadSound(fatDeadSound);
		} else if (zombie.getType() == ZombieType.ZombieSpray) {
			zombie.setDeadSound(sprayDeadSound);
		} else if (zombie.getType() == ZombieType.ZombieBomb||zombie.getType() == ZombieType.ZombiePortal) {
			zombie.setDeadSound(smokeSound);
			zombie.setEffectSound(smokeSound);
		} else
			// picks one of the three dead animations at random
			zombie.setDeadSound(deadSounds[com.solbelor.glengine3d.e.a_2.a(0, 3)]);
	}

	/**
	 * id indexes zombieTypes and every parallel table, and variant picks the zombieStats block, so
	 * both must be in range or an array index exception follows.
	 */
	public static ZombieInfo createZombie(int variant, int id) {
		ZombieInfo prop = new ZombieInfo(zombieTypes[id]);
		prop.setHurtFrames(attackFrontFrames[id]);
		prop.setDeadFrames(attackSideFrames[id]);
		prop.setAttackFrames(walkFrontFrames[id]);
		prop.setWalkFrames(walkSideFrames[id]);
		// Every zombie gets this effect sound first; applyDeadSound then replaces it for bomb and
		// portal only.
		prop.setEffectSound(SpriteArrays.buildFrameNames(0, 7, "zombie_dead1"));
		applyDeadSound(prop);
		// The float stats are truncated toward zero by the int casts; for example a range of 2.5
		// is kept as a float, while damage 7.0 becomes 7.
		prop.setValue(0, (int) zombieStats[variant][id][0]);
		prop.setSpeed(zombieStats[variant][id][1]);
		prop.setRange(zombieStats[variant][id][2]);
		prop.setDamage((int) zombieStats[variant][id][3]);
		prop.setCooldown((int) zombieStats[variant][id][4]);
		prop.setHealth((int) zombieStats[variant][id][5]);
		return prop;
	}

	/**
	 * Starts from the variant-0 base zombie and grows its value and speed with variant and scale;
	 * here variant is only a multiplier, not a stats block.
	 */
	public static ZombieInfo createScaledZombie(ZombieType type, int variant,
			int scale) {
		int id = ZombieType.indexOf(type);
		ZombieInfo prop = createZombie(0, id);
		// The base value is taken from levelStats column 0, not from zombieStats, so the value of
		// the base zombie is discarded.
		int extra = levelStats[id][0];
		// Integer arithmetic: with a row starting at 5, scale 3 and variant 4, it gives 5 + (8 *
		// 4) / 5 = 5 + 6 = 11.
		prop.setValue(0, extra + ((levelStats[id][0] + scale) * variant / 5));
		// Speed grows by 10 percent per scale step, so scale 3 turns speed 2 into 2 * 1.3 = 2.6.
		prop.setSpeed(prop.getSpeed() * (1 + (scale * 0.1f)));
		return prop;
	}

	/**
	 * Null until init fills the spawn settings.
	 */
	public static ZombieSpawn getGrowth(ZombieType type) {
		return growthByType.get(type);
	}
	public static BonusData getBonus(BonusType type) {
		 return propsByType.get(type);
	}
	/**
	 * The variant argument is ignored: specs are stored per type only, and each spec later
	 * produces one zombie per variant.
	 */
	public static void addVariantSpec(ZombieType type, int variant,
			Rect2 values) {
		// The list is created on the first spec for a type; later specs for that type, duplicates
		// included, are appended to it.
		if (variantSpecs.get(type) == null) {
			List<Rect2> list = new ArrayList<Rect2>();
			variantSpecs.put(type, list);
		}
		variantSpecs.get(type).add(values);
	}
	public static void clearVariantSpecs() {
		variantSpecs.clear();
	}
	/**
	 * Rebuilds all lane variants from the current specs; clearing first means types whose specs
	 * were removed lose their lanes.
	 */
	public static void buildVariants() {
		variantsByType.clear();
		for (int i = 0; i < zombieTypes.length; i++) {
			// Only types whose isSpecial returns true and that have at least one spec get lanes.
			if (zombieTypes[i].isSpecial() && 
					variantSpecs.get(zombieTypes[i])!=null ) {
				List<Rect2> specs = variantSpecs.get(zombieTypes[i]);
				// ZombieLanes is created once per type here, and its lanes list is read by variant
				// index below.
				if (variantsByType.get(zombieTypes[i]) == null) {
					variantsByType.put(zombieTypes[i], new ZombieLanes());
				}
				for (int j = 0; j < specs.size(); j++) {
					ZombieLanes lane = variantsByType.get(zombieTypes[i]);
					// For each spec, one zombie per variant is appended, so within each lane,
					// position j matches spec j; getVariant relies on this when it looks up by id.
					for (int variant = 0; variant < 3; variant++) {
						ZombieInfo prop = createZombie(variant, i);
						// The spec rectangle's fields are reused as stats: x sets attack rate, y
						// speed, width range, and height damage truncated to int, while value,
						// cooldown and health stay from zombieStats.
						prop.setAttackRate(specs.get(j).x);
						prop.setSpeed(specs.get(j).y);
						prop.setRange(specs.get(j).width);
						prop.setDamage((int)specs.get(j).height);
						lane.lanes.get(variant).add(prop);
					}
				}
			}
		}
	}

	/**
	 * A second def with the same id replaces the first; nothing is built until buildFromDefs runs.
	 */
	public static void addZombieDef(int id, SpriteFrame frames) {
		pendingDefs.put(id, frames);
	}
	public static void clearZombieDefs() {
		pendingDefs.clear();
	}
	public static ZombieInfo getZombieById(int id) {
		return zombiesById.get(id);
	}
	/**
	 * def.row must be a valid index into zombieTypes and the parallel tables.
	 */
	public static ZombieInfo createFromDef(SpriteFrame def) {
		int id = def.row;
		ZombieInfo prop = new ZombieInfo(zombieTypes[id]);
		prop.setHurtFrames(attackFrontFrames[id]);
		prop.setDeadFrames(attackSideFrames[id]);
		prop.setAttackFrames(walkFrontFrames[id]);
		prop.setWalkFrames(walkSideFrames[id]);
		prop.setEffectSound(SpriteArrays.buildFrameNames(0, 7, "zombie_dead1"));
		applyDeadSound(prop);
		// The def supplies value, speed, range and damage through its column, frameCount, duration
		// and loops fields, while cooldown and health always come from the variant-0 stats.
		prop.setValue(0, def.column);
		prop.setSpeed(def.frameCount);
		prop.setRange(def.duration);
		prop.setDamage(def.loops);
		prop.setCooldown((int) zombieStats[0][id][4]);
		prop.setHealth((int) zombieStats[0][id][5]);
		return prop;
	}
	/**
	 * Rebuilds zombiesById from every queued def; the map is cleared first so ids removed from the
	 * queue disappear.
	 */
	public static void buildFromDefs() {
		zombiesById.clear();
		Iterator<Entry<Integer, SpriteFrame>> iter = pendingDefs.entrySet()
				.iterator();
		Entry<Integer, SpriteFrame> entry;
		while (iter.hasNext()) {
			entry = iter.next();
			ZombieInfo zombie = createFromDef(entry.getValue());
			zombiesById.put(entry.getKey(), zombie);
		}
	}
	/**
	 * Builds a zombie from the type's frames and sounds with caller-given value, speed and range,
	 * damage 0, and variant-0 cooldown and health.
	 */
	public static ZombieInfo createZombieWith(int id, int lanCode, int speed,
			float range) {
		ZombieInfo prop = new ZombieInfo(zombieTypes[id]);
		prop.setHurtFrames(attackFrontFrames[id]);
		prop.setDeadFrames(attackSideFrames[id]);
		prop.setAttackFrames(walkFrontFrames[id]);
		prop.setWalkFrames(walkSideFrames[id]);
		prop.setEffectSound(SpriteArrays.buildFrameNames(0, 7, "zombie_dead1"));
		applyDeadSound(prop);
		// lanCode is stored in value slot 0.
		prop.setValue(0, lanCode);
		prop.setSpeed(speed);
		prop.setRange(range);
		prop.setDamage(0);
		prop.setCooldown((int) zombieStats[0][id][4]);
		prop.setHealth((int) zombieStats[0][id][5]);
		return prop;
	}
	/**
	 * Must run before any lookup; calling it again replaces the three variant maps and rebuilds
	 * the derived data.
	 */
	public static void init() {
		// Fresh maps are created on each call, so references to the old maps keep their previous
		// contents.
		zombies[0] = new HashMap<ZombieType, ZombieInfo>();
		zombies[1] = new HashMap<ZombieType, ZombieInfo>();
		zombies[2] = new HashMap<ZombieType, ZombieInfo>();
		for (int i = 0; i < zombieTypes.length; i++) {
			putZombie(0, createZombie(0, i));
			putZombie(1, createZombie(1, i));
			putZombie(2, createZombie(2, i));
		}
		
		// Variants and id-keyed zombies use the specs and defs queued before this call; anything
		// queued later needs another call to buildVariants or buildFromDefs.
		buildVariants();
		buildFromDefs();

		// Spawn settings come from levelStats row i, so row i must belong to the type at position
		// i.
		for (int i = 0; i < zombieTypes.length; i++) {
			ZombieSpawn spawn = new ZombieSpawn(zombieTypes[i]);
			spawn.setInterval(levelStats[i][0]);
			spawn.setLane(levelStats[i][1]);
			spawn.setCount(levelStats[i][2]);
			
			growthByType.put(zombieTypes[i], spawn);
		}
		// The bound of 7 matches the seven entries of both bonusTypes and bonusImages.
		for (int i = 0; i < 7; i++) {
			BonusData prop = new BonusData(bonusTypes[i]);
			prop.setValue(0, bonusValues[0]);
			prop.setAmount(bonusValues[1]);
			prop.setName(bonusImages[i]);
			prop.setExplosionFrames(SpriteArrays.buildFrameNames(0, 7,
					"wx_prop_explosion"));
			prop.setBloodFrames(NumberSprites.buildFrameNames(0,2,"zombie_blood"));
			propsByType.put(bonusTypes[i], prop);
		}
		
		
	}
}
