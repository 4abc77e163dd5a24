/*
 * Click listener that dismisses its SafePopupWindow on any click, whichever view was clicked.
 */
package com.braletor.mn.ui.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final SafePopupWindow owner;

    DismissClickListener(SafePopupWindow owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.dismiss();
    }
}
