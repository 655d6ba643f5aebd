/*
 * Checks a project's statistic tab against records written straight into the database. setUp fixes
 * the default time zone so local time is noon, opens the main tabs and creates project Alpha. Each
 * test then adds tasks and time records, opens ProjectDetail on its third page, and reads the
 * counts, the total time, or the bar data behind the bottom-sheet charts. daysAgo, on and nineAm
 * pin every record to 09:00 local time, and values reads a chart's first data set as y values
 * indexed by x.
 */
package com.norlero.productive.hours;

import static com.norlero.productive.hours.TestSupport.click;
import static com.norlero.productive.hours.TestSupport.idle;
import static com.norlero.productive.hours.TestSupport.latestDialog;
import static com.norlero.productive.hours.TestSupport.start;
import static com.norlero.productive.hours.TestSupport.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.norlero.productive.hours.Activity.ProjectDetail;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Fragments.FragmentStatistic;
import com.norlero.productive.hours.Utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import io.reactivex.plugins.RxJavaPlugins;

/** The statistic tab of a project: counts, total time and the two charts. */
@RunWith(RobolectricTestRunner.class)
public class StatisticTest {
    private static final long HOUR = 3_600_000L;
    private final TimeZone zone = TimeZone.getDefault();
    private DemoDB db;
    private long pid;

    @Before
    public void setUp() {
        // Local time is about noon, so "N days ago at 09:00" is always in the past.
        TimeZone.setDefault(new SimpleTimeZone((int) (43_200_000L - System.currentTimeMillis() % 86_400_000L), "Noon"));
        startMain();
        db = DemoDB.getInstance(RuntimeEnvironment.getApplication());
        // pid is the new project's id; every record and the detail intent below use it.
        pid = db.AddProductMas("Alpha", 0, 0, 0, 2);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** 09:00 local time, n days before today. */
    private static long daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so n = 3 on the 2nd of a month gives a
        // date in the month before.
        c.add(Calendar.DATE, -n);
        return nineAm(c);
    }

    /** 09:00 local time on the given date. */
    private static long on(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // The month is zero-based (Calendar.MARCH is 2); the time fields still hold the current
        // time until nineAm overwrites them.
        c.set(year, month, day);
        return nineAm(c);
    }

    /**
     * Clearing seconds and milliseconds makes two calls for the same date return equal values,
     * which the date assertion in the duration test relies on.
     */
    private static long nineAm(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void record(long start, long length) {
        // Stored under task id 0, spanning start to start + length.
        db.AddProductDetail(pid, 0, start, start + length);
    }

    private Intent detail() {
        return new Intent(RuntimeEnvironment.getApplication(), ProjectDetail.class)
                .putExtra(Constant.PASSPID, pid).putExtra("passingnew_tid", 0L);
    }

    /** The statistic tab's page. */
    private View open() {
        ProjectDetail activity = start(ProjectDetail.class, detail());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        // The fragment is found by type rather than by position in the manager's list; if none is
        // found, open throws an AssertionError.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentStatistic) return page.getView();
        }
        throw new AssertionError("no statistic tab");
    }

    @Test
    public void showsCountsTotalAndWeekdayChart() {
        db.AddTaskMas(pid, "A", 0);
        // The expected counts (2 open, 1 completed) match B being the only task created with 1.
        db.AddTaskMas(pid, "B", 1);
        db.AddTaskMas(pid, "C", 0);
        record(on(2024, Calendar.MARCH, 3), 2 * HOUR);   // Sunday
        record(on(2024, Calendar.MARCH, 6), HOUR);       // Wednesday
        record(on(2024, Calendar.MARCH, 10), HOUR);      // Sunday
        // A second project with its own task and a Monday record checks that counts, total and
        // charts cover only Alpha.
        long other = db.AddProductMas("Other", 0, 0, 0, 1);
        db.AddTaskMas(other, "D", 1);
        db.AddProductDetail(other, 0, on(2024, Calendar.MARCH, 4), on(2024, Calendar.MARCH, 4) + HOUR);

        View root = open();
        assertEquals("3", text(root, R.id.task));
        assertEquals("2", text(root, R.id.open));
        assertEquals("1", text(root, R.id.completed));
        // 2 h + 1 h + 1 h = 4 h, shown as 04:00:00; Other's hour is not included.
        assertEquals("04:00:00", text(root, R.id.total_timer));

        click(root, R.id.activity_period_layout);
        View sheet = latestDialog();
        // Shares of Alpha's total by weekday, starting at Sunday: Sunday has 3 h of 4 h = 75, and
        // Wednesday (index 3) has 1 h = 25. Monday stays 0 because that record belongs to Other.
        assertArrayEquals(new float[]{75, 0, 0, 25, 0, 0, 0}, values(sheet, R.id.bar_chart), 0.01f);
        assertEquals("Sunday is your most productive day of your week", text(sheet, R.id.put_day));
    }

