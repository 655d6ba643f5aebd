/*
 * Reuses the project report row layout to list durations per date, putting a formatted date in the
 * name slot next to a formatted duration. The selected and unselected styling matches the project
 * report. The percent, symbol and colour views are hidden once, when each holder is created. Rows
 * come from a LinkedHashMap keyed by Integer, and taps send only the position to
 * NewRecordRecyclerClickTask.
 */
package com.norlero.productive.hours.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.interfaces.NewRecordRecyclerClickTask;
import com.norlero.productive.hours.model.date_model;

import java.util.LinkedHashMap;

public class ReportProjectDurationAdapter extends RecyclerView.Adapter<ReportProjectDurationAdapter.MyViewHolder> {
    public Context context;
    /**
     * get(position) looks up the key equal to the position, not the position-th entry in insertion
     * order, so the keys must run from 0 to size()-1 for each row to find its entry; with keys 0,
     * 1 and 3, row 2 finds nothing.
     */
    LinkedHashMap<Integer, date_model> modelFunctions;


    NewRecordRecyclerClickTask recycleonClick;
    public ReportProjectDurationAdapter(Context context, LinkedHashMap<Integer, date_model> linkedHashMap, NewRecordRecyclerClickTask recycleonClick) {


        this.context = context;
        this.modelFunctions = linkedHashMap;
        this.recycleonClick = recycleonClick;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_project_report_recycler, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The name slot shows the entry's date as formatted by Constant.getFomattedStringDate;
        // each get call below repeats the same key lookup for this position.
        holder.name.setText(Constant.getFomattedStringDate(modelFunctions.get(position).getDate()));
        holder.time.setText(Constant.getFormatedTime(modelFunctions.get(position).getDifference()));
        // The colour is still applied even though the holder has hidden this strip.
        holder.color.setBackgroundColor(Constant.getColorCode(context, modelFunctions.get(position).getColor()));

        // Both branches restyle all four views, because recycled holders keep their old colour and
        // weight; selected rows derive bold from their current typeface, while unselected rows are
        // reset to Typeface.DEFAULT.
        if (modelFunctions.get(position).isIs_selected()) {
            holder.time.setTextColor(context.getResources().getColor(R.color.black));
            holder.symbol.setTextColor(context.getResources().getColor(R.color.black));
            holder.percent.setTextColor(context.getResources().getColor(R.color.black));
            holder.name.setTextColor(context.getResources().getColor(R.color.black));


            holder.time.setTypeface(holder.time.getTypeface(), Typeface.BOLD);
            holder.symbol.setTypeface(holder.symbol.getTypeface(), Typeface.BOLD);
            holder.percent.setTypeface(holder.percent.getTypeface(), Typeface.BOLD);
            holder.name.setTypeface(holder.name.getTypeface(), Typeface.BOLD);

        } else {

            holder.time.setTextColor(context.getResources().getColor(R.color.text_content));
            holder.symbol.setTextColor(context.getResources().getColor(R.color.text_content));
            holder.percent.setTextColor(context.getResources().getColor(R.color.text_content));
            holder.name.setTextColor(context.getResources().getColor(R.color.text_content));


            holder.time.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            holder.symbol.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            holder.percent.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            holder.name.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        }


    }

    @Override
    public int getItemCount() {
        return modelFunctions.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView name;
        public TextView symbol;
        public TextView percent;
        LinearLayout color;

        public MyViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            name = itemView.findViewById(R.id.name);
            symbol = itemView.findViewById(R.id.symbol);
            percent = itemView.findViewById(R.id.percent);
            color = itemView.findViewById(R.id.color);
            // Hidden here rather than in onBindViewHolder; since binding never shows them again,
            // they stay hidden across recycling, and showing any of them would need a visibility
            // set in onBindViewHolder.
            color.setVisibility(View.GONE);
            percent.setVisibility(View.GONE);
            symbol.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time and is the same Integer used as the map
                    // key during binding.
                    recycleonClick.onClick(getAdapterPosition());
                }
            });
        }
    }
}
