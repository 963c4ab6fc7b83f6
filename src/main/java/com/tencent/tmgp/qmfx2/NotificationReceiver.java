/*
 * Receives the reminder alarms that GameActivity schedules and turns each one into a status-bar
 * notification. The "msg" extra picks one of four branches. Each branch fills the same
 * notification_view layout with its own text, and the activities reminder also uses its own icon.
 * Every notification opens FirstPage when tapped, and each kind has a fixed id.
 */
package com.tencent.tmgp.qmfx2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evrario.gnz.numbers.SettingsUtil;

import java.util.Calendar;

public class NotificationReceiver extends BroadcastReceiver {
	/**
	 * The ids differ so that a new notification of one kind replaces only the earlier one of that
	 * kind, not another kind's.
	 */
	private final int nextDayNotifyId = 1;
	private final int amNotifyId = 2;
	private final int pmNotifyId = 3;
	private final int activityNotifyId = 4;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		
		NotificationCompat.Builder nb = null;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// All four notifications share this one PendingIntent (request code 0);
		// FLAG_UPDATE_CURRENT reuses it rather than creating duplicates.
		Intent backIt = new Intent(context, FirstPage.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
		0, backIt, PendingIntent.FLAG_UPDATE_CURRENT);
		
		if (msg.equals("NextDayClock")) {   
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);  
            remoteViews.setImageViewResource(R.id.icon, R.drawable.icon_m); 
            remoteViews.setImageViewResource(R.id.separator_line, R.drawable.icon); 
            remoteViews.setTextViewText(R.id.desc, "僵尸在破坏我们的家园，快去战斗吧！"); 
            remoteViews.setTextViewText(R.id.title, "全民防线");  
   
		    nb = new NotificationCompat.Builder(context).a(true)
		    	   .a(R.drawable.icon_m)
		    	   .a(remoteViews)
		    	   .a(pendingIntent).b(-1)  
		    	   .setWhen(System.currentTimeMillis());
		    // Assigning flags replaces whatever the builder set with exactly show-lights plus
		    // auto-cancel, so a tap removes the notification.
		    Notification notification = nb.a();
		    notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		    nm.notify(nextDayNotifyId, notification); 
		    
		    // Only this branch writes a setting after posting, under "isNextDayClockRun".
		    SettingsUtil.a(context, "isNextDayClockRun", true);
		} else if (msg.equals("PerDayAmClock")) {
            // Built like the next-day branch; only the text and the id differ, and no setting is
            // written.
            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.notification_view);  
            remoteViews.setImageViewResource(R.id.icon, R.drawable.icon_m); 
            remoteViews.setImageViewResource(R.id.separator_line, R.drawable.icon); 
            remoteViews.setTextViewText(R.id.desc, "都中午了，快来补充体力战斗吧！"); 
            remoteViews.setTextViewText(R.id.title, "全民防线");  
		    nb = new NotificationCompat.Builder(context).a(true)
                       .a(R.drawable.icon_m)
                       .a(remoteViews)
                       .a(pendingIntent).b(-1)
                       .setWhen(System.currentTimeMillis());
		    Notification notification = nb.a();
		    notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		    nm.notify(amNotifyId, notification);
		} else if (msg.equals("PerDayPmClock")) {
            // Evening variant of the same construction, posted under pmNotifyId.
            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.notification_view);  
            remoteViews.setImageViewResource(R.id.icon, R.drawable.icon_m); 
            remoteViews.setImageViewResource(R.id.separator_line, R.drawable.icon); 
            remoteViews.setTextViewText(R.id.desc, "晚饭时间到，补充体力晚上大干一场！"); 
            remoteViews.setTextViewText(R.id.title, "全民防线");  
		    nb = new NotificationCompat.Builder(context).a(true)
                       .a(R.drawable.icon_m)
                       .a(remoteViews)
                       .a(pendingIntent).b(-1)
                       .setWhen(System.currentTimeMillis());
		    Notification notification = nb.a();
		    notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		    nm.notify(pmNotifyId, notification);
		} else if (msg.equals("Activities"))
		{
			// Stores today's date plus two under "activity_day", the key GameActivity writes when
			// it schedules this alarm.
			int activity_day = Calendar.getInstance().get(Calendar.DATE) + 2;
			SettingsUtil.a(context, "activity_day", activity_day);
			RemoteViews remoteViews = new RemoteViews( 
					context.getPackageName(), R.layout.notification_view); 
            // The only branch whose large icon differs; the small icon is still icon_m.
            remoteViews.setImageViewResource(R.id.icon, R.drawable.activity_push); 
            remoteViews.setImageViewResource(R.id.separator_line, R.drawable.icon); 
            remoteViews.setTextViewText(R.id.desc, "活动多多，好礼多多，重在参与！"); 
            remoteViews.setTextViewText(R.id.title, "全民防线");  
		    nb = new NotificationCompat.Builder(context).a(true) 
                       .a(R.drawable.icon_m)
                       .a(remoteViews) 
                       .a(pendingIntent).b(-1)
                       .setWhen(System.currentTimeMillis());
		    Notification notification = nb.a();
		    notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		    nm.notify(activityNotifyId, notification);
		}   
	}	
}
