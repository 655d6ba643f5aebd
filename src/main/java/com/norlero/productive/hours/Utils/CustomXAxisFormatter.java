/*
 * Labels chart x-axis positions with weekday abbreviations, from 0 as Sunday through 6 as
 * Saturday.
 */
package com.norlero.productive.hours.Utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.LinkedHashMap;

public class CustomXAxisFormatter implements IAxisValueFormatter {

    LinkedHashMap<Integer, StatisticsRowDBModel> mapList;

    public CustomXAxisFormatter(LinkedHashMap<Integer, StatisticsRowDBModel> mapList) {
        this.mapList = mapList;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is truncated toward zero, so 2.9 is labelled Tue. The map passed to the
        // constructor is not read.
        return weekName((int) value);
    }

    public String weekName(int dayOfWeek) {
        if (dayOfWeek == 0) return "Sun";
        else if (dayOfWeek == 1) return "Mon";
        else if (dayOfWeek == 2) return "Tue";
        else if (dayOfWeek == 3) return "Wed";
        else if (dayOfWeek == 4) return "Thu";
        else if (dayOfWeek == 5) return "Fri";
        else if (dayOfWeek == 6) return "Sat";
        // Any position outside 0 to 6 gets an empty label.
        return "";


    }
}
