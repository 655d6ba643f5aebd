/*
 * Lists projects in a bottom sheet, showing each project's name and colour swatch, and reports
 * taps to a RecyclerItemClick callback. A row tap passes the project's pid and tid; a tap on the
 * start icon passes the pid, a start time taken at that moment, and the tid.
 */
package com.norlero.productive.hours.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.interfaces.RecyclerItemClick;
import com.norlero.productive.hours.model.ModelProjectDetal;

import java.util.ArrayList;

public class ProjectsbottomAdapter extends RecyclerView.Adapter<ProjectsbottomAdapter.MyViewHolder> {
    public Context context;
    public ArrayList<ModelProjectDetal> modelFunctions;
    RecyclerItemClick recyclerItemClick;
  /**
   * Shared by all rows: it holds the start time of the most recent start-icon tap and is
   * reassigned on every tap before being passed on.
   */
  long startTime=0;

    public ProjectsbottomAdapter(Context context, ArrayList<ModelProjectDetal> functionArrayList,RecyclerItemClick  recyclerItemClick) {

        this.context = context;
        this.modelFunctions = functionArrayList;
        this.recyclerItemClick=recyclerItemClick;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_projectbottom_bottomsheet, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelProjectDetal model = modelFunctions.get(position);
        holder.name.setText(model.getProjectname());

        // The model's colour value goes through Constant.getColorCode to become the swatch colour;
        // only the name and the swatch are bound.
        holder.color.setBackgroundColor(Constant.getColorCode(context,model.getColor()));


    }

    @Override
    public int getItemCount() {
        return modelFunctions.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView date;
        public ImageView start;
        View color;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            start = itemView.findViewById(R.id.start);
            color = itemView.findViewById(R.id.color);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerItemClick.onClick(modelFunctions.get(getAdapterPosition()).getPid(), modelFunctions.get(getAdapterPosition()).getTid());

                }
            });
            // The start icon has its own listener, so a tap on it is consumed there and calls
            // onStartClick; it does not also fire the row's onClick.
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timestamp comes from Constant.getNewTime at tap time and is logged
                    // before the callback receives it.
                    startTime = Constant.getNewTime();
                    Log.e("TAG", "onClick: "+startTime );
                    recyclerItemClick.onStartClick(modelFunctions.get(getAdapterPosition()).getPid(), startTime,modelFunctions.get(getAdapterPosition()).getTid());

                }
            });
        }
    }
}
