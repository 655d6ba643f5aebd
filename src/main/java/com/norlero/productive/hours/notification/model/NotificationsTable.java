/*
 * Holds one notification's id, name, time in epoch milliseconds and every-day flag, observable for
 * data binding and parcelable. A new instance defaults to an empty id, an empty name, the current
 * time and every day. Parcel fields are written and read in the same order, with the flag stored
 * as a single byte, 1 for true and 0 for false.
 */
package com.norlero.productive.hours.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class NotificationsTable extends BaseObservable implements Parcelable {

    @NonNull
    private String id="";
    private String name = "";
    /**
     * The default is the moment of creation, so the time picker opens at that hour and minute for
     * a new notification.
     */
    private long time = System.currentTimeMillis();
    private boolean everyDay=true;

    public NotificationsTable(){}


    protected NotificationsTable(Parcel in) {
        id = in.readString();
        name = in.readString();
        time = in.readLong();
        everyDay = in.readByte() != 0;
    }


    /**
     * This constructor always sets every day to true; specific days are chosen afterwards through
     * setEveryDay(false).
     */
    public NotificationsTable(@NonNull String id, String name, long time) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.everyDay = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeByte((byte) (everyDay ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationsTable> CREATOR = new Creator<NotificationsTable>() {
        @Override
        public NotificationsTable createFromParcel(Parcel in) {
            return new NotificationsTable(in);
        }

        @Override
        public NotificationsTable[] newArray(int size) {
            return new NotificationsTable[size];
        }
    };

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Bindable
    public long getTime() {
        return time;
    }

    /**
     * Only time and the every-day flag notify bound views; setId and setName change their fields
     * without a notification.
     */
    public void setTime(long time) {
        this.time = time;
        notifyChange();
    }

    @Bindable
    public boolean isEveryDay() {
        return everyDay;
    }

    public void setEveryDay(boolean everyDay) {
        this.everyDay = everyDay;
        this.notifyChange();
    }
}
