/*
 * Runs one project's records screen inside the ProjectDetail activity: a start/stop card that
 * tracks time through DemoDB, a live one-second counter, a list of the project's records, and a
 * bottom sheet for adding, editing or deleting a record. Starting marks the project started in the
 * database and schedules a Timer whose ticks post the elapsed time to the UI thread. Stopping cuts
 * the span into one record per day through getRange. While a project runs, a placeholder row with
 * end 0 sits at index 0 of datalist, tracked by forAddDummydata, and each reload puts it back. The
 * sheet edits shared Calendar fields and time labels, which SaveRecord reads before writing. The
 * handlers rely on the views and ids that InIt and SetRecyclerview fill in onActivityCreated.
 */
package com.norlero.productive.hours.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.Activity.ProjectDetail;
import com.norlero.productive.hours.Adapter.ProjectsDetailAdapter;
import com.norlero.productive.hours.Adapter.TaskbottomAdapter;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.interfaces.NewRecyclerItemClickForTask;
import com.norlero.productive.hours.interfaces.RecyclerItemClickForPassingModel;
import com.norlero.productive.hours.model.ModelProjectDetal;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the click listener for the sheet's controls. Its own time and date callbacks stay empty
 * because each picker is given an anonymous listener instead.
 */
public class FragmentRecord extends Fragment implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    private static final String TAG = "Project_detail";

    /**
     * Holds the most recently created instance while its view lives.
     */
    public static FragmentRecord ref;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged. While tracking, index 0 holds the running placeholder.
     */
    public ArrayList<ModelProjectDetal> datalist;
    LinearLayout task_layout_sticky;
    TextView task_name_sticky, total_time, date, timer_start, timer_end, save;
    ImageView minus_date, plus_date, minus_timer, plus_timer, add_task, set_time, minus_timer_start, plus_timer_start, minus_timer_end, plus_timer_end, clear, cross;
    LinearLayout timer_layout;
    TextView total_timer;
    View fragmentView;
    LinearLayout tracking, no_data_layout;
    /**
     * Becomes true on the first timer tick and false after a successful stop, or when this
     * project is found not running.
     */
    boolean Is_Timer_Running = false;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView start, archived;
    ProjectsDetailAdapter adapter;
    TaskbottomAdapter adapter_task;
    ArrayList<ModelProjectDetal> running_projectlist;
    /**
     * startTime is the start of the running span in epoch millis and endTime is set on stop; both
     * feed getRange.
     */
    long startTime = 0, endTime = 0;
    LinearLayout task_layout;
    CardView start_project_layout;
    /**
     * Row tapped in the list. In edit mode the sheet reads its times, ids and task from it.
     */
    ModelProjectDetal selectedRecord;
    LinearLayout time_layout;
    DemoDB db;
    /**
     * Ticks every second while tracking. It is cancelled before each restart, when the page is
     * hidden and when the view is destroyed.
     */
    Timer timer;
    /**
     * Project and task the fragment writes against; taskid 0 means no task. primaryId starts from
     * the activity, and start, CheckForStartProject and the sheet all repoint both ids.
     */
    long primaryId = 0, taskid = 0;
    ImageView is_done;
    /**
     * Time already stored for the running project and task, from getDiffTimeOfProject, added to
     * the live elapsed time on every tick.
     */
    long difference;
    String ProjectName = " ";
    String TaskName = " ";
    /**
     * Non-zero when the running task is marked done; it picks the checked icon over the unchecked
     * one.
     */
    int TASK_IS_DONE = 0;
    long diff;
    CardView new_record_layout, project_layout;
    TextView new_record;
    TextView project_name, task_name;
    BottomSheetDialog mBottomSheetDialog;
    Calendar startCalender;
    Calendar endCalander;
    Calendar totalHourCalander;
    ModelProjectDetal modelProjectDetal;
    /**
     * Placeholder row for the running record, reinserted at index 0 after each reload while
     * forAddDummydata is true.
     */
    ModelProjectDetal modelProjectDetal1;
    /**
     * Span in millis set by the total's ± buttons and the duration picker. In add mode
     * ManageVisibility places the start label this far before now.
     */
    long total_changes = 0l;
    ArrayList<ModelProjectDetal> main_tasklist;
    long todays;
    ImageView play;
    boolean set_time_boolean = false;
    /**
     * True when the sheet edits a tapped record, false when it adds one. It chooses update or
     * insert in SaveRecord and delete or close on the cross icon.
     */
    boolean checkforUpdatedata = false;
    AlertDialog.Builder builder;
    int position = -1, positionfortask = -1, taskid_sticky = -1;
    LinearLayout Task_running_layout;
    public boolean ForFirstTime = false;
    String taskname = "";
    /**
     * True while datalist holds the placeholder, so neither start path adds a second one and
     * openDisposable knows to put it back.
     */
    boolean forAddDummydata = false;
    AlertDialog dialog;
    /**
     * Id of the tapped record, used by the delete confirmation.
     */
    long ID = 0;
    private TimePickerDialog tpd;
    int this_is_runnin = 0;
    private DatePickerDialog dpd;
    private int mYear, mMonth, mDay;
    private int mHour, mMinute, mSec;
    /**
     * Task chosen for a new record; the insert in SaveRecord uses this, while an update uses
     * taskid.
     */
    long task_for_addrecord = 0;
    boolean is_task_changed = false;
    long cureentmilli = 0l;
    /**
     * Holds the record loads; onDestroyView clears it so a late result does not reach released
     * views.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; the views are looked up later from fragmentView in InIt.
        fragmentView = inflater.inflate(R.layout.fragment_records, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("5", "onActivityCreated: 1");
        // Lets setUserVisibleHint act from now on; hints that arrive earlier are ignored.
        ForFirstTime = true;
        db = new DemoDB(getActivity());
        // Published so other screens can reach this instance; onDestroyView clears it only if it
        // still points here.
        ref = this;
        // InIt must run first: it finds the views and reads primaryId, which the next three calls
        // use. SetRecyclerview creates datalist and the adapter before CheckForThisIsRunning may
        // add the placeholder to them.
        InIt();
        ManageView();
        SetRecyclerview();
        CheckForThisIsRunning();

    }

    private void CheckForThisIsRunning() {
        // Asks the database whether the project with this primaryId is running; 0 means it is not.
        this_is_runnin = DemoDB.getInstance(getActivity()).getPerticularProjectRunning(primaryId);
        if (this_is_runnin == 0) {
            // Stopped elsewhere too, so the next tap starts instead of closing a stale record.
            Is_Timer_Running = false;
            if (tracking.getVisibility() == View.VISIBLE) {
                tracking.setVisibility(View.GONE);
            }
            if (time_layout.getVisibility() == View.VISIBLE) {
                time_layout.setVisibility(View.GONE);
            }
            if (task_layout.getVisibility() == View.VISIBLE) {
                task_layout.setVisibility(View.GONE);
            }

            // The card is reset only when it still shows the stop label, so an idle card is left
            // as it is.
            if (start.getText().toString().equals(getResources().getString(R.string.stop_project))) {
                start.setText(getResources().getString(R.string.start_project));
                start.setTextColor(getResources().getColor(R.color.text_title));
                play.setImageResource(R.drawable.play);
                start_project_layout.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
        } else {
            if (tracking.getVisibility() == View.GONE) {
                tracking.setVisibility(View.VISIBLE);
            }
            if (time_layout.getVisibility() == View.GONE) {
                time_layout.setVisibility(View.VISIBLE);
            }
            if (task_layout.getVisibility() == View.GONE) {
                task_layout.setVisibility(View.VISIBLE);
            }
            // Running: CheckForStartProject restores ids, counter, card and placeholder from the
            // database record.
            CheckForStartProject();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onActivityCreated has found the views; ForFirstTime keeps
        // those early calls from touching them.
        if (ForFirstTime) {
            if (isVisibleToUser) {
                if (((ProjectDetail) getActivity()).isRecordChange) {
                    FillDataIntoRecyclerview();
                    // The placeholder is allowed again, so CheckForThisIsRunning puts a fresh
                    // one at index 0. The reload keeps it ahead of the loaded rows.
                    forAddDummydata = false;
                }
                // Tracking state is read again each time the page is shown, so a start or stop
                // made on another screen shows here.
                CheckForThisIsRunning();

            } else {
                if (timer != null) {
                    // A hidden page stops ticking; CheckForThisIsRunning schedules a new Timer
                    // once it is shown again.
                    timer.cancel();
                }
            }
        }
    }

    private void InIt() {

        recyclerView = fragmentView.findViewById(R.id.recyclerview);
        start = fragmentView.findViewById(R.id.start);
        tracking = fragmentView.findViewById(R.id.tracking);
        total_timer = fragmentView.findViewById(R.id.total_timer);
        project_name = fragmentView.findViewById(R.id.project_name);
        task_name = fragmentView.findViewById(R.id.task_name);
        new_record = fragmentView.findViewById(R.id.new_record);
        archived = fragmentView.findViewById(R.id.archived);
        time_layout = fragmentView.findViewById(R.id.time_layout);
        new_record_layout = fragmentView.findViewById(R.id.new_record_layout);
        start_project_layout = fragmentView.findViewById(R.id.start_project_layout);
        Task_running_layout = fragmentView.findViewById(R.id.Task_running_layout);
        task_layout = fragmentView.findViewById(R.id.task_layout);
        is_done = fragmentView.findViewById(R.id.is_done);
        play = fragmentView.findViewById(R.id.play);
        no_data_layout = fragmentView.findViewById(R.id.no_data_layout);
        project_layout = fragmentView.findViewById(R.id.project_layout);
        progressBar = fragmentView.findViewById(R.id.progressbar);

        is_task_changed = false;

        archived.setVisibility(View.GONE);

        running_projectlist = new ArrayList<ModelProjectDetal>();

        // A primaryId of 0 from the activity leaves the project name, color and rename click
        // unset.
        if (((ProjectDetail) getActivity()).primaryId != 0) {
            primaryId = ((ProjectDetail) getActivity()).primaryId;
            taskid = 0;
            String projectName = db.getProjectname(primaryId);
            ProjectName = projectName;
            project_name.setText(projectName);
            project_layout.setCardBackgroundColor(Constant.getColorCode(getActivity(), db.getProjectColor(primaryId)));

            project_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProjectDetail) getActivity()).CallDailogForUpdateProject();
                }
            });
        }

        start_project_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows Is_Timer_Running, which timer() sets on its first tick rather
                // than on this tap.
                if (!Is_Timer_Running) {
                    Log.e(TAG, "onClick: 111111");
                    if (timer != null) {
                        timer.cancel();
                    }
                    // The counter and the stored record both measure from this start value.
                    startTime = Constant.getNewTime();
                    // start closes any record still running, marks this project started and
                    // schedules the ticks.
                    start(primaryId, startTime, taskid);
                    start.setText(getResources().getString(R.string.stop_project));
                    play.setImageResource(R.drawable.stop);
                    time_layout.setVisibility(View.VISIBLE);
                    Task_running_layout.setVisibility(View.VISIBLE);
                    start_project_layout.setCardBackgroundColor(getResources().getColor(R.color.orange));
                    start.setTextColor(getResources().getColor(R.color.white));
                    task_layout.setVisibility(View.VISIBLE);
                    tracking.setVisibility(View.VISIBLE);

                    // taskid is 0 here unless the sheet or a running record left one; with a task,
                    // its name and done icon are shown.
                    if (taskid != 0) {
                        task_name.setText(db.getTasktname(taskid));
                        task_name.setVisibility(View.VISIBLE);
                        if (TASK_IS_DONE != 0) {
                            is_done.setImageResource(R.drawable.checked_white);
                        } else {
                            is_done.setImageResource(R.drawable.unchecked_white);
                        }
                    } else {
                        task_layout.setVisibility(View.GONE);
                    }
                    // Adds one row for the running record, with end 0, at the top of the list.
                    // Reloads keep it there until a stop clears forAddDummydata.
                    if (!forAddDummydata) {
                        modelProjectDetal1 = new ModelProjectDetal();
                        modelProjectDetal1.setStarttime(startTime);
                        modelProjectDetal1.setEndtime(0);

                        if (taskid != 0) {
                            modelProjectDetal1.setTaskname(taskname);
                        } else {
                            modelProjectDetal1.setTaskname("");
                        }
                        datalist.add(0, modelProjectDetal1);
                        adapter.notifyDataSetChanged();
                        forAddDummydata = true;
                    }
                    // Hides the empty-list message now that the placeholder is in the list.
                    CheckDataIntoReclerview();
                } else {
                    if (timer != null) {
                        // Stop: the span from startTime to now is written as one or more day
                        // records by getRange.
                        if (Is_Timer_Running) {
                            timer.cancel();
                            endTime = Constant.getNewTime();

                            // Only a positive insert id resets the card, the flags and taskid;
                            // otherwise the card keeps its stop label with the timer already
                            // cancelled.
                            if (getRange(startTime, endTime) > 0) {
                                start.setText(getResources().getString(R.string.start_project));
                                start.setTextColor(getResources().getColor(R.color.text_title));
                                play.setImageResource(R.drawable.play);
                                start_project_layout.setCardBackgroundColor(getResources().getColor(R.color.white));
                                time_layout.setVisibility(View.GONE);
                                tracking.setVisibility(View.GONE);
                                task_name.setVisibility(View.GONE);
                                is_done.setVisibility(View.GONE);
                                Is_Timer_Running = false;
                                forAddDummydata = false;
                                taskid = 0;
                                ((ProjectDetail) getActivity()).setFlagforChange();
                                // The list reloads only when the activity's isRecordChange is set;
                                // openDisposable clears it once the load lands.
                                if (((ProjectDetail) getActivity()).isRecordChange) {
                                    FillDataIntoRecyclerview();
                                }
                            }
                        }
                    }
                }
                // Set after either branch so the main activity refreshes; MainActivity.ref must be
                // non-null here.
                MainActivity.ref.IsRefresshNeeded = true;
            }
        });

        new_record_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode: the sheet opens on the current time with no record behind it.
                checkforUpdatedata = false;
                set_time_boolean = false;
                CallBottomForAddRecord();
                ManageVisibility();
            }
        });
    }

    public void FillDataIntoRecyclerview() {
        openDisposable();
    }

    void openDisposable() {
        // Stays visible until the subscriber runs, which is the only place that hides it again.
        progressBar.setVisibility(View.VISIBLE);
        compositeDisposable.add(Observable.fromCallable(() -> {
            // Loads into a new list. The list the adapter holds is changed only in the
            // subscriber, on the main thread.
            ArrayList<ModelProjectDetal> loaded = new ArrayList<ModelProjectDetal>();
            loaded.addAll(DemoDB.getInstance(getActivity()).getPerticularProjectsDetails(primaryId));
            return loaded;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Log.e(TAG, "onPostExecute: " + adapter.getItemCount());
                            ((ProjectDetail) getActivity()).isRecordChange = false;
                            progressBar.setVisibility(View.GONE);
                            // Replaces the contents in place so the adapter keeps the same list
                            // object.
                            datalist.clear();
                            datalist.addAll(result);
                            // A placeholder added while loading, or before, stays at index 0.
                            if (forAddDummydata) {
                                datalist.add(0, modelProjectDetal1);
                            }
                            adapter.notifyDataSetChanged();
                            CheckDataIntoReclerview();
                        }));
    }

    private void start(long project_id, long startTime1, long task_id) {
        // Any project left running, this one or another, is closed before the new start is
        // written.
        running_projectlist.clear();
        running_projectlist.addAll(db.getAllRunningProject());
        if (running_projectlist.size() != 0) {
            // Close the record of the project that is still running before starting a new one
            primaryId = running_projectlist.get(0).getPid();
            taskid = running_projectlist.get(0).getTid();
            // getRange writes with primaryId and taskid, so they are pointed at the running record
            // first and restored from the arguments below.
            getRange(running_projectlist.get(0).getStarttime(), Constant.getNewTime());
            db.updateAlLProductNewAtStart();
        }
        primaryId = project_id;
        taskid = task_id;
        // The timer is scheduled only when the database update reports a changed row.
        if (db.updateProductNewAtStart(project_id, task_id, startTime1, 1) > 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            difference = db.getDiffTimeOfProject(project_id, task_id);
            // Fires at once and then every 1000 ms on the Timer's own thread; timer() moves the
            // work to the UI thread.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    timer();
                }
            }, 0, 1000);
        }
    }

    public void CheckDataIntoReclerview() {
        // Counts adapter rows, the placeholder included.
        if (adapter.getItemCount() == 0) {
            no_data_layout.setVisibility(View.VISIBLE);
        } else {
            no_data_layout.setVisibility(View.GONE);
        }
    }

    private void ManageView() {
        // On first creation Is_Timer_Running is still false, so this draws the idle card;
        // CheckForThisIsRunning redraws it if a record is running.
        if (Is_Timer_Running) {
            Log.e(TAG, "ManageView: !!!!");
            start.setText(getResources().getString(R.string.stop_project));
            play.setImageResource(R.drawable.stop);
            start_project_layout.setCardBackgroundColor(getResources().getColor(R.color.orange));
            time_layout.setVisibility(View.VISIBLE);
            Task_running_layout.setVisibility(View.VISIBLE);
            tracking.setVisibility(View.VISIBLE);
            if (taskid != 0) {
                Log.e(TAG, "ManageView: taskid --  " + taskid);
                task_layout.setVisibility(View.VISIBLE);
                if (TASK_IS_DONE != 0) {
                    is_done.setImageResource(R.drawable.checked_white);
                } else {
                    is_done.setImageResource(R.drawable.unchecked_white);
                }
            } else {
                task_layout.setVisibility(View.GONE);
            }
        } else {
            Log.e(TAG, "ManageView: ");
            start.setText(getResources().getString(R.string.start_project));
            play.setImageResource(R.drawable.play);
            start_project_layout.setCardBackgroundColor(getResources().getColor(R.color.white));
            time_layout.setVisibility(View.GONE);
            tracking.setVisibility(View.GONE);
            Task_running_layout.setVisibility(View.VISIBLE);
            if (taskid != 0) {
                Log.e(TAG, "ManageView: taskid --  " + taskid);
                task_layout.setVisibility(View.VISIBLE);
                task_name.setText(ProjectName);
                task_name.setVisibility(View.VISIBLE);
                if (TASK_IS_DONE != 0) {
                    is_done.setImageResource(R.drawable.checked_white);
                } else {
                    is_done.setImageResource(R.drawable.unchecked_white);
                }
            } else {
                task_layout.setVisibility(View.GONE);
            }
        }
    }

    private void CheckForStartProject() {
        // Takes the first running record from the database; the caller has already found this
        // project running.
        running_projectlist = new ArrayList<ModelProjectDetal>();
        running_projectlist.clear();
        running_projectlist.addAll(db.getAllRunningProject());
        if (running_projectlist.size() == 0) {
            time_layout.setVisibility(View.GONE);
            start.setText(getResources().getString(R.string.start_project));
            play.setImageResource(R.drawable.play);
            start.setTextColor(getResources().getColor(R.color.text_title));
            start_project_layout.setCardBackgroundColor(getResources().getColor(R.color.white));
            if (task_name.getVisibility() == View.VISIBLE) {
                task_name.setVisibility(View.GONE);
            }
            if (is_done.getVisibility() == View.VISIBLE) {
                is_done.setVisibility(View.GONE);
            }
        } else {

            project_name.setText(running_projectlist.get(0).getProjectname());
            task_name.setText(running_projectlist.get(0).getTaskname());

            // Seeds the counter from the record's start until the first tick adds the stored time.
            total_timer.setText(Constant.getFormatedTime(System.currentTimeMillis() - running_projectlist.get(0).getStarttime()));
            time_layout.setVisibility(View.VISIBLE);
            Task_running_layout.setVisibility(View.VISIBLE);
            // Adopts the running record's start and ids, so a later stop closes that record.
            startTime = running_projectlist.get(0).getStarttime();
            primaryId = running_projectlist.get(0).getPid();
            taskid = running_projectlist.get(0).getTid();
            Log.e(TAG, "CheckForStartProject: " + taskid);
            taskname = db.getTasktname(taskid);
            // A failing lookup counts the task as not done.
            try {
                TASK_IS_DONE = DemoDB.getInstance(getActivity()).getTasktType(taskid);
            } catch (Exception e) {
                TASK_IS_DONE = 0;
                e.printStackTrace();
            }
            tracking.setVisibility(View.VISIBLE);

            if (taskid != 0) {
                task_layout.setVisibility(View.VISIBLE);
                task_name.setText(taskname);
                task_name.setVisibility(View.VISIBLE);
                if (is_done.getVisibility() == View.GONE) {
                    is_done.setVisibility(View.VISIBLE);
                }
                if (TASK_IS_DONE != 0) {
                    is_done.setImageResource(R.drawable.checked_white);
                } else {
                    is_done.setImageResource(R.drawable.unchecked_white);
                }
            } else {
                task_layout.setVisibility(View.GONE);
            }

            start.setText(getResources().getString(R.string.stop_project));
            play.setImageResource(R.drawable.stop);
            start.setTextColor(getResources().getColor(R.color.white));
            start_project_layout.setCardBackgroundColor(getResources().getColor(R.color.orange));
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Stored time for the running project and task, added to every tick's elapsed time.
            difference = db.getDiffTimeOfProject(running_projectlist.get(0).getPid(), running_projectlist.get(0).getTid());
            Log.e(TAG, "start:@@@@@@@@@@ " + difference);
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    timer();
                }
            }, 0, 1000);
            // Adds the placeholder with the task's done state, unless one is already in the list.
            if (!forAddDummydata) {
                modelProjectDetal1 = new ModelProjectDetal();
                modelProjectDetal1.setStarttime(startTime);
                modelProjectDetal1.setEndtime(0);

                if (taskid != 0) {
                    modelProjectDetal1.setTaskname(taskname);
                } else {
                    modelProjectDetal1.setTaskname("");
                }
                if (TASK_IS_DONE == 0) {
                    modelProjectDetal1.setIs_done(0);
                } else {
                    modelProjectDetal1.setIs_done(1);
                }
                datalist.add(0, modelProjectDetal1);
                adapter.notifyDataSetChanged();
                forAddDummydata = true;
            }
        }
        Log.e("TotalSize==>", "" + datalist.size());
    }

    private void SetRecyclerview() {
        // The list and adapter are made once per view; every reload refills this same list.
        datalist = new ArrayList<ModelProjectDetal>();
        adapter = new ProjectsDetailAdapter(getActivity(), datalist, new RecyclerItemClickForPassingModel() {
            @Override
            public void onClick(ModelProjectDetal modelProjectDetal, int position1) {
                position = position1;
                selectedRecord = modelProjectDetal;
                // Kept for the delete dialog, which deletes by this id.
                ID = modelProjectDetal.getId();
                // Puts the sheet in edit mode for the tapped record.
                checkforUpdatedata = true;
                set_time_boolean = true;

                // The first row is the running record while tracking; it can't be edited
                if (time_layout.getVisibility() == View.VISIBLE && position1 == 0) {
                    Log.e(TAG, "onClick: not show delete dailog...");
                } else {
                    CallBottomForAddRecord();
                    ManageVisibility();
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Loads the records only when the activity reports a change; otherwise the list starts
        // empty.
        if (((ProjectDetail) getActivity()).isRecordChange) {
            FillDataIntoRecyclerview();
        }
    }

    public void timer() {
        // Ticks that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Is_Timer_Running = true;
                    // Example: started 90 s ago with 3,600,000 ms stored, the label shows
                    // 3,690,000 ms.
                    diff = System.currentTimeMillis() - startTime;
                    total_timer.setText(Constant.getFormatedTime((diff + difference)));
                }
            });
        }
    }

    // Stores the span as one record per calendar day
    public long getRange(long fromMillis, long toMillis) {
        // Both ends are first cut to midnight only to compare their days.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(fromMillis);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MILLISECOND, 0);


        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(toMillis);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MILLISECOND, 0);

        long result;
        // Same day: one record covers the whole span, and a positive id also clears the running
        // flag.
        if (c.getTimeInMillis() == c1.getTimeInMillis()) {
            long value = db.AddProductDetail(primaryId, taskid, fromMillis, toMillis);
            if (value > 0) {
                db.updateProductIsRunning(primaryId, 0);
            }
            result = value;
        } else {


            Calendar end = Calendar.getInstance();

            // The cursor c restarts at the real start and c1 at the real end.
            c.setTimeInMillis(fromMillis);
            c1.setTimeInMillis(toMillis);
            long lastResult = 0;
            // Example: 22:00 on day one to 02:00 on day two writes 22:00 to 23:59:59, moves c to
            // midnight of day two and writes 00:00 to 02:00; the next midnight is past c1 and ends
            // the loop.
            while (c.getTimeInMillis() <= c1.getTimeInMillis()) {
                end.setTimeInMillis(c.getTimeInMillis());
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.SECOND, 59);
                // When the span runs past this day, the piece closes at 23:59:59; otherwise it
                // closes at the real end.
                if (end.getTimeInMillis() <= c1.getTimeInMillis()) {

                    long value = db.AddProductDetail(primaryId, taskid, c.getTimeInMillis(), end.getTimeInMillis());
                    if (value > 0) {
                        db.updateProductIsRunning(primaryId, 0);
                    }
                    lastResult = value;
                } else {
                    long value = db.AddProductDetail(primaryId, taskid, c.getTimeInMillis(), c1.getTimeInMillis());
                    if (value > 0) {
                        db.updateProductIsRunning(primaryId, 0);
                    }
                    lastResult = value;
                }
                // After the first pass every piece starts at midnight.
                c.add(Calendar.DATE, 1);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MILLISECOND, 0);
            }
            // Only the last insert's id is returned; a stop uses it to decide whether to reset the
            // card.
            result = lastResult;
        }
        return result;
    }

    private void CallBottomForAddRecord() {
        // A new sheet is made on each call, and its views replace the field references left by
        // earlier sheets.
        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogTheme);
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_dialog_add_new_record, null);
        mBottomSheetDialog.setContentView(sheetView);
        if (mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
        mBottomSheetDialog.show();

        minus_timer = sheetView.findViewById(R.id.minus_timer);
        plus_timer = sheetView.findViewById(R.id.plus_timer);
        minus_date = sheetView.findViewById(R.id.minus_date);
        plus_date = sheetView.findViewById(R.id.plus_date);
        add_task = sheetView.findViewById(R.id.add_task);
        set_time = sheetView.findViewById(R.id.set_time);
        total_time = sheetView.findViewById(R.id.total_time);
        date = sheetView.findViewById(R.id.date);
        timer_start = sheetView.findViewById(R.id.timer_start);
        timer_end = sheetView.findViewById(R.id.timer_end);
        task_name_sticky = sheetView.findViewById(R.id.task_name);
        save = sheetView.findViewById(R.id.save);

        minus_timer_start = sheetView.findViewById(R.id.minus_timer_start);
        plus_timer_start = sheetView.findViewById(R.id.plus_timer_start);
        minus_timer_end = sheetView.findViewById(R.id.minus_timer_end);
        plus_timer_end = sheetView.findViewById(R.id.plus_timer_end);
        clear = sheetView.findViewById(R.id.clear);

        cross = sheetView.findViewById(R.id.cross);

        timer_layout = sheetView.findViewById(R.id.timer_layout);
        task_layout_sticky = sheetView.findViewById(R.id.task_layout);

        // All these controls route to this fragment's onClick.
        minus_timer.setOnClickListener(this);
        plus_timer.setOnClickListener(this);
        minus_date.setOnClickListener(this);
        plus_date.setOnClickListener(this);
        add_task.setOnClickListener(this);
        set_time.setOnClickListener(this);
        minus_timer_start.setOnClickListener(this);
        plus_timer_start.setOnClickListener(this);
        timer_start.setOnClickListener(this);
        timer_end.setOnClickListener(this);
        minus_timer_end.setOnClickListener(this);
        plus_timer_end.setOnClickListener(this);
        clear.setOnClickListener(this);
        date.setOnClickListener(this);
        save.setOnClickListener(this);
        total_time.setOnClickListener(this);
        startCalender = Calendar.getInstance();
        endCalander = Calendar.getInstance();
        totalHourCalander = Calendar.getInstance();
        long currentmilli = System.currentTimeMillis();
        cureentmilli = currentmilli;
        // Edit mode starts the calendars from the tapped record's times; add mode starts both ends
        // at now.
        if (checkforUpdatedata) {
            startCalender.setTimeInMillis(selectedRecord.getStarttime());
            endCalander.setTimeInMillis(selectedRecord.getEndtime());
            cross.setImageResource(R.drawable.delete);
        } else {
            startCalender.setTimeInMillis(currentmilli);
            endCalander.setTimeInMillis(cureentmilli);
            cross.setImageResource(R.drawable.cross);
            // The sheet opens without a task, so none is kept from an earlier sheet.
            task_for_addrecord = 0;
        }
        // The sheet repoints taskid. Once it closes, taskid follows the running record again
        // (or 0), as after a save, so a later stop or start doesn't take the sheet's task.
        mBottomSheetDialog.setOnDismissListener(dialogInterface -> {
            taskid = 0;
            CheckForThisIsRunning();
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode asks to delete first; the sheet closes either way, leaving the
                // confirmation dialog on screen.
                if (checkforUpdatedata) {
                    CallDailogForDelete();
                }
                if (mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });


        // Read before the date label is filled; add mode reads it again after setting today's
        // date.
        todays = Constant.getmillies(date.getText().toString());
        if (checkforUpdatedata) {
            total_time.setText(Constant.getFormatedTime(selectedRecord.getDefference()));
            timer_end.setText(Constant.getFromatedTimeForAddRecord(getActivity(), selectedRecord.getEndtime()));
            timer_start.setText(Constant.getFromatedTimeForAddRecord(getActivity(), selectedRecord.getStarttime()));
            date.setText(Constant.getFromatedDate(selectedRecord.getStarttime()));
            // Edit mode repoints the ids at the record, so SaveRecord updates it under its own
            // project and task.
            primaryId = selectedRecord.getPid();
            taskid = selectedRecord.getTid();
            set_time_boolean = true;
            if (taskid != 0) {
                add_task.setVisibility(View.GONE);
                task_layout_sticky.setVisibility(View.VISIBLE);
                task_name_sticky.setText(selectedRecord.getTaskname());

            }

        } else {
            timer_end.setText(Constant.getFromatedTimeForAddRecord(getActivity(), currentmilli));
            timer_start.setText(Constant.getFromatedTimeForAddRecord(getActivity(), currentmilli));
            Log.d("Timer ", " " + timer_end.getText().toString() + " " + timer_start.getText().toString());

            date.setText(Constant.getTodaysDate());
            todays = Constant.getmillies(date.getText().toString());
            Log.e(TAG, "InIt: todays -- >  " + todays);
            // Zero at open, since both calendars hold the same instant.
            total_time.setText(Constant.getFormatedTime(endCalander.getTimeInMillis() - startCalender.getTimeInMillis()));
        }

    }

    private void CallDailogForDelete() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View diaView = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        TextView content = diaView.findViewById(R.id.content);
        TextView no = diaView.findViewById(R.id.no);
        TextView yes = diaView.findViewById(R.id.yes);
        content.setText(getResources().getString(R.string.delete_project_detail_data));
        builder.setView(diaView);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive count means the row was removed.
                if (db.delete_PROJECTDETAIL(ID) > 0) {
                    // Lets CheckForThisIsRunning put a fresh placeholder ahead of the reloaded
                    // rows if tracking continues.
                    forAddDummydata = false;
                    CheckForThisIsRunning();
                    MainActivity.ref.IsRefresshNeeded = true;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ((ProjectDetail) getActivity()).setFlagforChange();
                    if (((ProjectDetail) getActivity()).isRecordChange) {
                        FillDataIntoRecyclerview();
                    }
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every id here belongs to the sheet's views, so this runs only after
        // CallBottomForAddRecord has bound them.
        switch (v.getId()) {

            case R.id.minus_date:
                DecreaseDatebyOne();
                break;
            case R.id.plus_date:
                InCreaseDatebyOne();
                break;
            case R.id.minus_timer:
                DreaseTotalTime();
                break;

            case R.id.plus_timer:
                InCreaseTotalTime();
                break;
            case R.id.add_task:
                ShowDialogForTaskSelection();

                break;
            case R.id.set_time:
                ManageVisibility();
                break;
            case R.id.minus_timer_start:
                MinusTimerStart();
                break;
            case R.id.plus_timer_start:
                PlusTimerStart();
                break;
            case R.id.minus_timer_end:
                MinusTimerEnd();
                break;
            case R.id.plus_timer_end:
                PlusTimerEnd();
                break;
            case R.id.clear:
                ClearTask();
                break;
            case R.id.date:
                CallDatePicker();
                break;
            case R.id.total_time:
                CallTimerForHourPicker();
                break;
            case R.id.timer_start:
                TimePicker(true);
                break;
            case R.id.timer_end:
                TimePicker(false);
                break;
            case R.id.save:
                SaveRecord();
                break;
        }
    }

    private void ShowDialogForTaskSelection() {
        AlertDialog dialog;
        builder = new AlertDialog.Builder(getActivity());
        View viewForTask = getLayoutInflater().inflate(R.layout.dailog_task_list, null);
        RecyclerView recyclerView = viewForTask.findViewById(R.id.recyclerview);
        LinearLayout no_data_layout = viewForTask.findViewById(R.id.no_data_layout);
        TextView cancel = viewForTask.findViewById(R.id.cancel);
        builder.setView(viewForTask);
        dialog = builder.create();
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        main_tasklist = new ArrayList<ModelProjectDetal>();
        // Tasks of the current primaryId; in edit mode that is the tapped record's project.
        main_tasklist = db.getAllTasksList(primaryId);
        adapter_task = new TaskbottomAdapter(getActivity(), main_tasklist, false, new NewRecyclerItemClickForTask() {
            @Override
            public void onClickForTaskNameUpdate(int position) {

            }

            @Override
            public void onStartClick(long pid, long startTime, long tid, int position) {

            }

            @Override
            public void onClick(int position, long taskid) {
                // An index into main_tasklist, read back by AddTaskIntoRecord.
                positionfortask = position;
                AddTaskIntoRecord();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter_task);
        adapter_task.notifyDataSetChanged();
        if (adapter_task.getItemCount() == 0) {
            no_data_layout.setVisibility(View.VISIBLE);
        } else {
            no_data_layout.setVisibility(View.GONE);
        }
    }

    private void AddTaskIntoRecord() {

        // -1 means nothing was picked.
        if (positionfortask != -1) {
            modelProjectDetal = new ModelProjectDetal();
            modelProjectDetal = main_tasklist.get(positionfortask);
            add_task.setVisibility(View.GONE);
            task_layout_sticky.setVisibility(View.VISIBLE);
            task_name_sticky.setText(modelProjectDetal.getTaskname());
            // Both ids take the pick: an insert saves task_for_addrecord and an update saves
            // taskid.
            task_for_addrecord = main_tasklist.get(positionfortask).getTid();
            taskid = main_tasklist.get(positionfortask).getTid();
            is_task_changed = true;
        }
    }

    private void DreaseTotalTime() {
        // The span is read back from the time labels.
        long millis1 = Constant.getreverseMilliseconds(getActivity(), timer_end.getText().toString());
        long millis = Constant.getreverseMilliseconds(getActivity(), timer_start.getText().toString());
        total_changes = millis1 - millis;
        // Only a positive span shrinks. Example: labels 10:00 to 10:30 give 30 minutes, which
        // becomes 25; end is reset to now, say 14:00, and start to 13:35.
        if (total_changes > 0) {
            // five minutes
            total_changes = total_changes - 300000L;
            Log.e(TAG, "DreaseTotalTime: -- " + total_changes);
            total_time.setText(Constant.getFormatedTime(total_changes));
            // Only the labels move; the calendars catch up when SaveRecord copies the labels into
            // them.
            timer_end.setText(Constant.getFromatedTimeForAddRecord(getActivity(), System.currentTimeMillis()));
            timer_start.setText(Constant.getFromatedTimeForAddRecord(getActivity(), Constant.getreverseMilliseconds(getActivity(), timer_end.getText().toString()) - total_changes));
        }
    }

    private void InCreaseTotalTime() {
        long millis1 = Constant.getreverseMilliseconds(getActivity(), timer_end.getText().toString());
        long millis = Constant.getreverseMilliseconds(getActivity(), timer_start.getText().toString());

        total_changes = millis1 - millis;
        // five minutes
        total_changes = total_changes + 300000L;
        Log.e(TAG, "InCreaseTotalTime: ++ " + total_changes);
        total_time.setText(Constant.getFormatedTime(total_changes));
        timer_end.setText(Constant.getFromatedTimeForAddRecord(getActivity(), System.currentTimeMillis()));
        timer_start.setText(Constant.getFromatedTimeForAddRecord(getActivity(), Constant.getreverseMilliseconds(getActivity(), timer_end.getText().toString()) - total_changes));

    }

    private void DecreaseDatebyOne() {
        Log.e("StartCalander", "" + startCalender.getTimeInMillis());
        // Both ends move together so the record stays within one day.
        startCalender.add(Calendar.DATE, -1);
        endCalander.add(Calendar.DATE, -1);

        date.setText(Constant.getFromatedDate(startCalender.getTimeInMillis()));
    }

    private void InCreaseDatebyOne() {
        Log.e("StartCalander", "" + startCalender.getTimeInMillis());
        startCalender.add(Calendar.DATE, 1);
        endCalander.add(Calendar.DATE, 1);

        date.setText(Constant.getFromatedDate(startCalender.getTimeInMillis()));
    }

    private void ManageVisibility() {
        // Shows the start and end rows and hides the total's ± buttons.
        timer_layout.setVisibility(View.VISIBLE);
        minus_timer.setVisibility(View.GONE);
        plus_timer.setVisibility(View.GONE);
        set_time_boolean = false;
        if (!checkforUpdatedata) {
            // Add mode: end at now and start total_changes before it; with total_changes at 0 both
            // labels match.
            timer_end.setText(Constant.getFromatedTimeForAddRecord(getActivity(), System.currentTimeMillis()));
            Log.e("timer_start", "" + timer_start.getText());
            timer_start.setText(Constant.getFromatedTimeForAddRecord(getActivity(), Constant.getreverseMilliseconds(getActivity(), timer_end.getText().toString()) - total_changes));
            Log.e("timer_start", "" + timer_start.getText());
        }
        // The buttons were just hidden, so this takes the first branch: the total is greyed and
        // its touches are consumed, which keeps its duration picker from opening.
        if (minus_timer.getVisibility() == View.GONE) {
            total_time.setTextColor(getResources().getColor(R.color.text_content));
            total_time.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        } else {
            total_time.setTextColor(getResources().getColor(R.color.text_title));
            total_time.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }
    }

    private void MinusTimerStart() {
        // Moves the start calendar itself; the label follows and the total is rechecked.
        startCalender.add(Calendar.MINUTE, -5);
        timer_start.setText(Constant.getFromatedTimeForAddRecord(getActivity(), startCalender.getTimeInMillis()));
        CheckForOverTime();
    }

    private void CheckForOverTime() {
        long start_milli = startCalender.getTimeInMillis();
        long end_milli = endCalander.getTimeInMillis();
        // Calendar.DATE is the day of month, so only same-day spans whose start is not after the
        // end count. Example: 09:00 to 09:30 sets the total to 30 minutes; an end before the start
        // leaves the total and turns the start label to the accent color.
        if (start_milli <= end_milli && (startCalender.get(Calendar.DATE) == endCalander.get(Calendar.DATE))) {
            timer_start.setTextColor(getResources().getColor(R.color.text_content));
            total_time.setText(Constant.getFormatedTime(end_milli - start_milli));
        } else {
            timer_start.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    private void PlusTimerStart() {
        startCalender.add(Calendar.MINUTE, 5);
        timer_start.setText(Constant.getFromatedTimeForAddRecord(getActivity(), startCalender.getTimeInMillis()));
        CheckForOverTime();
    }

    private void MinusTimerEnd() {
        endCalander.add(Calendar.MINUTE, -5);
        timer_end.setText(Constant.getFromatedTimeForAddRecord(getActivity(), endCalander.getTimeInMillis()));
        CheckForOverTime();
    }

    private void PlusTimerEnd() {
        endCalander.add(Calendar.MINUTE, 5);
        timer_end.setText(Constant.getFromatedTimeForAddRecord(getActivity(), endCalander.getTimeInMillis()));
        CheckForOverTime();
    }

    private void ClearTask() {
        add_task.setVisibility(View.VISIBLE);
        task_layout_sticky.setVisibility(View.GONE);
        task_name_sticky.setText("");
        position = -1;
        // Clears both task ids so either save path writes no task.
        taskid = 0;
        task_for_addrecord = 0;
    }

    private void CallDatePicker() {
        // The picker opens on startCalender's date.
        dpd = DatePickerDialog.newInstance(this, startCalender.get(Calendar.YEAR), startCalender.get(Calendar.MONTH), startCalender.get(Calendar.DATE));
        dpd.setAccentColor(getResources().getColor(R.color.tab_color));
        // This listener takes the place of the fragment's empty onDateSet.
        dpd.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                // Only the date changes; each calendar keeps its time of day.
                startCalender.set(Calendar.YEAR, year);
                startCalender.set(Calendar.MONTH, monthOfYear);
                startCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                endCalander.set(Calendar.YEAR, year);
                endCalander.set(Calendar.MONTH, monthOfYear);
                endCalander.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                date.setText(Constant.getFromatedDate(startCalender.getTimeInMillis()));
            }
        });
        dpd.show(getFragmentManager(), "FragmentRecord");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

    }

    public void TimePicker(boolean check) {
        Calendar currentTime = Calendar.getInstance();
        mHour = currentTime.get(Calendar.HOUR_OF_DAY);
        mMinute = currentTime.get(Calendar.MINUTE);

        Calendar now = Calendar.getInstance();
        // Follows the app's 12 or 24 hour preference.
        tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), AppPref.Is24HourFormat(getActivity()));
        tpd.enableSeconds(true);
        tpd.vibrate(false);
        tpd.dismissOnPause(true);
        tpd.setAccentColor(getResources().getColor(R.color.tab_color));

        if (check) {

            tpd.setTitle("Please select a Start time");
            // Preselects the calendar's current time of day.
            tpd.setInitialSelection(startCalender.get(Calendar.HOUR_OF_DAY), startCalender.get(Calendar.MINUTE), startCalender.get(Calendar.SECOND));
        } else {

            tpd.setTitle("Please select a End time");
            tpd.setInitialSelection(endCalander.get(Calendar.HOUR_OF_DAY), endCalander.get(Calendar.MINUTE), endCalander.get(Calendar.SECOND));

        }
        tpd.show(getFragmentManager(), "FragmentRecord");

        // Set after show; the picker calls it when the user confirms a time.
        tpd.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                String time = hourOfDay + ":" + minute;
                SimpleDateFormat fmt = new SimpleDateFormat("hh:mm");
                Date date = null;
                try {
                    // The parse result only reaches the log, and a ParseException skips the whole
                    // update.
                    date = fmt.parse(time);
                    Log.e(TAG, "onTimeSet: $$4 " + date.getTime());
                    if (check) {

                        // Keeps the calendar's date and replaces its time.
                        startCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        startCalender.set(Calendar.MINUTE, minute);
                        startCalender.set(Calendar.SECOND, second);
                        timer_start.setText(Constant.getFromatedTimeForAddRecord(getActivity(), startCalender.getTimeInMillis()));


                    } else {

                        endCalander.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        endCalander.set(Calendar.MINUTE, minute);
                        endCalander.set(Calendar.SECOND, second);
                        timer_end.setText(Constant.getFromatedTimeForAddRecord(getActivity(), endCalander.getTimeInMillis()));


                    }
                    CheckForOverTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

    }

    /**
     * Splits seconds into hours, minutes and seconds. Example: 3725 gives {1, 2, 5}.
     */
    public static int[] splitToComponentTimes(long durationSeconds) {
        int totalSecs = (int) durationSeconds;
        int hours = totalSecs / 3600;
        int minutes = (totalSecs % 3600) / 60;
        int seconds = totalSecs % 60;

        return new int[]{hours, minutes, seconds};
    }

    private void CallTimerForHourPicker() {
        Calendar now = Calendar.getInstance();
        // A 24-hour dial used here as a duration.
        tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), true);
        tpd.enableSeconds(true);
        tpd.vibrate(false);
        tpd.dismissOnPause(true);
        tpd.setAccentColor(getResources().getColor(R.color.tab_color));
        tpd.setTitle("Please select a time");
        tpd.show(getFragmentManager(), "FragmentRecord");

        long pickupTime = Constant.getreverseMilliseconds(getActivity(), timer_start.getText().toString());
        long pickupTime1 = Constant.getreverseMilliseconds(getActivity(), timer_end.getText().toString());
        // Example: labels 09:15:00 and 11:45:30 give 9030 s, which preselects 2:30:30. Hours wrap
        // at 24.
        long spanSeconds = ((pickupTime1 - pickupTime) / 1000);
        int seconds_to_set = Integer.parseInt(String.valueOf(spanSeconds % 60));
        int minutes_to_set = Integer.parseInt(String.valueOf((spanSeconds / 60) % 60));
        int hours_to_set = Integer.parseInt(String.valueOf((spanSeconds / 3600) % 24));

        tpd.setInitialSelection(hours_to_set, minutes_to_set, seconds_to_set);
        tpd.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                // Seconds are dropped. Example: 1:20:45 gives 80 minutes, 4,800,000 ms; with end
                // 12:00 the start label becomes 10:40.
                long milis = TimeUnit.MINUTES.toMillis(hourOfDay * 60 + minute);
                total_changes = milis;
                Log.e(TAG, "onTimeSet:xxxxxxxx " + milis);
                total_time.setText(Constant.getFormatedTime(milis));
                // Like the ± buttons, only the labels move here.
                timer_start.setText(Constant.getFromatedTimeForAddRecord(getActivity(), Constant.getreverseMilliseconds(getActivity(), timer_end.getText().toString()) - milis));

            }
        });
    }

    /**
     * Copies hour, minute and second from the label, as read by Constant.getreverseMilliseconds,
     * into the calendar while keeping the calendar's date.
     */
    private void setTimeOfDay(Calendar calendar, TextView label) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(Constant.getreverseMilliseconds(getActivity(), label.getText().toString()));
        calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, time.get(Calendar.SECOND));
    }

    private void SaveRecord() {
        // Refuses the sheet while the total label reads zero.
        if (!total_time.getText().toString().equals("00:00:00")) {
            // The total's buttons and the duration picker move only the labels, so the times of
            // day are taken from the labels.
            setTimeOfDay(startCalender, timer_start);
            setTimeOfDay(endCalander, timer_end);
            long millis = startCalender.getTimeInMillis();
            long millis1 = endCalander.getTimeInMillis();
            // Same rule as CheckForOverTime but strict: equal start and end fail here.
            if (millis1 > millis && (startCalender.get(Calendar.DATE) == endCalander.get(Calendar.DATE))) {
                Log.e(TAG, " SaveRecord: in save ");
                if (checkforUpdatedata) {
                    // The update keeps the record id and writes the current primaryId and taskid.
                    if (db.updateProductDetail(selectedRecord.getId(), primaryId, taskid, millis, millis1) > 0) {
                        if (is_task_changed) {
                            is_task_changed = false;
                        }
                        forAddDummydata = false;
                        taskid = 0;
                        CheckForThisIsRunning();
                    }
                } else {
                    if (db.AddProductDetail(primaryId, task_for_addrecord, millis, millis1) > 0) {
                        if (is_task_changed) {
                            is_task_changed = false;
                        }
                        taskid = 0;
                        forAddDummydata = false;

                        CheckForThisIsRunning();
                        task_for_addrecord = 0;
                    }
                }
                // Runs whether or not the write succeeded; dismissing fires the sheet's listener,
                // which zeros taskid and reads tracking state again.
                if (mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }
                MainActivity.ref.IsRefresshNeeded = true;
                ((ProjectDetail) getActivity()).setFlagforChange();
                if (((ProjectDetail) getActivity()).isRecordChange) {
                    FillDataIntoRecyclerview();
                }

            } else {
                Toast.makeText(getActivity(), "Please Choose Valid Times", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please Enter Valid Time", Toast.LENGTH_SHORT).show();
        }

    }

    public void UpdateProjectName() {
        // Rereads name and color for primaryId, which may point at a running record's project
        // after CheckForStartProject.
        project_name.setText(db.getProjectname(primaryId));
        project_layout.setCardBackgroundColor(Constant.getColorCode(getActivity(), db.getProjectColor(primaryId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current loads but leaves the container usable if the view is created
        // again.
        compositeDisposable.clear();
        if (timer != null) {
            timer.cancel();
        }
        // Another instance may have replaced ref; only this instance's own reference is cleared.
        if (ref == this) {
            ref = null;
        }
    }

}
