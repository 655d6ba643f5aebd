/*
 * Declares the typed view fields of the reminders layout, with static factories that either
 * inflate it or bind an existing view of it; ActivityNotificationsBindingImpl fills the fields.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * ones, which hand the layout id to ViewDataBinding.
 */
package com.norlero.productive.hours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.productive.hours.R;

/**
 * Typed access to the reminders screen: the included toolbar, the list, its empty-state text and
 * the add button (android:onClick="onClick" reaches the activity).
 */
public abstract class ActivityNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final Button addNotification;

  @NonNull
  public final TextView defaultMsg;

  @NonNull
  public final RecyclerView recyclerViewList;

  /**
   * This is a nested binding for the toolbar include, not a plain View, so its views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final ToolbarBinding toolBarLayout;

  /**
   * _localFieldCount tells ViewDataBinding how many observed slots to reserve; the implementation
   * passes 1, for the toolbar binding.
   */
  protected ActivityNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addNotification,
      TextView defaultMsg,
      RecyclerView recyclerViewList,
      ToolbarBinding toolBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNotification = addNotification;
    this.defaultMsg = defaultMsg;
    this.recyclerViewList = recyclerViewList;
    this.toolBarLayout = toolBarLayout;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is passed through, so with true the inflated layout is added to root straight
    // away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationsBinding>inflateInternal(inflater, R.layout.activity_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root element's layout_ attributes are not applied, and the view comes
    // back unattached.
    return ViewDataBinding.<ActivityNotificationsBinding>inflateInternal(inflater, R.layout.activity_notifications, null, false, component);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from activity_notifications rather than inflating a new
    // one.
    return (ActivityNotificationsBinding)bind(component, view, R.layout.activity_notifications);
  }
}
