package com.norlero.productive.hours;

import static com.norlero.productive.hours.TestSupport.click;
import static com.norlero.productive.hours.TestSupport.idle;
import static com.norlero.productive.hours.TestSupport.latestDialog;
import static com.norlero.productive.hours.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.notification.AlarmUtill;
import com.norlero.productive.hours.notification.NotificationActivity;
import com.norlero.productive.hours.notification.model.NotificationDays;
import com.norlero.productive.hours.notification.model.NotificationsData;
import com.norlero.productive.hours.notification.model.NotificationsTable;
import com.norlero.productive.hours.notification.receiver.AlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Reminders: the list, add / edit / delete in the dialog, the alarms and the receiver's codes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RemindersTest {
    private Context context;
    private DemoDB db;
    private AlarmManager alarmManager;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TestSupport.idle();
        context = RuntimeEnvironment.getApplication();
        db = new DemoDB(context);
        // Creates the tables now, so the list's time format (fixed when its class loads) keeps the
        // real time zone even if the alarm test changes it.
        db.getAll();
        alarmManager = context.getSystemService(AlarmManager.class);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void remindersAreListedAddedEditedAndDeleted() {
        RecyclerView list = openList();
        assertEquals(Arrays.asList("Stand up", "09:00 AM", "Every day"), texts(list));

        // Add: an empty name is refused, then certain days with no day chosen.
        click(list.getRootView(), R.id.addNotification);
        View dialog = latestDialog();
        click(dialog, R.id.save);
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.name)).setText("Stretch");
        click(dialog, R.id.certainDay);
        click(dialog, R.id.save);
        assertEquals("Select at-least one day", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAll().size());

        // Mon and Wed chosen (Tue tapped twice is dropped again), time set to 07:30.
        RecyclerView days = dialog.findViewById(R.id.ondays);
        for (int day : new int[]{1, 2, 3, 2}) {
            days.getChildAt(day).performClick();
            idle();
        }
        // Chosen days show the selected chip, the others the unselected one.
        assertEquals(R.drawable.days_selected, shadowOf(days.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.days_unselected, shadowOf(days.getChildAt(2).getBackground()).getCreatedFromResId());
        setTime(dialog, 7, 30);
        assertEquals("07:30 AM", ((TextView) dialog.findViewById(R.id.time)).getText().toString());
        assertTrue(alarms().isEmpty());
        click(dialog, R.id.save);
        NotificationsTable added = db.getAll().get(1).getNotificationsTable();
        assertEquals("Stretch", added.getName());
        assertFalse(added.isEveryDay());
        assertEquals(Arrays.asList(1, 3), db.getAllDayByNotificationId(added.getId()));
        assertEquals(Arrays.asList("Stand up", "09:00 AM", "Every day", "Stretch", "07:30 AM", "Mon", "Wed"), texts(list));
        // Saving rebuilds the alarms (the midnight rebuild is always among them).
        assertFalse(alarms().isEmpty());

        // Edit: renamed, and the certain-days reminder made daily drops its days.
        list.getChildAt(1).performClick();
        idle();
        dialog = latestDialog();
        assertEquals(context.getString(R.string.edit), ((TextView) dialog.findViewById(R.id.headerText)).getText().toString());
        ((EditText) dialog.findViewById(R.id.name)).setText("Stretch well");
        click(dialog, R.id.everyDay);
        click(dialog, R.id.save);
        NotificationsTable edited = db.getNotificationData(added.getId()).getNotificationsTable();
        assertEquals("Stretch well", edited.getName());
        assertTrue(edited.isEveryDay());
        assertTrue(db.getAllDayByNotificationId(added.getId()).isEmpty());
        assertEquals(Arrays.asList("Stand up", "09:00 AM", "Every day", "Stretch well", "07:30 AM", "Every day"), texts(list));

        // Delete asks first; cancel keeps the reminder, delete removes it.
        list.getChildAt(0).performClick();
        idle();
        click(latestDialog(), R.id.delete);
        click(latestDialog(), R.id.no);
        assertEquals(2, db.getAll().size());
        list.getChildAt(0).performClick();
        idle();
        click(latestDialog(), R.id.delete);
        click(latestDialog(), R.id.yes);
        assertNull(db.getNotificationData("7"));
        assertEquals(Arrays.asList("Stretch well", "07:30 AM", "Every day"), texts(list));
    }

    @Test
    public void alarmsFollowTodaysRemindersAndTheReceiverActsOnTheirCode() {
        // Local time about 3 a.m., so 06:00 and 18:00 lie ahead and 01:00 behind.
        long now = System.currentTimeMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) (3 * 3600000L - now % 86400000L), "Night"));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        reminder("a", "Drink water", 18, true, 0);
        reminder("b", "Review", 19, false, today);
        reminder("c", "Plan", 20, false, today % 7 + 1);
        reminder("d", "Stand up", 1, true, 0);

        // Today's reminders get codes 201 + index (past ones are skipped); 103 at 6 a.m. and 124 at
        // midnight rebuild them.
        AlarmUtill.setAllAlarm(context);
        assertEquals(Arrays.asList("103 null 360", "124 null 1440", "201 a 1080", "202 b 1140"), alarms());

        // 101 posts the reminder's name (nothing for a reminder gone since).
        fire(201);
        Notification posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Drink water", posted.extras.getString(Notification.EXTRA_TEXT));
        context.sendBroadcast(new Intent(context, AlarmReceiver.class).putExtra("alarmRequestCode", 101).putExtra("alarmId", "x"));
        idle();
        posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("", posted.extras.getString(Notification.EXTRA_TEXT));

        // 124 schedules the day's reminders and the 6 a.m. alarm; that one (code 106) the next midnight's.
        fire(124);
        assertEquals(Arrays.asList("103 null 360", "201 a 1080", "202 b 1140"), alarms());
        fire(103);
        assertEquals(Arrays.asList("124 null 1440", "201 a 1080", "202 b 1140"), alarms());
    }

    /** The reminders screen, with "Stand up" stored for 09:00 every day. */
    private RecyclerView openList() {
        db.addNotification(new NotificationsTable("7", "Stand up", at(9, 0)));
        NotificationActivity activity = TestSupport.start(NotificationActivity.class, new Intent(context, NotificationActivity.class));
        return activity.findViewById(R.id.recyclerViewList);
    }

    /** Picks hour:minute in the time picker of the reminder dialog. */
    private static void setTime(View dialog, int hour, int minute) {
        click(dialog, R.id.time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void reminder(String id, String name, int hour, boolean everyDay, int day) {
        NotificationsTable table = new NotificationsTable(id, name, at(hour, 0));
        table.setEveryDay(everyDay);
        db.addNotification(table);
        if (!everyDay) db.addNotificationDays(new NotificationDays(id, day));
    }

    /** Today at hour:minute. */
    private static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The scheduled alarms as "requestCode alarmId minutesAfterTodaysMidnight", sorted. */
    private List<String> alarms() {
        List<String> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarms.add(shadowOf(alarm.operation).getRequestCode() + " " + shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarmId")
                    + " " + (alarm.getTriggerAtMs() - at(0, 0)) / 60000);
        }
        Collections.sort(alarms);
        return alarms;
    }

    /** Fires the scheduled alarm of requestCode, as the system does at its time. */
    private void fire(int requestCode) {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            PendingIntent operation = alarm.operation;
            if (shadowOf(operation).getRequestCode() == requestCode) {
                shadowOf(alarmManager).fireAlarm(alarm);
                break;
            }
        }
        idle();
    }
}
