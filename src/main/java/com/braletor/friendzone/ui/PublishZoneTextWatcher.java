/*
 * Enables the publish button while the text is non-empty and disables it when the text is cleared,
 * but only when publishType is 0.
 */
package com.braletor.friendzone.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.braletor.mn.util.StringUtil;

class PublishZoneTextWatcher implements TextWatcher {

    final PublishZoneActivity activity;

    PublishZoneTextWatcher(PublishZoneActivity publishZoneActivity) {
        activity = publishZoneActivity;
    }


    public void afterTextChanged(Editable editable) {
        // For any other publish type the button state is left as it was, whatever the text holds.
        if (activity.publishType == 0) {
            if (StringUtil.isEmpty(editable.toString())) {
                activity.publishButton.setEnabled(false);
            } else {
                activity.publishButton.setEnabled(true);
            }
        }
    }


    public void beforeTextChanged(CharSequence s,
                                  int start, int count, int after) {
    }


    public void onTextChanged(CharSequence s,
                              int start, int before, int count) {
    }
}
