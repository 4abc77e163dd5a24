package com.braletor.mn.ui.widget;

import android.view.View;

/**
 * Dismisses the owning popup, whichever view was clicked.
 */
final class DismissClickListener implements View.OnClickListener {
    final SafePopupWindow owner;

    DismissClickListener(SafePopupWindow paramPopupWindowCompatKitKat) {
        this.owner = paramPopupWindowCompatKitKat;
    }

    public void onClick(View paramView) {
        this.owner.dismiss();
    }
}
