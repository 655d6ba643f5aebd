/*
 * Shared constants and static helpers that turn millisecond timestamps and durations into display
 * text and parse that text back, plus a fixed palette of 15 chart colors. Each formatting or
 * parsing call builds a new SimpleDateFormat in the default locale and time zone. Several helpers
 * read AppPref's 24-hour flag, so a time shown by one method can be parsed by its paired method.
 * The parse helpers catch ParseException and return 0 or the input text instead of throwing.
 */
package com.norlero.productive.hours.Utils;

import android.content.Context;

import com.norlero.productive.hours.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Constant {

    public static String TERMS_OF_SERVICE_URL = "https://policies.example/terms-of-service";
    public static String PRIVACY_POLICY_URL = "https://policies.example/privacy-policy";
    public static String DISCLOSURE_DIALOG_DESC = "We would like to inform you regarding the 'Consent to Collection and Use Of Data'\n\nWe store your data on your device only, we don’t store them on our server.";

    public static String DATE_FORMAT_STANDARD = "yyyy-MM-dd";
    public static String mainDateFormate = "MMM dd,yyyy";

    /**
     * These are the patterns AppPref stores as the time format; storing HOUR_24 is also what turns
     * on its 24-hour flag.
     */
    public static final String HOUR_24 = "HH:mm";
    public static final String HOUR_12 = "hh:mm a";

    public static final int RECORD_UPDATE = 0;
    public static final int RECORD_ADD = 1;

    public static final String PASSTID = "passingnew_tid";
    public static String PASSPID = "passing_pid";


    /**
     * Splits a duration into hours, the remaining minutes and the remaining seconds, without
     * wrapping hours at 24. Example: 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 −
     * 3720 = 5 seconds, shown as 01:02:05.
     */
    public static String getFormatedTime(long time_in_mill) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(time_in_mill),
                TimeUnit.MILLISECONDS.toMinutes(time_in_mill)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time_in_mill)),
                TimeUnit.MILLISECONDS.toSeconds(time_in_mill)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes(time_in_mill)));
    }

    /**
     * Padding to two digits and then parsing gives back the plain hour count, so the result is the
     * whole hours in the duration. For example, 90,000,000 ms gives 25.
     */
    public static int getFormatedTimeHour(long time_in_mill) {

        return Integer.parseInt(String.format("%02d", TimeUnit.MILLISECONDS.toHours(time_in_mill)));
    }

    /**
     * Returns the minutes left after whole hours, from 0 to 59 for a non-negative input.
     */
    public static int getFormatedTimeMin(long time_in_mill) {
        return Integer.parseInt(String.format(
                "%02d",
                TimeUnit.MILLISECONDS.toMinutes(time_in_mill)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                        .toHours(time_in_mill))));
    }

    /**
     * Returns the seconds left after whole minutes; for 3,725,000 ms this is 5.
     */
    public static int getFormatedTimeSec(long time_in_mill) {
        return Integer.parseInt(String.format(
                "%02d",
                TimeUnit.MILLISECONDS.toSeconds(time_in_mill)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes(time_in_mill))));
    }

    /**
     * Picks the label by size. Under one hour it shows minutes and seconds, from 1 to 9 hours it
     * shows unpadded hours and minutes, and from 10 hours up it shows padded hours. Seconds are
     * dropped once the duration reaches an hour. Example: 5,400,000 ms is 5400 s, so h = 1 and m =
     * 30, giving 1hr 30min.
     */
    public static String convertMillisToHMmSs(long milliseconds) {
        long seconds = milliseconds / 1000;
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = seconds / (60 * 60);
        if (h == 0) {
            return String.format("%02dmin %02dsec", m, s);
        } else if (h <= 9) {
            return String.format("%dhr %02dmin", h, m);
        } else return String.format("%02dhrs %02dmin", h, m);
    }

    /**
     * Returns a whole-second timestamp. Times parsed from the second-precision patterns in this
     * class also carry zero milliseconds.
     */
    public static long getNewTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getFromatedDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat(mainDateFormate);
        return sdf.format(new Date(date));
    }

    public static String getStandardDate(long date, String dateFormate) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
        return sdf.format(new Date(date));
    }

    /**
     * This pattern follows AppPref's 24-hour flag and must match the one getreverseMilliseconds
     * uses, or the text shown here will not parse back.
     */
    public static String getFromatedTimeForAddRecord(Context context, long date) {
        SimpleDateFormat sdf;
        if (AppPref.Is24HourFormat(context)) {
            sdf = new SimpleDateFormat("HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("hh:mm:ss a");
        }
        return sdf.format(new Date(date));
    }

    public static String getFromatedTimeForCalender(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        return sdf.format(new Date(date));
    }

    public static String getFromatedTimeForAddRecord1(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(date));
    }

    /**
     * Only a time of day is parsed, so the result is that time on 1 January 1970 in the default
     * time zone, not on today's date. If the 24-hour flag changed after the text was formatted,
     * the other pattern fails to parse and the result is 0.
     */
    public static long getreverseMilliseconds(Context context, String time) {
        SimpleDateFormat sdf;
        if (AppPref.Is24HourFormat(context)) sdf = new SimpleDateFormat("HH:mm:ss");
        else sdf = new SimpleDateFormat("hh:mm:ss a");
        Date mDate = null;
        try {
            mDate = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return mDate.getTime();
    }

    /**
     * This is the fixed 24-hour counterpart of getreverseMilliseconds. It pairs with
     * getFromatedTimeForAddRecord1 whatever the user's setting.
     */
    public static long getreverseMilliseconds1(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date mDate = null;
        try {
            mDate = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return mDate.getTime();
    }

    /**
     * Expects mainDateFormate followed by a 12-hour time with seconds and an AM/PM marker; any
     * other text returns 0.
     */
    public static long getmilli(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss a");
        Date mDate = null;
        try {
            mDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return mDate.getTime();
    }

    /**
     * Parses a mainDateFormate date to midnight of that day in the default time zone, or returns 0
     * on failure.
     */
    public static long getmillies(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(mainDateFormate);
        Date mDate = null;
        try {
            mDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return mDate.getTime();
    }


    public static Date yesterday() {
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    public static String getYesterdayDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat(mainDateFormate);
        return sdf.format(yesterday());
    }

    /**
     * Steps back the given number of days from now, across month and year boundaries. Zero gives
     * today, and a negative value moves forward.
     */
    public static String getPreviesDates(int backdays) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -backdays);
        Date newDate = cal.getTime();
        return new SimpleDateFormat("dd MMM yyyy").format(newDate);
    }

    public static String getTodaysDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(mainDateFormate);
        return sdf.format(new Date());
    }

    public static String getTodaysDateinFullFormate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        return sdf.format(new Date());
    }

    public static String getReportedDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        return sdf.format(new Date(date));
    }

    /**
     * date must match previesformat; the output always uses mainDateFormate. Text that does not
     * match is returned as given.
     */
    public static String StringToStringFormate(String previesformat, String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(previesformat);
        SimpleDateFormat outputFormat = new SimpleDateFormat(mainDateFormate);
        Date date2 = null;
        try {
            date2 = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        return (outputFormat.format(date2));
    }

    /**
     * Builds the 15 colors in the same order as getColorCode's positions 0 to 14, so a list index
     * and a position give the same color.
     */
    public static ArrayList<Integer> getcolorlist(Context context) {
        ArrayList<Integer> dataList = new ArrayList<>();
        dataList.add(0, context.getResources().getColor(R.color.color1));
        dataList.add(1, context.getResources().getColor(R.color.color2));
        dataList.add(2, context.getResources().getColor(R.color.color3));
        dataList.add(3, context.getResources().getColor(R.color.color4));
        dataList.add(4, context.getResources().getColor(R.color.color5));
        dataList.add(5, context.getResources().getColor(R.color.color6));
        dataList.add(6, context.getResources().getColor(R.color.color7));
        dataList.add(7, context.getResources().getColor(R.color.color8));
        dataList.add(8, context.getResources().getColor(R.color.color9));
        dataList.add(9, context.getResources().getColor(R.color.color10));
        dataList.add(10, context.getResources().getColor(R.color.color11));
        dataList.add(11, context.getResources().getColor(R.color.color12));
        dataList.add(12, context.getResources().getColor(R.color.color13));
        dataList.add(13, context.getResources().getColor(R.color.color14));
        dataList.add(14, context.getResources().getColor(R.color.color15));
        return dataList;
    }

    /**
     * Any position outside 0 to 14, including a negative one, falls back to color7, the same color
     * as position 6.
     */
    public static int getColorCode(Context context, int position) {
        switch (position) {
            case 0:
                return context.getResources().getColor(R.color.color1);
            case 1:
                return context.getResources().getColor(R.color.color2);
            case 2:
                return context.getResources().getColor(R.color.color3);
            case 3:
                return context.getResources().getColor(R.color.color4);
            case 4:
                return context.getResources().getColor(R.color.color5);
            case 5:
                return context.getResources().getColor(R.color.color6);
            case 6:
                return context.getResources().getColor(R.color.color7);
            case 7:
                return context.getResources().getColor(R.color.color8);
            case 8:
                return context.getResources().getColor(R.color.color9);
            case 9:
                return context.getResources().getColor(R.color.color10);
            case 10:
                return context.getResources().getColor(R.color.color11);
            case 11:
                return context.getResources().getColor(R.color.color12);
            case 12:
                return context.getResources().getColor(R.color.color13);
            case 13:
                return context.getResources().getColor(R.color.color14);
            case 14:
                return context.getResources().getColor(R.color.color15);
            default:
                return context.getResources().getColor(R.color.color7);
        }
    }

    /**
     * The id is the current wall-clock millisecond, so two calls in the same millisecond return
     * the same value.
     */
    public static long getID() {
        return System.currentTimeMillis();
    }

    /**
     * The pattern comes from AppPref.getTimeFormat, so it is HOUR_24 or HOUR_12 without seconds;
     * the method below adds seconds using the same flag.
     */
    public static String getTimeFormatted(Context context, long TimeMill) {
        return AppConstants.getFormattedDate(TimeMill, AppPref.getTimeFormat(context));
    }

    public static String getTimeFormattedWithSeconds(Context context, long TimeMill) {
        String pattern;
        if (AppPref.Is24HourFormat(context))
            pattern = "HH:mm:ss";
        else pattern = "hh:mm:ss a";
        return AppConstants.getFormattedDate(TimeMill, pattern);
    }

    /**
     * Input must be yyyy-MM-dd; the output uses mainDateFormate. Other text is returned as given.
     */
    public static String getFomattedStringDate(String inputDate) {
        Date date = null;
        SimpleDateFormat outputFormat = null;
        try {
            date = new SimpleDateFormat(Constant.DATE_FORMAT_STANDARD).parse(inputDate);
            outputFormat = new SimpleDateFormat(Constant.mainDateFormate);
        } catch (ParseException e) {
            e.printStackTrace();
            return inputDate;
        }
        return outputFormat.format(date);
    }


}
