/*
 * Concrete binding for the open spinner row that watches one SpinnerRowModel. setRowModel and the
 * model's change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later reads the model and redraws just the parts those bits mark as stale. The label goes to the
 * first TextView as a hint, the value goes to the second as text, and the main layout's background
 * follows the model's selected state.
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

public class RowCustomSpinnerItemOpenBindingImpl extends RowCustomSpinnerItemOpenBinding {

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
   * Bit 0x1 means the model was replaced or changed as a whole, 0x2 that its selected state
   * changed, and 0x4 a full invalidate. Starting at -1 marks everything as pending until the
   * constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public RowCustomSpinnerItemOpenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Fills five slots: 0 is the root LinearLayout, 1 and 2 are the two TextViews, and 3 and 4 are
    // the id views from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RowCustomSpinnerItemOpenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    // Slot 0 is the single observed field, matching the count of 1 passed to the super
    // constructor. Re-registering moves the change listener from the old model to the new one, so
    // the old model's changes no longer reach this row.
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
  /**
   * Returning true tells the base class a rebind is needed. Any other property id from the model
   * is ignored and schedules nothing.
   */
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
      // Reading and clearing the flags under the lock means a change that arrives while views are
      // updating sets fresh flags for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean rowModelIsSelected = false;
    int androidColorColorDividerAndroidColorWhite = 0;
    java.lang.String rowModelValue = null;
    java.lang.String rowModelLabel = null;
    com.norlero.productive.hours.model.SpinnerRowModel rowModel = mRowModel;

    // Mask 0x5 (model replaced or full invalidate) refreshes label and value. A bare selected
    // change sets flags to 0x2, and 0x2 & 0x5 = 0, so the text is left alone.
    if ((dirtyFlags & 0x5L) != 0) {
        if (rowModel != null) {
          rowModelValue = rowModel.getValue();
          rowModelLabel = rowModel.getLabel();
        }
    }
    // Any of the three bits recomputes the background. With a null model, selected stays false, so
    // the row falls back to white.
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
      // With a null model, both the hint and the value text are cleared.
      this.mboundView1.setHint(rowModelLabel);
      TextViewBindingAdapter.setText(this.mboundView2, rowModelValue);
    }
  }
}
