/*
 * Declares hooks to run before, during and after background work.
 */
package com.norlero.productive.hours.notification;

public interface OnAsyncBackground {

    void onPreExecute();
    void doInBackground();
    void onPostExecute();


}
