/*
 * On each broadcast, registers four notification alarms with AlarmManager; each is a broadcast to
 * NotificationReceiver with action Notifications and a msg extra naming the alarm. Every
 * PendingIntent uses its own request code, 0 to 3. The intents differ only in extras, which
 * PendingIntent matching ignores, so the codes are what keep the alarms apart. Re-running the
 * receiver therefore replaces each alarm rather than adding a copy. The next-day alarm is guarded
 * by a stored flag and scheduled once, while the repeating ones are set again on every call.
 */
package com.tencent.tmgp.qmfx2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrario.gnz.numbers.SettingsUtil;

import java.util.Calendar;

/**
 * Schedules the notification alarms: a one-time next-day alarm, daily
 * morning and afternoon alarms, and an activities alarm every two days.
 */
public class BootAlarmclockReceiver extends BroadcastReceiver {

    public static int nextRequestCode = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The stored flag limits this one-time alarm to the first broadcast; it is set true before
        // the alarm is scheduled.
        boolean isNextDayClockRun = SettingsUtil.getBoolean(context, "isNextDayClockRun", false);
        if (!isNextDayClockRun) {

            SettingsUtil.putBoolean(context, "isNextDayClockRun", true);

            int day = SettingsUtil.getInt(context, "day", 0);

            AlarmManager alterday = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent notify3 = new Intent(context, NotificationReceiver.class);
            notify3.setAction("Notifications");
            notify3.putExtra("msg", "NextDayClock");
            PendingIntent pndtor3 = PendingIntent.getBroadcast(context, 0, notify3, 0);
            Calendar adc3 = Calendar.getInstance();
            adc3.setTimeInMillis(System.currentTimeMillis());
            // Keeps the current month and year and replaces only the day with the stored value.
            // With the default 0, a lenient Calendar rolls back to the previous month's last day,
            // giving a past time that AlarmManager delivers at once.
            adc3.set(Calendar.DAY_OF_MONTH, day);

            adc3.set(Calendar.HOUR_OF_DAY, 9);
            adc3.set(Calendar.MINUTE, 0);
            adc3.set(Calendar.SECOND, 0);

            alterday.set(AlarmManager.RTC_WAKEUP, adc3.getTimeInMillis(), pndtor3);

        }

        {
            int flag = 1;
            AlarmManager am1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent amintent = new Intent(context, NotificationReceiver.class);
            amintent.setAction("Notifications");
            amintent.putExtra("msg", "PerDayAmClock");
            PendingIntent ampendingintent = PendingIntent.getBroadcast(context, flag, amintent, 0);

            Calendar amcalendar = Calendar.getInstance();
            amcalendar.setTimeInMillis(System.currentTimeMillis());

            int amHour = amcalendar.get(Calendar.HOUR_OF_DAY);
            int amMinute = amcalendar.get(Calendar.MINUTE);

            // Starts today at 11:30 unless that time has passed: at 12:10 the first alarm is
            // tomorrow at 11:30, and at 11:29 it is today at 11:30. Without this, a past start
            // time would fire immediately.
            if (amHour > 11 || (amHour == 11 && amMinute >= 30)) {
                amcalendar.add(Calendar.DAY_OF_MONTH, 1);
                amcalendar.set(Calendar.HOUR_OF_DAY, 11);
                amcalendar.set(Calendar.MINUTE, 30);
                amcalendar.set(Calendar.SECOND, 0);
            } else {
                amcalendar.set(Calendar.HOUR_OF_DAY, 11);
                amcalendar.set(Calendar.MINUTE, 30);
                amcalendar.set(Calendar.SECOND, 0);
            }
            am1.setRepeating(AlarmManager.RTC_WAKEUP, amcalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, ampendingintent);
        }

        {

            int flag = 2;
            AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent pmintent = new Intent(context, NotificationReceiver.class);
            pmintent.setAction("Notifications");
            pmintent.putExtra("msg", "PerDayPmClock");
            PendingIntent pmendingintent = PendingIntent.getBroadcast(context, flag, pmintent, 0);

            Calendar pmcalendar = Calendar.getInstance();
            pmcalendar.setTimeInMillis(System.currentTimeMillis());

            int pmHour = pmcalendar.get(Calendar.HOUR_OF_DAY);
            int pmMinute = pmcalendar.get(Calendar.MINUTE);

            // Same rule at 17:30: at exactly 17:30 the start moves to tomorrow, and at 17:29 it
            // stays today.
            if (pmHour > 17 || (pmHour == 17 && pmMinute >= 30)) {
                pmcalendar.add(Calendar.DAY_OF_MONTH, 1);
                pmcalendar.set(Calendar.HOUR_OF_DAY, 17);
                pmcalendar.set(Calendar.MINUTE, 30);
                pmcalendar.set(Calendar.SECOND, 0);
            } else {
                pmcalendar.set(Calendar.HOUR_OF_DAY, 17);
                pmcalendar.set(Calendar.MINUTE, 30);
                pmcalendar.set(Calendar.SECOND, 0);
            }
            am2.setRepeating(AlarmManager.RTC_WAKEUP, pmcalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pmendingintent);
        }

        int activeDay = SettingsUtil.getInt(context, "activity_day", 0);

        if (true) {
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent notify2 = new Intent(context, NotificationReceiver.class);
            notify2.setAction("Notifications");
            notify2.putExtra("msg", "Activities");
            PendingIntent pndtor2 = PendingIntent.getBroadcast(context, 3, notify2, 0);
            Calendar adc2 = Calendar.getInstance();
            adc2.setTimeInMillis(System.currentTimeMillis());
            // Day of month comes from the stored activity_day, at 14:00, and the alarm then
            // repeats every 48 hours. As above, the default 0 yields a past start that fires on
            // registration.
            adc2.set(Calendar.DAY_OF_MONTH, activeDay);
            adc2.set(Calendar.HOUR_OF_DAY, 14);
            adc2.set(Calendar.MINUTE, 0);
            adc2.set(Calendar.SECOND, 0);
            mgr.setRepeating(AlarmManager.RTC_WAKEUP, adc2.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 2, pndtor2);
        }

    }

}
