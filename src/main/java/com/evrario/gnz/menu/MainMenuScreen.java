/*
 * Builds a main-menu top bar with back and setting buttons, a start button, life, coin and diamond
 * readouts with add buttons, and a shared purchase dialog. The constructor registers four EventBus
 * listeners. Three of them rewrite the labels when "UserSetLife", "UserSetCoins" or
 * "UserSetDiamonds" fire, and the fourth handles "menuShowBank" by buying life or opening the bank
 * panel. The static `current` and `bankPanel` are set during construction and cleared by
 * release(), while unregisterEvents() must be called separately to detach the listeners. Taps go
 * through nullable listener fields, so a tap made before its setter has run only plays a sound.
 */
package com.evrario.gnz.menu;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.game.data.bank.BankCatalog;
import com.evrario.gnz.hero.skill.HeroConfig;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.ui.util.EventBus.Listener;
import com.evrario.gnz.flow.BattleSync;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.activity.reward.ActivityNotifier;
import com.evrario.gnz.r.activity.reward.ActivityScreen;
import com.evrario.gnz.shop.bank.PurchaseDialog;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.sound.SoundEffects;

public class MainMenuScreen extends c {
	
	public static enum MenuTab {
		Setting, Back
	}
	
	private c backButton;
	private c settingButton;
	
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel lifeLabel;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel coinsLabel;
	private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel diamondsLabel;
	
	private MenuListener menuListener;
/**
 * Field initializers run before the constructor body, so this listener and the others already
 * exist when registerEvents() adds them.
 */
private CoinsListener coinsListener=new CoinsListener();
private DiamondsListener diamondsListener=new DiamondsListener();
	private Runnable backListener;
	private Runnable settingListener;
	private Runnable startListener;
	 /**
	  * Static and shared by every instance: each new screen replaces it, and release() nulls it
	  * for all of them.
	  */
	 private static PurchaseDialog bankPanel;
	/**
	 * The screen built last, until it is released.
	 */
	private static MainMenuScreen current;
	private BankListener bankListener=new BankListener();
	private LifeListener lifeListener=new LifeListener();
	
	public MainMenuScreen() {
		super();
		// The listeners write to labels that are assigned later in this constructor, so they rely
		// on no matching event arriving before those labels exist.
		registerEvents();
		current = this;
		
		b(true);
		

		addTitleBar();
		
		backButton = createBackButton();
		backButton.e(true);
		
		settingButton =createSettingButton();
		
		// Must run after both buttons are assigned, because selectTab dereferences both of them.
		selectTab(MenuTab.Setting);
		addCoinsButton();
		addDiamondsButton();
		initCoinsBar();
		initDiamondsBar();
		createStartButton();
		initLifeBar();
         // The MenuListener below reads this static field at tap time, so it opens whichever panel
         // is current when the tap happens.
         bankPanel=createBankPanel();
		setMenuListener(new MenuListener() {
			@Override
			public void openPayActivity() {
				EventBus.getInstance().dispatch(ActivityNotifier.openActivityViewEvent,
						ActivityScreen.Tab.PAY);
			}

			@Override
			public void openGoldPurchase() {
				// If release() has already run, bankPanel is null here and this throws, unlike
				// BankListener, which checks for null.
				bankPanel.open(CurrencyType.Gold);
			}
		});
	}
	
	private void addTitleBar(){
		c topBar = new c(TextureRegistry.findRegion("wx_newmenu_top"));
		a(topBar);
		topBar.b(0.8f);
		topBar.d(0, 20);
	}
	public static PurchaseDialog getBankPanel(){
		return bankPanel;
	}	
	public static MainMenuScreen getCurrent(){
		return current;
	}
	/**
	 * Shows the wallet's coins and diamonds again.
	 */
	public void refresh() {
		// Reads the wallet directly, while the listeners take their values from the event
		// arguments instead.
		coinsLabel.a("" + GameConfig.wallet.getCoins());
		diamondsLabel.a("" + GameConfig.wallet.getDiamonds());
	}
	private PurchaseDialog createBankPanel() {
		return new PurchaseDialog(BankCatalog.bankSet);
	}
	
	public static interface MenuListener {

		public void openPayActivity();
		public void openGoldPurchase();
	}

	public void setMenuListener(MenuListener listener) {
		menuListener = listener;
	}
	
