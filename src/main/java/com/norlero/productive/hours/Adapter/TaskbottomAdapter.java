/*
 * Shows a list of ModelProjectDetal tasks in one of two row layouts, chosen once by the ForLayout
 * flag, and reports taps through the NewRecyclerItemClickForTask callback. In the full layout
 * (ForLayout true) each row has a done toggle, a start button and a row tap that asks for a name
 * update, and the row is highlighted when the task is running. In the compact layout only a row
 * tap is reported, with the position and tid. The adapter keeps the caller's list reference, and
 * the done toggle changes those model objects in place.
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
import com.norlero.productive.hours.interfaces.NewRecyclerItemClickForTask;
import com.norlero.productive.hours.model.ModelProjectDetal;

import java.util.ArrayList;

public class TaskbottomAdapter extends
        RecyclerView.Adapter<TaskbottomAdapter.MyViewHolder> {
    public Context context;
    public ArrayList<ModelProjectDetal> modelFunctions;
    /**
     * Receives every tap as a list position plus the ids read from the model at that position.
     */
    NewRecyclerItemClickForTask recyclerClickTask;
    /**
     * True selects raw_tasklist with its toggle, start and name-update handlers; false selects
     * raw_tasklist1 with a single row-tap handler.
     */
    boolean ForLayout;

    public TaskbottomAdapter(Context context,
                             ArrayList<ModelProjectDetal> modelFunctions, boolean ForLayout, NewRecyclerItemClickForTask recyclerClickTask) {
        this.context = context;
        this.modelFunctions = modelFunctions;
        this.recyclerClickTask = recyclerClickTask;
        this.ForLayout = ForLayout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // The choice is made per adapter rather than per viewType, so every row in one list shares
        // the same layout.
        if (ForLayout) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_tasklist, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_tasklist1, parent, false);

        }
        return new MyViewHolder(view);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView task_name;
        public RelativeLayout start;
        ImageView is_done;
        TextView time;
        LinearLayout color;
        LinearLayout main_row_layout;



        /**
         * Listeners are attached once per holder here rather than in onBindViewHolder, so they
         * look up the position with getAdapterPosition when clicked, which still matches the item
         * after the holder is rebound.
         */
        public MyViewHolder(final View view) {
            super(view);
            task_name = view.findViewById(R.id.task_name);
            is_done = view.findViewById(R.id.is_done);
            time = view.findViewById(R.id.time);
            start = view.findViewById(R.id.start);

            if (!ForLayout) {
                color = view.findViewById(R.id.color);
                // The colour strip in the compact layout is hidden every time a holder is created.
                color.setVisibility(View.GONE);
                this.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!ForLayout)
                        recyclerClickTask.onClick(getAdapterPosition(), modelFunctions.get(getAdapterPosition()).getTid());
                    }
                });
            } else {


                main_row_layout = view.findViewById(R.id.main_row_layout);
                is_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ForLayout) {
                            // Flips is_done: a value of 0 becomes 1, and any non-zero value, such
                            // as 1 or 2, becomes 0. The icon and text colour are then set directly
                            // with the same rule as onBindViewHolder, so no notify call is needed
                            // before the callback lets the caller persist the change.
                            if (modelFunctions.get(getAdapterPosition()).getIs_done() == 0) {
                                modelFunctions.get(getAdapterPosition()).setIs_done(1);
                            } else {
                                modelFunctions.get(getAdapterPosition()).setIs_done(0);
                            }

                            if (modelFunctions.get(getAdapterPosition()).getIs_done() == 0) {
                                is_done.setImageResource(R.drawable.un_checked);
                                task_name.setTextColor(context.getResources().getColor(R.color.text_content));
                            } else {
                                is_done.setImageResource(R.drawable.checked);
                                task_name.setTextColor(context.getResources().getColor(R.color.text_title));
                            }

                            recyclerClickTask.onClick(getAdapterPosition(), modelFunctions.get(getAdapterPosition()).getTid());
                        }
                    }
                });


                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ForLayout) {
                            // The start time is captured at the moment of the tap and passed with
                            // the task's pid, tid and position.
                            long starttime = Constant.getNewTime();


                            recyclerClickTask.onStartClick(modelFunctions.get(getAdapterPosition()).getPid(), starttime, modelFunctions.get(getAdapterPosition()).getTid(), getAdapterPosition());
                        }
                    }
                });



                // In the full layout, a tap anywhere else on the row only passes the position, for
                // a name edit.
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        recyclerClickTask.onClickForTaskNameUpdate(getAdapterPosition());
                    }
                });

            }
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final ModelProjectDetal model = modelFunctions.get(position);
        holder.task_name.setText(model.getTaskname());
        // Shows the stored difference value formatted by Constant.getFormatedTime.
        holder.time.setText(Constant.getFormatedTime(model.getDefference()));
        // A value of 0 shows unchecked with content colour; any other value shows checked with
        // title colour.
        if (model.getIs_done() == 0) {
            holder.is_done.setImageResource(R.drawable.un_checked);
            holder.task_name.setTextColor(context.getResources().getColor(R.color.text_content));
        } else {
            holder.is_done.setImageResource(R.drawable.checked);
            holder.task_name.setTextColor(context.getResources().getColor(R.color.text_title));

        }


        // Only the full layout has main_row_layout, and only it is looked up. Both branches set a
        // colour because holders are recycled, so a row that once showed a running task would
        // otherwise keep that highlight.
        if (ForLayout) {
            if (model.getIs_running() == 1) {
                holder.main_row_layout.setBackgroundColor(context.getResources().getColor(R.color.running_task));
            } else {
                holder.main_row_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }

    }

    @Override
    public int getItemCount() {
        return modelFunctions.size();
    }
}
