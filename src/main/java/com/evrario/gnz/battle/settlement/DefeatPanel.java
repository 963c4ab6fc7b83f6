/*
 * Builds a defeat panel that plays as a chain of callbacks: show() starts panelBackground, whose c
 * callback calls showBackButton, and the callback set on backButton then calls showLoseTitle. The
 * blocker, the back button and the again button all forward to the one shared listener field, and
 * each does so only when setListener has supplied a non-null listener. The panel and both buttons
 * are created once in initPanel, while show() only starts the sequence.
 */
package com.evrario.gnz.battle.settlement;

import com.solbelor.glengine3d.d.a.c;
import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.d.a.f;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class DefeatPanel extends b_2
{
	/**
	 * Null until setListener runs, and every forwarding path checks it, so input before then does
	 * nothing beyond the sounds.
	 */
	private BattleEndWindow.BattleEndListener listener;
	private com.solbelor.glengine3d.d.j.a.b.c panelBackground;
	private com.solbelor.glengine3d.d.j.a.b.c againButton;
	private com.solbelor.glengine3d.d.j.a.b.c backButton;

	public DefeatPanel()
	{
		initPanel();
	}

	private void initPanel()
	{
		// Consumes the key event and forwards it to the listener
		f blocker = new f() {
			@Override
			public boolean a() {
				if (listener != null) {
					listener.onBack();
				}
				return true;
			}
		};
		a(blocker);

		panelBackground = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_battelend_bg"));
		a(panelBackground);
		panelBackground.d(0.0F, 80.0F);
		panelBackground.b(1.6F);
		panelBackground.a(false);

		// backSound plays before the null check, so a tap makes the sound even when no listener is
		// set.
		backButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_battelend_back"), 0.8F, new a_2() {
			@Override
			public void a(float localX, float localY) {
				AssetLoader.backSound.play();
				if (listener != null) {
					listener.onBack();
				}
			}
		});
		backButton.a(0.8F);

		// The again button forwards to onAgain instead of onBack, and retrySound plays whether or
		// not a listener is set.
		againButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_battelend_again"), 0.8F, new a_2() {
			@Override
			public void a(float localX, float localY) {
				AssetLoader.retrySound.play();
				if (listener != null) {
					listener.onAgain();
				}
			}
		});
		againButton.a(0.8F);

		a(backButton);
		a(againButton);
		backButton.a(false);
		againButton.a(false);
	}

	private void showLoseTitle()
	{
		AssetLoader.stampSound.play();
		// A new title and tip are created and attached to panelBackground on every call rather
		// than being kept in fields.
		com.solbelor.glengine3d.d.j.a.b.c title = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_battelend_lose_title"));
		panelBackground.a(title);
		title.d(0.0F, 225.0F);
		title.b(0.8F);
		AnimationUtils2.moveEaseBackIn(title, 0.22F, 0.0F, -100.0F);
		// BattleEvents.shockScreen is deferred to the title's callback instead of being called
		// directly here.
		title.a(new c() {
			@Override
			public void a() {
				BattleEvents.shockScreen();
			}
		});
		com.solbelor.glengine3d.d.j.a.b.c loseTip = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("wx_battelend_losetip"));
		panelBackground.a(loseTip);
		loseTip.d(0.0F, 0.0F);
		loseTip.b(1.0F);
	}

	private void showBackButton()
	{
		AssetLoader.buttonDropSound.play();
		againButton.a(false);
		backButton.a(true);
		com.solbelor.glengine3d.action.ActionManager.f().b(
				backButton,
				new int[] { 8, 2 },
				new float[] { 427.0F, -500.0F, 427.0F, 70.0F, 427.0F, 50.0F });

		// The lose title and tip are built only from this callback, so they come after the back
		// button's action.
		backButton.a(new c() {
			@Override
			public void a() {
				DefeatPanel.this.showLoseTitle();
			}
		});
	}

	public void show()
	{
		a(true);
		AssetLoader.panelDropSound.play();
		panelBackground.a(true);
		com.solbelor.glengine3d.action.ActionManager.f().b(
				panelBackground,
				new int[] { 4, 2 },
				new float[] { 427.0F, 600.0F, 427.0F, 190.0F, 427.0F, 240.0F });

		panelBackground.a(new c() {
			@Override
			public void a() {
				DefeatPanel.this.showBackButton();
			}
		});
	}

	/**
	 * Replaces any earlier listener, and passing null turns forwarding off again.
	 */
	public void setListener(BattleEndWindow.BattleEndListener b1)
	{
		listener = b1;
	}
}
