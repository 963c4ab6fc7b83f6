package com.evrario.gnz.flow;

/**
 * A message to a friend sent through the platform's game-friend share (/z/share_qq).
 */
public class ShareInfo {
	/** Opens the game when the friend taps the message. */
	private static final int ACT_OPEN_GAME = 1;
	private static final String LINK_URL = "http://game.example";
	private static final String IMAGE_URL = "http://cdn.example/share/icon.png";

	public String receiverOpenId;
	public int shareType;
	public String imageUrl;
	public String linkUrl;
	public String title;
	public String content;
	public String summary;
	public String tag;

	private ShareInfo(String receiverOpenId, String title, String content, String tag) {
		this.receiverOpenId = receiverOpenId;
		this.shareType = ACT_OPEN_GAME;
		this.imageUrl = IMAGE_URL;
		this.linkUrl = LINK_URL;
		this.title = title;
		this.content = content;
		this.summary = content;
		this.tag = tag;
	}

	/** Tells a friend that stamina was sent to them. */
	public static ShareInfo createHeartShare(String receiverOpenId) {
		return new ShareInfo(receiverOpenId, "送你体力", "我送了你体力，快来一起打僵尸吧！", "MSG_HEART_SEND");
	}

	/** Tells a friend that the player has overtaken them in the ranking. */
	public static ShareInfo createExceedShare(String receiverOpenId) {
		return new ShareInfo(receiverOpenId, "超越好友", "我的排名已经超过你了，不服来战！", "MSG_FRIEND_EXCEED");
	}
}
