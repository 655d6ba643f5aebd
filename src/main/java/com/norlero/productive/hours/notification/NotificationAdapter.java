/*
 * RecyclerView adapter that shows NotificationsData rows through data binding and forwards row
 * taps as positions to a RecyclerItemClick. It keeps the caller's list object itself, so the
 * caller edits that list and then calls a notify method for the rows to change.
 */
package com.norlero.productive.hours.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.databinding.NotificationViewholderBinding;
import com.norlero.productive.hours.notification.model.NotificationsData;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    ArrayList<NotificationsData> list;
    Context context;
    RecyclerItemClick recyclerItemClick;

    public NotificationAdapter(Context context, ArrayList<NotificationsData> list, RecyclerItemClick recyclerItemClick) {
        this.context = context;
        this.list = list;
        this.recyclerItemClick = recyclerItemClick;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_viewholder, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // executePendingBindings applies the new model right away rather than on the next frame,
        // so a recycled row never shows its previous item.
        holder.binding.setModel(list.get(position));
        holder.binding.executePendingBindings();

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        NotificationViewholderBinding binding;

        public NotificationViewHolder(View view) {
            super(view);
            // Binds the inflated notification_viewholder layout once per holder; the click
            // listener is also set once and reads the position at tap time, so a recycled holder
            // reports its current row.
            binding = DataBindingUtil.bind(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Can be RecyclerView.NO_POSITION (-1) while an update is pending; such a
                    // tap is ignored, as the listener indexes the list directly with it.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        recyclerItemClick.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
