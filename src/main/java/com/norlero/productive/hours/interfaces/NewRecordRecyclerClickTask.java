/*
 * Callback interface that reports a click on an item by its int position.
 */
package com.norlero.productive.hours.interfaces;

public interface NewRecordRecyclerClickTask {
    void onClick(int position);
}
