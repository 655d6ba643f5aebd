/*
 * Shows a timeline of recorded work sessions and a card for the one session that is running, and
 * lets the user start, stop and create projects. Timeline rows are read from DemoDB on an io
 * thread through RxJava and copied into datalist, the list ProjectsAdapter holds. Starting a
 * session marks it running in the database and schedules a one-second Timer, whose ticks move to
 * the UI thread to redraw the elapsed clock. Stopping cancels the Timer, and getRange saves the
 * session as one record per day. The fields startdate, projectid and taskid describe the running
 * session and are shared by start, the stop listener, timer and getRange, so they must be set
 * before those run.
 */
package com.norlero.productive.hours.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.Activity.ProjectDetail;
import com.norlero.productive.hours.Adapter.ProjectsAdapter;
import com.norlero.productive.hours.Adapter.ProjectsbottomAdapter;
import com.norlero.productive.hours.Adapter.RecyclerViewAdapter;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.interfaces.NewRecordRecyclerClickTask;
import com.norlero.productive.hours.interfaces.RecyclerItemClick;
import com.norlero.productive.hours.interfaces.RecyclerItemClickForTask;
import com.norlero.productive.hours.model.ModelProjectDetal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentTimeline extends Fragment implements View.OnClickListener {
    /**
     * Static handle to the latest instance, assigned in onActivityCreated and null before that.
     */
    public static FragmentTimeline ref;
    public DemoDB db;
    TextView projects, total_timer,project_name,task_name;
    View fragmentView;
    LinearLayout stop,task_layout;
    CardView start_project;
    ProgressBar progressBar;
    AlertDialog.Builder builder;
    public ProjectsAdapter adapter;
    public ProjectsbottomAdapter adapter_bottom;
    /**
     * The same list object is handed to ProjectsAdapter in SetRecycler, so it is only cleared and
     * refilled. Init must create it before SetRecycler runs.
     */
    public ArrayList<ModelProjectDetal>datalist;
    private static final String TAG = "TimeLineActivity";
    RecyclerView recyclerView,recycler;
    BottomSheetDialog mBottomSheetDialog,mBottomSheetDialog1;
    /**
     * Milliseconds since startdate, recomputed on each Timer tick.
     */
    long diff;
    LinearLayout no_data_layout;
    RecyclerViewAdapter mAdapter;
    /**
     * startdate is the running session's start in the Constant.getNewTime clock; timer counts from
     * it and the stop listener saves from it.
     */
    long endTime=0,startdate;
    /**
     * Time already stored for the running project and task, read by db.getDiffTimeOfProject and
     * added to the live diff so the clock shows the full total.
     */
    long difference;
    /**
     * Set true by the first Timer tick; the stop listener saves a session only once this is true.
     */
    boolean Is_Timer_Running=false;
    /**
     * projectid stays -1 until a running session is found or started; getRange writes its records
     * under this id and taskid.
     */
    long projectid=-1;
    public long taskid =-1;
    /**
     * Index into the colour list picked in the add-project sheet. It starts at 6, keeps the last
     * pick between sheets, and is stored with a new project.
     */
    public int positionForBorder=6;
    public ArrayList<ModelProjectDetal> main_projectlist;
    Timer t;
    ArrayList<ModelProjectDetal> running_projectlist;
    ImageView is_done;
    boolean task_is_done_check=false;
    /**
     * Per-date totals from getTotalDuration, replaced on the io thread at each load.
     */
    LinkedHashMap<String,Long> dateWiseTotal=new LinkedHashMap<>();
    /**
     * Holds the load subscriptions so onDestroyView can drop any still pending.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView =inflater.inflate(R.layout.fragment_timeline,container,false);
        return fragmentView;
    }

    /**
     * The order matters: Init finds the views and creates datalist, SetRecycler builds the adapter
     * on that list, and only then can getTimeLineData run, because its subscriber calls the
     * adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db=new DemoDB(getActivity());
        ref = this;
        ForFirstTime=true;
        Init();
        SetRecycler();
        getTimeLineData();
    }
    public boolean ForFirstTime=false;
    /**
     * Rows reload only when MainActivity raised IsRefresshNeeded, and the flag is cleared
     * afterwards. CheckForStartProject runs on every resume, so the running card and Timer are
     * always rebuilt from the database.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (((MainActivity)getActivity()).IsRefresshNeeded){
            Log.e(TAG, "Called Timeline" );
            getTimeLineData();
            // This runs before the async load finishes, so it sees the old row count; the load's
            // subscriber calls manageview again with the new rows.
            manageview();
            ((MainActivity)getActivity()).IsRefresshNeeded=false;
        }
        CheckForStartProject();


    }
    /**
     * Shows the empty-state layout when the adapter has no rows, and hides it otherwise.
     */
    private void manageview() {

        if (adapter.getItemCount()==0){
            Log.e(TAG, "manageview:0 " );
            no_data_layout.setVisibility(View.VISIBLE);
        }else {
            Log.e(TAG, "manageview: 1 " );
            no_data_layout.setVisibility(View.GONE);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Turns paging back on in MainActivity's view pager whenever the hint changes; this needs
        // MainActivity.ref to be set.
        MainActivity.ref.viewPager.setPagingEnabled(true);


    }
    private void Init() {

        projects=fragmentView.findViewById(R.id.projects);
        total_timer=fragmentView.findViewById(R.id.total_timer);
        project_name=fragmentView.findViewById(R.id.project_name);
        task_name=fragmentView.findViewById(R.id.task_name);
        stop=fragmentView.findViewById(R.id.stop);
        task_layout=fragmentView.findViewById(R.id.task_layout);
        no_data_layout=fragmentView.findViewById(R.id.no_data_layout);
        is_done=fragmentView.findViewById(R.id.is_done);
        projects.setOnClickListener(this);
        start_project=fragmentView.findViewById(R.id.start_project);
        recyclerView=fragmentView.findViewById(R.id.recyclerview);
        progressBar=fragmentView.findViewById(R.id.progressbar);
        datalist=new ArrayList<>();

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only when a Timer exists and has ticked at least once. It cancels the
                // Timer, takes the end time and splits the session into per-day records.
                if (t!=null && Is_Timer_Running){
                    t.cancel();
                    endTime = Constant.getNewTime();
                    // getRange reads the projectid and taskid fields, so they must still name the
                    // running session at this point.
                    getRange(startdate,endTime);
                    if(start_project.getVisibility() == View.VISIBLE){
                        start_project.setVisibility(View.GONE);

                    }
                }
                // Reloads even when nothing was saved, so the list always matches the database
                // after a tap.
                getTimeLineData();

            }
        });

    }
    /**
     * Single entry point for reloading the timeline; callers need not know it is asynchronous.
     */
    public void getTimeLineData() {
        openDisposable();
    }

    /**
     * The rows are loaded into a new list on the io thread. datalist is the list the adapter holds,
     * so on the main thread it is cleared and refilled in place, never replaced, and the adapter is
     * told there.
     */
    void openDisposable(){
        // The progress bar stays visible until the subscriber hides it on the main thread.
        progressBar.setVisibility(View.VISIBLE);
        compositeDisposable.add(Observable.fromCallable(() -> {
            dateWiseTotal=DemoDB.getInstance(getActivity()).getTotalDuration();
            ArrayList<ModelProjectDetal> list = DemoDB.getInstance(getActivity()).getAllTimelineProjectsList();
            // Each row gets the total of the day it ended on, or 0 when that day has no total. For
            // example, a row ending on a date whose key maps to 5400000 gets 5400000.
            for (int i=0;i<list.size();i++)
            {
                // The lookup hits only when getTotalDuration keys its map with the same
                // DATE_FORMAT_STANDARD text used here.
                if (dateWiseTotal.containsKey(Constant.getStandardDate(list.get(i).getEndtime(),Constant.DATE_FORMAT_STANDARD)))
                {
                    list.get(i).setTotalDuration(dateWiseTotal.get(Constant.getStandardDate(list.get(i).getEndtime(),Constant.DATE_FORMAT_STANDARD)));
                }else
                {
                    list.get(i).setTotalDuration(0);
                }

            }



            return list;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timelineRows -> {
                    Log.e(TAG, "onPostExecute: "+adapter.getItemCount() );
                    progressBar.setVisibility(View.GONE);
                    datalist.clear();
                    datalist.addAll(timelineRows);
                    adapter.notifyDataSetChanged();
                    manageview();

                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending loads so no subscriber touches destroyed views, and leaves the
        // container usable if the view is created again. Cancelling t stops ticks that would post
        // to a dead view.
        compositeDisposable.clear();
        if (t != null) t.cancel();
    }
    /**
     * Restores the running card from the database. Only the first running row is used; with none,
     * the card is hidden and no Timer is started.
     */
    private void CheckForStartProject() {
        running_projectlist=new ArrayList<>();
        running_projectlist.clear();
        running_projectlist.addAll(db.getAllRunningProject());

        if (running_projectlist.size()==0){
            start_project.setVisibility(View.GONE);

        }else {
            project_name.setText(running_projectlist.get(0).getProjectname());
            task_name.setText(running_projectlist.get(0).getTaskname());
            // Text shown before the first tick. The first tick also adds difference, so the clock
            // can jump then.
            total_timer.setText(Constant.getFormatedTime(Constant.getNewTime() -running_projectlist.get(0).getStarttime()));
            start_project.setVisibility(View.VISIBLE);
            startdate=running_projectlist.get(0).getStarttime();
            projectid=running_projectlist.get(0).getPid();
            start_project.setCardBackgroundColor(Constant.getColorCode(getActivity(),db.getProjectColor(projectid)));
            taskid=running_projectlist.get(0).getTid();

            // A taskid of -1 means no task. A task whose name comes back null also hides the task
            // row.
            if (taskid!=-1){
                ModelProjectDetal task = db.getTasktnameAndStatus(taskid);
                task_name.setText(task.getTaskname());
                if (task.getTaskname()==null){
                    task_layout.setVisibility(View.GONE);
                }else {
                    if (task.getIs_done()!=0){
                        is_done.setImageResource(R.drawable.checked_white);
                    }else{
                        is_done.setImageResource(R.drawable.unchecked_white);
                    }
                    task_layout.setVisibility(View.VISIBLE);
                }

            }else{
                task_layout.setVisibility(View.GONE);
            }

            // The old Timer is cancelled so only one ticks at a time. A cancelled Timer cannot be
            // scheduled again, hence the new one.
            if (t!=null){
                t.cancel();
            }
            t = new Timer();
            difference = db.getDiffTimeOfProject(running_projectlist.get(0).getPid(),running_projectlist.get(0).getTid());
            Log.e(TAG, "start:@@@@@@@@@@ "+difference );

            // A delay of 0 and a period of 1000 ms give one tick at once and then one each second,
            // on the Timer's own thread.
            t.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    timer();
                }
            },0,1000);
        }
    }
    /**
     * Builds the timeline adapter. A row click opens ProjectDetail with the project and task ids,
     * a start click stores the session fields and calls start, and a task tap writes the task
     * status and redraws that row.
     */
    private void SetRecycler() {

        adapter = new ProjectsAdapter(getActivity(), datalist , new RecyclerItemClickForTask() {
            @Override
            public void onClick(long pid, long tid) {
                Intent intent= new Intent(getActivity(), ProjectDetail.class);
                intent.putExtra(Constant.PASSPID,pid);
                intent.putExtra(Constant.PASSTID,tid);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onStartClick(long startpid, long startdate, long start_tid) {
                projectid =startpid;
                FragmentTimeline.this.startdate=startdate;
                FragmentTimeline.this.taskid = start_tid;
                Log.e(TAG, "onStartClick: "+ start_tid);
                start(startpid,FragmentTimeline.this.startdate,start_tid);
            }

            @Override
            public void onClickForTaskNameUpdate(int pos) {

                if (datalist.get(pos).getIs_done()==0){
                    task_is_done_check=false;

                }else{
                    task_is_done_check=true;
                }

                if (task_is_done_check){
                    db.updateTaskStatus(datalist.get(pos).getTid(),1);
                }else {
                    db.updateTaskStatus(datalist.get(pos).getTid(), 0);

                }
                adapter.notifyItemChanged(pos);

            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // datalist is still empty here because the load has not run, so the empty-state layout
        // shows until the subscriber calls manageview.
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount()==0){
            no_data_layout.setVisibility(View.VISIBLE);
        }else {
            no_data_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Switches the running session. Any session already running is closed first, then the new one
     * is written with running flag 1. The Timer and card are set up only when that write returns a
     * value above 0.
     */
    private void start( long pid, long startTime,long start_tid) {
        long value;

        // running_projectlist must already exist; CheckForStartProject creates it, and onResume
        // calls that before the user can tap.
        running_projectlist.clear();
        running_projectlist.addAll(db.getAllRunningProject());
        if (running_projectlist.size()!=0) {
            // The fields are pointed at the old session so getRange saves its records under the
            // old project and task, up to now.
            projectid = running_projectlist.get(0).getPid();
            taskid =running_projectlist.get(0).getTid();
            getRange(running_projectlist.get(0).getStarttime(),Constant.getNewTime());
            value = db.updateAlLProductNewAtStart();
        }

        projectid=pid;
        taskid=start_tid;
        value=db.updateProductNewAtStart(pid, start_tid, startTime, 1);
        if (value>0){

            if (t!=null){
                t.cancel();
            }
            t = new Timer();
            // The stored time is read for the new project and task, so the clock shows their total
            // and not the old session's.
            difference = db.getDiffTimeOfProject(pid,start_tid);

            t.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    timer();
                }
            },0,1000);


            getTimeLineData();
            start_project.setVisibility(View.VISIBLE);
            start_project.setCardBackgroundColor(Constant.getColorCode(getActivity(),db.getProjectColor(projectid)));
            project_name.setText(db.getProjectname(pid));
            // Hides the empty-state layout now that the card shows, without waiting for the
            // reload.
            if (start_project.getVisibility()==View.VISIBLE && no_data_layout.getVisibility()==View.VISIBLE){
                no_data_layout.setVisibility(View.GONE);
                Log.e(TAG, "start:QQWWWW " );
            }

            // A start_tid of 0 means a project with no task; the bottom sheet always starts with
            // 0.
            if (start_tid==0){
                task_layout.setVisibility(View.GONE);
            }else{
                ModelProjectDetal task = db.getTasktnameAndStatus(start_tid);
                task_name.setText(task.getTaskname());

                if (task.getIs_done()!=0){
                    is_done.setImageResource(R.drawable.checked_white);
                }else{
                    is_done.setImageResource(R.drawable.unchecked_white);
                }
                task_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the projects button is routed here; other views have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.projects:
                ShowProjectlistIntoBottomsheet();
                break;

        }
    }
    /**
     * Builds a new sheet on each call, listing every project. Tapping a row dismisses the sheet
     * and opens ProjectDetail, and starting a row dismisses it and starts that project with task
     * id 0.
     */
    private void ShowProjectlistIntoBottomsheet() {
        mBottomSheetDialog=new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.bottomsheet_dialog,null);
        mBottomSheetDialog.setContentView(dialogView);

        if (mBottomSheetDialog.isShowing()){
            mBottomSheetDialog.dismiss();
        }
        mBottomSheetDialog.show();

        TextView addprojects= dialogView.findViewById(R.id.addprojects);
        ImageView cross= dialogView.findViewById(R.id.cross);
        RecyclerView recycler= dialogView.findViewById(R.id.recyclerview_botttom);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog.isShowing()){
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        addprojects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallDailogForAddProject();
            }
        });
        main_projectlist=new ArrayList<>();
        // This list object is the one adapter_bottom holds; the save action in
        // CallDailogForAddProject refills it in place.
        main_projectlist=db.getAllProjectsList();
        adapter_bottom = new ProjectsbottomAdapter(getActivity(), main_projectlist , new RecyclerItemClick() {
            @Override
            public void onClick(long pid, long tid) {
                if (mBottomSheetDialog.isShowing()){
                    mBottomSheetDialog.dismiss();
                }
                Intent intent= new Intent(getActivity(), ProjectDetail.class);
                intent.putExtra(Constant.PASSPID,pid);
                intent.putExtra(Constant.PASSTID,tid);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onStartClick(long startpid, long startdate, long start_tid) {
                if (mBottomSheetDialog.isShowing()){
                    mBottomSheetDialog.dismiss();
                }
                projectid =startpid;
                FragmentTimeline.this.startdate=startdate;
                FragmentTimeline.this.taskid = 0;
                Log.e(TAG, "onStartClick: "+startdate +" --- >> "+ FragmentTimeline.this.startdate);
                start(startpid,FragmentTimeline.this.startdate,0);
            }
        });

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter_bottom);
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the add-project sheet with a five-column colour grid. A colour tap stores its index in
     * positionForBorder and tints the name field. Save adds the project and refreshes the open
     * project list.
     */
    private void CallDailogForAddProject() {
        mBottomSheetDialog1=new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogTheme2);
        View dialogView = getLayoutInflater().inflate(R.layout.bottomsheet_dialog_add_project,null);
        mBottomSheetDialog1.setContentView(dialogView);

        if (mBottomSheetDialog1.isShowing()){
            mBottomSheetDialog1.dismiss();
        }
        mBottomSheetDialog1.show();

        EditText add_project= dialogView.findViewById(R.id.add_project);
        TextView save=dialogView.findViewById(R.id.save);
        ImageView cross= dialogView.findViewById(R.id.cross);
        recycler= dialogView.findViewById(R.id.recyclerview_botttom);
        ArrayList<Integer> finalColorlist = Constant.getcolorlist(getActivity());

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),5,GridLayoutManager.VERTICAL,false);
        recycler.setLayoutManager(layoutManager);
        // The field starts in the colour last picked, or index 6 the first time.
        add_project.setBackgroundColor(finalColorlist.get(positionForBorder));

        mAdapter = new RecyclerViewAdapter(getActivity(), finalColorlist, true, new NewRecordRecyclerClickTask() {
            @Override
            public void onClick(int newPosition) {
                positionForBorder=newPosition;
                add_project.setBackgroundColor(finalColorlist.get(newPosition));
                Drawable bg = AppCompatResources.getDrawable(getActivity(), R.drawable.background_cardview_border);
                Drawable wrapDrawable = DrawableCompat.wrap(bg);

                DrawableCompat.setTint(wrapDrawable,finalColorlist.get(newPosition));
                mAdapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();



        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog1.isShowing()){
                    mBottomSheetDialog1.dismiss();
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only input counts as empty after trim, so "   " shows the toast.
                if (add_project.getText().toString().trim().length()==0){
                    Toast.makeText(getActivity(), "Enter Project Name", Toast.LENGTH_SHORT).show();
                }else{
                    // The name is stored as typed, without trimming, along with the chosen colour
                    // index.
                    long newProjectId= db.AddProductMas(add_project.getText().toString(),0,0,0,positionForBorder);
                    // A positive id means the insert worked; the project list is refilled in
                    // place, and the sheet stays open otherwise.
                    if (newProjectId>0){
                        main_projectlist.clear();
                        main_projectlist.addAll(db.getAllProjectsList());
                        adapter_bottom.notifyDataSetChanged();
                        if (mBottomSheetDialog1.isShowing()){
                            mBottomSheetDialog1.dismiss();
                        }
                    }
                }
            }
        });
        hideKeyboard(getActivity());
    }
    /**
     * Called on the Timer thread. It does nothing once the fragment is detached and getActivity is
     * null, and posts the view update to the UI thread. For example, with startdate at 10:00:00,
     * now at 10:00:05 and difference at 3600000, it formats 3605000 ms.
     */
    public  void timer() {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Is_Timer_Running = true;
                    diff = Constant.getNewTime() - startdate;
                    total_timer.setText(Constant.getFormatedTime(diff+difference));
                }
            });
        }


    }

    // Stores the running session, split into one record per calendar day.
    public void getRange(long startdate, long enddate) {
        // Both ends are moved to midnight only so the same-day test compares calendar dates, not
        // times.
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTimeInMillis(startdate);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(enddate);
        endCal.set(Calendar.HOUR_OF_DAY, 0);
        endCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.MILLISECOND, 0);

        if (dayStart.getTimeInMillis()==endCal.getTimeInMillis()){

            // One record covers the whole session; the running flag is cleared and the list
            // redrawn only if the insert returns a positive id.
            long add=db.AddProductDetail(projectid,taskid,startdate,enddate);
            if (add>0)
            {
                db.updateProductIsRunning(projectid,0);
                adapter.notifyDataSetChanged();

            }
        }
        else
        {
            Calendar dayEnd = Calendar.getInstance();

            // Resets dayStart to the real start, so the first day's record begins at startdate and not
            // at midnight.
            dayStart.setTimeInMillis(startdate);
            endCal.setTimeInMillis(enddate);
            // Each pass writes one day, from dayStart to that day's 23:59:59 or to enddate, whichever
            // comes first. For example, 22:00 on day 1 to 02:00 on day 3 gives three records:
            // 22:00 to 23:59:59, a full day 2, and 00:00 to 02:00.
            while (dayStart.getTimeInMillis() <= endCal.getTimeInMillis()) {

                dayEnd.setTimeInMillis(dayStart.getTimeInMillis());
                dayEnd.set(Calendar.HOUR_OF_DAY, 23);
                dayEnd.set(Calendar.MINUTE, 59);
                dayEnd.set(Calendar.SECOND, 59);

                // This day ends before enddate, so the record runs to 23:59:59 of that day.
                if (dayEnd.getTimeInMillis() <= endCal.getTimeInMillis()) {

                    long add= db.AddProductDetail(projectid,taskid,dayStart.getTimeInMillis(),dayEnd.getTimeInMillis());

                    if (add>0)
                    {
                        // The running flag is cleared after each stored day. This branch does not
                        // notify the adapter; both callers reload the timeline afterwards.
                        db.updateProductIsRunning(projectid,0);
                    }
                }
                else
                {
                    // Last, partial day: the record ends at the real end time.
                    long add= db.AddProductDetail(projectid,taskid,dayStart.getTimeInMillis(),endCal.getTimeInMillis());

                    if (add>0)
                    {
                        db.updateProductIsRunning(projectid,0);
                    }
                }
                // Moves dayStart to the next midnight. Once that passes enddate, the loop ends after
                // the final part-day.
                dayStart.add(Calendar.DATE, 1);
                dayStart.set(Calendar.HOUR_OF_DAY, 0);
                dayStart.set(Calendar.SECOND, 0);
                dayStart.set(Calendar.MINUTE, 0);
                dayStart.set(Calendar.MILLISECOND, 0);

            }


        }

    }

}
