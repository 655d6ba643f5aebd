/*
 * Callbacks for list rows: a tap gives its position, a delete gives its item object.
 */
package com.norlero.productive.hours.notification;

public interface RecyclerItemClick {

    void onItemClick(int position);
    void onItemDeleteClick(Object object);

}