	private void addCoinsButton() {
		c node = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_newmenu_add"), 1.2f,
				new a_2() {
					public void a(final float pX, final float pY) {
						SoundEffects.buttonClick.play();
						if (menuListener != null) {
							menuListener.openGoldPurchase();
						}
					}
				});
		a(node);
		node.e(true);
		node.b(0.9f);
		node.d(142,15);
		
	}
	
	private void addDiamondsButton() {
		c node = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_newmenu_add"), 1.2f,
				new a_2() {
					public void a(final float pX, final float pY) {
						SoundEffects.buttonClick.play();
						if (menuListener != null) {
							com.solbelor.glengine3d.b.a_2.b("_touchListener " + menuListener);
							menuListener.openPayActivity();
						}
					}
				});
		node.e(true);
		a(node);
		node.b(0.9f);
		node.d(378,15);

	}
	private void initLifeBar() {

		c node = new c(TextureRegistry.findRegion("wx_newlife_icon"));
		a(node);
		node.b(0.8f);
		node.d(-233,17);
		lifeLabel = NumberSprites.yellowDigitFont();
		a(lifeLabel);
		lifeLabel.d(-110,17);
		lifeLabel.b(0.8f);
		lifeLabel.i(3);
		// The denominator is fixed, so life 37 shows as "37/100", the same format onLifeUpdated
		// uses.
		lifeLabel.a(
				GameConfig.wallet.getLife() + "/"
				+ "100");
		// Has to follow the creation of lifeLabel, because the timer task is attached to that
		// label.
		startLifeTimer();

	}

	private void initCoinsBar() {

		c node = new c(TextureRegistry.findRegion("wx_newgold_icon"));
		coinsLabel = NumberSprites.newYellowDigitFont();
		a(coinsLabel);
		a(node);
		coinsLabel.d(125,17);
		coinsLabel.b(0.8f);
		node.b(0.8f);
		node.d(5,17);
		coinsLabel.i(3);
		coinsLabel.a("" + GameConfig.wallet.getCoins());
		com.solbelor.glengine3d.b.a_2.b("Coins Show:" + GameConfig.wallet.getCoins());
	}

	private void initDiamondsBar() {
		
		c node = new c(TextureRegistry.findRegion("wx_newdiamonds_icon"));
    	diamondsLabel = NumberSprites.newYellowDigitFont();
    	a(diamondsLabel);
    	a(node);
    	diamondsLabel.d(360,17);
    	diamondsLabel.b(0.8f);
    	node.b(0.8f);
    	node.d(245,17);
    	diamondsLabel.i(3);
    	diamondsLabel.a(""+ GameConfig.wallet.getDiamonds());
	}

	// Syncs life recovery every 180000 ms and then schedules itself again.
	private void startLifeTimer() {
		com.solbelor.glengine3d.d.j.a.b_2.Task lifeTimer = new com.solbelor.glengine3d.d.j.a.b_2.Task(
				180000, new Runnable() {
					@Override
					public void run() {
						BattleSync.syncRecoveryData();
						startLifeTimer();
					}
				});
		// Each run builds and attaches a fresh task rather than repeating this one, so the chain
		// continues only while every run reaches startLifeTimer(). If syncRecoveryData throws, no
		// further sync is scheduled.
		lifeLabel.a(lifeTimer);
	}

	public void release() {

		// After release(), getBankPanel() and getCurrent() return null. A second call throws,
		// because bankPanel is already null. The event listeners stay registered until
		// unregisterEvents() is called.
		j();

		bankPanel.getStage().j();
		bankPanel = null;
		current = null;
	}

	public void setBackListener(final Runnable listener) {
		this.backListener = listener;
	}

	public void setSettingListener(final Runnable listener){
		this.settingListener = listener;
	}
	
	public void setStartListener(final Runnable listener){
		this.startListener = listener;
	}

	public void onLifeUpdated(int life, long recoveryTime, boolean recovered) {
		// Only life is displayed, and recoveryTime and recovered do not affect the text.
		lifeLabel.a(life + "/" + "100");
	}

	public class CoinsListener implements Listener {

		@Override
		public void onEvent(Object... arg0) {
			// Expects an Integer as the first argument. An empty argument array or a different
			// type makes this line throw.
			int coins = (Integer) arg0[0];
			coinsLabel.a("" + coins);
		}

	}
	
	public class DiamondsListener implements Listener {

		@Override
		public void onEvent(Object... arg0) {
			int diamonds = (Integer) arg0[0];
			diamondsLabel.a("" + diamonds);
		}

	}
	
	public class LifeListener implements Listener{

		@Override
		public void onEvent(Object... arg0) {
			int life = (Integer) arg0[0];
			long recoveryTime = (Long) arg0[1];
			// recovered is true whenever a third argument is present and non-null, whatever its
			// value, so Boolean.FALSE also gives true.
			boolean recovered = arg0.length > 2 ? ((Boolean) arg0[2] == null ? false
					: true)
					: false;
			onLifeUpdated(life, recoveryTime, recovered);
		}
		
	}
	
	public void selectTab(MenuTab tab) {
			// Each button receives true only for its own tab, so the two always receive opposite
			// flags.
			backButton.a(tab == MenuTab.Back);
			settingButton.a(tab == MenuTab.Setting); 
	}

	private c createBackButton() {
		c node = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_newback_button_up"), 1,
				new a_2() {
					public void a(final float pX, final float pY) {
						SoundEffects.backClick.play();
						if (backListener != null) {
							backListener.run();
						}
					}
				});

		a(node);

		node.d(-379, 20);
		// createSettingButton passes the same arguments to d and a as this method.
		node.a(0.8f);
		return node;
	}
	
	private c createStartButton() {
		c node = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_newmenu_add"), 1,
				new a_2() {
					public void a(final float pX, final float pY) {
						SoundEffects.buttonClick.play();
						if (startListener != null) {
							startListener.run();
						}
					}
				});

		a(node);
		node.e(true);

		node.b(0.9f);
		node.d(-95, 15);
		return node;
	}
	private c createSettingButton() {
		c node = AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_newsetting_button_up"), 1.2f,
				new a_2() {
					public void a(final float pX, final float pY) {
						SoundEffects.settingClick.play();
						if (settingListener != null) {
							settingListener.run();
						}
					}
				});

		a(node);

		node.d(-379, 20);
		node.a(0.8f);
		return node;
	}

	private void registerEvents() {

		// The event names must match exactly the strings used in unregisterEvents(), or removal
		// will miss these listeners.
		EventBus.getInstance().addListener("UserSetLife", lifeListener);
		EventBus.getInstance().addListener("UserSetCoins", coinsListener);
		EventBus.getInstance().addListener("UserSetDiamonds", diamondsListener);
		EventBus.getInstance().addListener("menuShowBank", bankListener);
	}
	
	public void unregisterEvents() {
		EventBus.getInstance().removeListener("UserSetLife", lifeListener);
		EventBus.getInstance().removeListener(
				"UserSetCoins", coinsListener);
		EventBus.getInstance().removeListener(
				"UserSetDiamonds", diamondsListener);
		EventBus.getInstance().removeListener(
				"menuShowBank", bankListener);
	}
	
