/*
 * A chat footer panel that hands its content to a WidgetPanelDeal created in each constructor. It
 * asks that object to load into this panel whenever the panel is made visible and whenever a click
 * listener is set. refresh only logs and increments a counter shared by all instances. The
 * listener is kept so that others can fetch it through the getter.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.braletor.mn.util.LogUtil;

public class VPWidgetPanel extends ChatFooterPanel {
    /**
     * Static, so it counts refresh calls across every panel in the process.
     */
    public static int refreshCount;
    private final String logTag;
    private WidgetPanelDeal widgetManager;
    private DotSelectListener widgetClickedListener;

    public VPWidgetPanel(final Context context) {
        super(context, null);
        this.logTag = "MiniMsg.WidgetPanel.Main";
        this.initWidgets();
    }

    public VPWidgetPanel(final Context context, final AttributeSet set) {
        super(context, set);
        this.logTag = "MiniMsg.WidgetPanel.Main";
        this.initWidgets();
    }

    private void initWidgets() {
        this.widgetManager = new WidgetPanelDeal(this.getContext());
    }

    @Override
    public void refresh() {
        LogUtil.log("MiniMsg.WidgetPanel.Main", "vpwidget ----- reflesh");
        ++VPWidgetPanel.refreshCount;
    }

    public void setSendBtnEnabled(final boolean enabled) {
    }

    @Override
    public void onResume() {
        LogUtil.log("MiniMsg.WidgetPanel.Main", "onResume");
    }

    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        // 0 is the visible value, so hiding the panel does not trigger a load.
        if (visibility == 0) {
            this.widgetManager.loadView(this);
        }
    }

    public void setIWidgetChickedListener(final DotSelectListener widgetClickedListener) {
        this.widgetClickedListener = widgetClickedListener;
        // Loads even while the panel is hidden.
        this.widgetManager.loadView(this);
    }

    public DotSelectListener getIWidgetChickedListener() {
        return this.widgetClickedListener;
    }

    static {
        VPWidgetPanel.refreshCount = 0;
    }
}
