package com.norlero.productive.hours.Utils;

/**
 * Called when the screen may go back, after an interstitial closes or when none is shown.
 */
public interface adBackScreenListener {
    void BackScreen();
}
