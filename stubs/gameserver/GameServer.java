// Stand-in for the game's server: answers the client's /z/ requests on 127.0.0.1 from one player's state held in memory.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each answer carries ret 0 and the keys the client's parser reads, or a non-zero ret with msg.
 * new_items and new_weapons always carry the whole bag and the four equipped slots, each entry
 * {id, count, level, exp}; bag and slot indices on the wire are 1-based, and a weapon index from
 * 10001 on names an equipped slot.
 */
public class GameServer {
	/** Key and transformation the client's DesCipher decrypts the file_* tables with. */
	private static final String DES_KEY = "CHANGEME";
	private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
	private static final String[] FILES = { "gold", "hp", "weapon_addr", "monster_addr", "monster", "achievetask",
			"todaytask", "levelaward", "babyaward", "weaponitem", "materailitem", "weaponboostexp", "skill", "skillup",
			"newhero", "specmonaddr", "bomb", "gateway", "activeloginaward", "activecharge", "activelevelaward",
			"clublevel", "buyhp", "copygoldclient", "actnotice", "copyclient", "towerclient", "towermonsteraddr",
			"towermonster", "copysnowmonster" }, OWN_TABLES = { "newplayergift", "systemmsg" };
	private static final int HP_MAX = 100, HP_MS = 180000, STAGE_HP = 6, STAGES = 126, LOGIN_DAYS = 1;
	// box tiers 1..3: single-draw diamond price and the wait after a free draw, in seconds
	private static final int[] BOX_PRICE = { 10, 100, 300 }, BOX_WAIT = { 600, 86400, 172800 };

	private static class Refusal extends Exception {
		final int ret;

		Refusal(int ret, String msg) {
			super(msg);
			this.ret = ret;
		}
	}

	private HttpServer server;
	private final Map<String, String> files = new HashMap<String, String>();
	private final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
	private final Random random = new Random(7);

