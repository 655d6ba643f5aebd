package com.norlero.productive.hours.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.norlero.productive.hours.BR;

/**
 * A time-format row: value is the pattern, label a sample time. Only selected is observed by the
 * bindings.
 */
public class SpinnerRowModel extends BaseObservable {

    private String value;
    private String label;
    private boolean selected;

    public SpinnerRowModel() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }
}
