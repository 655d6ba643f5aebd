/*
 * Shows a scrollable stacked bar chart of tracked time per day for the period chosen in
 * FragmentReport, with a list of the same days below it. InIt reads the day map from DemoDB, keyed
 * by bar position, and builds the list. BarChartSetupNewDynamic then asks DemoDB for each day's
 * coloured segments and builds one bar per day. Tapping a bar or a list row shows that day's date
 * and total and swaps the list for that day's detail rows; clearing the chart selection restores
 * the day list. Touches on the chart switch the activity pager's paging off, and touches on the
 * separate view switch it back on.
 */
package com.norlero.productive.hours.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.Adapter.ReportProjectAdapter;
import com.norlero.productive.hours.Adapter.ReportProjectDurationAdapter;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.interfaces.NewRecordRecyclerClickTask;
import com.norlero.productive.hours.model.ModelProjectDetal;
import com.norlero.productive.hours.model.color_model;
import com.norlero.productive.hours.model.date_model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public class FragmentReportDuration extends Fragment {
    View fragmentView;
    RecyclerView recycler;
    public DemoDB db;
    /**
     * Default only; InIt replaces it with FragmentReport.ref.TitleOfDays, which is the period
     * passed to getBarChartDateList.
     */
    public String TitleOfDaysForPoject = "Last 7 days";
    /**
     * Default only; InIt replaces it with FragmentReport.ref.TitleOfWeek.
     */
    public String TitleOfDaysForWeek = "Daily";
    TextView tracked_day, time;
    BarChart barChart;
    ArrayList<IBarDataSet> dataSets;
    ReportProjectDurationAdapter adapter;
    /**
     * Days for the chart, keyed by bar x position; the code reads it with get(0) up to get(size -
     * 1), so the keys must run from 0 without gaps.
     */
    LinkedHashMap<Integer, date_model> monthList;
    /**
     * Detail rows of the selected day; the field is reassigned on every selection, so a new
     * ReportProjectAdapter is built each time rather than refreshing the old one.
     */
    ArrayList<ModelProjectDetal> pie_data;
    ReportProjectAdapter new_adapter;
    LinearLayout no_data_layout,lenear_main;
    ScrollView ll1;
    private static final String TAG = "FragmentReportDuration";
    View view;
    /**
     * Last paging state sent to the pager: false after a chart touch, true after a touch on the
     * other view.
     */
    boolean Swipe = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_reports_duration, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database must exist before InIt reads the day map, and the chart setup and
        // visibility check both read the map that InIt fills, so these calls must stay in this
        // order.
        db = new DemoDB(getActivity());
        Swipe= true;
        InIt();
        BarChartSetupNewDynamic();
        checkVisibily();
        FragmentReport.ref.spinner_layout_week.setVisibility(View.GONE);
    }


    private void InIt() {
        TitleOfDaysForPoject = FragmentReport.ref.TitleOfDays;
        TitleOfDaysForWeek = FragmentReport.ref.TitleOfWeek;

        recycler = fragmentView.findViewById(R.id.recyclerview);
        tracked_day = fragmentView.findViewById(R.id.tracked_day);
        time = fragmentView.findViewById(R.id.time);

        barChart = fragmentView.findViewById(R.id.chartdurationGraph);
        ll1 = fragmentView.findViewById(R.id.ll1);
        no_data_layout = fragmentView.findViewById(R.id.no_data_layout);
        lenear_main = fragmentView.findViewById(R.id.lenear_main);
        view = fragmentView.findViewById(R.id.view);
        pie_data = new ArrayList<>();

        // May return null, in which case no list adapter is set.
        monthList = db.getBarChartDateList(TitleOfDaysForPoject);
        if (monthList != null) {

            adapter = new ReportProjectDurationAdapter(getActivity(), monthList, new NewRecordRecyclerClickTask() {
                @Override
                public void onClick(int position) {
                    // The row click updates the header and detail list itself, because
                    // highlightValue below passes false for callListener, so the chart's selection
                    // listener does not run; e.g. clicking row 2 highlights the bar at x = 2 in
                    // data set 0.
                    tracked_day.setText(Constant.getFomattedStringDate(monthList.get(position).getDate()));
                    time.setText(Constant.getFormatedTime(monthList.get(position).getDifference()));
                    barChart.highlightValue(position, 0, false);
                    barChart.invalidate();
                    // Empties the previous day's rows before the field is replaced by the new
                    // query result.
                    pie_data.clear();

                    pie_data = db.getBarChartDataOfReportFragmane_DetailOfDay(monthList.get(position).getDate());
                    if (pie_data != null) {

                        new_adapter = new ReportProjectAdapter(getActivity(), pie_data, new NewRecordRecyclerClickTask() {
                            @Override
                            public void onClick(int position) {
                            }
                        });
                        recycler.setAdapter(new_adapter);
                        new_adapter.notifyDataSetChanged();
                    }


                }
            });
            recycler.setHasFixedSize(true);
            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
        if(barChart!=null){
            // touching the chart disables paging so the chart can be scrolled
            barChart.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Swipe=false;
                    SetSwipable(Swipe);
                    // Returning false lets the chart still receive the event, so it can scroll and
                    // select bars.
                    return false;
                }
            });
        }
        // touching outside the chart enables paging again
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
             // Consumes down, move and up so that touching this view re-enables paging; any other
             // action falls through unhandled.
             if(motionEvent.getAction()== MotionEvent.ACTION_UP ||
                     motionEvent.getAction()== MotionEvent.ACTION_DOWN ||
                     motionEvent.getAction()== MotionEvent.ACTION_MOVE){
                 Swipe=true;
                 SetSwipable(Swipe);
                 return true;
             }
                return false;
            }
        });
    }

    public void SetSwipable(boolean swipe) {
         MainActivity.ref.viewPager.setPagingEnabled(swipe);
    }

    /**
     * Marks only the row at position as selected and refreshes the day list; position is a
     * monthList key, and values below 0 are ignored.
     */
    public void RecycleMangeByPosition(int position) {
        if (position > -1) {
            for (int i = 0; i < monthList.size(); i++) {
                monthList.get(i).setIs_selected(false);
            }
            monthList.get(position).setIs_selected(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void BarChartSetupNewDynamic() {
         barChart.getAxisRight().removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        barChart.getAxisLeft().removeAllLimitLines();
         barChart.clear();
        // Clears any fixed axis limits so both y axes rescale to the new data.
        barChart.getAxisLeft().resetAxisMaximum();
        barChart.getAxisLeft().resetAxisMinimum();
        barChart.getAxisRight().resetAxisMaximum();
        barChart.getAxisRight().resetAxisMinimum();
        ArrayList<BarEntry> barEntryList = new ArrayList<>();
        ArrayList<Integer> colorList = new ArrayList<Integer>();
        // Builds one stacked bar per day: the bar's x is the monthList key and its segments come
        // from getBarChartDataFromDate for that day's date.
        for (Integer key : monthList.keySet()) {
            LinkedHashMap<Integer, color_model> list = db.getBarChartDataFromDate(monthList.get(key).getDate());
            // segmentValues is indexed by the inner map's keys, so they must run from 0 to size -
            // 1; a day with three entries gives a three-segment bar.
            float[] segmentValues = new float[list.size()];
            for (Integer position : list.keySet()) {
                segmentValues[position] = list.get(position).getValue();
                // colorList collects one colour per segment across all days, in the same order the
                // segments are added; the same list is also attached to each BarEntry as its data
                // object.
                colorList.add(Constant.getColorCode(getActivity(), list.get(position).getColor()));
            }
            barEntryList.add(new BarEntry(key, segmentValues, colorList));
        }

        // Reuses the first data set if the chart already holds data; otherwise builds the data
        // set, axes, formatters and selection listener from scratch.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet)barChart.getData().getDataSetByIndex(0);
            set1.setValues(barEntryList);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(barEntryList, getResources().getString(R.string.app_name));
            set1.setDrawIcons(false);
            set1.setColors(colorList);
            dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // Bars are half an x unit wide, leaving a gap between neighbouring days.
            data.setBarWidth(0.5f);
            data.setValueFormatter(new MyValueFormatter());
            // Values go through MyValueFormatter but are drawn in a transparent colour, so no
            // value text shows above the bars.
            data.setValueTextColor(Color.TRANSPARENT);

            barChart.setData(data);
            barChart.setScaleEnabled(false);

            barChart.getAxisLeft().setDrawGridLines(false);
            barChart.getXAxis().setDrawGridLines(false);
            barChart.getAxisLeft().setDrawLabels(false);
            barChart.setDrawBorders(false);
            barChart.setDrawGridBackground(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity keeps x labels on whole steps, so each label maps to a single monthList
            // key.
            xAxis.setGranularityEnabled(true);
            xAxis.setEnabled(true);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new CustomXAxis(monthList));
            xAxis.setDrawAxisLine(true);

            YAxis axisLeft = barChart.getAxisLeft();
            axisLeft.setEnabled(false);
            axisLeft.setDrawGridLines(false);
            axisLeft.setDrawAxisLine(false);

            YAxis axisRight = barChart.getAxisRight();
            axisRight.setEnabled(true);
            axisRight.setDrawGridLines(false);
            axisRight.setDrawAxisLine(false);

            // Both y axes start at zero so bar heights are measured from zero.
            axisLeft.setAxisMinimum(0f);
            axisRight.setAxisMinimum(0f);

            barChart.getDescription().setEnabled(false);
            barChart.getLegend().setEnabled(true);
            barChart.notifyDataSetChanged();

            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // For a bar chart h.getX() is the bar's x, which is the monthList key; e.g.
                    // tapping the bar at x = 4 selects row 4, shows the date and total of
                    // monthList.get(4), and loads that day's detail rows.
                    RecycleMangeByPosition((int) h.getX());
                    tracked_day.setText(Constant.getFomattedStringDate(monthList.get((int) h.getX()).getDate()));
                    time.setText(Constant.getFormatedTime(monthList.get((int) h.getX()).getDifference()));
                    pie_data.clear();
                    pie_data = db.getBarChartDataOfReportFragmane_DetailOfDay(monthList.get((int) h.getX()).getDate());
                    if (pie_data != null) {

                        new_adapter = new ReportProjectAdapter(getActivity(), pie_data, new NewRecordRecyclerClickTask() {
                            @Override
                            public void onClick(int position) {
                            }
                        });
                        recycler.setAdapter(new_adapter);
                        new_adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected() {
                    // Deselects every day, puts the day list adapter back, and resets the header
                    // to the default tracked-day text with an empty time.
                    for (int i = 0; i < monthList.size(); i++) {
                        monthList.get(i).setIs_selected(false);
                    }
                    recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    tracked_day.setText(getResources().getText(R.string.tracked_day));
                    time.setText("");
                }
            });
        }

        // Pads the x range so the first and last bars are drawn whole.
        barChart.setFitBars(true);
        barChart.getLegend().setEnabled(false);
        barChart.invalidate();
        barChart.getData().notifyDataChanged();
        barChart.notifyDataSetChanged();
        // load how many no of items u want to show
        barChart.setVisibleXRangeMaximum(10);
        // Moves the left edge of the visible window to x = 5; with at most 10 x units visible,
        // roughly bars 5 to 14 show when there are that many.
        barChart.moveViewToX(5f);
    }
    /**
     * Shows the chart and list only when monthList has at least one day; null or empty shows the
     * no-data layout instead.
     */
    public void checkVisibily() {
        if (monthList != null && monthList.size() > 0) {
            no_data_layout.setVisibility(View.GONE);
            lenear_main.setVisibility(View.VISIBLE);
        } else {
            no_data_layout.setVisibility(View.VISIBLE);
            lenear_main.setVisibility(View.GONE);
        }
    }


    /**
     * Turns an x-axis value into a short date label by looking up the map with the value truncated
     * to an int; a value with no entry, or a null map, gets an empty label.
     */
    public class CustomXAxis implements IAxisValueFormatter {

        LinkedHashMap<Integer, date_model> mapList;

        public CustomXAxis(LinkedHashMap<Integer, date_model> mapList) {
            this.mapList = mapList;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            if (mapList != null) {
                if (mapList.get((int) value) != null) {
                    return ToFormattedDate(mapList.get((int) value).getDate());
                }
            }

            return "";
        }

        private String ToFormattedDate(String date) {
            // Parses with Constant.DATE_FORMAT_STANDARD and reformats as day and short month, e.g.
            // the fifth of March becomes "05 Mar"; a date that fails to parse gives a single
            // space.
            SimpleDateFormat sdf = new SimpleDateFormat(Constant.DATE_FORMAT_STANDARD);

            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM");
            Date d;
            try {
                d = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return " ";
            }
            return format2.format(d);
        }
    }

    /**
     * Formats a bar value as its whole part plus a space, e.g. 3.7 becomes "3 "; zero or negative
     * values give an empty string.
     */
    public class MyValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
            if (value > 0.0) {
                return (int) value + " ";
            } else {
                return "";
            }
        }
    }



}
