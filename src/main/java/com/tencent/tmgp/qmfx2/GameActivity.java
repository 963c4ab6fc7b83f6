/*
 * Hosts the game on the engine's activity and runs startup from the callbacks it overrides.
 * onConfigure sets engine flags and registers itself as the listener. onCreateContent builds the
 * views, schedules four reminder alarms aimed at NotificationReceiver and starts the SDKs.
 * onGameStart registers five scenes, then loads two fonts and a first-page texture in strict
 * sequence through nested completion callbacks. It then opens the Loading scene with Menu as its
 * target when QqLoginManager reports tokens, after a login on a background worker, and with Logon
 * as its target otherwise. Static login flags in QqLoginManager and GameSession carry state
 * between these steps and the Android lifecycle handlers below.
 */
package com.tencent.tmgp.qmfx2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.apsalar.sdk.c;
import com.solbelor.glengine3d.GlConfig;
import com.solbelor.glengine3d.engine.lifecycle.LifecycleManager;
import com.solbelor.glengine3d.engine.render.RenderManager;
import com.solbelor.glengine3d.engine.render.RenderSettings;

import com.solbelor.glengine3d.feature.config.FeatureConfig;
import com.solbelor.glengine3d.framework.GLGameActivity;
import com.solbelor.glengine3d.framework.GameListener;
import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.evrario.gnz.flow.LoginFlow;
import com.evrario.gnz.flow.LoginFlow.LoginCallback;
import com.evrario.gnz.flow.QqLoginManager;
import com.evrario.gnz.flow.WgSdkManager;
import com.evrario.gnz.resource.loading.FontTask;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.resource.loading.SceneManager.SceneTransition;
import com.evrario.gnz.resource.loading.SceneManager.SceneType;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.resource.loading.TextureTask;
import com.evrario.gnz.battle.BattleScene2;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.loading.LoadingScene;
import com.evrario.gnz.loading.NetworkMask;
import com.evrario.gnz.ui.logon.LogonPage;
import com.evrario.gnz.scene.mainmenu.MainMenuScene;
import com.evrario.gnz.aidbox.view.StageScene;
import com.evrario.gnz.ui.util.BackgroundWorker;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.numbers.CharShuffleMap;
import com.evrario.gnz.numbers.SettingsUtil;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.scheduler.TaskScheduler;
import com.evrario.gnz.wxapi.ShareHelper;
import com.tencent.msdk.api.WGPlatform;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

/**
 * Game activity; it is also its own GameListener, registered in onConfigure.
 */
@SuppressLint("ParserError")
public class GameActivity extends GLGameActivity implements GameListener {     

	/**
	 * Set at the start of onCreateContent and null before that; onExit kills the process, so it
	 * never outlives the app.
	 */
	public static GameActivity instance = null;  

	public static String apsalarKey = "YOUR_APSALAR_API_KEY";
	public static String apsalarSecret = "YOUR_APSALAR_SECRET";

	private static boolean flag = false;

	/**
	 * Paired with stopApsalar: this is called from onCreateContent, and stopApsalar from onDestroy
	 * before the base class tears down.
	 */
	public void initApsalar(Activity activity)
	{ 
		c.b (activity, apsalarKey, apsalarSecret);
	}
	public void stopApsalar()
	{
		c.a();   
	}
	
	/**
	 * Settings keys used in scheduleNotifications; each key's boolean, read with default true,
	 * gates one of the four alarms.
	 */
	private final String nextDayClockKey = "nextdayclock";
    private final String perDayAmClockKey = "perdayamclock";
    private final String perDayPmClockKey = "perdaypmclock";
    private final String activitiesKey = "activities";

	private int count = 0;
	
	@Override
	public void onConfigure() {
		CharShuffleMap.initCharMap(this);
		com.solbelor.glengine3d.b.a_2.enabled = true;
		com.solbelor.glengine3d.b.a_2.verbose = false;
		GlConfig.enableDebug = false;
		RenderSettings.enabled = true;
		FeatureConfig.enabled = false;

		setGameListener(this);

		GlConfig.setGlobalFlag(true);

	}

	@Override
	public void onExit() {
		System.exit(0);
	}

	@Override
	public void onSurfaceCreated(GL10 gl) {
		TaskScheduler.init();
		RenderManager.getInstance().setClearColor(0f, 0f, 0f, 1f);
	}

	@Override
	public void onGameResume() {

	}

	@Override
	public void onGamePause() {

	}

