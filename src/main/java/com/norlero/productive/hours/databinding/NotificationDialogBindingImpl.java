/*
 * Keeps the reminder dialog's views in step with a NotificationsData model and the
 * NotificationsTable inside it. setModel and the change notices that arrive through onFieldChange
 * only set dirty bits and ask for a rebind. executeBindings then reads the table once and updates
 * only the views whose bits are set. The table is registered again on every pass, so when the
 * model is replaced the observer moves to the new model's table.
 */
package com.norlero.productive.hours.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norlero.productive.hours.BR;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.notification.NotificationConstants;
import com.norlero.productive.hours.notification.model.NotificationsData;
import com.norlero.productive.hours.notification.model.NotificationsTable;

/**
 * Local fields: 0 is model, 1 is model.notificationsTable. Dirty bits: 0x1 model set or fully
 * changed, 0x2 table fully changed (setTime and setEveryDay call notifyChange), 0x4 time changed,
 * 0x8 everyDay changed, 0x10 full invalidation.
 */
public class NotificationDialogBindingImpl extends NotificationDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Views with ids but no expressions follow the five bound views.
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 6 to 10 are the indexes the private constructor casts to headerText, delete,
    // radioGroup, cancel and save.
    sViewsWithIds.put(R.id.headerText, 6);
    sViewsWithIds.put(R.id.delete, 7);
    sViewsWithIds.put(R.id.radioGroup, 8);
    sViewsWithIds.put(R.id.cancel, 9);
    sViewsWithIds.put(R.id.save, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * -1 sets all five bits, so the first pass fills every view.
   */
  private long mDirtyFlags = -1L;

  public NotificationDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private NotificationDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the abstract constructor's order (cancel, certainDay, delete, everyDay,
    // headerText, name, ondays, radioGroup, save, time), so each index must match its view's slot.
    super(bindingComponent, root, 2
      , (android.widget.TextView) bindings[9]
      , (android.widget.RadioButton) bindings[4]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.RadioButton) bindings[3]
      , (android.widget.TextView) bindings[6]
      , (android.widget.EditText) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (android.widget.RadioGroup) bindings[8]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[2]
      );
    this.certainDay.setTag(null);
    this.everyDay.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    this.ondays.setTag(null);
    this.time.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x10 is set here, yet every mask in executeBindings includes 0x10, so this still
        // causes a full pass.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.model == variableId) {
      setModel((NotificationsData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable NotificationsData Model) {
    // The observer moves from the old model to the new one before the new model is stored, so
    // notices from the old model stop.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the model, registered in setModel; slot 1 is its table, registered in
        // executeBindings.
        return onChangeModel((NotificationsData) object, fieldId);
      case 1 :
        return onChangeModelNotificationsTable((NotificationsTable) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(NotificationsData Model, int fieldId) {
    // Only a full change of the model counts; a notice for a single property returns false and
    // causes no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelNotificationsTable(NotificationsTable ModelNotificationsTable, int fieldId) {
    // A full change of the table sets 0x2, which masks 0x17 and 0x1b include but 0x11 does not.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.time) {
      // A time notice sets 0x4, and only the time mask 0x17 includes it.
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.everyDay) {
      // An everyDay notice sets 0x8, and only the day mask 0x1b includes it.
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelNotificationsTableName = null;
    // These defaults apply when the model or its table is null: name null, time 0, everyDay false.
    long modelNotificationsTableTime = 0;
    java.lang.String notificationConstantsGetFormattedDateModelNotificationsTableTimeNotificationConstantsSIMPLETIMEOFDAY = null;
    boolean modelNotificationsTableEveryDay = false;
    boolean notModelNotificationsTableEveryDay = false;
    int modelNotificationsTableEveryDayViewGONEViewVISIBLE = 0;
    NotificationsTable modelNotificationsTable = null;
    NotificationsData model = mModel;

    // 0x1f covers all five bits. For example, after setEveryDay only 0x8 is set, so the 0x1b
    // branch runs while 0x11 and 0x17 are skipped, and the name and time keep their text.
    if ((dirtyFlags & 0x1fL) != 0) {
        // With a null model the table stays null, so registering it drops the old table's
        // observer. In that case the name text is set to null, the time shows the formatted value
        // of 0, and certainDay is checked.
        if (model != null) {
          modelNotificationsTable = model.getNotificationsTable();
        }
        // Listens to the table so setTime and setEveryDay reach onFieldChange.
        updateRegistration(1, modelNotificationsTable);

        // The name is filled when the model is set, not on table notifications, so a name being
        // typed survives a time or day change; save reads it from the EditText.
        if ((dirtyFlags & 0x11L) != 0) {
            if (modelNotificationsTable != null) {
              modelNotificationsTableName = modelNotificationsTable.getName();
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {
            if (modelNotificationsTable != null) {
              modelNotificationsTableTime = modelNotificationsTable.getTime();
            }
            // Formatted for a time notice (0x4) or a table change (0x2), so a new time appears
            // without the name being reset.
            notificationConstantsGetFormattedDateModelNotificationsTableTimeNotificationConstantsSIMPLETIMEOFDAY = NotificationConstants.getFormattedDate(modelNotificationsTableTime, NotificationConstants.SIMPLE_TIME_OF_DAY);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            if (modelNotificationsTable != null) {
              modelNotificationsTableEveryDay = modelNotificationsTable.isEveryDay();
            }
            // certainDay takes the inverse, so the two radios never show the same state.
            notModelNotificationsTableEveryDay = !modelNotificationsTableEveryDay;
            // the day list shows only for certain days
            modelNotificationsTableEveryDayViewGONEViewVISIBLE = modelNotificationsTableEveryDay ? View.GONE : View.VISIBLE;
        }
    }
    // batch finished
    if ((dirtyFlags & 0x1bL) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.certainDay, notModelNotificationsTableEveryDay);
      CompoundButtonBindingAdapter.setChecked(this.everyDay, modelNotificationsTableEveryDay);
      this.ondays.setVisibility(modelNotificationsTableEveryDayViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      TextViewBindingAdapter.setText(this.name, modelNotificationsTableName);
    }
    if ((dirtyFlags & 0x17L) != 0) {
      TextViewBindingAdapter.setText(this.time, notificationConstantsGetFormattedDateModelNotificationsTableTimeNotificationConstantsSIMPLETIMEOFDAY);
    }
  }
}
