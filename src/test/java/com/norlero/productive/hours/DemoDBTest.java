/*
 * Exercises DemoDB against a Robolectric database. setUp creates the database after making sure
 * local midnight cannot pass during the test. Helpers build timestamps relative to today's local
 * midnight, create projects and sum or look up result rows. Each test inserts projects, tasks,
 * records or reminders and then checks the queries that read them back. Report ranges, bars and
 * weekday keys are computed by DemoDB from the current clock, so every timestamp is built with
 * at() and expected dates come from date().
 */
package com.norlero.productive.hours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.Utils.StatisticsRowDBModel;
import com.norlero.productive.hours.Utils.data_model;
import com.norlero.productive.hours.model.ModelProjectDetal;
import com.norlero.productive.hours.model.color_model;
import com.norlero.productive.hours.model.date_model;
import com.norlero.productive.hours.notification.model.NotificationDays;
import com.norlero.productive.hours.notification.model.NotificationsData;
import com.norlero.productive.hours.notification.model.NotificationsTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The rules of the data layer the jobs rest on: report ranges, timeline totals, sessions, tasks, statistics, reminders. */
@RunWith(RobolectricTestRunner.class)
public class DemoDBTest {
    /**
     * S is one second and H one hour, in milliseconds; every expected duration is written in these
     * units.
     */
    private static final long S = 1000, H = 3600 * S;
    /**
     * Created anew in setUp before every test.
     */
    private DemoDB db;

    @Before
    public void setUp() throws InterruptedException {
        // Ranges are taken from the clock inside DemoDB: never let "today" change during a test.
        long left = at(1, 0, 0) - System.currentTimeMillis();
        // If less than a minute remains before tomorrow's midnight, sleep until one second past
        // it; for example, at 23:59:30 left is 30 s and the test sleeps 31 s.
        if (left < 60 * S) Thread.sleep(left + S);
        db = new DemoDB(RuntimeEnvironment.getApplication());
    }

    /** Local time of day `day` days from today (negative = past). */
    private static long at(int day, int hour, int minute) {
        // Days are added before the time fields are set, and seconds and milliseconds are zeroed,
        // so at(-6, 0, 0) is exactly local midnight six days ago.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String date(long millis) {
        // The yyyy-MM-dd form is the one compared against DemoDB's day keys and bar dates below.
        return Constant.getStandardDate(millis, "yyyy-MM-dd");
    }

    private long project(String name, int color) {
        // The colour is the last argument; the report rows later return it through getColor().
        return db.AddProductMas(name, 0, 0, 0, color);
    }

    private static long total(List<ModelProjectDetal> rows) {
        long t = 0;
        // Sums getDefference, each row's duration in milliseconds.
        for (ModelProjectDetal r : rows) t += r.getDefference();
        return t;
    }

    private static ModelProjectDetal named(List<ModelProjectDetal> rows, String name) {
        for (ModelProjectDetal r : rows) if (name.equals(r.getProjectname())) return r;
        // Fails with the project's name rather than a NullPointerException when a row is absent.
        throw new AssertionError(name + " missing");
    }

