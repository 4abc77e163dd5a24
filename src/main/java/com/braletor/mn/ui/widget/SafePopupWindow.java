/*
 * PopupWindow whose dismiss catches any Exception raised by the platform call and logs its
 * message, so a failing dismiss never propagates to the caller.
 */
package com.braletor.mn.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.braletor.mn.util.Logger;

public class SafePopupWindow extends PopupWindow {

    public SafePopupWindow(View contentView) {
        super(contentView);
    }

    public SafePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.e("MiniMsg.MNPopupWindow", "dismiss exception, e = " + e.getMessage());
        }
    }
}
