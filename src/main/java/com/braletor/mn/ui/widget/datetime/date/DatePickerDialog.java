/*
 * Wraps the framework date dialog in a support DialogFragment. newInstance stores the listener and
 * the starting date. onCreateDialog builds the framework dialog with this fragment as its callback
 * and limits it to January 1 of minYear through December 31 of maxYear. The date and range survive
 * recreation through the saved-state bundle, and each pick is recorded and forwarded to the
 * listener.
 */
package com.braletor.mn.ui.widget.datetime.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker in a dialog fragment, limited to a range of years; the framework's picker does the
 * work.
 */
public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    private OnDateSetListener listener;
    private int year;
    /**
     * Counts from 0, as Calendar and the framework picker do.
     */
    private int month;
    private int day;
    private int minYear = 1900;
    /**
     * By default the range runs from 1900 through 2100, both years included.
     */
    private int maxYear = 2100;

    /**
     * The listener is held only in memory and never saved with the state.
     */
    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        return dialog;
    }

    /** The framework picker gives no haptic feedback, so there is nothing to switch. */
    public void setVibrate(boolean vibrate) {
    }

    /**
     * Applied when the dialog is next created.
     */
    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    /** The framework picker always waits for its OK button. */
    public void setCloseOnSingleTapDay(boolean close) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved values win over the ones from newInstance; a missing key keeps the current
            // value.
            year = savedInstanceState.getInt("year", year);
            month = savedInstanceState.getInt("month", month);
            day = savedInstanceState.getInt("day", day);
            minYear = savedInstanceState.getInt("minYear", minYear);
            maxYear = savedInstanceState.getInt("maxYear", maxYear);
            // A recreated fragment has lost its listener; the host activity is told instead.
            if (listener == null && getActivity() instanceof OnDateSetListener) {
                listener = (OnDateSetListener) getActivity();
            }
        }
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
        // Calendar.getInstance keeps the current time of day, and set changes only the date
        // fields. A range of 1990 to 2000 therefore allows 1 Jan 1990 through 31 Dec 2000.
        Calendar bound = Calendar.getInstance();
        bound.set(minYear, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMinDate(bound.getTimeInMillis());
        // The same Calendar is reused for the upper bound.
        bound.set(maxYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMaxDate(bound.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreateDialog.
        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("day", day);
        outState.putInt("minYear", minYear);
        outState.putInt("maxYear", maxYear);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Kept so that a state save after picking restores the chosen date.
        this.year = year;
        this.month = month;
        this.day = day;
        if (listener != null) {
            listener.onDateSet(this, year, month, day);
        }
    }
}
