/*
 * Holds the game's textures and other asset handles as static fields and fills the texture fields
 * one step at a time. reset puts the step counter at 0 and the step count at 123. While loaded is
 * false, each loadNextTexture call performs the step the counter names, either loading one
 * drawable through a_2.m() into a fixed field or doing nothing, and then advances the counter.
 * AssetLoadTask.createTasks builds one task per step, so the counter, not the task object, decides
 * what each call loads. loadSoundConfig stands apart: it reads the stored mute settings and picks
 * one a_2.m() call for sound and one for music.
 */
package com.evrario.gnz.resource;

import android.content.Context;

import com.solbelor.glengine3d.d.b.a_2;
import com.solbelor.glengine3d.d.b.b;
import com.solbelor.glengine3d.d.b.c;
import com.evrario.gnz.numbers.SettingsUtil;
import com.evrario.gnz.ui.dialog.SettingDialog;
import com.tencent.tmgp.qmfx2.GameActivity;
import com.tencent.tmgp.qmfx2.R;

public class AssetLoader {

	/**
	 * Set only by the default branch of loadNextTexture. Once it is true, every later call returns
	 * without loading anything or advancing loadIndex, and reset leaves it as it is.
	 */
	public static boolean loaded = false;
	/**
	 * Step that the next loadNextTexture call performs. Every call reads and writes this one
	 * static int, so the order of calls decides the work: after reset, with calls made one after
	 * another, the nth call performs step n-1.
	 */
	private static int loadIndex = 0;
	/**
	 * Number of steps, and so the number of tasks createTasks builds. It stays 0 until reset sets
	 * it to 123; tasks built from that value reach indices 0 to 122.
	 */
	public static int loadCount = 0;

	/**
	 * Texture handles returned by a_2.m().a. Each stays null until the step that assigns it has
	 * run, so reading one before loading gets that far yields null. Field order does not follow
	 * step order: for example, rese is step 44 and mountain4 is step 21.
	 */
	public static c rese;
	public static c mountain4;
	public static c floor05;
	public static c logo130;
	public static c stone01;
	public static c stone02;
	public static c stone03;
	public static c stone04;
	/**
	 * Typed b because step 50 loads it through a_2.m().b, not a.
	 */
	public static b stoneN06;
	public static c menu6;
	public static c loading;
	public static c mountain6;
	public static c map;
	public static c river09;
	public static c river10;
	public static c worldMapS7;
	public static c worldMapS11;
	public static c worldMapS12;
	public static c worldMap11;
	public static c worldMap6;
	public static c sea6;
	public static c sea7;
	public static c enemy1;
	public static c enemy2;
	public static c enemy3;
	public static c enemy4;
	public static c collectionEnemyB22;
	public static c collectionEnemyB23;
	public static c collectionEnemyB25;
	public static c collectionEnemyB27;
	public static c collectionEnemyB30;
	public static c collectionEnemyH3;
	public static c collectionEnemyH6;
	public static c collectionEnemyH23;
	public static c collectionEnemyH24;

	/**
	 * Typed b and filled through a_2.m().b in steps 77 to 82. Each is null until its step runs.
	 */
	public static b collectionEnemyN1;
	public static b collectionEnemyN2;
	public static b collectionEnemyN3;
	public static b collectionEnemyN4;
	public static b collectionImage;
	public static b enemyBoss1Normal;

	/**
	 * Filled in steps 56 to 60 and 92 to 112, always through a_2.m().a.
	 */
	public static c froster1;
	public static c froster2;
	public static c nature1;
	public static c nature3;
	public static c miniLogo;
	public static c collectionGround;
	public static c collectionEnemy1;
	public static c collectionEnemy09;
	public static c collectionEnemy11;
	public static c collectionEnemy13;
	public static c collectionEnemy14;
	public static c collectionEnemy15;
	public static c collectionEnemy17;
	public static c collectionEnemy18;
	public static c collectionEnemy22;
	public static c collectionEnemyB3;
	public static c collectionEnemyB4;
	public static c collectionEnemyB5;
	public static c collectionEnemyB6;
	public static c collectionEnemyB8;
	public static c collectionEnemyB10;
	public static c collectionEnemyB11;
	public static c collectionEnemyB13;
	public static c collectionEnemyB14;
	public static c collectionEnemyB17;
	public static c collectionEnemyB19;

