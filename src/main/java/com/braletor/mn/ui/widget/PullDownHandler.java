/*
 * Finishes a pull on an MNPullDownView when a message arrives. For pullType 1 it calls
 * footerListener.onConfirm, and for pullType 0 it calls headerListener.onCancel. In either case it
 * scrolls back to defaultScrollY if that footer or header is visible. For every pullType,
 * isPullEnabled is then set true again.
 */
package com.braletor.mn.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PullDownHandler extends Handler {

    final MNPullDownView pullDownView;

    PullDownHandler(MNPullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (pullDownView.pullType)
        {
            case 1:
                if (pullDownView.footerListener != null)
                    pullDownView.footerListener.onConfirm();
                // The scroll back happens only while the footer is shown; a hidden footer leaves
                // the scroll position unchanged.
                if (pullDownView.footerView.getVisibility() == View.VISIBLE)
                    pullDownView.scrollTo(0, pullDownView.defaultScrollY);
                break;

            case 0:
                if (pullDownView.headerListener != null)
                    pullDownView.headerListener.onCancel();
                if (pullDownView.headerView.getVisibility() == View.VISIBLE)
                    pullDownView.scrollTo(0, pullDownView.defaultScrollY);
                break;

        }

        // This runs after every message, including pullType values other than 0 and 1, so pulling
        // is always re-enabled.
        pullDownView.isPullEnabled = true;
    }

}
