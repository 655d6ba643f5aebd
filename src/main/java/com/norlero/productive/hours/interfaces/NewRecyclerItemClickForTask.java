package com.norlero.productive.hours.interfaces;

/**
 * Task row callbacks; only the position identifies which row was tapped.
 */
public interface NewRecyclerItemClickForTask  {
    void onClick(int position,long s);
    void onStartClick(long s, long b, long e, int position);
    void onClickForTaskNameUpdate(int position);
}
