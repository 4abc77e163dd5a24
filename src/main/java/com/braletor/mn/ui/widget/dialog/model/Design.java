/*
 * Dialog looks, each carrying the framework theme DialogModel uses.
 */
package com.braletor.mn.ui.widget.dialog.model;

public enum Design {
    HOLO_DARK(android.R.style.Theme_Holo_Dialog_NoActionBar);

    final int theme;

    Design(int theme) {
        this.theme = theme;
    }
}
