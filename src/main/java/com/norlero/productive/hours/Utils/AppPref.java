/*
 * Reads and writes user settings as key-value pairs in one private SharedPreferences file. Most
 * getters pair with a setter on the same key. Every setter saves with commit, so the value is
 * written before it returns and a getter called afterwards sees it. The time format is stored both
 * as a pattern string and as a 24-hour flag. setTimeFormat writes both together, and getTimeFormat
 * derives its answer from the flag alone.
 */
package com.norlero.productive.hours.Utils;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    /**
     * This is the single preferences file shared by every accessor here, and the constants below
     * are keys inside it. Renaming the file or a key leaves values saved under the old name
     * unreachable, so a getter falls back to its default.
     */
    static final String MyPref = "userPref";
    static final String IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH";
    static final String IS_ADFREE = "IS_ADFREE";
    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";
    static final String FAST_TYPE = "fastType";
    static final String TOTAL_MILLIESECOND_OF_Project = "totlMilleOFPro";
    static final String IS_RATEUS = "IS_RATEUS";

    static final String IS_24HOUR = "IS_24HOUR";
    static final String TIME_FORMAT = "TIME_FORMAT";

    /**
     * Uses the given context directly, whereas the other accessors go through the application
     * context. Both reach the same file because preferences are stored per app. A missing key
     * reads as false, so ads are shown until the flag is set.
     */
    public static boolean getIsAdfree(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return sharedpreferences.getBoolean(IS_ADFREE, false);
    }

    public static void setIsAdfree(Context context, boolean isAdfree) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_ADFREE, isAdfree);
        // commit writes synchronously on the calling thread. It returns a success flag, which is
        // not checked here.
        editor.commit();
    }

    public static boolean IsFirstLaunch(Context context) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        return sharedpreferences.getBoolean(IS_FIRST_LAUNCH, false);
    }

    public static void setIsFirstLaunch(Context context, boolean check) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_FIRST_LAUNCH, check);
        editor.commit();
    }

    public static boolean IsTermsAccept(Context context) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        return sharedpreferences.getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context, boolean check) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_TERMS_ACCEPT, check);
        editor.commit();
    }


    public static void setFastType(Context context, String type) {

        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(FAST_TYPE, type);
        editor.commit();
    }

    public static String getFastType(Context context) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        // When no type has been saved, this returns the empty string rather than null.
        return sharedpreferences.getString(FAST_TYPE, "");
    }


    /**
     * Writes the same key that getTotalMilliesecondOfProject reads.
     */
    public static void setTotalMilliesecondOfProject(Context context, long Millies) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(TOTAL_MILLIESECOND_OF_Project, Millies);
        editor.commit();
    }

    public static long getTotalMilliesecondOfProject(Context context) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        // Returns 0 when nothing has been stored yet.
        return sharedpreferences.getLong(TOTAL_MILLIESECOND_OF_Project, 0);
    }

    public static boolean IsRateUS(Context context) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        return sharedpreferences.getBoolean(IS_RATEUS, false);
    }

    public static void setIsRateUS(Context context, boolean israteus) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_RATEUS, israteus);
        editor.commit();
    }

    /**
     * Constant's formatters and parsers read this flag to choose between 24-hour and 12-hour
     * patterns.
     */
    public static boolean Is24HourFormat(Context context) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        return sharedpreferences.getBoolean(IS_24HOUR, false);
    }

    public static void set24HourFormat(Context context, boolean is24Hour) {
        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_24HOUR, is24Hour);
        editor.commit();
    }

    public static void setTimeFormat(Context context, String timeFormat) {

        SharedPreferences sharedpreferences = context.getApplicationContext().getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(TIME_FORMAT, timeFormat);
        // Keeps IS_24HOUR in step with the stored pattern. The flag is true only when timeFormat
        // equals Constant.HOUR_24 exactly, so any other string, including null, selects 12-hour
        // mode.
        editor.putBoolean(IS_24HOUR, Constant.HOUR_24.equals(timeFormat));
        editor.commit();
    }

    /**
     * Rebuilds the pattern from the flag instead of reading TIME_FORMAT, so it returns only
     * HOUR_24 or HOUR_12. It also reflects a flag that was set through set24HourFormat alone.
     */
    public static String getTimeFormat(Context context) {
        if (Is24HourFormat(context))
            return Constant.HOUR_24;
        else return Constant.HOUR_12;
    }

}
