/*
 * Rechecks TxtPasswordSettingActivity's submit item each time the watched field changes. Here the
 * watched field has to match the confirm field and differ from the old-password field, which is
 * the same rule the other two watchers apply from their own fields.
 */
package com.braletor.mn.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

class SecondPasswordWatcher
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
        // For example, old "oldpw1", watched "newpw1" and confirm "newpw1" enable submit. If the
        // watched text were also "oldpw1", the trimmed-equality check would disable it. Any field
        // shorter than 6 characters also disables it.
        if(editable.length() >= 6 && activity.oldPasswordEdit.getText().toString().trim().length() >= 6 && activity.confirmPasswordEdit.getText().toString().trim().length() >= 6 && editable.toString().equals(activity.confirmPasswordEdit.getText().toString()) && !activity.oldPasswordEdit.getText().toString().trim().equals(editable.toString().trim()))
            activity.submitItem.setEnabled(true);
        else
            activity.submitItem.setEnabled(false);
    }

    SecondPasswordWatcher(TxtPasswordSettingActivity txtpasswordsettingactivity)
    {
        activity = txtpasswordsettingactivity;
    }
}
