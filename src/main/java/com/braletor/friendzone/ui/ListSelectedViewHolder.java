package com.braletor.friendzone.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

class ListSelectedViewHolder {	
    LinearLayout container;
    TextView titleView;
    final ListSelectedAdapter owner;
	
	ListSelectedViewHolder(ListSelectedAdapter owner) {
		this.owner = owner;
	}
}
