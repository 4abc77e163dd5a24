/*
 * Builds a paged widget panel inside a VPWidgetPanel. loadView inflates a root view holding a
 * flipper and a dot indicator, then fills the flipper with one mode-23 WidgetGrid page per eight
 * widgets. Icons and titles come from the static pageResources table. When the user flips, the
 * flipper reports the new page through onPositionChanged and the dots follow. The root view is
 * kept across calls, so later loads clear and rebuild the flipper's pages instead of inflating
 * again.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.MNFlipper;
import com.braletor.mn.ui.widget.OnPositionListener;
import com.braletor.mn.util.LogUtil;
import com.braletor.mn.util.ScreenUtil;

public final class WidgetPanelDeal implements View.OnClickListener,
		RadioCheckedListener, PageSelectListener, OnPositionListener {
	// Each entry: icon, pressed icon, title string
	private static final int[][] pageResources = new int[2][];
	private MNDotView dotView;
	private MNFlipper flipper;
	private final String tag = "MiniMsg.WidgetPanel.UIWidgetDeal";
	private Context context;
	/**
	 * False while pages are being rebuilt and true once the root view is attached; volatile so
	 * other threads read the latest value.
	 */
	private volatile boolean loaded = false;
	private View rootView;
	private volatile int selectedIndex = -1;
	
	static {
        pageResources[0] = new int[]{
            2130838403, 
            2130838404, 
            2131034526};
        
        pageResources[1] = new int[]{
            2130838331, 
            2130838332, 
            2131034480};
    }

	public WidgetPanelDeal(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onCheckedChanged(MNRadioGroupView radioGroup, int checkedId) {

	}

	public final void loadView(ViewGroup viewGroup) {
		// Runs on the first load, or again when the container has been emptied; a container that
		// still holds children is left alone.
		if (viewGroup != null && (rootView == null || viewGroup.getChildCount() <= 0)) {
			LogUtil.log("MiniMsg.WidgetPanel.UIWidgetDeal", "already load view --- pass");
			loaded = false;
			LogUtil.log("MiniMsg.WidgetPanel.UIWidgetDeal", "async load view");
			// Views are inflated and looked up once; later loads only remove the flipper's old
			// pages, keeping its listener and the dot view.
			if (rootView == null) {
				rootView = View.inflate(context, 2130903232, null);
				flipper = (MNFlipper)findView(R.id.widget_flipper);
				flipper.setOnScreenChangedListener(this);
				dotView = (MNDotView)findView(R.id.dotImg);
				dotView.setSelectedDot(1);
			} else {
				flipper.removeAllViews();
			}
			int widgetCount = pageResources.length;
			// Eight widgets per page, rounded up: the two entries in pageResources give ceil(2 /
			// 8) = 1 page.
			int pageCount = (int)Math.ceil((float)widgetCount / 8f);
			DisplayMetrics metrics = new DisplayMetrics();
			// Screen width is measured once and handed to every page.
			ScreenUtil.getDisplay().getMetrics(metrics);
			for (int i = 0; i < pageCount; i++) {
				WidgetGrid grid = new WidgetGrid(context);
				grid.setSelector(new ColorDrawable(0));
				grid.setVerticalSpacing(ScreenUtil.dpToPx(43));
				grid.setPageInfo(23, i, widgetCount, 8, pageCount, 4, metrics.widthPixels, pageResources);
				// The cast requires the container to be a VPWidgetPanel; its widget click listener
				// is given to each page.
				grid.setWidgetChickedListener(((VPWidgetPanel) viewGroup).getIWidgetChickedListener());
				flipper.addView(grid, new RelativeLayout.LayoutParams(-1, -1));
			}
			// Dots are sized to the page count and reset to the first dot before the root view is
			// attached.
			dotView.setMaxCount(pageCount);
			dotView.setDotImageView(pageCount);
			dotView.setSelectedDot(0);
			viewGroup.addView(rootView, new LinearLayout.LayoutParams(-1, -1));
			loaded = true;
		}
	}

	@Override
	public void onPositionChanged(int previousPage, int currentPage) {
		// Moves the indicator to the page the flipper now shows; the previous page is not needed.
		dotView.setSelectedDot(currentPage);
	}
	
	/**
	 * Searches the inflated root, so it only works after loadView has created it.
	 */
	private View findView(int id) {
		return rootView.findViewById(id);
	}
	
	
}
