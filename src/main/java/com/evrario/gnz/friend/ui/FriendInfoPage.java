/*
 * Builds a friend-detail dialog from a PlayerProfile: a background, stat lines, the friend's
 * photo, name and level, and a scroll list of the friend's attack-capable weapons. The constructor
 * runs the builders in a fixed order. Several builders hang their nodes off background2, so it has
 * to exist before they run. The close button resets AssetLoader.closeTexture and dismisses the
 * dialog.
 */
package com.evrario.gnz.friend.ui;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.g.b;
import com.evrario.gnz.ui.util.ScrollPanel;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.ui.util.TextureCache;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.r.h.inventory.ItemSlot;
import com.evrario.gnz.model.ItemEntry;
import com.evrario.gnz.model.PlayerProfile;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scene.BackgroundScene;

public class FriendInfoPage extends BaseDialog{
	private PlayerProfile friendData;
	private ScrollPanel friendList;
    private c background2;
    /**
     * Pool behind obtainItem; each page instance starts with its own empty pool.
     */
    private b<ItemSlot> itemPool = new b<ItemSlot>(); 
    private c defaultPhoto;
    private TextLabel  levelLabel;
    private BackgroundScene mask;

	/**
	 * addBackground must run before addStats and addPlayerInfo, because both dereference
	 * background2 and would throw NullPointerException if it were still null.
	 */
	public FriendInfoPage(final PlayerProfile friend) {
		super();
		this.friendData = friend;
		addMask();
		addBackground();
		addStats();
		addPlayerInfo();
		addFriendItems();
		addCloseButton();
	}
	
	/**
	 * Returns the list built in addFriendItems, which the constructor has already run, so callers
	 * such as FriendItem get a non-null panel right after construction.
	 */
	public ScrollPanel initPanel() {
		return friendList;
	}

