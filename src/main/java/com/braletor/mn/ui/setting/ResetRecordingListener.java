/*
 * Listens to the reset confirmation dialog in VoicePasswordSettingActivity: confirming calls
 * resetRecording to discard all takes, and cancelling does nothing.
 */
package com.braletor.mn.ui.setting;

import com.braletor.mn.ui.widget.dialog.listener.DialogActionListener;

class ResetRecordingListener
    implements DialogActionListener
{

    final VoicePasswordSettingActivity activity;

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
        activity.resetRecording();
    }

    ResetRecordingListener(VoicePasswordSettingActivity voicepasswordsettingactivity)
    {
        activity = voicepasswordsettingactivity;
    }
}
