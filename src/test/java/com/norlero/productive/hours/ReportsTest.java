/*
 * Stores two projects with records spread over the last 40 days, opens the main activity on page 1
 * and checks FragmentReport's charts and list for several ranges picked from its popup. The at
 * helper builds local times that the records and the expected dates share. values reads the first
 * chart data set, highlight reads Chart's private mHighlight field by reflection, and marked and
 * bold read the rows' text colour and typeface. The first checks in each test run on the range
 * shown on opening, which setUp's comment calls "Last 7 days".
 */
package com.norlero.productive.hours;

import static com.norlero.productive.hours.TestSupport.click;
import static com.norlero.productive.hours.TestSupport.idle;
import static com.norlero.productive.hours.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Fragments.FragmentReport;
import com.norlero.productive.hours.Utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Reports tab: by project (pie + list) and by duration (bars + list) over the popup's ranges. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ReportsTest {
    /**
     * One hour in milliseconds; pie values are divided by it.
     */
    private static final long HOUR = 3600000L;
    /**
     * Root view of the report fragment, fetched once in setUp and searched by every helper.
     */
    private View report;

    /** Alpha: today 2 h, 6 days ago 1 h (first day of "Last 7 days"). Beta: yesterday 1 h,
     *  7 days ago 3 h (just outside "Last 7 days"), 40 days ago 4 h. */
    @Before
    public void setUp() {
        TestSupport.idle();
        DemoDB db = new DemoDB(RuntimeEnvironment.getApplication());
        long alpha = db.AddProductMas("Alpha", 0, 0, 0, 0);
        long beta = db.AddProductMas("Beta", 0, 0, 0, 1);
        db.AddProductDetail(alpha, 0, at(0, 1), at(0, 1) + 2 * HOUR);
        db.AddProductDetail(alpha, 0, at(6, 0), at(6, 0) + HOUR);
        db.AddProductDetail(beta, 0, at(1, 9), at(1, 9) + HOUR);
        db.AddProductDetail(beta, 0, at(7, 20), at(7, 20) + 3 * HOUR);
        db.AddProductDetail(beta, 0, at(40, 8), at(40, 8) + 4 * HOUR);
        // Page 1 of the main ViewPager is the report tab, reached through FragmentReport.ref.
        TestSupport.startMain().viewPager.setCurrentItem(1);
        idle();
        report = FragmentReport.ref.getView();
    }

    @Test
    public void byProjectShowsEachProjectsShareOfTheRange() throws Exception {
        Chart<?> pie = report.findViewById(R.id.piechart);
        // On the opening range Alpha has 2 + 1 = 3 h and Beta 1 h, so the shares are 3/4 = 75.0 %
        // and 25.0 %.
        assertEquals(Arrays.asList(3f, 1f), values(pie, HOUR));
        assertEquals(Arrays.asList("Alpha", "03:00:00", "75.0", "%", "Beta", "01:00:00", "25.0", "%"), rows());

        pick("Today");
        pie = report.findViewById(R.id.piechart);
        // Only Alpha's 2 h lies in today, so it holds 100 %.
        assertEquals(Arrays.asList(2f), values(pie, HOUR));
        assertEquals(Arrays.asList("Alpha", "02:00:00", "100.0", "%"), rows());
        assertEquals(Constant.getTodaysDateinFullFormate(), ((TextView) report.findViewById(R.id.spinner_date)).getText().toString());

        pick("Last 180 days");
        pie = report.findViewById(R.id.piechart);
        // Beta has 1 + 3 + 4 = 8 h and Alpha 3 h, so the shares are 8/11 = 72.73 % and 27.27 %,
        // and Beta is now listed first.
        assertEquals(Arrays.asList(8f, 3f), values(pie, HOUR));
        assertEquals(Arrays.asList("Beta", "08:00:00", "72.73", "%", "Alpha", "03:00:00", "27.27", "%"), rows());

        // Tapping a row highlights its slice and marks the row (black text).
        RecyclerView list = report.findViewById(R.id.recyclerview);
        // Row 1 is Alpha, whose slice index is also 1, which gives a highlight x of 1.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(1f, highlight(pie).getX(), 0f);
        assertEquals(Arrays.asList(false, true), marked(list));
    }

    @Test
    public void byDurationShowsABarPerDayAndTheTappedDaysProjects() throws Exception {
        // Duration mode draws one bar per day that has records, oldest first. With a unit of 1 the
        // y values read as hours: 6 days ago 1, yesterday 1, today 2.
        click(report, R.id.report_duration);
        Chart<?> bars = report.findViewById(R.id.chartdurationGraph);
        assertEquals(Arrays.asList(1f, 1f, 2f), values(bars, 1));
        assertEquals(Arrays.asList(date(6), "01:00:00", date(1), "01:00:00", date(0), "02:00:00"), rows());

        // Tapping today's row highlights its bar and lists that day's projects.
        RecyclerView list = report.findViewById(R.id.recyclerview);
        // Row 2 is today, so bar 2 is highlighted and the list switches to that day's projects.
        list.getChildAt(2).performClick();
        idle();
        assertEquals(2f, highlight(bars).getX(), 0f);
        assertEquals(date(0), ((TextView) report.findViewById(R.id.tracked_day)).getText().toString());
        assertEquals("02:00:00", ((TextView) report.findViewById(R.id.time)).getText().toString());
        assertEquals(Arrays.asList("Alpha", "02:00:00", "100.0", "%"), rows());

        // Lifetime adds the 40-day-old 4 h and the 7-day-old 3 h in front of the three bars.
        pick("Lifetime");
        bars = report.findViewById(R.id.chartdurationGraph);
        assertEquals(Arrays.asList(4f, 3f, 1f, 1f, 2f), values(bars, 1));
        // The range label joins the oldest record's date and today's date with a dash.
        assertEquals(Constant.getReportedDate(at(40, 8)) + "-" + Constant.getReportedDate(at(0, 3)),
                ((TextView) report.findViewById(R.id.spinner_date)).getText().toString());
    }

    @Test
    public void aRowLeftBySelectionIsNoLongerBold() {
        RecyclerView list = report.findViewById(R.id.recyclerview);
        // Row 1 is selected and then row 0, so only row 0 keeps a bold name.
        list.getChildAt(1).performClick();
        idle();
        list.getChildAt(0).performClick();
        idle();
        assertEquals(Arrays.asList(true, false), bold(list));
    }

    /** Local midnight daysBack days ago, plus hour hours. */
    private static long at(int daysBack, int hour) {
        // Clears the time to local midnight before going back whole days, then sets the hour. For
        // example, at(6, 0) is midnight six days ago.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    private static String date(int daysBack) {
        // The row label expected for that day, built from its midnight.
        return Constant.getFromatedDate(at(daysBack, 0));
    }

    /** Picks a range in the popup of the range spinner. */
    private void pick(String title) {
        // Finds the popup item by title and calls the popup's click listener with it directly. A
        // title that matches no item leaves the range unchanged.
        click(report, R.id.spinner_layout);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
        idle();
    }

    /** The texts of the report list's rows. */
    private List<String> rows() {
        return texts(report.findViewById(R.id.recyclerview));
    }

    /** For each row of the list, whether it is drawn as the selected one. */
    private static List<Boolean> marked(RecyclerView list) {
        // The colour a selected row's name is drawn in, read from the list's context.
        int black = list.getContext().getColor(R.color.black);
        List<Boolean> marked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            marked.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getCurrentTextColor() == black);
        }
        return marked;
    }

    /** For each row of the list, whether its name is drawn bold. */
    private static List<Boolean> bold(RecyclerView list) {
        List<Boolean> bold = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            bold.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getTypeface().getStyle() == Typeface.BOLD);
        }
        return bold;
    }

    /** The y values of the chart's first data set, in order, in units of unit. */
    private static List<Float> values(Chart<?> chart, float unit) {
        // Only the first data set is read; each chart here is checked through that one set.
        IDataSet<?> set = ((ChartData<?>) chart.getData()).getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        // Divides by unit and rounds to two decimals, for example 10,800,000 ms / 3,600,000 = 3.0.
        for (int i = 0; i < set.getEntryCount(); i++) values.add(Math.round(set.getEntryForIndex(i).getY() / unit * 100f) / 100f);
        return values;
    }

    private static Highlight highlight(Chart<?> chart) throws Exception {
        // Reads the chart's private mHighlight field by reflection; if no such field exists,
        // NoSuchFieldException fails the test.
        Field field = Chart.class.getDeclaredField("mHighlight");
        field.setAccessible(true);
        return (Highlight) field.get(chart);
    }
}
