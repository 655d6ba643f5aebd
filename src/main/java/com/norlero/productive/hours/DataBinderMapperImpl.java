/*
 * Turns an inflated layout into its generated binding in two steps: the layout resource id is
 * first mapped to a small private number, then the root view's tag, which must name that layout's
 * single variant, selects and builds the binding. getLayoutId works the other way, from tag to
 * resource id, and convertBrIdToString turns BR ids back into property names. collectDependencies
 * returns the base adapters library's mapper as the one dependency. The three tables are filled in
 * static blocks and only read afterwards.
 */
package com.norlero.productive.hours;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norlero.productive.hours.databinding.ActivityNotificationsBindingImpl;
import com.norlero.productive.hours.databinding.DayHolderBindingImpl;
import com.norlero.productive.hours.databinding.DialogDeleteBindingImpl;
import com.norlero.productive.hours.databinding.NotificationDialogBindingImpl;
import com.norlero.productive.hours.databinding.NotificationViewholderBindingImpl;
import com.norlero.productive.hours.databinding.RowCustomSpinnerItemBindingImpl;
import com.norlero.productive.hours.databinding.RowCustomSpinnerItemOpenBindingImpl;
import com.norlero.productive.hours.databinding.RowCustomSpinnerItemOpenValueBindingImpl;
import com.norlero.productive.hours.databinding.ToolbarBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 1;

  private static final int LAYOUT_DAYHOLDER = 2;

  private static final int LAYOUT_DIALOGDELETE = 3;

  private static final int LAYOUT_NOTIFICATIONDIALOG = 4;

  private static final int LAYOUT_NOTIFICATIONVIEWHOLDER = 5;

  private static final int LAYOUT_ROWCUSTOMSPINNERITEM = 6;

  private static final int LAYOUT_ROWCUSTOMSPINNERITEMOPEN = 7;

  private static final int LAYOUT_ROWCUSTOMSPINNERITEMOPENVALUE = 8;

  private static final int LAYOUT_TOOLBAR = 9;

  /**
   * Capacity 9, one entry per layout constant above; the static block below fills it once.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Keys are the app's R.layout ids, values the private numbers the switch in getDataBinder
    // tests.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlero.productive.hours.R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlero.productive.hours.R.layout.day_holder, LAYOUT_DAYHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlero.productive.hours.R.layout.dialog_delete, LAYOUT_DIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlero.productive.hours.R.layout.notification_dialog, LAYOUT_NOTIFICATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlero.productive.hours.R.layout.notification_viewholder, LAYOUT_NOTIFICATIONVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlero.productive.hours.R.layout.row_custom_spinner_item, LAYOUT_ROWCUSTOMSPINNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlero.productive.hours.R.layout.row_custom_spinner_item_open, LAYOUT_ROWCUSTOMSPINNERITEMOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlero.productive.hours.R.layout.row_custom_spinner_item_open_value, LAYOUT_ROWCUSTOMSPINNERITEMOPENVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlero.productive.hours.R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  /**
   * Gives null for a layout this mapper does not know; for a known layout it either returns the
   * binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id missing from the table gives 0, skips the switch and reaches the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a known layout whose root has no tag throws instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the tag "layout/<name>_0" for its own layout; any other tag on a
        // known layout throws with the received value.
        case  LAYOUT_ACTIVITYNOTIFICATIONS: {
          if ("layout/activity_notifications_0".equals(tag)) {
            return new ActivityNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYHOLDER: {
          if ("layout/day_holder_0".equals(tag)) {
            return new DayHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for day_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETE: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONDIALOG: {
          if ("layout/notification_dialog_0".equals(tag)) {
            return new NotificationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONVIEWHOLDER: {
          if ("layout/notification_viewholder_0".equals(tag)) {
            return new NotificationViewholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_viewholder is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCUSTOMSPINNERITEM: {
          if ("layout/row_custom_spinner_item_0".equals(tag)) {
            return new RowCustomSpinnerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_custom_spinner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCUSTOMSPINNERITEMOPEN: {
          if ("layout/row_custom_spinner_item_open_0".equals(tag)) {
            return new RowCustomSpinnerItemOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_custom_spinner_item_open is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCUSTOMSPINNERITEMOPENVALUE: {
          if ("layout/row_custom_spinner_item_open_value_0".equals(tag)) {
            return new RowCustomSpinnerItemOpenValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_custom_spinner_item_open_value is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a known layout without one still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a tagged known layout falls through and gives null from this
      // multi-view form.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gives below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the resource id; a tag not in InnerLayoutIdLookup gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for any id not in InnerBrLookup, for example 6.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single dependency, which is built anew on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Its table is built on the holder's first use, the first time convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Keys mirror BR's constants 0 to 5; a property added to BR needs a matching entry here.
      sKeys.put(0, "_all");
      sKeys.put(1, "everyDay");
      sKeys.put(2, "model");
      sKeys.put(3, "rowModel");
      sKeys.put(4, "selected");
      sKeys.put(5, "time");
    }
  }

  /**
   * Maps each tag that getDataBinder accepts back to its R.layout id, the reverse direction of
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Tag strings here must equal the ones compared in getDataBinder, or getLayoutId and
      // getDataBinder disagree about a layout.
      sKeys.put("layout/activity_notifications_0", com.norlero.productive.hours.R.layout.activity_notifications);
      sKeys.put("layout/day_holder_0", com.norlero.productive.hours.R.layout.day_holder);
      sKeys.put("layout/dialog_delete_0", com.norlero.productive.hours.R.layout.dialog_delete);
      sKeys.put("layout/notification_dialog_0", com.norlero.productive.hours.R.layout.notification_dialog);
      sKeys.put("layout/notification_viewholder_0", com.norlero.productive.hours.R.layout.notification_viewholder);
      sKeys.put("layout/row_custom_spinner_item_0", com.norlero.productive.hours.R.layout.row_custom_spinner_item);
      sKeys.put("layout/row_custom_spinner_item_open_0", com.norlero.productive.hours.R.layout.row_custom_spinner_item_open);
      sKeys.put("layout/row_custom_spinner_item_open_value_0", com.norlero.productive.hours.R.layout.row_custom_spinner_item_open_value);
      sKeys.put("layout/toolbar_0", com.norlero.productive.hours.R.layout.toolbar);
    }
  }
}
