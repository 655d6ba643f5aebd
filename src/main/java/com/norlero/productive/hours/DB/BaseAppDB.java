/*
 * Opens and creates the SQLite database "Boosted.db" at schema version 1. On first creation it
 * runs five CREATE statements: three tables built here from the column-name constants, followed by
 * the notification and notification-days tables supplied by NotificationConstants. On a version
 * change it drops the project-detail, project and task tables and rebuilds through onCreate. The
 * table and column name constants are public.
 */
package com.norlero.productive.hours.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlero.productive.hours.notification.NotificationConstants;

public class BaseAppDB extends SQLiteOpenHelper {

    public final static String DB_NAME = "Boosted.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade the next time the database is
     * opened.
     */
    private final static int DB_VERSION = 1;

    public static final String TABLE_PROJECT_DETAILS = "projectDetail";

    public static String KEY_TYPE_ID = "id";
    public static String KEY_TYPE_PID = "pid";
    public static String KEY_TYPE_TID = "tid";


    public static String KEY_START_TIME = "starttime";
    public static String KEY_END_TIME = "endtime";


    //KEY PROJECT
    public static final String TABLE_PROJECT_MAS = "projectMas";

    public static String KEY_PROJECT_ID = "pid";
    public static String KEY_PROJECT_TASKID = "taskid";
    public static String KEY_PROJECT_NAME = "pname";
    public static String KEY_PROJECT_STARTDATE = "startDate";
    public static String KEY_PROJECT_ISRUNNING = "is_running";
    public static String KEY_PROJECT_COLOR = "color";


    //KEY TASK
    public static final String TABLE_TASK_MAS = "taskMas";

    public static String KEY_TASK_ID = "tid";
    public static String KEY_TASK_PID = "pid";
    public static String KEY_TASK_NAME = "taskname";
    public static String KEY_TASK_ISDONE = "is_done";


    /**
     * Each type string starts with a space, so that name + type gives, for example, "pid INTEGER".
     */
    public static String integerType = " INTEGER";
    public static String textType = " TEXT";
    public static String numericType = " NUMERIC";

    /**
     * Ends in a space so a table name can be appended directly.
     */
    public String selectStarFrom = "SELECT  * FROM ";
    public String dropTable = "DROP TABLE IF EXISTS ";

    public static String createTable = "CREATE TABLE ";


    public BaseAppDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(createProjectDetailsTable());
        db.execSQL(createProjectMasTable());
        db.execSQL(createTaskMasTable());
        db.execSQL(NotificationConstants.createNotificationTable());
        db.execSQL(NotificationConstants.createNotificationDaysTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any rows in these three tables are discarded; onCreate then recreates them empty.
        db.execSQL(dropTable + TABLE_PROJECT_DETAILS);
        db.execSQL(dropTable + TABLE_PROJECT_MAS);
        db.execSQL(dropTable + TABLE_TASK_MAS);
        onCreate(db);

    }


    /**
     * Builds "CREATE TABLE projectDetail ( id INTEGER primary key ,pid INTEGER,tid
     * INTEGER,starttime NUMERIC,endtime NUMERIC ) ", with one row per tracked time span.
     */
    private String createProjectDetailsTable() {
        String sql = "";

        sql += createTable + TABLE_PROJECT_DETAILS + " ( ";
        // In SQLite an INTEGER primary key is the rowid, so it is assigned automatically when an
        // insert leaves it out.
        sql += KEY_TYPE_ID + integerType + " primary key ,";
        sql += KEY_TYPE_PID + integerType + ",";
        sql += KEY_TYPE_TID + integerType + ",";
        sql += KEY_START_TIME + numericType + ",";
        sql += KEY_END_TIME + numericType;

        sql += " ) ";

        return sql;
    }

    private String createProjectMasTable() {
        String sql = "";

        // The columns are created in the order pid, pname, startDate, taskid, is_running, color,
        // which differs from the order of the constants above.
        sql += createTable + TABLE_PROJECT_MAS + " ( ";
        sql += KEY_PROJECT_ID + integerType + " primary key ,";
        sql += KEY_PROJECT_NAME + textType + ",";
        sql += KEY_PROJECT_STARTDATE + numericType + ",";
        sql += KEY_PROJECT_TASKID + integerType + ",";
        sql += KEY_PROJECT_ISRUNNING + integerType + ",";
        sql += KEY_PROJECT_COLOR + integerType;
        sql += " ) ";

        return sql;
    }

    private String createTaskMasTable() {
        String sql = "";

        sql += createTable + TABLE_TASK_MAS + " ( ";
        // Each task row is linked to its project through the pid column.
        sql += KEY_TASK_ID + integerType + " primary key ,";
        sql += KEY_TASK_PID + integerType + ",";
        sql += KEY_TASK_NAME + textType + ",";
        sql += KEY_TASK_ISDONE + integerType;
        sql += " ) ";

        return sql;
    }


}
