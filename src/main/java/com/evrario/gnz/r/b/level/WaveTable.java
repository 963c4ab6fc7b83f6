/*
 * Turns per-level spawn settings into lists of spawn groups, one list per level. Each level gets a
 * number of waves from waveSizes. Most waves are weighted groups built from a six-slot weight
 * array, and spreadOverflow shifts that array toward later slots after every group. When a level
 * has more than one wave, its final wave is instead an exact roster taken from the level's row in
 * spawnTable. buildWaves fills the static waves map for every level and carries the weights from
 * one level into the next; getWave reads that map, so buildWaves must run first. createWave builds
 * one level on demand with fresh weights, and createRawWave builds from the id-based raw tables.
 */
package com.evrario.gnz.r.b.level;

import android.annotation.SuppressLint;

import com.evrario.gnz.stage.model.Difficulty;
import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.battle.zombie.ZombieRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so all callers share the tables and the waves map. buildWaves writes
 * into waves and getWave reads from it.
 */
public class WaveTable {
    /**
     * Row i gives the exact type and count pairs for level i's final wave, used only when that
     * level has more than one wave. Levels 0, 6, 12 and so on up to 36 map to waveSizes[0], which
     * is 1, so their rows are never read. An empty row, such as row 15, makes every wave of its
     * level a weighted wave. The number of rows sets how many levels buildWaves fills and which
     * levels createWave accepts.
     */
    public static ZombieCount[][] spawnTable = {   // 每关最后一波的精确数量
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_1, 1),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieBomb, 1),   //炸弹1
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 1),    //胖子1
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_2, 30),    //美僵二号30
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 1),    //胖子1
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_2, 10),    //美僵二号10
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 1),    //胖子1

            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_1, 30),    //美僵1号30
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_3, 10),    //美僵三号10
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 10),   //狗10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 25),   //狗25
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 2),    //胖子2
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 10),   //狗10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_4, 12),    //美僵4号12
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 3),    //胖子3
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3),    //医生3
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_3, 10),    //美僵三号10
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 4),    //狗4
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 5), //医生5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_3, 15),    //美僵三号15
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 2),    //医生2
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 2),    //胖子2
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 8),    //狗8
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_3, 30),    //美僵三号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 10),    //狗10
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 10), //医生10
            },
            new ZombieCount[]{
            },

            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 3),    //胖子3
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_3, 20),    //美僵三号20
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_3, 35),    //美僵三号35
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),   //狗20
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_4, 15),    //美僵4号15
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),   //狗20
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 4),    //胖子4
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 10),   //狗10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_4, 30),    //美僵4号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),    //胖子5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 5),    //医生5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_4, 20),    //美僵4号20
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 10),    //狗10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_4, 25),    //美僵4号25
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),    //胖子5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 35),   //狗35
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 25),   //狗25
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 4),    //胖子4
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_5, 30),    //美僵5号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 6),    //胖子6
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 15),   //狗15
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_5, 10),    //美僵5号10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),    //狗20
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 5), //医生5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_5, 15),    //美僵5号15
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 4),    //狗4
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3), //医生3
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 15),   //狗15
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_5, 30),    //美僵5号30
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_6, 30),    //美僵6号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),   //狗20
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_6, 20),    //美僵6号20
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 35),   //狗35
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 8),    //胖子8
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),   //狗20
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_6, 30),    //美僵6号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 10),    //胖子10
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3), //医生3
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieUS_6, 35),    //美僵6号35
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),    //胖子5
            },
            new ZombieCount[]{
            },

            // --------------------
            // eu ===================================================================
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_2, 20),    //欧僵2号20
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3),    //医生3
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 1),    //胖子1
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 3),    //胖子3
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 4),    //狗4
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_2, 25),    //欧僵2号25
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_2, 30),    //欧僵2号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 4),    //胖子4
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_2, 30),    //欧僵2号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 5),    //医生5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 20),    //医生20
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 10),    //狗10
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 25), //医生25
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_3, 15),    //欧僵3号15
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 8),    //胖子8
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 20), //医生20
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_3, 10),    //欧僵3号10
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 10),    //狗10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_3, 15),    //欧僵三号15
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3), //医生3
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 15), //医生15
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 2),    //胖子2
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 8),   //狗8
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 10), //医生10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_3, 30),    //欧僵三号30
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_3, 20),    //欧僵三号20
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_3, 35),    //欧僵三号35
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 10), //医生10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_4, 15),    //欧僵4号15
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 15),    //狗15
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 3),    //胖子3
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 6),    //胖子6
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 4),    //医生4
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_4, 30),    //欧僵4号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 4),    //胖子4
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 5), //医生5
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_4, 20),    //欧僵4号20
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 5),    //医生5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_4, 35),    //欧僵4号35
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 35),    //狗35
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),    //胖子5
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 15),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_5, 30),    //欧僵5号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 10),    //胖子10
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_5, 10),    //欧僵5号10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),    //狗20
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 5),    //医生5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_5, 15),    //欧僵5号15
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 4),    //胖子4
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3), // 医生3
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 15), //狗15

            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_5, 30),    //欧僵5号30

            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_6, 30),    //欧僵6号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),   //狗20
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_6, 20),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 35),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 15),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 5),   //狗5
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 15),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_6, 30),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 10),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEU_6, 35), //欧僵6号35
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),    //胖子5
            },
            new ZombieCount[]{
            },
            //-----------------------------------------------------------------------
            // egypt ========================================================================

            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_2, 20),    //埃僵2号20
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),    //胖子5
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_2, 25),    //埃僵2号25
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),    //胖子5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_2, 30),    //埃僵2号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 3),    //胖子3
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_2, 30),    //埃僵2号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 10),   //狗10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),    //狗20
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),    //胖子5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 2),    //胖子2
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 15),   //狗15
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_3, 15),    //埃僵3号15
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),    //胖子5
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_3, 10),    //埃僵3号10
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 4),    //狗4
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_3, 15),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 15), //医生15
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 2),    //胖子2
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 8),   //狗8
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 5), //医生5
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_3, 30),
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_3, 20),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_3, 35),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 10),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_4, 15),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 6),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 4),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_4, 30), //埃僵4号30
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 2),
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_4, 20), //埃僵4号20
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 10),   //狗10
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_4, 25), //埃僵4号25
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 35), //狗35
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5), //胖子5
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 15), //医生15
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_5, 30),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 10),
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_5, 10),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 5),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_5, 15), //埃僵5号15
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 4),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 15),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_5, 30),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_6, 30),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),
            },
            new ZombieCount[]{
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_6, 20),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 35),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 15), //胖子15
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDog, 20),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_6, 30),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 13),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, 3),
            },
            new ZombieCount[]{
                    new ZombieCount(ZombieInfo.ZombieType.ZombieEgypt_6, 35),
                    new ZombieCount(ZombieInfo.ZombieType.ZombieFat, 5),
            },
    };

    // 每关的波数，按 zombieType * 7 + level % 6 取值
    private static int waveSizes[] = {
            1,
            2,
            2,
            2,
            2,
            3,
            3,
            2,
            2,
            2,
            2,
            3,
            3,
            3,
            2,
            2,
            3,
            3,
            3,
            4,
            4
    };

    // 最后一波统一成数量，不再是随机
    // 20波
    private static int rawWaveSizes[] = {
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2,
            2
    };


    /**
     * Counterpart of spawnTable read only by createRawWave, where each entry names a zombie by
     * numeric id and count. Every row here is empty, so createRawWave returns an empty list for
     * each level.
     */
    public static RawSpawnEntry[][] rawSpawnTable = {
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
            new RawSpawnEntry[]{
            },
    };


    /**
     * Holds the precomputed lists keyed by level index, filled by buildWaves and read by getWave.
     * The lint suppression silences Android's suggestion to use SparseArray for Integer keys.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, List<SpawnGroup>> waves = new HashMap<Integer, List<SpawnGroup>>();

    /**
     * Builds a seven-entry count list in a fixed order: the numbered type chosen from type1 and
     * level, then Fat, Dog, Doctor, Butcher, Spray and Split. The argument order differs from the
     * array order: farmerCount goes to ZombieButcher, lincoln to ZombieSpray and ThomasCount to
     * ZombieSplit. Zero counts stay in the array as entries.
     */
    public static ZombieCount[] buildEntries(int type1, int level, int count, int fatCount, int dogCount, int doctorCount, int lincoln, int ThomasCount, int farmerCount) {
        String typeString;
        // type1 picks the name prefix: 0 gives ZombieUS_, 1 gives ZombieEU_, and 3 or any other
        // value, 2 included, gives ZombieEgypt_. For example, type1 1 with level 3 gives
        // ZombieEU_3.
        switch (type1) {
            case 0:
                typeString = "ZombieUS_" + level;
                break;
            case 1:
                typeString = "ZombieEU_" + level;
                break;
            case 3:
                typeString = "ZombieEgypt_" + level;
                break;
            default:
                typeString = "ZombieEgypt_" + level;
                break;
        }
        // Enum.valueOf throws IllegalArgumentException when the built name matches no ZombieType
        // constant, so level must be a suffix that exists for that prefix. ZombieUS_1 to
        // ZombieUS_6 are examples the table above references.
        return new ZombieCount[]{
                new ZombieCount(ZombieInfo.ZombieType.valueOf(typeString), count),
                new ZombieCount(ZombieInfo.ZombieType.ZombieFat, fatCount),
                new ZombieCount(ZombieInfo.ZombieType.ZombieDog, dogCount),
                new ZombieCount(ZombieInfo.ZombieType.ZombieDoctor, doctorCount),
                new ZombieCount(ZombieInfo.ZombieType.ZombieButcher, farmerCount),
                new ZombieCount(ZombieInfo.ZombieType.ZombieSpray, lincoln),
                new ZombieCount(ZombieInfo.ZombieType.ZombieSplit, ThomasCount)
        };
    }

    // 由其他数分担过大的成员
    private static int spreadOverflow(float[] chances, int startIndex) {
        // Moves at most one step of weight inside chances and returns the start index for the next
        // call. Each branch that changes the array adds to one slot exactly what it takes from
        // another, so the total stays at its starting value apart from float rounding. startIndex
        // must stay at or below chances.length - 3 so that startIndex + 2 is in bounds.
        float amount = 5.595238f;
        // First priority is a start slot above 30, which gives weight to its right neighbour but
        // never drops below 30. From {100, 0, 0, 0, 0, 0} with startIndex 0, the value 100 -
        // 5.595238 is still above 30, so the full step moves and slot 0 becomes 94.404762.
        if (chances[startIndex] > 30) {
            // The step is trimmed so the slot lands on exactly 30. After twelve calls from the
            // starting array, slot 0 holds 32.857144, so the thirteenth call moves only 2.857144
            // and leaves 30.
            amount = chances[startIndex] - amount < 30 ? chances[startIndex] - 30 : amount;
            chances[startIndex] -= amount;
            chances[startIndex + 1] += amount;
        } else if (chances[startIndex + 1] > 30) { // 移动下一个
            // Once the start slot is at or below 30, an oversized next slot drains into the slot
            // after it in the same capped way. After the thirteen calls above, slot 1 holds 70 and
            // begins feeding slot 2.
            amount = chances[startIndex + 1] - amount < 30 ? chances[startIndex + 1] - 30 : amount;
            chances[startIndex + 1] -= amount;
            chances[startIndex + 2] += amount;
        } else if (chances[startIndex] >= amount) {
            // With neither slot above 30, the start slot gives a step straight to startIndex + 2,
            // skipping startIndex + 1. The enclosing guard already requires chances[startIndex] >=
            // amount, so the slot cannot go negative.
            amount = chances[startIndex] - amount < 0 ? chances[startIndex] : amount;
            chances[startIndex] -= amount;
            chances[startIndex + 2] += amount;
        } else {
            com.solbelor.glengine3d.b.a_2.log("startIndex:" + startIndex + ",length:" + chances.length);
            // When the start slot holds less than one step and no neighbour is above 30, nothing
            // moves and the start advances by one. The return is capped at length - 3, which is 3
            // for six slots, so startIndex + 2 never passes index 5. The leftover weight stays
            // behind in the old slot.
            return Math.min(startIndex + 1, chances.length - 3);
        }
        // After any branch that moved weight, the start index is unchanged, so later calls keep
        // working on the same slots until they fall into the fallback.
        return startIndex;
    }

    /**
     * Returns the list buildWaves stored for this level. HashMap.get gives null when buildWaves
     * has not run or the level has no key. The caller receives the stored list itself, so changing
     * it changes what later calls see.
     */
    public static List<SpawnGroup> getWave(int level) {
        return waves.get(level);
    }

    /**
     * Builds one level's waves on demand with fresh weights, so unlike buildWaves the result does
     * not depend on which levels were built earlier. artifactLevel is passed to every registry
     * lookup.
     */
    public static List<SpawnGroup> createWave(int level, int artifactLevel) {
        // 按照档次匹配几率
        float[] chances = new float[]{100, 0, 0, 0, 0, 0};
        // zombieLevel groups six levels, and zombieType groups seven zombieLevels. For example,
        // level 45 gives zombieLevel 7, zombieType 1 and waveSizes index 7 + 3 = 10, which holds 2
        // waves. level % 6 only reaches offsets 0 to 5 of each seven-slot block, and the index
        // stays inside waveSizes only while zombieType is 2 or less, that is for levels up to 125.
        int zombieLevel = level / 6;
        int zombieType = zombieLevel / 7;  // 0-2
        int waveSize = waveSizes[zombieType * 7 + level % 6];
        List<SpawnGroup> wave = new ArrayList<SpawnGroup>();
        // A level at or beyond spawnTable.length throws ArrayIndexOutOfBoundsException here.
        ZombieCount[] configuredCounts = spawnTable[level];
        // startIndex and chances are local to this call, so the weight shift restarts from slot 0
        // each time.
        for (int j = 0, startIndex = 0; j < waveSize; j++) {
            SpawnGroup g;
            // 最后一波使用配置好的精确数量
            if (j == waveSize - 1 && waveSize > 1 && configuredCounts.length > 0) {
                // Only the final wave of a multi-wave level with a non-empty row becomes an exact
                // roster. For example, level 3 has two waves: wave 0 is weighted, and wave 1 is a
                // roster of 30 ZombieUS_2. Level 15 has an empty row, so both of its waves are
                // weighted.
                ZombieRoster r = new ZombieRoster();
                // The counts are summed first so that a row totalling zero can be caught before
                // any roster entries are added.
                int sum = 0;
                for (int n = 0; n < configuredCounts.length; n++) {
                    sum += configuredCounts[n].getCount();
                }
                if (sum == 0) {
                    // continue skips both adding the group and the spreadOverflow call, so such a
                    // level ends with one group fewer than waveSize.
                    continue;
                }
                // 使用配置的数量，但使用动态生成的技能量
                for (int n = 0; n < configuredCounts.length; n++) {
                    // Each configured type is resolved through getVariant using both artifactLevel
                    // and zombieLevel, and its count is passed through unchanged.
                    ZombieInfo zInfo = ZombieRegistry.getVariant(artifactLevel, zombieLevel, configuredCounts[n].getType());
                    r.add(zInfo, configuredCounts[n].getCount());
                }
                g = r;
            } else {
                // 普通wave，按几率生成
                ZombieChances z = new ZombieChances();
                // Each nonzero slot i adds the ZombieType whose ordinal is zombieType * 6 + i,
                // weighted by chances[i]; for zombieType 1 and slot 2 that is ordinal 8. This ties
                // the enum's declaration order to six consecutive constants per zombieType. On the
                // first pass only slot 0 is nonzero, so the group holds one type at weight 100.
                for (int i = 0; i < chances.length; i++) {
                    if (chances[i] != 0) {
                        ZombieInfo zInfo = ZombieRegistry.getZombieAtLevel(artifactLevel, ZombieInfo.ZombieType.values()[zombieType * 6 + i]);
                        z.add(zInfo, chances[i]);
                    }
                }
                g = z;
            }

            if (g != null) {
                // Every level in the same group of six passes the same zombieLevel to
                // Difficulty.forLevel.
                g.addCards(Difficulty.forLevel(zombieLevel));     // 传入子等级
                // The group received the weights as float values, so the shift that follows
                // affects only later groups, not this one.
                wave.add(g);
                // 根据startIndex, 判断是否大于30 并把过大的几率转移到后面的种类
                startIndex = spreadOverflow(chances, startIndex);
            }
        }
        // The list can hold fewer than waveSize groups when the final row sums to zero.
        return wave;
    }

    /**
     * Builds a level from the raw tables, looking zombies up by id instead of by type and always
     * passing Difficulty.forLevel(6), whatever the level. Only the final pass of a multi-wave
     * level can yield a group, so the result holds at most one group.
     */
    public static List<SpawnGroup> createRawWave(int level) {
        float[] chances = new float[]{100, 0, 0, 0, 0, 0};
        // rawWaveSizes and rawSpawnTable both have 20 entries, so level must be 0 to 19 or these
        // reads throw ArrayIndexOutOfBoundsException.
        int waveSize = rawWaveSizes[level];
        List<SpawnGroup> wave = new ArrayList<SpawnGroup>();
        RawSpawnEntry[] configuredCounts = rawSpawnTable[level];
        for (int j = 0; j < waveSize; j++) {
            // g starts as null, and every pass before the last leaves it null, so those passes add
            // nothing to the list.
            SpawnGroup g = null;
            // 最后一波使用配置好的精确数量
            if (j == waveSize - 1 && waveSize > 1 && configuredCounts.length > 0) {
                ZombieRoster r = new ZombieRoster();
                int sum = 0;
                for (int n = 0; n < configuredCounts.length; n++) {
                    sum += configuredCounts[n].getCount();
                }
                if (sum == 0) {
                    continue;
                }
                for (int n = 0; n < configuredCounts.length; n++) {
                    // Entries with an id of 0 or below are skipped, but their counts still went
                    // into the sum above. A row made only of such entries with a positive sum
                    // therefore yields an empty roster.
                    if (configuredCounts[n].getId() > 0) {
                        ZombieInfo zInfo = ZombieRegistry.getZombieById(configuredCounts[n].getId());
                        r.add(zInfo, configuredCounts[n].getCount());
                    }
                }
                g = r;
            }

            if (g != null) {
                g.addCards(Difficulty.forLevel(6));     // 传入子等级
                wave.add(g);
            }
        }
        return wave;
    }

    /**
     * Precomputes every level of spawnTable into waves. The weight array and startIndex are
     * declared once, outside the level loop, so each level continues the shift where the previous
     * one stopped. As a result, level i's weights depend on every group built for levels 0 to i -
     * 1. Lookups go through getProp with the type alone, without an artifact level.
     */
    public static void buildWaves() {
        // 按照档次匹配几率，几率在各关之间延续
        float[] chances = new float[]{100, 0, 0, 0, 0, 0};
        // Example of the carry-over: level 0 has a single wave, which moves 5.595238 into slot 1.
        // Level 1's first weighted wave therefore already sees {94.404762, 5.595238, 0, 0, 0, 0}.
        for (int i = 0, startIndex = 0; i < spawnTable.length; i++) {
            int zombieLevel = i / 6;
            int zombieType = zombieLevel / 7;
            int waveSize = waveSizes[zombieType * 7 + i % 6];
            List<SpawnGroup> wave = new ArrayList<SpawnGroup>();
            ZombieCount[] configuredCounts = spawnTable[i];
            for (int j = 0; j < waveSize; j++) {
                SpawnGroup g;
                // 最后一波，应该使用的数量
                if (j == waveSize - 1 && waveSize > 1 && configuredCounts.length > 0) {
                    ZombieRoster r = new ZombieRoster();
                    int sum = 0;
                    for (int n = 0; n < configuredCounts.length; n++) {
                        sum += configuredCounts[n].getCount();
                    }
                    if (sum == 0) {
                        // A zero-sum row skips both the group and the shift, so the weights passed
                        // to the next level are not advanced for this pass.
                        continue;
                    }
                    for (int n = 0; n < configuredCounts.length; n++) {
                        r.add(ZombieRegistry.getProp(configuredCounts[n].getType()),
                                configuredCounts[n].getCount());
                    }
                    g = r;
                } else {
                    // 普通wave，按几率生成
                    ZombieChances z = new ZombieChances();
                    // Slot m maps to the ZombieType at ordinal zombieType * 6 + m, the same
                    // mapping that createWave uses.
                    for (int m = 0; m < chances.length; m++) {
                        if (chances[m] != 0) {
                            z.add(ZombieRegistry.getProp(ZombieInfo.ZombieType.values()[zombieType * 6 + m]),
                                    chances[m]);
                        }
                    }
                    g = z;
                }
                // A roster pass also reaches the spreadOverflow call below, so exact final waves
                // still advance the shared weights that later levels inherit.
                g.addCards(Difficulty.forLevel(zombieLevel));     // 传入子等级
                wave.add(g);
                // 根据startIndex, 判断是否大于30 并把过大的几率转移到后面的种类
                startIndex = spreadOverflow(chances, startIndex);
            }
            // put replaces any list stored under this level by an earlier call to buildWaves.
            waves.put(i, wave);
        }
    }
}
