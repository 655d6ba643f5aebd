/*
 * Typed handle for the row_custom_spinner_item_open_value layout. It has the same arrow image,
 * main LinearLayout and bottom view fields, and the same bound SpinnerRowModel, as the open-row
 * binding. Every inflate and bind overload ends in the library's inflateInternal or bind with this
 * layout's resource id. The concrete subclass supplies setRowModel to copy the model into the
 * views.
 */
package com.norlero.productive.hours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.model.SpinnerRowModel;

public abstract class RowCustomSpinnerItemOpenValueBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout linMain;

  @NonNull
  public final View viewBottom;

  /**
   * Null until setRowModel runs, and getRowModel hands back whatever was last set, including null.
   */
  @Bindable
  protected SpinnerRowModel mRowModel;

  protected RowCustomSpinnerItemOpenValueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgArrow, LinearLayout linMain, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgArrow = imgArrow;
    this.linMain = linMain;
    this.viewBottom = viewBottom;
  }

  public abstract void setRowModel(@Nullable SpinnerRowModel rowModel);

  @Nullable
  public SpinnerRowModel getRowModel() {
    return mRowModel;
  }

  @NonNull
  public static RowCustomSpinnerItemOpenValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil, letting the four-argument
    // overload inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCustomSpinnerItemOpenValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowCustomSpinnerItemOpenValueBinding>inflateInternal(inflater, R.layout.row_custom_spinner_item_open_value, root, attachToRoot, component);
  }

  @NonNull
  public static RowCustomSpinnerItemOpenValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCustomSpinnerItemOpenValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<RowCustomSpinnerItemOpenValueBinding>inflateInternal(inflater, R.layout.row_custom_spinner_item_open_value, null, false, component);
  }

  @NonNull
  public static RowCustomSpinnerItemOpenValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCustomSpinnerItemOpenValueBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing root view of this layout instead of inflating one, and casts the generic
    // result to this type.
    return (RowCustomSpinnerItemOpenValueBinding)bind(component, view, R.layout.row_custom_spinner_item_open_value);
  }
}
