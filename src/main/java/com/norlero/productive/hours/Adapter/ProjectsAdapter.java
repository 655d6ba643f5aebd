/*
 * Lists project time entries in a RecyclerView and groups them under day headers. Each row shows
 * the project name, colour and duration and, when present, a task with a done checkbox.
 * onBindViewHolder compares a row's end day with the previous row's to decide whether to show a
 * header. Clicks on the row, the start control and the checkbox go to a RecyclerItemClickForTask
 * listener, and the checkbox also flips is_done in the shared list before reporting the position.
 */
package com.norlero.productive.hours.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.interfaces.RecyclerItemClickForTask;
import com.norlero.productive.hours.model.ModelProjectDetal;

import java.util.ArrayList;
import java.util.Calendar;

public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.MyViewHolder> {
    private static final String TAG = "ProjectsAdapter";
    /**
     * Holds the time of the last start click, taken from Constant.getNewTime just before it is
     * passed to the listener.
     */
    long StartTime = 0;
    /**
     * Sums the durations of rows bound after a header on the same day and resets to 0 at each new
     * day header, so its value depends on bind order, which follows scrolling.
     */
    long approx_time = 0;
    public ArrayList<ModelProjectDetal> modelFunctions;
    public Context context;
    RecyclerItemClickForTask recyclerItemClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date, name;
        TextView time;
        public RelativeLayout start;
        LinearLayout dateHeader;
        TextView task;
        LinearLayout task_layout;
        ImageView is_done;
        TextView days_time;

        LinearLayout color;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            task = view.findViewById(R.id.task);
            date = view.findViewById(R.id.date);
            days_time = view.findViewById(R.id.days_time);
            start = view.findViewById(R.id.start);
            dateHeader = view.findViewById(R.id.dateHeader);
            task_layout = view.findViewById(R.id.task_layout);
            is_done = view.findViewById(R.id.is_done);
            color = view.findViewById(R.id.color);
            // The task block starts hidden and onBindViewHolder shows it only for rows with a
            // non-blank task name.
            task_layout.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read when the click happens, so the ids come from the
                    // item the holder shows now, not the one it was created for.
                    recyclerItemClick.onClick(modelFunctions.get(getAdapterPosition()).getPid(), modelFunctions.get(getAdapterPosition()).getTid());
                }
            });
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartTime = Constant.getNewTime();
                    recyclerItemClick.onStartClick(modelFunctions.get(getAdapterPosition()).getPid(), StartTime, modelFunctions.get(getAdapterPosition()).getTid());
                }
            });
            is_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips is_done between 0 and 1 directly in the list item, updates the icon,
                    // then passes the position to the listener; any value other than 0 becomes 0.
                    if (modelFunctions.get(getAdapterPosition()).getIs_done() == 0) {
                        modelFunctions.get(getAdapterPosition()).setIs_done(1);
                    } else {
                        modelFunctions.get(getAdapterPosition()).setIs_done(0);
                    }
                    if (modelFunctions.get(getAdapterPosition()).getIs_done() == 0) {
                        is_done.setImageResource(R.drawable.un_checked);
                    } else {
                        is_done.setImageResource(R.drawable.checked);
                    }
                    recyclerItemClick.onClickForTaskNameUpdate(getAdapterPosition());
                }
            });
        }
    }

    public ProjectsAdapter(Context context, ArrayList<ModelProjectDetal> modelFunctions, RecyclerItemClickForTask recyclerItemClick) {
        this.context = context;
        this.modelFunctions = modelFunctions;
        this.recyclerItemClick = recyclerItemClick;
    }

    @Override
    public ProjectsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // infangdo il layout nella classe viewholder

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_projectlist, viewGroup, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ProjectsAdapter.MyViewHolder myViewHolder, int i) {

        final ModelProjectDetal model = modelFunctions.get(i);
        myViewHolder.name.setText(model.getProjectname());
        myViewHolder.color.setBackgroundColor(Constant.getColorCode(context,model.getColor()));

        // trim makes whitespace-only names count as empty, which hides the task block.
        if (model.getTaskname().trim().length() != 0) {
            myViewHolder.task.setVisibility(View.VISIBLE);
            myViewHolder.task_layout.setVisibility(View.VISIBLE);

            myViewHolder.task.setText(model.getTaskname());
            if (model.getIs_done() == 1) {
                myViewHolder.is_done.setImageResource(R.drawable.checked);
            } else {
                myViewHolder.is_done.setImageResource(R.drawable.un_checked);

            }
        }else{
            myViewHolder.task_layout.setVisibility(View.GONE);
        }
        myViewHolder.time.setText(Constant.getFormatedTime(model.getDefference()));

        // An end time of 0 is labelled with today's date, and only the first row then shows a
        // header.
        if (model.getEndtime() != 0) {
            //from the previous date stamp
            if (i > 0) {
                //current item
                Calendar cal1 = Calendar.getInstance();
                // Builds a calendar for the end day: year, month and day come from the end time,
                // minutes, seconds and milliseconds are zeroed, and the hour stays that of now, so
                // two end times on the same day give equal calendars.
                cal1.setTimeInMillis(model.getEndtime());
                Calendar cal2 = Calendar.getInstance();
                cal2.set(Calendar.MONTH, cal1.get(Calendar.MONTH));
                cal2.set(Calendar.YEAR, cal1.get(Calendar.YEAR));
                cal2.set(Calendar.DAY_OF_MONTH, cal1.get(Calendar.DAY_OF_MONTH));
                cal2.set(Calendar.MINUTE, 0);
                cal2.set(Calendar.SECOND, 0);
                cal2.set(Calendar.MILLISECOND, 0);

                //previous item
                Calendar cal3 = Calendar.getInstance();
                cal3.setTimeInMillis(modelFunctions.get(i - 1).getEndtime());
                Calendar cal4 = Calendar.getInstance();
                cal4.set(Calendar.MONTH, cal3.get(Calendar.MONTH));
                cal4.set(Calendar.YEAR, cal3.get(Calendar.YEAR));
                cal4.set(Calendar.DAY_OF_MONTH, cal3.get(Calendar.DAY_OF_MONTH));
                cal4.set(Calendar.MINUTE, 0);
                cal4.set(Calendar.SECOND, 0);
                cal4.set(Calendar.MILLISECOND, 0);


                //from the previous date stamp
                if (cal2.equals(cal4)) {
                    myViewHolder.dateHeader.setVisibility(View.GONE);
                    approx_time = approx_time + model.getDefference();
                    myViewHolder.date.setText(Constant.getFromatedDate(model.getEndtime()));
                } else {

                    // The formatted end date is compared as a string with today's and yesterday's
                    // formatted dates to pick the Today or Yesterday label, falling back to the
                    // date itself.
                    if (Constant.getTodaysDate().equals(Constant.getFromatedDate(model.getEndtime()))) {
                        myViewHolder.date.setText(context.getResources().getString(R.string.todays));
                    } else if (Constant.getYesterdayDateString().equals(Constant.getFromatedDate(model.getEndtime()))) {
                        myViewHolder.date.setText(context.getResources().getString(R.string.yesterday));
                    } else {
                        myViewHolder.date.setText(Constant.getFromatedDate(model.getEndtime()));
                    }

                    myViewHolder.dateHeader.setVisibility(View.VISIBLE);
                    // The header shows this row's own getTotalDuration, not approx_time.
                    myViewHolder.days_time.setText(Constant.getFormatedTime(model.getTotalDuration()));
                    approx_time = 0;
                }
            } else {
                // The first row always starts a group, so it always shows a header.
                if (Constant.getTodaysDate().equals(Constant.getFromatedDate(model.getEndtime()))) {
                    myViewHolder.date.setText(context.getResources().getString(R.string.todays));
                } else if (Constant.getYesterdayDateString().equals(Constant.getFromatedDate(model.getEndtime()))) {
                    myViewHolder.date.setText(context.getResources().getString(R.string.yesterday));
                } else {
                    myViewHolder.date.setText(Constant.getFromatedDate(model.getEndtime()));
                }
                myViewHolder.dateHeader.setVisibility(View.VISIBLE);
                myViewHolder.days_time.setText(Constant.getFormatedTime(model.getTotalDuration()));
            }
        } else {
            if (i > 0) {
                myViewHolder.date.setText(Constant.getTodaysDate());
                myViewHolder.dateHeader.setVisibility(View.GONE);
            } else {
                myViewHolder.date.setText(Constant.getTodaysDate());
                myViewHolder.dateHeader.setVisibility(View.VISIBLE);
                myViewHolder.days_time.setText(Constant.getFormatedTime(model.getTotalDuration()));
            }
        }

    }

    @Override
    public int getItemCount() {
        //HOW MANY ITEMS IN THE LIST?
        return modelFunctions.size();
    }

}
