/*
 * Drives the main screen through three flows: adding a project, starting and stopping tracking,
 * and the timeline list with day totals. Each flow is checked in both the views and the database
 * rows. Each test seeds projects, tasks and records through a DemoDB on the application context,
 * then opens MainActivity with the terms and first-launch preferences set. It uses either
 * TestSupport.startMain or main(), which keeps the ActivityController for lifecycle calls. List
 * rows are found by their visible texts, tick() waits for the card's timer before Stop, and all
 * times are built relative to today with at(), since the tests run on the real clock.
 */
package com.norlero.productive.hours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.model.ModelProjectDetal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/** Jobs "add project", "start and stop tracking from the timeline" and "timeline list with day totals". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TimelineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The assertions read through this instance the rows the app itself writes, so it must see the
     * same tables as the screens.
     */
    private final DemoDB db = new DemoDB(context);

    /** Local time daysBack days ago at h:m:00. */
    private static long at(int daysBack, int h, int m) {
        Calendar c = Calendar.getInstance();
        // at(n, 23, 59) + 59000 gives 23:59:59 on that day, the end the app gives to the first
        // part of a session split at midnight.
        c.add(Calendar.DATE, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The row of a list whose texts hold text. */
    private static View row(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        // getChildCount counts only attached rows, so a row scrolled out of view is not found. row
        // then returns null, and callers that chain findViewById on it throw.
        for (int i = 0; i < list.getChildCount(); i++) {
            // contains matches a whole text, not part of one.
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static List<List<String>> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(TestSupport.texts(list.getChildAt(i)));
        return rows;
    }

    /** Lets the card's timer thread tick once (Stop saves only after a tick). */
    private static void tick() throws InterruptedException {
        // A real 1.5 s sleep lets the background timer run at least once; idle() then runs what it
        // posted to the main looper.
        Thread.sleep(1500);
        TestSupport.idle();
    }

    private ActivityController<MainActivity> main() {
        AppPref.setIsTermsAccept(context, true);
        AppPref.setIsFirstLaunch(context, true);
        // The controller is returned so tests can later pause, resume or destroy the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        TestSupport.idle();
        return controller;
    }

    private static View projectsSheet(View screen) {
        // latestDialog returns null if the click opened no dialog that is still showing.
        TestSupport.click(screen, R.id.projects);
        return TestSupport.latestDialog();
    }

    @Test
    public void addProjectTakesNameAndColourAndRefusesAnEmptyName() {
        View sheet = projectsSheet(TestSupport.startMain().getWindow().getDecorView());
        TestSupport.click(sheet, R.id.addprojects);
        View add = TestSupport.latestDialog();
        // An empty name and a blank name must both be refused with the same toast, leaving no
        // project saved and the dialog open.
        for (String name : new String[]{"", "   "}) {
            ((EditText) add.findViewById(R.id.add_project)).setText(name);
            TestSupport.click(add, R.id.save);
            assertEquals("Enter Project Name", ShadowToast.getTextOfLatestToast());
            assertTrue(db.getAllProjectsList().isEmpty());
            assertTrue(add.isShown());
        }
        ((EditText) add.findViewById(R.id.add_project)).setText("Writing");
        ((RecyclerView) add.findViewById(R.id.recyclerview_botttom)).findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.idle();
        TestSupport.click(add, R.id.save);

        List<ModelProjectDetal> projects = db.getAllProjectsList();
        assertEquals(1, projects.size());
        assertEquals("Writing", projects.get(0).getProjectname());
        assertEquals(2, projects.get(0).getColor());
        assertFalse("sheet closed", add.isShown());
        // The still-open Projects sheet must list the new project, so saving refreshes that list.
        assertNotNull("listed in the Projects sheet", row(sheet, R.id.recyclerview_botttom, "Writing"));
    }

    @Test
    public void startAndStopATaskFromItsTimelineRow() throws Exception {
        long pid = db.AddProductMas("Writing", 0, 0, 0, 3);
        long tid = db.AddTaskMas(pid, "Chapter one", 0);
        // A record from yesterday gives the task a row on the timeline to start from.
        db.AddProductDetail(pid, tid, at(1, 10, 0), at(1, 11, 0));
        View screen = TestSupport.startMain().getWindow().getDecorView();

        row(screen, R.id.recyclerview, "Chapter one").findViewById(R.id.start).performClick();
        TestSupport.idle();
        // The running session records the project and task it was started for.
        ModelProjectDetal running = db.getAllRunningProject().get(0);
        assertEquals(pid, running.getPid());
        assertEquals(tid, running.getTid());
        assertTrue(screen.findViewById(R.id.start_project).isShown());
        assertEquals("Writing", ((TextView) screen.findViewById(R.id.project_name)).getText().toString());
        assertEquals("Chapter one", ((TextView) screen.findViewById(R.id.task_name)).getText().toString());
        assertTrue(screen.findViewById(R.id.task_layout).isShown());

        tick();
        TestSupport.click(screen, R.id.stop);
        assertTrue(db.getAllRunningProject().isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.start_project).getVisibility());
        List<ModelProjectDetal> records = db.getPerticularProjectsDetails(pid);
        // The seeded record plus the new one. Index 0 is the new one, since its start equals the
        // running session's, so records come back newest first.
        assertEquals(2, records.size());
        assertEquals(tid, records.get(0).getTid());
        assertEquals(running.getStarttime(), records.get(0).getStarttime());
        assertEquals(2, rows(screen, R.id.recyclerview).size());
    }

    @Test
    public void aSessionOverMidnightIsStoredAsOneRecordPerDay() throws Exception {
        long writing = db.AddProductMas("Writing", 0, 0, 0, 3);
        long reading = db.AddProductMas("Reading", 0, 0, 0, 5);
        ActivityController<MainActivity> controller = main();
        View screen = controller.get().getWindow().getDecorView();

        // Stop: started from the Projects sheet, then (as if the app was left) running since two days ago 22:00.
        row(projectsSheet(screen), R.id.recyclerview_botttom, "Writing").findViewById(R.id.start).performClick();
        TestSupport.idle();
        assertEquals(writing, db.getAllRunningProject().get(0).getPid());
        // Moves the running session's start back to 22:00 two days ago, so stopping it crosses two
        // midnights.
        db.updateProductNewAtStart(writing, 0, at(2, 22, 0), 1);
        // Pause and resume make the screen reread the running session with its new start time.
        controller.pause().resume();
        tick();
        TestSupport.click(screen, R.id.stop);
        List<ModelProjectDetal> records = db.getPerticularProjectsDetails(writing);
        // Two days ago 22:00–23:59:59, yesterday 00:00–23:59:59, and today 00:00 to now, listed
        // newest first; the seeded session was the only record, so there are exactly three.
        assertEquals(3, records.size());
        assertEquals(at(2, 22, 0), records.get(2).getStarttime());
        assertEquals(at(2, 23, 59) + 59000, records.get(2).getEndtime());
        assertEquals(at(1, 0, 0), records.get(1).getStarttime());
        assertEquals(at(1, 23, 59) + 59000, records.get(1).getEndtime());
        assertEquals(at(0, 0, 0), records.get(0).getStarttime());
        // The last part ends at the moment of stopping, allowing 5 s for the tick and the click.
        assertTrue(records.get(0).getEndtime() >= System.currentTimeMillis() - 5000);
        assertTrue(db.getAllRunningProject().isEmpty());

        // Starting another project closes the running one, split the same way.
        db.updateProductNewAtStart(writing, 0, at(1, 23, 0), 1);
        row(projectsSheet(screen), R.id.recyclerview_botttom, "Reading").findViewById(R.id.start).performClick();
        TestSupport.idle();
        records = db.getPerticularProjectsDetails(writing);
        List<Long> starts = new ArrayList<>();
        for (ModelProjectDetal r : records) starts.add(r.getStarttime());
        // Starts sorted newest first: both sessions' today parts (00:00), then the new 23:00 part,
        // then the earlier session's yesterday and two-days-ago parts.
        assertEquals(List.of(at(0, 0, 0), at(0, 0, 0), at(1, 23, 0), at(1, 0, 0), at(2, 22, 0)), starts);
        // Index 2 is the 23:00 part, cut at 23:59:59.
        assertEquals(at(1, 23, 59) + 59000, records.get(2).getEndtime());
        List<ModelProjectDetal> running = db.getAllRunningProject();
        assertEquals(1, running.size());
        assertEquals(reading, running.get(0).getPid());
        assertEquals("Reading", ((TextView) screen.findViewById(R.id.project_name)).getText().toString());
        // Reading is stopped after a tick as well, since Stop saves only after one.
        tick();
        TestSupport.click(screen, R.id.stop);
    }

    @Test
    public void closingTheScreenStopsTheRunningCardsTimer() throws Exception {
        long writing = db.AddProductMas("Writing", 0, 0, 0, 3);
        // A session started a minute ago is already running when the screen opens, so its card
        // starts its timer at once.
        db.updateProductNewAtStart(writing, 0, System.currentTimeMillis() - 60_000, 1);
        // Threads present before opening are excluded, so only timers the screen creates are
        // checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = main();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-N" by default.
            if (thread.getName().startsWith("Timer-") && !before.contains(thread)) timers.add(thread);
        }
        assertFalse("the card ticks", timers.isEmpty());
        controller.pause().stop().destroy();
        for (Thread thread : timers) {
            // Waits up to 2 s for each timer thread to end after destroy; one still alive fails
            // the test.
            thread.join(2000);
            assertFalse(thread.getName() + " still ticks", thread.isAlive());
        }
    }

    @Test
    public void timelineListsRecordsUnderTheirDayWithTheDayTotal() {
        View empty = TestSupport.startMain().getWindow().getDecorView();
        // With no records, the empty-state view is shown.
        assertTrue(empty.findViewById(R.id.no_data_layout).isShown());

        long writing = db.AddProductMas("Writing", 0, 0, 0, 3);
        long reading = db.AddProductMas("Reading", 0, 0, 0, 5);
        // Today: Writing 00:10–01:10 (1 h) and Reading 00:20–00:50 (30 min), 1:30 in total.
        // Yesterday: 15 min and 45 min, 1:00 in total. Three days ago: 2 h.
        db.AddProductDetail(writing, 0, at(0, 0, 10), at(0, 1, 10));
        db.AddProductDetail(reading, 0, at(0, 0, 20), at(0, 0, 50));
        db.AddProductDetail(writing, 0, at(1, 8, 0), at(1, 8, 15));
        db.AddProductDetail(reading, 0, at(1, 9, 0), at(1, 9, 45));
        db.AddProductDetail(writing, 0, at(3, 9, 0), at(3, 11, 0));
        // A new MainActivity is started so the seeded records are read when it is created.
        View screen = TestSupport.startMain().getWindow().getDecorView();

        assertEquals(View.GONE, screen.findViewById(R.id.no_data_layout).getVisibility());
        List<List<String>> rows = rows(screen, R.id.recyclerview);
        // A day's first row carries the day label and total before its first entry. In this data,
        // each day lists the longer record first, which also has the later end time.
        assertEquals(List.of("Today", "01:30:00", "Writing", "01:00:00"), rows.get(0));
        assertEquals(List.of("Reading", "00:30:00"), rows.get(1));
        assertEquals(List.of("Yesterday", "01:00:00", "Reading", "00:45:00"), rows.get(2));
        assertEquals(List.of("Writing", "00:15:00"), rows.get(3));
        // Days before yesterday are labelled in the "MMM dd,yyyy" pattern. The day two back has no
        // records and gets no row, so this is row 4.
        String day = new java.text.SimpleDateFormat("MMM dd,yyyy").format(at(3, 0, 0));
        assertEquals(List.of(day, "02:00:00", "Writing", "02:00:00"), rows.get(4));
    }
}
