/*
 * Shows a pie chart with one slice per row returned by getPieChartDataOfReportFragmane for the
 * period chosen in FragmentReport, with the same rows listed below it and the total duration in
 * the chart's centre. InIt loads the rows and builds the list, then PieChartSetup builds slices
 * and colours from that same pie_data list, so a list row and the slice at the same index describe
 * the same entry. Selecting a slice or a row marks that row in pie_data and refreshes the adapter;
 * clearing the selection unmarks every row.
 */
package com.norlero.productive.hours.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.Adapter.ReportProjectAdapter;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.interfaces.NewRecordRecyclerClickTask;
import com.norlero.productive.hours.model.ModelProjectDetal;

import java.util.ArrayList;

public class FragmentReportProject extends Fragment {
    View fragmentView;
    RecyclerView recycler;
    public DemoDB db;
    public String TitleOfDaysForPoject = "Last 7 days";
    ReportProjectAdapter adapter;
    ArrayList<ModelProjectDetal> pie_data;
    PieChart pieChart;
    ArrayList<PieEntry> entries;
    ArrayList<String> PieEntryLabels;
    PieDataSet pieDataSet;
    PieData pieData;
    LinearLayout no_data_layout,lenear_main;
    private static final String TAG = "FragmentReportProject";
    int highlight_position = -1;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Turns pager paging back on whenever the visibility hint changes, whether the fragment
        // becomes visible or hidden.
        MainActivity.ref.viewPager.setPagingEnabled(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_reports_project, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database must exist before InIt, and PieChartSetup and checkVisibily both read the
        // pie_data that InIt loads.
        db = new DemoDB(getActivity());
        InIt();
        PieChartSetup();
        checkVisibily();
        FragmentReport.ref.spinner_layout_week.setVisibility(View.GONE);
    }

    private void InIt() {
        TitleOfDaysForPoject = FragmentReport.ref.TitleOfDays;

        recycler = fragmentView.findViewById(R.id.recyclerview);
        no_data_layout = fragmentView.findViewById(R.id.no_data_layout);
        lenear_main = fragmentView.findViewById(R.id.lenear_main);
        pie_data = new ArrayList<>();
        pie_data.clear();
        // May return null, in which case no adapter is set.
        pie_data = db.getPieChartDataOfReportFragmane(TitleOfDaysForPoject);
        if (pie_data != null) {
            adapter = new ReportProjectAdapter(getActivity(), pie_data, new NewRecordRecyclerClickTask() {
                @Override
                public void onClick(int position) {
                    // Marks the row here first, since highlightValue with callListener false
                    // highlights the slice at the same index without running the chart listener.
                    RecycleMangeByPosition(position);
                    pieChart.highlightValue(position,0,false);
                    pieChart.invalidate();
                }
            });
            recycler.setHasFixedSize(true);
            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Slice values are each row's getDefference and colours come from each row's colour code, both
     * taken in pie_data order.
     */
    private void PieChartSetup() {
        pieChart = fragmentView.findViewById(R.id.piechart);
        entries = new ArrayList<>();
        PieEntryLabels = new ArrayList<String>();
        // The data set is built on the entries list while it is still empty; the entries are added
        // to that same list below.
        pieDataSet = new PieDataSet(entries, "projects");
        pieData = new PieData(pieDataSet);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for(int i = 0; i < pie_data.size(); i++){
            colors.add(i, Constant.getColorCode(getActivity(),pie_data.get(i).getColor()));
        }
        for(int i = 0; i < pie_data.size(); i++){
            entries.add(new PieEntry(pie_data.get(i).getDefference()));
            PieEntryLabels.add(pie_data.get(i).getProjectname());
        }
        pieDataSet.setColors(colors);
        pieChart.setData(pieData);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.getData().setDrawValues(false);
        // Animates the slices along the y direction over 3000 ms.
        pieChart.animateY(3000);

        // Sums every project's difference into a long for the centre text. This total is passed to
        // convertMillisToHMmSs.
        long full_diff =0;
        for(int i = 0;i<pie_data.size(); i++){
            full_diff +=pie_data.get(i).getDefference();
        }
        pieChart.setCenterText(Constant.convertMillisToHMmSs(full_diff));
        pieChart.notifyDataSetChanged();

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // For a pie chart h.getX() is the slice index, which matches the pie_data index;
                // e.g. tapping the third slice marks row 2.
                RecycleMangeByPosition((int) h.getX());
            }

            @Override
            public void onNothingSelected() {
                for (int i = 0; i < pie_data.size(); i++) {
                    pie_data.get(i).setIs_selected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });



    }
    /**
     * Marks only the row at position and refreshes the list; negative positions are ignored.
     */
    public void RecycleMangeByPosition(int position) {
        if(position>-1){
            for (int i = 0; i < pie_data.size(); i++) {
                pie_data.get(i).setIs_selected(false);
            }
            pie_data.get(position).setIs_selected(true);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Shows the chart and list when there is at least one row; null or empty shows the no-data
     * layout.
     */
    public void checkVisibily(){
        if(pie_data!=null && pie_data.size()>0){
            no_data_layout.setVisibility(View.GONE);
            lenear_main.setVisibility(View.VISIBLE);
        }else{
            no_data_layout.setVisibility(View.VISIBLE);
            lenear_main.setVisibility(View.GONE);

        }
    }


}
