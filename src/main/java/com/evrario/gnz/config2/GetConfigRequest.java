/*
 * Fetches the game's configuration from the "/z/get_config2" endpoint and loads it into the
 * client's static game tables. SessionParams turns the session credentials into a URL-encoded
 * query string for the request. When the reply arrives, parse hands the JSON to
 * ConfigParser.parseBody. parseBody first Base64-decodes and DES-decrypts every "file_*" string
 * into JSON text. It then parses each text and writes the results into shared static state:
 * GameConfig, WeaponData, ZombieRegistry, WaveTable, BankCatalog, HeroConfig, GameSession and
 * several singletons.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.crypto.Base64Decoder;
import com.evrario.gnz.numbers.DesCipher;
import com.evrario.gnz.battle.events.ZombieWaveScheduler;
import com.evrario.gnz.counterpart.TowerManager;
import com.evrario.gnz.r.activity.reward.ActivityConfig;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.game.data.WeaponData;
import com.evrario.gnz.game.data.bank.BankCatalog;
import com.evrario.gnz.hero.skill.HeroConfig;
import com.evrario.gnz.r.b.level.ChallengeConfig;
import com.evrario.gnz.r.b.level.RawSpawnEntry;
import com.evrario.gnz.r.b.level.StageData;
import com.evrario.gnz.r.b.level.WaveTable;
import com.evrario.gnz.r.b.level.ZombieCount;
import com.evrario.gnz.r.b.skill.Skill;
import com.evrario.gnz.upgrade.UpgradeTable;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.battle.zombie.Rect2;
import com.evrario.gnz.battle.zombie.SpriteFrame;
import com.evrario.gnz.battle.zombie.ZombieInfo.ZombieType;
import com.evrario.gnz.battle.zombie.ZombieRegistry;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取游戏配置数据
 *
 */
public class GetConfigRequest extends Request {

	/**
	 * Returns the server path for this request; it is fixed and does not depend on the session
	 * parameters.
	 */
	@Override
	public String getPath() {
		return "/z/get_config2";
	}

	/**
	 * Delegates all decoding to a fresh ConfigParser and stores it as this request's response. By
	 * the time response is assigned, parseBody has already filled every static table it touches.
	 * Any JSONException it throws propagates and leaves response unchanged.
	 */
	@Override
	public void parse(JSONObject jsonObj) throws JSONException {
		SessionParams.ConfigParser cp = new SessionParams.ConfigParser();
		cp.parseBody(jsonObj);
		response = cp;
	}

	/**
	 * Holds the five session values sent with the config request; its fields are public and are
	 * read only by build.
	 */
	public static class SessionParams implements ParamBuilder {

		public SessionParams(String openid, String openkey, String pf, String sig,
				String sessionKey) {
			this.openId = openid;
			this.openKey = openkey;
			this.pf = pf;
			this.sig = sig;
			this.sessionKey = sessionKey;
		}

		public String openId;
		public String openKey;
		public String pf;
		public String sig;
		public String sessionKey;

		/**
		 * Produces the form-style body "openid=…&openkey=…&pf=…&sig=…&session_key=…" in this fixed
		 * key order, URL-encoding each value through UrlEncoder.
		 */
		@Override
		public String build() {
			return "openid=" + UrlEncoder.encode(openId) + "&openkey=" + UrlEncoder.encode(openKey)
					+ "&pf=" + UrlEncoder.encode(pf) + "&sig=" + UrlEncoder.encode(sig)
					+ "&session_key=" + UrlEncoder.encode(sessionKey);
		}

		/**
		 * Response for the config request. Its fields hold decrypted JSON text, and its private
		 * loaders copy that text into global tables.
		 */
		public static class ConfigParser extends Response {
			/**
			 * Each of these strings is assigned in parseBody's decrypt block before any loader
			 * reads it. A loader called earlier would pass null to the JSONObject constructor.
			 */
			private String towerMonsterAddrFile;
			private String copyGoldClientFile;
			private String buyHpFile;
			private String copySnowMonsterFile;
			private String clubLevelFile;
			private String actNoticeFile;
			private String copyClientFile;
			private String towerClientFile;
			private String gatewayFile;
			private String towerMonsterFile;
			private String specMonsterAddrFile;
			/**
			 * Copied straight from the reply's "openid" key before any decryption; a missing key
			 * throws JSONException at once.
			 */
			private String openIdValue;
			private String goldFile;
			private String hpFile;
			private String weaponAddrFile;
			private String monsterAddrFile;
			private String monsterFile;
			private String achieveTaskFile;
			private String todayTaskFile;
			private String levelAwardFile;
			private String babyAwardFile;
			private String weaponItemFile;
			private String materialItemFile;
			private String weaponBoostExpFile;
			private String skillFile;
			private String skillUpFile;
			private String newHeroFile;
			private String bombFile;
			private String activeLoginAwardFile;
			private String activeChargeFile;
			private String activeLevelAwardFile;

