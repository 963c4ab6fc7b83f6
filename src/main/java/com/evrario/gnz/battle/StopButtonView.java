/*
 * Shows a stop button over a backing image. A touch plays stopClickEffect, then runs the callback
 * given to setOnStopCallback, if one is set.
 */
package com.evrario.gnz.battle;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.resource.AssetLoader;

public class StopButtonView extends b_2
{
	private c stopBottom;
	private c stopButton;

	/**
	 * Null until setOnStopCallback is called; until then a touch only plays the sound.
	 */
	private Runnable onStopCallback;

	public StopButtonView()
	{
		initStopBottom();
		initStopButton();
	}

	private void initStopBottom()
	{
		this.stopBottom = new c(TextureRegistry.findRegion("wx_battlo_stop_bottom"));
		a(this.stopBottom);
	}

	private void initStopButton()
	{
		stopButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry.findRegion("wx_battle_stop"), 1.1f, new com.solbelor.glengine3d.d.d.a.a_2()
		{
			@Override
			public void a(float posX, float posY)
			{
				AssetLoader.stopClickEffect.play();
				if (StopButtonView.this.onStopCallback != null)
				{
					StopButtonView.this.onStopCallback.run();
				}
			}
		});
		a(stopButton);
		stopButton.e(true);
		stopButton.f(false);
		stopButton.d(4f, 5f);
	}

	public void setOnStopCallback(Runnable callback)
	{
		// Replaces any earlier callback. Passing null leaves later touches with only the sound.
		this.onStopCallback = callback;
	}
}
