/*
 * Keeps a row's LinearLayout for reuse, along with the ZoneMsgAdapter passed in.
 */
package com.braletor.mn.ui.fragment.main;

import android.widget.LinearLayout;

class LayoutHolder {

    public LinearLayout layout;
    final ZoneMsgAdapter adapter;

    LayoutHolder(ZoneMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
