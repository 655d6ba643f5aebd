/*
 * Checks Constant's helpers for durations, times of day, dates and colours, running under
 * Robolectric so that AppPref and the colour lookup have a real Context. The time-of-day
 * assertions depend on the 12/24-hour choice stored through AppPref. The test writes that setting
 * before each group of assertions, so it does not rely on whatever an earlier test left behind.
 */
package com.norlero.productive.hours;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/** Constant's formatting and parsing, which the record sheet, the lists and the reports rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConstantTest {
    /**
     * Robolectric's application, passed to AppPref and to the helpers that need a Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatsDurationsPastADay() {
        // 3,723,000 ms is 1 h 2 min 3 s, giving "01:02:03"; 90,000,000 ms is 25 h, so hours do not
        // wrap at a day.
        assertEquals("01:02:03", Constant.getFormatedTime(3_723_000));
        assertEquals("25:00:00", Constant.getFormatedTime(90_000_000));
        // Under an hour the text shows minutes and seconds; from an hour up it shows hours and
        // minutes, with "hr" for 1 and "hrs" for 10 and 25.
        assertEquals("02min 05sec", Constant.convertMillisToHMmSs(125_000));
        assertEquals("1hr 02min", Constant.convertMillisToHMmSs(3_723_000));
        assertEquals("10hrs 00min", Constant.convertMillisToHMmSs(36_000_000));
        assertEquals("25hrs 00min", Constant.convertMillisToHMmSs(90_000_000));
    }

    @Test
    public void timesOfDayFollowThe12Or24HourSetting() {
        // Only hour, minute and second are set, so the date stays today; the labels show no date
        // and no milliseconds, so neither matters.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 13);
        c.set(Calendar.MINUTE, 5);
        c.set(Calendar.SECOND, 9);
        long time = c.getTimeInMillis();

        AppPref.setTimeFormat(context, Constant.HOUR_24);
        assertEquals("13:05:09", Constant.getFromatedTimeForAddRecord(context, time));
        assertEquals("13:05", Constant.getTimeFormatted(context, time));
        // Compares two parses 30 minutes apart, expecting 1,800,000 ms, so the result does not
        // depend on which day the parser puts the time on.
        assertEquals(1_800_000, Constant.getreverseMilliseconds(context, "13:35:09") - Constant.getreverseMilliseconds(context, "13:05:09"));

        AppPref.setTimeFormat(context, Constant.HOUR_12);
        assertEquals("01:05:09 PM", Constant.getFromatedTimeForAddRecord(context, time));
        assertEquals("01:05 PM", Constant.getTimeFormatted(context, time));
        // Round trip of a label, and the 12-hour parse of a label written in 24-hour mode fails.
        assertEquals("01:05:09 PM", Constant.getFromatedTimeForAddRecord(context, Constant.getreverseMilliseconds(context, "01:05:09 PM")));
        // 12 PM minus 12 AM must be exactly 12 hours, so noon and midnight are not swapped.
        assertEquals(12 * 3_600_000L, Constant.getreverseMilliseconds(context, "12:00:00 PM") - Constant.getreverseMilliseconds(context, "12:00:00 AM"));
        // The failed parse is expected to come back as 0.
        assertEquals(0, Constant.getreverseMilliseconds(context, "13:05:09"));
    }

    @Test
    public void datesAreReformattedAndTextInAnotherFormComesBackAsGiven() {
        // An ISO date becomes "MMM dd,yyyy"; a slash date is not taken as ISO and is returned
        // unchanged.
        assertEquals("Mar 05,2024", Constant.getFomattedStringDate("2024-03-05"));
        assertEquals("05/03/2024", Constant.getFomattedStringDate("05/03/2024"));
        // The first argument is the input pattern; text that does not match it comes back
        // unchanged rather than reformatted.
        assertEquals("Mar 05,2024", Constant.StringToStringFormate("dd MMM yyyy", "05 Mar 2024"));
        assertEquals("2024-03-05", Constant.StringToStringFormate("dd MMM yyyy", "2024-03-05"));
    }

    @Test
    public void colourPositionsMatchTheListAndFallBackToTheSeventh() {
        ArrayList<Integer> colours = Constant.getcolorlist(context);
        // Fifteen distinct values, so no two positions share a colour.
        assertEquals(15, new HashSet<>(colours).size());
        for (int i = 0; i < colours.size(); i++) assertEquals((int) colours.get(i), Constant.getColorCode(context, i));
        // One past the end (15) and a negative position both fall back to the colour at position
        // 6.
        assertEquals((int) colours.get(6), Constant.getColorCode(context, 15));
        assertEquals((int) colours.get(6), Constant.getColorCode(context, -1));
    }
}
