/*
 * Holds one link between a notification id and a day id, as passed to DemoDB.addNotificationDays.
 * NotificationDialog builds it from the day's zero-based list position plus one, so day ids start
 * at 1.
 */
package com.norlero.productive.hours.notification.model;

import androidx.annotation.NonNull;

public class NotificationDays {

    String notitificationId;
    int dayId;

    public NotificationDays(@NonNull String notitificationId, int dayId) {
        this.notitificationId = notitificationId;
        this.dayId = dayId;
    }

    @NonNull
    public String getNotitificationId() {
        return notitificationId;
    }

    public void setNotitificationId(@NonNull String notitificationId) {
        this.notitificationId = notitificationId;
    }

    public int getDayId() {
        return dayId;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }
}
