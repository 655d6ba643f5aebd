/*
 * Lists per-project or per-task time totals in a RecyclerView. listType 0 inflates the project row
 * layout with its date header and play icon hidden, and any other value inflates the task row
 * layout. Each bound row shows the formatted duration and a colour strip from the model's colour
 * code.
 */
package com.norlero.productive.hours.Adapter;

import android.content.Context;
import android.util.Log;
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
import com.norlero.productive.hours.model.ModelProjectDetal;

import java.util.ArrayList;

public class PieChartbottomAdapter extends RecyclerView.Adapter<PieChartbottomAdapter.MyViewHolder> {
    long startTime = 0;
    public ArrayList<ModelProjectDetal> modelFunctions;
    public Context context;
    /**
     * MyViewHolder reads this through the outer instance, so it must be set before the first
     * holder is created, which the constructor ensures.
     */
    int listType = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date, time, task, name;
        public ImageView play,is_done;
        public LinearLayout dateHeader,color, task_layout;
        public RelativeLayout start;

        public MyViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            is_done = view.findViewById(R.id.is_done);
            task_layout = view.findViewById(R.id.task_layout);
            color = view.findViewById(R.id.color);
            // Only the project layout has these views; with the task layout they stay null.
            if (listType == 0) {
                dateHeader = view.findViewById(R.id.dateHeader);
                date = view.findViewById(R.id.date);
                task = view.findViewById(R.id.task);
                start = view.findViewById(R.id.start);
                name = view.findViewById(R.id.name);
                play = view.findViewById(R.id.play);
                // Hides the date header and the play icon that the shared project layout carries.
                dateHeader.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
            } else {
                task = view.findViewById(R.id.task_name);
            }
        }
    }

    public PieChartbottomAdapter(Context context, ArrayList<ModelProjectDetal> modelFunctions, int listType) {
        this.context = context;
        this.modelFunctions = modelFunctions;
        this.listType = listType;
    }

    @Override
    public PieChartbottomAdapter.MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // infangdo il layout nella classe viewholder

        View itemView = null;
        if (listType == 0) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_projectlist, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_tasklist1, viewGroup, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PieChartbottomAdapter.MyViewHolder myViewHolder, int position) {
        final ModelProjectDetal model = modelFunctions.get(position);
        // Task rows (listType 1) show the task name and done state; other types show the project
        // name.
        if (listType == 1) {
            // A blank or whitespace-only task name hides the whole task block; for example "  "
            // trims to length 0.
            if (model.getTaskname().trim().length() != 0) {
                myViewHolder.task.setVisibility(View.VISIBLE);
                myViewHolder.task_layout.setVisibility(View.VISIBLE);

                myViewHolder.task.setText(model.getTaskname());
                // is_done 1 marks the task complete with the checked icon and heading text colour;
                // any other value shows the unchecked icon and content colour.
                if (model.getIs_done() == 1) {
                    myViewHolder.is_done.setImageResource(R.drawable.checked);
                    myViewHolder.task.setTextColor(context.getResources().getColor(R.color.text_heading));
                } else {
                    myViewHolder.is_done.setImageResource(R.drawable.un_checked);
                    myViewHolder.task.setTextColor(context.getResources().getColor(R.color.text_content));
                }
                Log.e("TAG -- ", "onBindViewHolder: " + model.getColor());
            }else{
                myViewHolder.task_layout.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.name.setText(model.getProjectname());
        }
        // Duration and colour are set for every row regardless of type, so both layouts need time
        // and color views.
        myViewHolder.time.setText(Constant.getFormatedTime(model.getDefference()));
        myViewHolder.color.setBackgroundColor(Constant.getColorCode(context,model.getColor()));
    }

    @Override
    public int getItemCount() {
        //HOW MANY ITEMS IN THE LIST?
        return modelFunctions.size();
    }

}
