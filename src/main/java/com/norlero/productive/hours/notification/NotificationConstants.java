/*
 * Names of the two notification tables and their columns, SQL builders that create them, and a
 * shared time-of-day formatter. notificationsData holds one row per reminder, keyed by a text id,
 * with name, numeric time and an everyDay integer. notificationDays links a reminder id to day
 * ids.
 */
package com.norlero.productive.hours.notification;

import com.norlero.productive.hours.DB.BaseAppDB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationConstants {
    public static final String notificationsDataId = "id";
    public static final String notificationsDataName = "name";
    public static final String notificationsDataTime = "time";
    public static final String notificationsDataEveryDay = "everyDay";
    public static final String notificationsDataTable = "notificationsData";

    public static final String notificationDaysId = "dayId";
    public static final String notificationDayParentId = "notitificationId";
    public static final String notificationDaysTable = "notificationDays";

    public static final String one = "1";
    public static final String two = "2";
    public static final String three = "3";
    public static final String four = "4";
    public static final String five = "5";
    public static final String six= "6";
    public static final String seven = "7";


    /**
     * Read once when the class loads, so a later change of the default locale is not picked up by
     * SIMPLE_TIME_OF_DAY.
     */
    static Locale locale = Locale.getDefault();
    /**
     * Uses a 12-hour clock with a marker, so 19:05 formats as 07:05 followed by the locale's PM
     * text.
     */
    public static SimpleDateFormat SIMPLE_TIME_OF_DAY = new SimpleDateFormat("hh:mm a",locale);


    public static String createNotificationTable(){

        String table = BaseAppDB.createTable + notificationsDataTable+" ( ";
        table+= notificationsDataId+ BaseAppDB.textType + " primary key ,";
        table+= notificationsDataName + BaseAppDB.textType +",";
        table+= notificationsDataTime+ BaseAppDB.numericType +",";
        table+=notificationsDataEveryDay+BaseAppDB.integerType +" ) ";

        return table;

    }

    public static String createNotificationDaysTable()
    {

        String table = BaseAppDB.createTable + notificationDaysTable+" ( ";
        table+= notificationDayParentId+ BaseAppDB.textType +",";
        table+= notificationDaysId + BaseAppDB.integerType +",";
        // The composite key lets each day appear only once per notification, while one
        // notification may hold many days.
        table+= "PRIMARY KEY ("+notificationDayParentId+","+notificationDaysId+")";
        table+=" ) ";

        return table;

    }


    /**
     * Formats epoch millis in the default time zone with the given pattern; e.g.
     * SIMPLE_TIME_OF_DAY gives only the time of day.
     */
    public static String getFormattedDate( long timestamp,SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timestamp));
    }

}
