/*
 * Keeps a scroll panel of mail rows, builds a MailItem for each mail and handles taps on those
 * rows. A tap on an activity row opens a notice. Any other tap asks MapDataLoader to load data for
 * that mail. Its callback shows either the item reward popup or the gold and diamond fly
 * animations. It then resets offsetX and offsetY, lowers the category counts in
 * GameConfig.slotCounts and UserStats, and removes friend and system mails from the matching
 * ItemSync list. Last, it re-lays out the rows. MapDataLoader's static offsetX, offsetY and
 * mapSlots are shared state read inside that callback.
 */
package com.evrario.gnz.mail.view;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.flow.ItemSync;
import com.evrario.gnz.flow.MapDataLoader;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.item.ItemData;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.scene.mainmenu.MainMenuScene;
import com.evrario.gnz.r.h.sequence.DiamondRewardFly;
import com.evrario.gnz.r.h.sequence.GoldRewardFly;
import com.evrario.gnz.r.h.sequence.RewardDisplay;
import com.evrario.gnz.r.h.sequence.RewardFlyPanel;
import com.evrario.gnz.ui.util.ScrollPanel;

import java.util.ArrayList;

public class MailListView {
    /**
     * Created once in the constructor and never replaced, so every method here acts on the same
     * panel.
     */
    private ScrollPanel list ;
    public MailListView(){
    	 list = createList();
    }

    public ScrollPanel getList() {
        return list;
    }

    public void offsetList() {
        getList().d(0, -10);
    }

    /**
     * Counterpart to showList, which passes true where this passes false. The tap callback ends by
     * calling showList.
     */
    public void hideList() {
        getList().a(false);
    }

    public void showList() {
        getList().a(true);
        getList().d(true);
    }

    public void clearItems() {
        list.k();
    }

