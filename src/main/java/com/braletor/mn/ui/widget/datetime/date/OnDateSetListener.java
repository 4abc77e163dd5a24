package com.braletor.mn.ui.widget.datetime.date;

/**
 * Told the date picked in a DatePickerDialog; month counts from 0.
 */
public interface OnDateSetListener {
    void onDateSet(DatePickerDialog dialog, int year, int month, int day);
}
