/*
 * Screen listing the stored reminder notifications, with add, edit and delete through
 * NotificationDialog. It loads rows from DemoDB in the background, then copies them into
 * notificationsArrayList, the same list the adapter holds, so every change here is followed by a
 * notify call. A delete that succeeds, and every save, then rebuilds all alarms through
 * AlarmUtill.setAllAlarm.
 */
package com.norlero.productive.hours.notification;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.databinding.ActivityNotificationsBinding;
import com.norlero.productive.hours.notification.model.NotificationsData;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity implements NotificationDialogClick {

    ArrayList<NotificationsData> notificationsArrayList = new ArrayList<>();
    ActivityNotificationsBinding binding;
    DemoDB appDataBase;
    BackgroundAsync backgroundAsync;

    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(NotificationActivity.this, R.layout.activity_notifications);
    }

    @Override
    public void init() {
        appDataBase = new DemoDB(this);
        binding.recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        // The load starts before the adapter is set, but its result is posted to the main thread,
        // so onPostExecute runs after init returns and finds the adapter in place.
        fillData();
        binding.recyclerViewList.setAdapter(new NotificationAdapter(NotificationActivity.this, notificationsArrayList, new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // Mode 0 opens the dialog on the tapped row's object; onClick instead uses mode 1
                // with a new, empty NotificationsData.
                NotificationDialog.notificationDialog(NotificationActivity.this,notificationsArrayList.get(position),0,NotificationActivity.this);
            }

            @Override
            public void onItemDeleteClick(Object data) {
            }

        }));
    }

    private void fillData() {
        // An empty message makes BackgroundAsync show its default text.
        backgroundAsync = new BackgroundAsync(this, true, "", new OnAsyncBackground() {
            ArrayList<NotificationsData> result = new ArrayList<>();

            @Override
            public void onPreExecute() {

            }

            @Override
            public void doInBackground() {
                // Runs off the main thread; it fills a new list, which onPostExecute moves into the
                // adapter's list on the main thread.
                result = appDataBase.getAll();
            }

            @Override
            public void onPostExecute() {
                notificationsArrayList.clear();
                notificationsArrayList.addAll(result);
                binding.recyclerViewList.getAdapter().notifyDataSetChanged();
                setDefaultVisiblity();
            }
        });
    }

    private void setDefaultVisiblity() {
        if (notificationsArrayList.size() > 0) {
            binding.defaultMsg.setVisibility(View.GONE);
        } else {
            binding.defaultMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a load still in flight so onPostExecute never touches the views of a destroyed
        // activity; backgroundAsync is set during onCreate through init.
        backgroundAsync.disposable.clear();
        super.onDestroy();
    }

    @Override
    public void setToolbar() {
        setSupportActionBar(binding.toolBarLayout.toolbar);
        setToolbarTitle(getString(R.string.drawerAddNotifications));
        setToolbarBack(true);
    }


    @Override
    public void onClick(View v) {
        NotificationDialog.notificationDialog(NotificationActivity.this,new NotificationsData(),1,this);
    }

    @Override
    public void onDeleteClick(NotificationsData notifications) {
        NotificationDialog.callDialog("", getString(R.string.delete_summery), getString(R.string.delete), getString(R.string.cancel)
                , NotificationActivity.this, new DialogClick() {
                    @Override
                    public void onPositiveClick() {
                        // Day rows are removed, and alarms rebuilt, only when the main row delete
                        // reported at least one row.
                        if(appDataBase.deleteNotification(notifications.getNotificationsTable())>0){
                            appDataBase.deleteAllNotificationDayByNotificationId(notifications.getNotificationsTable().getId());
                            notificationsArrayList.remove(notifications);
                            binding.recyclerViewList.getAdapter().notifyDataSetChanged();
                            AlarmUtill.setAllAlarm(NotificationActivity.this);
                        }
                        // Updates the empty-list message whether or not the delete went through.
                        setDefaultVisiblity();
                    }

                    @Override
                    public void onNegetiveClick() {
                    }

                });
    }

    @Override
    public void onSaveClick(int type, NotificationsData notification) {
        switch (type){
            // update an existing notification
            case 0:
                    if (appDataBase.updateNotification(notification.getNotificationsTable())>0){
                        // The entry is found with indexOf, which compares by equals, then replaced
                        // in place, and only that row is redrawn.
                        notificationsArrayList.set(notificationsArrayList.indexOf(notification),notification);
                        binding.recyclerViewList.getAdapter().notifyItemChanged(notificationsArrayList.indexOf(notification));
                    }

                break;
            // add a new notification
            case 1:
                if (appDataBase.addNotification(notification.getNotificationsTable())>0){
                    notificationsArrayList.add(notification);
                    // The new row is last, at size minus one.
                    binding.recyclerViewList.getAdapter().notifyItemInserted(notificationsArrayList.size()-1);
                }
                setDefaultVisiblity();
                break;
        }
        // Runs for both modes, even when the database call changed nothing.
        AlarmUtill.setAllAlarm(this);
    }

}
