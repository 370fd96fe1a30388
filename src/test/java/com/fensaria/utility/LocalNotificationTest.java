/*
 * Tests CPlusConnect.addLocalNotification and removeNotification. addLocalNotification schedules
 * an RTC alarm at a given local time; when the alarm fires, a notification is posted with the
 * given text and id. The trigger time is compared with the same string parsed in the default time
 * zone. Adding again with the same id and then removing leaves no alarm. A date in another pattern
 * schedules nothing.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valnovo.star31cn.Game;
import com.valnovo.star31cn.mjstar31_android;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

	private static ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void anAlarmAtTheTimeGivenPostsTheNotificationAndRemovingCancelsIt() throws Exception {
		mjstar31_android activity = Game.start();
		CPlusConnect.addLocalNotification("2030-01-02 03:04:05", "牌局开始了", 7);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms(activity).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		// The expected time uses the same pattern and the default zone, so the check holds in
		// whatever zone the test runs.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-01-02 03:04:05").getTime(), alarm.getTriggerAtMs());

		alarms(activity).fireAlarm(alarm);
		Game.idle();
		// The notification is looked up by 7, the id passed when scheduling.
		Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertEquals(activity.getString(com.valnovo.star31cn.R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("牌局开始了", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		// Tapping the notification opens the game's activity.
		assertEquals(mjstar31_android.class.getName(), opens.getComponent().getClassName());

		// Schedules again with id 7; removing by that id must then leave no alarm at all.
		CPlusConnect.addLocalNotification("2030-01-03 03:04:05", "牌局开始了", 7);
		CPlusConnect.removeNotification(7);
		assertTrue(alarms(activity).getScheduledAlarms().isEmpty());
	}

	@Test
	public void aDateInAnotherFormSchedulesNothing() {
		mjstar31_android activity = Game.start();
		// Slashes and a missing seconds field do not match yyyy-MM-dd HH:mm:ss, so no alarm is set
		// and no exception escapes.
		CPlusConnect.addLocalNotification("2030/01/02 03:04", "牌局开始了", 8);
		assertNull(alarms(activity).peekNextScheduledAlarm());
	}
}