	/**
	 * Filled across steps 0 to 12, 22, 23 and 83 to 91. bg559, bg600 and bg640 are the first three
	 * steps of the whole sequence.
	 */
	public static c bg559;
	public static c bg600;
	public static c bg640;
	public static c river01;
	public static c river05;
	public static c keyboard0;
	public static c keyboard1;
	public static c keyboard2;
	public static c keyboard3;
	public static c keyboard4;
	public static c river08;
	public static c keyboard6;
	public static c keyboard7;
	public static c keyboard5;
	public static c keyboard8;
	public static c sea01;
	public static c sea05;
	public static c sea04;
	public static c worldMap1;
	public static c worldMap5;
	public static c sea8;
	public static c sea9;

	/**
	 * Three arrays of five b entries each. Every entry starts null.
	 */
	public static b[] firstTextureSlots = new b[5];
	public static b[] secondTextureSlots = new b[5];
	public static b[] thirdTextureSlots = new b[5];

	/**
	 * Effects and tracks the game plays by role. No resource is tied to them, so they play nothing;
	 * mainTexture stays null.
	 */
	public static c akFireSound = new c();
	public static c arrowSound = new c();
	public static c backEffect = new c();
	public static c backSound = new c();
	public static c battleNumberManager = new c();
	public static c bombExplosion = new c();
	public static c bonusDeathEffect = new c();
	public static c boxAppearSound = new c();
	public static c boxClick = new c();
	public static c buffSound = new c();
	public static c buttonDropSound = new c();
	public static c buttonEffect = new c();
	public static c buttonSound = new c();
	public static c buttonsDropEffect = new c();
	public static c cannonFireSound = new c();
	public static c chooseStageEffect = new c();
	public static c clickEffect = new c();
	public static c clickSound = new c();
	public static c closeClick = new c();
	public static c closeClickCue = new c();
	public static c closeClickEffect = new c();
	public static c closeEffect = new c();
	public static c closeSound = new c();
	public static c closeTexture = new c();
	public static c confirmSound = new c();
	public static c continueClickSound = new c();
	public static c cooldownReady = new c();
	public static c countSound = new c();
	public static c critSound = new c();
	public static c deathCue = new c();
	public static c electricFireSound = new c();
	public static c exitClickSound = new c();
	public static c fightSound = new c();
	public static c gatlingFireSound = new c();
	public static c goalCue = new c();
	public static c goldSound = new c();
	public static c goldenAkFireSound = new c();
	public static c gridClickCue = new c();
	public static c heavyMachineGunFireSound = new c();
	public static c hitSound = new c();
	public static c iceSkillAsset = new c();
	public static c itemFlySound = new c();
	public static c itemSound = new c();
	public static c lifeTexture = new c();
	public static c lightMachineGunFireSound = new c();
	public static c m4FireSound = new c();
	public static c m82a1FireSound = new c();
	public static c m870pFireSound = new c();
	public static c moneySkillAsset = new c();
	public static c mp5FireSound = new c();
	public static c nuclearDeathEffect = new c();
	public static c nuclearExplosion = new c();
	public static c nuclearLaunch = new c();
	public static c openSound = new c();
	public static c panelDropEffect = new c();
	public static c panelDropSound = new c();
	public static c pickBonus = new c();
	public static c pickGold = new c();
	public static c pistolFireSound = new c();
	public static c pointSound = new c();
	public static c popSound = new c();
	public static c popupSound = new c();
	public static c pressEffect = new c();
	public static c promoteDoneSound = new c();
	public static c regionClickEffect = new c();
	public static c retrySound = new c();
	public static c rewardEffect = new c();
	public static c rewardSound = new c();
	public static c rpgFireSound = new c();
	public static c selectClickCue = new c();
	public static c selectSound = new c();
	public static c sellSound = new c();
	public static c shieldHitEffect = new c();
	public static c shortcutClickEffect = new c();
	public static c shotgunFireSound = new c();
	public static c slideSound = new c();
	public static c slotSound = new c();
	public static c sniperFireSound = new c();
	public static c sparkStartSound = new c();
	public static c sparkSwitchSound = new c();
	public static c specialWaveEffect = new c();
	public static c stampSound = new c();
	public static c startClickEffect = new c();
	public static c startSound = new c();
	public static c steelArmorSkillAsset = new c();
	public static c stopClickEffect = new c();
	public static c stunSound = new c();
	public static c superBulletSkillAsset = new c();
	public static c tabClickEffect = new c();
	public static c tabEffect = new c();
	public static c tabSound = new c();
	public static c techClickEffect = new c();
	public static c textureAv = new c();
	public static c textureF2 = new c();
	public static c textureJ = new c();
	public static c textureK = new c();
	public static c textureL = new c();
	public static c textureM = new c();
	public static c textureZ2 = new c();
	public static c tickSound = new c();
	public static c trainEffect = new c();
	public static c umpFireSound = new c();
	public static c unlockSound = new c();
	public static c upgradeSound = new c();
	public static c uziFireSound = new c();
	public static c weaponClickEffect = new c();

