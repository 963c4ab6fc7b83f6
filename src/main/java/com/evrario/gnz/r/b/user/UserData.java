/*
 * Stores the player's profile and account values. loadFromData fills them in one pass from the
 * server's user info response, and the protected setters, called by UserStats in the same package,
 * change them later. Several values are stored in fields under other names, and the public getters
 * read them back by meaning: stamina in lifeMax, the stamina cap in clubLevel, club level in
 * activityEmailCount, club experience in rejectHpStatus, stars in friendCount, the endless best in
 * clubExp and stamina buys in systemEmailCount. The coin and diamond getters also clamp stored
 * negatives to zero.
 */
package com.evrario.gnz.r.b.user;

import com.evrario.gnz.config2.GetUserInfoRequest;

public class UserData {

	public enum Gender {
		Unknown, Male, Female;

	}

	private int life = 0;
	private int coins = 0;
	private int diamonds = 0;
	/**
	 * Starts at 5 and holds current stamina; UserStats.addLife and setLife write it.
	 */
	private int lifeMax = 5;
	private int clubLevel;
	private int systemEmailCount;
	private int activityEmailCount;
	private int rejectHpStatus;
	private int friendCount;
	/**
	 * Set from the response and by UserStats.addHpRecoverTime.
	 */
	private long hpLastTime = 0;

	private String nickname = "No Name";
	private Gender gender = Gender.Unknown;
	private boolean vip = false;
	private long loginTime = 0;
	private long createTime = 0;
	private int clubExp = 0;

	/**
	 * Receives the response's isMaxEndlessThisWeek flag.
	 */
	private boolean newUser = false;

	/**
	 * The setters are protected, so code outside this package can change values only from a
	 * subclass; everyone else reads through the public getters.
	 */
	protected void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	protected void setCoins(int coins) {
		com.solbelor.glengine3d.b.a_2.log("Coins Set:" + coins);
		this.coins = coins;
	}

	protected void setLifeMax(int lifeMax) {
		this.lifeMax = lifeMax;
	}

	protected void setHpLastTime(long HPLastTime) {
		this.hpLastTime = HPLastTime;
	}

	protected void setClubLevel(int maxHero) {
		this.clubLevel = maxHero;
	}

	protected void setNickname(String nickname) {
		this.nickname = nickname;
	}

	protected void setGender(Gender gender) {
		this.gender = gender;
	}

	protected void setVip(boolean vip) {
		this.vip = vip;
	}

	protected void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	protected void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	protected void setNewUser(boolean newUser) {
		this.newUser = newUser;
	}

	protected void setClubExp(int clubExp) {
		this.clubExp = clubExp;
	}

	/**
	 * A negative value is reset to 0 in the field itself, so the stored count stays non-negative
	 * after the first read.
	 */
	public int getDiamonds() {
		if (diamonds < 0) {
			diamonds = 0;
		}
		return diamonds;
	}

	/**
	 * Same clamp as getDiamonds, written back into the field.
	 */
	public int getCoins() {
		if (coins < 0) {
			coins = 0;
		}

		return coins;
	}

	public int getLifeMax() {
		return lifeMax;
	}

	public long getHpLastTime() {
		return hpLastTime;
	}

	public int getClubExp() {
		return clubExp;
	}

	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public void setActivityEmailCount(int activityEmailCount) {
		this.activityEmailCount = activityEmailCount;
	}

	public int getActivityEmailCount() {
		return activityEmailCount;
	}

	protected void setRejectHpStatus(int rejectHpStatus) {
		this.rejectHpStatus = rejectHpStatus;
	}

	public int getRejectHpStatus() {
		return rejectHpStatus;
	}

	protected void setSystemEmailCount(int systemEmailCount) {
		this.systemEmailCount = systemEmailCount;
	}

	public int getSystemEmailCount() {
		return systemEmailCount;
	}

	/**
	 * Current stamina. loadFromData and UserStats keep it in lifeMax.
	 */
	public int getLife() {
		return lifeMax;
	}

	public int getStamina() {
		return getLife();
	}

	/**
	 * Stamina cap, as UserStats.setHpLimit stores it.
	 */
	public int getMaxLife() {
		return clubLevel;
	}

	/**
	 * Club level, as loadFromData and UserStats.setClubLevel store it.
	 */
	public int getLevel() {
		return activityEmailCount;
	}

	public int getClubLevel() {
		return getLevel();
	}

	public int getPlayerLevel() {
		return getLevel();
	}

	/**
	 * Club experience, as loadFromData and UserStats.setClubExp store it.
	 */
	public int getExp() {
		return rejectHpStatus;
	}

	/**
	 * Stars over all stages, as loadFromData stores them.
	 */
	public int getStars() {
		return friendCount;
	}

	public void setStars(int stars) {
		setFriendCount(stars);
	}

	/**
	 * Best endless score, as loadFromData stores it.
	 */
	public int getEndlessGoal() {
		return clubExp;
	}

	/**
	 * Stamina purchases left today out of five. The count already bought is kept by
	 * UserStats.setPlayerLevel and loadFromData.
	 */
	public int getRemainingHpBuys() {
		// Example: 2 bought gives 3, and 7 bought gives 0 rather than -2.
		return Math.max(0, 5 - systemEmailCount);
	}

	/**
	 * Gender 1 maps to Male, 2 to Female and anything else to Unknown; isVip counts as VIP only
	 * when it is exactly 1. Each response field lands in its storage field, for example
	 * getPlayerLevel into systemEmailCount and getClubExp into rejectHpStatus.
	 */
	public void loadFromData(GetUserInfoRequest.UserInfoResponse data) {
		this.setCoins(data.getGold());
		this.setDiamonds(data.getDiamond());
		this.setNickname(data.getNickname());
		this.setLifeMax(data.getHp());
		this.setHpLastTime(data.getHpLastTime());
		if (data.getGender() == 1) {
			this.setGender(Gender.Male);
		} else if (data.getGender() == 2) {
			this.setGender(Gender.Female);
		} else {
			this.setGender(Gender.Unknown);
		}

		this.setVip(data.getIsVip() == 1);
		// The two reserved longs become the login and create times.
		this.setLoginTime(data.getReservedLongA());
		this.setCreateTime(data.getReservedLongB());
		this.setNewUser(data.isMaxEndlessThisWeek());
		this.setClubExp(data.getMaxEndless());
		this.setFriendCount(data.getAllStars());
		this.setSystemEmailCount(data.getPlayerLevel());
		this.setActivityEmailCount(data.getClubLevel());
		this.setRejectHpStatus(data.getClubExp());
	}
}
