/*
 * Serves as a tab button in four modes, picked by the static type of the third constructor
 * argument: a plain button holding extra data, a mail tab with a count badge, an activity tab with
 * a red point, or a quest tab with a red point. Every constructor starts from the iconKey region
 * and attaches the same two press handlers. The last three constructors then build their child
 * node and subscribe an inner listener to EventBus events chosen by the tab value. The listeners
 * write to those child nodes, so each child is created before its subscription. release undoes
 * whichever subscriptions the set tab field implies, and applyNameImage/applyIconImage switch the
 * image between the two keys.
 */
package com.evrario.gnz.menu;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.d.a.b;
import com.solbelor.glengine3d.d.d.a.e;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.activity.reward.ActivityNotifier;
import com.evrario.gnz.r.activity.reward.ActivityScreen;
import com.evrario.gnz.mail.view.EmailWindow;
import com.evrario.gnz.quest2.QuestPanel;
import com.evrario.gnz.numbers.NumberSprites;

public class MailTabButton extends c {
    /**
     * At most one of mailType, payType and tabType is set per instance, by the matching
     * constructor; the others stay null, which release and the unregister methods rely on to skip
     * subscriptions this button never made.
     */
    private EmailWindow.Tab mailType;
    private String nameKey;
    private String iconKey;

    /**
     * countBadge and countNumber exist only in mail mode, and countNumber is a child of
     * countBadge; createEmailBadge builds both before EmailCountListener is subscribed.
     */
    private c countBadge;
    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel countNumber;

    /**
     * Each button has its own listener instance, so removeListener in release detaches the same
     * object that addListener attached for this button.
     */
    private EmailCountListener countListener = new EmailCountListener();

    private Object extraData = 0;

    private ActivityScreen.Tab payType;
    /**
     * weaponRedPoint is created only in activity mode, and RedPointToggleListener assumes it
     * exists.
     */
    private c weaponRedPoint;

    private RedPointToggleListener redPointListener = new RedPointToggleListener();

    /**
     * tabType selects which quest event is subscribed, and TabPointListener also uses it to filter
     * events by the TabType carried in args[1].
     */
    private QuestPanel.TabType tabType;
    private TabPointListener tabPointListener = new TabPointListener();
    private c questRedPoint;

    /**
     * Extra-data mode creates no badge, red point or EventBus subscription, so release finds all
     * three tab fields null and removes nothing.
     */
    public MailTabButton(final String nameKey, final String iconKey, final Object extraData) {
        super(TextureRegistry.findRegion(iconKey));

        this.nameKey = nameKey;
        this.iconKey = iconKey;
        this.extraData = extraData;

        // owner captures this button for the anonymous handlers, whose own this is the handler
        // object.
        final c owner = this;
        // set on click
        a(new b() {
            @Override
            public void a(float x, float y) {
                // The b handler calls d(0, -2) and the e handler calls d(0, 2), so one b call
                // followed by one e call nets a zero offset. Each handler also passes
                // ActionManager the int array {5} and a pair of four-float arrays: the b pair goes
                // from all ones to a last value of .8, and the e pair goes from .7 back to 1.
                owner.d(0, -2);
                ActionManager.f().a(owner, new int[]{5},
                        new float[][]{new float[]{1, 1, 1, 1}, new float[]{1, 1, 1, .8f}});
            }
        });

        a(new e() {
            @Override
            public void a(float x, float y) {
                owner.d(0, 2);
                ActionManager.f().a(owner, new int[]{5},
                        new float[][]{new float[]{1, 1, 1, .7f}, new float[]{1, 1, 1, 1}});
            }
        });
        e(true);
    }

    /**
     * Mail mode: the badge must exist before registerEmailListener runs, since an incoming count
     * event writes to countBadge and countNumber.
     */
    public MailTabButton(final String nameKey, final String iconKey, final EmailWindow.Tab mailType) {
        super(TextureRegistry.findRegion(iconKey));

        this.nameKey = nameKey;
        this.iconKey = iconKey;
        this.mailType = mailType;

        final c owner = this;
        // set on click
        a(new b() {
            @Override
            public void a(float x, float y) {
                owner.d(0, -2);
                ActionManager.f().a(owner, new int[]{5},
                        new float[][]{new float[]{1, 1, 1, 1}, new float[]{1, 1, 1, .8f}});
            }
        });

        a(new e() {
            @Override
            public void a(float x, float y) {
                owner.d(0, 2);
                ActionManager.f().a(owner, new int[]{5},
                        new float[][]{new float[]{1, 1, 1, .7f}, new float[]{1, 1, 1, 1}});
            }
        });
        createEmailBadge();

        e(true);

        // A null mailType makes the switch in registerEmailListener throw NullPointerException;
        // any value other than friend, activity or system subscribes to nothing.
        registerEmailListener();

    }

