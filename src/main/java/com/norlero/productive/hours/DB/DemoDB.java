package com.norlero.productive.hours.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.Utils.StatisticsRowDBModel;
import com.norlero.productive.hours.Utils.data_model;
import com.norlero.productive.hours.model.ModelProjectDetal;
import com.norlero.productive.hours.model.color_model;
import com.norlero.productive.hours.model.date_model;
import com.norlero.productive.hours.notification.model.NotificationDays;
import com.norlero.productive.hours.notification.model.NotificationsData;
import com.norlero.productive.hours.notification.model.NotificationsTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query layer over the five tables BaseAppDB creates. Durations are in ms; a day is a local
 * "yyyy-MM-dd" key; a record lies within one day (the callers split sessions per day), so its
 * day is taken from its start, except on the timeline, which groups by end time. The running
 * session lives on projectMas: is_running, taskid and startDate.
 */
public class DemoDB extends BaseAppDB {

    private static DemoDB instance;
    private final Context context;

    /** Each record with its project's name and colour and its task's name (null without task) and state. */
    private static final String RECORDS = "SELECT d.id, d.pid, d.tid, d.starttime, d.endtime, p.pname, p.color, t.taskname, t.is_done"
            + " FROM projectDetail d LEFT JOIN projectMas p ON p.pid = d.pid LEFT JOIN taskMas t ON t.tid = d.tid WHERE ";
    private static final String IN_RANGE = "d.starttime >= ? AND d.starttime < ?";
    private static final String BY_START = " ORDER BY d.starttime";

    /** Each task with its tracked time and whether its project is running on it. */
    private static final String TASKS = "SELECT t.tid, t.pid, t.taskname, t.is_done,"
            + " (SELECT SUM(d.endtime - d.starttime) FROM projectDetail d WHERE d.tid = t.tid),"
            + " IFNULL(p.is_running = 1 AND p.taskid = t.tid, 0)"
            + " FROM taskMas t LEFT JOIN projectMas p ON p.pid = t.pid WHERE ";

    /** Each project with its session fields and the name and state of the session's task. */
    private static final String PROJECTS = "SELECT p.pid, p.pname, p.taskid, p.startDate, p.is_running, p.color, t.taskname, t.is_done"
            + " FROM projectMas p LEFT JOIN taskMas t ON t.tid = p.taskid WHERE ";

    /** Each reminder with its days joined as "1,3" (null when it has none). */
    private static final String NOTIFICATIONS = "SELECT n.id, n.name, n.time, n.everyDay,"
            + " (SELECT GROUP_CONCAT(dayId) FROM notificationDays WHERE notitificationId = n.id)"
            + " FROM notificationsData n WHERE ";

    private static final long HOUR = 3600000L;