    @Test
    public void durationChartFollowsRangeAndTappedBar() {
        // 1.5 h today, 1 h three days ago and 2 h twenty days ago; the default seven-day range
        // holds only the first two.
        record(daysAgo(0), 90 * 60_000L);
        record(daysAgo(3), HOUR);
        record(daysAgo(20), 2 * HOUR);
        View root = open();
        click(root, R.id.activity_duration_layout);
        View sheet = latestDialog();
        assertEquals("Last 7 days", text(sheet, R.id.spinner_text));
        // One bar per day that has a record, oldest first, in hours: {1 (three days ago), 1.5
        // (today)}.
        assertArrayEquals(new float[]{1, 1.5f}, values(sheet, R.id.line_chart), 0.001f);

        click(sheet, R.id.spinner_layout);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the third menu item, which the next assertion
        // shows is "Last 30 days".
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(2));
        idle();
        assertEquals("Last 30 days", text(sheet, R.id.spinner_text));
        // The 20-day-old record now falls in range and leads: {2, 1, 1.5}.
        assertArrayEquals(new float[]{2, 1, 1.5f}, values(sheet, R.id.line_chart), 0.001f);

        ((BarChart) sheet.findViewById(R.id.line_chart)).highlightValue(1, 0, true);
        // highlightValue(x = 1, data set 0, true) selects the bar for three days ago, and the true
        // argument makes the chart call its selection listener, which fills this panel.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.info).getVisibility());
        assertEquals(Constant.getStandardDate(daysAgo(3), Constant.DATE_FORMAT_STANDARD), text(sheet, R.id.date));
        assertEquals("01:00:00", text(sheet, R.id.time));

        // Reopened, the sheet keeps the chosen range and shows its dates.
        click(sheet, R.id.cross);
        // The cross closes the sheet, so this click builds a new one, and latestDialog returns
        // that new sheet.
        click(root, R.id.activity_duration_layout);
        sheet = latestDialog();
        assertEquals("Last 30 days", text(sheet, R.id.spinner_text));
        // Dates 0 and 29 days back span the 30 days of the range, shown with today's date first.
        assertEquals(Constant.getPreviesDates(0) + "-" + Constant.getPreviesDates(29), text(sheet, R.id.spinner_date));
        assertEquals(3, values(sheet, R.id.line_chart).length);
    }

    @Test
    public void leavingWhileTheCountsLoadDropsTheResult() {
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava sends to its global handler are collected instead of being reported,
        // so the final assertion can see them.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<ProjectDetail> controller = Robolectric.buildActivity(ProjectDetail.class, detail()).setup();
            idle();
            controller.get().setFlagforChange();
            ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(2);
            // Closed before the counts arrive on the main looper.
            controller.pause().stop().destroy();
            // Runs whatever the tab's load posted to the main looper after the activity was
            // destroyed; no error may reach the handler.
            idle();
        } finally {
            // The handler is global static state, so resetting it keeps later tests on the default
            // behaviour.
            RxJavaPlugins.setErrorHandler(null);
        }
        // List.of() equals any empty list, so this passes only when nothing was collected.
        assertEquals(List.of(), errors);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static float[] values(View sheet, int chart) {
        // Only the first data set is read.
        IBarDataSet set = ((BarChart) sheet.findViewById(chart)).getData().getDataSetByIndex(0);
        float[] values = new float[set.getEntryCount()];
        for (int i = 0; i < values.length; i++) {
            // Checking that x equals the index makes the returned array follow the chart's x
            // order; a gap or reordering fails here.
            assertEquals(i, set.getEntryForIndex(i).getX(), 0);
            values[i] = set.getEntryForIndex(i).getY();
        }
        return values;
    }
}
