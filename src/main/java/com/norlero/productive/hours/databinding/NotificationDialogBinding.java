/*
 * Declares the reminder dialog's typed views, its NotificationsData model, and the inflate and
 * bind factories for notification_dialog. NotificationDialogBindingImpl implements setModel and
 * fills the name, the time, the day radios and the day list from the model's table. The remaining
 * fields (header, delete, cancel, save and the radio group) are handles for the caller to wire up.
 * The factories without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads.
 */
package com.norlero.productive.hours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.notification.model.NotificationsData;

/**
 * The add/edit reminder dialog. model supplies the name, the time and the every-day choice.
 */
public abstract class NotificationDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  /**
   * This is checked exactly when the table's everyDay is false and everyDay gets the opposite, so
   * after a binding pass one of the two is checked.
   */
  @NonNull
  public final RadioButton certainDay;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final RadioButton everyDay;

  @NonNull
  public final TextView headerText;

  /**
   * No two-way binding is declared, so text typed here is not written back to the model.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final RecyclerView ondays;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView save;

  /**
   * Shows the table's time formatted with NotificationConstants.SIMPLE_TIME_OF_DAY.
   */
  @NonNull
  public final TextView time;

  /**
   * Set through setModel; the implementation also observes the table inside it, so changes to that
   * table reach the views.
   */
  @Bindable
  protected NotificationsData mModel;

  /**
   * The implementation passes 2 for _localFieldCount: one slot for the model and one for its
   * table.
   */
  protected NotificationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel,
      RadioButton certainDay,
      ImageView delete,
      RadioButton everyDay,
      TextView headerText,
      EditText name,
      RecyclerView ondays,
      RadioGroup radioGroup,
      TextView save,
      TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.certainDay = certainDay;
    this.delete = delete;
    this.everyDay = everyDay;
    this.headerText = headerText;
    this.name = name;
    this.ondays = ondays;
    this.radioGroup = radioGroup;
    this.save = save;
    this.time = time;
  }

  public abstract void setModel(@Nullable NotificationsData model);

  @Nullable
  public NotificationsData getModel() {
    return mModel;
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationDialogBinding>inflateInternal(inflater, R.layout.notification_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NotificationDialogBinding>inflateInternal(inflater, R.layout.notification_dialog, null, false, component);
  }

  @NonNull
  public static NotificationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing notification_dialog view tree rather than inflating one.
    return (NotificationDialogBinding)bind(component, view, R.layout.notification_dialog);
  }
}
