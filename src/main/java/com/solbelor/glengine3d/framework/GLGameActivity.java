package com.solbelor.glengine3d.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.solbelor.glengine3d.framework.view.ReplicaView;

/**
 * Base activity of an engine game. onCreate runs onConfigure, then onCreateContent, which sets
 * the content view and assigns mainView; the view starts the game listener and the frame loop
 * once it is attached. The back key goes to the scene's back-key listeners.
 */
public abstract class GLGameActivity extends Activity {
	protected RelativeLayout widgetLayer;
	protected ReplicaView mainView;
	private GameListener gameListener;

	public abstract void onConfigure();

	public abstract void onCreateContent();

	public void setGameListener(GameListener listener) {
		gameListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onConfigure();
		onCreateContent();
		if (mainView != null) {
			mainView.setGameListener(gameListener);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mainView != null) {
			mainView.queueBackKey();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
