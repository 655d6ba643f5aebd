package com.norlero.productive.hours.Utils;

/**
 * One bar of the duration chart: a yyyy-MM-dd date and its value.
 */
public class data_model {

    String date;
    float value;

    public data_model() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
