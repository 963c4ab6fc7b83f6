/*
 * Builds every StageConfig in a static initializer from parallel per-stage tables and from
 * MapSettings, Difficulty, MaskTable and Polygons, then hands out the same instances. There are 21
 * regular stages, three region stages built from the intro tables, and an extra stage built from
 * index 9. Layout stages are made on first request as fresh copies of stage 6, filled with spawns
 * from the wave table and then cached.
 */
package com.evrario.gnz.stage.model;

import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.polyline.PolylinePath;
import com.evrario.gnz.r.b.level.RawSpawnEntry;
import com.evrario.gnz.r.b.level.WaveTable;

//===================================================================================================================
public class StageTable {
	
	/**
	 * mapNames, mapIcons, mapFiles and stageNames each have 21 entries aligned by stage index.
	 * Entries 15 and 16 repeat the same values, as do entries 19 and 20.
	 */
	private static String[] mapNames = new String[] {
		"map_us_1",
		"map_us_2",
		"map_us_3",
		"map_us_4",
		"map_us_5",
		"map_us_6",
		"map_us_7",
		"map_europe_1",
		"map_europe_2",
		"map_europe_3",
		"map_europe_4",
		"map_europe_5",
		"map_europe_6",
		"map_europe_7",
		"map_egypt_1",
		"map_egypt_2",
		"map_egypt_2",
		"map_egypt_3",
		"map_egypt_4",
		"map_egypt_5",
		"map_egypt_5"
	};
	private static int[] mapIcons = new int[] {
		2130837530,
		2130837531,
		2130837532,
		2130837533,
		2130837534,
		2130837535,
		2130837536,
		2130837523,
		2130837524,
		2130837525,
		2130837526,
		2130837527,
		2130837528,
		2130837529,
		2130837518,
		2130837519,
		2130837519,
		2130837520,
		2130837521,
		2130837522,
		2130837522
	};

	private static String[] mapFiles = new String[] {
		"maps_us_1.json",
		"maps_us_2.json",
		"maps_us_3.json",		
		"maps_us_4.json",		
		"maps_us_5.json",
		"maps_us_6.json",
		"maps_us_7.json",		
		"maps_europe_1.json",		
		"maps_europe_2.json",
		"maps_europe_3.json",
		"maps_europe_4.json",		
		"maps_europe_5.json",
		"maps_europe_6.json",		
		"maps_europe_7.json",		
		"maps_egypt_1.json",
		"maps_egypt_2.json",		
		"maps_egypt_2.json",		
		"maps_egypt_3.json",		
		"maps_egypt_4.json",		
		"maps_egypt_5.json",
		"maps_egypt_5.json"		
	};
	
	private static String[] introMapFiles = new String[] {
		"maps_us_1.json",
		"maps_us_1.json",
		"maps_us_1.json",		
	};
	private static int[] introIcons = new int[] {
		2130837530,
		2130837530,
		2130837530,
	};	
	private static String[] introFileNames = new String[] {
		"maps_us_1.json",
		"maps_us_1.json",
		"maps_us_1.json",		
	};
	
	/**
	 * zombieIcons and zombieFiles pair up by index, one pair per block of seven stages.
	 * specialIcons and specialFiles pair up the same way and are indexed by the switch in
	 * getLayoutStage.
	 */
	private static int[] zombieIcons = new int[] {
		2130837626,
		2130837620,		
		2130837619
	};
	private static String[] zombieFiles = new String[] {
		"zombie_us.json",
		"zombie_europe.json",
		"zombie_egypt.json"
	};
	private static int[] specialIcons = new int[] {
		2130837624,
		2130837623,
		2130837622,
		2130837538,
		2130837539,		
		2130837625,		
	};
	private static String[] specialFiles = new String[] {
		"zombie_special_fat.json",
		"zombie_special_dog.json",
		"zombie_special_doctor.json",
		"new_zombie_one.json",
		"new_zombie_two.json",		
		"zombie_special_split.json",
	};
	private static String[] stageNames = new String[] {
		"wx_stage_map_us_1",
		"wx_stage_map_us_2",
		"wx_stage_map_us_3",
		"wx_stage_map_us_4",
		"wx_stage_map_us_5",
		"wx_stage_map_us_6",
		"wx_stage_map_us_7",
		"wx_stage_map_europe_1",
		"wx_stage_map_europe_2",
		"wx_stage_map_europe_3",
		"wx_stage_map_europe_4",
		"wx_stage_map_europe_5",
		"wx_stage_map_europe_6",
		"wx_stage_map_europe_7",
		"wx_stage_map_egypt_1",
		"wx_stage_map_egypt_2",
		"wx_stage_map_egypt_2",
		"wx_stage_map_egypt_3",
		"wx_stage_map_egypt_4",
		"wx_stage_map_egypt_5",
		"wx_stage_map_egypt_5"
	};
	