	@Override
	public void onGameStart() {
		 try {
		      GameSession.joinedNotes = getVersionName();
 		 } catch (Exception e) {
			 e.printStackTrace();
	     }
		
		// One transition object serves both branches below; its "scene" parameter tells startScene
		// which scene the Loading scene leads to.
		final SceneTransition transition = new SceneTransition();  
		 
		SceneManager.getInstance().setContext(this);
		SceneManager.getInstance().registerScene(SceneType.Logon,
				new LogonPage());
		SceneManager.getInstance().registerScene(SceneType.Menu,
				new MainMenuScene());
		SceneManager.getInstance().registerScene(SceneType.WorldMap,
				new StageScene());
		SceneManager.getInstance().registerScene(SceneType.Loading,
				new LoadingScene());
		SceneManager.getInstance().registerScene(SceneType.Battle,
				new BattleScene2());
 
		transition.setBlocking(false);

		// sdkReady stays true while the fonts and the first-page texture load, and is cleared as
		// soon as the texture task completes.
		QqLoginManager.sdkReady = true;
		// Each load starts inside the previous one's completion callback, so the fonts are ready
		// before the texture task runs and before any scene starts.
		preloadFonts(new Runnable() {
			@Override
			public void run() {
				SceneManager.getInstance().runTask(
						new TextureTask(R.drawable.wx_first_page,
								"wx_first_page.json", .8339844f, 0.8333333f),
						new Runnable() {
							@Override
							public void run() {
								QqLoginManager.sdkReady = false;
								// Stored tokens pick the path: with tokens the player logs in
								// automatically and goes to Menu, without them the Loading scene
								// leads to Logon.
								if (QqLoginManager.hasTokens()) {
									
									// sessionValid = true is what makes loadResourcesThen perform
									// the login; loadResourcesThen clears it again.
									QqLoginManager.loggedOut = false;
									QqLoginManager.sessionValid = true;
									
									// Adds the first-page image to the UI root so it covers the
									// screen while the login runs; it is removed just before the
									// scene switch.
									final com.solbelor.glengine3d.d.j.a.b.c firstPage = new com.solbelor.glengine3d.d.j.a.b.c(
											TextureRegistry.findRegion("wx_first_page_main"));
									TaskScheduler.getUiRoot().addChild(firstPage);
									
									firstPage.setPosition(427f, 240f);
									
									NetworkMask.getInstance().show(new Runnable() {
										@Override
										public void run() {
											loadResourcesThen(new Runnable() {
												@Override
												public void run() {
													// The removal and the scene start are handed to
													// RenderManager.queueEvent instead of running on
													// whichever thread finished the login.
													RenderManager.getInstance().queueEvent(new Runnable() {
														@Override
														public void run() {
															firstPage.removeSelf();
															transition.putParam("scene",
																	SceneType.Menu);
															SceneManager.getInstance().startScene(
																	SceneType.Loading, transition);
														}
													});
													
												}
											});												
										}
									});
								}
								else {
									transition.putParam("scene",
											SceneType.Logon);
									// Without tokens no login call is made; the Loading scene is
									// started as soon as the mask is shown.
									QqLoginManager.loggedOut = true;
									
									NetworkMask.getInstance().show(new Runnable() {
										@Override
										public void run() {
											SceneManager.getInstance().startScene(
													SceneType.Loading, transition);
										}
									});
								}
							}
						});
			}
		});
	}

	/**
	 * Resolves the string resource and delegates; the context builds the dialog, so it must be one
	 * that can show dialogs, such as this activity.
	 */
	void showAlertResource(final Context context, int resId) {
		showAlert(context, getString(resId));
	}