	private String openId = "", sessionKey = "";
	private int gold = 5000, diamond = 600, hp = HP_MAX, clubLevel = 1, clubExp, nowLevelId = 1, heroId = 1, seq,
			buyHpCount, isCourse, rejectHp, maxEndless, weekMaxEndless, visitGold = 200, hpPresent, presentBag;
	private long hpLastTime = System.currentTimeMillis();
	private LocalDate hpPresentDay = LocalDate.now();
	private final int[] stars = new int[STAGES], course = new int[20];
	// {goldcdtime, goldchallengetimes, snipecdtime, snipechallengetimes, snowcdtime, snowchallengetimes,
	// ladderlevelid, ladderresettimes}; cd times are the epoch second the copy opens again
	private final int[] copy = { 0, 3, 0, 3, 0, 3, 1, 2 };
	private final List<int[]> bag = new ArrayList<int[]>();
	private final int[][] slots = { { 1, 1, 1, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
	private final List<Integer> heroes = new ArrayList<Integer>(), loginAwards = new ArrayList<Integer>(),
			levelAwards = new ArrayList<Integer>(), boxesOpened = new ArrayList<Integer>(),
			friendAwards = new ArrayList<Integer>();
	private final Map<Integer, Integer> skills = new LinkedHashMap<Integer, Integer>(),
			daily = new LinkedHashMap<Integer, Integer>(), achieve = new LinkedHashMap<Integer, Integer>();
	private final int[][] boxes = { { 1, 1, 0 }, { 2, 1, 0 }, { 3, 1, 0 } };
	private final List<JSONObject> mails = new ArrayList<JSONObject>(), friends = new ArrayList<JSONObject>();
	/** The messages the client sent to friends through share_qq, each as its query. */
	public final List<Map<String, String>> shares = new ArrayList<Map<String, String>>();

	public GameServer() {
		try {
			// the client's tables, then the stand-in's own (not sent to the client)
			for (String[] names : new String[][] { FILES, OWN_TABLES }) {
				for (String name : names) {
					InputStream in = GameServer.class.getResourceAsStream("/gameserver/data/" + name + ".json");
					String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					in.close();
					files.put(name, text);
					tables.put(name, new JSONObject(text).getJSONArray("list"));
				}
			}
			bag.add(new int[] { 2, 1, 1, 0 });
			bag.add(new int[] { 1001, 10, 0, 0 });
			bag.add(new int[] { 1002, 2, 0, 0 });
			heroes.add(1);
			for (int id : new int[] { 11, 12, 13, 21, 22, 23, 31, 32, 33 }) {
				skills.put(id, id == 11 ? 1 : 0);
			}
			for (int i = 0; i < tables.get("todaytask").length(); i++) {
				daily.put(tables.get("todaytask").getJSONObject(i).getInt("m_TaskId"), 0);
			}
			// one achievement per type: the lowest id of each chain
			JSONArray at = tables.get("achievetask");
			for (int i = 0; i < at.length(); i++) {
				JSONObject t = at.getJSONObject(i);
				if (firstOfType(at, t.getInt("m_TaskType")) == t) {
					achieve.put(t.getInt("m_TaskId"), 0);
				}
			}
			// type 1 is a friend's mail (sender = the friend's openid), other types system mail
			mails.add(mail(1, 2, "系统", 2, 1000, 3, 20, "欢迎来到游戏，请收下礼物"));
			mails.add(mail(2, 1, "friend01", 1, 10, 0, 0, "送你一点体力"));
			friends.add(friend("friend01", "小明", 3, 12));
			friends.add(friend("friend02", "小红", 5, 30));
			friends.add(friend("friend03", "小刚", 1, 1));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Where the players' pictures are served. */
	private String figureBase = "";

	/** Listens on a free port of 127.0.0.1 and returns it. */
	public int start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/z/", this::answer);
		server.createContext("/figure/", this::figure);
		server.start();
		figureBase = "http://127.0.0.1:" + getPort() + "/figure/";
		for (JSONObject f : friends) {
			f.put("figureurl", figureBase + f.getString("openid") + "/100");
		}
		return getPort();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** A player's picture: a small square in a colour of its own. */
	private void figure(HttpExchange ex) throws java.io.IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		int colour = 0x406080 + (ex.getRequestURI().getPath().hashCode() & 0x3f3f3f);
		for (int i = 0; i < 16 * 16; i++) {
			image.setRGB(i % 16, i / 16, colour);
		}
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		try (OutputStream os = ex.getResponseBody()) {
			png.writeTo(os);
		}
	}

	private synchronized void answer(HttpExchange ex) throws java.io.IOException {
		String name = ex.getRequestURI().getPath().substring(3);
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String out;
		try {
			regenHp();
			out = handle(name, q).put("ret", 0).toString();
		} catch (Refusal r) {
			out = error(r.ret, r.getMessage());
		} catch (Exception e) {
			// a missing or malformed parameter, or an id no table holds
			out = error(1, "参数错误");
		}
		byte[] body = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static String error(int ret, String msg) {
		return "{\"ret\":" + ret + ",\"msg\":" + JSONObject.quote(msg) + "}";
	}

	private JSONObject handle(String name, Map<String, String> q) throws Exception {
		JSONObject o = new JSONObject().put("openid", openId);
		switch (name) {
		case "get_user_info":
			openId = q.containsKey("openid") ? q.get("openid") : "";
			sessionKey = Long.toHexString(random.nextLong());
			return userInfo(new JSONObject().put("openid", openId));
		case "get_config2":
			Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
			des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(), "DES"), new IvParameterSpec(new byte[8]));
			for (String f : FILES) {
				o.put("file_" + f, Base64.getEncoder().encodeToString(des.doFinal(files.get(f).getBytes("UTF-8"))));
			}
			return o;
		case "change_hero":
			if (!heroes.contains(num(q, "hero_id"))) {
				throw new Refusal(1, "未拥有该英雄");
			}
			heroId = num(q, "hero_id");
			return o;
		case "new_change_weapon":
			return changeWeapon(o, num(q, "itembagindex"), num(q, "useweaponindex"));
		case "weapon_upgrade":
			return upgradeWeapon(o, q);
		case "weapon_advance":
			return advanceWeapon(o, num(q, "weaponindex"));
		case "start_fight":
			return startFight(o, num(q, "optype"), num(q, "levelid"));
		case "relive_fight":
			spend(0, 20);
			return o.put("diamond", diamond).put("gold", gold);
		case "buy_item":
			return buyItem(o, num(q, "itemtype"), num(q, "itemid"), num(q, "count"));
		case "finish_fight2":
			return finishFight(o, q);
		case "finish_endless_fight":
			// as after a stage: the score comes as inc_gold and the coins picked up as dec_gold
			gold = Math.max(0, gold + num(q, "inc_gold") + num(q, "dec_gold"));
			maxEndless = Math.max(maxEndless, num(q, "max_endless"));
			weekMaxEndless = Math.max(weekMaxEndless, num(q, "max_endless"));
			return o.put("seq", num(q, "seq")).put("gold", gold).put("this_max_endless", maxEndless)
					.put("week_max_endless", weekMaxEndless);
		case "get_friends":
			// the player's own row comes too: send_hp_status 3 while friends' stamina gifts are refused
			return o.put("friends", new JSONArray(friends).put(friend(openId, "玩家", clubLevel, nowLevelId)
					.put("figureurl", figureBase + openId + "/100").put("stars", allStars()).put("scores", allStars())
					.put("max_endless", maxEndless).put("send_hp_status", rejectHp == 1 ? 3 : 1)));
		case "get_mail":
			return tasks(o.put("mails", new JSONArray(mails)));
		case "get_balance":
			// no real-money payment reaches this stand-in, so the balance is what it already holds
			return o.put("diamond", diamond).put("gen_diamond", 0).put("first_save", 0).put("save_amt", 0)
					.put("first_charges", new JSONArray()).put("month_card_end_time", 0).put("month_card_status", 0)
					.put("mails", new JSONArray(mails));
		case "get_systemmsg":
			return o.put("msgs", tables.get("systemmsg"));
		case "open_mail":
			return openMail(o, num(q, "optype"), num(q, "mailid"));
		case "recv_friend_award":
			// the client's friend-count thresholds and the diamonds each one shows
			int n = num(q, "friend_count"), award = n == 2 ? 10 : n == 5 ? 30 : n == 10 ? 68 : n == 20 ? 150 : 0;
			if (award == 0 || n >= friends.size() || friendAwards.contains(n)) {
				throw new Refusal(6, "暂无可领取的好友奖励");
			}
			friendAwards.add(n);
			diamond += award;
			return o.put("gold", gold).put("diamond", diamond).put("change_diamond", award);
		case "setting":
			isCourse = num(q, "is_course");
			// setting 1: whether friends' stamina gifts are refused
			rejectHp = num(q, "id") == 1 ? num(q, "value") : rejectHp;
			return o.put("id", num(q, "id")).put("value", num(q, "value"));
		case "send_friend_hp":
			friendStatus(q.get("fopenid"), "send_hp_status", 1, 2);
			return o.put("fopenid", q.get("fopenid"));
		case "invite_friend_fight":
			friendStatus(q.get("fopenid"), "invite_status", 0, 1);
			return o.put("fopenid", q.get("fopenid"));
		case "get_visit_gold":
			JSONArray visitors = new JSONArray();
			for (JSONObject f : friends) {
				visitors.put(new JSONObject().put("fopenid", f.getString("openid")).put("nickname", f.getString("nickname"))
						.put("figureurl", figureBase + f.getString("openid") + "/100").put("level", f.getInt("clublevel")).put("time", System.currentTimeMillis() / 1000)
						.put("gold", visitGold / friends.size()));
			}
			gold += visitGold;
			o.put("get_visit_gold", visitGold).put("gold", gold).put("last_visitor", visitors);
			visitGold = 0;
			return o;
		case "recv_task_award":
			return claimTask(o, num(q, "eventtype"), num(q, "eventid"));
		case "open_baby_award":
			return openBabyAward(o, num(q, "babyid"));
		case "fight_clean_start":
			return sweep(o, num(q, "levelid"), num(q, "star"), num(q, "times"));
		case "skill_upgrade":
			return upgradeSkill(o, num(q, "skillid"));
		case "sell_bag_item":
			return sell(o, num(q, "bagindex"), num(q, "bagitemcount"));
		case "open_rand_baby":
			return openBox(o, num(q, "babyid"), num(q, "babycount"));
		case "active_login_award":
			return loginAward(o, num(q, "logindays"));
		case "active_get_award":
			return activeAward(o, num(q, "type"));
		case "active_level_award":
			return levelAward(o, num(q, "level"));
		case "new_course_info":
			for (int i = 0; i < course.length && q.containsKey("index" + (i + 1)); i++) {
				course[i] = num(q, "index" + (i + 1));
			}
			return o;
		case "copy_start":
			return copyStart(o, num(q, "copytype"), num(q, "ladderlevelid"));
		case "copy_finish":
			return copyFinish(o, q);
		case "reset_ladder":
			if (copy[7] == 0) {
				throw new Refusal(7, "今日重置次数已用完！");
			}
			spend(0, copy[7] == 1 ? 100 : 0);
			copy[7]--;
			copy[6] = 1;
			return o.put("diamond", diamond).put("copydata", copyData());
		case "share_qq":
			shares.add(q);
			return o;
		case "event":
		case "heart_beat":
			return o;
		default:
			throw new Refusal(1, "未知请求");
		}
	}

	private JSONObject userInfo(JSONObject o) throws Exception {
		JSONArray heros = new JSONArray();
		for (int h : heroes) {
			heros.put(new JSONObject().put("id", h).put("unlock", 1).put("level", 1));
		}
		JSONArray using = new JSONArray();
		for (int[] s : slots) {
			using.put(s[0]);
		}
		o.put("session_key", sessionKey).put("nickname", "玩家").put("gender", 1).put("figureurl", figureBase + openId + "/100").put("is_vip", 0)
				.put("vip_level", 0).put("diamond", diamond).put("gold", gold).put("hp", hp).put("mail_count", mails.size())
				.put("hp_last_time", hpLastTime).put("server_now_time", System.currentTimeMillis())
				.put("login_award_time", 0).put("now_level_id", nowLevelId).put("weapons", weaponsText())
				.put("max_endless_is_this_week", weekMaxEndless > 0 ? 1 : 0).put("max_endless", maxEndless)
				.put("difficulty", 1).put("heros", heros.toString()).put("now_hero_id", heroId)
				.put("using_weapons", using.toString()).put("login_now_count", 1).put("is_reject_hp", rejectHp)
				.put("friend_award", new JSONArray(friendAwards)).put("levels", new JSONArray(stars)).put("selfinfo", 0)
				.put("levels_scores", allStars()).put("is_course", isCourse).put("apk_version", "").put("apk_url", "")
				.put("apk_must_upgrade", 0).put("tokeniserror", 0).put("stars", new JSONArray(stars))
				.put("allstars", allStars()).put("buy_hp_count", buyHpCount).put("clublevel", clubLevel)
				.put("clubexp", clubExp).put("baby_is_present", new JSONArray(boxesOpened)).put("skills", skillList())
				.put("randbaby", randBaby()).put("stati_login_times", LOGIN_DAYS).put("stati_login_award", new JSONArray(loginAwards))
				.put("month_card_end_time", 0).put("month_card_status", 0)
				.put("stati_level_award", new JSONArray(levelAwards)).put("first_charges", new JSONArray())
				.put("new_present_bag", presentBag).put("is_hp_present", hpPresent())
				.put("new_course_info", new JSONArray(course)).put("copydata", copyData());
		return tasks(items(o));
	}

	// ---- weapons ----

	private int[] weaponAt(int index) throws Exception {
		if (index > 10000 && index <= 10000 + slots.length && slots[index - 10001][0] != 0) {
			return slots[index - 10001];
		}
		if (index >= 1 && index <= bag.size() && gun(bag.get(index - 1)[0]) != null) {
			return bag.get(index - 1);
		}
		throw new Refusal(1, "武器不存在");
	}

	private JSONObject changeWeapon(JSONObject o, int bagIndex, int slot) throws Exception {
		int[] w = weaponAt(bagIndex);
		if (bagIndex > 10000 || slot < 1 || slot > slots.length) {
			throw new Refusal(1, "武器不存在");
		}
		bag.remove(w);
		if (slots[slot - 1][0] != 0) {
			bag.add(slots[slot - 1]);
		}
		slots[slot - 1] = w;
		return items(o);
	}

	private JSONObject upgradeWeapon(JSONObject o, Map<String, String> q) throws Exception {
		int index = num(q, "weaponindex");
		int[] w = weaponAt(index);
		int[] uses = new int[bag.size()];
		int exp = 0;
		for (int i = 1; i <= num(q, "indexcount"); i++) {
			int k = num(q, "itemindex" + i) - 1;
			if (k < 0 || k >= bag.size() || bag.get(k) == w || ++uses[k] > bag.get(k)[1]) {
				throw new Refusal(1, "材料不足");
			}
			JSONObject m = material(bag.get(k)[0]);
			exp += m != null ? m.getInt("m_ItemExp") : gun(bag.get(k)[0]).getInt("m_ExpValue");
		}
		// materials are the whole price: the client reads no gold from this answer
		for (int k = bag.size() - 1; k >= 0; k--) {
			take(k, uses[k]);
		}
		int max = gun(w[0]).getInt("m_LevelMax");
		w[3] += exp;
		for (int need; w[2] < max && (need = weaponExp(w[2])) > 0 && w[3] >= need; w[2]++) {
			w[3] -= need;
		}
		progress(3, 1);
		return tasks(items(o.put("weaponindexchange", index > 10000 ? index : bag.indexOf(w) + 1)));
	}

	private JSONObject advanceWeapon(JSONObject o, int index) throws Exception {
		int[] w = weaponAt(index);
		JSONObject g = gun(w[0]);
		if (g.getInt("m_NextWeaponId") == 0 || w[2] < g.getInt("m_LevelMax")) {
			throw new Refusal(1, "武器未满级，无法进阶");
		}
		JSONArray ids = g.getJSONArray("m_UpCost"), counts = g.getJSONArray("m_UpCostCount");
		for (int j = 0; j < ids.length(); j++) {
			if (count(ids.getInt(j)) < counts.getInt(j)) {
				throw new Refusal(1, "进阶材料不足");
			}
		}
		for (int j = 0; j < ids.length(); j++) {
			remove(ids.getInt(j), counts.getInt(j));
		}
		w[0] = g.getInt("m_NextWeaponId");
		w[2] = 1;
		w[3] = 0;
		return items(o.put("weaponindexchange", index > 10000 ? index : bag.indexOf(w) + 1));
	}

	private int weaponExp(int level) throws JSONException {
		JSONArray t = tables.get("weaponboostexp");
		for (int i = 0; i < t.length(); i++) {
			if (t.getJSONObject(i).getInt("m_WeaponLevel") == level) {
				return t.getJSONObject(i).getInt("m_Exp");
			}
		}
		return 0;
	}

	private String weaponsText() throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray t = tables.get("weaponitem");
		for (int i = 0; i < t.length(); i++) {
			int id = t.getJSONObject(i).getInt("m_WeaponId"), level = 0;
			for (int[] w : bag) {
				level = w[0] == id ? Math.max(level, w[2]) : level;
			}
			for (int[] w : slots) {
				level = w[0] == id ? Math.max(level, w[2]) : level;
			}
			list.put(new JSONObject().put("id", id).put("level", level).put("unlock", level > 0 ? 1 : 0));
		}
		return list.toString();
	}

	// ---- shop, mail, tasks and rewards ----

	private JSONObject buyItem(JSONObject o, int type, int id, int count) throws Exception {
		if (type == 2) {
			int p = priceOrZero("gold", count);
			if (p == 0) {
				throw new Refusal(1, "商品不存在");
			}
			spend(0, p);
			gold += count;
		} else if (type == 1) {
			int p = priceOrZero("hp", count);
			if (p == 0) {
				// the lobby's "buy 100 stamina", priced by how many times it was bought today
				JSONArray t = tables.get("buyhp");
				if (buyHpCount >= t.length()) {
					throw new Refusal(7, "今日购买次数已经用完");
				}
				p = t.getJSONObject(buyHpCount).getInt("m_Price");
				spend(0, p);
				buyHpCount++;
			} else {
				spend(0, p);
			}
			hp += count;
		} else if (type == 4) {
			if (heroes.contains(id) || id != 3) {
				throw new Refusal(1, "无法购买该英雄");
			}
			spend(0, 500);
			heroes.add(id);
		} else {
			throw new Refusal(1, "商品不存在");
		}
		return o.put("diamond", diamond).put("gold", gold).put("hp", hp).put("itemid", id).put("count", count)
				.put("buy_hp_count", buyHpCount);
	}

	private JSONObject openMail(JSONObject o, int optype, int mailId) throws Exception {
		// op type 1 opens the mail of that id, 2 every mail
		List<JSONObject> opened = new ArrayList<JSONObject>();
		for (JSONObject x : mails) {
			if (optype == 2 || x.getInt("id") == mailId) {
				opened.add(x);
			}
		}
		if (opened.isEmpty()) {
			throw new Refusal(5, "邮件不存在");
		}
		mails.removeAll(opened);
		JSONArray ids = new JSONArray(), counts = new JSONArray();
		for (JSONObject m : opened) {
			for (int k = 1; k <= 2; k++) {
				int id = m.getInt("itemId" + k), c = m.getInt("itemCount" + k);
				if (c > 0) {
					// reward types: 1 stamina, 2 gold, 3 diamonds, others an item of that id
					if (id == 1) {
						hp += c;
					} else if (id == 2) {
						gold += c;
					} else if (id == 3) {
						diamond += c;
					} else {
						add(id, c);
					}
					ids.put(id);
					counts.put(c);
				}
			}
		}
		items(o.put("optype", optype).put("mailid", mailId).put("hp", hp).put("gold", gold).put("diamond", diamond)
				.put("weapons", weaponsText()).put("itemaward", ids).put("itemcount", counts));
		return o.put("achieve_task", records(achieve));
	}

	private JSONObject claimTask(JSONObject o, int type, int id) throws Exception {
		Map<Integer, Integer> list = type == 1 ? daily : achieve;
		JSONArray t = tables.get(type == 1 ? "todaytask" : "achievetask");
		JSONObject task = null;
		for (int i = 0; i < t.length(); i++) {
			task = t.getJSONObject(i).getInt("m_TaskId") == id ? t.getJSONObject(i) : task;
		}
		if (task == null || !list.containsKey(id) || list.get(id) < task.getInt("m_TaskMon")) {
			throw new Refusal(6, list.containsKey(id) && list.get(id) < 0 ? "奖励已领取" : "任务未完成");
		}
		gold += task.getInt("m_GoldAward");
		diamond += task.getInt("m_DiamondAward");
		hp += task.getInt("m_HPAward");
		// a claimed daily task stays at -1; an achievement passes its count on to the next of its type
		int next = type == 1 ? 0 : nextOfType(t, task);
		if (next != 0) {
			list.put(next, list.remove(id));
		} else {
			list.put(id, -1);
		}
		return tasks(o.put("diamond", diamond).put("gold", gold).put("hp", hp));
	}

	private JSONObject openBabyAward(JSONObject o, int id) throws Exception {
		JSONArray t = tables.get("babyaward");
		for (int i = 0; i < t.length(); i++) {
			JSONObject b = t.getJSONObject(i);
			if (b.getInt("m_BabyId") == id) {
				if (boxesOpened.contains(id) || allStars() < b.getInt("m_Condition")) {
					throw new Refusal(6, "宝箱尚未开启");
				}
				boxesOpened.add(id);
				gold += b.getInt("m_Gold");
				diamond += b.getInt("m_Diamond");
				return o.put("diamond", diamond).put("gold", gold).put("hp", hp).put("goldinc", b.getInt("m_Gold"))
						.put("diamondinc", b.getInt("m_Diamond"));
			}
		}
		throw new Refusal(1, "宝箱不存在");
	}

	private JSONObject openBox(JSONObject o, int id, int count) throws Exception {
		// count 0 is the free draw, 1 a paid one, 10 a paid ten-draw
		if (id < 1 || id > boxes.length || (count != 0 && count != 1 && count != 10)) {
			throw new Refusal(1, "宝箱不存在");
		}
		int[] box = boxes[id - 1];
		if (count == 0 && box[1] > 0 && boxWait(box) == 0) {
			box[1]--;
			box[2] = (int) (System.currentTimeMillis() / 1000) + BOX_WAIT[id - 1];
		} else {
			spend(0, BOX_PRICE[id - 1] * (count <= 1 ? 1 : 9));
		}
		JSONArray got = new JSONArray();
		JSONArray m = tables.get("materailitem");
		for (int i = 0; i < Math.max(count, 1); i++) {
			// the top tier may draw a weapon, the others draw materials
			int item = id == 3 && random.nextInt(4) == 0 ? 7 : m.getJSONObject(random.nextInt(m.length())).getInt("m_ItemId");
			add(item, 1);
			got.put(item);
		}
		progress(7, got.length());
		return tasks(items(o.put("diamond", diamond).put("randbaby", randBaby()).put("getitemids", got)));
	}

	private JSONArray randBaby() throws JSONException {
		JSONArray list = new JSONArray();
		for (int[] b : boxes) {
			list.put(new JSONObject().put("babyid", b[0]).put("babycount", b[1]).put("babytime", boxWait(b)));
		}
		return list;
	}

	private int boxWait(int[] box) {
		return Math.max(0, box[2] - (int) (System.currentTimeMillis() / 1000));
	}

	private JSONObject loginAward(JSONObject o, int days) throws Exception {
		JSONObject a = row("activeloginaward", "m_LoginDays", days);
		if (days > LOGIN_DAYS || loginAwards.contains(days)) {
			throw new Refusal(6, "奖励不可领取");
		}
		loginAwards.add(days);
		gold += a.getInt("m_GoldAward");
		diamond += a.getInt("m_DiamondAward");
		JSONArray it = a.getJSONArray("m_ItemAward");
		for (int i = 0; i + 1 < it.length(); i += 2) {
			add(it.getInt(i), it.getInt(i + 1));
		}
		int hero = a.getInt("m_HeroId");
		if (hero > 0 && !heroes.contains(hero)) {
			heroes.add(hero);
		}
		return items(o.put("gold", gold).put("diamond", diamond).put("stati_login_award", new JSONArray(loginAwards))
				.put("newheroid", hero));
	}

	/** The day's stamina gift flags; a new day starts at 0. */
	private int hpPresent() {
		if (!LocalDate.now().equals(hpPresentDay)) {
			hpPresentDay = LocalDate.now();
			hpPresent = 0;
		}
		return hpPresent;
	}

	private JSONObject activeAward(JSONObject o, int type) throws Exception {
		// 1 month-card diamonds (the card is bought with real money, so never held), 2 stamina gift,
		// 3 newcomer pack
		// the stamina gift's is_hp_present: tens digit for 11:30-13:30, ones digit for 17:30-19:30
		int minute = LocalTime.now().toSecondOfDay() / 60;
		int window = minute >= 690 && minute < 810 ? 10 : minute >= 1050 && minute < 1170 ? 1 : 0;
		if (type == 2 && window > 0 && hpPresent() / window % 10 == 0) {
			hpPresent += window;
			hp += 60;
		} else if (type == 3 && presentBag == 0) {
			presentBag = 1;
			JSONObject g = tables.get("newplayergift").getJSONObject(0);
			gold += g.getInt("m_Gold");
			diamond += g.getInt("m_Diamond");
			JSONArray goods = g.getJSONArray("m_Goods");
			for (int i = 0; i < goods.length(); i++) {
				add(goods.getJSONArray(i).getInt(0), goods.getJSONArray(i).getInt(1));
			}
		} else {
			throw new Refusal(6, type == 1 ? "未购买月卡" : "奖励已领取");
		}
		return items(o.put("diamond", diamond).put("gold", gold).put("month_card_end_time", 0).put("month_card_status", 0)
				.put("type", type).put("is_hp_present", hpPresent()).put("hp", hp).put("new_present_bag", presentBag));
	}

	private JSONObject levelAward(JSONObject o, int level) throws Exception {
		JSONObject a = row("activelevelaward", "m_Level", level);
		if (clubLevel < level || levelAwards.contains(level)) {
			throw new Refusal(6, "奖励不可领取");
		}
		levelAwards.add(level);
		gold += a.getInt("m_Gold");
		diamond += a.getInt("m_Diamond");
		JSONArray goods = a.getJSONArray("m_Goods");
		for (int i = 0; i < goods.length(); i++) {
			add(goods.getJSONArray(i).getInt(0), goods.getJSONArray(i).getInt(1));
		}
		return items(o.put("gold", gold).put("diamond", diamond).put("stati_level_award", new JSONArray(levelAwards)));
	}

	private JSONObject upgradeSkill(JSONObject o, int id) throws Exception {
		if (!skills.containsKey(id)) {
			throw new Refusal(1, "技能不存在");
		}
		JSONObject s = rowOrNull("skill", "m_SkillId", id);
		int level = skills.get(id), max = s != null ? s.getInt("m_SkillLevelMax") : 30;
		if (level >= max) {
			throw new Refusal(6, "技能已满级");
		}
		// file_skillup lists the gold needed to reach a level; a level it does not list costs nothing
		JSONObject up = rowOrNull("skillup", "m_SkillLevel", level + 1);
		spend(up != null ? up.getInt("m_UpCost") : 0, 0);
		skills.put(id, level + 1);
		return tasks(o.put("gold", gold).put("skills", skillList()));
	}

	private JSONArray skillList() throws JSONException {
		JSONArray list = new JSONArray();
		for (Map.Entry<Integer, Integer> e : skills.entrySet()) {
			list.put(new JSONObject().put("skillid", e.getKey()).put("skilllevel", e.getValue()));
		}
		return list;
	}

	private JSONObject sell(JSONObject o, int index, int count) throws Exception {
		if (index < 1 || index > bag.size() || count < 1 || count > bag.get(index - 1)[1]) {
			throw new Refusal(1, "物品不足");
		}
		int id = bag.get(index - 1)[0];
		JSONObject m = material(id);
		gold += count * (m != null ? m.getInt("m_ItemPrice") : gun(id).getInt("m_Price"));
		take(index - 1, count);
		return items(o.put("gold", gold));
	}

	// ---- battles ----

	private JSONObject startFight(JSONObject o, int optype, int level) throws Exception {
		if (level < 1 || level > nowLevelId) {
			throw new Refusal(1, "关卡未解锁");
		}
		useHp(STAGE_HP);
		return o.put("optype", optype).put("seq", ++seq).put("gold", gold).put("levelid", level).put("hp", hp)
				.put("hp_last_time", hpLastTime).put("difficulty", 1);
	}

	private JSONObject finishFight(JSONObject o, Map<String, String> q) throws Exception {
		int level = num(q, "levelid"), star = Math.max(1, Math.min(3, num(q, "star"))), inc = num(q, "inc_gold");
		byte[] md5 = MessageDigest.getInstance("MD5").digest(
				("" + num(q, "seq") + inc + num(q, "score") + num(q, "dura") + SIGN_SALT).getBytes());
		String sign = "";
		for (byte b : md5) {
			sign += String.format("%02x", b);
		}
		if (!sign.equals(q.get("sign")) || level < 1 || level > nowLevelId) {
			throw new Refusal(1, "战斗数据校验失败");
		}
		// the client sends its score as inc_gold and the coins picked up in the battle as dec_gold
		gold = Math.max(0, gold + inc + num(q, "dec_gold"));
		int goldInc = 0, expInc = 0, newHero = 0;
		JSONObject award = new JSONObject();
		if (num(q, "status") == 1) {
			JSONObject a = row("levelaward", "m_LevelId", level);
			goldInc = a.getInt((stars[level - 1] < star ? "m_FirstAward" : "m_Award") + star);
			expInc = 10 * star;
			stars[level - 1] = Math.max(stars[level - 1], star);
			if (level == nowLevelId && nowLevelId < STAGES) {
				nowLevelId++;
			}
			if (nowLevelId > 12 && !heroes.contains(2)) {
				heroes.add(newHero = 2);
			}
			gold += goldInc;
			addExp(expInc);
			drops(a, star, award);
			progress(1, 1);
		} else {
			award.put("itemcount", 0);
		}
		progress(2, num(q, "killcount"));
		award.put("goldinc", goldInc).put("expinc", expInc);
		return tasks(items(o.put("seq", num(q, "seq")).put("gold", gold).put("levelid", level)
				.put("now_level_id", nowLevelId).put("status", num(q, "status")).put("levels_scores", allStars())
				.put("hp", hp).put("hp_last_time", hpLastTime).put("incgoldcount", inc + goldInc)
				.put("clublevel", clubLevel).put("clubexp", clubExp).put("newheroid", newHero).put("award", award)
				.put("allstars", allStars()).put("stars", new JSONArray(stars))));
	}

	private JSONObject sweep(JSONObject o, int level, int star, int times) throws Exception {
		if (level < 1 || level > STAGES || star < 1 || star > stars[level - 1] || times < 1) {
			throw new Refusal(1, "通关后才能扫荡");
		}
		useHp(STAGE_HP * times);
		JSONObject a = row("levelaward", "m_LevelId", level);
		JSONArray list = new JSONArray();
		for (int i = 0; i < times; i++) {
			list.put(drops(a, star, new JSONObject().put("goldinc", a.getInt("m_Award" + star)).put("one_clean_exp", 10 * star)));
		}
		gold += times * a.getInt("m_Award" + star);
		addExp(times * 10 * star);
		progress(1, times);
		return items(o.put("gold", gold).put("hp", hp).put("clublevel", clubLevel).put("clubexp", clubExp)
				.put("incgold", times * a.getInt("m_Award" + star)).put("all_clean_exp", times * 10 * star)
				.put("clean_times", times).put("clean_award2", list));
	}

	/** Pays one of each item that the stage's m_Good list drops for the stars won, and lists them in the award. */
	private JSONObject drops(JSONObject a, int star, JSONObject award) throws Exception {
		JSONArray goods = a.getJSONArray("m_Good" + star);
		for (int i = 0; i < goods.length(); i++) {
			add(goods.getJSONArray(i).getInt(0), 1);
			award.put("itemid" + (i + 1), goods.getJSONArray(i).getInt(0));
		}
		return award.put("itemcount", goods.length());
	}

	private JSONObject copyStart(JSONObject o, int type, int ladder) throws Exception {
		int k = copyIndex(type), now = (int) (System.currentTimeMillis() / 1000);
		if (type == 8 ? copy[6] == -1 || ladder != copy[6] : copy[k + 1] <= 0 || copy[k] > now) {
			throw new Refusal(7, "今日挑战次数已用完");
		}
		return o;
	}

	private JSONObject copyFinish(JSONObject o, Map<String, String> q) throws Exception {
		int type = num(q, "copytype"), k = copyIndex(type), win = num(q, "status");
		int inc = type == 8 ? 0 : num(q, "getgold");
		JSONArray ids = new JSONArray(), counts = new JSONArray();
		if (type == 8) {
			if (win == 1 && copy[6] > 0) {
				JSONArray award = row("towerclient", "m_TowerId", copy[6]).getJSONArray("m_TowerAward");
				for (int i = 0; i < award.length(); i++) {
					JSONArray p = award.getJSONArray(i);
					if (p.getInt(1) > 0) {
						add(p.getInt(0), p.getInt(1));
						ids.put(p.getInt(0));
						counts.put(p.getInt(1));
					}
				}
				copy[6] = copy[6] >= tables.get("towerclient").length() ? -1 : copy[6] + 1;
			}
		} else {
			copy[k + 1] = Math.max(0, copy[k + 1] - 1);
			copy[k] = (int) (System.currentTimeMillis() / 1000) + 600;
		}
		// as after a stage, the coins picked up in the battle come as costgold
		gold = Math.max(0, gold + inc + num(q, "costgold"));
		progress(2, num(q, "moncount"));
		return items(o.put("gold", gold).put("hp", hp).put("incgold", inc).put("copydata", copyData())
				.put("itemaward", ids).put("itemawardcount", counts));
	}

	private int copyIndex(int type) throws Refusal {
		switch (type) {
		case 1:
			return 0;
		case 2:
			return 2;
		case 4:
			return 4;
		case 8:
			return 6;
		default:
			throw new Refusal(1, "副本不存在");
		}
	}

	private JSONObject copyData() throws JSONException {
		int now = (int) (System.currentTimeMillis() / 1000);
		return new JSONObject().put("goldcdtime", Math.max(0, copy[0] - now)).put("goldchallengetimes", copy[1])
				.put("snipecdtime", Math.max(0, copy[2] - now)).put("snipechallengetimes", copy[3])
				.put("snowcdtime", Math.max(0, copy[4] - now)).put("snowchallengetimes", copy[5])
				.put("ladderlevelid", copy[6]).put("ladderresettimes", copy[7]);
	}

	// ---- player state helpers ----

	private void regenHp() {
		long now = System.currentTimeMillis();
		if (hp >= HP_MAX) {
			hpLastTime = now;
			return;
		}
		long n = (now - hpLastTime) / HP_MS;
		hp = (int) Math.min(HP_MAX, hp + n);
		hpLastTime = hp >= HP_MAX ? now : hpLastTime + n * HP_MS;
	}

	private void useHp(int n) throws Refusal {
		if (hp < n) {
			throw new Refusal(4, "体力值不足");
		}
		if (hp >= HP_MAX) {
			hpLastTime = System.currentTimeMillis();
		}
		hp -= n;
	}

	private void spend(int g, int d) throws Refusal {
		if (gold < g) {
			throw new Refusal(2, "金币不足");
		}
		if (diamond < d) {
			throw new Refusal(3, "钻石不足，也许我们应该要去商店瞧瞧！");
		}
		gold -= g;
		diamond -= d;
	}

	private void addExp(int exp) throws JSONException {
		clubExp += exp;
		for (JSONObject r; (r = rowOrNull("clublevel", "m_Level", clubLevel)) != null && clubExp >= r.getInt("m_Exp")
				&& rowOrNull("clublevel", "m_Level", clubLevel + 1) != null; clubLevel++) {
			clubExp -= r.getInt("m_Exp");
		}
	}

	private int allStars() {
		int n = 0;
		for (int s : stars) {
			n += s;
		}
		return n;
	}

	/** Task types: 1 stages won, 2 zombies killed, 3 weapon upgrades, 7 boxes drawn. */
	private void progress(int type, int n) throws JSONException {
		for (Map.Entry<Integer, Integer> e : daily.entrySet()) {
			if (e.getValue() >= 0 && row("todaytask", "m_TaskId", e.getKey()).getInt("m_TaskType") == type) {
				e.setValue(e.getValue() + n);
			}
		}
		for (Map.Entry<Integer, Integer> e : achieve.entrySet()) {
			if (e.getValue() >= 0 && row("achievetask", "m_TaskId", e.getKey()).getInt("m_TaskType") == type) {
				e.setValue(e.getValue() + n);
			}
		}
	}

	private static JSONObject firstOfType(JSONArray t, int type) throws JSONException {
		JSONObject first = null;
		for (int i = 0; i < t.length(); i++) {
			JSONObject r = t.getJSONObject(i);
			if (r.getInt("m_TaskType") == type && (first == null || r.getInt("m_TaskId") < first.getInt("m_TaskId"))) {
				first = r;
			}
		}
		return first;
	}

	private static int nextOfType(JSONArray t, JSONObject task) throws JSONException {
		int next = 0;
		for (int i = 0; i < t.length(); i++) {
			JSONObject r = t.getJSONObject(i);
			int id = r.getInt("m_TaskId");
			if (r.getInt("m_TaskType") == task.getInt("m_TaskType") && id > task.getInt("m_TaskId") && (next == 0 || id < next)) {
				next = id;
			}
		}
		return next;
	}

	/** Moves a friend's status from one value to the next; send_hp_status: 1 open, 2 sent today, 3 refused. */
	private void friendStatus(String openid, String key, int from, int to) throws Exception {
		for (JSONObject f : friends) {
			if (f.getString("openid").equals(openid)) {
				if (f.getInt(key) != from) {
					throw new Refusal(6, "今天已经操作过了");
				}
				f.put(key, to);
				return;
			}
		}
		throw new Refusal(1, "好友不存在");
	}

	private JSONObject material(int id) throws JSONException {
		return rowOrNull("materailitem", "m_ItemId", id);
	}

	private JSONObject gun(int id) throws JSONException {
		return rowOrNull("weaponitem", "m_WeaponId", id);
	}

	private int priceOrZero(String table, int count) throws JSONException {
		JSONObject r = rowOrNull(table, "m_Count", count);
		return r == null ? 0 : r.getInt("m_Price");
	}

	private JSONObject row(String table, String key, int value) throws JSONException {
		JSONObject r = rowOrNull(table, key, value);
		if (r == null) {
			throw new JSONException(table + " has no " + key + " " + value);
		}
		return r;
	}

	private JSONObject rowOrNull(String table, String key, int value) throws JSONException {
		JSONArray t = tables.get(table);
		for (int i = 0; i < t.length(); i++) {
			if (t.getJSONObject(i).getInt(key) == value) {
				return t.getJSONObject(i);
			}
		}
		return null;
	}

	/** Adds to the stack of that id, or a new bag entry; weapons always take their own entry. */
	private void add(int id, int count) throws JSONException {
		for (int[] b : bag) {
			if (b[0] == id && gun(id) == null) {
				b[1] += count;
				return;
			}
		}
		bag.add(new int[] { id, count, gun(id) != null ? 1 : 0, 0 });
	}

	private int count(int id) {
		int n = 0;
		for (int[] b : bag) {
			n += b[0] == id ? b[1] : 0;
		}
		return n;
	}

	private void remove(int id, int count) {
		for (int k = bag.size() - 1; k >= 0 && count > 0; k--) {
			if (bag.get(k)[0] == id) {
				int n = Math.min(count, bag.get(k)[1]);
				take(k, n);
				count -= n;
			}
		}
	}

	private void take(int k, int n) {
		if ((bag.get(k)[1] -= n) <= 0) {
			bag.remove(k);
		}
	}

	private JSONObject items(JSONObject o) throws JSONException {
		JSONArray b = new JSONArray(), w = new JSONArray();
		for (int[] e : bag) {
			b.put(item(e));
		}
		for (int[] e : slots) {
			w.put(item(e));
		}
		return o.put("new_items", b).put("new_weapons", w);
	}

	private static JSONObject item(int[] e) throws JSONException {
		return new JSONObject().put("id", e[0]).put("count", e[1]).put("level", e[2]).put("exp", e[3]);
	}

	private JSONObject tasks(JSONObject o) throws JSONException {
		return o.put("today_task", records(daily)).put("achieve_task", records(achieve));
	}

	private static JSONArray records(Map<Integer, Integer> list) throws JSONException {
		JSONArray a = new JSONArray();
		for (Map.Entry<Integer, Integer> e : list.entrySet()) {
			a.put(new JSONObject().put("id", e.getKey()).put("count", e.getValue()));
		}
		return a;
	}

	private static JSONObject mail(int id, int type, String sender, int item1, int count1, int item2, int count2,
			String content) throws JSONException {
		return new JSONObject().put("type", type).put("id", id).put("time", (int) (System.currentTimeMillis() / 1000))
				.put("sender", sender).put("itemId1", item1).put("itemCount1", count1).put("itemId2", item2)
				.put("itemCount2", count2).put("content", content);
	}

	private static JSONObject friend(String openid, String nickname, int level, int stageLevel) throws JSONException {
		JSONObject f = new JSONObject().put("openid", openid).put("clublevel", level).put("nickname", nickname).put("is_vip", 0).put("vip_level", 0).put("weapons", "[]")
				.put("now_level_id", stageLevel).put("now_heroid", 1).put("now_herolevel", level)
				.put("new_weapons", new JSONArray().put(new JSONObject().put("id", 1).put("count", 1).put("level", level)
						.put("type", 1).put("exp", 0).put("flag", 0)));
		for (String k : new String[] { "max_endless", "max_endless_is_this_week", "send_hp_status", "recv_gold_status",
				"max_inc_gold", "max_live_time", "no1count", "no2count", "no3count", "prev_week_max_endless", "isinvite",
				"invite_status" }) {
			f.put(k, 0);
		}
		return f.put("send_hp_status", 1).put("scores", (stageLevel - 1) * 2).put("stars", (stageLevel - 1) * 2).put("power", 500 * level);
	}

	private static int num(Map<String, String> q, String key) {
		return Integer.parseInt(q.get(key));
	}
}
