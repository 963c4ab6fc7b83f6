/*
 * Drives the weapon page. The constructor builds a carousel, a detail panel, an upgrade panel, a
 * weapon picker, an unlock panel and a slot picker, then runs onHide. Panels report user actions
 * through the shared screenEvents object, and named EventBus events reach the handler fields once
 * registerEvents has run. Most handlers re-read GameConfig.missionState into the carousel and
 * re-sync the picker and tabs. onHide records which panel was active so onShow can reopen it, and
 * clearPending forgets that choice.
 */
package com.evrario.gnz.r.h.r.weapon;

import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.game.data.ExpTable;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.WeaponCategory;
import com.evrario.gnz.weapon2.WeaponController;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.r.h.inventory.ItemPanelManager;
import com.evrario.gnz.loading.NetworkMask;
import com.evrario.gnz.menu.MainMenuScreen;
import com.evrario.gnz.scene.mainmenu.PageManager;
import com.evrario.gnz.r.h.tutorial.TutorialManager;
import com.evrario.gnz.r.h.weapon.WeaponGridPanel;
import com.evrario.gnz.r.h.weapon.ScreenPanel;
import com.evrario.gnz.r.h.weapon.SlotPicker;
import com.evrario.gnz.r.h.weapon.WeaponPanel;
import com.evrario.gnz.r.h.weapon.WeaponSelectPanel;
import com.evrario.gnz.r.h.weapon.WeaponUpgradePanel2;
import com.evrario.gnz.r.h.weapon.WeaponView;
import com.evrario.gnz.aidbox.util.InputState;

public class WeaponScreen implements PageManager.PageListener{
	private b_2 scene;
	private MainMenuScreen navigator;
	
	private WeaponView carousel;
	private WeaponPanel detailPanel;
	private WeaponUpgradePanel2 equipPanel;
	private ScreenPanel unlockPanel;
	private WeaponSelectPanel gunView;
	private SlotPicker bgm;
	
	/**
	 * Handlers are created once and kept in fields so that unregisterEvents can hand the same
	 * instances back to removeListener.
	 */
	private UnlockHandler unlockHandler = new UnlockHandler();
	private BuyHandler buyHandler = new BuyHandler();
	private StartEquipHandler startEquipHandler = new StartEquipHandler();
	private EquipHandler equipHandler = new EquipHandler();
	private UnequipHandler unequipHandler = new UnequipHandler();
	private DetailHandler detailHandler = new DetailHandler();
	private TipsHandler tipsHandler = new TipsHandler();
	private UpgradeHandler upgradeHandler = new UpgradeHandler();
	private WeaponDataHandler weaponDataHandler = new WeaponDataHandler();
	private InventoryHandler inventoryHandler = new InventoryHandler();
	private PromoteHandler promoteHandler = new PromoteHandler();
	private ViewToggleHandler promoteNumHandler = new ViewToggleHandler();
	
	/**
	 * Set by onHide from the detail and upgrade panels' active state, then read and cleared by
	 * onShow.
	 */
	private boolean pendingEquip = false;
	private boolean pendingUpgrade = false;
	
