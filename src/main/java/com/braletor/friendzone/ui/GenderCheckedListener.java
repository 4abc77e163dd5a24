/*
 * Writes the chosen gender into PerfectInfoActivity whenever a radio button in the group is
 * checked.
 */
package com.braletor.friendzone.ui;

import android.widget.RadioGroup;

import com.braletor.mn.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PerfectInfoActivity activity;

    GenderCheckedListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The male button stores 0 and the female button stores 1; any other id leaves the field
        // as it was.
        switch (checkedId) {
            case R.id.male_radio_button:
                activity.gender = 0;
                break;

            case R.id.female_radio_button:
                activity.gender = 1;
                break;
        }
    }
}
