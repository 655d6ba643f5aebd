/*
 * Shows every stored project time entry as a coloured block on a scrollable WeekView calendar and
 * opens a bottom sheet with that entry's details when a block is tapped. onCreate applies the
 * theme, opens DemoDB, sets up the toolbar and calls InIt, which wires the listeners and starts
 * openDisposable. openDisposable reads projects and their detail rows on an io thread, turns each
 * row into a WeekViewEvent and appends them to the shared events list on the main thread. The
 * month-change listener then serves the week view a per-month slice of that same list. The options
 * menu changes how many days are visible, and back navigation goes through
 * MainActivity.BackPressedAd before the activity finishes.
 */
package com.norlero.productive.hours.Activity;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.AdConstants;
import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.Utils.Utils;
import com.norlero.productive.hours.Utils.adBackScreenListener;
import com.norlero.productive.hours.model.ModelProjectDetal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalenderActivity extends AppCompatActivity implements WeekView.EventClickListener, WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener {


    private static final String TAG = "CalenderActivity";
    private WeekView mWeekView;
    Toolbar toolbar;
    DemoDB db;
    /**
     * Holds every event built by openDisposable; the month-change listener filters this list, so
     * events only appear after the background load has appended to it.
     */
    List<WeekViewEvent> events = new ArrayList<>();
    Calendar startTime, endTime, c, c1;
    List<WeekViewEvent> mNewEvent = new ArrayList<>();
    public ArrayList<ModelProjectDetal> main_projectlist;
    ArrayList<ModelProjectDetal> datalist;
    BottomSheetDialog mBottomSheetDialog;
    /**
     * Set once the first load has built its events, so later calls to openDisposable return an
     * empty list instead of appending duplicates to events.
     */
    boolean only_one = false;
    /**
     * Holds the background load subscription so onDestroy can drop it before the result reaches a
     * destroyed view.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    FrameLayout frmMainBannerView, frmShimmer, bannerView;

    MonthLoader.MonthChangeListener mMonthChangeListener = new MonthLoader.MonthChangeListener() {
        @Override
        public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
            Log.e("CalenderActivity", "onMonthChange: $$$$$  ");
            return events;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_calender);

        db = new DemoDB(this);
        SetToolbar();

        InIt();

        // The 24-hour interpreter is only installed when the preference is on, giving hour labels
        // like "14:00"; otherwise the week view keeps its default labels.
        if (AppPref.Is24HourFormat(CalenderActivity.this)) {
            setupDateTimeInterpreter(false);
        }

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        // The banner helper gets the outer frame, the shimmer placeholder and the frame the ad is
        // placed in.
        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);
    }

    private void InIt() {
        // Get a reference for the week view in the layout.
        mWeekView = findViewById(R.id.weekView);

        // Show the details of the touched event.
        mWeekView.setOnEventClickListener(this);

        // Set long press listener for events.
        mWeekView.setEventLongPressListener(this);

        // Set long press listener for empty view
        mWeekView.setEmptyViewLongPressListener(this);
        main_projectlist = new ArrayList<>();
        datalist = new ArrayList<>();


        // The week view has infinite scrolling horizontally. We have to provide the events of a
        // month every time the month changes on the week view.
        mWeekView.setMonthChangeListener(new MonthLoader.MonthChangeListener() {
            @Override
            public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
                // Populate the week view with the events of this month.
                List<WeekViewEvent> matchedEvents = new ArrayList<WeekViewEvent>();
                // An event is kept for a month if either its start or its end falls inside that
                // month, so an entry crossing midnight on Jan 31 appears for both January and
                // February.
                for (WeekViewEvent event : events) {
                    if (eventMatches(event, newYear, newMonth)) {
                        matchedEvents.add(event);
                    }
                }
                return matchedEvents;
            }
        });

        openDisposable();
    }

    void openDisposable() {
        main_projectlist.clear();
        // The database reads and event building run on the io scheduler, into a new list. The
        // subscriber adds them to events on the main thread and redraws the week view.
        compositeDisposable.add(Observable.fromCallable(() -> {
            // Events go into a fresh list here and are only merged into events by the subscriber,
            // so the list the week view reads is changed on the main thread.
            List<WeekViewEvent> built = new ArrayList<>();
            main_projectlist.addAll(db.getAllProjectsList());
            // Only the first call builds events; main_projectlist is still refilled on later
            // calls, but they return an empty list.
            if (!only_one) {
                for (int i = 0; i < main_projectlist.size(); i++) {

                    // Add event to the WeekView.
                    datalist = db.getPerticularProjectsDetails(main_projectlist.get(i).getPid());
                    // Each detail row of a project becomes one event.
                    for (int j = 0; j < datalist.size(); j++) //get list for single row i.e. (1-1 project)
                    {

                        // Fresh Calendar instances are needed per event because WeekViewEvent
                        // keeps the Calendar objects it is given; reusing one would shift every
                        // earlier event.
                        startTime = Calendar.getInstance();
                        startTime.setTimeInMillis(datalist.get(j).getStarttime());

                        endTime = Calendar.getInstance();
                        endTime.setTimeInMillis(datalist.get(j).getEndtime());

                        // The event id is the detail row id, which CallBottomForDetails later
                        // passes to getTaskidFromid to find the linked task.
                        WeekViewEvent event = new WeekViewEvent(datalist.get(j).getId(), datalist.get(j).getProjectname(), startTime, endTime); //id ,eventname, calenderStartDate,calenderEndDate
                        // All entries of one project share the colour stored on that project.
                        event.setColor(Constant.getColorCode(CalenderActivity.this, main_projectlist.get(i).getColor()));
                        built.add(event);
                    }

                }
                only_one = true;
            }
            return built;


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // notifyDatasetChanged makes the week view reload events through the month listener,
            // which now sees the appended entries.
            events.addAll(result);
            mWeekView.notifyDatasetChanged();
        }));

    }

    private void SetToolbar() {

        toolbar = findViewById(R.id.toolbar);
        String title = getResources().getString(R.string.calender);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // The built-in up arrow is turned off and a custom back icon is used instead, whose click
        // goes through onBackPressed so the ad flow runs.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }


    /**
     * The listener's month is 1-based while Calendar.MONTH is 0-based, hence month - 1: for
     * newMonth 3 (March) the event's Calendar.MONTH must be 2.
     */
    private boolean eventMatches(WeekViewEvent event, int year, int month) {
        return (event.getStartTime().get(Calendar.YEAR) == year && event.getStartTime().get(Calendar.MONTH) == month - 1) || (event.getEndTime().get(Calendar.YEAR) == year && event.getEndTime().get(Calendar.MONTH) == month - 1);
    }

    /**
     * Builds a label such as "Event of 09:05 3/4" for 9:05 on 4 March; MONTH gets + 1 because
     * Calendar months start at 0.
     */
    private String getEventTitle(Calendar time) {
        return String.format("Event of %02d:%02d %s/%d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF rectF) {
        // Only events with a non-null value open the details sheet.
        if (event != null) {
            CallBottomForDetails(event.getId(), event.getName(), event.getColor(), event.getStartTime(), event.getEndTime());
        }

    }

    /**
     * Builds a new bottom sheet on each tap, shows it, and fills it from the event's times and
     * colour plus the task looked up from the detail row id.
     */
    private void CallBottomForDetails(long colid, String title, int color, Calendar startTime, Calendar endTime) {
        mBottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogThemeTask);
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_dialog_calendar, null);
        mBottomSheetDialog.setContentView(view);
        if (mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
        mBottomSheetDialog.show();
        TextView project, name, taskname, total_time, date, duration;
        ImageView cross, isdone;
        LinearLayout color_layout, task_layout;

        project = view.findViewById(R.id.project);
        name = view.findViewById(R.id.name);
        taskname = view.findViewById(R.id.task);
        total_time = view.findViewById(R.id.total_time);
        date = view.findViewById(R.id.date);
        duration = view.findViewById(R.id.duration);

        cross = view.findViewById(R.id.cross);
        isdone = view.findViewById(R.id.is_done);

        color_layout = view.findViewById(R.id.color);
        task_layout = view.findViewById(R.id.task_layout);

        color_layout.setBackgroundColor(color);
        name.setText(title);

        /*FOR DATE*/
        date.setText(Constant.getFromatedDate(startTime.getTimeInMillis()));

        /*FOR TOTAL TIME*/
        long totaltime = endTime.getTimeInMillis() - startTime.getTimeInMillis();
        // Total time is the raw millisecond difference, e.g. 9:00 to 10:30 gives 5,400,000 ms,
        // formatted by Constant.getFormatedTime.
        total_time.setText(Constant.getFormatedTime(totaltime));

        /*FOR DURATION*/
        String starttime = Constant.getFromatedTimeForCalender(startTime.getTimeInMillis());
        String endtime = Constant.getFromatedTimeForCalender(endTime.getTimeInMillis());
        duration.setText(starttime + " - " + endtime);


        // A task id of 0 means the entry has no linked task, so the task row is hidden; otherwise
        // its name and done state are loaded.
        long taskidFromid = db.getTaskidFromid(colid);
        if(taskidFromid == 0)
        {
            task_layout.setVisibility(View.GONE);
        }
        else
        {
            task_layout.setVisibility(View.VISIBLE);

            ModelProjectDetal tasktnameAndStatus = db.getTasktnameAndStatus(taskidFromid);
            taskname.setText(tasktnameAndStatus.getTaskname());
            // An is_done of 0 shows the unchecked icon; any other value shows the checked one.
            if (tasktnameAndStatus.getIs_done() == 0) {
                isdone.setImageDrawable(getResources().getDrawable(R.drawable.un_checked));
            } else {
                isdone.setImageDrawable(getResources().getDrawable(R.drawable.checked));
            }
        }


        cross.setImageResource(R.drawable.cross);
        // The cross only closes the sheet; nothing in it is saved or changed.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calender, menu);
        return true;
    }

    /**
     * Each view-mode item maps to a visible-day count; items not matched fall through to the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.one_day:
                OneDayCalenderView(1);
                break;
            case R.id.three_day:
                OneDayCalenderView(3);
                break;
            case R.id.five_day:
                OneDayCalenderView(5);
                break;
            case R.id.seven_day:
                OneDayCalenderView(7);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts 1, 3 and 5 share a gap of 4 and text size 23; any other value, including 7, shows
     * seven days with a narrower gap of 2 and text size 18 so the columns fit.
     */
    private void OneDayCalenderView(int value) {
        if (value == 1) {
            mWeekView.setNumberOfVisibleDays(1);
            mWeekView.setColumnGap(4);
            mWeekView.setTextSize(23);
        } else if (value == 3) {
            mWeekView.setNumberOfVisibleDays(3);
            mWeekView.setColumnGap(4);
            mWeekView.setTextSize(23);
        } else if (value == 5) {
            mWeekView.setNumberOfVisibleDays(5);
            mWeekView.setColumnGap(4);
            mWeekView.setTextSize(23);
        } else {
            mWeekView.setColumnGap(2);
            mWeekView.setTextSize(18);
            mWeekView.setNumberOfVisibleDays(7);
        }

        // Redraw so the new column count and sizes take effect at once.
        mWeekView.notifyDatasetChanged();
    }

    private void setupDateTimeInterpreter(final boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // Date headers combine the locale's short weekday name with day/month, e.g. in
                // English Monday 4 March gives "MON 4/3", or "M 4/3" in short form.
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(date.getTime());
                SimpleDateFormat format = new SimpleDateFormat(" d/M", Locale.getDefault());

                // Short form uses only the first char of the week day name.
                if (shortDate)
                    weekday = String.valueOf(weekday.charAt(0));
                return weekday.toUpperCase() + format.format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Hour 24 is shown as "0:00"; every other hour prints as-is, e.g. 14 gives
                // "14:00", giving 24-hour labels.
                return (hour == 24 ? 0 : hour) + ":00";
            }

        });
    }

    /**
     * Both long-press callbacks are required by the listener interfaces and do nothing, so long
     * presses have no effect.
     */
    @Override
    public void onEmptyViewLongPress(Calendar time) {

    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {

    }

    @Override
    protected void onDestroy() {
        // Disposing the pending load keeps its subscriber from touching events or mWeekView after
        // the activity is gone.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity only finishes when BackPressedAd calls
        // BackScreen.
        MainActivity.BackPressedAd(CalenderActivity.this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }


}