	/**
	 * Created at class load like the c objects above, so these fields are never null.
	 * loadNextTexture never reassigns them.
	 */
	public static b buttonAsset = new b();
	public static b endlessAsset = new b();
	public static b energySkillAsset = new b();
	public static b loseAsset = new b();
	public static b menuAsset = new b();
	public static b stageAsset = new b();
	public static b textureAJ = new b();
	public static b winAsset = new b();
	public static com.solbelor.glengine3d.f.g.a_2 mainTexture;

	/**
	 * Prepares a fresh pass: the next loadNextTexture call performs step 0. It leaves loaded and
	 * every texture field as they are.
	 */
	public static void reset() {

		loadIndex = 0;

		// createTasks makes one task per unit of this value, so the last index those tasks reach
		// is loadCount - 1, here 122. That index has no case of its own and goes to default.
		loadCount = 123;
	}

	/**
	 * Reads two stored booleans through SettingsUtil, each defaulting to false. For each one it
	 * calls one of two a_2.m() methods: g or f for the sound key, and e or d for the music key.
	 * With nothing stored, both settings take the first branch, so g and e run.
	 */
	public static void loadSoundConfig() {
		boolean isSoundMute = SettingsUtil.getBoolean(GameActivity.instance,
				SettingDialog.soundConfigKey, false);
		if (!isSoundMute) {
			a_2.m().g();
		} else {
			a_2.m().f();
		}

		boolean isMusicMute = SettingsUtil.getBoolean(GameActivity.instance,
				SettingDialog.musicConfigKey, false);
		if (!isMusicMute) {
			a_2.m().e();
		} else {
			a_2.m().d();
		}
		// Logs the two raw flags, so "true" in this line means the second branch (f or d) ran for
		// that setting.
		com.solbelor.glengine3d.b.a_2.b("read sound config. music:" + isMusicMute + " sound:"
				+ isSoundMute);

	}

