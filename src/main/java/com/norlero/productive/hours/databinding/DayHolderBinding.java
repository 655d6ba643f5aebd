/*
 * Declares the day chip's typed view, its String model, and the factories that inflate or bind the
 * day_holder layout; DayHolderBindingImpl supplies setModel and the text update. Callers set the
 * day name with setModel, or with setVariable and BR.model, and read it back through getModel.
 */
package com.norlero.productive.hours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlero.productive.hours.R;

/**
 * One day chip of the reminder dialog; model is the day name. root is the chip view whose
 * background marks the selection (not getRoot()).
 */
public abstract class DayHolderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @Bindable
  protected String mModel;

  /**
   * The implementation passes 0 for _localFieldCount because a String model has nothing to
   * observe.
   */
  protected DayHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  /**
   * Left abstract so the implementation can mark the binding dirty and schedule the text refresh.
   */
  public abstract void setModel(@Nullable String model);

  @Nullable
  public String getModel() {
    return mModel;
  }

  @NonNull
  public static DayHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DayHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding to build.
    return ViewDataBinding.<DayHolderBinding>inflateInternal(inflater, R.layout.day_holder, root, attachToRoot, component);
  }

  @NonNull
  public static DayHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DayHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DayHolderBinding>inflateInternal(inflater, R.layout.day_holder, null, false, component);
  }

  @NonNull
  public static DayHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DayHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing day_holder view tree without inflating a new one.
    return (DayHolderBinding)bind(component, view, R.layout.day_holder);
  }
}