	/**
	 * Shared as the listener of the carousel, the detail panel and the upgrade panel. Each method
	 * either switches which of those three is visible or opens the weapon picker with its own
	 * selection callback.
	 */
	private WeaponScreenEvents screenEvents = new WeaponScreenEvents() {

		// Category index from the last selectCategory call. The select listener reads it when a
		// weapon is picked, not when the listener is made.
		private int index = 0;
		
		@Override
		public void showCarousel() {
			// Hides the carousel and the upgrade panel and resets the detail panel.
			carousel.hide();
			detailPanel.reset();
			equipPanel.hide();
		}

		@Override
		public void showDetail() {
			carousel.hide();
			detailPanel.hide();
			equipPanel.show();
		}

		@Override
		public void showMedia() {
			ItemPanelManager.update();
		}

		@Override
		public void showEquip() {
			carousel.show();
			detailPanel.hide();
			equipPanel.hide();
		}

		@Override
		public void showUpgrade() {
			carousel.show();
			detailPanel.hide();
			equipPanel.hide();
		}

		@Override
		public void selectCategory(int indexCate) {
			// Maps the index to a category: 0 light machine gun, 1 barrel, 2 CATEGORY_SNIFER, 3
			// cannon, and any other value keeps CATEGORY_NULL. For example, indexCate 2 shows
			// CATEGORY_SNIFER and stores 2 in index.
			WeaponCategory category = WeaponCategory.CATEGORY_NULL;
			switch(indexCate){
			case 0:
				category = WeaponCategory.CATEGORY_LIGHT_MACHINE_GUN;
				break;
			case 1:
				category = WeaponCategory.CATEGORY_BARREL;
				break;
			case 2:
				category = WeaponCategory.CATEGORY_SNIFER;
				break;
			case 3:
				category = WeaponCategory.CATEGORY_CANNON;
				break;
			}
			// The picker is cleared, refilled and given a new select listener on each call.
			gunView.clearItems();
			scene.a(gunView);
			gunView.showCategory(false, category);
			index = indexCate;
			gunView.setSelectListener(new WeaponSelectPanel.OnWeaponSelectListener() {
				@Override
				public void onWeaponSelected(int id) {
					// only ids below 10000 are looked up in the catalog
					if(id < 10000){
						SlotEntry zombieInfo = GameConfig.inventory.getCatalogEntry(id);
						// index, not indexCate, is passed, so the slot follows the category chosen
						// most recently before the pick.
						WeaponController.unlockAndEquip(index, GunType.fromId(zombieInfo.getKind()), id, null);
						gunView.hide();
					}				
				}
			});
		}

		@Override
		public void showPromote() {
			gunView.clearItems();
			scene.a(gunView);
			// Same picker setup as showUnlock. The two differ only in where the picked id goes:
			// here to the upgrade panel, there to the detail panel.
			gunView.showCategory(true, WeaponCategory.CATEGORY_NULL);
			gunView.setSelectListener(new WeaponSelectPanel.OnWeaponSelectListener() {
				@Override
				public void onWeaponSelected(int id) {
					equipPanel.selectWeapon(id);
					gunView.hide();
				}
			});
		}

		@Override
		public void showUnlock() {
			gunView.clearItems();
			scene.a(gunView);
			gunView.showCategory(true, WeaponCategory.CATEGORY_NULL);
			gunView.setSelectListener(new WeaponSelectPanel.OnWeaponSelectListener() {
				
				@Override
				public void onWeaponSelected(int id) {
					detailPanel.selectWeapon(id);
					gunView.hide();
				}
			});			
		}

		@Override
		public void showTips() {
			// The tips panel opens only when TutorialManager.getStar(6) is above zero; at zero or
			// below, a fixed message dialog is shown instead.
			if(TutorialManager.getStar(6) <= 0){
				DialogManager.getInstance().showMessageDialog("通过美国1-3后开启");
			}else{
				ItemPanelManager.getPanel().show();
			}
		}
		
	};
	
	public WeaponScreen(b_2 scene, MainMenuScreen navigator){
		this.scene = scene;
		this.navigator = navigator;
		
		// The panels must exist before onHide runs, since it reads and hides the detail panel,
		// upgrade panel, carousel and picker.
		initCarousel(true);
		initPanels();
		initBackground();
		
		onHide();
		
		// This callback is set after the one in initCarousel. It plays the back sound, asks
		// PageManager to go back and returns true.
		carousel.setCallback(new f() {
			@Override
			public boolean a() {
				AssetLoader.backSound.play();
				PageManager.getInstance().goBack();
				return true;
			}
		});
	}

	/**
	 * gridListener is already set when this runs, because field initializers run before the
	 * constructor body. The carousel is filled from ExpTable.carouselData and made active
	 * according to InputState.tipsShown.
	 */
	private void initCarousel(boolean equip) {
		carousel = new WeaponView(GameConfig.missionState);
		scene.a(carousel);
		carousel.show();
		carousel.setCallback(new f() {
			@Override
			public boolean a() {
				SceneManager.getInstance().goBack();
				return true;
			}
		});
		carousel.reset(ExpTable.carouselData);
		carousel.getGunMenu().setGridListener(gridListener);
		carousel.setListener(screenEvents);
		carousel.setActive(InputState.tipsShown);

		detailPanel = new WeaponPanel();
		scene.a(detailPanel);
		detailPanel.setListener(screenEvents);
		
		equipPanel = new WeaponUpgradePanel2();
		scene.a(equipPanel);
		equipPanel.setEvents(screenEvents);
		
		gunView = new WeaponSelectPanel();
		scene.a(gunView);
	}
	
	private void initPanels() {
		unlockPanel = new ScreenPanel();
		unlockPanel.dismiss();
		scene.a(unlockPanel);
		unlockPanel.setConfig(ExpTable.unlockPanelData);
	}
	
	private void initBackground() {
		// The slot picker is not handed to the scene here; StartEquipHandler attaches its root to
		// the UI root when an equip starts.
		bgm = new SlotPicker();
		bgm.setConfig(ExpTable.slotPickerData);
	}
	
