package com.norlero.productive.hours.interfaces;

/**
 * Row callbacks that carry only long values and no row position.
 */
public interface RecyclerItemClick {

    void onClick( long b, long e);
    void onStartClick(long s, long b, long e);

}