	static public String getStageName(int index) {
		// Integer division maps six indexes to each name: index 13 gives 13/6 = 2, which is
		// "wx_stage_map_us_3". Only indexes 0 to 125 stay within the 21 names.
		return stageNames[index/6];
	}
	
	static private StageConfig[] stages;
	static private StageConfig[] regionStages;
	static private StageConfig extraStage;
	static private StageConfig[] stageCache;
	
	
	static {
		try {
			stages = new StageConfig[21];
			for (int i = 0; i < stages.length; i++) {
				StageConfig stage = createStage(i);
				// i/7 gives each block of seven stages one base spawn: stages 0 to 6 use pair 0,
				// stages 7 to 13 use pair 1, and stages 14 to 20 use pair 2.
				stage.addSpawn(zombieIcons[i/7], zombieFiles[i/7]);
				stages[i] = stage;
			}
			regionStages = new StageConfig[3];
			for (int i = 0; i < regionStages.length; i++) {
				StageConfig stage = createRegionStage(i);
				for (int j = 0; j < zombieIcons.length; j++) 
					stage.addSpawn(zombieIcons[j], zombieFiles[j]);				
				regionStages[i] = stage;				
			}
			extraStage = createExtraStage();
			for (int i = 0; i < zombieIcons.length; i++) 
				extraStage.addSpawn(zombieIcons[i], zombieFiles[i]);
			extraStage.addSpawn(specialIcons[0], specialFiles[0]);
			extraStage.addSpawn(specialIcons[1], specialFiles[1]);					
			// With 64 slots, getLayoutStage accepts indexes 0 to 63; each slot stays null until
			// its first request.
			stageCache = new StageConfig[64];	 					
		} catch(Exception ex) {
			// Any failure while building the tables prints the trace and ends the JVM through
			// System.exit(0), so no caller ever sees partially built tables.
			ex.printStackTrace();
			System.exit(0);
		}	
	}
	
	static private StageConfig createRegionStage(int index) {				
		// Region stages get cells, grid, info and motions but no masks, shapes or spawn cells, so
		// getPath returns a zero-length array for them.
		StageConfig re = new StageConfig(index);
		re.setCells(MapSettings.getRegionCells(index));
		re.setGrid(MapSettings.getRegionGrid(index));
		re.setInfo(introIcons[index], introFileNames[index], introMapFiles[index]);			
		Motion[] motions = Difficulty.getRegionMotions(index);		
		for (int i = 0; i < motions.length; i++)
			re.addMotion(motions[i]);
		return re;	
	}	
	static private StageConfig createStage(int index) {		
		StageConfig re = new StageConfig(index);		
		// Every source is read at the same index, so MapSettings, Difficulty, MaskTable.allMasks
		// and Polygons must each cover indexes 0 to 20.
		re.setGrid(MapSettings.getGrid(index));
		re.setCells(MapSettings.getCells(index));
		re.setSpawnCells(MapSettings.getSpawnCells(index));
		re.setInfo(mapIcons[index], mapFiles[index], mapNames[index]);			
		Motion[] motions = Difficulty.getMotions(index);		
		for (int i = 0; i < motions.length; i++)
			re.addMotion(motions[i]);
		re.setInfo(mapIcons[index], mapFiles[index], mapNames[index]);			
		Mask[] masks = MaskTable.allMasks[index];
		for (int i = 0; i < masks.length; i++) 
			re.addMask(masks[i]);
		float[][] data = Polygons.getPolygons(index);
		for (int i = 0; i < data.length; i++) 
			re.addShape(new PolylinePath(data[i]));	
		return re;		
	}
	
