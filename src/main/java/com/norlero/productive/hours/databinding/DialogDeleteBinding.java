/*
 * Exposes the confirmation dialog's message and its two answer views as typed fields, with
 * factories that inflate dialog_delete or bind an existing view of it. The calls without a
 * component fall through to the deprecated overloads with DataBindingUtil.getDefaultComponent();
 * DialogDeleteBindingImpl fills the fields.
 */
package com.norlero.productive.hours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlero.productive.hours.R;

/**
 * Typed access to the confirmation dialog: message and the two answers.
 */
public abstract class DialogDeleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView yes;

  /**
   * The parameter order here matches the order in which the implementation passes its views:
   * content, no, yes.
   */
  protected DialogDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content,
      TextView no,
      TextView yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.no = no;
    this.yes = yes;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root.
    return ViewDataBinding.<DialogDeleteBinding>inflateInternal(inflater, R.layout.dialog_delete, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.<DialogDeleteBinding>inflateInternal(inflater, R.layout.dialog_delete, null, false, component);
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view tree already inflated from dialog_delete instead of inflating a new one.
    return (DialogDeleteBinding)bind(component, view, R.layout.dialog_delete);
  }
}
