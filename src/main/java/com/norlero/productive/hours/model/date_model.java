package com.norlero.productive.hours.model;

/**
 * One day of the duration report: a yyyy-MM-dd date, its tracked time in ms and a palette index.
 */
public class date_model {

    String date;
    long difference;
    int color;
    boolean is_selected;

    public date_model() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDifference() {
        return difference;
    }

    public void setDifference(long difference) {
        this.difference = difference;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
