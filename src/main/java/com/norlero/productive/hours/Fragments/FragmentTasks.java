/*
 * Shows the task list of one project inside ProjectDetail, with a header card that tracks the
 * running project and counts its elapsed time every second. Tasks are read from DemoDB on an IO
 * thread through RxJava into main_tasklist, the same list the adapter draws, so a change to that
 * list plus a notify call is what the screen shows. Starting a task first closes any running
 * session by writing per-day time records, then stores the new task as running and restarts a
 * java.util.Timer whose ticks post back to the UI thread. The fields startTime, difference,
 * primaryId, taskid and pos are shared by the timer, the sort and the dialogs, so each path that
 * changes the running task resets them before the next tick. Adding, renaming and deleting tasks
 * go through a bottom sheet and a confirm dialog, and each change flags ProjectDetail and
 * MainActivity to refresh.
 */
package com.norlero.productive.hours.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.Activity.ProjectDetail;
import com.norlero.productive.hours.Adapter.TaskbottomAdapter;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.interfaces.NewRecyclerItemClickForTask;
import com.norlero.productive.hours.model.ModelProjectDetal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * It casts getActivity() to ProjectDetail in many places, so it needs that activity as its host.
 */
public class FragmentTasks extends Fragment {
    private static final String TAG = "Project_detail";
    View fragmentView;
    public DemoDB db;
    RecyclerView recycler;
    TaskbottomAdapter adapter_task;
    ArrayList<ModelProjectDetal> main_tasklist;

    /**
     * Static handle to the live instance, set in onActivityCreated and cleared in onDestroyView
     * only while it still points here.
     */
    public static FragmentTasks ref;
    TextView total_timer, project_name, task_name, archived;
    LinearLayout time_layout, task_layout, tracking, Task_running_layout, add_task_layout, no_data_layout;

    ProgressBar progressBar;
    Timer timer;
    /**
     * Milliseconds since startTime, recomputed on each tick.
     */
    long diff;

    boolean Is_Timer_Running = false;
    ArrayList<ModelProjectDetal> running_projectlist;
    /**
     * startTime is the wall-clock start of the running session; primaryId and taskid name the
     * project and task whose time is shown and written, with taskid 0 meaning no task.
     */
    long startTime = 0, endTime = 0, primaryId = 0, taskid = 0;
    /**
     * Time already stored in the database for the running project and task; it is added to the
     * live diff so the header shows the total.
     */
    long difference;
    String ProjectName = " ";
    ImageView is_done;
    /**
     * Done flag of the running task as read from the database; nonzero shows the checked icon.
     */
    int TASK_IS_DONE = 0;
    boolean task_is_done_check = false;
    BottomSheetDialog mBottomSheetDialog;
    AlertDialog dialog;
    /**
     * Row index chosen for rename or delete; -1 until a row is picked.
     */
    int position = -1;
    CardView projectdata_layout;
    /**
     * Switches the shared bottom sheet between adding a new task and renaming the row at position.
     */
    boolean isForUpdate = false;
    /**
     * Stays false until the views are bound, so visibility hints that arrive earlier are ignored.
     */
    public boolean ForFirstTime = false;
    /**
     * Result of the database check for whether this project runs; 0 means it does not.
     */
    int this_is_runnin = 0;
    /**
     * Model of the running row; the timer writes the elapsed total into it on every tick.
     */
    ModelProjectDetal modelProjectDetal_dummy;
    /**
     * Adapter index of the running row, redrawn each tick; -1 stops the per-second row refresh.
     */
    int pos = -1;
    /**
     * Holds the load subscription so onDestroyView can dispose it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_task, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        db = new DemoDB(getActivity());
        ref = this;
        ForFirstTime = true;
        // InIt must run first, because both later calls use the views it binds and the primaryId
        // it reads. CheckForThisIsRunning runs before SetRecycler, while main_tasklist is still
        // null, so this first check sets up the header and timer but leaves row reordering to
        // later loads.
        InIt();
        CheckForThisIsRunning();
        SetRecycler();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before onActivityCreated has bound the views; ForFirstTime
        // keeps those calls out.
        if (ForFirstTime) {
            if (isVisibleToUser) {
                // Reloads only when ProjectDetail reports changed tasks; otherwise the current
                // list is kept and only the header and timer are refreshed.
                if (((ProjectDetail) getActivity()).isTasksChange) {
                    FillDataIntoRecyclerview();

                }
                CheckForThisIsRunning();
            } else {

                // Hiding the page stops the ticking; the next visible hint restarts it through
                // CheckForThisIsRunning if the project is still running.
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    /**
     * Public entry point for a reload; the work runs asynchronously in openDisposable.
     */
    public void FillDataIntoRecyclerview() {
        openDisposable();
    }

