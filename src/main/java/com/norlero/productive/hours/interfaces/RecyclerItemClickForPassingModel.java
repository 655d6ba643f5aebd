/*
 * Callback that hands back the clicked ModelProjectDetal along with its position.
 */
package com.norlero.productive.hours.interfaces;

import com.norlero.productive.hours.model.ModelProjectDetal;

public interface RecyclerItemClickForPassingModel {
     void onClick(ModelProjectDetal model, int position);

}
