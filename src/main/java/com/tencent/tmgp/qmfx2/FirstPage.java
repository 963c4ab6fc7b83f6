/*
 * Splash screen activity that shows a full-screen layout, fades in one logo flipper and hides the
 * other after two seconds, and moves on after four seconds. Both steps are posted on a Handler in
 * onResume and removed in onStop, so leaving and returning restarts the timing. The next screen
 * depends on a stored flag. The first launch goes to VideoActivity and sets the flag, and later
 * launches go straight to GameActivity.
 */
package com.tencent.tmgp.qmfx2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.evrario.gnz.numbers.SettingsUtil;
import com.evrario.gnz.scheduler.TaskScheduler;

public class FirstPage extends Activity {

    /**
     * Preference key for the flag recording that the video screen has been opened.
     */
    private final String openingAnimationKey = "openingAnimation";
    private boolean openingAnimationShown = false;

    // 各个界面内的监听器，计时之类
    private Handler handler = new Handler();

    private final String nextDayClockKey = "nextdayclock";
    private final String perDayAmClockKey = "perdayamclock";
    private final String perDayPmClockKey = "perdaypmclock";
    private final String activitiesKey = "activities";


    // 初始界面向下一个界面跳转
    private FirstPageRunnable skipRunnable = new FirstPageRunnable();
    private FirstPageRunnable2 animationRunnable = new FirstPageRunnable2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.firstpage);
        final ViewFlipper flipper = (ViewFlipper) findViewById(R.id.firstpage_haitianlogo);
        // Starts hidden; FirstPageRunnable2 makes it visible with a fade-in after two seconds.
        flipper.setVisibility(View.INVISIBLE);
        final ViewFlipper flipper2 = (ViewFlipper) findViewById(R.id.firstpage_sgamerlogo);
    }

    /**
     * 打开下一个界面，如果没有看过动画就打开动画界面，否则直接打开游戏界面
     */
    public void openNextScreen() {
        openingAnimationShown = SettingsUtil.getBoolean(this, openingAnimationKey,
                false);

        Intent intent = null;
        if (openingAnimationShown) {

            // Records the current time in TaskScheduler.frameCount just before the game activity
            // is launched.
            TaskScheduler.frameCount = System.currentTimeMillis();

            intent = new Intent(this, GameActivity.class);

        } else {

            // The flag is stored before the video starts, so the video screen is chosen only on
            // the first pass through this method.
            SettingsUtil.putBoolean(this, openingAnimationKey, true);
            intent = new Intent(this, VideoActivity.class);
        }


        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }


    /**
     * 开始界面内的一些动画和计时之类
     */
    @Override
    public void onResume() {
        super.onResume();

        // Removing pending callbacks first keeps repeated resumes from stacking duplicate posts of
        // the same runnables.
        cancelAnimations();
        scheduleAnimations();
    }

    /**
     * 处理各种停止事件
     */
    @Override
    public void onStop() {

        // Stops the pending navigation so that a stopped splash does not launch the next screen in
        // the background.
        cancelAnimations();
        super.onStop();

    }

    @Override
    public void onDestroy() {


        super.onDestroy();

    }


    /**
     * Opens the next screen unless cancelled.
     */
    private class FirstPageRunnable implements Runnable {
        private boolean cancelled = false;

        @Override
        public void run() {
            if (!cancelled)
                openNextScreen();
        }

    }

    private class FirstPageRunnable2 implements Runnable {

        @Override
        public void run() {
            ViewFlipper flipper = (ViewFlipper) findViewById(R.id.firstpage_haitianlogo);
            flipper.setInAnimation(AnimationUtils.loadAnimation(FirstPage.this,
                    R.anim.fadein));
            flipper.setVisibility(View.VISIBLE);
            ViewFlipper flipper2 = (ViewFlipper) findViewById(R.id.firstpage_sgamerlogo);
            flipper2.setInAnimation(AnimationUtils.loadAnimation(FirstPage.this,
                    R.anim.fadeout));
            flipper2.setVisibility(View.INVISIBLE);
        }

    }

    private void scheduleAnimations() {

        handler.postDelayed(animationRunnable, 2000);
        handler.postDelayed(skipRunnable, 4000);
    }

    private void cancelAnimations() {
        handler.removeCallbacks(skipRunnable);

        handler.removeCallbacks(animationRunnable);

    }


}
