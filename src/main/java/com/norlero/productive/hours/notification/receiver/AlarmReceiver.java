/*
 * Turns alarm broadcasts into actions chosen by the "alarmRequestCode" extra. Code 101 loads a
 * stored notification record by its "alarmId" and shows its name as a notification. Code 106 and
 * code 124 pass the work to AlarmUtill, and 124 also registers the whole alarm list again.
 * setNotification builds a tap intent that opens SplashScreen, picks a channel-based builder on
 * Android O and later or a priority-based one on older versions, then posts the result.
 */
package com.norlero.productive.hours.notification.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.norlero.productive.hours.Activity.SplashScreen;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.notification.AlarmUtill;
import com.norlero.productive.hours.notification.model.NotificationsData;

public class AlarmReceiver
        extends BroadcastReceiver {
    Notification.Builder mNotifyBuilder;

    public static final String NOTIFICATION_CHANNEL_ID = "com.norlero.productive.hours";

    int code = 0;
    int notif_code = 0;
    String notifyMsg = "";
    DemoDB db;

    @Override
    public void onReceive(Context context, Intent intent) {
        db = new DemoDB(context);
        // A missing extra yields 0, which matches no branch, so the broadcast is ignored.
        code = intent.getIntExtra("alarmRequestCode", 0);

        Log.i("onReceive", "onReceive: "+code);
        if(code==101){
            String id = intent.getStringExtra("alarmId");

            // The lookup may return null; setNotification then posts the notification with empty
            // text.
            NotificationsData notify = db.getNotificationData(id);

            Log.i("onReceive", "onReceive:alarmId  "+id);
            setNotification(context,notify);

        }else if(code==106) {
            AlarmUtill.remind24(context);
        }else if(code==124) {
            AlarmUtill.remind6hour(context);
            AlarmUtill.setAllAlarmList(context);
        }

    }

    private void setNotification(Context context,NotificationsData notify) {
        NotificationManager notifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent applyIntent = new Intent(context, SplashScreen.class);

        if(notify!=null){
            // The message is kept in a field, so it is overwritten on every call.
            notifyMsg = notify.getNotificationsTable().getName();
        }else{
            notifyMsg = "";
        }

        // notif_code is never changed from 0, so the extra always carries 0.
        applyIntent.putExtra("taskid", notif_code);
        applyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        PendingIntent viewPendingIntent;
        // FLAG_IMMUTABLE exists only from API 23. With request code 0 and FLAG_UPDATE_CURRENT,
        // every call reuses one PendingIntent and replaces its extras.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            viewPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    applyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        }
        else{
            viewPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    applyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        }


        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            // Creating a channel whose id already exists does not change its importance, so later
            // calls leave the first registration in place. Low importance means no sound.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "DailyNotification", NotificationManager.IMPORTANCE_LOW);

            // Configure the notification channel.
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notifyMgr.createNotificationChannel(notificationChannel);


            mNotifyBuilder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.notification)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(notifyMsg)
                    .setAutoCancel(true)
                    .setContentIntent(viewPendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher));

        }else{

            // Before channels existed, alerting is set on the notification itself, with high
            // priority and default vibration.
            mNotifyBuilder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.notification)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(notifyMsg)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_VIBRATE)

                    .setAutoCancel(true)
                    .setContentIntent(viewPendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher));

        }




        // Every notification is posted with id 0, so a new one replaces any that is still showing.
        notifyMgr.notify(notif_code, mNotifyBuilder.build());

    }

}
