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
        // The cast truncates, so 2.9 is labelled Tue.
        return weekName((int) value);
    }

    /**
     * Indexes 0 to 6 map to days starting from Sunday; any other value gives an empty label.
     */
    public String weekName(int integer) {
        if (integer == 0) return "Sun";
        else if (integer == 1) return "Mon";
        else if (integer == 2) return "Tue";
        else if (integer == 3) return "Wed";
        else if (integer == 4) return "Thu";
        else if (integer == 5) return "Fri";
        else if (integer == 6) return "Sat";
        return "";


    }
}
