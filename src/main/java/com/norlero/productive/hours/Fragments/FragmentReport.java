/*
 * Drives the reports screen. Two tab buttons swap a project report or a duration report into
 * main_layout as a child fragment. Two popup "spinners" choose the period (TitleOfDays) and the
 * grouping (TitleOfWeek). Choosing a period updates the date-range label and reloads the active
 * tab. The static ref exposes the latest instance, with its DemoDB and titles, to other code.
 * CallBottomDailog shows a bottom sheet listing tracked projects or tasks for the current period,
 * or closes with a toast when there is no data.
 */
package com.norlero.productive.hours.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norlero.productive.hours.Adapter.PieChartbottomAdapter;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.model.ModelProjectDetal;

import java.util.ArrayList;

public class FragmentReport extends Fragment implements View.OnClickListener {


    private static final String TAG = "FragmentReport";
    /**
     * Assigned in onActivityCreated, so it points at the most recently created instance.
     */
    public static FragmentReport ref;

    View fragmentView;
    TextView spinner_text, spinner_date, report_duration_text, report_project_text;
    LinearLayout spinner_layout, report_duration, report_project;
    public DemoDB db;
    BottomSheetDialog mBottomSheetDialog;
    public PieChartbottomAdapter adapter_bottom;
    LinearLayout main_layout;
    public ArrayList<ModelProjectDetal> pie_chart_detail_list;
    TextView spinner_text_week;
    LinearLayout spinner_layout_week;

    /**
     * Becomes true only once InIt has looked up the views, so setUserVisibleHint cannot restyle
     * views that are still null.
     */
    public boolean ForFirstTime = false;
    /**
     * A value of 1 selects the duration tab; any other value selects the project tab, which is why
     * 0 opens on projects.
     */
    int layout_position = 0;


    /**
     * Must match a popup menu item title exactly, because setDateIntoSpinner compares strings and
     * the DemoDB queries receive it. The default matches the initial label and 7-day range set in
     * InIt.
     */
    public String TitleOfDays = "Last 7 days";
    public String TitleOfWeek = "Daily";

