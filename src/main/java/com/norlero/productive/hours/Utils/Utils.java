package com.norlero.productive.hours.Utils;

import android.app.Activity;

import com.norlero.productive.hours.R;

public class Utils {

    /**
     * Must run after super.onCreate and before setContentView.
     */
    public static void onActivityCreateSetTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
