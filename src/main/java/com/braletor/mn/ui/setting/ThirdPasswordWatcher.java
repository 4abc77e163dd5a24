/*
 * Rechecks TxtPasswordSettingActivity's submit item each time the watched field changes. The
 * watched text must match newPasswordEdit exactly, and the new password must differ from the old
 * one after trimming.
 */
package com.braletor.mn.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

class ThirdPasswordWatcher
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
        // This compares the new field with the old one, not the watched text with the old one.
        // Since the watched text must equal the new text, the effect is the same. For example, old
        // "abc123" with new and watched both "abc124" enables submit.
        if(editable.length() >= 6 && activity.oldPasswordEdit.getText().toString().trim().length() >= 6 && activity.newPasswordEdit.getText().toString().trim().length() >= 6 && editable.toString().equals(activity.newPasswordEdit.getText().toString()) && !activity.newPasswordEdit.getText().toString().trim().equals(activity.oldPasswordEdit.getText().toString().trim()))
            activity.submitItem.setEnabled(true);
        else
            activity.submitItem.setEnabled(false);
    }

    ThirdPasswordWatcher(TxtPasswordSettingActivity txtpasswordsettingactivity)
    {
        activity = txtpasswordsettingactivity;
    }
}
