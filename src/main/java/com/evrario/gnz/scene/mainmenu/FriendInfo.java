/*
 * Holds one friend row for the main-menu ranking. The profile constructor copies a PlayerProfile
 * into generically named fields and picks the sort score by RankMode; later setters adjust score,
 * slot and status. Several getters do not read the field their name suggests: getCount and
 * getOpenId both return title, which holds the profile's openId, while the count field is read
 * through getCount2. The empty constructor leaves every field at its default, and nickname, file
 * and attributes have no setters, so they stay null on such a row.
 */
package com.evrario.gnz.scene.mainmenu;

import com.evrario.gnz.ui.util.ImageFiles;
import com.evrario.gnz.model.ItemEntry;
import com.evrario.gnz.model.PlayerProfile;

import java.util.List;

public class FriendInfo {
  public enum RankMode {
    Endless, Normal, LastWeekEndless
  }

  /**
   * Chosen at construction; decides which profile score went into amount.
   */
  private RankMode mode;
  private String nickname = null;
  private int slot;
  private int amount;
  private String title = null;
  private int cost, capacity;
  private int width, height;
  private int cooldown;
  private int power, rank, count;
  private String displayName;
  private String file;
  private List<ItemEntry> attributes;

  public FriendInfo() {
  }

  public FriendInfo(PlayerProfile profile, RankMode mode, int slot) {
    this.mode = mode;
    nickname = profile.nickname;
    // amount takes the best endless score, the star total or last week's best endless score; a
    // null mode makes this switch throw a NullPointerException.
    switch (mode) {
    case Endless:
      amount = profile.maxEndless;
      break;
    case Normal:
      amount = profile.stars;
      break;
    case LastWeekEndless:
      amount = profile.prevWeekMaxEndless;
      break;
    }
    this.slot = slot;
    power = profile.clubLevel;
    rank = profile.nowHeroLevel;
    count = profile.nowHeroId;
    file = profile.figureUrl;
    // displayName holds the cache path derived from figureUrl, while file keeps the raw URL.
    displayName = ImageFiles.cachePath(profile.figureUrl);
    title = profile.openId;
    cost = profile.sendHpStatus;
    // capacity also starts as the star total, so in Normal mode amount and capacity begin equal;
    // setScore keeps them in step afterward.
    capacity = profile.stars;
    width = profile.power;
    height = profile.isInvite;
    cooldown = profile.inviteStatus;
    attributes = profile.newWeapons;
  }

  public List<ItemEntry> getAttributes() {
    return attributes;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setCooldown(int cooldown) {
    this.cooldown = cooldown;
  }

  public int getCooldown() {
    return cooldown;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public int getHeight() {
    return height;
  }

  public void setCapacity(int capacity) {
    this.capacity = capacity;
  }

  public int getWidth() {
    return width;
  }

  public void setSlot(int slot) {
    this.slot = slot;
  }

  /**
   * Returns title, that is the openId, not the count field; use getCount2 for that.
   */
  public String getCount() {
    return title;
  }

  public String getOpenId() {
    return title;
  }

  /**
   * A new star total: both the sort score and the stars shown.
   */
  public void setScore(int stars) {
    amount = stars;
    capacity = stars;
  }

  /**
   * An endless run's score; the row keeps the best one.
   */
  public void setEndlessScore(int score) {
    // Example: amount 120 and score 90 leave 120, while score 150 raises it to 150. In Normal mode
    // the comparison is against the star total held in amount.
    amount = Math.max(amount, score);
  }

  public void setCost(int cost) {
    this.cost = cost;
  }

  public String getNickname() {
    return nickname;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getAmount() {
    return amount;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public int getCapacity() {
    return capacity;
  }

  public int getSlot() {
    return slot;
  }

  /**
   * Zero-based place in the ranking list the row was built from.
   */
  public int getRankIndex() {
    return slot;
  }

  public String getFile() {
    return file;
  }

  public int getCost() {
    return cost;
  }

  /**
   * Reads count, which the profile constructor fills from nowHeroId.
   */
  public int getCount2() {
    return count;
  }

  public int getRank() {
    return rank;
  }

  public int getPower() {
    return power;
  }
}
