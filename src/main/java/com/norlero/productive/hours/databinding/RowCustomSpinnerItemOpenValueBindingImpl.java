/*
 * Concrete binding for the open value row. It uses the same dirty-bit update scheme as the
 * open-row binding, but writes the value as text into the first TextView and puts the label as the
 * second TextView's hint. It observes one SpinnerRowModel. setRowModel and the model's change
 * callbacks set bits and request a rebind, and executeBindings later updates only the views whose
 * bits are set. The main layout's background follows the model's selected state.
 */
package com.norlero.productive.hours.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.norlero.productive.hours.BR;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.model.SpinnerRowModel;

public class RowCustomSpinnerItemOpenValueBindingImpl extends RowCustomSpinnerItemOpenValueBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.imgArrow, 3);
    sViewsWithIds.put(R.id.viewBottom, 4);
  }
  // views
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  /**
   * 0x1 marks the model replaced or wholly changed, 0x2 a selected change, and 0x4 a full
   * invalidate. The value -1 keeps hasPendingBindings true until invalidateAll runs in the
   * constructor.
   */
  private long mDirtyFlags = -1L;

  public RowCustomSpinnerItemOpenValueBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot 0 is the root LinearLayout, slots 1 and 2 are the TextViews, and slots 3 and 4 come
    // from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RowCustomSpinnerItemOpenValueBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (android.widget.ImageView) bindings[3]
      , (android.widget.LinearLayout) bindings[0]
      , (android.view.View) bindings[4]
      );
    this.linMain.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // 3: rowModel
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
    // Moves the slot-0 change listener from the previous model to this one. Passing null just
    // drops the old listener.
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
    // 0: whole object changed
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // 4: isSelected changed
    else if (fieldId == BR.selected) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and zeroing the flags inside the lock lets changes made during this pass
      // queue up for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean rowModelIsSelected = false;
    int androidColorColorDividerAndroidColorWhite = 0;
    java.lang.String rowModelValue = null;
    java.lang.String rowModelLabel = null;
    com.norlero.productive.hours.model.SpinnerRowModel rowModel = mRowModel;

    // For example, after setRowModel the flags are 0x1, and 0x1 & 0x5 = 1, so the text is rebound.
    // A later selected-only change gives 0x2 & 0x5 = 0 and touches only the background.
    if ((dirtyFlags & 0x5L) != 0) {
        if (rowModel != null) {
          rowModelValue = rowModel.getValue();
          rowModelLabel = rowModel.getLabel();
        }
    }
    // A null model leaves selected false, which selects the white background.
    if ((dirtyFlags & 0x7L) != 0) {
        if (rowModel != null) {
          rowModelIsSelected = rowModel.isSelected();
        }
        if((dirtyFlags & 0x7L) != 0) {
          if(rowModelIsSelected) {
                  dirtyFlags |= 0x10L;
          }
          else {
                  dirtyFlags |= 0x8L;
          }
        }

        // selected rows get the divider color as background
        androidColorColorDividerAndroidColorWhite = getColorFromResource(linMain, rowModelIsSelected ? R.color.divider : R.color.white);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ViewBindingAdapter.setBackground(this.linMain, Converters.convertColorToDrawable(androidColorColorDividerAndroidColorWhite));
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // With a null model, the value text and the hint are both cleared.
      TextViewBindingAdapter.setText(this.mboundView1, rowModelValue);
      this.mboundView2.setHint(rowModelLabel);
    }
  }
}
