/*
 * Runs on the activity's background handler thread. Message 0, sent on ACTION_DOWN, posts
 * stopRecordingTask back to the same handler so the recorder starts off the UI thread. Every
 * message, known or not, is reported as handled.
 */
package com.braletor.mn.ui.setting;

import android.os.Message;

class RecordHandlerCallback
    implements android.os.Handler.Callback
{

    final VoicePasswordSettingActivity activity;

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 0:
            activity.handler.post(activity.stopRecordingTask);
            break;
        }
        return true;
    }

    RecordHandlerCallback(VoicePasswordSettingActivity voicepasswordsettingactivity)
    {
        activity = voicepasswordsettingactivity;
    }
}