// Life is bought with diamonds here; other currencies open the bank panel.
public class BankListener implements Listener{

	@Override
	public void onEvent(Object... arg0) {
		CurrencyType type =(CurrencyType) arg0[0];
		// The first argument picks the branch: Life runs the diamond purchase flow here, and any
		// other CurrencyType goes to the bank panel.
		if (type==CurrencyType.Life) {
			
			int remainingTimes = GameConfig.wallet.getRemainingHpBuys();
			// Five purchases per day are assumed. For example, 3 remaining gives usedTimes 2, and
			// 0 remaining gives 5, which shows the limit dialog. A negative remaining count also
			// lands in that branch.
			int usedTimes = 5-remainingTimes;
			
			if (usedTimes >= 5) {
				DialogManager.getInstance().showMessageDialog("今日购买次数已经用完", new BaseDialog.Listener() {
					
					@Override
					public void onConfirm() {
						DialogManager.getInstance().hideMessageDialog();
					}
					
					@Override
					public void onClose() {
						DialogManager.getInstance().hideMessageDialog();
					}
				});
			}
			else {
				com.solbelor.glengine3d.b.a_2.b("HeroData.buyHpMap "+HeroConfig.levelRequirements);
				// The key runs from 1 to 5, so remaining 3 looks up key 3. A missing key yields
				// null, and unboxing it throws.
				final int cost = HeroConfig.levelRequirements.get(usedTimes+1);
				
				DialogManager.getInstance().showMessageDialog("确定使"
						+ "用"+cost+"钻石购买100体力么？\n今日剩余购买体力次数 "+remainingTimes+"次", new BaseDialog.Listener() {
					
					@Override
					public void onConfirm() {
						DialogManager.getInstance().hideMessageDialog();

						// Rechecks the wallet on confirm because it may have changed while the
						// dialog was open. The cost stays the value captured when the dialog was
						// built.
						if (GameConfig.wallet.getRemainingHpBuys() < 1) {
							DialogManager.getInstance().showMessageDialog("今日购买次数已经用完", new BaseDialog.Listener() {
								
								@Override
								public void onConfirm() {
									DialogManager.getInstance().hideMessageDialog();
								}
								
								@Override
								public void onClose() {
									DialogManager.getInstance().hideMessageDialog();
								}
							});
						}
						else if(GameConfig.wallet.getDiamonds()<cost){
							// Confirming this shortage message also opens the PAY tab of the
							// activity view, while closing it only hides the dialog.
							DialogManager.getInstance().showMessageDialog("钻石不足，也许我们应该要去商店瞧瞧！", new BaseDialog.Listener() {

								@Override
								public void onConfirm() {
									DialogManager.getInstance().hideMessageDialog();
									EventBus.getInstance().dispatch(ActivityNotifier.openActivityViewEvent,
											ActivityScreen.Tab.PAY);
								}

								@Override
								public void onClose() {
									DialogManager.getInstance().hideMessageDialog();
								}
							});
						}
						else {
							// This method changes neither the wallet nor the labels. The displayed
							// values change only when matching events or refresh() arrive.
							ServerApi.trainHero(1, 100, 1);
						}
					}
					
					@Override
					public void onClose() {
						DialogManager.getInstance().hideMessageDialog();
					}
				});
			}
		}
		else {
			// Checked because release() nulls the shared panel, and the listener stays registered
			// after that.
			if (bankPanel!=null) {
				bankPanel.open(type);
			}
		}		
	}
	
}
}
