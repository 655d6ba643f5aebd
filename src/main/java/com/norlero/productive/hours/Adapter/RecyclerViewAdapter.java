/*
 * Shows colour swatches from a list of colour ints and marks one of them with a border. The marked
 * index comes from positionForBorder on the static ref of FragmentTimeline or of ProjectDetail,
 * chosen by the constructor flag, so that screen must update the field and rebind the list for the
 * border to move. Taps report only the adapter position through NewRecordRecyclerClickTask.
 */
package com.norlero.productive.hours.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.Activity.ProjectDetail;
import com.norlero.productive.hours.Fragments.FragmentTimeline;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.interfaces.NewRecordRecyclerClickTask;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    public Context context;
    /**
     * Each Integer is passed directly to setCardBackgroundColor, so it must be a colour value, not
     * a resource id.
     */
    public ArrayList<Integer> modelFunctions;
    /**
     * true reads the border position from FragmentTimeline, and false reads it from ProjectDetail.
     */
    boolean ForMaintainLayoyt;

    NewRecordRecyclerClickTask recyclerItemClick;

    public RecyclerViewAdapter(Context context, ArrayList<Integer> functionArrayList, boolean forMaintainLayoyt, NewRecordRecyclerClickTask newRecordRecyclerClickTask) {

        this.context = context;
        this.modelFunctions = functionArrayList;
        ForMaintainLayoyt = forMaintainLayoyt;
        this.recyclerItemClick = newRecordRecyclerClickTask;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.colorview_layout, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.color.setCardBackgroundColor(modelFunctions.get(position));


        // Exactly the swatch whose position equals positionForBorder gets a visible border; with a
        // value of 2, only the third swatch is marked. INVISIBLE rather than GONE keeps every
        // swatch the same size, and both outcomes are set because holders are recycled.
        if (ForMaintainLayoyt) {
            if (FragmentTimeline.ref.positionForBorder == position) {
                holder.border.setVisibility(View.VISIBLE);
            } else {
                holder.border.setVisibility(View.INVISIBLE);

            }
        } else {
            if (ProjectDetail.ref.positionForBorder == position) {
                holder.border.setVisibility(View.VISIBLE);
            } else {
                holder.border.setVisibility(View.INVISIBLE);

            }
        }
    }

    @Override
    public int getItemCount() {
        return modelFunctions.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public CardView color;
        LinearLayout border;

        public MyViewHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            border = itemView.findViewById(R.id.border);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the position, read at click time, so the receiver has to map it
                    // back to its own colour list.
                    recyclerItemClick.onClick(getAdapterPosition());


                }
            });

        }
    }
}