    /**
     * Activity mode subscribes redPointListener to the login or active red-point event, depending
     * on payType; other payType values subscribe nothing.
     */
    public MailTabButton(final String nameKey, final String iconKey, final ActivityScreen.Tab payType){
        super(TextureRegistry.findRegion(iconKey));

        this.nameKey = nameKey;
        this.iconKey = iconKey;
        this.payType = payType;

        final c owner = this;

        // set on click
        a(new b() {
            @Override
            public void a(float x, float y) {
                owner.d(0, -2);
                ActionManager.f().a(owner, new int[]{5},
                        new float[][]{new float[]{1, 1, 1, 1}, new float[]{1, 1, 1, .8f}});
            }
        });

        a(new e() {
            @Override
            public void a(float x, float y) {
                owner.d(0, 2);
                ActionManager.f().a(owner, new int[]{5},
                        new float[][]{new float[]{1, 1, 1, .7f}, new float[]{1, 1, 1, 1}});
            }
        });
        e(true);
        // Created before registerPayListener so that a dispatched event never reaches a null
        // weaponRedPoint.
        createWeaponRedPoint();
        registerPayListener();
    }

    /**
     * Quest mode mirrors activity mode, using questRedPoint and the updateQuestTabPoint or
     * updateAchieveTabPoint event.
     */
    public MailTabButton(final String nameKey, final String iconKey, final QuestPanel.TabType tabType){
        super(TextureRegistry.findRegion(iconKey));

        this.nameKey = nameKey;
        this.iconKey = iconKey;
        this.tabType = tabType;

        final c owner = this;

        // set on click
        a(new b() {
            @Override
            public void a(float x, float y) {
                owner.d(0, -2);
                ActionManager.f().a(owner, new int[]{5},
                        new float[][]{new float[]{1, 1, 1, 1}, new float[]{1, 1, 1, .8f}});
            }
        });

        a(new e() {
            @Override
            public void a(float x, float y) {
                owner.d(0, 2);
                ActionManager.f().a(owner, new int[]{5},
                        new float[][]{new float[]{1, 1, 1, .7f}, new float[]{1, 1, 1, 1}});
            }
        });
        e(true);
        createQuestRedPoint();
        registerTabListener();
    }

    /**
     * Both red-point builders load the same wx_weapon_redpoint region, attach it as a child, call
     * d(74, 20) on it and then a(false); createEmailBadge uses the same 74, 20 pair for the mail
     * badge.
     */
    public void createWeaponRedPoint(){
        weaponRedPoint = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
        a(weaponRedPoint);
        weaponRedPoint.d(74, 20);
        weaponRedPoint.a(false);
    }

     public void createQuestRedPoint(){
        questRedPoint = new c(TextureRegistry.findRegion("wx_weapon_redpoint"));
        a(questRedPoint);
        questRedPoint.d(74, 20);
        questRedPoint.a(false);
    }

    /**
     * setHighlightState uses the nameKey region and setNormalState the iconKey region, while every
     * constructor starts from the iconKey region.
     */
    public void applyNameImage() {
        b(TextureRegistry.findRegion(nameKey));
    }

    public void applyIconImage() {
        b(TextureRegistry.findRegion(iconKey));
    }

    public void setHighlightState() {
        applyNameImage();
    }

    public void setNormalState() {
        applyIconImage();
    }

    /**
     * Delegates to release, so either name detaches every subscription this button made.
     */
    public void unregisterListeners() {
        release();
    }

    /**
     * countNumber comes from NumberSprites.whiteDigitFont, gets i(2) and is added to countBadge,
     * which is then added to the button; no a(...) call is made on countBadge here, so it keeps
     * its initial state until the first count event.
     */
    private void createEmailBadge() {
        countBadge = new c(TextureRegistry.findRegion("wx_email_show_num"));
        // number set
        countNumber = NumberSprites.whiteDigitFont();
        countNumber.i(2);
        countBadge.a(countNumber);
        a(countBadge);
        countBadge.d(74, 20);

    }

    private void registerEmailListener() {
        // Each mail tab listens on its own count event name, and these names must match the ones
        // in release or the listener stays registered after release.
        switch (mailType) {
            case friend:
                EventBus.getInstance().addListener("UserSetFriendEmailsCount", countListener);
                break;
            case activity:
                EventBus.getInstance().addListener("UserSetActivityEmailsCount", countListener);
                break;
            case system:
                EventBus.getInstance().addListener("UserSetSystemEmailsCount", countListener);
                break;
            default:
                break;
        }
    }

