/*
 * Callback for a row click and a start click, both identified by project and task ids.
 */
package com.norlero.productive.hours.interfaces;

public interface RecyclerItemClick {

    void onClick( long projectId, long taskId);
    void onStartClick(long projectId, long startTime, long taskId);

}