    public DemoDB(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The shared instance, rebuilt when the application context changes.
     */
    public static synchronized DemoDB getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DemoDB(context.getApplicationContext());
        }
        return instance;
    }

    /* ---------------- Projects ---------------- */

    public long AddProductMas(String name, long startDate, long taskId, int isRunning, int color) {
        return write("INSERT INTO projectMas (pname, startDate, taskid, is_running, color) VALUES (?, ?, ?, ?, ?)",
                name, startDate, taskId, isRunning, color);
    }

    public ArrayList<ModelProjectDetal> getAllProjectsList() {
        return projects("1 ORDER BY p.pid");
    }

    public String getProjectname(long pid) {
        return text("SELECT pname FROM projectMas WHERE pid = ?", pid);
    }

    public int getProjectColor(long pid) {
        return (int) number("SELECT color FROM projectMas WHERE pid = ?", pid);
    }

    public long updateProductName(long pid, String name, int color) {
        return write("UPDATE projectMas SET pname = ?, color = ? WHERE pid = ?", name, color, pid);
    }

    public long delete_PROJECT_DETAIL_Data(long pid) {
        return write("DELETE FROM projectDetail WHERE pid = ?", pid);
    }

    public long delete_TASK_MAS_Data(long pid) {
        return write("DELETE FROM taskMas WHERE pid = ?", pid);
    }

    public long delete_PROJECT_MAS_Data(long pid) {
        return write("DELETE FROM projectMas WHERE pid = ?", pid);
    }

    /* ---------------- Running session ---------------- */

    public int getPerticularProjectRunning(long pid) {
        return (int) number("SELECT is_running FROM projectMas WHERE pid = ?", pid);
    }

    public ArrayList<ModelProjectDetal> getAllRunningProject() {
        return projects("p.is_running = 1");
    }

    public long updateProductNewAtStart(long pid, long tid, long startTime, int isRunning) {
        return write("UPDATE projectMas SET taskid = ?, startDate = ?, is_running = ? WHERE pid = ?", tid, startTime, isRunning, pid);
    }

    public long updateAlLProductNewAtStart() {
        return write("UPDATE projectMas SET is_running = 0 WHERE is_running <> 0");
    }

    public long updateProductIsRunning(long pid, int isRunning) {
        return write("UPDATE projectMas SET is_running = ? WHERE pid = ?", isRunning, pid);
    }

    /** Time recorded for exactly this project and task (tid 0: the project's records without a task). */
    public long getDiffTimeOfProject(long pid, long tid) {
        return number("SELECT SUM(endtime - starttime) FROM projectDetail WHERE pid = ? AND tid = ?", pid, tid);
    }

    /* ---------------- Tasks ---------------- */

    public long AddTaskMas(long pid, String name, int isDone) {
        return write("INSERT INTO taskMas (pid, taskname, is_done) VALUES (?, ?, ?)", pid, name, isDone);
    }

    public ModelProjectDetal getAllTasksListByTID(long pid, long tid) {
        return first(tasks("t.pid = ? AND t.tid = ?", pid, tid));
    }

    /** Open tasks first, each in creation order. */
    public ArrayList<ModelProjectDetal> getAllTasksList(long pid) {
        return tasks("t.pid = ? ORDER BY t.is_done, t.tid", pid);
    }

    public String getTasktname(long tid) {
        return text("SELECT taskname FROM taskMas WHERE tid = ?", tid);
    }

    public int getTasktType(long tid) {
        return (int) number("SELECT is_done FROM taskMas WHERE tid = ?", tid);
    }

    /** Never null; the task name is null when there is no such task. */
    public ModelProjectDetal getTasktnameAndStatus(long tid) {
        return first(tasks("t.tid = ?", tid));
    }

    public long updateTaskStatus(long tid, int isDone) {
        return write("UPDATE taskMas SET is_done = ? WHERE tid = ?", isDone, tid);
    }

    public long updateTaskName(long tid, String name) {
        return write("UPDATE taskMas SET taskname = ? WHERE tid = ?", name, tid);
    }

    /** The task's records. */
    public long delete_PROJECT_DETAIL_TASK_Data(long tid) {
        return write("DELETE FROM projectDetail WHERE tid = ?", tid);
    }

    /** The task itself. */
    public long delete_Project_Detail_TAsk_Data(long tid) {
        return write("DELETE FROM taskMas WHERE tid = ?", tid);
    }

    /* ---------------- Records ---------------- */

    public long AddProductDetail(long pid, long tid, long start, long end) {
        return write("INSERT INTO projectDetail (pid, tid, starttime, endtime) VALUES (?, ?, ?, ?)", pid, tid, start, end);
    }

    public long updateProductDetail(long id, long pid, long tid, long start, long end) {
        return write("UPDATE projectDetail SET pid = ?, tid = ?, starttime = ?, endtime = ? WHERE id = ?", pid, tid, start, end, id);
    }

    public long delete_PROJECTDETAIL(long id) {
        return write("DELETE FROM projectDetail WHERE id = ?", id);
    }

    /** The project's records, newest first. */
    public ArrayList<ModelProjectDetal> getPerticularProjectsDetails(long pid) {
        return records("d.pid = ?" + BY_START + " DESC", pid);
    }

    public long getTaskidFromid(long id) {
        return number("SELECT tid FROM projectDetail WHERE id = ?", id);
    }

    /* ---------------- Timeline ---------------- */

    /** All records, latest end first. */
    public ArrayList<ModelProjectDetal> getAllTimelineProjectsList() {
        return records("1 ORDER BY d.endtime DESC");
    }

    /** Total per day of the end time, latest day first. */
    public LinkedHashMap<String, Long> getTotalDuration() {
        LinkedHashMap<String, Long> totals = new LinkedHashMap<>();
        for (ModelProjectDetal r : getAllTimelineProjectsList()) {
            add(totals, day(r.getEndtime()), r.getDefference());
        }
        return totals;
    }

    /* ---------------- Reports (title = popup_menu item) ---------------- */

    /** Per project: time and share of the range, largest first. */
    public ArrayList<ModelProjectDetal> getPieChartDataOfReportFragmane(String title) {
        return group(inRange(title), false);
    }

    /** The days of the range that hold records, oldest first, each coloured as its largest project. */
    public LinkedHashMap<Integer, date_model> getBarChartDateList(String title) {
        LinkedHashMap<String, ArrayList<ModelProjectDetal>> days = new LinkedHashMap<>();
        for (ModelProjectDetal r : inRange(title)) {
            String key = day(r.getStarttime());
            if (!days.containsKey(key)) days.put(key, new ArrayList<>());
            days.get(key).add(r);
        }
        LinkedHashMap<Integer, date_model> bars = new LinkedHashMap<>();
        for (Map.Entry<String, ArrayList<ModelProjectDetal>> e : days.entrySet()) {
            ArrayList<ModelProjectDetal> projects = group(e.getValue(), false);
            date_model bar = new date_model();
            bar.setDate(e.getKey());
            bar.setDifference(sum(projects));
            bar.setColor(projects.get(0).getColor());
            bars.put(bars.size(), bar);
        }
        return bars;
    }

    /** One stacked segment per project of the day, in hours, in the order of the day's detail list. */
    public LinkedHashMap<Integer, color_model> getBarChartDataFromDate(String date) {
        LinkedHashMap<Integer, color_model> segments = new LinkedHashMap<>();
        for (ModelProjectDetal p : getBarChartDataOfReportFragmane_DetailOfDay(date)) {
            color_model segment = new color_model();
            segment.setValue((float) p.getDefference() / HOUR);
            segment.setColor(p.getColor());
            segments.put(segments.size(), segment);
        }
        return segments;
    }

    public ArrayList<ModelProjectDetal> getBarChartDataOfReportFragmane_DetailOfDay(String date) {
        long from = dayStart(date);
        return group(records(IN_RANGE + BY_START, from, midnight(from, 1)), false);
    }

    /** Span of the stored records (both now when there are none). */
    public ModelProjectDetal getLifetimeData(String title) {
        ModelProjectDetal span = new ModelProjectDetal();
        long now = System.currentTimeMillis();
        try (Cursor c = query("SELECT MIN(starttime), MAX(endtime) FROM projectDetail")) {
            c.moveToFirst();
            span.setStarttime(c.isNull(0) ? now : c.getLong(0));
            span.setEndtime(c.isNull(1) ? now : c.getLong(1));
        }
        return span;
    }

    public ArrayList<ModelProjectDetal> geteProjectTrackedDailogsData(String title) {
        return group(inRange(title), false);
    }

    public ArrayList<ModelProjectDetal> geteTaskTrackedDailogsData(String title) {
        long[] r = range(title);
        return group(records(IN_RANGE + " AND d.tid <> 0" + BY_START, r[0], r[1]), true);
    }

    /* ---------------- Project statistic ---------------- */

    public ModelProjectDetal getProjectDataWithOpenAndCompleted(long pid) {
        ModelProjectDetal counts = new ModelProjectDetal();
        counts.setPid(pid);
        try (Cursor c = query("SELECT COUNT(*), SUM(is_done = 0), SUM(is_done <> 0) FROM taskMas WHERE pid = ?", pid)) {
            c.moveToFirst();
            counts.setTotal_task(c.getInt(0));
            counts.setTotal_open(c.getInt(1));
            counts.setTotal_completed(c.getInt(2));
        }
        return counts;
    }

    public long getDiffTimeOfProjectIntoStatistic(long pid) {
        return number("SELECT SUM(endtime - starttime) FROM projectDetail WHERE pid = ?", pid);
    }

    /** Share of the project's time (percent) per weekday that has time, key 0 = Sunday. */
    public LinkedHashMap<Integer, StatisticsRowDBModel> getWeekDataByProjectPer(long pid) {
        long[] perDay = new long[7];
        long total = 0;
        for (ModelProjectDetal r : records("d.pid = ?", pid)) {
            perDay[calendar(r.getStarttime()).get(Calendar.DAY_OF_WEEK) - 1] += r.getDefference();
            total += r.getDefference();
        }
        LinkedHashMap<Integer, StatisticsRowDBModel> week = new LinkedHashMap<>();
        for (int i = 0; i < 7; i++) {
            if (perDay[i] > 0) {
                StatisticsRowDBModel row = new StatisticsRowDBModel();
                row.setValues(perDay[i] * 100f / total);
                row.setGroupName(String.valueOf(i));
                week.put(i, row);
            }
        }
        return week;
    }

    /**
     * Hours per day ("Daily") or per week (any other titleOfWeek) of the range, oldest first,
     * only where the project has time. A week (Sunday to Saturday) is labelled with its first
     * day inside the range.
     */
    public LinkedHashMap<Integer, data_model> getProjectDurationReport(String title, long pid, String titleOfWeek) {
        long[] r = range(title);
        boolean daily = titleOfWeek.equalsIgnoreCase("Daily");
        LinkedHashMap<String, Long> totals = new LinkedHashMap<>();
        for (ModelProjectDetal rec : records(IN_RANGE + " AND d.pid = ?" + BY_START, r[0], r[1], pid)) {
            long start = rec.getStarttime();
            add(totals, day(daily ? start : Math.max(weekStart(start), r[0])), rec.getDefference());
        }
        LinkedHashMap<Integer, data_model> bars = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : totals.entrySet()) {
            data_model bar = new data_model();
            bar.setDate(e.getKey());
            bar.setValue((float) e.getValue() / HOUR);
            bars.put(bars.size(), bar);
        }
        return bars;
    }

    /** Time of the tapped bar: that day, or from that day to the end of its week. */
    public long getDurationReportOnClickReport(String titleOfWeek, long pid, String date) {
        long from = dayStart(date);
        long to = titleOfWeek.equalsIgnoreCase("Daily") ? midnight(from, 1) : midnight(weekStart(from), 7);
        return number("SELECT SUM(endtime - starttime) FROM projectDetail WHERE pid = ? AND starttime >= ? AND starttime < ?", pid, from, to);
    }

    /* ---------------- Reminders ---------------- */

    /** -1 when the id exists already. */
    public long addNotification(NotificationsTable n) {
        return write("INSERT OR IGNORE INTO notificationsData (id, name, time, everyDay) VALUES (?, ?, ?, ?)",
                n.getId(), n.getName(), n.getTime(), n.isEveryDay() ? 1 : 0);
    }

    public long updateNotification(NotificationsTable n) {
        return write("UPDATE notificationsData SET name = ?, time = ?, everyDay = ? WHERE id = ?",
                n.getName(), n.getTime(), n.isEveryDay() ? 1 : 0, n.getId());
    }

    public long deleteNotification(NotificationsTable n) {
        return write("DELETE FROM notificationsData WHERE id = ?", n.getId());
    }

    public long deleteAllNotificationDayByNotificationId(String id) {
        return write("DELETE FROM notificationDays WHERE notitificationId = ?", id);
    }

    public long addNotificationDays(NotificationDays day) {
        return write("INSERT INTO notificationDays (notitificationId, dayId) VALUES (?, ?)", day.getNotitificationId(), day.getDayId());
    }

    /** Zero-based day positions (stored dayId - 1). */
    public ArrayList<Integer> getAllDayByNotificationId(String id) {
        ArrayList<Integer> days = new ArrayList<>();
        try (Cursor c = query("SELECT dayId - 1 FROM notificationDays WHERE notitificationId = ? ORDER BY dayId", id)) {
            while (c.moveToNext()) days.add(c.getInt(0));
        }
        return days;
    }

    public ArrayList<NotificationsData> getAll() {
        return notifications("1 ORDER BY n.rowid");
    }

    /** Reminders flagged everyDay as given, plus those whose days hold dayOfWeek (Calendar.DAY_OF_WEEK). */
    public ArrayList<NotificationsData> getAllByEveryDay(boolean everyDay, int dayOfWeek) {
        return notifications("n.everyDay = ? OR n.id IN (SELECT notitificationId FROM notificationDays WHERE dayId = ?) ORDER BY n.rowid",
                everyDay ? 1 : 0, dayOfWeek);
    }

    /** Null when there is no such reminder. */
    public NotificationsData getNotificationData(String id) {
        ArrayList<NotificationsData> list = notifications("n.id = ?", id);
        return list.isEmpty() ? null : list.get(0);
    }

    /* ---------------- Helpers ---------------- */

    private Cursor query(String sql, Object... args) {
        return getReadableDatabase().rawQuery(sql, strings(args));
    }

    /** INSERT gives the new row id (-1 if nothing was inserted); UPDATE and DELETE give the rows changed. */
    private long write(String sql, Object... args) {
        SQLiteStatement statement = getWritableDatabase().compileStatement(sql);
        statement.bindAllArgsAsStrings(strings(args));
        return sql.startsWith("INSERT") ? statement.executeInsert() : statement.executeUpdateDelete();
    }

    private static String[] strings(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) strings[i] = String.valueOf(args[i]);
        return strings;
    }

    /** First column of the first row; 0 when there is no row or the value is null. */
    private long number(String sql, Object... args) {
        try (Cursor c = query(sql, args)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    private String text(String sql, Object... args) {
        try (Cursor c = query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Records of RECORDS; defference = end - start, taskname "" without a task. */
    private ArrayList<ModelProjectDetal> records(String where, Object... args) {
        ArrayList<ModelProjectDetal> list = new ArrayList<>();
        try (Cursor c = query(RECORDS + where, args)) {
            while (c.moveToNext()) {
                ModelProjectDetal m = new ModelProjectDetal();
                m.setId(c.getLong(0));
                m.setPid(c.getLong(1));
                m.setTid(c.getLong(2));
                m.setStarttime(c.getLong(3));
                m.setEndtime(c.getLong(4));
                m.setDefference(m.getEndtime() - m.getStarttime());
                m.setProjectname(c.getString(5));
                m.setColor(c.getInt(6));
                m.setTaskname(c.isNull(7) ? "" : c.getString(7));
                m.setIs_done(c.getInt(8));
                list.add(m);
            }
        }
        return list;
    }

    private ArrayList<ModelProjectDetal> tasks(String where, Object... args) {
        ArrayList<ModelProjectDetal> list = new ArrayList<>();
        try (Cursor c = query(TASKS + where, args)) {
            while (c.moveToNext()) {
                ModelProjectDetal m = new ModelProjectDetal();
                m.setTid(c.getLong(0));
                m.setPid(c.getLong(1));
                m.setTaskname(c.getString(2));
                m.setIs_done(c.getInt(3));
                m.setDefference(c.getLong(4));
                m.setIs_running(c.getInt(5));
                list.add(m);
            }
        }
        return list;
    }

    /** tid and starttime are the session's task and start (kept after it stops). */
    private ArrayList<ModelProjectDetal> projects(String where) {
        ArrayList<ModelProjectDetal> list = new ArrayList<>();
        try (Cursor c = query(PROJECTS + where)) {
            while (c.moveToNext()) {
                ModelProjectDetal m = new ModelProjectDetal();
                m.setPid(c.getLong(0));
                m.setProjectname(c.getString(1));
                m.setTid(c.getLong(2));
                m.setStarttime(c.getLong(3));
                m.setIs_running(c.getInt(4));
                m.setColor(c.getInt(5));
                m.setTaskname(c.getString(6));
                m.setIs_done(c.getInt(7));
                list.add(m);
            }
        }
        return list;
    }

    private ArrayList<NotificationsData> notifications(String where, Object... args) {
        ArrayList<NotificationsData> list = new ArrayList<>();
        try (Cursor c = query(NOTIFICATIONS + where, args)) {
            while (c.moveToNext()) {
                NotificationsTable table = new NotificationsTable(c.getString(0), c.getString(1), c.getLong(2));
                table.setEveryDay(c.getInt(3) != 0);
                NotificationsData data = new NotificationsData();
                data.setNotificationsTable(table);
                data.setDays(c.isNull(4) ? "" : c.getString(4));
                list.add(data);
            }
        }
        return list;
    }

    private static ModelProjectDetal first(List<ModelProjectDetal> list) {
        return list.isEmpty() ? new ModelProjectDetal() : list.get(0);
    }

    private ArrayList<ModelProjectDetal> inRange(String title) {
        long[] r = range(title);
        return records(IN_RANGE + BY_START, r[0], r[1]);
    }

    /**
     * Sums records per project, or per task when byTask, largest first; total_percentage is each
     * group's share of the total, rounded to two decimals. The group keeps its first record's
     * names, colour and state.
     */
    private static ArrayList<ModelProjectDetal> group(List<ModelProjectDetal> records, boolean byTask) {
        LinkedHashMap<Long, ModelProjectDetal> groups = new LinkedHashMap<>();
        for (ModelProjectDetal r : records) {
            long key = byTask ? r.getTid() : r.getPid();
            ModelProjectDetal g = groups.get(key);
            if (g == null) groups.put(key, r);
            else g.setDefference(g.getDefference() + r.getDefference());
        }
        ArrayList<ModelProjectDetal> list = new ArrayList<>(groups.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getDefference(), a.getDefference()));
        long total = sum(list);
        for (ModelProjectDetal g : list) {
            g.setTotal_percentage(total == 0 ? 0 : Math.round(g.getDefference() * 10000.0 / total) / 100.0);
        }
        return list;
    }

    private static long sum(List<ModelProjectDetal> list) {
        long total = 0;
        for (ModelProjectDetal m : list) total += m.getDefference();
        return total;
    }

    private static void add(LinkedHashMap<String, Long> totals, String key, long ms) {
        Long old = totals.get(key);
        totals.put(key, (old == null ? 0 : old) + ms);
    }

    /**
     * {from, to} of a popup title: "Today" and "Last N days" run from local midnight N-1 days ago
     * to the coming midnight; "Lifetime" holds every record.
     */
    private static long[] range(String title) {
        if (title.equals("Lifetime")) return new long[]{0, Long.MAX_VALUE};
        String digits = title.replaceAll("\\D", "");
        int days = digits.isEmpty() ? 1 : Integer.parseInt(digits);
        long now = System.currentTimeMillis();
        return new long[]{midnight(now, 1 - days), midnight(now, 1)};
    }

    private static String day(long millis) {
        return Constant.getStandardDate(millis, Constant.DATE_FORMAT_STANDARD);
    }

    private static long dayStart(String date) {
        try {
            return new SimpleDateFormat(Constant.DATE_FORMAT_STANDARD).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    /** Local midnight of the day of millis, moved by plusDays days. */
    private static long midnight(long millis, int plusDays) {
        Calendar c = calendar(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, plusDays);
        return c.getTimeInMillis();
    }

    /** Midnight of the Sunday that starts the week of millis. */
    private static long weekStart(long millis) {
        return midnight(millis, 1 - calendar(millis).get(Calendar.DAY_OF_WEEK));
    }
}
