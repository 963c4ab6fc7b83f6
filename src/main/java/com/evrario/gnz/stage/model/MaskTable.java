/*
 * Static table of mask lists with one row per stage index. StageTable copies row i into the stage
 * it builds for index i, so the row order, not the array names, decides which stage gets which
 * masks.
 */
package com.evrario.gnz.stage.model;

//===================================================================================================================
public class MaskTable {
	/**
	 * Each Mask gets a name and two integers. These instances are shared by every StageConfig that
	 * copies the row.
	 */
	private static Mask[] map1Masks = new Mask[] {
		new Mask("mask_map1_m1", 775, 188),
		new Mask("mask_map1_m2", 0, 231)	
	};
	private static Mask[] map2Masks = new Mask[] {
		new Mask("mask_map2_m1", 0, 414),
		new Mask("mask_map2_m3", 798, 260)
	};
	private static Mask[] map3Masks = new Mask[] {
		new Mask("mask_map3_m1", 99, 290)
	};
	private static Mask[] map4Masks = new Mask[] {
		new Mask("mask_map4_m1", 37, 363),
		new Mask("mask_map4_m2", 468, 312)
	};
	private static Mask[] map5Masks = new Mask[] {
		new Mask("mask_map5_m1", 55, 129),
		new Mask("mask_map5_m2", 818, 89),
		new Mask("mask_map5_m3", 788, 376)
	};
	private static Mask[] map6Masks = new Mask[] {
		new Mask("mask_map6_m1", 29, 426),
		new Mask("mask_map6_m2", 314, 396),
		new Mask("mask_map6_m3", 724, 423),
	};
	/**
	 * Rows 6, 10 and 14 are empty, so those stages get no masks. Row 6 is also the row that
	 * StageTable uses for every layout stage.
	 */
	private static Mask[] noMasks = new Mask[0];
	/**
	 * Row 7 holds this map11 list because the rows follow StageTable's stage order, not the
	 * numbers in the names.
	 */
	private static Mask[] map11Masks = new Mask[] {
		new Mask("mask_map11_m1", 54, 366)
	};
	private static Mask[] map12Masks = new Mask[] {
		new Mask("mask_map12_m1", 0, 130)
	};
	private static Mask[] map15Masks = new Mask[] {
		new Mask("mask_map15_m1", 109, 401),
		new Mask("mask_map15_m3", 799, 139)
	};
	private static Mask[] noMasksTwo = new Mask[0];	
	private static Mask[] map13Masks = new Mask[] {
		new Mask("mask_map13_m1", 0, 267),
		new Mask("mask_map13_m2", 0, 58),
		new Mask("mask_map13_m3", 780, 244),
		new Mask("mask_map5_m3", 340, 389),
	};
	private static Mask[] map14Masks = new Mask[] {
		new Mask("mask_map14_m1", 0, 279),
		new Mask("mask_map14_m2", 723, 262)	
	};
	/**
	 * A separate array with the same entries as map14Masks, giving stage 13 its own row with equal
	 * contents.
	 */
	private static Mask[] map14AltMasks = new Mask[] {
		new Mask("mask_map14_m1", 0, 279),
		new Mask("mask_map14_m2", 723, 262)	
	};
	private static Mask[] noMasksThree = new Mask[0];
	private static Mask[] map7Masks = new Mask[] {
		new Mask("mask_map7_m1", 0, 157),
		new Mask("mask_map7_m2", 275, 225),
		new Mask("mask_map7_m3", 721, 112)	
	};
	/**
	 * Holds the three entries of row 15 plus a fourth, "sand_storm".
	 */
	private static Mask[] map7StormMasks = new Mask[] {
		new Mask("mask_map7_m1", 0, 157),
		new Mask("mask_map7_m2", 275, 225),
		new Mask("mask_map7_m3", 721, 112),
		new Mask("sand_storm", 0, 56),
	};
	
	private static Mask[] map8Masks = new Mask[] {
		new Mask("mask_map8_m1", 12, 330),
		new Mask("mask_map8_m2", 424, 333)			
	};
	private static Mask[] map9Masks = new Mask[] {
		new Mask("mask_map9_m2", 0, 57),
		new Mask("mask_map9_m3", 780, 175),
		new Mask("mask_map9_m4", 805, 33),
	};
	private static Mask[] map10Masks = new Mask[] {
		new Mask("mask_map10_m1", 0, 298),
		new Mask("mask_map10_m2", 260, 334),
		new Mask("mask_map10_m3", 763, 311),
	};
	private static Mask[] map10AltMasks = new Mask[] {
		new Mask("mask_map10_m1", 0, 298),
		new Mask("mask_map10_m2", 260, 334),
		new Mask("mask_map10_m3", 763, 311),
	};
	
	/**
	 * There are 21 rows, one per regular stage, and createStage reads row index for indexes 0 to
	 * 20, so inserting or removing a row shifts every later stage's masks. Row 9 is also read for
	 * the extra stage.
	 */
	public static Mask[][] allMasks = new Mask[][] {
		map1Masks,
		map2Masks,
		map3Masks,
		map4Masks,
		map5Masks,		
		map6Masks,
		noMasks,
		map11Masks,
		map12Masks,
		map15Masks,
		noMasksTwo,
		map13Masks,
		map14Masks,
		map14AltMasks,
		noMasksThree,
		map7Masks,
		map7StormMasks,
		map8Masks,
		map9Masks,
		map10Masks,
		map10AltMasks
	};
}
//===================================================================================================================
