/*
 * Shows a modal bank dialog with one BankRow per currency, of which only the selected row is
 * visible. The constructor builds a transparent, touch-blocking background layer and a stage
 * holding the frame, close button, title and a hidden row for each EntryList, mapped by currency.
 * open saves and clears the engine flag com.solbelor.glengine3d.d.g.b.c, adds both layers at (427,
 * 240), plays a bounce-in scale and selects a row. The close button and the back key both go
 * through close, which restores the flag once the stage's action has finished.
 */
package com.evrario.gnz.shop.bank;

import com.solbelor.glengine3d.action.ActionManager;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.r.ui.DialogHelper;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.scene.BackgroundScene;
import com.evrario.gnz.scheduler.TaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseDialog {
	public static class ItemList {
		private List<BankRow.EntryList> items = new ArrayList<BankRow.EntryList>();
		public ItemList(BankRow.EntryList... items) {
			for (int i = 0; i < items.length; i++)
				this.items.add(items[i]);
		}
		public int getCount() { return items.size(); }
		public BankRow.EntryList getItem(int index) { return items.get(index); }
	}
	
	private d stage;
	private BackgroundScene backgroundScene;
	/**
	 * A duplicate currency in the ItemList replaces the earlier map entry, but the earlier row
	 * stays on the stage, hidden.
	 */
	private HashMap<CurrencyType, BankRow> rowsByType;
	private BankRow selectedRow;
	private c titleLabel;
	private boolean savedFlag;

	public PurchaseDialog(ItemList itemList) {
		rowsByType = new HashMap<CurrencyType, BankRow>();
		initPanel();
		
		// stage must exist before createFrame, createTitle and createRow, which all add to it;
		// backgroundScene is created earlier by initPanel.
		stage = new d();
		createFrame();
		titleLabel = createTitle();
		for (int i = 0; i < itemList.getCount(); i++) {
			BankRow.EntryList row = itemList.getItem(i);
			BankRow bankRow = createRow(row);
			rowsByType.put(row.getType(), bankRow);
		}
	}
	
	public void open(CurrencyType type) {
		savedFlag = com.solbelor.glengine3d.d.g.b.c;
		if(savedFlag)
			com.solbelor.glengine3d.d.g.b.c = false;
		DialogHelper.showDialog();
		TaskScheduler.getUiRoot().addLayer(backgroundScene);
		backgroundScene.moveTo(427, 240);
		
		TaskScheduler.getUiRoot().addLayer(getStage());
        getStage().setVisible(true);
        getStage().moveTo(427, 240);
		int[] actionIds = new int[]{110, 65, 70, 80, 90};
		// Six scale steps give an overshoot bounce: 0.7 up to 1.05, then settling through 0.98,
		// 1.0 and 0.99 to 1.0, with one action value per transition.
		float[] zoomAy = new float[] {0.7f, 1.05f, 0.98f, 1.0f, 0.99f, 1.0f};
		ActionManager.getInstance().scaleBy(getStage(), actionIds, zoomAy);
		backgroundScene.setVisible(true);
		backgroundScene.show();
		selectType(type);
	}
	
	// Polls until the running action has finished, then hides the dialog.
	private void closeAfterAnimation() {
        if(getStage().getCurrentAction() != null) {
        	getStage().addAction(new b_2.Task(250, new Runnable() {
				@Override
				public void run() {
					closeAfterAnimation();
				}
       		}));
        } else {
        	com.solbelor.glengine3d.d.g.b.c = savedFlag;
        	getStage().setVisible(false);
    		backgroundScene.setVisible(false);
        	DialogHelper.hideDialog();
        }
	}
	
	public void close() {
		closeAfterAnimation();
		// Both layers are detached right away. If an action was still running, the flag restore
		// and hiding happen later from the 250-unit task.
		backgroundScene.removeFromParent();
		getStage().removeFromParent();
	}
	
	public void selectType(CurrencyType type) {
		BankRow row = rowsByType.get(type);
		String titleIconName = null;
		switch (type) {
		case Gold:	titleIconName = "wx_buy_coin_text"; break;
		case Diamond:	titleIconName = "wx_buy_diamond_text"; break;
		case Life:	titleIconName = "wx_buy_life_text"; break;
		}
		titleLabel.setTexture(TextureRegistry.findRegion(titleIconName));
		
		// A null type throws NullPointerException at the switch above. A currency with no row
		// leaves the previous row hidden and selectedRow null.
		if(selectedRow != null)
			selectedRow.hide();
		if(row != null)
			row.show();
		selectedRow = row;
	}

	public b_2 getStage() {
		return stage;
	}
	
	private void initPanel() {
        backgroundScene = new BackgroundScene();
        backgroundScene.moveTo( 427, 240);
        backgroundScene.setVisible(false);
        // The empty handler plus touch blocking makes the background take taps aimed at whatever
        // lies behind the dialog. The all-zero colour leaves the background fully transparent.
        backgroundScene.setTouchListener(new a_2() {
			@Override
			public void onTouch(float x, float y) {
			}
		});
        backgroundScene.setTouchBlocking( true);
        backgroundScene.setColor( 0, 0, 0.0f, 0.0f);

        backgroundScene.setBackKeyListener(new f() {
			@Override
			public boolean onBackPressed() {
				close();
				// Returning true marks the back press as handled after closing.
				return true;
			}
        });
	}
	
	private c createFrame() {
		c frame = new c(TextureRegistry.findRegion("wx_friend_reward_bg"));
		c close =  AnimationUtils2.createTouchNodeWithAction(
				TextureRegistry.findRegion("wx_newcommon_close"), 1.1f, new a_2() {
					@Override
					public void onClick(float x, float y) {
						AssetLoader.closeSound.play();
						close();
					}
		});
		frame.addChild(close);
		getStage().addChild(frame);

	    frame.setTouchEnabled( true);
		close.setPosition(330, 158);
		return frame;
	}
	
	private c createTitle() {
		c title = new c(TextureRegistry.findRegion("wx_buy_coin_text"));
		getStage().addChild(title);
		title.setPosition(0, 155);
		return title;
	}
	
	private BankRow createRow(BankRow.EntryList rowItems) {
		BankRow row = new BankRow(rowItems);
		getStage().addChild(row);
		row.hide();
		return row;
	}
}
