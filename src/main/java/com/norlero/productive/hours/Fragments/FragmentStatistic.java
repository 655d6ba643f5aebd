/*
 * Shows statistics for one project inside the ProjectDetail activity: task counts and total
 * tracked time on the main view, plus two bottom-sheet bar charts, one for activity per weekday
 * and one for duration over a chosen period. Every query is keyed by the activity's primaryId,
 * which InIt copies into this fragment. onActivityCreated binds the views and sets ForFirstTime,
 * so setUserVisibleHint can reload only after that, and only while the activity's isStaticsChange
 * flag is set; a finished load clears the flag. Each sheet opening re-binds the chart fields, and
 * fillChartData, DurationReport and the formatters depend on them.
 */
package com.norlero.productive.hours.Fragments;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norlero.productive.hours.Activity.ProjectDetail;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.Utils.CustomXAxisFormatter;
import com.norlero.productive.hours.Utils.StatisticsRowDBModel;
import com.norlero.productive.hours.Utils.data_model;
import com.norlero.productive.hours.model.ModelProjectDetal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FragmentStatistic extends Fragment {

   View fragmentView;
    DemoDB db;
    TextView task, open, completed, total_timer;
    /**
     * Stays 0 until InIt copies it from the host activity; every database call below is keyed on
     * it, so InIt must run before any load.
     */
    long primaryId = 0;
    ModelProjectDetal modelProjectDetal;
    ProgressBar progressBar;

    LinearLayout activity_period_layout;
    LinearLayout activity_duration_layout;
    BarChart barChart;
    BarChart mChart;
    LinearLayout activity_layout;
    LinearLayout info;
    LinearLayout duration_period_layout;

    TextView spinner_text, spinner_date,spinner_text_week;
    LinearLayout spinner_layout,spinner_layout_week;

    /**
     * Weekday rows that fillChartData reads by index 0 to 6; each opening of the activity sheet
     * replaces it with a fresh query result.
     */
    private LinkedHashMap<Integer, StatisticsRowDBModel> mapList;
    private ArrayList<BarEntry> barEntryList;
    TextView put_day, date, time;

    private static final String TAG = "FragmentStatistic";
    /**
     * Duration rows keyed by the x position used for each bar, so the chart's x value leads back
     * to its row in the tap listener and in MyAxisValueFormatter.
     */
    LinkedHashMap<Integer, data_model> monthList;

    /**
     * The text must match a menu title checked in setDateIntoSpinner, and it is passed to the
     * duration query. It persists across openings, so a reopened sheet shows the last choice.
     */
    public String TitleOfDays = "Last 7 days";
    /**
     * Passed to both duration queries; when it equals "daily" in any case, MyAxisValueFormatter
     * reformats dates, and any other value shows them as stored.
     */
    public String TitleOfWeek = "Daily";
    /**
     * setUserVisibleHint can arrive before the views and db exist; this flag is set in
     * onActivityCreated, before InIt binds them.
     */
    public boolean ForFirstTime=false;

    LinearLayout duration_stats_layout;
    BottomSheetDialog mBottomSheetDialog1;
    /**
     * Holds -1 until fillChartData finds a day with a positive value, and it is not reset between
     * openings.
     */
    int mostProductiveDayNo = -1;
    /**
     * Cleared in onDestroyView so a pending query result is not delivered to views that no longer
     * exist.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        fragmentView = inflater.inflate(R.layout.fragment_statistic, container, false);
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Without this guard a visibility change before onActivityCreated would reach null views;
        // the cast assumes the host is always ProjectDetail.
        if(ForFirstTime){
            if(isVisibleToUser) {
                if (((ProjectDetail) getActivity()).isStaticsChange) {
                    FetchDataOfProject();
                }
            }
        }


    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Used by the chart and spinner queries; openDisposable uses the shared DemoDB.getInstance
        // instead.
        db = new DemoDB(getActivity());
        ForFirstTime=true;
        InIt();
        // First load; if the flag is clear here, the counts keep their layout defaults until the
        // flag is set and the page becomes visible again.
        if (((ProjectDetail) getActivity()).isStaticsChange) {
            FetchDataOfProject();
        }
    }

    private void FetchDataOfProject() {
        openDisposable();
    }

    /**
     * The query runs on an io thread and the result is applied on the main thread. The subscriber
     * reads the emitted value, not the modelProjectDetal field, which a later call resets.
     */
    void openDisposable() {
        Log.e("onPreExecute", "Called Static");
        // Stays visible until the subscriber hides it on the main thread.
        progressBar.setVisibility(View.VISIBLE);
        modelProjectDetal = new ModelProjectDetal();
        compositeDisposable.add(Observable.fromCallable(() -> {
            modelProjectDetal = DemoDB.getInstance(getActivity()).getProjectDataWithOpenAndCompleted(primaryId);
            return modelProjectDetal;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(projectStats -> {
                    progressBar.setVisibility(View.GONE);
                    task.setText(String.valueOf(projectStats.getTotal_task()));
                    open.setText(String.valueOf(projectStats.getTotal_open()));
                    completed.setText(String.valueOf(projectStats.getTotal_completed()));
                    // The total time is read with a separate query here, after the counts arrive,
                    // and is formatted by Constant.getFormatedTime.
                    long diffTimeOfProjectIntoStatistic = DemoDB.getInstance(getActivity()).getDiffTimeOfProjectIntoStatistic(primaryId);
                    total_timer.setText(Constant.getFormatedTime(diffTimeOfProjectIntoStatistic));
                    ((ProjectDetail) getActivity()).isStaticsChange = false;
                }));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the pending subscriptions but keeps the container usable, so a recreated
        // view can still add new ones.
        compositeDisposable.clear();
    }
    private void InIt() {

        duration_stats_layout=fragmentView.findViewById(R.id.duration_stats_layout);

        task = fragmentView.findViewById(R.id.task);
        open = fragmentView.findViewById(R.id.open);
        completed = fragmentView.findViewById(R.id.completed);
        total_timer = fragmentView.findViewById(R.id.total_timer);
        // Read here so every later query targets the project shown by the host activity.
        primaryId = ((ProjectDetail) getActivity()).primaryId;

        activity_period_layout = fragmentView.findViewById(R.id.activity_period_layout);
        activity_duration_layout = fragmentView.findViewById(R.id.activity_duration_layout);
        progressBar = fragmentView.findViewById(R.id.progressbar);

        // true opens the weekday activity chart; the duration handler below passes false for the
        // period chart.
        activity_period_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallBottomActivityPeriodLayout(true);
            }
        });

        activity_duration_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallBottomActivityPeriodLayout(false);
            }
        });
    }

    private void CallBottomActivityPeriodLayout(boolean showActivityPeriod) {

        // A new dialog and sheet view are created per click, so the chart and text fields below
        // always refer to the newest sheet.
        mBottomSheetDialog1 = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogTheme2);
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_dialog_activity_period, null);
        mBottomSheetDialog1.setContentView(sheetView);
        if (mBottomSheetDialog1.isShowing()) {
            mBottomSheetDialog1.dismiss();
        }
        mBottomSheetDialog1.show();
        ImageView cross = sheetView.findViewById(R.id.cross);
        duration_period_layout = sheetView.findViewById(R.id.duration_period_layout);
        activity_layout = sheetView.findViewById(R.id.activity_layout1);
        barChart = sheetView.findViewById(R.id.bar_chart);
        mChart = sheetView.findViewById(R.id.line_chart);
        put_day = sheetView.findViewById(R.id.put_day);
        info = sheetView.findViewById(R.id.info);
        date = sheetView.findViewById(R.id.date);
        time = sheetView.findViewById(R.id.time);
        // Tap details start hidden; the duration branch switches GONE to INVISIBLE so the area
        // keeps its space for later taps.
        info.setVisibility(View.GONE);
        if (showActivityPeriod) {

            if (activity_layout != null)
                activity_layout.setVisibility(View.VISIBLE);

            if (duration_period_layout != null) {
                if (duration_period_layout.getVisibility() == View.VISIBLE) {
                    duration_period_layout.setVisibility(View.GONE);
                }
            }
            if (info.getVisibility() == View.VISIBLE) {
                info.setVisibility(View.GONE);
            }
            // initChart must run first: it creates mapList and barEntryList, which fillChartData
            // clears and fills.
            initChart();
            fillChartData();

        } else {

            // Runs before the spinner views are bound; it only uses mChart, info, date and time,
            // which were bound above.
            DurationReport();
            duration_period_layout.setVisibility(View.VISIBLE);
            if (activity_layout != null) {
                if (activity_layout.getVisibility() == View.VISIBLE)
                    activity_layout.setVisibility(View.GONE);
            }
            if (info.getVisibility() == View.GONE) {
                info.setVisibility(View.INVISIBLE);
            }

            spinner_layout = sheetView.findViewById(R.id.spinner_layout);
            spinner_text = sheetView.findViewById(R.id.spinner_text);
            spinner_date = sheetView.findViewById(R.id.spinner_date);
            // Restores the last chosen period and grouping, so the labels match what
            // DurationReport just queried.
            spinner_text.setText(TitleOfDays);
            setDateIntoSpinner(TitleOfDays);

            spinner_layout_week = sheetView.findViewById(R.id.spinner_layout_week);
            spinner_text_week = sheetView.findViewById(R.id.spinner_text_week);
            spinner_text_week.setText(TitleOfWeek);

            spinner_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Creating the instance of PopupMenu
                    PopupMenu popup = new PopupMenu(getActivity(), v);
                    //Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            // TitleOfDays must be stored before DurationReport, which reads it;
                            // hideText then hides details left over from the previous selection.
                            spinner_text.setText(item.getTitle());
                            setDateIntoSpinner(item.getTitle());
                            TitleOfDays = String.valueOf(item.getTitle());
                            DurationReport();
                            hideText();
                            return true;
                        }
                    });
                    popup.show(); //showing popup menu
                }
            });

            spinner_layout_week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Creating the instance of PopupMenu
                    PopupMenu popup = new PopupMenu(getActivity(), v);
                    //Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.popup_menu_week, popup.getMenu());

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            spinner_text_week.setText(item.getTitle());
                            // Same order as the period menu: store TitleOfWeek before
                            // DurationReport queries with it, then hide stale details.
                            TitleOfWeek = String.valueOf(item.getTitle());
                            DurationReport();
                            hideText();
                            return true;
                        }
                    });
                    popup.show(); //showing popup menu
                }
            });

        }

        // The dialog is not kept after dismissal; the next click builds a new one.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog1.isShowing()) {
                    mBottomSheetDialog1.dismiss();
                }
            }
        });
    }

    private void initChart() {
        // Fresh collections per opening, so no entries from an earlier sheet remain.
        mapList = new LinkedHashMap<>();
        barEntryList = new ArrayList<>();
        barChart.getDescription().setEnabled(false);


        barChart.setDrawBarShadow(false);

        barChart.setDrawGridBackground(false);
        barChart.setFitBars(true);
        barChart.getAxisLeft().setDrawGridLines(false);

        // Bars grow from the baseline over 800 ms when the data is drawn.
        barChart.animateY(800);
        barChart.getLegend().setEnabled(true);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getXAxis().setDrawGridLines(false);

        YAxis axisLeft = barChart.getAxisLeft();
        // Both y axes are hidden; their minimum of 0 keeps bars starting at the baseline.
        axisLeft.setEnabled(false);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setEnabled(false);

        axisLeft.setAxisMinimum(0f);
        axisRight.setAxisMinimum(0f);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);

        barChart.setPinchZoom(false);
        // Scaling is off but dragging stays on, paired with the visible range set in
        // fillChartData.
        barChart.setScaleEnabled(false);
        barChart.notifyDataSetChanged();


    }

    private void fillChartData() {
        mapList.clear();
        mapList = db.getWeekDataByProjectPer(primaryId);
        barEntryList.clear();
        float maxDayValue = 0f;
        // Always builds seven bars at x 0 to 6; missing days get height 0 so positions stay
        // aligned. Example: keys 1 and 3 with values 20 and 35 give entries (0,0), (1,20), (2,0),
        // (3,35), (4,0), (5,0), (6,0), and the maximum moves from 20 to 35.
        for (int i = 0; i < 7; i++) {

            if (mapList.containsKey(i)) {

                // A day must be strictly greater to win, so ties keep the earlier index. If every
                // value is 0, put_day is never set and mostProductiveDayNo keeps its previous value.
                if (mapList.get(i).getValues() > maxDayValue) {
                    maxDayValue = mapList.get(i).getValues();
                    // The day name comes from the row's group name, not from the map key;
                    // Integer.parseInt throws NumberFormatException if the trimmed name is not a
                    // number. A name of "3" yields Wednesday through weekName.
                    mostProductiveDayNo = Integer.parseInt(mapList.get(i).getGroupName().trim());
                    if (mostProductiveDayNo != -1) {
                        String weekname = weekName(mostProductiveDayNo);
                        put_day.setText(weekname + " is your most productive day of your week");
                    }
                }
                barEntryList.add(new BarEntry(i, mapList.get(i).getValues()));
            } else
                barEntryList.add(new BarEntry(i, 0));
        }
        // Bars take the project's own color, looked up through the activity's primaryId.
        int color = Constant.getColorCode(getActivity(), db.getProjectColor(((ProjectDetail) getActivity()).primaryId));
        BarDataSet barDataSet = new BarDataSet(barEntryList, "Projects");
        barDataSet.setColors(new int[]{color});
        barDataSet.setDrawValues(true);

        barChart.getLegend().setEnabled(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);


        BarData data = new BarData(dataSets);

        data.setBarWidth(0.5f);
        // Bar labels show whole percentages, and zero bars stay unlabeled.
        data.setValueFormatter(new MyValueFormatter());
        barChart.moveViewToX(barEntryList.size());
        barChart.setData(data);

        barChart.notifyDataSetChanged();
        barChart.invalidate();

        // A visible range of 10 exceeds the seven bars, so all of them fit on screen at once.
        barChart.setVisibleXRangeMaximum(10f);
        barChart.moveViewToX(5f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels come from CustomXAxisFormatter, built on this opening's mapList.
        xAxis.setValueFormatter(new CustomXAxisFormatter(mapList));
        xAxis.setGranularityEnabled(true);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);


    }

    public void DurationReport() {

        // DurationReport runs again on every menu pick, so limit lines, data and axis bounds from
        // the previous run are reset first.
        mChart.getAxisRight().removeAllLimitLines();
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.clear();
        mChart.getAxisLeft().resetAxisMaximum();
        mChart.getAxisLeft().resetAxisMinimum();
        mChart.getAxisRight().resetAxisMaximum();
        mChart.getAxisRight().resetAxisMinimum();
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);
        // Built and styled here, but it is not attached to any axis in this method.
        LimitLine ll1 = new LimitLine(10f, "Index 10");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisRight().setEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);


        // Rows for the chosen period and grouping, keyed by x position.
        monthList = db.getProjectDurationReport(TitleOfDays, primaryId, TitleOfWeek);
        // An empty result returns before any data, listener or axis setup, leaving the chart
        // cleared above with no data.
        if (monthList.size() == 0) {
            return;
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Each map key becomes the x value, so keys must be integers that index monthList again in
        // the listener and formatter.
        for (Object key : monthList.keySet()) {
            yVals1.add(new BarEntry((Integer) key, monthList.get(key).getValue()));
        }
        BarDataSet set1;
        // create a dataset
        set1 = new BarDataSet(yVals1, "Total Hour");
        set1.setDrawIcons(false);
        // Values are not drawn on these bars, so the value formatter set below does not appear on
        // them.
        set1.setDrawValues(false);

        int color = Constant.getColorCode(getActivity(), db.getProjectColor(primaryId));
        set1.setColor(color);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setValueTextSize(11f);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets
        // create a data object with the data sets
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.5f);
        data.setValueFormatter(new MyValueFormatter());

        mChart.moveViewToX(yVals1.size());
        // fitScreen resets any earlier pinch zoom before the new data is shown.
        mChart.fitScreen();
        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        mChart.invalidate();
        // Must follow setData, because CommonReportData does nothing while mChart.getData() is
        // null.
        CommonReportData();
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (info != null)
                    info.setVisibility(View.VISIBLE);
                // The highlighted x, cast to int, is the monthList key of the tapped bar.
                Log.e(TAG, "onValueSelected: pos " + monthList.get((int) h.getX()).getDate());
                info.setVisibility(View.VISIBLE);
                date.setText(monthList.get((int) h.getX()).getDate());
                // A second query fetches the exact duration for the tapped date using the current
                // grouping.
                long duration = db.getDurationReportOnClickReport(TitleOfWeek, primaryId, monthList.get((int) h.getX()).getDate());
                time.setText(Constant.getFormatedTime(duration));
            }

            @Override
            public void onNothingSelected() {
                // INVISIBLE rather than GONE keeps the sheet height steady when the selection
                // clears.
                if (info.getVisibility() == View.VISIBLE)
                    info.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void CommonReportData() {

        // Both checks stop axis setup when the query returned nothing or no data was set.
        if (monthList.size() > 0) {
            if (mChart.getData() != null) {
                XAxis xAxis = mChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setValueFormatter(new MyAxisValueFormatter(monthList));
                xAxis.setGranularityEnabled(true);
                mChart.setVisibleXRangeMaximum(10f);
                mChart.moveViewToX(5f);
                float minVal = 0f;
                float maxVal = 0f;
                // If reading the bounds throws, the method returns and the right axis stays
                // unconfigured.
                try {
                    minVal = mChart.getData().getYMin();
                    maxVal = mChart.getData().getYMax();
                } catch (Exception e) {
                    return;
                }
                YAxis axisRight = mChart.getAxisRight();
                axisRight.setAxisMinimum(0f);

                axisRight.setTextColor(Color.rgb(80, 80, 80));
                axisRight.setTextSize(11f);
                axisRight.setEnabled(true);

                // A narrow range gets whole-number steps. Example: min 0.5 and max 2 give a range
                // of 1.5, so granularity is 1 and ticks land at whole values.
                if (maxVal - minVal < 4)
                    axisRight.setGranularity(1f);
                YAxis axisLeft = mChart.getAxisLeft();
                axisLeft.setEnabled(false);
                axisLeft.setDrawGridLines(false);
                axisLeft.setDrawAxisLine(false);


                // The left axis is disabled, yet its minimum is still pinned at 0 like the right
                // one.
                axisLeft.setAxisMinimum(0f);


                axisRight.enableGridDashedLine(10, 10, 0f);
                axisRight.setDrawZeroLine(false);

                axisRight.setDrawLimitLinesBehindData(true);
            }
        }


    }

    /**
     * Turns x positions into date labels. It keeps the map passed at creation but reads
     * TitleOfWeek from the fragment each time a label is drawn, so the grouping can change while
     * the map stays the same.
     */
    public class MyAxisValueFormatter implements IAxisValueFormatter {
        LinkedHashMap<Integer, data_model> monthList;

        public MyAxisValueFormatter(LinkedHashMap<Integer, data_model> monthList) {

            this.monthList = monthList;
        }

        private DecimalFormat mFormat = new DecimalFormat("####");

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            if (monthList != null) {
                // Positions with no row, such as gaps between keys, get an empty label.
                if (monthList.get((int) value) != null) {
                    return getreportDate(monthList.get((int) value).getDate());
                }
            }


            return "";
        }

        public String getreportDate(String date) {

            // Only "daily", in any case, is reformatted, for example to "13 Mar"; every other
            // grouping returns the stored text unchanged.
            if (TitleOfWeek.equalsIgnoreCase("daily")) {
                return ToFormattedDate(date, "dd MMM");
            } else if (TitleOfWeek.equalsIgnoreCase("weekly")) {
                return date;
            } else {
                return date;
            }
        }
    }

    /**
     * Parses with Constant.DATE_FORMAT_STANDARD and formats with the given pattern; on a
     * ParseException it prints the trace and returns a single space.
     */
    private String ToFormattedDate(String date, String required_format) {
        SimpleDateFormat spf = new SimpleDateFormat(Constant.DATE_FORMAT_STANDARD);
        SimpleDateFormat newSpf = new SimpleDateFormat(required_format);
        String newDateString = " ";
        try {
            newDateString = newSpf.format(spf.parse(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDateString;
    }

    private void setDateIntoSpinner(CharSequence title) {


        // Titles are matched exactly; any other text leaves spinner_date unchanged. Each "Last N
        // days" range pairs offset 0 with offset N-1, so "Last 7 days" uses 0 and 6.
        if (title.equals("Today")) {
            spinner_date.setText(Constant.getTodaysDateinFullFormate());

        } else if (title.equals("Last 7 days")) {
            spinner_date.setText(Constant.getPreviesDates(0) + "-" + Constant.getPreviesDates(6));
        } else if (title.equals("Last 30 days")) {
            spinner_date.setText(Constant.getPreviesDates(0) + "-" + Constant.getPreviesDates(29));
        } else if (title.equals("Last 180 days")) {
            spinner_date.setText(Constant.getPreviesDates(0) + "-" + Constant.getPreviesDates(179));
        } else if (title.equals("Last 365 days")) {
            spinner_date.setText(Constant.getPreviesDates(0) + "-" + Constant.getPreviesDates(364));
        } else if (title.equals("Lifetime")) {

            Log.e(TAG, "setDateIntoSpinner: " + title);
            // Lifetime asks the database for its start and end times instead of using fixed
            // offsets.
            ModelProjectDetal lifetime = db.getLifetimeData(String.valueOf(title));
            spinner_date.setText(Constant.getReportedDate(lifetime.getStarttime()) + "-" + Constant.getReportedDate(lifetime.getEndtime()));
        }
    }

    public void hideText() {
        if (info != null) {
            info.setVisibility(View.GONE);
        }
    }


    /**
     * Static because it reads no fragment state; both charts share it.
     */
    public static class MyValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            // Zero and negative values show nothing, and others are truncated, so 42.9 becomes "42
            // %".
            if (value <= 0.0) {

                return "";
            } else {
                return (int) value + " %";
            }


        }


    }

    /**
     * Maps 0 to Sunday through 6 to Saturday; any other number, including -1, gives an empty
     * string.
     */
    public String weekName(int dayOfWeek) {
        if (dayOfWeek == 0)
            return "Sunday";
        if (dayOfWeek == 1)
            return "Monday";
        if (dayOfWeek == 2)
            return "Tuesday";
        if (dayOfWeek == 3)
            return "Wednesday";
        if (dayOfWeek == 4)
            return "Thursday";
        if (dayOfWeek == 5)
            return "Friday";
        if (dayOfWeek == 6)
            return "Saturday";

        return "";
    }


}