    /**
     * The click listener captures tab, which decides both what the row shows and which counters a
     * later tap lowers.
     */
    public void addItem(final EmailItem emailItem, final EmailWindow.Tab tab) {
        // The row shows the mail's two rewards and its text as the message.
        emailItem.firstRewardType = emailItem.rewardType;
        emailItem.firstRewardCount = emailItem.rewardCount;
        emailItem.secondRewardType = emailItem.rewardId;
        emailItem.secondRewardCount = emailItem.rewardValue;
        // Friend mails use their title as the message line and other tabs use content. MailItem
        // adds a message label only when this is non-null.
        emailItem.message = tab == EmailWindow.Tab.friend ? emailItem.title : emailItem.content;
        final MailItem item = new MailItem(emailItem, tab);
        list.a(item);
        // The y argument drops by 75 for each step of list.l(): 0 gives 175, 1 gives 100 and 2
        // gives 25.
        item.d(-20, list.l() * -75 + 175);
        item.setListener(new MailItem.ItemListener() {

            @Override
            public void onItemClick(String mailId) {

                // Activity mails skip the map load, so none of the reward, counter or list updates
                // below run for them.
                if (tab == EmailWindow.Tab.activity) {
                    MainMenuScene.showNotice(
                            emailItem.mailId);
                } else {
                    // The first argument is always 1 here. The code below runs only when the
                    // loader calls back, and it reads offsetX, offsetY and mapSlots as they stand
                    // at that moment.
                    MapDataLoader.loadMapData(1, emailItem.mailId, new MapDataLoader.MapDataCallback() {
                        @Override
                        public void onMapDataLoaded() {


                            if (tab == EmailWindow.Tab.friend) {
                                // The fly animations play only when the mail carried no items.
                                // Otherwise hasNoPendingRewards has already started a popup. If
                                // both offsets are non-zero the combined panel plays, if only one
                                // is non-zero the matching single fly plays, and if both are zero
                                // nothing plays.
                                if (hasNoPendingRewards()) {
                                    if (MapDataLoader.offsetX != 0 && MapDataLoader.offsetY != 0) {

                                        RewardFlyPanel rewardPanel = new RewardFlyPanel();
                                        // Every reward animation in this class is given the same
                                        // two points, (427, 240) and (427, 290).
                                        rewardPanel.play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), MapDataLoader.offsetX, MapDataLoader.offsetY);
                                    } else if (MapDataLoader.offsetX != 0) {
                                        GoldRewardFly rewardPanel = new GoldRewardFly();
                                        rewardPanel.play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), MapDataLoader.offsetX);
                                    } else if (MapDataLoader.offsetY != 0) {
                                        DiamondRewardFly rewardPanel = new DiamondRewardFly();
                                        rewardPanel.play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), MapDataLoader.offsetY);
                                    }
                                }

                                // Reset after every tap whether or not anything played, so a later
                                // callback that finds them untouched cannot replay these rewards.
                                MapDataLoader.offsetX = 0;
                                MapDataLoader.offsetY = 0;

                                // Index 1 feeds setFriendEmailsCount and index 0 feeds
                                // setAllEmailsCount. Each drops by one for every opened friend
                                // mail.
                                GameConfig.slotCounts[1]--;
                                GameConfig.slotCounts[0]--;
                                UserStats.setAllEmailsCount(GameConfig.slotCounts[0]);
                                UserStats.setFriendEmailsCount(GameConfig.slotCounts[1]);

                                // Friend mails are matched against primaryItems by mailId, while
                                // system mails are matched against secondaryItems below.
                                for(int x = 0; x < ItemSync.primaryItems.size(); x ++){
                                    if(ItemSync.primaryItems.get(x).mailId == emailItem.mailId){
                                        ItemSync.primaryItems.remove(x);
                                    }
                                }
                            } else if (tab == EmailWindow.Tab.system) {
                                if (hasNoPendingRewards()) {
                                    if (MapDataLoader.offsetX != 0 && MapDataLoader.offsetY != 0) {

                                        RewardFlyPanel rewardPanel = new RewardFlyPanel();
                                        rewardPanel.play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), MapDataLoader.offsetX, MapDataLoader.offsetY);
                                    } else if (MapDataLoader.offsetX != 0) {
                                        GoldRewardFly rewardPanel = new GoldRewardFly();
                                        rewardPanel.play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), MapDataLoader.offsetX);
                                    } else if (MapDataLoader.offsetY != 0) {
                                        DiamondRewardFly rewardPanel = new DiamondRewardFly();
                                        rewardPanel.play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), MapDataLoader.offsetY);
                                    }
                                }

                                MapDataLoader.offsetX = 0;
                                MapDataLoader.offsetY = 0;

                                // System mails lower index 2 and the total at index 0, then push
                                // both values to UserStats.
                                GameConfig.slotCounts[2]--;
                                GameConfig.slotCounts[0]--;

                                UserStats.setSystemEmailsCount(GameConfig.slotCounts[2]);
                                UserStats.setAllEmailsCount(GameConfig.slotCounts[0]);

                                for(int x = 0; x < ItemSync.secondaryItems.size(); x ++){
                                    if(ItemSync.secondaryItems.get(x).mailId == emailItem.mailId){
                                        ItemSync.secondaryItems.remove(x);
                                    }
                                }
                            } else {
                                if (hasNoPendingRewards()) {
                                    if (MapDataLoader.offsetX != 0 && MapDataLoader.offsetY != 0) {

                                        RewardFlyPanel rewardPanel = new RewardFlyPanel();
                                        rewardPanel.play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), MapDataLoader.offsetX, MapDataLoader.offsetY);
                                    } else if (MapDataLoader.offsetX != 0) {
                                        GoldRewardFly rewardPanel = new GoldRewardFly();
                                        rewardPanel.play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), MapDataLoader.offsetX);
                                    } else if (MapDataLoader.offsetY != 0) {
                                        DiamondRewardFly rewardPanel = new DiamondRewardFly();
                                        rewardPanel.play(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), MapDataLoader.offsetY);
                                    }
                                }

                                MapDataLoader.offsetX = 0;
                                MapDataLoader.offsetY = 0;

                                // This branch lowers only index 3. The total at index 0 is sent to
                                // UserStats unchanged, and the activity count is set straight to
                                // 0.
                                GameConfig.slotCounts[3]--;
                                UserStats.setActivityEmailsCount(0);
                                UserStats.setAllEmailsCount(GameConfig.slotCounts[0]);
                            }

                            // Called on the tapped row before the re-layout loop.
                            item.j();

                            // The rows left behind are re-laid out in steps of 75 starting at y
                            // 100 (index 0 gives 100, index 2 gives -50). That matches the
                            // 75 spacing addItem uses.
                            for (int y = 0; y < list.l(); y++) {
                                list.h(y).g(list.x(), list.y());
                                list.h(y).d(-20, y * -75 + 100);
                            }

                            // Runs after the re-layout, and then showList passes true to the panel
                            // again.
                            list.o(0, 1);
                            showList();
                        }
                    });
                }
            }
        });
    }

    // Shows the item reward popup when the mail carried items; returns true when there were none.
    private boolean hasNoPendingRewards() {


        // Each mapSlots entry is an Integer array holding the item id and then the count. One tile
        // and one count are collected per entry, so pic and counts keep the same length and order.
        ArrayList<c> pic = new ArrayList<c>();
        ArrayList<Integer> counts = new ArrayList<Integer>();

        for (int i = 0; i < MapDataLoader.mapSlots.size(); i++) {
            Integer[] item = MapDataLoader.mapSlots.get(i);
            int itemId = item[0];
            int count = item[1];
            ItemData data = GameConfig.getCatalogEntry(itemId);

            c tile = new c(TextureRegistry.findRegion(data.getIconName()));

            counts.add(count);
            pic.add(tile);
        }

        // An empty mapSlots returns true without showing anything, which lets the caller play a
        // fly animation instead.
        if (pic.size() <= 0) {
            return true;
        } else {

            if (pic.size() > 0) {

                // With items present, the popup gets either gold or diamonds, not both. A positive
                // offsetX wins and uses RewardDisplay(2) with the gold variant. Otherwise
                // RewardDisplay(1) with the diamond variant gets offsetY, which may be zero. For
                // example, offsetX 50 with offsetY 20 gives the gold popup with 50, and the 20 is
                // not passed.
                if (MapDataLoader.offsetX > 0) {

                    RewardDisplay reward = new RewardDisplay(2);
                    reward.playGoldReward(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), pic, counts, MapDataLoader.offsetX);

                } else {

                    if (MapDataLoader.offsetY > 0) {

                        RewardDisplay reward = new RewardDisplay(1);
                        reward.playDiamondReward(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), pic, counts, MapDataLoader.offsetY);
                    } else {
                        RewardDisplay reward = new RewardDisplay(1);
                        reward.playDiamondReward(new com.solbelor.glengine3d.e.a.c(427f, 240f), new com.solbelor.glengine3d.e.a.c(427f, 290f), pic, counts, MapDataLoader.offsetY);
                    }
                }
            } else {
                return true;
            }
            // Returns false whenever a popup was started, which tells the caller to skip the fly
            // animations.
            return false;
        }
    }


    /**
     * Called only from the constructor, and it calls a(600, 275) and b(true) on the new panel
     * before returning it.
     */
    private ScrollPanel createList() {
        ScrollPanel list = new ScrollPanel();
        list.a(600, 275);
        list.b(true);
        return list;
    }
}
