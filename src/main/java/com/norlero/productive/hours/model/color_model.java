package com.norlero.productive.hours.model;

/**
 * One stacked part of a duration bar: its value and the project's palette index.
 */
public class color_model {

    float value;
    int color;

    public color_model() {
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
