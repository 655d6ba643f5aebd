/*
 * Maps the reminders layout's views into the typed fields and keeps the included toolbar's binding
 * in step with this one. Invalidation, pending checks, the lifecycle owner and execution are all
 * passed on to toolBarLayout. The constructor finds the views once through mapBindings and
 * registers the toolbar as a contained binding. It then marks everything dirty, so the first
 * rebind runs executeBindings.
 */
package com.norlero.productive.hours.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlero.productive.hours.BR;
import com.norlero.productive.hours.R;

/**
 * No expressions: the binding maps views and runs the included toolbar binding. Dirty bits: 0x1
 * means the toolbar binding changed, 0x2 means a full invalidation.
 */
public class ActivityNotificationsBindingImpl extends ActivityNotificationsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The toolbar is included directly under the root (slot 0) and takes slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
      new String[] {"toolbar"},
      new int[] {1},
      new int[] {R.layout.toolbar});
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 2 to 4 are the array indexes that the private constructor casts; the 5 passed to
    // mapBindings is the total slot count, with the root at 0.
    sViewsWithIds.put(R.id.recyclerViewList, 2);
    sViewsWithIds.put(R.id.defaultMsg, 3);
    sViewsWithIds.put(R.id.addNotification, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * -1 sets every bit, so the binding counts as pending until the first executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityNotificationsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityNotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The single local field is slot 0, which observes the toolbar binding and is routed to
    // onChangeToolBarLayout.
    super(bindingComponent, root, 1
      , (android.widget.Button) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      , (ToolbarBinding) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolBarLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The toolbar is invalidated too, so one full refresh covers both layouts.
    toolBarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the toolbar counts as pending here, even when this binding has no dirty bits
    // of its own.
    if (toolBarLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables, yet every id is reported as accepted and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is passed down so both bindings share one lifecycle owner.
    toolBarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolBarLayout((ToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolBarLayout(ToolbarBinding ToolBarLayout, int fieldId) {
    // Only a full change of the toolbar binding sets bit 0x1; a notice for a single field returns
    // false.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The included toolbar has no expressions of its own; this clears its pending pass.
    executeBindingsOn(toolBarLayout);
  }
}