	@Override
	public void onEnter(PageManager.PageId from) {
		// The blocker is balanced only by removeBlocker in the second task below, so the two must
		// stay paired.
		NetworkMask.getInstance().addBlocker();

		// Two delayed tasks are queued. The one built with 300 selects the Back tab and shows the
		// carousel, and the one built with 600 lifts the blocker.
		scene.a(new b_2.Task(300, new Runnable(){
			@Override
			public void run()
			{
				navigator.selectTab(MainMenuScreen.MenuTab.Back);
				carousel.show();
				carousel.setActive(InputState.tipsShown);
			}
		}));

		scene.a(new b_2.Task(600, new Runnable(){
			@Override
			public void run()
			{
				NetworkMask.getInstance().removeBlocker();
			}
		}));
		
	}

	@Override
	public void onLeave(PageManager.PageId to) {
		// Leaving does not touch pendingEquip or pendingUpgrade; only onHide records them.
		carousel.hide();
		detailPanel.hide();
		equipPanel.hide();
		gunView.hide();
	}

	public void registerEvents() {
		// Each event name maps to one handler. Handlers cast event arguments by position, so
		// senders must pass them in that order and with those types.
		EventBus.getInstance().addListener("gunUnlock", unlockHandler);
		EventBus.getInstance().addListener("gunUpgrade", upgradeHandler);
		EventBus.getInstance().addListener("gunBuy", buyHandler);
		EventBus.getInstance().addListener("gunStartEquip", startEquipHandler);
		EventBus.getInstance().addListener("gunEquip", equipHandler);
		EventBus.getInstance().addListener("gunUnequip", unequipHandler);
		EventBus.getInstance().addListener("eventWeaponViewShowGunDetail", detailHandler);
		EventBus.getInstance().addListener("eventShowTipsDialog", tipsHandler);
		EventBus.getInstance().addListener("UserWeaponDataUpdate", weaponDataHandler);
		EventBus.getInstance().addListener("EventInventoryUpdate", inventoryHandler);
		EventBus.getInstance().addListener("EventPromoteWeapon", promoteHandler);
		EventBus.getInstance().addListener("EventNamePromoteNum", promoteNumHandler);
	}

	public void unregisterEvents() {
		EventBus.getInstance().removeListener("gunUnlock", unlockHandler);
		EventBus.getInstance().removeListener("gunUpgrade", upgradeHandler);
		EventBus.getInstance().removeListener("gunBuy", buyHandler);
		EventBus.getInstance().removeListener("gunStartEquip", startEquipHandler);
		EventBus.getInstance().removeListeners("eventWeaponViewShowGunDetail");
		EventBus.getInstance().removeListeners("gunEquip");
		EventBus.getInstance().removeListeners("gunUnequip");
		EventBus.getInstance().removeListeners("eventShowTipsDialog");
		EventBus.getInstance().removeListeners("UserWeaponDataUpdate");
		EventBus.getInstance().removeListener("EventInventoryUpdate", inventoryHandler);
		EventBus.getInstance().removeListener("EventPromoteWeapon", promoteHandler);
		EventBus.getInstance().removeListener("EventNamePromoteNum", promoteNumHandler);
		
		// Dismissed here as well, so a slot picker opened by StartEquipHandler is closed when the
		// screen stops listening.
		bgm.dismiss();
	}
	
