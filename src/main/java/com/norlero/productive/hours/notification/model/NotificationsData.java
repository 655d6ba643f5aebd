/*
 * Wraps a NotificationsTable together with a comma-separated string of day numbers, for data
 * binding and Parcel transfer. writeToParcel writes the table and then the string, and the Parcel
 * constructor reads them back in that order, so the two must change together.
 */
package com.norlero.productive.hours.notification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.databinding.BaseObservable;

public class NotificationsData extends BaseObservable implements Parcelable {

    private NotificationsTable notificationsTable = new NotificationsTable();

    /**
     * Starts empty; NotificationDialog fills it with day ids such as "1,3" when specific days are
     * saved.
     */
    private String days = "";

    public NotificationsData() {
    }

    protected NotificationsData(Parcel in) {
        notificationsTable = in.readParcelable(NotificationsTable.class.getClassLoader());
        days = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(notificationsTable, flags);
        dest.writeString(days);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationsData> CREATOR = new Creator<NotificationsData>() {
        @Override
        public NotificationsData createFromParcel(Parcel in) {
            return new NotificationsData(in);
        }

        @Override
        public NotificationsData[] newArray(int size) {
            return new NotificationsData[size];
        }
    };

    /**
     * Recreates an empty table when the field is null, for example after
     * setNotificationsTable(null), so callers get an object to read and write.
     */
    public NotificationsTable getNotificationsTable() {
        if (notificationsTable == null) {
            notificationsTable = new NotificationsTable();
        }
        return notificationsTable;
    }

    public void setNotificationsTable(NotificationsTable notificationsTable) {
        this.notificationsTable = notificationsTable;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * A substring test on the day string that decides whether a view is shown. With days "1,3",
     * isOnTheList("3") returns VISIBLE and "2" returns GONE.
     */
    public int isOnTheList(String day){
        if(days.contains(day)){
            return View.VISIBLE;
        }else {
            return View.GONE;
        }
    }
}
