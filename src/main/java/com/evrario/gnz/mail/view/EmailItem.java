package com.evrario.gnz.mail.view;

/**
 * One row of the mail window as the list shows it. The lobby fills it from the mail and notice
 * lists; fields left unset keep their defaults (null text, zero counts).
 */
public class EmailItem {
    public int mailId;
    public String title;
    public String content;
    public String message;
    public int time;
    public String senderId;
    public String senderName;
    public String senderImage;
    public String iconUrl;
    public int rewardType;
    public int rewardId;
    public int rewardCount;
    public int rewardValue;
    public int firstRewardType;
    public int firstRewardCount;
    public int secondRewardType;
    public int secondRewardCount;
}
