/*
 * Keeps a reminder row's twelve views in step with a NotificationsData model and its
 * NotificationsTable. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, reads only the values
 * the bits cover, and writes the results into the views. Two observables are watched: the model
 * itself, and the table, which is registered again on every rebind so a replaced table is picked
 * up.
 */
package com.norlero.productive.hours.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norlero.productive.hours.BR;
import com.norlero.productive.hours.notification.NotificationConstants;
import com.norlero.productive.hours.notification.model.NotificationsData;
import com.norlero.productive.hours.notification.model.NotificationsTable;

/**
 * Local fields: 0 is model, 1 is model.notificationsTable. Dirty bits: 0x1 model set or fully
 * changed, 0x2 table fully changed, 0x4 time changed, 0x8 everyDay changed, 0x10 full
 * invalidation. The seven day views (Sun to Sat) show when model.days lists "1" to "7".
 */
public class NotificationViewholderBindingImpl extends NotificationViewholderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView10;
  @NonNull
  private final android.widget.TextView mboundView11;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;
  @NonNull
  private final android.widget.TextView mboundView7;
  @NonNull
  private final android.widget.TextView mboundView8;
  @NonNull
  private final android.widget.TextView mboundView9;

  /**
   * Starts with all bits set, so nothing counts as clean before the constructor's invalidateAll.
   * After that it only holds the five bits 0x1 to 0x10.
   */
  private long mDirtyFlags = -1L;

  public NotificationViewholderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree and collects the 12 tagged views into an array indexed
    // by tag number; the private constructor unpacks that array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private NotificationViewholderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // This count must be at least the highest registration slot plus one, because executeBindings
    // calls updateRegistration(1, ...).
    super(bindingComponent, root, 2
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Each view's binding tag is cleared once the view is taken from the array. The root instead
    // gets a tag through setRootTag that points back to this binding.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (android.widget.TextView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (android.widget.TextView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    setRootTag(root);
    // Forces a first full bind even before a model is set. With a null model the name becomes
    // null, the time is formatted from 0, and the every-day label is hidden while the day list
    // shows.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, because 0x10 alone matches every mask in executeBindings
        // and any narrower pending bits would add nothing.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero value means some change has not yet been applied by executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the model variable belongs to this layout. Any other id leaves the binding unchanged
    // and returns false.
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
    // Moves the slot-0 listener to the new model, or drops it for null, so that later whole-object
    // changes of this model set 0x1.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      // 0x1 alone redraws the name, time, every-day views and the seven day views, because every
      // mask in executeBindings includes it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches on the registration slot. A true return tells the library to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((NotificationsData) object, fieldId);
      case 1 :
        return onChangeModelNotificationsTable((NotificationsTable) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(NotificationsData Model, int fieldId) {
    // Only whole-object notices of the model count. A notice for a single named property of the
    // model returns false, so the day views catch up only after setModel or invalidateAll.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelNotificationsTable(NotificationsTable ModelNotificationsTable, int fieldId) {
    // There is one bit per property. A time change (0x4) only reformats the time text, an everyDay
    // change (0x8) only swaps the two containers, and 0x2 refreshes every view derived from the
    // table.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.time) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.everyDay) {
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
      // Copying and clearing under the lock means a change that arrives while the views are
      // updated sets fresh bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults apply when the model or the table is null: null text, time 0, everyDay false,
    // and visibility 0, which equals View.VISIBLE.
    java.lang.String modelNotificationsTableName = null;
    long modelNotificationsTableTime = 0;
    java.lang.String notificationConstantsGetFormattedDateModelNotificationsTableTimeNotificationConstantsSIMPLETIMEOFDAY = null;
    boolean modelNotificationsTableEveryDay = false;
    int modelNotificationsTableEveryDayViewVISIBLEViewGONE = 0;
    int modelNotificationsTableEveryDayViewGONEViewVISIBLE = 0;
    int modelIsOnTheListNotificationConstantsOne = 0;
    int modelIsOnTheListNotificationConstantsTwo = 0;
    int modelIsOnTheListNotificationConstantsThree = 0;
    int modelIsOnTheListNotificationConstantsFour = 0;
    int modelIsOnTheListNotificationConstantsFive = 0;
    int modelIsOnTheListNotificationConstantsSix = 0;
    int modelIsOnTheListNotificationConstantsSeven = 0;
    NotificationsTable modelNotificationsTable = null;
    NotificationsData model = mModel;

    // 0x1f is the union of all five bits.
    if ((dirtyFlags & 0x1fL) != 0) {
        // 0x11 means the model was replaced or everything was invalidated. For example, a
        // time-only change gives dirtyFlags 0x4, and 0x4 & 0x11 is 0, so isOnTheList is not
        // called.
        if ((dirtyFlags & 0x11L) != 0) {
            if (model != null) {
              modelIsOnTheListNotificationConstantsOne = model.isOnTheList(NotificationConstants.one);
              modelIsOnTheListNotificationConstantsTwo = model.isOnTheList(NotificationConstants.two);
              modelIsOnTheListNotificationConstantsThree = model.isOnTheList(NotificationConstants.three);
              modelIsOnTheListNotificationConstantsFour = model.isOnTheList(NotificationConstants.four);
              modelIsOnTheListNotificationConstantsFive = model.isOnTheList(NotificationConstants.five);
              modelIsOnTheListNotificationConstantsSix = model.isOnTheList(NotificationConstants.six);
              modelIsOnTheListNotificationConstantsSeven = model.isOnTheList(NotificationConstants.seven);
            }
        }

        // The table is read on any rebind, not only under the narrower masks, because
        // updateRegistration needs the current instance.
        if (model != null) {
          modelNotificationsTable = model.getNotificationsTable();
        }
        // Points slot 1 at the current table. A null table removes the listener, and a new table
        // starts reporting time and everyDay changes.
        updateRegistration(1, modelNotificationsTable);

        // 0x13 covers a model, whole-table or full change. A time or everyDay change alone leaves
        // the name as it is.
        if ((dirtyFlags & 0x13L) != 0) {
            if (modelNotificationsTable != null) {
              modelNotificationsTableName = modelNotificationsTable.getName();
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {
            if (modelNotificationsTable != null) {
              modelNotificationsTableTime = modelNotificationsTable.getTime();
            }
            // This runs even when the table is null, so the time text is then the formatting of 0
            // rather than empty.
            notificationConstantsGetFormattedDateModelNotificationsTableTimeNotificationConstantsSIMPLETIMEOFDAY = NotificationConstants.getFormattedDate(modelNotificationsTableTime, NotificationConstants.SIMPLE_TIME_OF_DAY);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            if (modelNotificationsTable != null) {
              modelNotificationsTableEveryDay = modelNotificationsTable.isEveryDay();
            }
            // "Every day" label for daily reminders, the day list otherwise
            modelNotificationsTableEveryDayViewVISIBLEViewGONE = modelNotificationsTableEveryDay ? View.VISIBLE : View.GONE;
            // The two values are always opposite, so exactly one of the every-day label and the
            // day list is shown.
            modelNotificationsTableEveryDayViewGONEViewVISIBLE = modelNotificationsTableEveryDay ? View.GONE : View.VISIBLE;
        }
    }
    // batch finished
    if ((dirtyFlags & 0x13L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, modelNotificationsTableName);
    }
    if ((dirtyFlags & 0x17L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, notificationConstantsGetFormattedDateModelNotificationsTableTimeNotificationConstantsSIMPLETIMEOFDAY);
    }
    if ((dirtyFlags & 0x1bL) != 0) {
      this.mboundView3.setVisibility(modelNotificationsTableEveryDayViewVISIBLEViewGONE);
      this.mboundView4.setVisibility(modelNotificationsTableEveryDayViewGONEViewVISIBLE);
    }
    // mboundView5 to mboundView11 take the results for one to seven in that order. With a null
    // model all seven get 0, which is View.VISIBLE.
    if ((dirtyFlags & 0x11L) != 0) {
      this.mboundView5.setVisibility(modelIsOnTheListNotificationConstantsOne);
      this.mboundView6.setVisibility(modelIsOnTheListNotificationConstantsTwo);
      this.mboundView7.setVisibility(modelIsOnTheListNotificationConstantsThree);
      this.mboundView8.setVisibility(modelIsOnTheListNotificationConstantsFour);
      this.mboundView9.setVisibility(modelIsOnTheListNotificationConstantsFive);
      this.mboundView10.setVisibility(modelIsOnTheListNotificationConstantsSix);
      this.mboundView11.setVisibility(modelIsOnTheListNotificationConstantsSeven);
    }
  }
}