			/**
			 * Reads the gold-copy list and pushes its difficulty, start level, challenge time and
			 * three blood/gold/rate triples into GameConfig.heroStats.
			 */
			private void loadCopyGoldConfig() throws JSONException {
				JSONObject json = new JSONObject(copyGoldClientFile);
				JSONArray jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int openlevel = jsonArr.getJSONObject(i).getInt("m_CopyGoldDifficu");
					int level = jsonArr.getJSONObject(i).getInt("m_CopyGoldStartLevel");
					int usebag = jsonArr.getJSONObject(i).getInt("m_CopyGoldChallangeTime");

					int coin1 = jsonArr.getJSONObject(i).getInt("m_CopyGoldBabyBlood1");
					int gold1 = jsonArr.getJSONObject(i).getInt("m_CopyGoldBabyGold1");
					double per1 = jsonArr.getJSONObject(i).getDouble("m_CopyGoldBabyRate1");

					int coin2 = jsonArr.getJSONObject(i).getInt("m_CopyGoldBabyBlood2");
					int gold2 = jsonArr.getJSONObject(i).getInt("m_CopyGoldBabyGold2");
					double per2 = jsonArr.getJSONObject(i).getDouble("m_CopyGoldBabyRate2");
					
					int coin3 = jsonArr.getJSONObject(i).getInt("m_CopyGoldBabyBlood3");
					int gold3 = jsonArr.getJSONObject(i).getInt("m_CopyGoldBabyGold3");
					double per3 = jsonArr.getJSONObject(i).getDouble("m_CopyGoldBabyRate3");
					
					// Every row calls the same setters on the same object, so once the loop ends
					// the values of the last row are the ones that remain.
					GameConfig.heroStats.setDifficulty(openlevel);
					GameConfig.heroStats.setStartLevel(level);
					GameConfig.heroStats.setChallengeTime(usebag);
					
					GameConfig.heroStats.setBabyBlood1(coin1);
					GameConfig.heroStats.setBabyGold1(gold1);
					GameConfig.heroStats.setBabyRate1(per1);

					GameConfig.heroStats.setBabyBlood2(coin2);
					GameConfig.heroStats.setBabyGold2(gold2);
					GameConfig.heroStats.setBabyRate2(per2);

					GameConfig.heroStats.setBabyBlood3(coin3);
					GameConfig.heroStats.setBabyGold3(gold3);
					GameConfig.heroStats.setBabyRate3(per3);
				}
			}

			/**
			 * Fills ZombieWaveScheduler's bomb and portal tables. Each row's m_Type packs two
			 * one-based indices into a single number.
			 */
			private void loadMonsterRates() throws JSONException {
				JSONObject json = new JSONObject(bombFile);
				JSONArray jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int type = jsonArr.getJSONObject(i).getInt("m_Type");
					// The hundreds part selects the first index and the remainder selects the
					// second, both shifted to zero-based. For example, m_Type 203 gives type1 = 1
					// and type2 = 2. Values whose remainder is 0 give -1 and would fail with an
					// array index exception.
					int type1 = type / 100 - 1;
					int type2 = type % 100 - 1;
					ZombieWaveScheduler.bombTable[type1][0][type2] = (float) jsonArr
							.getJSONObject(i).getDouble("m_Hp");

					ZombieWaveScheduler.bombTable[type1][1][type2] = (float) jsonArr
							.getJSONObject(i).getDouble("m_Rate");
				}

				// Portal rows use the same m_Type packing. They store hp, seq and rate in slots 0
				// to 2 and also record which zombie type the portal spawns.
				json = new JSONObject(gatewayFile);
				jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int type = jsonArr.getJSONObject(i).getInt("m_Type");
					int type1 = type / 100 - 1;
					int type2 = type % 100 - 1;
					ZombieWaveScheduler.portalTable[type1][0][type2] = (float) jsonArr
							.getJSONObject(i).getDouble("m_Hp");

					ZombieWaveScheduler.portalTable[type1][1][type2] = (float) jsonArr
							.getJSONObject(i).getDouble("m_Seq");

					ZombieWaveScheduler.portalTable[type1][2][type2] = (float) jsonArr
							.getJSONObject(i).getDouble("m_Rate");