    @Test
    public void reportRangesTimelineTotalsAndDayBars() {
        long a = project("A", 2), b = project("B", 5);
        // Record i lasts 2^i s: a range's total names exactly the records it holds. Each range gets one
        // record at its first midnight (in) and one ending 1 ms before it (out).
        int[] firstDay = {0, -6, -29, -179, -364};
        db.AddProductDetail(b, 0, at(0, 10, 0), at(0, 10, 0) + S);               // i=0, today 10:00
        // For range k the in record lasts 2, 8, 32, 128, 512 s and the out record 4, 16, 64, 256,
        // 1024 s, so range k holds records 2^0..2^(2k+1) and nothing else.
        for (int k = 0; k < firstDay.length; k++) {
            long in = 1L << (2 * k + 1), out = 1L << (2 * k + 2);
            db.AddProductDetail(a, 0, at(firstDay[k], 0, 0), at(firstDay[k], 0, 0) + in * S);
            // The out record ends 1 ms before the range's first midnight, so it lies just outside
            // range k but inside every wider range.
            db.AddProductDetail(b, 0, at(firstDay[k], 0, 0) - 1 - out * S, at(firstDay[k], 0, 0) - 1);
        }
        String[] titles = {"Today", "Last 7 days", "Last 30 days", "Last 180 days", "Last 365 days", "Lifetime"};
        for (int k = 0; k < titles.length; k++) {
            // The expected total is 2^(2k+2) − 1 seconds; for example, Last 30 days sums records
            // 2^0..2^5 to 63 s, and Lifetime is capped at 2047 s, all eleven records.
            assertEquals(titles[k], (Math.min(1L << (2 * k + 2), 2048) - 1) * S, total(db.getPieChartDataOfReportFragmane(titles[k])));
        }
        ModelProjectDetal life = db.getLifetimeData("Lifetime");
        // The earliest start is the 1024 s record ending just before the 365-day range; the latest
        // end is today's 10:00 record.
        assertEquals(at(-364, 0, 0) - 1 - 1024 * S, life.getStarttime());
        assertEquals(at(0, 10, 0) + S, life.getEndtime());

        // Last 7 days: A has 2 s + 8 s, B 1 s + 4 s.
        ArrayList<ModelProjectDetal> week = db.getPieChartDataOfReportFragmane("Last 7 days");
        assertEquals(2, week.size());
        // A has 10 s of the week's 15 s, giving 66.67%; B's 5 s gives 33.33%.
        assertEquals(10 * S, named(week, "A").getDefference());
        assertEquals(2, named(week, "A").getColor());
        assertEquals(66.67, named(week, "A").getTotal_percentage(), 0.01);
        assertEquals(33.33, named(week, "B").getTotal_percentage(), 0.01);

        // One bar per day holding time, oldest first, keys 0..n-1.
        LinkedHashMap<Integer, date_model> bars = db.getBarChartDateList("Last 7 days");
        // Only day −6 (A's 8 s), yesterday (B's 4 s) and today (1 s + 2 s) hold time, so there are
        // three bars.
        assertEquals(Arrays.asList(0, 1, 2), new ArrayList<>(bars.keySet()));
        assertEquals(date(at(-6, 0, 0)), bars.get(0).getDate());
        assertEquals(8 * S, bars.get(0).getDifference());
        assertEquals(date(at(-1, 0, 0)), bars.get(1).getDate());
        assertEquals(4 * S, bars.get(1).getDifference());
        assertEquals(date(at(0, 0, 0)), bars.get(2).getDate());
        assertEquals(3 * S, bars.get(2).getDifference());

        // Today's stacked bar: one segment (hours, project colour) per project, as the day's rows.
        LinkedHashMap<Integer, color_model> segments = db.getBarChartDataFromDate(date(at(0, 0, 0)));
        ArrayList<ModelProjectDetal> today = db.getBarChartDataOfReportFragmane_DetailOfDay(date(at(0, 0, 0)));
        assertEquals(Arrays.asList(0, 1), new ArrayList<>(segments.keySet()));
        assertEquals(2, today.size());
        for (int i = 0; i < 2; i++) {
            // Each segment's value is the row's duration in hours as a float, and its colour is
            // the row's colour, in the same order as the day's rows.
            assertEquals(today.get(i).getDefference() / (float) H, segments.get(i).getValue(), 1e-7);
            assertEquals(today.get(i).getColor(), segments.get(i).getColor());
        }
        // Today A has 2 s of 3 s.
        assertEquals(66.67, named(today, "A").getTotal_percentage(), 0.01);
        assertEquals(1 * S, named(today, "B").getDefference());

        // Timeline: totals per local day of the end; rows latest first, no task shown as "".
        LinkedHashMap<String, Long> days = db.getTotalDuration();
        // The eleven records fall on ten days: today holds two (1 s + 2 s), and each other record
        // has a day of its own.
        assertEquals(10, days.size());
        assertEquals(Long.valueOf(3 * S), days.get(date(at(0, 0, 0))));
        assertEquals(Long.valueOf(4 * S), days.get(date(at(-1, 0, 0))));
        assertEquals(Long.valueOf(512 * S), days.get(date(at(-364, 0, 0))));
        ArrayList<ModelProjectDetal> rows = db.getAllTimelineProjectsList();
        // One row per record; the first is B's 10:00 record, which ends latest and has no task.
        assertEquals(11, rows.size());
        assertEquals("B", rows.get(0).getProjectname());
        assertEquals(5, rows.get(0).getColor());
        assertEquals("", rows.get(0).getTaskname());
        assertEquals(S, rows.get(0).getDefference());
        for (int i = 1; i < rows.size(); i++) assertTrue(rows.get(i - 1).getEndtime() >= rows.get(i).getEndtime());
    }

