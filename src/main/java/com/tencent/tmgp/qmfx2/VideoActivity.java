/*
 * Shows the intro video full screen without a title bar, then opens GameActivity and finishes
 * itself, whether playback completes or fails. Because it finishes, Back from the game never
 * returns here.
 */
package com.tencent.tmgp.qmfx2;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class VideoActivity extends Activity {
	private FullScreenVideoView videoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_video);

		videoView = (FullScreenVideoView) findViewById(R.id.videoView);

		//monitor the video
		videoView.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				System.out.println("onPrepared");
			}
		});

		videoView.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				System.out.println("onCompletion");
				// finish() removes this activity from the back stack once the game is launched.
				Intent video = new Intent(VideoActivity.this, GameActivity.class);
				startActivity(video);						
				VideoActivity.this.finish();
				
			}
		});

		videoView.setOnErrorListener(new OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				System.out.println("onError");
				// Returning true marks the error as handled, so the completion listener does not
				// fire. GameActivity is opened here instead.
				startActivity(new Intent(VideoActivity.this, GameActivity.class));
				VideoActivity.this.finish();
				return true;
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		
		playVideo();
	}
	
	/**
	 * Plays the video
	 */
	private void playVideo() {
		// Builds an android.resource URI from the package name and the numeric id of R.raw.intro.
		videoView.setVideoURI(Uri.parse("android.resource://"
				+ getPackageName() + "/"
				+ R.raw.intro));

		videoView.requestFocus();
		videoView.start();
	}
}
