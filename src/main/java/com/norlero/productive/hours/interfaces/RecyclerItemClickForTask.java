/*
 * Callback for task rows: a click by project and task ids, a start click with start time, and a
 * name update by position.
 */
package com.norlero.productive.hours.interfaces;

public interface RecyclerItemClickForTask {

    void onClick(long projectId, long taskId);
   void onStartClick(long projectId, long startTime, long taskId);
    void onClickForTaskNameUpdate(int position);
}