					ZombieWaveScheduler.typeTable[type1][type2] = parseZombieType(jsonArr
							.getJSONObject(i).getString("m_MonType"));
				}
			}

			/**
			 * Maps the codes "a1"–"a6", "b1"–"b6" and "c1"–"c6" to the US, EU and Egypt zombie
			 * types of the same number. Any other string falls back to ZombieUS_1 rather than
			 * failing.
			 */
			private static ZombieType parseZombieType(String monType) {
				ZombieType type = ZombieType.ZombieUS_1;
				if (monType.equals("a1")) {
					type = ZombieType.ZombieUS_1;
				} else if (monType.equals("a2")) {
					type = ZombieType.ZombieUS_2;
				} else if (monType.equals("a3")) {
					type = ZombieType.ZombieUS_3;
				} else if (monType.equals("a4")) {
					type = ZombieType.ZombieUS_4;
				} else if (monType.equals("a5")) {
					type = ZombieType.ZombieUS_5;
				} else if (monType.equals("a6")) {
					type = ZombieType.ZombieUS_6;
				} else if (monType.equals("b1")) {
					type = ZombieType.ZombieEU_1;
				} else if (monType.equals("b2")) {
					type = ZombieType.ZombieEU_2;
				} else if (monType.equals("b3")) {
					type = ZombieType.ZombieEU_3;
				} else if (monType.equals("b4")) {
					type = ZombieType.ZombieEU_4;
				} else if (monType.equals("b5")) {
					type = ZombieType.ZombieEU_5;
				} else if (monType.equals("b6")) {
					type = ZombieType.ZombieEU_6;
				} else if (monType.equals("c1")) {
					type = ZombieType.ZombieEgypt_1;
				} else if (monType.equals("c2")) {
					type = ZombieType.ZombieEgypt_2;
				} else if (monType.equals("c3")) {
					type = ZombieType.ZombieEgypt_3;
				} else if (monType.equals("c4")) {
					type = ZombieType.ZombieEgypt_4;
				} else if (monType.equals("c5")) {
					type = ZombieType.ZombieEgypt_5;
				} else if (monType.equals("c6")) {
					type = ZombieType.ZombieEgypt_6;
				}
				return type;
			}

			/**
			 * Copies each row's price and count into coinBankRewards[i][0] and [1] by row
			 * position. The list must not have more rows than the array has.
			 */
			private void loadGoldPrices() throws JSONException {
				JSONObject json = new JSONObject(goldFile);
				JSONArray jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					BankCatalog.coinBankRewards[i][0] = jsonArr.getJSONObject(i).getInt(
							"m_Price");

					BankCatalog.coinBankRewards[i][1] = jsonArr.getJSONObject(i).getInt(
							"m_Count");
				}
			}

			/**
			 * Same layout as loadGoldPrices, but it writes lifeBankRewards from the hp file.
			 */
			private void loadHpPrices() throws JSONException {
				JSONObject json = new JSONObject(hpFile);
				JSONArray jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					BankCatalog.lifeBankRewards[i][0] = jsonArr.getJSONObject(i).getInt(
							"m_Price");

					BankCatalog.lifeBankRewards[i][1] = jsonArr.getJSONObject(i).getInt(
							"m_Count");
				}
			}

			/**
			 * Updates the skills already held by GameConfig.talents with names, level caps,
			 * descriptions and conditions. It then loads per-level upgrade costs.
			 */
			private void loadSkills() throws JSONException {
				JSONObject json = new JSONObject(skillFile);
				JSONArray jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int skillId = jsonArr.getJSONObject(i).getInt("m_SkillId");
					jsonArr.getJSONObject(i).getInt("m_SkillType");
					String name = jsonArr.getJSONObject(i).getString("m_SkillName");
					int levelMax = jsonArr.getJSONObject(i).getInt("m_SkillLevelMax");
					String des = jsonArr.getJSONObject(i).getString("m_SkillDescribe");
					String upDes = jsonArr.getJSONObject(i).getString("m_SkillUpDescribe1");
					String upDes2 = jsonArr.getJSONObject(i).getString("m_SkillUpDescribe2");
					// Conditions arrive as a list of two-number pairs and are flattened into ten
					// slots, so at most five pairs are kept. For example, [[3,10],[5,20]] becomes
					// {3,10,5,20,0,0,0,0,0,0}.
					int[] cond = new int[10];
					JSONArray tj = jsonArr.getJSONObject(i).getJSONArray("m_SkillCondition");
					for (int j = 0; j < tj.length() && j < 5; j++) {
						JSONArray ttj = tj.getJSONArray(j);
						cond[j * 2] = ttj.getInt(0);
						cond[j * 2 + 1] = ttj.getInt(1);
					}
					// Rows whose m_SkillId has no existing Skill are skipped silently; this loader
					// never creates skills.
					Skill skill = GameConfig.talents.getSkill(skillId);
					if (skill != null) {
						skill.setName(name);
						skill.setLevelMax(levelMax);
						skill.setDescription(des);
						skill.setUpDescription1(upDes);
						skill.setUpDescription2(upDes2);
						skill.setConditions(cond);
					}
				}

				// Each skill-up row maps a level to its cost through talents.setUpCost; rows are
				// applied in list order.
				json = new JSONObject(skillUpFile);
				jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int index = jsonArr.getJSONObject(i).getInt("m_SkillLevel");
					int money = jsonArr.getJSONObject(i).getInt("m_UpCost");
					GameConfig.talents.setUpCost(index, money);
				}
			}

			/**
			 * Rebuilds the per-tier stats of six special zombie kinds from the spec-monster file.
			 */
			private void loadSpecialMonsters() throws JSONException {
				JSONObject json = new JSONObject(specMonsterAddrFile);
				JSONArray jsonArr = json.getJSONArray("list");
				// Clearing first makes a repeat parse replace the earlier specs instead of adding
				// to them.
				ZombieRegistry.clearVariantSpecs();
				for (int i = 0; i < jsonArr.length(); i++) {
					int type = jsonArr.getJSONObject(i).getInt("m_Type");

					// Rect2 is used only as a four-float holder here: x is life, y is attack,
					// width is speed and height is gold.
					Rect2 dog = new Rect2();
					dog.x = (float) jsonArr.getJSONObject(i).getDouble("m_DogLife");
					dog.y = (float) jsonArr.getJSONObject(i).getDouble("m_DogAttack");
					dog.width = (float) jsonArr.getJSONObject(i).getDouble("m_DogSpeed");
					dog.height = (float) jsonArr.getJSONObject(i).getDouble("m_DogGold");
					// The tier comes from the hundreds of m_Type, zero-based. For example, m_Type
					// 300 registers under tier 2.
					ZombieRegistry.addVariantSpec(ZombieType.ZombieDog, type / 100 - 1, dog);

					Rect2 dw = new Rect2();
					dw.x = (float) jsonArr.getJSONObject(i).getDouble("m_FatLife");
					dw.y = (float) jsonArr.getJSONObject(i).getDouble("m_FatAttack");
					dw.width = (float) jsonArr.getJSONObject(i).getDouble("m_FatSpeed");
					dw.height = (float) jsonArr.getJSONObject(i).getDouble("m_FatGold");
					ZombieRegistry.addVariantSpec(ZombieType.ZombieFat, type / 100 - 1, dw);

					Rect2 dc = new Rect2();
					dc.x = (float) jsonArr.getJSONObject(i).getDouble("m_DoctorLife");
					dc.y = (float) jsonArr.getJSONObject(i).getDouble("m_DoctorAttack");
					dc.width = (float) jsonArr.getJSONObject(i).getDouble("m_DoctorSpeed");
					dc.height = (float) jsonArr.getJSONObject(i).getDouble("m_DoctorGold");
					ZombieRegistry.addVariantSpec(ZombieType.ZombieDoctor, type / 100 - 1, dc);

					Rect2 dp = new Rect2();
					dp.x = (float) jsonArr.getJSONObject(i).getDouble("m_GeneralLife");
					dp.y = (float) jsonArr.getJSONObject(i).getDouble("m_GeneralAttack");
					dp.width = (float) jsonArr.getJSONObject(i).getDouble("m_GeneralSpeed");
					dp.height = (float) jsonArr.getJSONObject(i).getDouble("m_GeneralGold");
					ZombieRegistry.addVariantSpec(ZombieType.ZombieButcher, type / 100 - 1, dp);

					Rect2 fs = new Rect2();
					fs.x = (float) jsonArr.getJSONObject(i).getDouble("m_SplitLife");
					fs.y = (float) jsonArr.getJSONObject(i).getDouble("m_SplitAttack");
					fs.width = (float) jsonArr.getJSONObject(i).getDouble("m_SplitSpeed");
					fs.height = (float) jsonArr.getJSONObject(i).getDouble("m_SplitGold");
					ZombieRegistry.addVariantSpec(ZombieType.ZombieSplit, type / 100 - 1, fs);

					Rect2 dh = new Rect2();
					dh.x = (float) jsonArr.getJSONObject(i).getDouble("m_SprayLife");
					dh.y = (float) jsonArr.getJSONObject(i).getDouble("m_SprayAttack");
					dh.width = (float) jsonArr.getJSONObject(i).getDouble("m_SpraySpeed");
					dh.height = (float) jsonArr.getJSONObject(i).getDouble("m_SprayGold");
					ZombieRegistry.addVariantSpec(ZombieType.ZombieSpray, type / 100 - 1, dh);
				}
			}

			/**
			 * Rebuilds ZombieRegistry's zombie definitions for tower mode, keyed by m_Id, after
			 * clearing the old ones.
			 */
			private void loadTowerMonsters() throws JSONException {
				JSONObject json = new JSONObject(towerMonsterAddrFile);
				JSONArray jsonArr = json.getJSONArray("list");
				ZombieRegistry.clearZombieDefs();
				for (int i = 0; i < jsonArr.length(); i++) {
					int id = jsonArr.getJSONObject(i).getInt("m_Id");
					int monId = jsonArr.getJSONObject(i).getInt("m_MonId");
					int life = jsonArr.getJSONObject(i).getInt("m_Hp");
					int damage = jsonArr.getJSONObject(i).getInt("m_Damage");
					float speed = (float)jsonArr.getJSONObject(i).getDouble("m_Speed");
					int coins = jsonArr.getJSONObject(i).getInt("m_Coins");
					jsonArr.getJSONObject(i).getInt("m_BlueProb");
					jsonArr.getJSONObject(i).getInt("m_RedProb");
					// A SpriteFrame bundles the monster id, hp, damage, speed and coins for one
					// definition. The blue and red probability keys above are read but not stored.
					ZombieRegistry.addZombieDef(id, new SpriteFrame(monId, life, damage, speed, coins));
				}
			}

			/**
			 * Builds one raw spawn row per list entry for tower waves, storing it at
			 * WaveTable.rawSpawnTable[i] by position.
			 */
			private void loadTowerSpawns() throws JSONException {
				JSONObject json = new JSONObject(towerMonsterFile);
				JSONArray jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int zom = 0;
					int zom_size = 0;
					int dog = 0;
					int dog_size = 0;
					int fat = 0;
					int fat_size = 0;
					int doc = 0;
					int doc_size = 0;
					int dp = 0;
					int dp_size = 0;
					int fs = 0;
					int fs_size = 0;
					// Each kind's array is either empty, leaving id and count at 0, or holds [id,
					// count]. An array with one element throws JSONException when index 1 is read.
					if (jsonArr.getJSONObject(i).getJSONArray("zombie").length() != 0) {
						zom = jsonArr.getJSONObject(i).getJSONArray("zombie").getInt(0);
						zom_size = jsonArr.getJSONObject(i).getJSONArray("zombie").getInt(1);
					}
					if (jsonArr.getJSONObject(i).getJSONArray("dog").length() != 0) {
						dog = jsonArr.getJSONObject(i).getJSONArray("dog").getInt(0);
						dog_size = jsonArr.getJSONObject(i).getJSONArray("dog").getInt(1);
					}
					if (jsonArr.getJSONObject(i).getJSONArray("fat").length() != 0) {
						fat = jsonArr.getJSONObject(i).getJSONArray("fat").getInt(0);
						fat_size = jsonArr.getJSONObject(i).getJSONArray("fat").getInt(1);
					}
					if (jsonArr.getJSONObject(i).getJSONArray("doctor").length() != 0) {
						doc = jsonArr.getJSONObject(i).getJSONArray("doctor").getInt(0);
						doc_size = jsonArr.getJSONObject(i).getJSONArray("doctor").getInt(1);
					}
					if (jsonArr.getJSONObject(i).getJSONArray("poison").length() != 0) {
						dp = jsonArr.getJSONObject(i).getJSONArray("poison").getInt(0);
						dp_size = jsonArr.getJSONObject(i).getJSONArray("poison").getInt(1);
					}
					if (jsonArr.getJSONObject(i).getJSONArray("general").length() != 0) {
						fs = jsonArr.getJSONObject(i).getJSONArray("general").getInt(0);
						fs_size = jsonArr.getJSONObject(i).getJSONArray("general").getInt(1);
					}
					// Entries are stored as zombie, dog, fat, doctor, general, poison and then a
					// (0, 0) entry, seven in all. General comes before poison here, the reverse of
					// the order they were read.
					RawSpawnEntry[] wl = {
							new RawSpawnEntry(zom, zom_size),
							new RawSpawnEntry(dog, dog_size), 
							new RawSpawnEntry(fat, fat_size),
							new RawSpawnEntry(doc, doc_size),
							new RawSpawnEntry(fs, fs_size),
							new RawSpawnEntry(dp, dp_size),
							new RawSpawnEntry(0, 0)
							};
					WaveTable.rawSpawnTable[i] = wl;
				}
			}

			/**
			 * Copies up to 20 snow-copy monster rows into UpgradeTable.upgradeCosts, using eleven
			 * integer columns per row.
			 */
			private void loadSnowMonsters() throws JSONException {
				JSONObject json = new JSONObject(copySnowMonsterFile);
				JSONArray jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length() && i < 20; i++) {
					int mId = jsonArr.getJSONObject(i).getInt("mId");
					int m_StartTime = jsonArr.getJSONObject(i).getInt("m_StartTime");
					int m_Sum = jsonArr.getJSONObject(i).getInt("m_Sum");
					int m_Space = jsonArr.getJSONObject(i).getInt("m_Space");
					int m_StrikeCount = jsonArr.getJSONObject(i).getInt("m_StrikeCount");
					int m_StrikeUp = jsonArr.getJSONObject(i).getInt("m_StrikeUp");
					int m_StrikeHurt = jsonArr.getJSONObject(i).getInt("m_StrikeHurt");
					int m_ThawTime = jsonArr.getJSONObject(i).getInt("m_ThawTime");
					int m_Blood = jsonArr.getJSONObject(i).getInt("m_Blood");
					int m_Attack = jsonArr.getJSONObject(i).getInt("m_Attack");
					// Speed is stored as a tenth-unit integer with truncation: 1.5 becomes 15 and
					// 1.25 becomes 12.
					int m_Speed = (int) (jsonArr.getJSONObject(i).getDouble("m_Speed") * 10);
					UpgradeTable.upgradeCosts[i][0] = mId;
					UpgradeTable.upgradeCosts[i][1] = m_StartTime;
					UpgradeTable.upgradeCosts[i][2] = m_Sum;
					UpgradeTable.upgradeCosts[i][3] = m_Space;
					UpgradeTable.upgradeCosts[i][4] = m_StrikeCount;
					UpgradeTable.upgradeCosts[i][5] = m_StrikeUp;
					UpgradeTable.upgradeCosts[i][6] = m_StrikeHurt;
					UpgradeTable.upgradeCosts[i][7] = m_ThawTime;
					UpgradeTable.upgradeCosts[i][8] = m_Blood;
					UpgradeTable.upgradeCosts[i][9] = m_Attack;
					UpgradeTable.upgradeCosts[i][10] = m_Speed;
				}
			}

			/**
			 * Decrypts every config file first and loads them afterwards. A decode error therefore
			 * stops parsing before any global table is changed. An error during loading can leave
			 * tables partly updated.
			 */
			@Override
			protected void parseBody(JSONObject jsonObj) throws JSONException {
				this.openIdValue = jsonObj.getString("openid");
				// Each payload is Base64-decoded, DES-decrypted and turned into a String using the
				// platform default charset. A missing "file_*" key also lands in the catch below.
				try {
					goldFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_gold"))));
					hpFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_hp"))));
					weaponAddrFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_weapon_addr"))));
					monsterAddrFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_monster_addr"))));
					monsterFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_monster"))));
					achieveTaskFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_achievetask"))));
					todayTaskFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_todaytask"))));
					levelAwardFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_levelaward"))));
					babyAwardFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_babyaward"))));
					weaponItemFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_weaponitem"))));
					materialItemFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_materailitem"))));
					weaponBoostExpFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_weaponboostexp"))));
					skillFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_skill"))));
					skillUpFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_skillup"))));
					newHeroFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_newhero"))));
					specMonsterAddrFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_specmonaddr"))));
					bombFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_bomb"))));
					gatewayFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_gateway"))));
					activeLoginAwardFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_activeloginaward"))));
					activeChargeFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_activecharge"))));
					activeLevelAwardFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_activelevelaward"))));
					clubLevelFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_clublevel"))));
					buyHpFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_buyhp"))));
					//副本配置文件
					copyGoldClientFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_copygoldclient"))));
					actNoticeFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_actnotice"))));
					copyClientFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_copyclient"))));
					towerClientFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_towerclient"))));
					towerMonsterAddrFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_towermonsteraddr"))));
					towerMonsterFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_towermonster"))));
					copySnowMonsterFile = new String(DesCipher.decrypt(Base64Decoder.decode(jsonObj
							.getString("file_copysnowmonster"))));
				} catch (Exception e) {
					// Whatever the failure (bad Base64, decryption error or missing key), it is
					// logged and rethrown as a JSONException, so callers see only the exception
					// type that parse declares.
					e.printStackTrace();
					throw new JSONException(e.toString());
				}

				// From here on, every field is non-null text. Malformed JSON in any file throws
				// JSONException out of parseBody.
				loadGoldPrices();
				loadHpPrices();
				// Each monster row becomes one spawn table row. The optional "zombie" array gives
				// the base type and count, and the other keys give counts of the special kinds.
				JSONObject json = new JSONObject(monsterFile);
				JSONArray jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int m_Type = 0;
					int m_Size = 0;
					if (jsonArr.getJSONObject(i).getJSONArray("zombie").length() != 0) {
						m_Type = jsonArr.getJSONObject(i).getJSONArray("zombie")
								.getInt(0);
						m_Size = jsonArr.getJSONObject(i).getJSONArray("zombie")
								.getInt(1);
					}
					ZombieCount[][] zoz = WaveTable.spawnTable;
					// Rows are grouped 42 per first argument: row 85 gives 85 / 42 = 2. The zombie
					// type is passed one-based, so an empty "zombie" array passes type 1 with size
					// 0.
					zoz[i] = WaveTable.buildEntries(i/42, m_Type + 1, m_Size,
							jsonArr.getJSONObject(i).getInt("fat"),
							jsonArr.getJSONObject(i).getInt("dog"),
							jsonArr.getJSONObject(i).getInt("doctor"),
							jsonArr.getJSONObject(i).getInt("poison"),
							jsonArr.getJSONObject(i).getInt("fission"),
							jsonArr.getJSONObject(i).getInt("general"));
				}

				// Sets base weapon damage, bullet count, fire rate and cost by row position, along
				// with barrier and price data.
				json = new JSONObject(weaponAddrFile);
				jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					WeaponData.weaponStats[i][1] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_Damage");
					WeaponData.weaponStats[i][2] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_BulletsNums");
					WeaponData.weaponStats[i][6] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_Cost");
					WeaponData.weaponStats[i][5] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_FireRate");

					// m_BarrierID is one-based in the file; ID 1 is stored as 0.
					WeaponData.barrierIds[i] = jsonArr.getJSONObject(i).getInt("m_BarrierID") - 1;
					// m_Price is a [currency, amount] pair. For example, [1, 500] stores 500 as
					// the price and marks it as coins, because the first value equals 1.
					WeaponData.barrierPrices[i][0] = jsonArr.getJSONObject(i).getJSONArray("m_Price")
							.getInt(1);
					WeaponData.priceIsCoins[i] = jsonArr.getJSONObject(i).getJSONArray("m_Price")
							.getInt(0) == 1 ? true : false;
				}

				// Per-weapon item data indexed through GunType rather than row position. Because
				// it runs after the weapon_addr loop, any index both loops touch ends with the
				// values written here.
				json = new JSONObject(weaponItemFile);
				jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					// m_WeaponId is mapped to a GunType and then to its index; that index selects
					// the slot in every WeaponData array below.
					int index = GunType.indexOf(GunType
							.fromId(jsonArr.getJSONObject(i).getInt("m_WeaponId")));
					WeaponData.weaponPrices[index] = jsonArr.getJSONObject(i).getInt("m_Price");
					WeaponData.nextWeaponIds[index] = jsonArr.getJSONObject(i).getInt(
							"m_NextWeaponId");
					WeaponData.expValues[index] = jsonArr.getJSONObject(i).getInt("m_ExpValue");
					WeaponData.getWays[index] = jsonArr.getJSONObject(i).getString("m_GetWay");
					WeaponData.weaponStars[index] = jsonArr.getJSONObject(i).getInt("m_WeaponStar");
					WeaponData.upValues[index][1] = jsonArr.getJSONObject(i).getInt("m_LevelMax");

					// Damage and fire rate here are scaled by 1/100, unlike the raw values above:
					// m_Damage 150 becomes 1.5.
					WeaponData.weaponStats[index][1] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_Damage") / 100F;
					WeaponData.weaponStats[index][6] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_Cost");
					WeaponData.upValues[index][0] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_UpValue");
					WeaponData.weaponStats[index][5] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_FireRate") / 100F;
					WeaponData.weaponStats[index][2] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_BulletsNums");
					WeaponData.tips[index] = jsonArr.getJSONObject(i).getString("m_Tips");

					WeaponData.getWays[index] = jsonArr.getJSONObject(i).getString("m_GetWay");

					JSONArray tj = jsonArr.getJSONObject(i).getJSONArray("m_UpCost");
					// Copies only as many costs as both the file and the existing array allow.
					// Surplus file entries are dropped, and unfilled slots keep their old values.
					for (int j = 0; j < tj.length() && j < WeaponData.upCosts[index].length; j++) {
						WeaponData.upCosts[index][j] = tj.getInt(j);
					}
					tj = jsonArr.getJSONObject(i).getJSONArray("m_UpCostCount");
					for (int j = 0; j < tj.length() && j < WeaponData.upCostCounts[index].length; j++) {
						WeaponData.upCostCounts[index][j] = tj.getInt(j);
					}

					// Crit, stun and strike are stored as fractions in slots 0, 2 and 1
					// respectively; a crit of 25 becomes 0.25.
					WeaponData.combatRates[index][0] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_Crit") / 100F;
					WeaponData.combatRates[index][2] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_Stun") / 100F;
					WeaponData.combatRates[index][1] = (float) jsonArr.getJSONObject(i).getDouble(
							"m_Strike") / 100F;
				}

				// Experience is indexed directly by the file's m_WeaponLevel, so levels must fall
				// within weaponLevelExp's bounds.
				json = new JSONObject(weaponBoostExpFile);
				jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int level = jsonArr.getJSONObject(i).getInt("m_WeaponLevel");
					WeaponData.weaponLevelExp[level] = jsonArr.getJSONObject(i).getInt("m_Exp");
				}

				// The material item text is parsed by GameConfig.achievements itself.
				GameConfig.achievements.loadItems(materialItemFile);

				// Each row is placed by its one-based m_Difficu and by its position modulo 27.
				// This assumes rows are listed in blocks of 27 per difficulty.
				json = new JSONObject(monsterAddrFile);
				jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int difficu = jsonArr.getJSONObject(i).getInt("m_Difficu") - 1;
					// For example, row 30 with m_Difficu 2 fills zombieStats[1][3], with slots 0–5
					// holding hp, damage, speed, coins, blue probability and red probability.
					ZombieRegistry.zombieStats[difficu][i % 27][0] = (float) jsonArr.getJSONObject(i)
							.getDouble("m_Hp");
					ZombieRegistry.zombieStats[difficu][i % 27][1] = (float) jsonArr.getJSONObject(i)
							.getDouble("m_Damage");
					ZombieRegistry.zombieStats[difficu][i % 27][2] = (float) jsonArr.getJSONObject(i)
							.getDouble("m_Speed");
					ZombieRegistry.zombieStats[difficu][i % 27][3] = (float) jsonArr.getJSONObject(i)
							.getDouble("m_Coins");
					ZombieRegistry.zombieStats[difficu][i % 27][4] = jsonArr.getJSONObject(i).getInt(
							"m_BlueProb");
					ZombieRegistry.zombieStats[difficu][i % 27][5] = jsonArr.getJSONObject(i).getInt(
							"m_RedProb");
				}

				// Daily and achievement task texts are parsed by GameConfig.shopState.
				GameConfig.shopState.parseDailyTasks(todayTaskFile);
				GameConfig.shopState.parseAchievementTasks(achieveTaskFile);

				// Builds one group of three StageData per row from the numbered award keys 1, 2
				// and 3. Groups are appended to GameSession.itemGroups in row order.
				json = new JSONObject(levelAwardFile);
				jsonArr = json.getJSONArray("list");
				// Cleared first so that repeat parses do not accumulate groups.
				GameSession.itemGroups.clear();
				for (int i = 0; i < jsonArr.length(); i++) {
					StageData item = new StageData();
					StageData item1 = new StageData();
					StageData item2 = new StageData();
					int level = jsonArr.getJSONObject(i).getInt("m_LevelId") - 1;
					item.babyId = jsonArr.getJSONObject(i).getInt("m_FirstAward1");
					item.type = jsonArr.getJSONObject(i).getInt("m_Award1");
					item.barrier = jsonArr.getJSONObject(i).getInt("m_FightAble1");
					JSONArray tj = jsonArr.getJSONObject(i).getJSONArray("m_Good1");
					// Each element of m_Good1 is itself an array whose first number is kept; at
					// most ten values are stored.
					for (int j = 0; j < tj.length() && j < 10; j++) {
						int gold = tj.getJSONArray(j).getInt(0);
						item.values[j] = gold;
					}

					item1.babyId = jsonArr.getJSONObject(i).getInt("m_FirstAward2");
					item1.type = jsonArr.getJSONObject(i).getInt("m_Award2");
					item1.barrier = jsonArr.getJSONObject(i).getInt("m_FightAble2");
					tj = jsonArr.getJSONObject(i).getJSONArray("m_Good2");
					for (int j = 0; j < tj.length() && j < 10; j++) {
						int gold = tj.getJSONArray(j).getInt(0);
						item1.values[j] = gold;
					}

					item2.babyId = jsonArr.getJSONObject(i).getInt("m_FirstAward3");
					item2.type = jsonArr.getJSONObject(i).getInt("m_Award3");
					item2.barrier = jsonArr.getJSONObject(i).getInt("m_FightAble3");
					tj = jsonArr.getJSONObject(i).getJSONArray("m_Good3");
					for (int j = 0; j < tj.length() && j < 10; j++) {
						int gold = tj.getJSONArray(j).getInt(0);
						item2.values[j] = gold;
					}
					// The three StageData objects are grouped in award order 1, 2, 3, so index 0
					// of the list holds the m_*1 fields.
					List<StageData> items = new ArrayList<StageData>();
					items.add(item);
					items.add(item1);
					items.add(item2);
					GameSession.itemGroups.add(items);
				}

				// Passes each hero's id, name, icon, description and ways to
				// HeroConfig.configureHero.
				json = new JSONObject(newHeroFile);
				jsonArr = json.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					int index = jsonArr.getJSONObject(i).getInt("m_HeroId");
					String name = jsonArr.getJSONObject(i).getString("m_HeroName");
					String icon = jsonArr.getJSONObject(i).getString("m_HeroIcon");
					String des = jsonArr.getJSONObject(i).getString("m_HeroDes");
					String ways = jsonArr.getJSONObject(i).getString("m_HeroWays");
					HeroConfig.configureHero(index, name, icon, des, ways);
				}

				// These texts are parsed by the singletons that own them; each call receives the
				// whole decrypted file.
				ChallengeConfig.getInstance().parse(babyAwardFile);
				ActivityConfig.getInstance().parseLoginAwards(activeLoginAwardFile);
				ActivityConfig.getInstance().parseChargeAwards(activeChargeFile);
				ActivityConfig.getInstance().parseLevelAwards(activeLevelAwardFile);

				// Refills HeroConfig.goldCosts from the club level file, keyed by m_Level with
				// m_Exp as the value, after clearing it.
				json = new JSONObject(clubLevelFile);
				jsonArr = json.getJSONArray("list");
				HeroConfig.goldCosts.clear();
				for (int i = 0; i < jsonArr.length(); i++) {
					int level = jsonArr.getJSONObject(i).getInt("m_Level");
					int exp = jsonArr.getJSONObject(i).getInt("m_Exp");
					HeroConfig.goldCosts.put(level, exp);
				}

				// Refills HeroConfig.levelRequirements from the buy-hp file, keyed by purchase
				// count m_Times with m_Price as the value.
				json = new JSONObject(buyHpFile);
				jsonArr = json.getJSONArray("list");
				HeroConfig.levelRequirements.clear();
				for (int i = 0; i < jsonArr.length(); i++) {
					int times = jsonArr.getJSONObject(i).getInt("m_Times");
					int price = jsonArr.getJSONObject(i).getInt("m_Price");
					HeroConfig.levelRequirements.put(times, price);
				}

				// The remaining files go to the activity and tower singletons, and then to the
				// private loaders.
				ActivityConfig.getInstance().parseActivities(actNoticeFile);
				TowerManager.getInstance().parseCopies(copyClientFile);
				TowerManager.getInstance().parseTowers(towerClientFile);
				// The private loaders run last, and each reads only its own field. loadSkills
				// depends on GameConfig.talents already holding its Skill objects.
				loadSkills();
				loadSpecialMonsters();
				loadMonsterRates();
				loadTowerMonsters();
				loadTowerSpawns();
				loadSnowMonsters();
				loadCopyGoldConfig();
			}

		}
	}

}
