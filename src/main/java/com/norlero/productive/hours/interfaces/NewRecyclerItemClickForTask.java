/*
 * Callback for task rows: a plain click, a start click carrying project, start time, task and
 * position, and a name-update click.
 */
package com.norlero.productive.hours.interfaces;

public interface NewRecyclerItemClickForTask  {
    void onClick(int position,long taskId);
    void onStartClick(long projectId, long startTime, long taskId, int position);
    void onClickForTaskNameUpdate(int position);
}
