/*
 * Labels chart x-axis positions with the date text of the model stored under that integer key in
 * the map given to the constructor.
 */
package com.norlero.productive.hours.Utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;

public class MyAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;
    LinkedHashMap<Integer, data_model> monthList;

    public MyAxisValueFormatter(LinkedHashMap<Integer, data_model> list) {
        mFormat = new DecimalFormat("####");
        monthList = list;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        String date = "";
        if (monthList != null) {
            // The value is truncated to an int key. A null map or a key with no entry gives an
            // empty label instead of an exception.
            if (monthList.get((int) value) != null) {
                date = monthList.get((int) value).getDate();
            }
        }

        return date;
    }

    /**
     * Converts yyyy-MM-dd text to day and short month name; if parsing fails it returns a single
     * space.
     */
    private String ToFormattedDate(String Time) {

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spf2 = new SimpleDateFormat("dd MMM");
        String date = " ";
        try {
            date = spf2.format(spf.parse(Time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }
}
