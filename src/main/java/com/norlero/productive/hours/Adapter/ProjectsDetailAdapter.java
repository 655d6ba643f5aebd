/*
 * Binds a list of tracked time entries into rows that show start time, end time and duration, an
 * optional task with a done mark, and a day header. For every row after the first,
 * onBindViewHolder also reads the entry before it, and shows the header only where the start day
 * changes, so the list order decides how entries are grouped by day. Times and dates are formatted
 * by Constant. A row tap hands the entry and its position to the RecyclerItemClickForPassingModel
 * callback passed to the constructor.
 */
package com.norlero.productive.hours.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.interfaces.RecyclerItemClickForPassingModel;
import com.norlero.productive.hours.model.ModelProjectDetal;

import java.util.ArrayList;
import java.util.Calendar;

public class ProjectsDetailAdapter extends RecyclerView.Adapter<ProjectsDetailAdapter.MyViewHolder> {
    public Context context;
    /**
     * Stored as given and read by position in both binding and clicks, so the caller owns this
     * list and must notify the adapter after changing it.
     */
    public ArrayList<ModelProjectDetal> modelFunctions;
    RecyclerItemClickForPassingModel recyclerItemClick;
    /**
     * Overwritten on each bind with the entry being bound, so between binds it holds whichever row
     * was bound last, not any particular row.
     */
    ModelProjectDetal model;

    public ProjectsDetailAdapter(Context context, ArrayList<ModelProjectDetal> functionArrayList,RecyclerItemClickForPassingModel recyclerItemClickForPassingModel) {

        this.context = context;
        this.modelFunctions = functionArrayList;
        this.recyclerItemClick=recyclerItemClickForPassingModel;


    }

    /**
     * Inflates raw_projectdetail without attaching it, because RecyclerView adds the row itself;
     * viewType is ignored since every row uses one layout.
     */
    @Override
    public ProjectsDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_projectdetail, parent, false);

        // Return a new holder instance
        return new ProjectsDetailAdapter.MyViewHolder(itemView);
    }

    /**
     * Every visibility below is set in both branches because a recycled holder keeps what the
     * previous row left; dropping an else would leak a header, task line or tracking label into
     * the wrong row.
     */
    @Override
    public void onBindViewHolder(ProjectsDetailAdapter.MyViewHolder holder, int position) {

        model=modelFunctions.get(position);

        holder.time.setText(Constant.getFormatedTime(model.getDefference()));
        holder.starttime.setText(Constant.getTimeFormatted(context,model.getStarttime()));
        holder.endtime.setText(Constant.getTimeFormatted(context,model.getEndtime()));


        // A task line is shown only when the name is non-null and not blank after trimming, so a
        // name of "  " counts as no task and hides the whole task_layout.
        if (model.getTaskname() != null && model.getTaskname().trim().length()!=0) {
            holder.task.setText(model.getTaskname());
            holder.task.setVisibility(View.VISIBLE);
            holder.task_layout.setVisibility(View.VISIBLE);

            // 0 means not done; any other value, such as 1, shows the checked icon and switches
            // the task text to the title colour.
            if (model.getIs_done()==0) {
                holder.is_done.setImageResource(R.drawable.un_checked);
                holder.task.setTextColor(context.getResources().getColor(R.color.text_content));
            } else {
                holder.is_done.setImageResource(R.drawable.checked);
                holder.task.setTextColor(context.getResources().getColor(R.color.text_title));
            }
        } else {
            holder.task_layout.setVisibility(View.GONE);
        }
        holder.time.setText(Constant.getFormatedTime(model.getDefference()));

        // Rows after the first compare their start day with the previous entry's start day to
        // decide whether this row opens a new day.
        if(position>0){
            //settings start/stop time to calander to compare

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(model.getStarttime());

            Calendar cal = Calendar.getInstance();
            // Copies year, month and day onto a fresh calendar and zeros minute, second and
            // millisecond; both calendars keep the current hour, so start times on the same
            // calendar day compare equal. For example, 09:15 and 17:40 on one day match, while
            // 23:50 and 00:10 the next day do not.
            cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            cal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            // getting previous start/stop time  to compare


            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(modelFunctions.get(position-1).getStarttime());


            Calendar cal2 = Calendar.getInstance();
            cal2.set(Calendar.MONTH, calendar2.get(Calendar.MONTH));
            cal2.set(Calendar.YEAR, calendar2.get(Calendar.YEAR));
            cal2.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DAY_OF_MONTH));
            cal2.set(Calendar.MINUTE, 0);
            cal2.set(Calendar.SECOND, 0);
            cal2.set(Calendar.MILLISECOND, 0);


            //condition for show/hide of date and Datelayout
            if (cal.equals(cal2)) {
                holder.dateHeader.setVisibility(View.GONE);
                holder.date.setText(Constant.getFromatedDate(model.getStarttime()));
            } else {
                // The label is the "today" or "yesterday" string resource when the formatted date
                // matches Constant's today or yesterday string, otherwise the formatted date
                // itself; position 0 makes the same choice below.
                if(Constant.getTodaysDate().equals(Constant.getFromatedDate(model.getStarttime()))){
                    holder.date.setText( context.getResources().getString(R.string.todays));
                }
                else if(Constant.getYesterdayDateString().equals(Constant.getFromatedDate(model.getStarttime()))){
                    holder.date.setText( context.getResources().getString(R.string.yesterday));
                }else{
                    holder.date.setText(Constant.getFromatedDate(model.getStarttime()));

                }

                holder.dateHeader.setVisibility(View.VISIBLE);

            }

        }else{
            //for position 0 date will alway show
            //its only a first value

            if(Constant.getTodaysDate().equals(Constant.getFromatedDate(model.getStarttime()))){
                holder.date.setText( context.getResources().getString(R.string.todays));
            }
            else if(Constant.getYesterdayDateString().equals(Constant.getFromatedDate(model.getStarttime()))){
                holder.date.setText( context.getResources().getString(R.string.yesterday));
            }else{
                holder.date.setText(Constant.getFromatedDate(model.getStarttime()));

            }


            holder.dateHeader.setVisibility(View.VISIBLE);

        }
        //setting visibility for tracking or time
        //an end time of 0 or less means the entry is still being tracked

        if (model.getEndtime() <= 0) {
            // endtime becomes INVISIBLE rather than GONE, so it keeps its space in the row while
            // the duration gives way to the tracking label.
            holder.tracking.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.GONE);
            holder.endtime.setVisibility(View.INVISIBLE);


        } else {
            holder.tracking.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            holder.endtime.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return modelFunctions.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView starttime;
        public TextView time;
        public TextView endtime;
        public TextView date;
        public TextView task;
        public TextView tracking;


        LinearLayout dateHeader, task_layout;
        ImageView is_done;

        public MyViewHolder(View itemView) {
            super(itemView);
            starttime = itemView.findViewById(R.id.starttime);
            endtime = itemView.findViewById(R.id.endtime);
            time = itemView.findViewById(R.id.time);
            date = itemView.findViewById(R.id.date);
            task = itemView.findViewById(R.id.task);
            tracking = itemView.findViewById(R.id.tracking);
            dateHeader = itemView.findViewById(R.id.dateHeader);
            task_layout = itemView.findViewById(R.id.task_layout);
            is_done = itemView.findViewById(R.id.is_done);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so the
                    // callback gets the entry's current index after inserts or removals.
                    recyclerItemClick.onClick(modelFunctions.get(getAdapterPosition()),getAdapterPosition());
                }
            });
        }
    }
}
