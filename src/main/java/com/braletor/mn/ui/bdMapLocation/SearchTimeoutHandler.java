/*
 * Drives the search loading indicator from messages: what 1 shows the spinning loading view in
 * place of the list, the default view and the tip, and what 0 hides it. Other values are ignored.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.braletor.mn.R;

class SearchTimeoutHandler extends Handler {
    final SearchLocationActivity activity;

    SearchTimeoutHandler(SearchLocationActivity searchlocationactivity) {
        super();
        activity = searchlocationactivity;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            // A fresh animation is loaded each time and kept on the activity.
            activity.loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.fz_locating_anim);
            activity.listView.setVisibility(View.GONE);
            activity.defaultView.setVisibility(View.GONE);
            activity.tipText.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.startAnimation(activity.loadingAnimation);
            // hide the loading indicator after 30 seconds
            if(activity.loadingView != null && activity.loadingView.getVisibility() == View.VISIBLE)
                activity.handler.sendEmptyMessageDelayed(0, 30000L);
            break;

        // Arrives 30 seconds after message 1; if a search callback has already hidden the view,
        // this only repeats the hide.
        case 0:
            if(activity.loadingView != null)
            {
                activity.loadingView.clearAnimation();
                activity.loadingView.setVisibility(View.GONE);
            }
            break;
        }
    }
}