	private void addCloseButton() {
		c closeButton = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_newcommon_close"),1f, new com.solbelor.glengine3d.d.d.a.a_2() {
					@Override
					public void a(float x, float y) {
						AssetLoader.closeTexture.reset();
						dismiss();
					}
				});
		this.getContainer().a(closeButton);
		closeButton.d(334,  182);
	}

	private void addMask() {
		mask = new BackgroundScene();
		this.getContainer().a(mask);
	    mask.a(false);
	    mask.e(true);
	}
	
	/**
	 * When itemPool.b() yields null, a slot built from the arguments goes to itemPool.a and b() is
	 * asked again; otherwise the returned slot is rebound through bind with the same three values.
	 */
	private ItemSlot obtainItem(SlotEntry zombieInfo, boolean enabled, int index) {

		ItemSlot item = itemPool.b();
		if (item == null) {
			itemPool.a(new ItemSlot(zombieInfo, enabled, index));
			item = itemPool.b();
		} else {
			item.bind(zombieInfo, enabled, index);
		}

		return item;
	}
	
	private void addFriendItems() {
		friendList = new ScrollPanel();
		friendList.a(350f, 300f);
		friendList.a(true);
		this.getContainer().a(friendList);
		friendList.d(180, -40);
		// A slot is obtained for every weapon, but only entries whose SlotEntry.canAttack() is
		// true are added to the list.
		for(int i=0;i<friendData.newWeapons.size();i++){  	        	
			ItemEntry entry = friendData.newWeapons.get(i);
			SlotEntry item = new SlotEntry(entry.kind, entry.lane, entry.spawnTick, entry.salt);
			ItemSlot itemSlot=obtainItem(item,false,i);
			if(item.canAttack()){
				friendList.addChild(itemSlot);
				// The offset uses the weapon index i, not a count of the shown slots, so if only
				// entries 0 and 2 can attack they land at 112 and -32.
				itemSlot.d(0, 112 - i*72);
				itemSlot.refresh();
				itemSlot.setEnabled(false);
			}
		}
	}

	private void addBackground() {
		background2 = new c(TextureRegistry.
				findRegion("friendInforBg"));
		this.getContainer().a(background2);
		background2.b(1.25f);
	}

	private void addPlayerInfo() {
		defaultPhoto=new c(TextureRegistry.
				findRegion("wx_default_photo"));
		c frame=new c(TextureRegistry.
				findRegion("wx_itemdetails_itemgrid1"));
		background2.a(frame);
		// The photo is only updated inside the callback; until TextureCache invokes it,
		// defaultPhoto keeps the wx_default_photo region.
		TextureCache.getInstance().loadTexture(friendData.figureUrl, new TextureCache.LoadCallback() {
			@Override
			public void onLoaded(com.solbelor.glengine3d.f.g.c region) {
				defaultPhoto.b(region);
				defaultPhoto.b(1.2f);
			}
		});
		frame.d(-300, 90);
		frame.a(defaultPhoto);
		
		c levelBg = new c(TextureRegistry.
				findRegion("friendInforGrad"));
		background2.a(levelBg);
		levelBg.b(2f);
		levelBg.d(-165, 90);
		
		c nameBg = new c(TextureRegistry.
				findRegion("friendInforSbg"));
		levelBg.a(nameBg);
		
		TextLabel name = new TextLabel(TextCache.
				getInstance().getTexture("FontBlue"));
		nameBg.a(name);
		name.a(TextLabel.Alignment.Middle);
		
		// Keep at most 9 characters, or 4 when the name holds several wide characters
		String names=friendData.nickname;
		// Only the first 9 characters are examined: "abcdefghijk" becomes "abcdefghi...", and a
		// name with three characters above code 128 among those 9 is cut to 4 and then gets "...".
		// A null nickname throws NullPointerException here.
		names = names.substring(0, Math.min(9, names.length()));
		int t = 0;
		for(int i=0;i<names.length();i++){
			char a=names.charAt(i);
			if(a>128){
				t++;
			}
		}
		if(t>2){
			names=names.substring(0, Math.min(4, names.length()));
		}
		
		// The ellipsis is added only when truncation actually shortened the nickname, so a
		// 9-character name shows in full.
		if(names.length() < friendData.nickname.length())
			names =  names + "...";
		
		name.d(-45, -16);
		name.a(names);
		
	    levelLabel = new TextLabel(TextCache.
				getInstance().getTexture("TestFont"));
		nameBg.a(levelLabel);
		levelLabel.a(TextLabel.Alignment.Middle);
		levelLabel.d(62, -16);
		// For clubLevel 12 the label reads "Lv.12".
		levelLabel.a("Lv."+friendData.clubLevel);
	}

	/**
	 * For nowLevel=50: regionIndex=1, levelIndex=8, strip=(8-1)/6+1=2 and chapterIndex=2, so the label
	 * reads "<region> 2-2". Exact multiples map to the top value, so 42 gives levelIndex 42 and
	 * chapterIndex 6.
	 */
	private void addStats() {
		// 42 levels per region, 6 levels per chapter
		int nowLevel=friendData.nowLevelId;
		// Java integer division truncates toward zero, so nowLevel 0 gives regionIndex 0, while
		// chapterIndex and levelIndex both wrap to 6 and 42, and strip becomes 7. nowLevel 43
		// gives region 1, strip 1, chapter 1.
		int regionIndex=(int) ((nowLevel-1)/42);
		
		int chapterIndex=nowLevel%6;
		if(chapterIndex==0){
			chapterIndex=6;
		}
		int strip=0;
		int levelIndex=nowLevel%42;
		if(levelIndex==0){
			levelIndex=42;
		}
		strip=(int) ((levelIndex-1)/6);
		strip++;
		
		
		c title=new c(TextureRegistry.
				findRegion("friendInforTitle"));
		background2.a(title);
		title.d(0, 182);
		
		c t=new c(TextureRegistry.
				findRegion("friendInforTitle1"));
		background2.a(t);
		t.d(-300, -115);
		
		t=new c(TextureRegistry.
				findRegion("friendInforTitle2"));
		background2.a(t);
		t.d(-292, -145);
		
		t=new c(TextureRegistry.
				findRegion("friendInforTitle3"));
		background2.a(t);
		t.d(-292, -175);
		
		TextLabel by = new TextLabel(TextCache.
				getInstance().getTexture("TestFont"));
		background2.a(by);
		by.a(TextLabel.Alignment.Left);
		by.a(friendData.power+"");
		by.d(-230, -135);
		
		 by = new TextLabel(TextCache.
				getInstance().getTexture("TestFont"));
		background2.a(by);
		by.a(TextLabel.Alignment.Left);
		
		String level="";
		// Only indices 0 to 5 set a name; a regionIndex of 6 or more leaves level empty, and the
		// label starts with a space.
		switch (regionIndex) {
		case 0:
			level = "美国";
			break;
		case 1:
			level = "欧洲";
			break;
		case 2:
			level = "埃及";
			break;
		case 3:
			level = "美国";
			break;
		case 4:
			level = "美国";
			break;
		case 5:
			level = "美国";
			break;
		}
		
		by.a(level+" "+strip+"-"+chapterIndex);
		by.d(-230, -160);
		
		by = new TextLabel(TextCache.
				getInstance().getTexture("TestFont"));
		background2.a(by);
		by.a(TextLabel.Alignment.Left);
		by.a(friendData.stars+"");
		by.d(-230, -190);
		
		
		
		c star = new c(TextureRegistry.
				findRegion("wx_friend_star"));
		background2.a(star);
		star.b(1);
		star.h(-200, -185);
		
		// The hero picture region is looked up by appending nowHeroId, so id 3 looks up
		// "wx_hero_show_3".
		String texture="wx_hero_show_"+friendData.nowHeroId;
		
        c list=new c(TextureRegistry.
        		findRegion(texture));
		background2.a(list);
		
		list.d(-120, -40);
	}
	
}