    @Test
    public void runningSessionAndRecordedTime() {
        long a = project("A", 0), b = project("B", 1);
        long t = db.AddTaskMas(a, "write", 0), other = db.AddTaskMas(a, "read", 0);
        // Clears any running flag before marking the new session, as the app does when starting
        // one.
        db.updateAlLProductNewAtStart();
        // The return value must be positive for the start to count.
        assertTrue(db.updateProductNewAtStart(a, t, at(0, 9, 0), 1) > 0);
        ModelProjectDetal run = db.getAllRunningProject().get(0);
        assertEquals(a, run.getPid());
        assertEquals(t, run.getTid());
        assertEquals("write", run.getTaskname());
        assertEquals(at(0, 9, 0), run.getStarttime());
        // A is running, reported as 1.
        assertEquals(1, db.getPerticularProjectRunning(a));

        // Starting B clears A first: only one session runs.
        db.updateAlLProductNewAtStart();
        db.updateProductNewAtStart(b, 0, at(0, 10, 0), 1);
        ArrayList<ModelProjectDetal> running = db.getAllRunningProject();
        assertEquals(1, running.size());
        assertEquals(b, running.get(0).getPid());
        assertEquals(0, running.get(0).getTid());
        assertEquals(0, db.getPerticularProjectRunning(a));
        // Stopping B with 0 leaves no running session.
        db.updateProductIsRunning(b, 0);
        assertTrue(db.getAllRunningProject().isEmpty());

        // Time already recorded for exactly this project/task pair (tid 0 = the project itself).
        db.AddProductDetail(a, t, at(-1, 9, 0), at(-1, 10, 0));
        db.AddProductDetail(a, t, at(0, 9, 0), at(0, 9, 30));
        db.AddProductDetail(a, 0, at(0, 11, 0), at(0, 11, 20));
        db.AddProductDetail(a, other, at(0, 12, 0), at(0, 12, 5));
        db.AddProductDetail(b, 0, at(0, 13, 0), at(0, 13, 7));
        // A with task t has 60 + 30 minutes; A with tid 0 counts only its 20-minute project-level
        // record, not task records.
        assertEquals(90 * 60 * S, db.getDiffTimeOfProject(a, t));
        assertEquals(20 * 60 * S, db.getDiffTimeOfProject(a, 0));
        assertEquals(7 * 60 * S, db.getDiffTimeOfProject(b, 0));
        // t belongs to A, so B has no time under it.
        assertEquals(0, db.getDiffTimeOfProject(b, t));
    }

    @Test
    public void taskCountsTrackedTimeAndDeletes() {
        long a = project("A", 0), b = project("B", 1);
        long t1 = db.AddTaskMas(a, "one", 0), t2 = db.AddTaskMas(a, "two", 0), t3 = db.AddTaskMas(a, "three", 0);
        // Marking t2 done leaves two open and one completed out of three.
        db.updateTaskStatus(t2, 1);
        ModelProjectDetal counts = db.getProjectDataWithOpenAndCompleted(a);
        assertEquals(3, counts.getTotal_task());
        assertEquals(2, counts.getTotal_open());
        assertEquals(1, counts.getTotal_completed());
        // B has no tasks, and the counts come back as zero rather than failing.
        assertEquals(0, db.getProjectDataWithOpenAndCompleted(b).getTotal_task());

        db.AddProductDetail(a, t1, at(0, 9, 0), at(0, 10, 0));
        db.AddProductDetail(a, t1, at(-2, 9, 0), at(-2, 9, 15));
        db.AddProductDetail(a, t3, at(0, 11, 0), at(0, 11, 10));
        db.AddProductDetail(a, 0, at(0, 12, 0), at(0, 12, 30));
        db.AddProductDetail(b, 0, at(0, 13, 0), at(0, 14, 0));
        // The running session on A is tied to t3, so only t3 is flagged as running in the task
        // list below.
        db.updateProductNewAtStart(a, t3, at(0, 15, 0), 1);
        ModelProjectDetal one = null, two = null, three = null;
        for (ModelProjectDetal task : db.getAllTasksList(a)) {
            if (task.getTid() == t1) one = task;
            if (task.getTid() == t2) two = task;
            if (task.getTid() == t3) three = task;
        }
        // t1's two records, 60 and 15 minutes on different days, add up to 75 minutes.
        assertEquals(75 * 60 * S, one.getDefference());
        assertEquals(0, two.getDefference());
        assertEquals(1, two.getIs_done());
        assertEquals(10 * 60 * S, three.getDefference());
        assertEquals(0, one.getIs_running());
        assertEquals(1, three.getIs_running());
        // Project-level sessions have no task: tid 0 gives no name and "open", and does not throw.
        assertNull(db.getTasktnameAndStatus(0).getTaskname());
        assertEquals(0, db.getTasktType(0));

        // Deleting a task takes its records with it, nothing else.
        db.delete_PROJECT_DETAIL_TASK_Data(t1);
        assertTrue(db.delete_Project_Detail_TAsk_Data(t1) > 0);
        assertEquals(2, db.getAllTasksList(a).size());
        assertEquals(0, db.getDiffTimeOfProject(a, t1));
        assertEquals(2, db.getPerticularProjectsDetails(a).size());

        // Deleting a project takes its tasks and records; B keeps its own.
        assertTrue(db.delete_PROJECT_DETAIL_Data(a) > 0);
        db.delete_TASK_MAS_Data(a);
        db.delete_PROJECT_MAS_Data(a);
        assertEquals(1, db.getAllProjectsList().size());
        assertTrue(db.getAllTasksList(a).isEmpty());
        assertNull(db.getTasktname(t3));
        assertTrue(db.getPerticularProjectsDetails(a).isEmpty());
        assertEquals(1, db.getAllTimelineProjectsList().size());
        // B's statistic stays at its one hour.
        assertEquals(H, db.getDiffTimeOfProjectIntoStatistic(b));
    }

