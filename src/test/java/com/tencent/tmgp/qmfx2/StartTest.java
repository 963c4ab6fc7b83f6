/*
 * Holds three launch tests. The first boots through the driver to the logon button. The second
 * builds the FirstPage splash alone, pauses and resumes it, runs the main looper for 4.5 seconds
 * and requires exactly one VideoActivity launch. The third builds VideoActivity, fires its
 * VideoView's error listener and requires GameActivity to be started.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The first launch: splash page, intro video, engine start, loading screen, logon screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StartTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		// Only the first test calls game.start; the other two build their activities directly, so
		// the driver is stopped only when it has an activity.
		if (game.activity != null) {
			game.stop();
		}
	}

	@Test
	public void firstLaunchPlaysTheIntroAndShowsTheLogonButtons() throws Exception {
		game.start();
		assertTrue(game.activity instanceof GameActivity);
		BattleTest.waitFor(game, "wx_logon_qqbt", 12000);
	}

	@Test
	public void theSplashOpensOneScreenAfterAPauseAndResume() {
		ActivityController<FirstPage> splash = Robolectric.buildActivity(FirstPage.class).setup();
		// A pause and resume must not schedule a second launch of the next screen.
		splash.pause().resume();
		// Runs the main looper's delayed tasks that fall due within 4.5 seconds, which covers the
		// splash's timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		// A second started intent would mean the resume launched the video screen again.
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void aVideoThatFailsToPlayStillOpensTheGame() {
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
		VideoView view = (VideoView) video.findViewById(R.id.videoView);
		// Reports error code 1, MediaPlayer's unknown error, with no player object; the activity
		// must still move on to the game.
		shadowOf(view).getOnErrorListener().onError(null, 1, 0);
		Intent next = shadowOf(video).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
	}
}
