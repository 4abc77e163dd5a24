/*
 * Decides whether TxtPasswordSettingActivity's submit item is enabled, rechecking every time the
 * watched field changes. The Second and Third watchers apply the same rule from the other fields,
 * so the button reflects all three fields whichever one was edited last.
 */
package com.braletor.mn.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

class FirstPasswordWatcher
    implements TextWatcher
{

    final TxtPasswordSettingActivity activity;

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // All of these must hold: each field is at least 6 characters, the new and confirm texts
        // match exactly (untrimmed), and the watched text differs from the new text after
        // trimming. For example, watched "abc123" with new and confirm both "abcdef" enables
        // submit, while a confirm of "abcdeg" disables it.
        if(editable.length() >= 6 && activity.newPasswordEdit.getText().toString().trim().length() >= 6 && activity.confirmPasswordEdit.getText().toString().trim().length() >= 6 && activity.newPasswordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString()) && !activity.newPasswordEdit.getText().toString().trim().equals(editable.toString().trim()))
            activity.submitItem.setEnabled(true);
        else
            activity.submitItem.setEnabled(false);
    }

    FirstPasswordWatcher(TxtPasswordSettingActivity txtpasswordsettingactivity)
    {
        activity = txtpasswordsettingactivity;
    }
}
