/*
 * Binds one report row per project: the name, a percentage, a formatted duration and a colour
 * strip. The row whose is_selected flag is set is drawn in black bold, and the others in the
 * content colour at normal weight. Taps pass only the adapter position to
 * NewRecordRecyclerClickTask, and a highlight changes only when a model's is_selected changes and
 * its row is bound again.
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
import com.norlero.productive.hours.model.ModelProjectDetal;

import java.util.ArrayList;

public class ReportProjectAdapter extends RecyclerView.Adapter<ReportProjectAdapter.MyViewHolder> {
    public Context context;
    public ArrayList<ModelProjectDetal> modelFunctions;


    NewRecordRecyclerClickTask recycleonClick;

    public ReportProjectAdapter(Context context, ArrayList<ModelProjectDetal> functionArrayList, NewRecordRecyclerClickTask newRecordRecyclerClickTask) {

        this.context = context;
        this.modelFunctions = functionArrayList;
        this.recycleonClick = newRecordRecyclerClickTask;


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
        ModelProjectDetal model = modelFunctions.get(position);
        holder.name.setText(model.getProjectname());
        // total_percentage is printed through String.valueOf, so its text follows the field's Java
        // type; the symbol view beside it gets no text here and keeps what the layout gives it.
        holder.percent.setText(String.valueOf(model.getTotal_percentage()));
        holder.time.setText(Constant.getFormatedTime(model.getDefference()));
        holder.color.setBackgroundColor(Constant.getColorCode(context, model.getColor()));

        // Both branches set colour and typeface on all four views, because a recycled holder
        // otherwise keeps the previous row's styling.
        if (model.isIs_selected()) {
            holder.time.setTextColor(context.getResources().getColor(R.color.black));
            holder.symbol.setTextColor(context.getResources().getColor(R.color.black));
            holder.percent.setTextColor(context.getResources().getColor(R.color.black));
            holder.name.setTextColor(context.getResources().getColor(R.color.black));


            // Bold is derived from each view's current typeface, so the font family set in the
            // layout is kept and only the style changes.
            holder.time.setTypeface(holder.time.getTypeface(), Typeface.BOLD);
            holder.symbol.setTypeface(holder.symbol.getTypeface(), Typeface.BOLD);
            holder.percent.setTypeface(holder.percent.getTypeface(), Typeface.BOLD);
            holder.name.setTypeface(holder.name.getTypeface(), Typeface.BOLD);

        } else {

            holder.time.setTextColor(context.getResources().getColor(R.color.text_content));
            holder.symbol.setTextColor(context.getResources().getColor(R.color.text_content));
            holder.percent.setTextColor(context.getResources().getColor(R.color.text_content));
            holder.name.setTextColor(context.getResources().getColor(R.color.text_content));


            // Resetting to Typeface.DEFAULT replaces the whole typeface, not just the bold style,
            // so an unselected row always uses the default family even if the layout set another
            // one.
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
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is reported, so the receiver must index the same list it
                    // passed in, and must not reorder that list without notifying the adapter.
                    recycleonClick.onClick(getAdapterPosition());

                }
            });
        }
    }
}
