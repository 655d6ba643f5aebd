/*
 * Shows one project in three tabbed fragments (records, tasks, statistics) hosted in a ViewPager,
 * with the project and task ids taken from the launching intent. The options menu offers deletion,
 * which removes the project's detail, task and master rows through DemoDB and returns to
 * MainActivity. A bottom sheet lets the name and color index be edited and saved. The activity
 * exposes itself through the static ref and public fields so fragments and other screens can read
 * its ids and change flags. Both edits set MainActivity.ref.IsRefresshNeeded.
 */
package com.norlero.productive.hours.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.norlero.productive.hours.Adapter.RecyclerViewAdapter;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Fragments.FragmentRecord;
import com.norlero.productive.hours.Fragments.FragmentStatistic;
import com.norlero.productive.hours.Fragments.FragmentTasks;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.Utils.Utils;
import com.norlero.productive.hours.Utils.ViewPagerAdapter;
import com.norlero.productive.hours.Utils.adBackScreenListener;
import com.norlero.productive.hours.interfaces.NewRecordRecyclerClickTask;

import java.util.ArrayList;

public class ProjectDetail extends AppCompatActivity {
    /**
     * Assigned in onCreate, so it points at the most recently created instance.
     */
    public static ProjectDetail ref;
    Toolbar toolbar;
    private ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Both stay 0 when the intent lacks the matching extra.
     */
    public long primaryId = 0,taskId=0;
    AlertDialog dialog;
    DemoDB db;
    BottomSheetDialog mBottomSheetDialog;
    RecyclerViewAdapter mAdapter;
    ArrayList<Integer> colorlist;
    RecyclerView recycler;
    /**
     * Index into the color list of the selected color; this index is what gets saved as the
     * project color.
     */
    public int positionForBorder = 0;
    /**
     * All start true, and setFlagforChange sets all three back to true; this class never sets them
     * false.
     */
    public boolean isRecordChange=true,isTasksChange=true,isStaticsChange=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, because a theme set after inflation would
        // not affect the views already created.
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_projectdetail);
        db = new DemoDB(this);
        ref = ProjectDetail.this;
        SetToolbar();
        SetTab();
        GetIntent();

    }

    private void GetIntent() {
        if (getIntent()!=null){
            primaryId = getIntent().getLongExtra(Constant.PASSPID,0);
            taskId = getIntent().getLongExtra(Constant.PASSTID,0);
        }
    }


    private void SetToolbar() {

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(getResources().getString(R.string.project_detail));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void SetTab() {
        viewPager = findViewById(R.id.viewPager);

        tabLayout = findViewById(R.id.tabs);
        // setupTabIcons must run after setupViewPager, since it needs tabs at indices 0, 1 and 2
        // to exist.
        tabLayout.setupWithViewPager(viewPager);
        // With only three pages, a limit of 3 keeps every fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        setupTabIcons();

    }

    private void setupTabIcons() {
        // Each tab gets its own inflated TextView with a label and a left icon, set as the tab's
        // custom view.
        LinearLayout view1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.customtablayout1, null);
        TextView textView = view1.findViewById(R.id.tabContent);
        textView.setText(getResources().getString(R.string.record));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tabicon_record, 0, 0, 0);
        tabLayout.getTabAt(0).setCustomView(textView);

        LinearLayout view2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.customtablayout1, null);
        TextView textView2 = view2.findViewById(R.id.tabContent);
        textView2.setText(getResources().getString(R.string.task));
        textView2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tabicon_task, 0, 0, 0);
        tabLayout.getTabAt(1).setCustomView(textView2);

        LinearLayout view3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.customtablayout1, null);
        TextView textView3 = view3.findViewById(R.id.tabContent);
        textView3.setText(getResources().getString(R.string.statistic));
        textView3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tabicon_statistic, 0, 0, 0);
        tabLayout.getTabAt(2).setCustomView(textView3);


    }

    private void setupViewPager(ViewPager viewPager) {

        // The fragment order (records, tasks, statistics) must match the tab indices used in
        // setupTabIcons.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new FragmentRecord(), " Records");
        adapter.addFrag(new FragmentTasks(), " Tasks");
        adapter.addFrag(new FragmentStatistic(), " Statistic");
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.record)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.task)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.statistic)));
        viewPager.setAdapter(adapter);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                CallDailogforDelete();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the delete confirmation from a custom layout. Yes deletes the project and leaves the
     * screen, and No only dismisses.
     */
    private void CallDailogforDelete() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete, null);

        TextView set_tvNoAlertDialog = dialogView.findViewById(R.id.no);
        TextView set_tvYesAlertDialog = dialogView.findViewById(R.id.yes);


        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();

        dialog.show();
        // The background is made transparent after show, once the dialog window exists.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        set_tvYesAlertDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only -1 is rejected; the default id 0 passes this check.
                if (primaryId != -1) {
                    // The records list may hold the running session's placeholder row, so the stored
                    // records are counted.
                    if (db.getPerticularProjectsDetails(primaryId).size()>0){
                        // When detail rows exist, the task and master rows are deleted and the
                        // screen closed only if at least one detail row was removed. Otherwise the
                        // dialog stays open and nothing else is deleted.
                        long deletedRows= db.delete_PROJECT_DETAIL_Data(primaryId);
                        Log.e("TAG", "onClick:WWW "+deletedRows );
                        if (deletedRows > 0)
                        {
                            db.delete_TASK_MAS_Data(primaryId);
                            db.delete_PROJECT_MAS_Data(primaryId);
                            CloseDailog();
                        }
                    }
                    else {
                        // With no stored detail rows, all three deletes run unconditionally, in
                        // the order details, tasks, project master.
                        db.delete_PROJECT_DETAIL_Data(primaryId);
                        db.delete_TASK_MAS_Data(primaryId);
                        db.delete_PROJECT_MAS_Data(primaryId);
                        CloseDailog();
                    }


                    // Set even when the delete did not happen and the dialog stayed open.
                    MainActivity.ref.IsRefresshNeeded=true;

                }
            }
        });
        set_tvNoAlertDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dismisses the delete dialog if it is showing, then returns to MainActivity with CLEAR_TOP
     * and finishes this screen.
     */
    private void CloseDailog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(ProjectDetail.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens a bottom sheet prefilled with the stored name, plus a 5-column grid of colors. Tapping
     * a color updates positionForBorder and the name field's background, and Save writes both
     * through updateProductName.
     */
    public void CallDailogForUpdateProject() {
        mBottomSheetDialog = new BottomSheetDialog(this,R.style.CustomBottomSheetDialogTheme2);
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_dialog_add_project, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

        EditText add_project = sheetView.findViewById(R.id.add_project);
        TextView saveText = sheetView.findViewById(R.id.save);
        ImageView crossImage = sheetView.findViewById(R.id.cross);

        recycler = sheetView.findViewById(R.id.recyclerview_botttom);
        add_project.setText(db.getProjectname(primaryId));
        colorlist = new ArrayList<>();
        colorlist = Constant.getcolorlist(ProjectDetail.this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(gridLayoutManager);

        int selectedColor = db.getProjectColor(primaryId);
        // positionForBorder takes the stored color index only if it is a valid list index. For
        // example, stored 3 with 10 colors gives 3, while stored 12 leaves the previous value (0
        // on first open).
        for (int i = 0; i < colorlist.size(); i++) {


            if (selectedColor == i) {
                positionForBorder = i;
                Drawable unwrappedDrawable = AppCompatResources.getDrawable(this, R.drawable.background_cardview_border);
                Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                DrawableCompat.setTint(wrappedDrawable,  colorlist.get(positionForBorder));
            }

        }
        // The name field's background shows the initially selected color.
        add_project.setBackgroundColor(colorlist.get(positionForBorder));
        mAdapter = new RecyclerViewAdapter(ProjectDetail.this, colorlist, false, new NewRecordRecyclerClickTask() {
            @Override
            public void onClick(int position) {
                // Records the tapped index so Save stores it, and recolors the name field to
                // preview the choice.
                positionForBorder = position;
                add_project.setBackgroundColor(colorlist.get(position));

                Drawable unwrappedDrawable = AppCompatResources.getDrawable(ProjectDetail.this, R.drawable.background_cardview_border);
                Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                DrawableCompat.setTint(wrappedDrawable, colorlist.get(position));

                // Rebinds every cell so the grid reflects the new selection.
                mAdapter.notifyDataSetChanged();
            }
        });

        recycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog.isShowing()){
                    mBottomSheetDialog.dismiss();
                }
            }
        });
        //done click
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank check uses trimmed text, but the saved name is untrimmed, so "  Work " is
                // stored with its spaces.
                if (add_project.getText().toString().trim().length() != 0) {
                    String projectName = add_project.getText().toString();

                    // Only a positive update count refreshes both fragments' names and closes the
                    // sheet; otherwise the sheet stays open with no message.
                    if (db.updateProductName(primaryId, projectName, positionForBorder) > 0) {
                        // Both fragments' static refs must already be set, since they are
                        // dereferenced without a null check.
                        FragmentRecord.ref.UpdateProjectName();
                        FragmentTasks.ref.UpdateProjectName();

                        MainActivity.ref.IsRefresshNeeded=true;

                        if (mBottomSheetDialog.isShowing()){
                            mBottomSheetDialog.dismiss();
                        }

                    }
                } else {
                    Toast.makeText(ProjectDetail.this, "Enter Project Name", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Marks the record, task and statistic views as needing a reload.
     */
    public void setFlagforChange(){
        isRecordChange = true;
        isTasksChange = true;
        isStaticsChange = true;
    }

    @Override
    public void onBackPressed() {
        MainActivity.BackPressedAd(this,()->{
            finish();
        });
    }
}