    public FragmentReport() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_reports, container, false);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database is opened before InIt, so the Lifetime date lookup can use it. ManageView
        // runs after InIt because it styles the views InIt found.
        db = new DemoDB(getActivity());
        ref = this;
        ForFirstTime = true;
        InIt();
        ManageView();
    }

    private void ManageView() {
        // Highlights the selected tab button and resets the other one, then replaces the child. A
        // new child fragment is built on every call, so each tab switch or period change rebuilds
        // the report.
        if (layout_position == 1) {

            report_duration.setBackground(getResources().getDrawable(R.drawable.background_project_button));
            report_duration_text.setTextColor(getResources().getColor(R.color.white));

            report_project.setBackground(getResources().getDrawable(R.drawable.background_project_button_white));
            report_project_text.setTextColor(getResources().getColor(R.color.tab_color));
            loadFragment(new FragmentReportDuration());
        } else {


            report_project.setBackground(getResources().getDrawable(R.drawable.background_project_button));
            report_project_text.setTextColor(getResources().getColor(R.color.white));

            report_duration.setBackground(getResources().getDrawable(R.drawable.background_project_button_white));
            report_duration_text.setTextColor(getResources().getColor(R.color.tab_color));
            loadFragment(new FragmentReportProject());

        }
    }

    private void loadFragment(Fragment fragment) {
        // The child fragment manager ties the report to this fragment's lifecycle, and replace
        // removes whatever child was already in main_layout.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_layout, fragment);
        fragmentTransaction.commit();
    }

    private void InIt() {
        spinner_layout = fragmentView.findViewById(R.id.spinner_layout);
        spinner_text = fragmentView.findViewById(R.id.spinner_text);
        spinner_date = fragmentView.findViewById(R.id.spinner_date);
        report_duration_text = fragmentView.findViewById(R.id.report_duration_text);
        report_project_text = fragmentView.findViewById(R.id.report_project_text);
        report_duration = fragmentView.findViewById(R.id.report_duration);
        report_project = fragmentView.findViewById(R.id.report_project);
        main_layout = fragmentView.findViewById(R.id.main_layout);
        report_duration.setOnClickListener(this);
        report_project.setOnClickListener(this);


        spinner_layout_week = fragmentView.findViewById(R.id.spinner_layout_week);
        spinner_text_week = fragmentView.findViewById(R.id.spinner_text_week);
        spinner_text.setText(TitleOfDays);
        // Offsets 0 through 6 cover 7 days inclusive, matching the default "Last 7 days" title.
        spinner_date.setText(Constant.getPreviesDates(0) + "-" + Constant.getPreviesDates(6));
        spinner_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(getActivity(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Updates the label, the date range and the stored title in that order,
                        // and only then reloads the active tab with the new period.
                        spinner_text.setText(item.getTitle());
                        setDateIntoSpinner(item.getTitle());
                        TitleOfDays = String.valueOf(item.getTitle());
                        ManageView();
                        return true;
                    }
                });
                popup.show();
            }
        });

        spinner_text_week.setText(TitleOfWeek);

        spinner_layout_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(getActivity(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu_week, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        spinner_text_week.setText(item.getTitle());
                        // Choosing a grouping updates only the label and the stored title; the
                        // child report is not reloaded here.
                        TitleOfWeek = String.valueOf(item.getTitle());
                        return true;
                    }
                });
                popup.show();
            }
        });

    }

    /**
     * For "Last N days" the range runs from offset 0 to offset N-1; for example, 30 days uses
     * getPreviesDates(0) to getPreviesDates(29). "Lifetime" reads the first and last times from
     * the database. Any other title leaves the date label unchanged.
     */
    private void setDateIntoSpinner(CharSequence title) {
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
            Log.e(TAG, "setDateIntoSpinner: "+title);
            ModelProjectDetal lifetime = db.getLifetimeData(String.valueOf(title));
            spinner_date.setText(Constant.getReportedDate(lifetime.getStarttime()) + "-" + Constant.getReportedDate(lifetime.getEndtime()));
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onActivityCreated, so the reload happens only
        // after the first setup and only when the fragment becomes visible.
        if (ForFirstTime && isVisibleToUser) {
            ManageView();
        }
    }


    @Override
    public void onClick(View view) {

        // Only the two tab buttons register this fragment as their click listener; each sets the
        // tab index and redraws.
        switch (view.getId()) {

            case R.id.report_duration:
                layout_position = 1;
                ManageView();
                break;

            case R.id.report_project:
                layout_position = 0;
                ManageView();
                break;


        }
    }


    /**
     * A Type of 0 lists tracked projects; any other value lists tracked tasks. Both use the
     * current TitleOfDays period, and Type is also passed to the adapter.
     */
    private void CallBottomDailog(int Type) {


        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogTheme);
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_dialog, null);
        mBottomSheetDialog.setContentView(sheetView);
        // The sheet is shown before its data is loaded, so an empty result must dismiss it again.
        mBottomSheetDialog.show();

        TextView add_projects = sheetView.findViewById(R.id.addprojects);
        TextView project_main = sheetView.findViewById(R.id.project_main);
        ImageView cross = sheetView.findViewById(R.id.cross);


        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerview_botttom);

        // The add-project button from the shared bottom-sheet layout is hidden in this report
        // view.
        add_projects.setVisibility(View.GONE);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });


        pie_chart_detail_list = new ArrayList<>();
        pie_chart_detail_list.clear();

        if (Type == 0) {

            project_main.setText(getResources().getString(R.string.project_tracked));
            // The empty list created above is replaced by the list the database returns.
            pie_chart_detail_list = db.geteProjectTrackedDailogsData(TitleOfDays);
        } else {
            project_main.setText(getResources().getString(R.string.task_tracked));
            pie_chart_detail_list = db.geteTaskTrackedDailogsData(TitleOfDays);
        }


        // With no rows, the user sees a toast and the sheet that was already opened is closed.
        if (pie_chart_detail_list.size() > 0) {

            adapter_bottom = new PieChartbottomAdapter(getActivity(), pie_chart_detail_list, Type);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter_bottom);
            adapter_bottom.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "Sorry..!! No Data Available", Toast.LENGTH_SHORT).show();
            if (mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.dismiss();
            }

        }

    }


}
