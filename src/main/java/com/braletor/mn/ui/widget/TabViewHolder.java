/*
 * Holds the icon, tip ring, label and root view for one tab of a LauncherUIBottomTabView. The
 * constructor sets only tabView, and ownerView is ignored. The other package-visible fields start
 * null until assigned.
 */
package com.braletor.mn.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.braletor.mn.ui.widget.floatingbutton.TipRingView;

//============================================================================
//描述：标签Holder
//============================================================================
public final class TabViewHolder {

	final LauncherUIBottomTabView tabView;

    TabIconView icon;
	 
    TipRingView tipRing;
    
    TextView label;
    
    View view;

	//============================================================================
	// 描述：构造器
	// ============================================================================
	protected TabViewHolder(LauncherUIBottomTabView tabView,
			LauncherUIBottomTabView ownerView) {
		this.tabView = tabView;
	}
}
