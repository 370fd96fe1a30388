/*
 * Turns an alarm broadcast into a notification built from its extras: ID, icon, name, message, and
 * the activity class to open.
 */
package com.valnovo.star31cn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reached by the alarm that LocalNotification sets: posts the notification, which opens the
 * "Class" activity.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra("ID", 0);
		// The Class extra is read as a Serializable and cast, so the sender must put a Class
		// object there.
		Intent openIntent = new Intent(context, (Class<?>) intent.getSerializableExtra("Class"));
		// ID serves as both the request code and the notification id, so a repeated ID replaces
		// the earlier notification.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, openIntent, 0);

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(intent.getIntExtra("icon", 0))
				.setContentTitle(intent.getStringExtra("name"))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}
}