    /**
     * The callable loads into a new list. The list the adapter holds is refilled, and the adapter
     * notified, only after the load returns on the main thread.
     */
    void openDisposable() {
        // Stays visible until the subscriber below hides it.
        progressBar.setVisibility(View.VISIBLE);
        compositeDisposable.add(Observable.fromCallable(() -> {
            ArrayList<ModelProjectDetal> loaded = new ArrayList<>();
            // Runs on an IO thread because of subscribeOn, so no view is touched inside the
            // callable.
            loaded.addAll(DemoDB.getInstance(getActivity()).getAllTasksList(primaryId));
            return loaded;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadedTasks -> {
                    // ProjectDetail's change flag is cleared as soon as the load arrives, so later
                    // visible hints reuse this list until the activity flags a new change.
                    Log.e(TAG, "onPostExecute: " + adapter_task.getItemCount());
                    ((ProjectDetail) getActivity()).isTasksChange = false;
                    progressBar.setVisibility(View.GONE);
                    main_tasklist.clear();
                    main_tasklist.addAll(loadedTasks);
                    // The loaded rows are new models, so the running one is linked to the timer
                    // again.
                    CheckForThisIsRunning();
                    adapter_task.notifyDataSetChanged();
                    // Runs after the notify so the empty-state layout matches the new item count.
                    CheckDataIntoReclerview();
                })
        );
    }

    /**
     * Asks the database whether the project in primaryId is running, 0 meaning not. If it is not,
     * the header's tracking, time and task views are hidden; otherwise they are shown and
     * CheckForStartProject fills them and starts the timer. The visibility checks only skip
     * setting a value that is already in place.
     */
    private void CheckForThisIsRunning() {
        this_is_runnin = DemoDB.getInstance(getActivity()).getPerticularProjectRunning(primaryId);
        if (this_is_runnin == 0) {
            if (tracking.getVisibility() == View.VISIBLE) {
                tracking.setVisibility(View.GONE);
            }
            if (time_layout.getVisibility() == View.VISIBLE) {
                time_layout.setVisibility(View.GONE);
            }
            if (task_layout.getVisibility() == View.VISIBLE) {
                task_layout.setVisibility(View.GONE);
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
            CheckForStartProject();
        }
    }

    /**
     * Shows the empty-state layout when the adapter has no rows and hides it otherwise.
     */
    public void CheckDataIntoReclerview() {
        if (adapter_task.getItemCount() == 0) {
            no_data_layout.setVisibility(View.VISIBLE);
        } else {
            no_data_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates main_tasklist and hands that same list object to the adapter, so every later change
     * to main_tasklist is what the adapter draws once notified. The list starts empty and is
     * loaded here only when ProjectDetail reports a change; otherwise it stays empty until
     * FillDataIntoRecyclerview is called.
     */
    private void SetRecycler() {
        main_tasklist = new ArrayList<>();
        adapter_task = new TaskbottomAdapter(getActivity(), main_tasklist, true, new NewRecyclerItemClickForTask() {
            @Override
            public void onClick(int position, long tid) {
                // Writes the row's current is_done value for its task id to the database;
                // shortList then moves the row into the done or not-done group.
                db.updateTaskStatus(main_tasklist.get(position).getTid(), main_tasklist.get(position).getIs_done());
                ((ProjectDetail) getActivity()).setFlagforChange();
                MainActivity.ref.IsRefresshNeeded = true;
                shortList();
            }

            @Override
            public void onStartClick(long pid, long startMillis, long tid, int position) {
                primaryId = pid;
                // The adapter passes the start time in startMillis, and it becomes the
                // base for elapsed time.
                startTime = startMillis;
                taskid = tid;
                ((ProjectDetail) getActivity()).setFlagforChange();
                // start() runs before the list is touched: it closes any session still running in
                // the database and stores this one, so the rows changed below match the stored
                // state.
                start(pid, startMillis, tid);
                if (main_tasklist.size() != 0) {
                    // Only one row may show as running, so every flag is cleared before the tapped
                    // row is marked.
                    setallnotrunning();
                    modelProjectDetal_dummy = new ModelProjectDetal();
                    modelProjectDetal_dummy = main_tasklist.get(position);
                    // Example: tapping row 3 removes it, gives it the start time and running flag,
                    // and puts it at index 0 with pos 0; shortList then moves it below the
                    // not-done rows if it is done, and recomputes pos from taskid.
                    main_tasklist.remove(position);
                    modelProjectDetal_dummy.setStarttime(startTime);
                    modelProjectDetal_dummy.setIs_running(1);
                    pos = 0;

                    main_tasklist.add(0, modelProjectDetal_dummy);
                }

                MainActivity.ref.IsRefresshNeeded = true;
                shortList();
            }

            @Override
            public void onClickForTaskNameUpdate(int position) {
                // Records which row the sheet edits; the save and delete handlers read position
                // later.
                FragmentTasks.this.position = position;
                isForUpdate = true;
                CallBottomSheetDailogForAddTask();
            }

        });
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter_task);
        if (((ProjectDetail) getActivity()).isTasksChange) {
            FillDataIntoRecyclerview();
        }

    }

    /**
     * Binds the header and list views from fragmentView and, when ProjectDetail holds a nonzero
     * primaryId, loads that project's name and colour into the card and wires the add-task button.
     */
    private void InIt() {
        recycler = fragmentView.findViewById(R.id.recyclerview);
        total_timer = fragmentView.findViewById(R.id.total_timer);
        project_name = fragmentView.findViewById(R.id.project_name);
        task_name = fragmentView.findViewById(R.id.task_name);
        tracking = fragmentView.findViewById(R.id.tracking);
        archived = fragmentView.findViewById(R.id.archived);
        time_layout = fragmentView.findViewById(R.id.time_layout);
        Task_running_layout = fragmentView.findViewById(R.id.Task_running_layout);
        task_layout = fragmentView.findViewById(R.id.task_layout);
        no_data_layout = fragmentView.findViewById(R.id.no_data_layout);
        projectdata_layout = fragmentView.findViewById(R.id.projectdata_layout);
        add_task_layout = fragmentView.findViewById(R.id.add_task_layout);
        is_done = fragmentView.findViewById(R.id.is_done);

        progressBar = fragmentView.findViewById(R.id.progressbar);
        // A blank placeholder, so the timer has a model to write into before any running row is
        // found.
        modelProjectDetal_dummy = new ModelProjectDetal();
        archived.setVisibility(View.GONE);

        // A primaryId of 0 means ProjectDetail has no project, so the name, colour and rename
        // click are left unset.
        if (((ProjectDetail) getActivity()).primaryId != 0) {
            primaryId = ((ProjectDetail) getActivity()).primaryId;
            // No task is selected on entry; a running task is picked up later from the database.
            taskid = 0;
            ProjectName = db.getProjectname(primaryId);
            project_name.setText(ProjectName);
            projectdata_layout.setCardBackgroundColor(Constant.getColorCode(getActivity(), db.getProjectColor(primaryId)));

            project_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProjectDetail) getActivity()).CallDailogForUpdateProject();
                }
            });

        }


        add_task_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same sheet adds or renames; false here makes it add a task under primaryId.
                isForUpdate = false;
                CallBottomSheetDailogForAddTask();
            }
        });

        // Without an item animator, the notifyItemChanged sent to the running row each second
        // redraws it in place instead of running a change animation.
        recycler.setItemAnimator(null);
    }


    /**
     * Reads all running projects from the database and, when there is one, takes the first as the
     * session to show: its project and task name, its elapsed time, and its start time, project id
     * and task id, which overwrite the fields the timer reads. If a task is running, its row in
     * main_tasklist is marked running, given the start time and moved to the top before shortList
     * orders the list. The timer is then recreated, ticking once a second from now with the stored
     * difference.
     */
    private void CheckForStartProject() {
        running_projectlist = new ArrayList<>();

        running_projectlist.clear();
        running_projectlist.addAll(db.getAllRunningProject());

        // With nothing running, the header shows neither time nor task.
        if (running_projectlist.size() == 0) {
            time_layout.setVisibility(View.GONE);
            tracking.setVisibility(View.GONE);
            if (task_name.getVisibility() == View.VISIBLE) {
                task_name.setVisibility(View.GONE);
            }
            if (is_done.getVisibility() == View.VISIBLE) {
                is_done.setVisibility(View.GONE);
            }

        } else {
            project_name.setText(running_projectlist.get(0).getProjectname());
            task_name.setText(running_projectlist.get(0).getTaskname());
            // Gives an elapsed value at once; the first timer tick, scheduled below with no delay,
            // replaces it with the stored difference added.
            total_timer.setText(Constant.getFormatedTime((System.currentTimeMillis() - running_projectlist.get(0).getStarttime())));
            time_layout.setVisibility(View.VISIBLE);
            tracking.setVisibility(View.VISIBLE);
            startTime = running_projectlist.get(0).getStarttime();
            primaryId = running_projectlist.get(0).getPid();
            taskid = running_projectlist.get(0).getTid();
            // Read before the taskid check but used only when taskid is nonzero.
            TASK_IS_DONE = DemoDB.getInstance(getActivity()).getTasktType(taskid);
            if (taskid != 0) {
                task_layout.setVisibility(View.VISIBLE);

                if (task_name.getVisibility() == View.GONE) {
                    task_name.setVisibility(View.VISIBLE);
                }
                task_name.setText(db.getTasktname(taskid));
                if (is_done.getVisibility() == View.GONE) {
                    is_done.setVisibility(View.VISIBLE);
                }
                if (TASK_IS_DONE != 0) {
                    is_done.setImageResource(R.drawable.checked_white);
                } else {
                    is_done.setImageResource(R.drawable.unchecked_white);
                }
                if (main_tasklist != null) {
                    // Running flags are cleared as the loop walks; the matching row is marked
                    // running, moved to index 0, and the loop stops.
                    for (int i = 0; i < main_tasklist.size(); i++) {
                        main_tasklist.get(i).setIs_running(0);
                        if (main_tasklist.get(i).getTid() == taskid) {
                            modelProjectDetal_dummy = new ModelProjectDetal();
                            modelProjectDetal_dummy = main_tasklist.get(i);
                            modelProjectDetal_dummy.setStarttime(startTime);
                            modelProjectDetal_dummy.setIs_running(1);
                            main_tasklist.remove(i);
                            pos = 0;

                            main_tasklist.add(0, modelProjectDetal_dummy);
                            break;
                        }
                    }
                    shortList();
                }
            } else {
                task_layout.setVisibility(View.GONE);
            }
            // Cancels the previous timer so only one timer from this method ticks into the shared
            // fields.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            // Time already recorded for this project and task; timer() adds it to the live
            // difference.
            difference = db.getDiffTimeOfProject(running_projectlist.get(0).getPid(), running_projectlist.get(0).getTid());
            Log.e(TAG, "start:@@@@@@@@@@ " + difference);


            // Period 1000 ms with the first run at once; each run posts the UI work through
            // timer().
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    timer();
                }
            }, 0, 1000);
        }

    }

    /**
     * Called on the Timer's background thread, so the work is posted to the UI thread; once the
     * fragment is detached, getActivity() is null and the tick is dropped. Example: startTime
     * 10:00:00, now 10:00:05 and difference 60,000 ms give 65,000 ms, which is formatted into the
     * header and stored in the running row's model before row pos is redrawn.
     */
    public void timer() {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Is_Timer_Running = true;
                    diff = (System.currentTimeMillis() - startTime);
                    total_timer.setText(Constant.getFormatedTime((diff + difference)));

                    modelProjectDetal_dummy.setDefference(diff + difference);

                    if (pos != -1) {
                        adapter_task.notifyItemChanged(pos);
                    }


                }
            });
        }
    }

    /**
     * Builds a new bottom sheet on each call and serves both adding and renaming, as isForUpdate
     * decides. In rename mode the field is prefilled from the database by the task id at position,
     * and the cross icon becomes a delete button.
     */
    private void CallBottomSheetDailogForAddTask() {
        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogThemeTask);
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_dialog_add_task, null);
        mBottomSheetDialog.setContentView(sheetView);
        if (mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
        mBottomSheetDialog.show();
        TextView project = sheetView.findViewById(R.id.project);
        // This local EditText shadows the header field of the same name; the header is reached
        // below through FragmentTasks.this.
        EditText task_name = sheetView.findViewById(R.id.task_name);
        TextView save = sheetView.findViewById(R.id.save);
        ImageView cross = sheetView.findViewById(R.id.cross);

        project.setText(ProjectName);
        if (position != -1 && isForUpdate) {
            task_name.setText(db.getTasktname(main_tasklist.get(position).getTid()));
        }

        if (isForUpdate) {
            cross.setImageResource(R.drawable.delete);
        } else {
            cross.setImageResource(R.drawable.cross);
        }


        // In rename mode the tap opens the delete confirm dialog and still closes the sheet; in
        // add mode it only closes the sheet.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != -1 && isForUpdate) {
                    CallDailogForDelete();
                }
                if (mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that is empty after trimming is rejected with a toast, and the sheet
                // stays open.
                if (task_name.getText().toString().trim().length() != 0) {
                    long id;
                    if (isForUpdate) {
                        id = db.updateTaskName(main_tasklist.get(position).getTid(), task_name.getText().toString().trim());
                        // When the renamed task is the running one, the header name changes at
                        // once too.
                        if (main_tasklist.get(position).getIs_running() == 1) {
                            FragmentTasks.this.task_name.setText(task_name.getText().toString().trim());

                        }
                        // The row changes only when the update returns a positive result, so a
                        // failed update leaves the old name shown.
                        if (id > 0) {
                            main_tasklist.get(position).setTaskname(task_name.getText().toString().trim());
                            adapter_task.notifyItemChanged(position);
                        }
                    } else {
                        // Inserts the task under primaryId with done 0, then reads the new row
                        // back by its id so the list gets a full model; shortList puts it in place
                        // among the other rows.
                        id = db.AddTaskMas(primaryId, task_name.getText().toString().trim(), 0);
                        ModelProjectDetal m = db.getAllTasksListByTID(primaryId, id);
                        main_tasklist.add(m);
                        shortList();
                    }
                    ((ProjectDetail) getActivity()).setFlagforChange();
                    Log.e(FragmentTasks.TAG, "onClick: id ♀ " + id);

                    if (mBottomSheetDialog.isShowing()) {
                        mBottomSheetDialog.dismiss();
                    }

                    MainActivity.ref.IsRefresshNeeded = true;
                    Log.e(FragmentTasks.TAG, "onClick: getItemCount-- " + adapter_task.getItemCount());
                } else {
                    Toast.makeText(getActivity(), "Please Enter Valid Task Name", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Asks for confirmation before deleting the task at position. A task that is not running has
     * its time records and then its task row deleted. A running task first has its project set to
     * not running in the database and the timer stopped, and only then are the same deletes done,
     * with ProjectDetail told that its records and statistics changed. The dialog stays open when
     * the running-state update or the task delete does not return a positive count.
     */
    private void CallDailogForDelete() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View convertView = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        TextView content = convertView.findViewById(R.id.content);
        TextView no = convertView.findViewById(R.id.no);
        TextView yes = convertView.findViewById(R.id.yes);

        content.setText(getResources().getString(R.string.delete_task));

        alertDialogBuilder.setView(convertView);
        dialog = alertDialogBuilder.create();
        dialog.show();
        // The transparent window background lets the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long Success = 0;
                MainActivity.ref.IsRefresshNeeded = true;
                if (main_tasklist.get(position).getIs_running() == 0) {
                    db.delete_PROJECT_DETAIL_TASK_Data(main_tasklist.get(position).getTid());  // for delete ProjectDetail while delete task
                    Success = db.delete_Project_Detail_TAsk_Data(main_tasklist.get(position).getTid());
                    if (Success > 0) {
                        main_tasklist.remove(position);
                        adapter_task.notifyItemRemoved(position);
                        // Re-reads the running state so the header matches the database after the
                        // removal.
                        CheckForThisIsRunning();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    // The same call start() makes with 1 is made here with task id 0 and 0,
                    // clearing the project's running state before the task is deleted.
                    Success = db.updateProductNewAtStart(primaryId, 0, startTime, 0);
                    if (Success > 0) {
                        // Nothing runs now, so the ticking stops and no row is refreshed.
                        if (timer != null) {
                            timer.cancel();
                        }
                        pos = -1;
                        db.delete_PROJECT_DETAIL_TASK_Data(main_tasklist.get(position).getTid());  // for delete ProjectDetail while delete task
                        Success = db.delete_Project_Detail_TAsk_Data(main_tasklist.get(position).getTid());
                        if (Success > 0) {
                            main_tasklist.remove(position);
                            adapter_task.notifyItemRemoved(position);
                            CheckForThisIsRunning();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        ((ProjectDetail) getActivity()).isRecordChange = true;
                        ((ProjectDetail) getActivity()).isStaticsChange = true;
                    }
                }

                // Runs whether or not the delete worked, so the empty-state layout follows the
                // adapter count.
                CheckDataIntoReclerview();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Closes any session still running and starts the given one. The first running project's ids
     * are copied into primaryId and taskid before getRange, because getRange writes its records
     * under those fields; only afterwards are they set to pid and tid. If storing the new session
     * succeeds, the timer is recreated with the stored difference for the new task and the header
     * is filled; otherwise the header and timer are left as they were.
     */
    private void start(long pid, long startTime, long tid) {

        running_projectlist = new ArrayList<>();
        running_projectlist.clear();
        running_projectlist.addAll(db.getAllRunningProject());

        if (running_projectlist.size() != 0) {
            primaryId = running_projectlist.get(0).getPid();
            taskid = running_projectlist.get(0).getTid();
            // getRange splits the open session into per-day records ending at
            // Constant.getNewTime(); a positive last insert id leads to
            // updateAlLProductNewAtStart.
            if (getRange(running_projectlist.get(0).getStarttime(), Constant.getNewTime()) > 0) {
                db.updateAlLProductNewAtStart();
            }
        }


        primaryId = pid;
        taskid = tid;
        if (db.updateProductNewAtStart(pid, tid, startTime, 1) > 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            difference = db.getDiffTimeOfProject(pid, tid);
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    timer();
                }
            }, 0, 1000);
            // Shows ProjectName, which InIt read for this screen's project.
            project_name.setText(ProjectName);
            time_layout.setVisibility(View.VISIBLE);
            tracking.setVisibility(View.VISIBLE);
            task_name.setVisibility(View.VISIBLE);
            TASK_IS_DONE = DemoDB.getInstance(getActivity()).getTasktType(taskid);
            if (taskid != 0) {
                task_name.setText(db.getTasktname(taskid));
                task_layout.setVisibility(View.VISIBLE);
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


        }

    }


    /**
     * Saves the session from SchedulesStartTime to CurrentTime as time records for primaryId and
     * taskid, one per calendar day, and returns the id from the last insert. Both times are first
     * cut to local midnight to see whether they fall on one day. Example: 22:00 Monday to 02:00
     * Wednesday gives Monday 22:00 to 23:59:59, Tuesday 00:00 to 23:59:59, and Wednesday 00:00 to
     * 02:00. After each successful insert the project is set to not running.
     */
    public long getRange(long SchedulesStartTime, long CurrentTime) {
        long id = 0;
        Calendar starttime = Calendar.getInstance();
        starttime.setTimeInMillis(SchedulesStartTime);
        starttime.set(Calendar.HOUR_OF_DAY, 0);
        starttime.set(Calendar.SECOND, 0);
        starttime.set(Calendar.MINUTE, 0);
        starttime.set(Calendar.MILLISECOND, 0);

        Calendar currenttime = Calendar.getInstance();
        currenttime.setTimeInMillis(CurrentTime);
        currenttime.set(Calendar.HOUR_OF_DAY, 0);
        currenttime.set(Calendar.SECOND, 0);
        currenttime.set(Calendar.MINUTE, 0);
        currenttime.set(Calendar.MILLISECOND, 0);


        // Same day: one record spans the whole session.
        if (starttime.getTimeInMillis() == currenttime.getTimeInMillis()) {
            id = db.AddProductDetail(primaryId, taskid, SchedulesStartTime, CurrentTime);
            if (id > 0) {
                db.updateProductIsRunning(primaryId, 0);
            }
        } else {
            Calendar c2 = Calendar.getInstance();

            // Resets both to the real times, so the first record starts at the session start
            // rather than at midnight.
            starttime.setTimeInMillis(SchedulesStartTime);
            currenttime.setTimeInMillis(CurrentTime);
            // Each pass writes one day and the loop ends once the next midnight passes
            // CurrentTime; when the start lies after CurrentTime on another day, nothing is
            // written and 0 is returned.
            while (starttime.getTimeInMillis() <= currenttime.getTimeInMillis()) {
                c2.setTimeInMillis(starttime.getTimeInMillis());
                c2.set(Calendar.HOUR_OF_DAY, 23);
                c2.set(Calendar.MINUTE, 59);
                c2.set(Calendar.SECOND, 59);
                // A day that ends before CurrentTime closes at 23:59:59; the last day closes at
                // CurrentTime.
                if (c2.getTimeInMillis() <= currenttime.getTimeInMillis()) {

                    id = db.AddProductDetail(primaryId, taskid, starttime.getTimeInMillis(), c2.getTimeInMillis());
                    if (id > 0) {
                        db.updateProductIsRunning(primaryId, 0);
                    }
                } else {
                    id = db.AddProductDetail(primaryId, taskid, starttime.getTimeInMillis(), currenttime.getTimeInMillis());
                    if (id > 0) {
                        db.updateProductIsRunning(primaryId, 0);
                    }
                }
                // Moves to the next day's midnight, where every record after the first begins.
                starttime.add(Calendar.DAY_OF_MONTH, 1);
                starttime.set(Calendar.HOUR_OF_DAY, 0);
                starttime.set(Calendar.SECOND, 0);
                starttime.set(Calendar.MINUTE, 0);
                starttime.set(Calendar.MILLISECOND, 0);
            }
        }
        return id;
    }

    /**
     * Re-reads the name and colour of primaryId from the database and shows them in the header
     * card.
     */
    public void UpdateProjectName() {
        project_name.setText(db.getProjectname(primaryId));
        projectdata_layout.setCardBackgroundColor(Constant.getColorCode(getActivity(), db.getProjectColor(primaryId)));
    }

    /**
     * Orders main_tasklist with two stable sorts, so the second key wins and the first only breaks
     * ties: not-done rows come before done rows, and within each group the running row comes
     * first. Example: A done, B running, C neither; the first sort gives B, A, C and the second
     * gives B, C, A. pos is then set to the index of taskid's row and keeps its old value when no
     * row has that id.
     */
    private void shortList() {

        // sort running to desc
        Collections.sort(main_tasklist, new Comparator<ModelProjectDetal>() {
            @Override
            public int compare(ModelProjectDetal first, ModelProjectDetal second) {
                return Integer.compare(second.getIs_running(), first.getIs_running());
            }
        });
// sort done to asec
        Collections.sort(main_tasklist, new Comparator<ModelProjectDetal>() {
            @Override
            public int compare(ModelProjectDetal first, ModelProjectDetal second) {
                return Integer.compare(first.getIs_done(), second.getIs_done());
            }
        });
        if (main_tasklist != null) {
            for (int i = 0; i < main_tasklist.size(); i++) {
                if (main_tasklist.get(i).getTid() == taskid) {
                    pos = i;
                    break;
                }

            }

        }

        // A full refresh, since any row may have moved.
        notifyAdapter();
        CheckDataIntoReclerview();

    }

    /**
     * Clears the running flag on each loaded row; the database is not changed here.
     */
    public void setallnotrunning() {
        if (main_tasklist != null) {
            for (int i = 0; i < main_tasklist.size(); i++) {
                main_tasklist.get(i).setIs_running(0);

            }

        }
    }

    private void notifyAdapter() {
        // Skipped until the adapter is attached.
        if (recycler.getAdapter() != null) {
            recycler.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes a pending load so its subscriber does not touch views that are gone.
        compositeDisposable.clear();
        // The timer thread would otherwise keep posting ticks.
        if (timer != null) {
            timer.cancel();
        }
        // Another instance may already have replaced ref, so only this instance's own entry is
        // cleared.
        if (ref == this) {
            ref = null;
        }
    }

}
