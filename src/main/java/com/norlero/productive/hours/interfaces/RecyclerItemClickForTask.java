package com.norlero.productive.hours.interfaces;

/**
 * Task row callbacks where only the name update receives a row position.
 */
public interface RecyclerItemClickForTask {

    void onClick(long s, long b);
   void onStartClick(long s, long b, long e);
    void onClickForTaskNameUpdate(int position);
}
