/*
 * Checks the calendar screen under Robolectric. The test stores two projects, a task and three
 * timed records through DemoDB, starts CalenderActivity, and reads back what its WeekView is
 * given. The events helper asks the view's month listener for one month's events and sorts them by
 * start, describe turns them into comparable strings, and at builds local times relative to today.
 * The test also drives the options menu and the event click listener and inspects the dialog that
 * opens.
 */
package com.norlero.productive.hours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.norlero.productive.hours.Activity.CalenderActivity;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Calendar: the records as week-view events, the 1/3/5/7-day views and the record details sheet. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * One hour in milliseconds; 3 * HOUR / 2 is 5400000 ms, the 90-minute record.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void recordsShowAsEventsWithTheirDetails() {
        TestSupport.idle();
        Context context = RuntimeEnvironment.getApplication();
        DemoDB db = new DemoDB(context);
        // Of these arguments the test asserts only the name and the last one, the palette index
        // checked later through Constant.getColorCode.
        long alpha = db.AddProductMas("Alpha", 0, 0, 0, 2);
        long beta = db.AddProductMas("Beta", 0, 0, 0, 5);
        long task = db.AddTaskMas(alpha, "Write", 0);
        // start is today at 10:00. old is 40 days back at 08:00, which always falls in an earlier
        // month than today because no month has more than 31 days.
        long start = at(0, 10), old = at(-40, 8);
        db.AddProductDetail(alpha, task, start, start + 3 * HOUR / 2);
        // Task 0 is passed here, and this record is later expected to show no task row.
        db.AddProductDetail(beta, 0, at(0, 13), at(0, 14));
        db.AddProductDetail(beta, 0, old, old + HOUR);

        // The activity is started only after the records are stored, so its first load already
        // contains them.
        CalenderActivity activity = TestSupport.start(CalenderActivity.class, new Intent(context, CalenderActivity.class));
        WeekView week = activity.findViewById(R.id.weekView);

        // Each month gets the records that start or end in it, coloured as their project.
        List<WeekViewEvent> now = events(week, start), before = events(week, old);
        // Today's month should hold 10:00 to 11:30 and 13:00 to 14:00, while the 40-day-old record
        // belongs only to its own month.
        assertEquals(Arrays.asList("Alpha " + start + " " + (start + 3 * HOUR / 2), "Beta " + at(0, 13) + " " + at(0, 14)), describe(now));
        assertEquals(Arrays.asList("Beta " + old + " " + (old + HOUR)), describe(before));
        // Events are sorted by start, so index 0 is Alpha with palette 2 and index 1 is Beta with
        // palette 5.
        assertEquals(Constant.getColorCode(context, 2), now.get(0).getColor());
        assertEquals(Constant.getColorCode(context, 5), now.get(1).getColor());

        // The menu sets the number of visible days (3 at first).
        assertEquals(3, week.getNumberOfVisibleDays());
        // Each pair is a menu item id and the expected day count. Ending with three_day puts the
        // view back to its starting 3.
        int[][] items = {{R.id.one_day, 1}, {R.id.five_day, 5}, {R.id.seven_day, 7}, {R.id.three_day, 3}};
        for (int[] item : items) {
            shadowOf(activity).clickMenuItem(item[0]);
            assertEquals(item[1], week.getNumberOfVisibleDays());
        }

        // Clicking an event opens its details: project, task, date, times and duration.
        week.getEventClickListener().onEventClick(now.get(0), new RectF());
        TestSupport.idle();
        View sheet = TestSupport.latestDialog();
        // The texts run: Project, the project name, the task name, Date, the date, Time, the
        // range, Total, the duration. A 1.5-hour record shows as 01:30:00.
        assertEquals(Arrays.asList("Project", "Alpha", "Write", "Date", Constant.getFromatedDate(start),
                "Time", "10:00 AM - 11:30 AM", "Total", "01:30:00"), TestSupport.texts(sheet));

        // A record without a task shows no task row.
        week.getEventClickListener().onEventClick(now.get(1), new RectF());
        TestSupport.idle();
        sheet = TestSupport.latestDialog();
        // The task row must be GONE. containsAll lets the sheet's other texts appear in any order.
        assertEquals(View.GONE, sheet.findViewById(R.id.task_layout).getVisibility());
        assertTrue(TestSupport.texts(sheet).containsAll(Arrays.asList("Beta", "01:00:00", "01:00 PM - 02:00 PM")));
    }

    /** Local midnight days days from today, plus hour hours. */
    private static long at(int days, int hour) {
        // Clearing the time, adding days and then setting the hour gives local midnight shifted by
        // days plus hour; for example, at(-40, 8) is 08:00 forty days ago.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    /** The events the week view is given for the month of millis. */
    private static List<WeekViewEvent> events(WeekView week, long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // The month is passed 1-based because Calendar.MONTH is 0 for January, so January is asked
        // for as 1. The result is copied into a new list before it is sorted.
        List<WeekViewEvent> events = new ArrayList<>(week.getMonthChangeListener().onMonthChange(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1));
        // Sorting by start keeps the assertions independent of the order the listener returns
        // events.
        events.sort((a, b) -> a.getStartTime().compareTo(b.getStartTime()));
        return events;
    }

    private static List<String> describe(List<WeekViewEvent> events) {
        List<String> list = new ArrayList<>();
        // Times are written as milliseconds, so the comparison matches the stored values exactly.
        for (WeekViewEvent e : events) list.add(e.getName() + " " + e.getStartTime().getTimeInMillis() + " " + e.getEndTime().getTimeInMillis());
        return list;
    }
}
