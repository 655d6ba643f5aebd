/*
 * Keeps the one TextView of a spinner row showing the label of the current SpinnerRowModel.
 * setRowModel and whole-object change notices set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits and, if any were set, copies the label into the
 * view, or null when there is no model.
 */
package com.norlero.productive.hours.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norlero.productive.hours.BR;
import com.norlero.productive.hours.model.SpinnerRowModel;

/**
 * Dirty bits: 0x1 means the model was replaced or fully changed, 0x2 means a full invalidation.
 * The label is not bindable, so isSelected notifications need no redraw here.
 */
public class RowCustomSpinnerItemBindingImpl extends RowCustomSpinnerItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  /**
   * Holds -1 until the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public RowCustomSpinnerItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the number of tagged views: the root layout and the label.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RowCustomSpinnerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Forces the first bind; with no row model yet, the label text is set to null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, because 0x2 alone already matches the only mask used in
        // executeBindings.
        mDirtyFlags = 0x2L;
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
    // Any variable id other than rowModel is ignored and reported as not set.
    if (BR.rowModel == variableId) {
      setRowModel((SpinnerRowModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRowModel(@Nullable SpinnerRowModel RowModel) {
    // Moves the change listener to the new model before storing it; passing null removes the
    // listener.
    updateRegistration(0, RowModel);
    this.mRowModel = RowModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.rowModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeRowModel((SpinnerRowModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeRowModel(SpinnerRowModel RowModel, int fieldId) {
    // A notice with any other field id returns false, so a call to setSelected on the model
    // schedules no rebind of this row.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change during the update sets a new bit and
      // schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String rowModelLabel = null;
    com.norlero.productive.hours.model.SpinnerRowModel rowModel = mRowModel;

    // 0x3 covers both bits, so any pending change resets the label. The value is read in one check
    // and written in the next.
    if ((dirtyFlags & 0x3L) != 0) {
        if (rowModel != null) {
          rowModelLabel = rowModel.getLabel();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, rowModelLabel);
    }
  }
}
