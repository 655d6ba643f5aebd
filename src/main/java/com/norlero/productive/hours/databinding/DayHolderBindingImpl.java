/*
 * Shows the model's day name in the chip's TextView. setModel stores the name, flags it dirty and
 * requests a rebind; executeBindings later copies it into the text.
 */
package com.norlero.productive.hours.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norlero.productive.hours.BR;

/**
 * Dirty bits: 0x1 means model (the day name) was set, 0x2 means a full invalidation. A String is
 * not observable, so nothing is registered.
 */
public class DayHolderBindingImpl extends DayHolderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.TextView mboundView1;

  /**
   * -1 marks every bit dirty, so the first pass sets the text.
   */
  private long mDirtyFlags = -1L;

  public DayHolderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // There are two slots: the LinearLayout at 0 and the TextView at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private DayHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[0]
      );
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.model == variableId) {
      // Any value that is not a String fails this cast with ClassCastException; null passes the
      // cast.
      setModel((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable java.lang.String Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners of this binding learn that model changed before the rebind is queued.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and cleared together under the lock, so a setModel call during the
      // pass leaves its bit set for the next pass.
      mDirtyFlags = 0;
    }
    // The model is read after the flags are taken, so the newest name is the one shown.
    java.lang.String model = mModel;

    // Mask 0x3 covers both a new model (0x1) and a full invalidation (0x2).
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, model);
    }
  }
}
