/*
 * Holds a place row's name, address, icon and root views. PoiAdapter keeps them in the row's tag,
 * so a reused row needs no new view lookups.
 */
package com.braletor.friendzone.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PoiViewHolder {
    public TextView nameView;
    public TextView addressView;
    public ImageView iconView;
    public RelativeLayout root;   
    final PoiAdapter owner;
    
    PoiViewHolder(PoiAdapter owner) {
    	this.owner = owner;
    }
}
