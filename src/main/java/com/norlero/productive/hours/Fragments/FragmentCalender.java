/*
 * Hosts a WeekView calendar inside a fragment and wires it up after the activity is created. The
 * month loader it registers gives every requested month an empty event list. The event click and
 * long-press callbacks it implements have empty bodies.
 */
package com.norlero.productive.hours.Fragments;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.norlero.productive.hours.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentCalender extends Fragment implements WeekView.EventClickListener, WeekView.EventLongPressListener {


    View fragmentView;
    WeekView weekView;

    public FragmentCalender() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_calender, container, false);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so fragmentView already holds the inflated layout that InIt
        // searches.
        InIt();

    }

    private void InIt() {

        weekView = fragmentView.findViewById(R.id.weekView1);
        // WeekView asks this listener for each year/month it needs to draw and shows whatever list
        // comes back.
        weekView.setMonthChangeListener(mMonthChangeListener);

    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {

    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {

    }


    // No events are loaded; every month is shown empty.
    MonthLoader.MonthChangeListener mMonthChangeListener = new MonthLoader.MonthChangeListener() {
        @Override
        public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {

            return new ArrayList<>();

        }
    };


}
