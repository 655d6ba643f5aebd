/*
 * Gives the reminder row layout a typed binding with one variable, the NotificationsData model.
 * Every static inflate and bind overload ends in the library's inflateInternal or bind with
 * R.layout.notification_viewholder, and the default binding component is used when the caller
 * gives none. The subclass updates the views when setModel is called.
 */
package com.norlero.productive.hours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.notification.model.NotificationsData;

/**
 * One reminder row: name, time and the days it runs, all from model.
 */
public abstract class NotificationViewholderBinding extends ViewDataBinding {
  /**
   * getModel returns this field; the subclass's setModel writes it and marks the views for a
   * rebind.
   */
  @Bindable
  protected NotificationsData mModel;

  /**
   * _localFieldCount is the number of observables the subclass watches.
   * NotificationViewholderBindingImpl passes 2, one for the model and one for its table.
   */
  protected NotificationViewholderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable NotificationsData model);

  @Nullable
  public NotificationsData getModel() {
    return mModel;
  }

  @NonNull
  public static NotificationViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent and builds the binding. With
    // attachToRoot false the row comes back detached from root.
    return ViewDataBinding.<NotificationViewholderBinding>inflateInternal(inflater, R.layout.notification_viewholder, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row is not attached and gets no layout params from a parent.
    return ViewDataBinding.<NotificationViewholderBinding>inflateInternal(inflater, R.layout.notification_viewholder, null, false, component);
  }

  @NonNull
  public static NotificationViewholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationViewholderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from notification_viewholder for the cast to hold; the
    // layout id tells the library which binding to build for it.
    return (NotificationViewholderBinding)bind(component, view, R.layout.notification_viewholder);
  }
}