	/**
	 * Loads the resource for the current step and advances the step counter.
	 * Steps without a resource only advance the counter; once the counter has
	 * reached loadCount, loading is marked as finished.
	 */
	public static void loadNextTexture(Context context) {

		// When loaded is true the whole body is skipped, including the increment at the end. Extra
		// calls then do nothing, and loadIndex stops moving.
		if (!loaded) {
			// Each case handles exactly one index. A case that holds only break is an empty step
			// that still uses up one call. Renumbering cases therefore changes which call loads
			// which drawable, even when no load is added or removed.
			switch (loadIndex) {

			// Each load goes through a_2.m().a, with the result stored in a c field, or through
			// a_2.m().b, with the result stored in a b field. The context argument is passed
			// straight through.
			case 0:
				bg559 = a_2.m().a(context, R.drawable.bg_559);
				break;
			case 1:
				bg600 = a_2.m().a(context, R.drawable.bg_600);
				break;
			case 2:
				bg640 = a_2.m().a(context, R.drawable.bg_640);
				break;
			case 3:
				break;
			case 4:
				river01 = a_2.m().a(context, R.drawable.river_01);

				// Steps 4 to 12 call a(0.2f) on the handle they have just loaded. Steps from 13
				// onward make no such call.
				river01.a(0.2f);

				break;
			case 5:
				river05 = a_2.m().a(context, R.drawable.river_05);

				river05.a(0.2f);

				break;
			case 6:
				sea04 = a_2.m().a(context, R.drawable.sea_04);

				sea04.a(0.2f);

				break;
			case 7:
				worldMap1 = a_2.m().a(context, R.drawable.world_map_1);

				worldMap1.a(0.2f);

				break;
			case 8:
				worldMap5 = a_2.m().a(context, R.drawable.world_map_5);

				worldMap5.a(0.2f);

				break;

			case 9:
				sea01 = a_2.m().a(context, R.drawable.sea_01);

				sea01.a(0.2f);

				break;

			case 10:
				river08 = a_2.m().a(context, R.drawable.river_08);

				river08.a(0.2f);

				break;

			case 11:
				break;

			case 12:
				sea05 = a_2.m().a(context, R.drawable.sea_05);

				sea05.a(0.2f);

				break;

			case 13:
				river09 = a_2.m().a(context, R.drawable.river_09);

				break;

			case 14:
				break;

			case 15:
				break;

			case 16:
				break;
			case 17:
				break;

			case 18:
				river09 = a_2.m().a(context, R.drawable.river_09);
				break;

			case 19:
				river10 = a_2.m().a(context, R.drawable.river_10);
				break;

			case 20:
				break;

			case 21:
				mountain4 = a_2.m().a(context, R.drawable.mountain_4);
				break;

			case 22:
				sea8 = a_2.m().a(context, R.drawable.sea_8);
				break;

			case 23:
				sea9 = a_2.m().a(context, R.drawable.sea_9);
				break;

			case 24:
				break;

			case 25:
				break;

			case 26:
				worldMapS7 = a_2.m().a(context, R.drawable.world_map_s7);
				break;

			case 27:
				worldMapS11 = a_2.m().a(context, R.drawable.world_map_s11);
				break;

			case 28:
				worldMapS12 = a_2.m().a(context, R.drawable.world_map_s12);
				break;

			case 29:
				worldMap11 = a_2.m().a(context, R.drawable.world_map_11);
				break;

			case 30:
				break;

			case 31:
				logo130 = a_2.m().a(context, R.drawable.logo_130);

				break;

			case 32:
				floor05 = a_2.m().a(context, R.drawable.floor_05);

				break;

			case 33:
				worldMap6 = a_2.m().a(context, R.drawable.world_map_6);

				break;

			case 34:
				sea6 = a_2.m().a(context, R.drawable.sea_6);

				break;

			case 35:
				sea7 = a_2.m().a(context, R.drawable.sea_7);

				break;

			case 36:
				menu6 = a_2.m().a(context, R.drawable.menu_6);
				break;

			case 37:
				break;

			case 38:
				loading = a_2.m().a(context, R.drawable.loading);
				break;

			case 39:
				break;

			case 40:
				map = a_2.m().a(context, R.drawable.map);
				break;

			case 41:
				break;

			case 42:
				mountain6 = a_2.m().a(context, R.drawable.mountain_6);
				break;

			case 43:
				break;

			case 44:
				rese = a_2.m().a(context, R.drawable.rese);
				break;

			case 45:
				break;

			case 46:
				stone01 = a_2.m().a(context, R.drawable.stone_01);
				break;

			case 47:
				stone02 = a_2.m().a(context, R.drawable.stone_02);
				break;

			case 48:
				stone03 = a_2.m().a(context, R.drawable.stone_03);
				break;

			case 49:
				stone04 = a_2.m().a(context, R.drawable.stone_04);
				break;

			case 50:
				// The only step outside 77 to 82 that loads through b instead of a.
				stoneN06 = a_2.m().b(context, R.drawable.stone_n06);
				break;

			case 51:
				enemy1 = a_2.m().a(context, R.drawable.enemy_1);
				break;

			case 52:
				enemy3 = a_2.m().a(context, R.drawable.enemy_3);
				break;

			case 53:
				enemy4 = a_2.m().a(context, R.drawable.enemy_4);
				break;

			case 54:
				enemy2 = a_2.m().a(context, R.drawable.enemy_2);
				break;

			case 55:
				break;

			case 56:
				froster1 = a_2.m().a(context, R.drawable.froster_1);
				break;

			case 57:
				froster2 = a_2.m().a(context, R.drawable.froster_2);
				break;

			case 58:
				nature1 = a_2.m().a(context, R.drawable.nature_1);
				break;

			case 59:
				nature3 = a_2.m().a(context, R.drawable.nature_3);
				break;

			case 60:
				miniLogo = a_2.m().a(context, R.drawable.mini_logo);
				break;

			// Steps 61 to 76 are all empty, so sixteen calls in a row only advance loadIndex.
			case 61:
				break;

			case 62:
				break;

			case 63:
				break;

			case 64:
				break;

			case 65:
				break;

			case 66:
				break;

			case 67:
				break;

			case 68:
				break;

			case 69:
				break;

			case 70:
				break;

			case 71:
				break;

			case 72:
				break;

			case 73:
				break;

			case 74:
				break;

			case 75:
				break;

			case 76:
				break;

			// --------------begin collection------------//

			case 77:

				// Steps 77 to 82 load through b into the b-typed fields.
				collectionEnemyN1 = a_2.m().b(context, R.drawable.collection_enemy_n1);

				break;

			case 78:

				collectionEnemyN2 = a_2.m().b(context, R.drawable.collection_enemy_n2);

				break;

			case 79:

				collectionEnemyN3 = a_2.m().b(context, R.drawable.collection_enemy_n3);

				break;

			case 80:

				collectionEnemyN4 = a_2.m().b(context, R.drawable.collection_enemy_n4);

				break;

			case 81:

				// Passes a plain numeric resource id instead of an R.drawable constant.
				collectionImage = a_2.m().b(context, 2131034207);

				break;

			case 82:

				enemyBoss1Normal = a_2.m().b(context, R.drawable.enemy_boss1_normal);

				break;

			case 83:
				// Steps 83 to 91 load the keyboard images. Case numbers, not image numbers, set
				// the order: keyboard_6 loads at 88 before keyboard_5 at 89, and keyboard_8 at 90
				// before keyboard_7 at 91.
				keyboard0 = a_2.m().a(context, R.drawable.keyboard_0);

				break;

			case 84:
				keyboard1 = a_2.m().a(context, R.drawable.keyboard_1);

				break;

			case 85:
				keyboard2 = a_2.m().a(context, R.drawable.keyboard_2);

				break;

			case 86:
				keyboard3 = a_2.m().a(context, R.drawable.keyboard_3);

				break;

			case 87:
				keyboard4 = a_2.m().a(context, R.drawable.keyboard_4);

				break;

			case 88:
				keyboard6 = a_2.m().a(context, R.drawable.keyboard_6);

				break;

			case 89:
				keyboard5 = a_2.m().a(context, R.drawable.keyboard_5);

				break;

			case 90:
				keyboard8 = a_2.m().a(context, R.drawable.keyboard_8);

				break;

			case 91:
				keyboard7 = a_2.m().a(context, R.drawable.keyboard_7);

				break;

			case 92:
				// From this step through 121, each step loads one collection texture through a
				// into a c field.
				collectionGround = a_2.m().a(context, R.drawable.collection_ground);

				break;

			case 93:
				collectionEnemy1 = a_2.m().a(context, R.drawable.collection_enemy_1);

				break;

			case 94:
				collectionEnemy09 = a_2.m().a(context, R.drawable.collection_enemy_09);

				break;

			case 95:
				collectionEnemy11 = a_2.m().a(context, R.drawable.collection_enemy_11);

				break;

			case 96:
				collectionEnemy13 = a_2.m().a(context, R.drawable.collection_enemy_13);

				break;

			case 97:
				collectionEnemy14 = a_2.m().a(context, R.drawable.collection_enemy_14);

				break;

			case 98:
				collectionEnemy15 = a_2.m().a(context, R.drawable.collection_enemy_15);

				break;

			case 99:
				collectionEnemy17 = a_2.m().a(context, R.drawable.collection_enemy_17);

				break;

			case 100:
				collectionEnemy18 = a_2.m().a(context, R.drawable.collection_enemy_18);

				break;

			case 101:
				collectionEnemy22 = a_2.m().a(context, R.drawable.collection_enemy_22);

				break;

			case 102:
				collectionEnemyB3 = a_2.m().a(context, R.drawable.collection_enemy_b3);

				break;

			case 103:
				collectionEnemyB4 = a_2.m().a(context, R.drawable.collection_enemy_b4);

				break;

			case 104:
				collectionEnemyB5 = a_2.m().a(context, R.drawable.collection_enemy_b5);

				break;

			case 105:
				collectionEnemyB6 = a_2.m().a(context, R.drawable.collection_enemy_b6);

				break;

			case 106:
				collectionEnemyB8 = a_2.m().a(context, R.drawable.collection_enemy_b8);

				break;

			case 107:
				collectionEnemyB10 = a_2.m().a(context, R.drawable.collection_enemy_b10);

				break;

			case 108:
				collectionEnemyB11 = a_2.m().a(context, R.drawable.collection_enemy_b11);

				break;

			case 109:
				collectionEnemyB13 = a_2.m().a(context, R.drawable.collection_enemy_b13);

				break;

			case 110:
				collectionEnemyB14 = a_2.m().a(context, R.drawable.collection_enemy_b14);

				break;

			case 111:
				collectionEnemyB17 = a_2.m().a(context, R.drawable.collection_enemy_b17);

				break;

			case 112:
				collectionEnemyB19 = a_2.m().a(context, R.drawable.collection_enemy_b19);

				break;

			case 113:
				collectionEnemyB22 = a_2.m().a(context, R.drawable.collection_enemy_b22);

				break;

			case 114:
				// B25 loads at 114, before B23 at 115; the case number alone sets when each field
				// becomes non-null.
				collectionEnemyB25 = a_2.m().a(context, R.drawable.collection_enemy_b25);

				break;

			case 115:
				collectionEnemyB23 = a_2.m().a(context, R.drawable.collection_enemy_b23);

				break;

			case 116:
				collectionEnemyB27 = a_2.m().a(context, R.drawable.collection_enemy_b27);

				break;

			case 117:
				collectionEnemyB30 = a_2.m().a(context, R.drawable.collection_enemy_b30);

				break;

			case 118:
				collectionEnemyH3 = a_2.m().a(context, R.drawable.collection_enemy_h3);

				break;

			case 119:
				collectionEnemyH6 = a_2.m().a(context, R.drawable.collection_enemy_h6);

				break;

			case 120:
				collectionEnemyH23 = a_2.m().a(context, R.drawable.collection_enemy_h23);

				break;

			case 121:
				// Step 121 is the last explicit case, so the next call goes to default.
				collectionEnemyH24 = a_2.m().a(context, R.drawable.collection_enemy_h24);

				break;

			default:

				// default handles every index that has no case, which means 122 and up. It sets
				// loaded only when loadIndex is already at least loadCount as the call begins.
				// With loadCount 123, the call at index 122 only moves on to the increment, and
				// the call at index 123 sets the flag.
				if (loadIndex >= loadCount) {

					loaded = true;
				}

				break;

			}
			// Runs after every case, empty or not, and also on the call that sets loaded. That
			// call leaves loadIndex one past loadCount, for example 124.
			loadIndex++;
		}
	}
}
