/*
 * Callback for the positive and negative buttons of a confirmation dialog.
 */
package com.norlero.productive.hours.notification;

public interface DialogClick {
    void onPositiveClick();
    void onNegetiveClick();
}