	static private StageConfig createExtraStage() {
		// This is a separate object from stages[9], so spawns added to it do not reach that stage.
		// It does share the Mask objects of row 9 with it.
		StageConfig re = new StageConfig(9);		
		re.setGrid(MapSettings.getGrid(9));
		re.setCells(MapSettings.getCells(9));
		re.setSpawnCells(MapSettings.getSpawnCells(9));
		re.setInfo(mapIcons[9], mapFiles[9], mapNames[9]);			
		Motion[] motions = Difficulty.getMotions(9);		
		for (int i = 0; i < motions.length; i++)
			re.addMotion(motions[i]);	
		Mask[] masks = MaskTable.allMasks[9];
		for (int i = 0; i < masks.length; i++) 
			re.addMask(masks[i]);
		float[][] data = Polygons.getPolygons(9);
		for (int i = 0; i < data.length; i++) 
			re.addShape(new PolylinePath(data[i]));	
		return re;		
	}
	
	static private StageConfig createDefaultStage() {
		// Builds a new instance on every call. It gets no masks because row 6 is empty, and it has
		// no spawns until the caller adds them.
		StageConfig re = new StageConfig(6);		
		re.setGrid(MapSettings.getGrid(6));
		re.setCells(MapSettings.getCells(6));
		re.setSpawnCells(MapSettings.getSpawnCells(6));
		re.setInfo(mapIcons[6], mapFiles[6], mapNames[6]);			
		Motion[] motions = Difficulty.getMotions(6);		
		for (int i = 0; i < motions.length; i++)
			re.addMotion(motions[i]);	
		Mask[] masks = MaskTable.allMasks[6];
		for (int i = 0; i < masks.length; i++) 
			re.addMask(masks[i]);
		float[][] data = Polygons.getPolygons(6);
		for (int i = 0; i < data.length; i++) 
			re.addShape(new PolylinePath(data[i]));	
		return re;		
	}
	
	/**
	 * Returns the shared instance, so any change made by one caller is seen by every later caller.
	 */
	static public StageConfig getStage(int index) { return stages[index]; }
	
	static public StageConfig[] getRegionStages() { return regionStages; }	
	static public StageConfig getExtraStage() { return extraStage; }
	
	// Built once per index from the wave table, then served from the cache.
	static public StageConfig getLayoutStage(int index) { 
		StageConfig stage = null;
		// The first request for an index builds and stores the stage. Later requests return that
		// same object, so its spawn list is fixed after the first call.
		if(stageCache[index] == null) {
			RawSpawnEntry[] zombies = WaveTable.rawSpawnTable[index];
			stage = createDefaultStage();
			for (int i = 0; i < zombieIcons.length; i++) 
				stage.addSpawn(zombieIcons[i], zombieFiles[i]);				
			for (int i = 0; i < zombies.length; i++) {
				if(zombies[i].getCount() > 0) {
					ZombieInfo zombie = ZombieRegistry.getZombieById(zombies[i].getId());
					if(zombie.getType().isSpecial()) {
						// Maps each special type to its slot in specialIcons and specialFiles. A
						// special type outside these six cases leaves -1, and the array read then
						// throws.
						int specialIndex = -1;
						switch(zombie.getType()) {
						case ZombieDog:
							specialIndex = 1;
							break;							
						case ZombieFat:
							specialIndex = 0;
							break;
						case ZombieDoctor:
							specialIndex = 2;
							break;
						case ZombieButcher:
							specialIndex = 3;
							break;
						case ZombieSpray:
							specialIndex = 4;
							break;	
						case ZombieSplit:
							specialIndex = 5;
							break;
						}
						// A special type that appears in several wave entries is added once. For
						// entries dog, fat, dog, the code adds special pairs 1 and then 0 and
						// skips the second dog, giving five spawns in all.
						if(!stage.hasSpawnCode(specialIcons[specialIndex])) 
							stage.addSpawn(specialIcons[specialIndex], specialFiles[specialIndex]);
					}					
				}
			}			
			stageCache[index] = stage;	
		} else {
			stage = stageCache[index];
		}
		return stage; 
	}
}
//===================================================================================================================
