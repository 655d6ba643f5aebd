/*
 * Drives the ProjectDetail screen under Robolectric against the DemoDB instance. Each test works
 * on the project "Alpha" that setUp stores, opens the activity for that project's id, and works
 * its record and task tabs and bottom sheets through the TestSupport helpers. It then checks both
 * the stored rows and the visible ones. The fragments are reached through their static ref fields,
 * and MainActivity.ref.IsRefresshNeeded shows whether a change was reported back. setUp fixes the
 * default time zone and tearDown restores it, and splitsSessionPerDay calls the fragments'
 * getRange directly to check how sessions are split by day.
 */
package com.norlero.productive.hours;

import static com.norlero.productive.hours.TestSupport.click;
import static com.norlero.productive.hours.TestSupport.idle;
import static com.norlero.productive.hours.TestSupport.latestDialog;
import static com.norlero.productive.hours.TestSupport.start;
import static com.norlero.productive.hours.TestSupport.startMain;
import static com.norlero.productive.hours.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.Activity.ProjectDetail;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Fragments.FragmentRecord;
import com.norlero.productive.hours.Fragments.FragmentTasks;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.model.ModelProjectDetal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.LongBinaryOperator;

/** Project detail: records, tasks and the project itself, through ProjectDetail's tabs and sheets. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailTest {
    /**
     * One minute in milliseconds; every duration below is written as a multiple of it.
     */
    private static final long MIN = 60_000L;
    /**
     * Captured when the instance is built, before setUp replaces the default, so tearDown can put
     * the real zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private DemoDB db;
    private long pid;
    private ProjectDetail activity;

    /**
     * The zone's offset is 12 h minus the time since UTC midnight. For example, at 15:00 UTC the
     * offset is −3 h, so local clocks read 12:00 while setUp runs.
     */
    @Before
    public void setUp() {
        // Local time is about noon, so the five-minute steps never cross midnight.
        TimeZone.setDefault(new SimpleTimeZone((int) (43_200_000L - System.currentTimeMillis() % 86_400_000L), "Noon"));
        // MainActivity is started before the project is stored; several tests read
        // MainActivity.ref.IsRefresshNeeded.
        startMain();
        db = DemoDB.getInstance(RuntimeEnvironment.getApplication());
        // pid is the new project's id; open() passes it to the activity and every query below uses
        // it.
        pid = db.AddProductMas("Alpha", 0, 0, 0, 3);
    }

    @After
    public void tearDown() {
        // Leaving a page stops its one-second timer.
        if (activity != null) tab(2);
        // Restoring the JVM-wide default keeps the "Noon" zone from leaking into later test
        // classes.
        TimeZone.setDefault(zone);
    }

    /**
     * Starts the activity for pid with a task id of 0 in the passingnew_tid extra and keeps it in
     * activity, which tearDown checks. It returns the decor view so that clicks by id can reach
     * views on either tab.
     */
    private View open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetail.class)
                .putExtra(Constant.PASSPID, pid).putExtra("passingnew_tid", 0L);
        activity = start(ProjectDetail.class, intent);
        return activity.getWindow().getDecorView();
    }

    /**
     * Idles after the page change so the page's fragment and its views exist before a test reads
     * them.
     */
    private void tab(int index) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index);
        idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so asking
     * for a missing row fails with a NullPointerException.
     */
    private static View row(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every stored detail row of the project, newest first, as splitsSessionPerDay shows.
     */
    private List<ModelProjectDetal> records() {
        return db.getPerticularProjectsDetails(pid);
    }

    @Test
    public void addsEditsAndDeletesRecords() {
        View root = open();
        click(root, R.id.new_record_layout);
        View sheet = latestDialog();
        // One tap on minus sets the sheet's duration to five minutes.
        click(sheet, R.id.minus_timer_start);
        assertEquals("00:05:00", text(sheet, R.id.total_time));
        click(sheet, R.id.save);
        assertEquals(1, records().size());
        long length = records().get(0).getDefference();
        // Both exactly five minutes and five minutes plus one second are accepted as the stored
        // length.
        assertTrue(length == 5 * MIN || length == 5 * MIN + 1000);
        assertTrue(texts(FragmentRecord.ref.getView()).contains(Constant.getFormatedTime(length)));
        // Saving a record sets the main screen's refresh flag.
        assertTrue(MainActivity.ref.IsRefresshNeeded);

        // Tapping the row reopens its sheet for editing. A further minus tap adds five minutes,
        // for example 300,000 ms becomes 600,000 ms.
        row(FragmentRecord.ref, 0).performClick();
        idle();
        sheet = latestDialog();
        click(sheet, R.id.minus_timer_start);
        click(sheet, R.id.save);
        assertEquals(length + 5 * MIN, records().get(0).getDefference());
        assertTrue(texts(FragmentRecord.ref.getView()).contains(Constant.getFormatedTime(length + 5 * MIN)));

        row(FragmentRecord.ref, 0).performClick();
        idle();
        // Deleting needs the cross and then yes in the confirmation dialog; once the last record
        // is gone, the empty-list layout shows.
        click(latestDialog(), R.id.cross);
        click(latestDialog(), R.id.yes);
        assertTrue(records().isEmpty());
        assertEquals(View.VISIBLE, FragmentRecord.ref.getView().findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void refusesEmptyRecordAndEndBeforeStart() {
        long now = System.currentTimeMillis();
        // Stores a 12-minute record that ends now, with task 0.
        db.AddProductDetail(pid, 0, now - 12 * MIN, now);
        View root = open();
        click(root, R.id.new_record_layout);
        // A new sheet saved without a duration is refused with a toast, and the record count stays
        // at one.
        click(latestDialog(), R.id.save);
        assertEquals("Please Enter Valid Time", ShadowToast.getTextOfLatestToast());
        assertEquals(1, records().size());

        row(FragmentRecord.ref, 0).performClick();
        idle();
        View sheet = latestDialog();
        // 12 minutes, start moved 15 minutes later: the end is now 3 minutes before the start.
        for (int i = 0; i < 3; i++) click(sheet, R.id.plus_timer_start);
        click(sheet, R.id.save);
        assertEquals("Please Choose Valid Times", ShadowToast.getTextOfLatestToast());
        // The refused edit leaves the stored length at 12 minutes and the sheet still open.
        assertEquals(12 * MIN, records().get(0).getDefference());
        assertNotNull(latestDialog());
    }

    @Test
    public void addsRenamesTracksCompletesAndDeletesTask() throws InterruptedException {
        open();
        tab(1);
        View page = FragmentTasks.ref.getView();
        click(page, R.id.add_task_layout);
        // Saving an empty task name is refused and no task is stored.
        click(latestDialog(), R.id.save);
        assertEquals("Please Enter Valid Task Name", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllTasksList(pid).isEmpty());
        ((EditText) latestDialog().findViewById(R.id.task_name)).setText("Design");
        click(latestDialog(), R.id.save);
        // Id of the only task, used by every later check in this test.
        long tid = db.getAllTasksList(pid).get(0).getTid();
        assertEquals("Design", db.getTasktname(tid));
        assertTrue(texts(page).contains("Design"));

        // Tapping the row opens the task sheet prefilled with the current name.
        row(FragmentTasks.ref, 0).performClick();
        idle();
        EditText name = latestDialog().findViewById(R.id.task_name);
        assertEquals("Design", name.getText().toString());
        name.setText("Layout");
        click(latestDialog(), R.id.save);
        assertEquals("Layout", db.getTasktname(tid));
        assertTrue(texts(page).contains("Layout"));

        // Start on the task's row, stop on the records tab: the record belongs to the task.
        click(row(FragmentTasks.ref, 0), R.id.start);
        // Starting from the row makes this task the running entry.
        assertEquals(tid, db.getAllRunningProject().get(0).getTid());
        tab(0);
        Thread.sleep(300); // the records tab's timer ticks once, which arms its stop button
        idle();
        // The same start_project_layout button that starts tracking now stops it, storing one
        // record tagged with the task.
        click(FragmentRecord.ref.getView(), R.id.start_project_layout);
        assertTrue(db.getAllRunningProject().isEmpty());
        assertEquals(1, records().size());
        assertEquals(tid, records().get(0).getTid());

        tab(1);
        // Ticking is_done sets the task's type to 1.
        click(row(FragmentTasks.ref, 0), R.id.is_done);
        assertEquals(1, db.getTasktType(tid));

        row(FragmentTasks.ref, 0).performClick();
        idle();
        // Deleting the task also deletes the record tagged with it, which leaves records() empty.
        click(latestDialog(), R.id.cross);
        click(latestDialog(), R.id.yes);
        assertTrue(db.getAllTasksList(pid).isEmpty());
        assertTrue(records().isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void renamesRecoloursAndDeletesProject() {
        // A task and a 10-minute record, so the later project delete can be seen to remove both.
        db.AddTaskMas(pid, "Task", 0);
        long now = System.currentTimeMillis();
        db.AddProductDetail(pid, 0, now - 10 * MIN, now);
        open();
        // Tapping the project name opens the project sheet, prefilled with the current name.
        click(FragmentRecord.ref.getView(), R.id.project_name);
        View sheet = latestDialog();
        assertEquals("Alpha", ((EditText) sheet.findViewById(R.id.add_project)).getText().toString());
        ((EditText) sheet.findViewById(R.id.add_project)).setText("Beta");
        ((RecyclerView) sheet.findViewById(R.id.recyclerview_botttom)).findViewHolderForAdapterPosition(5).itemView.performClick();
        // Cleared before saving so the later check shows that this save sets the flag.
        MainActivity.ref.IsRefresshNeeded = false;
        click(sheet, R.id.save);
        assertEquals("Beta", db.getProjectname(pid));
        // The stored colour equals the position tapped in the sheet's colour list, 5.
        assertEquals(5, db.getProjectColor(pid));
        // Both tabs' headers show the new name.
        assertEquals("Beta", text(FragmentRecord.ref.getView(), R.id.project_name));
        assertEquals("Beta", text(FragmentTasks.ref.getView(), R.id.project_name));
        assertTrue(MainActivity.ref.IsRefresshNeeded);

        MainActivity.ref.IsRefresshNeeded = false;
        // Delete from the options menu, confirmed with yes, removes the project, its tasks and its
        // records, and finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.delete);
        click(latestDialog(), R.id.yes);
        assertNull(db.getProjectname(pid));
        assertTrue(db.getAllTasksList(pid).isEmpty());
        assertTrue(records().isEmpty());
        assertTrue(MainActivity.ref.IsRefresshNeeded);
        assertTrue(activity.isFinishing());
    }

    /** A project being tracked that has no records yet is deleted as well. */
    @Test
    public void deletesProjectWhileTracking() {
        open();
        // Starts tracking, so the project is deleted while it is running and has no records.
        click(FragmentRecord.ref.getView(), R.id.start_project_layout);
        shadowOf(activity).clickMenuItem(R.id.delete);
        click(latestDialog(), R.id.yes);
        assertNull(db.getProjectname(pid));
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts the adapter's items, which unlike records() include the running row while tracking is
     * on.
     */
    private int shownRecords() {
        return ((RecyclerView) FragmentRecord.ref.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    /**
     * Opens the task chooser from the sheet and taps its first entry. The chooser then becomes the
     * latest dialog, so callers keep their own reference to the sheet.
     */
    private static void pickFirstTask(View sheet) {
        click(sheet, R.id.add_task);
        ((RecyclerView) latestDialog().findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    /** While tracking, the running row stays first through a save and a delete, and the stop keeps its own task. */
    @Test
    public void editsRecordsWhileTracking() throws InterruptedException {
        // Stores a task-tagged record running from 60 to 50 minutes ago.
        long tid = db.AddTaskMas(pid, "Old", 0);
        long now = System.currentTimeMillis();
        db.AddProductDetail(pid, tid, now - 60 * MIN, now - 50 * MIN);
        View root = open();
        click(root, R.id.start_project_layout);
        Thread.sleep(300); // the first tick arms the stop button
        idle();
        // A five-minute record is added while tracking is on.
        click(root, R.id.new_record_layout);
        click(latestDialog(), R.id.minus_timer_start);
        click(latestDialog(), R.id.save);
        assertEquals(3, shownRecords()); // the running row, the new record, the old one
        // Position 1 is the new record, because the running row stays at 0.
        row(FragmentRecord.ref, 1).performClick();
        idle();
        click(latestDialog(), R.id.cross);
        click(latestDialog(), R.id.yes);
        assertEquals(2, shownRecords());

        // The old record, which has a task, is opened and closed unsaved: the stop stores no task.
        row(FragmentRecord.ref, 1).performClick();
        idle();
        click(latestDialog(), R.id.cross);
        // No closes the confirmation without deleting, and nothing in the sheet is saved.
        click(latestDialog(), R.id.no);
        // Stops tracking. The stop stores the newest record, with task 0, beside the old tagged
        // one.
        click(root, R.id.start_project_layout);
        assertTrue(db.getAllRunningProject().isEmpty());
        assertEquals(2, records().size());
        assertEquals(0, records().get(0).getTid());
    }

    /** Tracking stopped on the tasks tab (its task deleted): start on the records tab starts, and stores nothing. */
    @Test
    public void startsAfterTrackingStoppedOnTasksTab() throws InterruptedException {
        db.AddTaskMas(pid, "Design", 0);
        open();
        tab(1);
        // Tracking starts on the task row, then the records tab is shown and its timer ticks once.
        click(row(FragmentTasks.ref, 0), R.id.start);
        tab(0);
        Thread.sleep(300);
        idle();
        tab(1);
        row(FragmentTasks.ref, 0).performClick();
        idle();
        // Deleting the running task ends tracking, as the next assertion checks.
        click(latestDialog(), R.id.cross);
        click(latestDialog(), R.id.yes);
        assertTrue(db.getAllRunningProject().isEmpty());
        tab(0);
        // The records tab's button now starts a new run instead of stopping one, so a running
        // entry exists and no record is stored.
        click(FragmentRecord.ref.getView(), R.id.start_project_layout);
        assertEquals(pid, db.getAllRunningProject().get(0).getPid());
        assertTrue(records().isEmpty());
    }

    /** The running task's row shows its live time after the task list is reloaded. */
    @Test
    public void runningTaskRowTicksAfterReload() throws InterruptedException {
        long tid = db.AddTaskMas(pid, "Design", 0);
        // Stores the project as running on the task since five minutes ago, before the activity
        // opens.
        db.updateProductNewAtStart(pid, tid, System.currentTimeMillis() - 5 * MIN, 1);
        open();
        // Called before the tasks tab is shown, so that tab opens on its reloaded list.
        activity.setFlagforChange();
        tab(1);
        Thread.sleep(300);
        idle();
        // After one tick the row shows about five minutes, 00:05:xx.
        assertTrue(text(row(FragmentTasks.ref, 0), R.id.time).startsWith("00:05:"));
    }

    /** A new record is saved with the task its sheet shows: none once the task is cleared, none in a later sheet. */
    @Test
    public void newRecordTakesOnlyTheShownTask() {
        db.AddTaskMas(pid, "Design", 0);
        View root = open();
        click(root, R.id.new_record_layout);
        View sheet = latestDialog();
        // A task is picked and then cleared, so the saved record has no task.
        pickFirstTask(sheet);
        click(sheet, R.id.clear);
        click(sheet, R.id.minus_timer_start);
        click(sheet, R.id.save);

        // The second sheet picks a task but is closed with the cross. A third, fresh sheet then
        // saves a five-minute record.
        click(root, R.id.new_record_layout);
        sheet = latestDialog();
        pickFirstTask(sheet);
        click(sheet, R.id.cross);
        click(root, R.id.new_record_layout);
        click(latestDialog(), R.id.minus_timer_start);
        click(latestDialog(), R.id.save);
        assertEquals(2, records().size());
        // Both saved records carry task 0.
        for (ModelProjectDetal record : records()) assertEquals(0, record.getTid());
    }

    /** A session is stored as one record per calendar day, by both the records and the tasks tab. */
    @Test
    public void splitsSessionPerDay() {
        open();
        Calendar c = Calendar.getInstance();
        // 22:00 local time on a fixed date. The "Noon" zone has no daylight saving, so every day
        // is 24 h.
        c.set(2024, Calendar.MARCH, 1, 22, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        long start = c.getTimeInMillis();
        List<LongBinaryOperator> splits = new ArrayList<>();
        // Method references let the same checks run once for each fragment's getRange.
        splits.add(FragmentRecord.ref::getRange);
        splits.add(FragmentTasks.ref::getRange);
        for (LongBinaryOperator split : splits) {
            // Marks the project running before each split; the split clears the flag, as the check
            // after it shows.
            db.updateProductIsRunning(pid, 1);
            // 22:00 plus 90 minutes is 23:30 on the same day, so a single 90-minute record is
            // stored.
            assertTrue(split.applyAsLong(start, start + 90 * MIN) > 0);
            assertEquals(1, records().size());
            assertEquals(90 * MIN, records().get(0).getDefference());
            assertEquals(0, db.getPerticularProjectRunning(pid));
            // Clears the records before the next case.
            db.delete_PROJECT_DETAIL_Data(pid);

            // 22:00 plus 27.5 h is 01:30 two days later, so the session spans three calendar days.
            assertTrue(split.applyAsLong(start, start + 27 * 60 * MIN + 30 * MIN) > 0);
            List<ModelProjectDetal> days = records();
            assertEquals(3, days.size());
            // Newest first: 00:00–01:30 on day 3, the whole of day 2, 22:00–23:59:59 on day 1.
            assertEquals(start + 26 * 60 * MIN, days.get(0).getStarttime());
            assertEquals(90 * MIN, days.get(0).getDefference());
            // start + 2 h is the midnight after day 1. Each piece that runs to the end of a day
            // stops at 23:59:59, one second short: 86,400,000 − 1,000 ms for day 2 and 7,200,000 −
            // 1,000 ms for day 1.
            assertEquals(start + 2 * 60 * MIN, days.get(1).getStarttime());
            assertEquals(24 * 60 * MIN - 1000, days.get(1).getDefference());
            assertEquals(start, days.get(2).getStarttime());
            assertEquals(2 * 60 * MIN - 1000, days.get(2).getDefference());
            db.delete_PROJECT_DETAIL_Data(pid);
        }
    }
}