	public class BuyHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			// Expects the Gun first. Opens the unlock panel with the same flags as UnlockHandler
			// and shows it with the popup sound.
			Gun gun = (Gun)sender[0];
			unlockPanel.open(gun, true, false);
			AssetLoader.popupSound.play();
			unlockPanel.show();
		}
	}
	
	public class EquipHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... args) {
			// Expects an Integer slot id, then a Gun. The grid cell takes the gun's icon and sort
			// order, and the slot is refreshed from GameConfig.equipped only when the carousel has
			// a slot for that id.
			int id = (Integer)args[0];
			Gun gun = (Gun) args[1];
			carousel.getGunMenu().setWeaponInfo(id, gun.iconName, gun.sortOrder);
			if(carousel.getSlot(id) != null){
				carousel.getSlot(id).refresh(GameConfig.equipped.get(id));
			}
			carousel.update(GameConfig.missionState);
			gunView.refresh();
			detailPanel.refreshTabs();
			ItemPanelManager.resumeTicker();

		}
	}

	public interface WeaponScreenEvents {
		void showCarousel();

		void selectCategory(int indexCate);

		void showDetail();

		void showMedia();

		void showEquip();

		void showUpgrade();

		void showPromote();

		void showUnlock();

		void showTips();
	}
	
	public class InventoryHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			carousel.update(GameConfig.missionState);
			gunView.refresh();
			detailPanel.refreshTabs();
			ItemPanelManager.resumeTicker();
		}
	}
	
	public class ViewToggleHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			// Zero hides the carousel's red point; any other value, negative included, shows it.
			int bl = (Integer)sender[0];
			if(bl == 0){
				carousel.getRedPoint().setVisible(false);
			}else{
				carousel.getRedPoint().setVisible(true);
			}
		}
	}

	public class PromoteHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			int id = (Integer)sender[0];
			equipPanel.selectWeapon(id);
		}
	}
	
	public class DetailHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			Gun gun = (Gun)sender[0];
			int id = (Integer)sender[1];
			// The third flag is true for ids of 10000 and above: id 10005 gives true and id 42
			// gives false, matching the catalog rule in selectCategory.
			unlockPanel.open(gun, true, id>=10000);
		}
	}
	
	public class TipsHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			String title = (String)sender[0];
			String content = (String)sender[1];
			DialogManager.getInstance().showTitledDialog(title, content);
		}
	}
	
	public class StartEquipHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			// Attaches the slot picker to the UI root before showing it, then closes the unlock
			// panel.
			TaskScheduler.getUiRoot().addChild(bgm.getRoot());
			bgm.show();
			unlockPanel.dismiss();
		}
	}
	
	public class UnequipHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... args) {
			// Takes the same argument order as EquipHandler, but reactivates the grid cell, hides
			// the slot and also dismisses the unlock panel.
			int id = (Integer)args[0];
			Gun gun = (Gun) args[1];
			carousel.getGunMenu().activateGrid(id);
			carousel.getSlot(id).hide();
			carousel.update(GameConfig.missionState);
			unlockPanel.dismiss();
			gunView.refresh();
			detailPanel.refreshTabs();
			ItemPanelManager.resumeTicker();
		}
	}
	
	public class UnlockHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			Gun gun = (Gun)sender[0];
			unlockPanel.open(gun, true, false);
			AssetLoader.popupSound.play();
			unlockPanel.show();
		}
	}

	public class UpgradeHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			Gun oldGun = (Gun)sender[0];
			int id = (Integer)sender[1];
			// Arguments are a Gun, an Integer id and the new SlotEntry. The id and entry start the
			// detail panel's progress after its tabs are refreshed.
			SlotEntry newZombieInfo = (SlotEntry)sender[2];
			
			carousel.update(GameConfig.missionState);
			detailPanel.refreshTabs();
			detailPanel.beginUpgradeProgress(id, newZombieInfo);
			gunView.refresh();
			ItemPanelManager.resumeTicker();
			AssetLoader.upgradeSound.play();
			unlockPanel.show();
		}
	}
	
	public class WeaponDataHandler implements EventBus.Listener{
		@Override
		public void onEvent(Object... sender) {
			carousel.update(GameConfig.missionState);
		}
	}
	
	public WeaponView getCarousel(){
		return carousel;
	}
	
	// The world map drives the page directly: its back key goes to the carousel.
	public b_2 getRoot(){
		return carousel;
	}
	
	public void refresh(){
		onShow();
	}
	
	public void close(){
		onHide();
	}
	
	public void clearSelection(){
		clearPending();
	}
	
	public final WeaponGridPanel.OnGridSelectListener gridListener
		= new WeaponGridPanel.OnGridSelectListener() {
		
		private int index = 0;
		
		@Override
		public void onGridSelected(int id) {
			// Grid taps scroll the carousel to the tapped slot id.
			carousel.scrollToSlot(id);
		}
	};
	
	public void clearPending(){
		// With both flags false, the next onShow takes the carousel branch.
		pendingEquip = false;
		pendingUpgrade = false;
	}

	@Override
	public void onShow() {
		// reopen whichever panel was active when the page was hidden
		if(pendingEquip){
			detailPanel.setActive(true);
		}else if(pendingUpgrade){
			equipPanel.setActive(true);
		}else{
			carousel.show();
			detailPanel.setActive(false);
			equipPanel.setActive(false);
		}
		gunView.setVisible(false);
		// Flags are cleared after use, so a second onShow with no onHide in between shows the
		// carousel.
		pendingEquip = false;
		pendingUpgrade = false;
	}

	@Override
	public void onHide() {
		// Read before the setActive(false) calls below, so the flags capture the state the page
		// had when it was hidden.
		pendingEquip = detailPanel.isActive();
		pendingUpgrade = equipPanel.isActive();
		
		carousel.setVisible(false);
		detailPanel.setActive(false);
		equipPanel.setActive(false);
		gunView.setVisible(false);
	}
}
