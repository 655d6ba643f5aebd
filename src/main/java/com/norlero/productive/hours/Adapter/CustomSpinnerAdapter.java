/*
 * Adapts a list of SpinnerRowModel items to a Spinner through data binding. It uses one layout for
 * the closed spinner, and for the open drop-down list one of two layouts chosen by isValueOnly.
 */
package com.norlero.productive.hours.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import androidx.databinding.DataBindingUtil;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.databinding.RowCustomSpinnerItemBinding;
import com.norlero.productive.hours.databinding.RowCustomSpinnerItemOpenBinding;
import com.norlero.productive.hours.databinding.RowCustomSpinnerItemOpenValueBinding;
import com.norlero.productive.hours.model.SpinnerRowModel;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    private ArrayList<SpinnerRowModel> list;
    /**
     * When true, the drop-down rows use the value-only layout; the closed view is the same either
     * way.
     */
    private boolean isValueOnly;

    public CustomSpinnerAdapter(Context context, ArrayList<SpinnerRowModel> list, boolean isValueOnly) {
        this.context = context;
        this.list = list;
        this.isValueOnly = isValueOnly;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so an id stays with its item only while the list is
        // not reordered.
        return i;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewgroup) {
        // Each call inflates a fresh binding without reusing the passed view;
        // executePendingBindings applies the row model at once, so the returned view is already
        // filled.
        if (!isValueOnly) {
            RowCustomSpinnerItemOpenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_custom_spinner_item_open, viewgroup, false);
            binding.setRowModel(list.get(i));
            binding.executePendingBindings();
            return binding.getRoot();
        } else {
            RowCustomSpinnerItemOpenValueBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_custom_spinner_item_open_value, viewgroup, false);
            binding.setRowModel(list.get(i));
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        RowCustomSpinnerItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_custom_spinner_item, viewgroup, false);
        binding.setRowModel(list.get(i));
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
