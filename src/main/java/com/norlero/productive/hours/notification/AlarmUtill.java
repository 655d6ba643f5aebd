/*
 * Schedules reminder broadcasts to AlarmReceiver through AlarmManager, kept in step with the
 * notification rows in DemoDB. setAllAlarm is the entry point after a change: it cancels request
 * codes 201 to 225, schedules one alarm per notification stored for today, then adds a 06:00 and a
 * next-midnight reminder. Alarms are told apart by PendingIntent request code, so reusing a code
 * replaces the earlier alarm. On Android S and above an alarm is set only when exact alarms are
 * allowed; otherwise nothing is scheduled.
 */
package com.norlero.productive.hours.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.notification.model.NotificationsData;
import com.norlero.productive.hours.notification.model.NotificationsTable;
import com.norlero.productive.hours.notification.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AlarmUtill {
    /**
     * Stores a notification with id "1" at 19:00 today, then rebuilds every alarm through
     * setAllAlarm; later only the hour and minute of that stored time are used.
     */
    public static void  setDefaultAlarm(Context context){
        DemoDB appDataBase = new DemoDB(context);
        appDataBase.addNotification(new NotificationsTable("1","Time to track your work hours",getTimeCalender(19,0).getTimeInMillis()));
        setAllAlarm(context);
    }
    /**
     * Schedules one exact wake-up broadcast at the calendar's time; notifications is read only for
     * the log line. The extra alarmId carries the stored id, and requestCode keeps this
     * PendingIntent apart from the others, so a reused code overwrites the earlier one's extras
     * under FLAG_UPDATE_CURRENT.
     */
    public static void setAlarm(final Context context, final NotificationsData notifications, Calendar calendar,String id, int requestCode)
    {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("alarmRequestCode", 101);
        alarmIntent.putExtra("alarmId",id);
        PendingIntent pendingIntent = null;

        // FLAG_IMMUTABLE exists from API 23, so older versions fall back to FLAG_UPDATE_CURRENT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Log.i("setAlarm", "setAlarm: "+id);
        // A time already passed today is skipped rather than moved to tomorrow; a time equal to
        // now still goes through.
        if (System.currentTimeMillis() <= calendar.getTimeInMillis()){
            Log.i("setAlarm", "setAlarm: "+notifications.getNotificationsTable().getName()+"///"+calendar.get(Calendar.HOUR_OF_DAY)
                    +"//"+calendar.get(Calendar.MINUTE));
            // The call is picked by API level: set below KitKat, setExact up to Lollipop,
            // setExactAndAllowWhileIdle from Marshmallow so it also fires in Doze, and from S that
            // same call only if canScheduleExactAlarms is true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), pendingIntent);
            }else{
                if(am.canScheduleExactAlarms())
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), pendingIntent);
            }
        }



    }

    // set alarm for the coming midnight
    public static void remind24(Context context){
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("alarmRequestCode", 124);
        PendingIntent pendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 124, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 124, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Calendar calendar = Calendar.getInstance();
        // Hour 24 rolls over in the lenient Calendar to 00:00 of the next day, so a call at 15:30
        // on Monday gives Tuesday 00:00; the time is always in the future and no past-time check
        // is needed.
        calendar.set(Calendar.HOUR_OF_DAY,24);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);

        Log.i("setAlarm", "setAlarm: remind24");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), pendingIntent);
            }else{
                if(am.canScheduleExactAlarms())
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), pendingIntent);
            }
    }



    /**
     * Schedules today's 06:00 reminder under request code 103 with extra 106. Called at 05:10, it
     * fires at 06:00; called at 07:00, it sets nothing until setAllAlarm runs again before six on
     * a later day.
     */
    public static void remind6hour(Context context){
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("alarmRequestCode", 106);
        PendingIntent pendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 103, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 103, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,6);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);

        Log.i("setAlarm", "setAlarm: remind6hour");

        if (System.currentTimeMillis() <= calendar.getTimeInMillis()){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), pendingIntent);
            }else{
                    if(am.canScheduleExactAlarms())
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), pendingIntent);
            }
        }
    }

    // request codes 201..225 are the ones used by setAllAlarmList
    public static void cancelAllAlarm(Context context){
        // Rebuilds a matching PendingIntent for each code and cancels it; matching ignores extras,
        // so this intent without them still finds alarms that setAlarm set with the same code.
        for (int requestCode = 201; requestCode <= 225; requestCode++) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            try {
                am.cancel(pendingIntent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancelling first clears list alarms left over from rows that were deleted or no longer apply
     * today, before today's set is laid down again.
     */
    public static void setAllAlarm(Context context){
        cancelAllAlarm(context);
        setAllAlarmList(context);
        remind6hour(context);
        remind24(context);
    }

    /**
     * Loads the stored notifications for today's Calendar.DAY_OF_WEEK (1 for Sunday to 7 for
     * Saturday) and gives each one request code 201 plus its index, so the third row gets 203.
     */
    public static void setAllAlarmList(Context context){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        DemoDB appDataBase = new DemoDB(context);
        List<NotificationsData> notificationsDatas = appDataBase.getAllByEveryDay(true,calendar.get(Calendar.DAY_OF_WEEK));
        for (int countNotification = 0; countNotification <notificationsDatas.size(); countNotification ++){
            NotificationsData notifications=notificationsDatas.get(countNotification);
            setAlarm(context,notifications,getTimeCalender(notifications.getNotificationsTable().getTime()),
                    notifications.getNotificationsTable().getId(),201 + countNotification);
        }

    }

    /**
     * Keeps only the hour and minute of the stored millis and moves them onto today's date with
     * seconds zeroed; a time stored as 19:45 on an earlier day becomes today 19:45:00.000 in the
     * default time zone.
     */
    private static Calendar getTimeCalender(long startTime){
        Calendar newStartTime = Calendar.getInstance();
        newStartTime.setTimeInMillis(startTime);
        Calendar calendar1=Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY,newStartTime.get(Calendar.HOUR_OF_DAY));
        calendar1.set(Calendar.MINUTE,newStartTime.get(Calendar.MINUTE));
        calendar1.set(Calendar.SECOND,0);
        calendar1.set(Calendar.MILLISECOND,0);

        Log.i("getTimeCalender", "getTimeCalender: "+ calendar1);
        return calendar1;
    }

    /**
     * Builds today's date at the given hour and minute with seconds and millis zeroed; (19, 0)
     * gives today 19:00:00.000.
     */
    private static Calendar getTimeCalender(int hourOfDay,int minute){

        Calendar calendar1=Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY,hourOfDay);
        calendar1.set(Calendar.MINUTE,minute);
        calendar1.set(Calendar.SECOND,0);
        calendar1.set(Calendar.MILLISECOND,0);

        Log.i("getTimeCalender", "getTimeCalender: "+ calendar1);
        return calendar1;
    }

    /**
     * Clears notifications the app has already posted, while scheduled alarms in AlarmManager stay
     * in place; a null context makes it a no-op.
     */
    public static void cancelAlarm(Context context) {
        if (context == null){
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }


}