    @Test
    public void weekdaySharesAndDurationPerDayOrWeek() {
        long a = project("A", 0), b = project("B", 1);
        db.AddProductDetail(a, 0, at(0, 10, 0), at(0, 11, 0));   // today 1 h
        db.AddProductDetail(a, 0, at(-1, 10, 0), at(-1, 13, 0)); // yesterday 3 h
        db.AddProductDetail(a, 0, at(-6, 10, 0), at(-6, 12, 0)); // first day of the week range, 2 h
        db.AddProductDetail(a, 0, at(-7, 10, 0), at(-7, 12, 0)); // today's weekday, outside the range, 2 h
        db.AddProductDetail(b, 0, at(-2, 10, 0), at(-2, 15, 0));
        // The statistic counts all of A's 1 + 3 + 2 + 2 hours, including day −7, which lies
        // outside the week range; B's 5 hours are not included.
        assertEquals(8 * H, db.getDiffTimeOfProjectIntoStatistic(a));

        // Share of A's time per weekday, key 0 = Sunday.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, yesterday = (today + 6) % 7, first = (today + 1) % 7;
        LinkedHashMap<Integer, StatisticsRowDBModel> shares = db.getWeekDataByProjectPer(a);
        assertEquals(new HashSet<>(Arrays.asList(today, yesterday, first)), shares.keySet());
        // Today's weekday has 1 h + 2 h from day −7, 3 of 8 h or 37.5%; yesterday 3/8; day −6 2/8
        // = 25%.
        assertEquals(37.5f, shares.get(today).getValues(), 0.01f);
        assertEquals(37.5f, shares.get(yesterday).getValues(), 0.01f);
        assertEquals(25f, shares.get(first).getValues(), 0.01f);
        // The group name is the weekday key as text.
        assertEquals(String.valueOf(yesterday), shares.get(yesterday).getGroupName());

        // Daily: one bar (hours) per day of the range with time, the tap gives that day's time.
        LinkedHashMap<Integer, data_model> daily = db.getProjectDurationReport("Last 7 days", a, "Daily");
        // Day −7 lies outside the range, leaving bars for day −6 (2 h), yesterday (3 h) and today
        // (1 h).
        assertEquals(Arrays.asList(0, 1, 2), new ArrayList<>(daily.keySet()));
        assertEquals(date(at(-6, 0, 0)), daily.get(0).getDate());
        assertEquals(3f, daily.get(1).getValue(), 1e-6f);
        assertEquals(date(at(0, 0, 0)), daily.get(2).getDate());
        assertEquals(3 * H, db.getDurationReportOnClickReport("Daily", a, date(at(-1, 0, 0))));

        // Weekly: the range's days merged per week (Sunday..Saturday); each bar's tap gives its value.
        LinkedHashMap<Integer, data_model> weekly = db.getProjectDurationReport("Last 7 days", a, "Weekly");
        // The six days up to today fit in one Sunday-to-Saturday week only when day −6 is a
        // Sunday; otherwise they span two.
        assertEquals(first == 0 ? 1 : 2, weekly.size());
        float sum = 0;
        for (Map.Entry<Integer, data_model> e : weekly.entrySet()) {
            sum += e.getValue().getValue();
            // Each weekly bar's value in hours, times H, must equal what a tap on that bar's date
            // returns.
            assertEquals((long) (e.getValue().getValue() * H), db.getDurationReportOnClickReport("Weekly", a, e.getValue().getDate()));
        }
        // The weekly bars share the range's 2 + 3 + 1 = 6 hours.
        assertEquals(6f, sum, 1e-6f);
        // B has no time today, so the map is empty rather than holding a zero bar.
        assertTrue(db.getProjectDurationReport("Today", b, "Daily").isEmpty());
    }

