/*
 * Boots the game and reads the alarms that Robolectric's shadow AlarmManager recorded. The test
 * fires the first alarm's PendingIntent by hand, then checks that the shadow NotificationManager
 * holds exactly one notification.
 */
package com.tencent.tmgp.qmfx2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The game sets its reminder alarms; when one goes off, its notification is posted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class NotificationTest {
	private final GameDriver game = new GameDriver();

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void theAlarmsAreSetAndAFiredOnePostsItsNotification() throws Exception {
		game.start();
		AlarmManager alarms = (AlarmManager) game.activity.getSystemService(Context.ALARM_SERVICE);
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		// Four reminders must be scheduled by start alone, before any login or wait.
		assertEquals(4, scheduled.size());

		// Sends the alarm's intent directly instead of advancing the clock to its trigger time.
		scheduled.get(0).operation.send();
		// Gives the delivered intent time to be handled before the notifications are counted.
		game.waitMs(100);
		NotificationManager notifications =
				(NotificationManager) game.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}
}
