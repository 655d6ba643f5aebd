/*
 * Builds two custom AlertDialogs and a time picker for editing notifications. callDialog shows a
 * yes/no prompt and dismisses itself before forwarding the tapped button to a DialogClick.
 * notificationDialog works on one NotificationsData in place: its radio group and time picker
 * write straight into the model, and the tapped day positions are held in a local list. That list
 * becomes database rows and a comma-separated day string only when Save passes validation. The
 * caller then gets the same model back through NotificationDialogClick. A static field keeps at
 * most one time picker open.
 */
package com.norlero.productive.hours.notification;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.AppConstants;
import com.norlero.productive.hours.databinding.DayHolderBinding;
import com.norlero.productive.hours.databinding.DialogDeleteBinding;
import com.norlero.productive.hours.databinding.NotificationDialogBinding;
import com.norlero.productive.hours.notification.model.NotificationDays;
import com.norlero.productive.hours.notification.model.NotificationsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class NotificationDialog {


    private static TimePickerDialog timePickerDialog;

    /**
     * Empty strings leave the layout's default button and content texts in place. Each button
     * dismisses the dialog before its callback runs.
     */
    public static void callDialog(String title, String Content, String positiveText, String negativeText, Activity context, final DialogClick dialogClick) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogDeleteBinding dialogDeleteBinding = DataBindingUtil.inflate(context.getLayoutInflater(), R.layout.dialog_delete, null, false);

        builder.setView(dialogDeleteBinding.getRoot());
        final Dialog dialog = builder.create();
        // A transparent window background lets only the inflated layout's own drawing show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (!positiveText.isEmpty())
            dialogDeleteBinding.yes.setText(positiveText);

        if (!negativeText.isEmpty())
            dialogDeleteBinding.no.setText(negativeText);

        if (!Content.isEmpty())
            dialogDeleteBinding.content.setText(Content);

        dialogDeleteBinding.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClick.onPositiveClick();
            }
        });
        dialogDeleteBinding.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClick.onNegetiveClick();
            }
        });
        dialog.show();
    }

    /**
     * TYPE 0 opens in edit mode: the delete button and edit header appear, and stored days are
     * loaded unless the notification is every day. TYPE 1 creates a notification, and Save gives
     * the model a new unique id. On save, any value other than 1 is treated as an existing
     * notification, so its stored day rows are replaced.
     */
    public static void notificationDialog(final Activity context, final NotificationsData notifications, final int TYPE, final NotificationDialogClick notificationDialogClick) {
        final DemoDB db = new DemoDB(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final NotificationDialogBinding dialogBinding = DataBindingUtil.inflate(context.getLayoutInflater(), R.layout.notification_dialog, null, false);
        builder.setView(dialogBinding.getRoot());
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (notifications != null)
            dialogBinding.setModel(notifications);

        // Holds the day positions that the list highlights and that Save stores as day ids plus
        // one, kept in tap order.
        final ArrayList<Integer> selectedList = new ArrayList<>();

        if(TYPE==0){

            dialogBinding.delete.setVisibility(View.VISIBLE);
            dialogBinding.headerText.setText(context.getString(R.string.edit));

            if(!notifications.getNotificationsTable().isEveryDay()) {
                // Days are loaded only when the notification is not every day, so an every-day
                // notification starts with no day chosen.
                selectedList.addAll(db.getAllDayByNotificationId(notifications.getNotificationsTable().getId()));
            }

        }

            // The radio buttons write the every-day flag straight into the model, and Save's
            // validation and day storage read it back from there.
            dialogBinding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (checkedId == R.id.everyDay) {
                        notifications.getNotificationsTable().setEveryDay(true);
                    }
                    if (checkedId == R.id.certainDay) {
                        notifications.getNotificationsTable().setEveryDay(false);

                    }

                }
            });

            // Day labels come from the daysValues array, and an item's adapter position serves as
            // its day index.
            final ArrayList<String> list = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.daysValues)));

            dialogBinding.ondays.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
            dialogBinding.ondays.setAdapter(new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new DaysHolder(LayoutInflater.from(context).inflate(R.layout.day_holder,parent,false));
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    if(holder instanceof DaysHolder) {
                        final DaysHolder daysHolder = (DaysHolder) holder;
                        daysHolder.binding.setModel(list.get(position));

                        // The background is picked from selectedList on every bind, so rebinding
                        // after a tap is enough to show the toggle.
                        if(selectedList.contains(position)){
                            daysHolder.binding.root.setBackground(context.getResources().getDrawable(R.drawable.days_selected));
                        }else {
                            daysHolder.binding.root.setBackground(context.getResources().getDrawable(R.drawable.days_unselected));
                        }

                    }
                }

                @Override
                public int getItemCount() {
                    return list!=null?list.size():0;
                }

                class DaysHolder extends RecyclerView.ViewHolder{

                    DayHolderBinding binding;

                    public DaysHolder(@NonNull View itemView) {
                        super(itemView);
                        binding=DataBindingUtil.bind(itemView);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!selectedList.contains(getAdapterPosition())){
                                    selectedList.add(getAdapterPosition());
                                }
                                else {
                                    // The Integer cast selects remove(Object), so the matching
                                    // value is removed rather than the element at that index. For
                                    // example, with [4, 0], tapping position 0 removes the value
                                    // 0, not the 4.
                                    selectedList.remove((Integer)getAdapterPosition());
                                }
                                // Rebinds only this cell so its background follows the new state.
                                notifyItemChanged(getAdapterPosition());
                            }
                        });
                    }
                }
            });


        dialogBinding.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the model's current time and writes the chosen time back
                // into the same model.
                callTimePickerDialog(context, notifications.getNotificationsTable().getTime(), notifications);
            }
        });

        dialogBinding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This handler makes no database call itself and passes the model to the callback.
                notificationDialogClick.onDeleteClick(notifications);
            }
        });

        dialogBinding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check shows a toast and leaves the dialog open with its state intact.
                if (dialogBinding.name.getText().toString().isEmpty()) {
                    AppConstants.toastShort(context, "Please enter name");

                } else if(!notifications.getNotificationsTable().isEveryDay() && selectedList.size()<=0){
                    AppConstants.toastShort(context, "Select at-least one day");
                }
                else {
                    dialog.dismiss();
                    // The new id is set before the day rows are written below, so those rows carry
                    // it.
                    if(TYPE==1)
                        notifications.getNotificationsTable().setId(AppConstants.getUniqueId());
                    else {
                        // For an existing notification, all stored day rows are removed first and
                        // rebuilt from selectedList, so deselected days disappear. When every day
                        // is chosen, none are added back.
                        db.deleteAllNotificationDayByNotificationId(notifications.getNotificationsTable().getId());
                    }

                    notifications.getNotificationsTable().setName(dialogBinding.name.getText().toString());

                    if(selectedList.size()>0 && !notifications.getNotificationsTable().isEveryDay())
                    {
                        String days="";
                        for(int i=0;i<selectedList.size();i++) {
                            // Builds the day string in tap order with commas only between items.
                            // For example, positions [2, 0] give "3,1" and rows with day ids 3 and
                            // 1.
                            days=days + (selectedList.get(i)+1) +((selectedList.size()-1)==i?"":",");
                            db.addNotificationDays(new NotificationDays(notifications.getNotificationsTable().getId(),selectedList.get(i)+1));
                        }
                        notifications.setDays(days);
                    }

                    // The callback gets the mutated model together with TYPE, which tells a new
                    // entry from an edit.
                    notificationDialogClick.onSaveClick(TYPE, notifications);

                }
            }
        });

        dialogBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Presets the picker with the hour and minute of millis, read in the device's default time
     * zone.
     */
    public static void callTimePickerDialog(Context context, long millis, final NotificationsData notificationsData) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);


        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hours, int minutes) {
                // only the time of day matters, the date part is cleared
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 0);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 0);
                // Seconds and milliseconds keep the values of the moment the time is picked.
                calendar.set(Calendar.HOUR_OF_DAY, hours);
                calendar.set(Calendar.MINUTE, minutes);

                // setTime calls notifyChange, so views bound to the model refresh while the dialog
                // is open.
                notificationsData.getNotificationsTable().setTime(calendar.getTimeInMillis());

            }
        };

        // Only one picker is kept, so a visible earlier one is closed before the field is
        // overwritten.
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }

        // false selects the 12-hour AM/PM layout. The identity check in the dismiss listener stops
        // a replaced picker's late dismissal from clearing the newer one.
        timePickerDialog = new TimePickerDialog(context, listener, hourOfDay, minute, false);
        // Dropped once closed, so the static field does not keep the dialog and its Activity.
        timePickerDialog.setOnDismissListener(d -> { if (timePickerDialog == d) timePickerDialog = null; });
        timePickerDialog.show();
    }


}