    /**
     * Works in any mode: mailType is null-checked here, and the pay and tab unregister methods
     * check their own fields, so only the subscriptions this button made are removed.
     */
    public void release(){
        if (mailType != null) {
            switch (mailType) {
                case friend:
                    EventBus.getInstance().removeListener("UserSetFriendEmailsCount", countListener);
                    break;
                case activity:
                    EventBus.getInstance().removeListener("UserSetActivityEmailsCount", countListener);
                    break;
                case system:
                    EventBus.getInstance().removeListener("UserSetSystemEmailsCount", countListener);
                    break;
                default:
                    break;
            }
        }
        unregisterPayListener();
        unregisterTabListener();
    }

    /**
     * registerPayListener and unregisterPayListener must pair each payType with the same
     * ActivityNotifier event: LOGIN with rushLoginAwardRedPointEvent, and ACTIVITE with
     * rushActiveRedPointEvent.
     */
    public void registerPayListener(){
        if(payType != null){
            switch (payType){
                case LOGIN:
                    EventBus.getInstance().addListener(ActivityNotifier.rushLoginAwardRedPointEvent, redPointListener);
                    break;
                case ACTIVITE:
                    EventBus.getInstance().addListener(ActivityNotifier.rushActiveRedPointEvent, redPointListener);
                    break;
                default:
                    break;
            }
        }
    }

    public void unregisterPayListener(){
        if(payType != null){
            switch (payType){
                case LOGIN:
                    EventBus.getInstance().removeListener(ActivityNotifier.rushLoginAwardRedPointEvent, redPointListener);
                    break;
                case ACTIVITE:
                    EventBus.getInstance().removeListener(ActivityNotifier.rushActiveRedPointEvent, redPointListener);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * DAILYQUEST maps to updateQuestTabPoint and ACHIEVE to updateAchieveTabPoint, both here and
     * in unregisterTabListener.
     */
    public void registerTabListener(){
        if(tabType != null){
            switch (tabType){
                case DAILYQUEST:
                    EventBus.getInstance().addListener("updateQuestTabPoint", tabPointListener);
                    break;
                case ACHIEVE:
                    EventBus.getInstance().addListener("updateAchieveTabPoint", tabPointListener);
                    break;
                default:
                    break;
            }
        }
    }

    public void unregisterTabListener(){
        if(tabType != null){
            switch (tabType){
                case DAILYQUEST:
                    EventBus.getInstance().removeListener("updateQuestTabPoint", tabPointListener);
                    break;
                case ACHIEVE:
                    EventBus.getInstance().removeListener("updateAchieveTabPoint", tabPointListener);
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * Expects args[0] to be an Integer count; any other type throws ClassCastException, and a null
     * throws NullPointerException on unboxing.
     */
    public class EmailCountListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... args) {
            int count = (Integer) args[0];
            if (count == 0) {//若消息数量为0，则不显示
                countBadge.a(false);
                return;
            }
            countBadge.a(true);
            // Two or more digits take b(0.8f) and fewer take b(1f). A count of 12 calls a(true),
            // then b(0.8f), then sets the text to "12", while 7 gets b(1f) and "7"; a negative
            // count also takes the 1f branch.
            if (count >= 10) {
                countNumber.b(0.8f);
            } else {
                countNumber.b(1f);
            }

            countNumber.a("" + count);
        }
    }


    /**
     * Expects a Boolean in args[0]. After applying it to weaponRedPoint, it dispatches
     * rushMenuActiveRedPointEvent with no arguments, so each red-point change on this tab also
     * reaches listeners of that menu event.
     */
    public class RedPointToggleListener implements EventBus.Listener {
        @Override
        public void onEvent(Object... args) {
            boolean show = (Boolean) args[0];
            weaponRedPoint.a(show);
            //返回更新主菜单的活动红点
            EventBus.getInstance().dispatch(ActivityNotifier.rushMenuActiveRedPointEvent);
        }
    }

    /**
     * Expects a Boolean at args[0] and a TabType at args[1]. The TabType must equal this button's
     * tabType before questRedPoint changes, so an event carrying another TabType is ignored.
     */
    public class TabPointListener implements EventBus.Listener{
        @Override
        public void onEvent(Object... args) {
            boolean rushPointShow = (boolean) args[0];
            QuestPanel.TabType type = (QuestPanel.TabType) args[1];
            if(tabType != null && type == tabType) {
                questRedPoint.a(rushPointShow);
            }
        }
    }
}
