/*
 * Callbacks for the notification dialog: delete passes the model, and save also passes the
 * dialog's TYPE.
 */
package com.norlero.productive.hours.notification;

import com.norlero.productive.hours.notification.model.NotificationsData;

public interface NotificationDialogClick {

    void onDeleteClick(NotificationsData notificationsData);
    void onSaveClick(int viewType,NotificationsData notificationsData);

}