    @Test
    public void remindersAndTheirDays() {
        // The constructor takes id, name and time; the reminder without setEveryDay(false) is the
        // every-day one.
        NotificationsTable every = new NotificationsTable("1", "Daily", at(0, 19, 0));
        NotificationsTable sunTue = new NotificationsTable("2", "Gym", at(0, 7, 0));
        NotificationsTable thu = new NotificationsTable("3", "Thu", at(0, 8, 0));
        sunTue.setEveryDay(false);
        thu.setEveryDay(false);
        assertTrue(db.addNotification(every) > 0);
        assertTrue(db.addNotification(sunTue) > 0);
        assertTrue(db.addNotification(thu) > 0);
        // The dialog stores list position + 1 (1 = Sunday) and reads back positions.
        db.addNotificationDays(new NotificationDays("2", 1));
        db.addNotificationDays(new NotificationDays("2", 3));
        db.addNotificationDays(new NotificationDays("3", 5));
        // Stored days 1 and 3 come back as positions 0 and 2.
        assertEquals(Arrays.asList(0, 2), new ArrayList<>(db.getAllDayByNotificationId("2")));
        ArrayList<NotificationsData> all = db.getAll();
        assertEquals(3, all.size());
        // getAll lists reminders in the order they were added here; the days text joins the stored
        // numbers.
        assertEquals("1,3", all.get(1).getDays());
        assertEquals("Gym", all.get(1).getNotificationsTable().getName());

        // Today's reminders: every-day ones plus those on that Calendar.DAY_OF_WEEK.
        assertEquals(Arrays.asList("1", "2"), ids(db.getAllByEveryDay(true, Calendar.SUNDAY)));
        assertEquals(Arrays.asList("1", "3"), ids(db.getAllByEveryDay(true, Calendar.THURSDAY)));
        assertEquals(Arrays.asList("1"), ids(db.getAllByEveryDay(true, Calendar.MONDAY)));

        every.setName("Evening");
        every.setEveryDay(false);
        assertTrue(db.updateNotification(every) > 0);
        assertEquals("Evening", db.getNotificationData("1").getNotificationsTable().getName());
        // Reminder 1 has no stored days, so once it is no longer every day, Monday matches
        // nothing.
        assertTrue(db.getAllByEveryDay(true, Calendar.MONDAY).isEmpty());

        assertTrue(db.deleteNotification(sunTue) > 0);
        // The reminder and its days are deleted by separate calls.
        db.deleteAllNotificationDayByNotificationId("2");
        assertNull(db.getNotificationData("2"));
        assertTrue(db.getAllDayByNotificationId("2").isEmpty());
        assertEquals(Arrays.asList("3"), ids(db.getAllByEveryDay(true, Calendar.THURSDAY)));
    }

    private static List<String> ids(List<NotificationsData> list) {
        List<String> ids = new ArrayList<>();
        // Keeps list order, so the assertions check order as well as membership.
        for (NotificationsData d : list) ids.add(d.getNotificationsTable().getId());
        return ids;
    }

    /** What the app queries inside Rx callables: an empty database gives empty results, never null. */
    @Test
    public void emptyDatabaseGivesEmptyResults() {
        // Each list query must return an empty list.
        assertTrue(db.getAllTimelineProjectsList().isEmpty());
        assertTrue(db.getTotalDuration().isEmpty());
        assertTrue(db.getPerticularProjectsDetails(1).isEmpty());
        assertTrue(db.getAllTasksList(1).isEmpty());
        assertTrue(db.getAll().isEmpty());
        assertTrue(db.getAllProjectsList().isEmpty());
        assertTrue(db.getAllRunningProject().isEmpty());
        // The counts for a missing project come back as an object holding zero.
        assertEquals(0, db.getProjectDataWithOpenAndCompleted(1).getTotal_open());
        assertTrue(db.getProjectDurationReport("Lifetime", 1, "Weekly").isEmpty());
        assertTrue(db.getBarChartDateList("Lifetime").isEmpty());
        assertTrue(db.getPieChartDataOfReportFragmane("Lifetime").isEmpty());
        // Lifetime data is still returned as an object with no rows.
        assertNotNull(db.getLifetimeData("Lifetime"));
        assertTrue(db.getAllByEveryDay(true, Calendar.MONDAY).isEmpty());
    }
}
