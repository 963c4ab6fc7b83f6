/*
 * Builds one row of the mail list and reports taps on its background to a listener. The
 * constructor calls a(520f, 70f), adds the background, then calls bind. bind stores the mail id,
 * then adds the message label, the sender icon and the tab's own content, in that order. The tab
 * decides the content: friend rows show the sender name and system and activity rows show the
 * title. Only friend and system rows show reward icons, up to two.
 */
package com.evrario.gnz.mail.view;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.menu.ResourceLoadView;
import com.evrario.gnz.ui.util.TextCache;

public class MailItem extends b_2 {
    /**
     * Static, so every row shares it. Each friend-tab row that is built overwrites it with its own
     * sender, and it keeps the last value written.
     */
    public static String senderName = "";
    /**
     * The mail id as text. bind converts it once with String.valueOf, and every tap passes it
     * back.
     */
    private String mailId;
    /**
     * Null until setListener is called, which happens after construction.
     */
    private ItemListener listener;
    /**
     * Stays null when the mail has no message, because setMessage then creates nothing.
     */
    private TextLabel messageLabel;

    /**
     * item must be non-null because bind reads its fields straight away. A tab that matches none
     * of the three branches makes buildContent add no title or rewards.
     */
    public MailItem(final EmailItem item, final EmailWindow.Tab tab) {
        a(520f, 70f);
        createBackground();
        bind(item, tab);
    }

    private void createBackground() {
        // The callback object is handed to the background only, not to the labels or icons. It
        // ignores its two float arguments and reports only the mail id.
        c bg = new c(TextureRegistry.findRegion("wx_newemail_itembg"));
        a(bg);
        bg.d(20, 0);

        bg.a(new com.solbelor.glengine3d.d.d.a.a_2() {

            @Override
            public void a(float x, float y) {
                // A tap that arrives before setListener has run is dropped instead of failing.
                if (listener != null) {
                    listener.onItemClick(mailId);
                }
            }
        });
    }

    /**
     * The content depends on the tab alone. The friend and system branches differ only in the
     * first label's text: the sender name for friend, the title for system. Both then show rewards
     * the same way. Activity rows get the title only, and any other tab adds nothing.
     */
    private void buildContent(EmailWindow.Tab tab, EmailItem item) {
        if (tab == EmailWindow.Tab.friend) {
            // Written to the static field just before the label uses it, so the label text and
            // senderName agree for the row just built.
            senderName = item.senderName;
            TextLabel label = new TextLabel(TextCache.getInstance()
                    .getTexture("TestFont"));
            label.a(senderName);
            a(label);
            label.b(0.66f);
            label.d(-180, -26);

            // A reward appears only when its count is positive. A zero or negative count leaves
            // out the icon entirely, whatever its type.
            if (item.firstRewardCount > 0) {
                c pic;
                boolean hasCount = false;
                // Types 1, 2 and 3 select the hp, gold and diamond icons and set hasCount. Any
                // other value falls back to the box award icon with no count label. For example,
                // type 2 with count 50 gives the gold icon labelled x50, while type 7 with count
                // 50 gives only the box icon.
                if (item.firstRewardType == 1) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_hp_icon"));
                    hasCount = true;
                } else if (item.firstRewardType == 2) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_gold_icon"));
                    hasCount = true;
                } else if (item.firstRewardType == 3) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_diamon_icon"));
                    hasCount = true;
                } else {
                    pic = new c(TextureRegistry.findRegion("wx_activity_boxAward_icon"));
                }

                a(pic);
                if (hasCount) {
                    label = new TextLabel(TextCache.getInstance()
                            .getTexture("TestFont"));
                    label.a("x" + item.firstRewardCount);
                    // The count label is handed to pic rather than to the row.
                    pic.a(label);
                    label.d(20, -15f);
                }

