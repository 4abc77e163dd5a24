/*
 * On click, logs the seekyouBtn event, has MiniApplication record the entry with the hosting
 * activity, then starts SeekYouActivity from the fragment. The event is logged and the entry
 * recorded before the launch.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.app.MiniApplication;
import com.braletor.friendzone.ui.SeekYouActivity;
import com.braletor.mn.util.EventLogger;

class SeekYouClickListener implements View.OnClickListener {
    final FriendCircleFragment fragment;

    SeekYouClickListener(FriendCircleFragment friendCircleFragment) {
        this.fragment = friendCircleFragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent("seekyouBtn");
        MiniApplication.recordSeekYouEntry(this.fragment.getActivity());
        Intent intent = new Intent(this.fragment.getActivity(), SeekYouActivity.class);
        this.fragment.startActivity(intent);
    }
}