	/**
	 * Single-button dialog titled "info"; OK only dismisses it and nothing else is notified.
	 */
	void showAlert(final Context context, final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("info");
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private byte[] buffer = null;

	/**
	 * Builds two white, anti-aliased paints with a one-pixel black shadow offset (1, 1): a regular
	 * one at 20px and a fake-bold one at 30px. Each becomes a 1024x1024 FontTask. The bold task
	 * starts only when the regular one completes, and the callback runs only after both.
	 */
	private void preloadFonts(final Runnable callback) {
		Paint paint = new Paint();
		paint.setARGB(255, 255, 255, 255);
		paint.setTextSize(20);
		paint.setAntiAlias(true);
		paint.setShadowLayer(1, 1, 1, Color.BLACK);

		final Paint boldPaint = new Paint();
		boldPaint.setARGB(255, 255, 255, 255);
		boldPaint.setTextSize(30);
		boldPaint.setFakeBoldText(true);
		boldPaint.setAntiAlias(true);
		boldPaint.setShadowLayer(1, 1, 1, Color.BLACK);
		
		SceneManager.getInstance().runTask(new FontTask("TestFont", paint, 1024, 1024), new Runnable() {
			@Override
			public void run() {
				SceneManager.getInstance().runTask(new FontTask("FontBold", boldPaint, 1024, 1024), new Runnable() {
					@Override
					public void run() {
						callback.run();
					}
				});
			}
		});
	}

	private void loadResourcesThen(final Runnable next) {
		// Runs on the background worker, so the login never blocks the calling thread.
		BackgroundWorker.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (QqLoginManager.sessionValid) {
					// The flag is cleared before logging in, so a second call in the same session
					// skips straight to next.
					QqLoginManager.sessionValid = false;
					// Copies the five login values into GameSession before LoginFlow.login, which
					// runs after them.
					GameSession.setAuth(QqLoginManager.openId,
							QqLoginManager.accessToken,
							QqLoginManager.pf,
							QqLoginManager.pfKey,
										QqLoginManager.payToken);  
					
					LoginFlow.login(new LoginCallback() {
 						@Override
						public void onLoggedIn() {
 							// next runs only from onLoggedIn; this code has no other path to it
 							// after a login attempt.
 							next.run();
						}
					});
				} else {
					// No pending session: the continuation runs at once, on the worker thread.
					next.run();
				}
			}
		});
	}

	private ProgressDialog loadingDialog = null;

	@Override
	public void onCreateContent() {
		// instance is set first so that code reached from later steps can use it. The views are
		// looked up only after setContentView, because findViewById finds nothing before a layout
		// is set.
		instance = this;
           setContentView(R.layout.main);
            
            widgetLayer = (RelativeLayout) this.findViewById(R.id.widgetLayer);
    		mainView = (ReplicaView) this.findViewById(R.id.main_view);
  		
  		GameActivity.this.initTextInput();
  		initLoadingDialog();
  		// Runs on every creation; each alarm block reuses a fixed request code, so re-registering
  		// replaces the earlier alarm instead of adding a second one.
  		scheduleNotifications();
  		GameActivity.this.initApsalar(this);
  		 
  		QqLoginManager.loadTokens();
  		WgSdkManager.getInstance().init(instance);
	}

	private EditText textInput;

	/**
	 * The name field starts single-line, hidden and disabled, with Done as its keyboard action;
	 * nothing here makes it visible.
	 */
	private void initTextInput() {
        textInput = (EditText) this.findViewById(R.id.NameInput);
        textInput.setMaxLines(1);
        textInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textInput.setVisibility(View.INVISIBLE);
        textInput.setEnabled(false);
    }
	
	/**
	 * ShareHelper is set up in onStart and closed in onStop, so it exists only while the activity
	 * is visible.
	 */
	@Override
	public void onStart() {
		super.onStart();

		ShareHelper.init(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		ShareHelper.close();
	}

	/**
	 * The engine is paused only once AssetLoader.mainTexture exists, and a battle that has not
	 * ended is paused too.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (AssetLoader.mainTexture != null)
			LifecycleManager.getInstance().pause();

		if (!BattleEvents.battleEnded)
			BattleEvents.pause(true, true);
	}

    /**
     * Mirrors onPause, then checks the session: a non-null openId with a non-null, non-empty
     * sessionKey keeps it, and anything else calls setLogonState(false).
     */
    @Override
	public void onResume() {
		super.onResume();
		if (AssetLoader.mainTexture != null)
			LifecycleManager.getInstance().resume();
		
		try
		{
			NetworkMask.getInstance().refresh();
			
			// Only whether the key is present is logged, never its value.
			com.solbelor.glengine3d.b.a_2.log("session Key: " + (GameSession.sessionKey != null ? "present" : "null"));
			if (GameSession.openId != null && GameSession.sessionKey != null && !GameSession.sessionKey.equals("")) {
				SceneManager.getInstance().getCurrentScene();
			} else {
				QqLoginManager.setLogonState(false);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			com.solbelor.glengine3d.b.a_2.log(ex+"");
		}
	}
	
	/**
	 * Results go to the base class first, then to WGPlatform.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		WGPlatform.a(paramIntent);
	}

	/**
	 * stopApsalar runs before super.onDestroy, while the activity is still intact.
	 */
	@Override  
	public void onDestroy() {    
		this.stopApsalar();
		super.onDestroy();
	}

	/**
	 * Returning true consumes Menu and Search, so their system behaviour is suppressed; other keys
	 * go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return true;
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/*
	 * Notifications
	 */

	public void scheduleNotifications()
	{
		// The four blocks are independent; each schedules one alarm to NotificationReceiver with
		// its own "msg" extra.
		boolean nextDayClock = SettingsUtil.b(this, nextDayClockKey, true);
		boolean perDayAmClock = SettingsUtil.b(this, perDayAmClockKey, true);
		boolean perDayPmClock = SettingsUtil.b(this, perDayPmClockKey, true);
		boolean activities = SettingsUtil.b(this, activitiesKey, true);

		if (nextDayClock) {
			
				// The next-day key is given false before its alarm is set, and the alarm itself is
				// one-shot (set, not setRepeating).
				SettingsUtil.a(this, nextDayClockKey, false);

				AlarmManager alarmManager = (AlarmManager) this.getSystemService(Service.ALARM_SERVICE);
	    		Intent intent = new Intent(this, NotificationReceiver.class);
	    		intent.setAction("Notifications");
	    		intent.putExtra("msg", "NextDayClock");
	    		// The four PendingIntents differ only in their extras, which intent matching
	    		// ignores, so request codes 0–3 keep them apart; with one shared code each alarm
	    		// would replace the last.
	    		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,intent, 0);
	    		Calendar calendar = Calendar.getInstance();
	    		calendar.setTimeInMillis(System.currentTimeMillis());
	    		// Adding a day rolls over months: called at 22:15 on 31 January, "day" stores 1
	    		// and the alarm fires at 09:00:00 on 1 February.
	    		calendar.add(Calendar.DATE, 1);
	    		SettingsUtil.a(this, "day", calendar.get(Calendar.DATE));
	    		calendar.set(Calendar.HOUR_OF_DAY, 9);
	    		calendar.set(Calendar.MINUTE, 0);
	    		calendar.set(Calendar.SECOND, 0);
	    		calendar.set(Calendar.MILLISECOND, 0);
	    		long startTime = calendar.getTimeInMillis();
	    		alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
		}


		if (perDayAmClock) {
			
			AlarmManager alarmManager = (AlarmManager) this.getSystemService(Service.ALARM_SERVICE);
			Intent intent = new Intent(this, NotificationReceiver.class);
			intent.setAction("Notifications");
			intent.putExtra("msg", "PerDayAmClock");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1,
					intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			// Example: at 12:10 the time is past 11:30, so the first alarm is tomorrow at
			// 11:30:00; at 11:29 it is today at 11:30:00.
			if (hour > 11 || (hour == 11 && minute >= 30)) {
				calendar.add(Calendar.DATE, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 11);
				calendar.set(Calendar.MINUTE, 30);
				calendar.set(Calendar.SECOND, 00);
			} else {
				calendar.set(Calendar.HOUR_OF_DAY, 11);
				calendar.set(Calendar.MINUTE, 30);
				calendar.set(Calendar.SECOND, 00);
			}

			
			long startTime = calendar.getTimeInMillis();

			
			// Repeats every 24 * 60 * 60 * 1000 = 86,400,000 ms, once a day.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime,
					24 * 60 * 60 * 1000, pendingIntent);
		}
		
		if (perDayPmClock) {
			AlarmManager alarmManager = (AlarmManager) this.getSystemService(Service.ALARM_SERVICE);
			Intent intent = new Intent(this, NotificationReceiver.class);
			intent.setAction("Notifications");
			intent.putExtra("msg", "PerDayPmClock");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 2,
					intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			// Same rule at 17:30: at 18:00 the first alarm is tomorrow; at 17:00 it is today.
			if (hour > 17 || (hour == 17 && minute >= 30)) {
				calendar.add(Calendar.DATE, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 17);
				calendar.set(Calendar.MINUTE, 30);
				calendar.set(Calendar.SECOND, 00);
			} else {
				calendar.set(Calendar.HOUR_OF_DAY, 17);
				calendar.set(Calendar.MINUTE, 30);
				calendar.set(Calendar.SECOND, 00);
			}
			
			
			long startTime = calendar.getTimeInMillis();
			
			
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime,
					24 * 60 * 60 * 1000, pendingIntent);
		}
		
		if (activities)
		{
			AlarmManager alarmManager = (AlarmManager) this.getSystemService(Service.ALARM_SERVICE);
			Intent intent = new Intent(this, NotificationReceiver.class);
			intent.setAction("Notifications");
			intent.putExtra("msg", "Activities");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 3,
					intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// First alarm two days ahead at 14:00:00; on the 10th "activity_day" stores 12. It
			// then repeats every 2 * 86,400,000 = 172,800,000 ms, which still fits in an int.
			calendar.add(Calendar.DATE, 2);
			SettingsUtil.a(this, "activity_day", calendar.get(Calendar.DATE));
			calendar.set(Calendar.HOUR_OF_DAY, 14);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			long startTime = calendar.getTimeInMillis();
			
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime,  
					2 * 24 * 60 * 60 * 1000, pendingIntent);    
		}
	}

    /**
     * Reads the version name of this package; a lookup failure is thrown to onGameStart, which
     * logs it.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        return packageInfo.versionName;
    }
    
    /*
     * Loadingdialog
     */
    private void initLoadingDialog() {
    	// The null check makes repeated calls keep the first dialog, an indeterminate spinner with
    	// the loading_dialog layout.
    	if (loadingDialog == null) {
    		loadingDialog = new ProgressDialog(this);  
    		loadingDialog.setIndeterminate(true);  
    		View view = this.getLayoutInflater().inflate(R.layout.loading_dialog, null);  
    		loadingDialog.setView(view); 
    	}
    }
}