                // The first reward icon gets (190, 0) here and the second gets (60, 0), so the two
                // never share the same arguments.
                pic.d(190, 0);
            }

            // Same rule as the first reward, applied to the second type and count fields.
            // MailListView.addItem fills these from rewardId and rewardValue.
            if (item.secondRewardCount > 0) {
                c pic;
                boolean hasCount = false;
                if (item.secondRewardType == 1) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_hp_icon"));
                    hasCount = true;
                } else if (item.secondRewardType == 2) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_gold_icon"));
                    hasCount = true;
                } else if (item.secondRewardType == 3) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_diamon_icon"));
                    hasCount = true;
                } else {
                    pic = new c(TextureRegistry.findRegion("wx_activity_boxAward_icon"));
                }

                a(pic);
                if (hasCount) {
                    label = new TextLabel(TextCache.getInstance()
                            .getTexture("TestFont"));
                    label.a("x" + item.secondRewardCount);
                    pic.a(label);
                    label.d(20, -15f);
                }

                pic.d(60, 0);
            }
        } else if (tab == EmailWindow.Tab.system) {
            TextLabel label = new TextLabel(TextCache.getInstance()
                    .getTexture("TestFont"));
            label.a(item.title);
            a(label);
            label.b(0.66f);
            label.d(-180, -26);

            if (item.firstRewardCount > 0) {
                c pic;
                boolean hasCount = false;
                if (item.firstRewardType == 1) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_hp_icon"));
                    hasCount = true;
                } else if (item.firstRewardType == 2) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_gold_icon"));
                    hasCount = true;
                } else if (item.firstRewardType == 3) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_diamon_icon"));
                    hasCount = true;
                } else {
                    pic = new c(TextureRegistry.findRegion("wx_activity_boxAward_icon"));
                }
                a(pic);

                if (hasCount) {
                    label = new TextLabel(TextCache.getInstance()
                            .getTexture("TestFont"));
                    label.a("x" + item.firstRewardCount);
                    pic.a(label);
                    label.d(20, -15f);
                }

                pic.d(190, 0);
            }


            if (item.secondRewardCount > 0) {
                c pic;
                boolean hasCount = false;
                if (item.secondRewardType == 1) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_hp_icon"));
                    hasCount = true;
                } else if (item.secondRewardType == 2) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_gold_icon"));
                    hasCount = true;
                } else if (item.secondRewardType == 3) {
                    pic = new c(TextureRegistry.findRegion("wx_activity_diamon_icon"));
                    hasCount = true;
                } else {
                    pic = new c(TextureRegistry.findRegion("wx_activity_boxAward_icon"));
                }

                a(pic);
                if (hasCount) {
                    label = new TextLabel(TextCache.getInstance()
                            .getTexture("TestFont"));
                    label.a("x" + item.secondRewardCount);
                    pic.a(label);
                    label.d(20, -15f);
                }

                pic.d(60, 0);
            }

        } else if (tab == EmailWindow.Tab.activity) {
            // Activity rows get only the title label. Their reward fields are ignored here even
            // when the counts are positive.
            TextLabel label = new TextLabel(TextCache.getInstance()
                    .getTexture("TestFont"));
            label.a(item.title);
            a(label);
            label.b(0.66f);
            label.d(-180, -26);

        }
    }


    /**
     * Nothing happens when icon is null. The official-sender key is drawn at once from the
     * wx_system_icon region and returns early. Any other value is passed to loadResource, and the
     * framed icon is added only when onLoaded fires.
     */
    private void loadIcon(String icon) {
        if (icon != null) {
            final ResourceLoadView loader = new ResourceLoadView();
            if ("IMG_SENDER_OFFICIAL".equals(icon)) {
                // The frame gets 0.8 in both paths, but the loader gets 0.8 here and 1.2 in the
                // loaded path.
                final c frame = new c(TextureRegistry.findRegion("wx_itemdetails_itemgrid_1"));
                frame.a(0.8f);

                loader.b(TextureRegistry.findRegion("wx_system_icon"));
                frame.a(loader);
                loader.b(0.8f);
                loader.d(0, 2);

                a(frame);
                frame.d(-220, 0);
                // Returning here skips loadResource, so this key is never sent to the loader.
                return;
            }

            loader.loadResource(icon, new ResourceLoadView.LoadCallback() {

                @Override
                public void onLoaded() {
                    final c frame = new c(
                            TextureRegistry.findRegion("wx_itemdetails_itemgrid_1"));
                    frame.a(0.8f);
                    frame.a(loader);
                    loader.b(1.2f);

                    // Qualified with MailItem.this so the call goes to the row, not to a
                    // same-named member of the anonymous callback. It can run after buildContent
                    // has already added its content.
                    MailItem.this.a(frame);
                    frame.d(-220, 0);
                }
            });
        }
    }

    /**
     * A null message adds nothing and leaves messageLabel null. The label is added to the row
     * before its text is set.
     */
    private void setMessage(String message) {
        if (message != null) {
            messageLabel = new TextLabel(TextCache.getInstance()
                    .getTexture("TestFont"));
            a(messageLabel);
            messageLabel.h(-180, 0);
            messageLabel.a(message);
        }
    }

    /**
     * mailId is set before anything is drawn. The message, icon and tab content are then added in
     * that order.
     */
    private void bind(final EmailItem item, EmailWindow.Tab tab) {
        mailId = String.valueOf(item.mailId);
        setMessage(item.message);
        loadIcon(item.iconUrl);
        buildContent(tab, item);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * The callback receives the id as a string. Callers that need the numeric id keep it
     * themselves, as MailListView does through the EmailItem its listener captures.
     */
    public interface ItemListener {
        public void onItemClick(String mailId);
    }
}
