/*
 * Settings screen that keeps a 24-hour switch and a time-format spinner in step with values stored
 * through AppPref, and opens the purchase and reminder screens. After the activity is created, the
 * views are looked up once, the switch image is set from the stored flag, and the spinner is built
 * with the stored format preselected. Tapping the switch saves the flipped flag, then redraws the
 * image and rebuilds the spinner. Choosing a spinner row saves that row's value and redraws the
 * switch image. The flag, the list and the chosen index are shared by the click handler and the
 * spinner listener.
 */
package com.norlero.productive.hours.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.Activity.ProVersionPurchaseActivity;
import com.norlero.productive.hours.Adapter.CustomSpinnerAdapter;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.model.SpinnerRowModel;
import com.norlero.productive.hours.notification.NotificationActivity;

import java.util.ArrayList;

public class FragmentSettings extends Fragment implements View.OnClickListener {
    View fragmentView;
    ImageView imgchkhours;
    /**
     * Mirrors the stored 24-hour flag; check24Hour reloads it, and onClick flips it before saving.
     */
    boolean is_24hour = false;
    Spinner spinnerTimeFormat;
    private ArrayList<SpinnerRowModel> timeFormatList;
    /**
     * Index into timeFormatList of the chosen row; it is 0 when the stored value matches no row.
     */
    private int selectedTimeFormatPos = 0;
    LinearLayout cardProversion;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_setting, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // InIt must run first, because the next two calls use the views it stores in fields.
        InIt();
        check24Hour();
        setTimeFormatPicker();


    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs on every visibility change, both shown and hidden, and turns swiping back on for
        // the host pager through MainActivity's static reference.
        MainActivity.ref.viewPager.setPagingEnabled(true);

    }

    /**
     * Reloads the flag from storage instead of trusting the field, so the switch image always
     * shows the saved value.
     */
    private void check24Hour() {

        is_24hour = AppPref.Is24HourFormat(getActivity());
        if (is_24hour) {
            imgchkhours.setImageResource(R.drawable.switch_on);
        } else {
            imgchkhours.setImageResource(R.drawable.switch_off);
        }
    }

    private void InIt() {

        imgchkhours = fragmentView.findViewById(R.id.imgchkhours);
        imgchkhours.setOnClickListener(this);
        spinnerTimeFormat = fragmentView.findViewById(R.id.spinnerTimeFormat);
        cardProversion = fragmentView.findViewById(R.id.cardProversion);
        cardProversion.setOnClickListener(this);
        fragmentView.findViewById(R.id.addReminder).setOnClickListener(this);

    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgchkhours:
                if (is_24hour) {
                    is_24hour = false;
                } else {
                    is_24hour = true;
                }
                // The new value is saved before check24Hour reads it back; in the reverse order
                // the image would keep the old state.
                AppPref.set24HourFormat(getActivity(), is_24hour);
                check24Hour();
                // Builds a fresh list and adapter and attaches a new listener, so the spinner
                // matches the saved format again.
                setTimeFormatPicker();
                break;
            case R.id.cardProversion:
                // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the purchase screen already in the
                // task is brought forward, and the activities above it are closed.
                startActivity(new Intent(getActivity(), ProVersionPurchaseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.addReminder:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;

        }

    }
    private void setTimeFormatPicker() {
        fillTimeFormatList();
        // Converts the stored value to a row index; for example, a stored Constant.HOUR_24 gives
        // 1.
        selectedTimeFormatPos = getSelectedPositionByTimeFormatValue(timeFormatList, AppPref.getTimeFormat(getActivity()));
        timeFormatList.get(selectedTimeFormatPos).setSelected(true);
        spinnerTimeFormat.setAdapter(new CustomSpinnerAdapter(getActivity(), timeFormatList, false));
        spinnerTimeFormat.setSelection(selectedTimeFormatPos);
        spinnerTimeFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // Clears every row and then marks only the chosen one, so exactly one row stays
                // selected.
                setSelectionAllTimeFormat(timeFormatList, false);

                selectedTimeFormatPos = pos;
                AppPref.setTimeFormat(getActivity(), timeFormatList.get(selectedTimeFormatPos).getValue());
                check24Hour();
                timeFormatList.get(selectedTimeFormatPos).setSelected(true);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    private void fillTimeFormatList() {
        // A new list on each call; the adapter built from the old list is replaced in
        // setTimeFormatPicker.
        timeFormatList = new ArrayList<>();
        //-----------------12 Hour--------------------
        SpinnerRowModel spinnerRowModel = new SpinnerRowModel();
        spinnerRowModel.setValue(Constant.HOUR_12);
        // Sample label that shows the same moment in both styles: 02:30 PM here and 14:30 below.
        spinnerRowModel.setLabel("02" + ":" + "30 PM");
        timeFormatList.add(spinnerRowModel);
        //-----------------24 Hour--------------------
        SpinnerRowModel spinnerRowModelTwo = new SpinnerRowModel();
        spinnerRowModelTwo.setValue(Constant.HOUR_24);
        spinnerRowModelTwo.setLabel("14" + ":" + "30");
        timeFormatList.add(spinnerRowModelTwo);

    }

    /**
     * Case-insensitive linear search where the first match wins. A value that matches no row,
     * including null, for which equalsIgnoreCase returns false, falls back to 0, the 12-hour row.
     */
    private int getSelectedPositionByTimeFormatValue(ArrayList<SpinnerRowModel> formatList, String formatValue) {
        for (int i = 0; i < formatList.size(); i++) {
            if (formatList.get(i).getValue().equalsIgnoreCase(formatValue)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Writes the same flag to every row. The spinner listener passes false so that a single row
     * can be selected afterwards.
     */
    private void setSelectionAllTimeFormat(ArrayList<SpinnerRowModel> formatList, boolean isSelected) {
        for (int i = 0; i < formatList.size(); i++) {
            formatList.get(i).setSelected(isSelected);
        }

    }
}
