/*
 * Static helpers for formatting a time in the default locale, showing a short toast and making
 * random ids.
 */
package com.norlero.productive.hours.Utils;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AppConstants {

    public static String getFormattedDate(long millis, String pattern) {
        // Builds a new SimpleDateFormat on each call, so no formatter is shared between calls; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A random UUID, so it never equals "1", the id of the default reminder.
     */
    public static String getUniqueId() {
        return UUID.randomUUID().toString();
    }
}
