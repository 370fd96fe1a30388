/*
 * Schedules and cancels one-shot alarms that broadcast to a receiver class. Each alarm carries a
 * message plus the app name, icon and main class. setAppData and setNotifyImplement must be called
 * first; addNotification logs and returns while either is unset. Each alarm is keyed by its
 * notification ID, used as the PendingIntent request code, so removeNotification can rebuild a
 * matching one and cancel it.
 */
package com.fensaria.utility;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LocalNotification {
	private static String logTag = "LocalNotification";
	
	/**
	 * All state is static and shared by setAppData, setNotifyImplement and the instance methods.
	 * The instance itself holds no fields.
	 */
	private static LocalNotification g_Notification = null;
	private static String g_AppName = "";
	private static int g_icon = 0;
	private static Activity g_Activity = null;
	private static Class<?> g_Receiver = null;
	private static Class<?> g_MainClass = null;
	private static Class<?> g_Service = null;
	
	public static LocalNotification GetInstance() {
		if(g_Notification == null) {
			synchronized(LocalNotification.class) {
				if(g_Notification == null) {
					g_Notification = new LocalNotification();
				}
			}
		}
		
		return g_Notification;
	}
	
	private LocalNotification() { }
	
	public static void setAppData(Activity activity, Class<?> mainClass, String appName, int icon) {
		g_Activity = activity;
		g_MainClass = mainClass;
		g_AppName = appName;
		g_icon = icon;
	}
	
	public static void setNotifyImplement(Class<?> receiver, Class<?> Service) {
		g_Receiver = receiver;
		g_Service = Service;
	}
	
	public void addNotification(String DateString, String Message, int NotificationID) {
		if(g_Activity == null) {
			Log.d(logTag, "LocalNotification's appData without setting.");
			return;
		}
		if(g_Receiver == null) {
			Log.d(logTag, "LocalNotification's NotifyImplement without setting.");
			return;
		}
		
		// 注册事件Calendar 获取当前日历
        Calendar calendar = Calendar.getInstance();
        // 根据用户选择时间来设置Calendar对象

        try {
        	// DateString must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
        	// zone. Text that does not parse throws ParseException, and then nothing is scheduled.
        	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	Date date = formatter.parse(DateString);
    		calendar.setTime(date);
		} catch (ParseException e) {
			Log.d(logTag, "Exception :" + e);
			return;
		}
		
        Intent myIntent = new Intent(g_Activity, g_Receiver);
        myIntent.putExtra("message", Message);
        myIntent.putExtra("Class", g_MainClass);
        myIntent.putExtra("icon", g_icon);
        myIntent.putExtra("name", g_AppName);
        myIntent.putExtra("ID", NotificationID);
        // FLAG_UPDATE_CURRENT, with the ID as request code, makes a second call with the same ID
        // reuse the PendingIntent with the new extras. AlarmManager.set then replaces the earlier
        // alarm for it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                g_Activity, NotificationID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
       
        // RTC uses wall-clock time and does not wake a sleeping device, so the alarm fires when
        // the device next wakes.
        AlarmManager alarmManager = (AlarmManager)g_Activity.getSystemService(g_Activity.ALARM_SERVICE);
        // 设置警报
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
        
        Log.d(logTag, "NotificationID :" + NotificationID + "Date :" + DateString);
	}
	
	/**
	 * Cancels the alarm that addNotification set for this ID.
	 */
	public void removeNotification(int NotificationID) {
		// Extras are left out because PendingIntent matching ignores them; the same receiver class
		// and request code find the one addNotification made.
		Intent myIntent = new Intent(g_Activity, g_Receiver);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				g_Activity, NotificationID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)g_Activity.getSystemService(g_Activity.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		// Cancelling the PendingIntent too removes it from the system, not only the alarm.
		pendingIntent.cancel();
	}
}
