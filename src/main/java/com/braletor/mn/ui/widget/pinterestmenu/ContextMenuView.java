/*
 * A full-size overlay with a dimmed backdrop and menu items laid on an arc above the last touch
 * point. setItems places the items and gives each its list index as its view id. show fades the
 * backdrop in and posts a runnable that springs the items in after layout. dismiss fades the
 * backdrop out, springs each item to scale 0 with a MenuItemRemover, and empties the list. Both
 * intercepted and delivered touches go to the single MenuTouchListener.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

/**
 * Overlay that fans the menu items out above the touch point (or the centre) and picks the item
 * under the finger. Item i gets id i.
 */
public class ContextMenuView extends FrameLayout {

    float downX;
    float downY;
    boolean showing;
    boolean menuSettled;
    final View overlayView;
    private final ArrayList<ContextMenuItemView> items = new ArrayList<ContextMenuItemView>();
    private final MenuTouchListener touchListener = new MenuTouchListener(this, this);
    private AnimationCallback showHideListener;

    public ContextMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayView = new View(context);
        // Semi-transparent black; it stays GONE until show().
        overlayView.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        overlayView.setVisibility(GONE);
        // -1 is MATCH_PARENT, so the backdrop covers the whole view.
        addView(overlayView, new LayoutParams(-1, -1));
        setOnTouchListener(touchListener);
    }

    public void setOnShowHideListener(AnimationCallback listener) {
        showHideListener = listener;
    }

    /** Places the items on an arc of radius 90dp above the touch point. */
    public void setItems(ArrayList<ContextMenuItemView> newItems) {
        for (ContextMenuItemView item : items) {
            removeView(item);
        }
        items.clear();
        items.addAll(newItems);
        // Each axis falls back to the view's centre on its own when its touch coordinate is 0 or
        // less. Before layout, that centre is 0.
        float cx = downX > 0 ? downX : getWidth() / 2f;
        float cy = downY > 0 ? downY : getHeight() / 2f;
        float radius = 90 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            ContextMenuItemView item = items.get(i);
            item.setId(i);
            // An unspecified measure gives the item's natural size, which is needed to centre it
            // on its arc point before it has been laid out.
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Spreads items evenly from 150° to 30°, e.g. three items at 150°, 90° and 30°. A
            // single item sits straight up at 90°, which also avoids dividing by zero.
            double angle = Math.toRadians(items.size() == 1 ? 90 : 150 - 120.0 * i / (items.size() - 1));
            LayoutParams lp = new LayoutParams(-2, -2);
            // At density 2 the radius is 180px. With cx 400 and 150°, cos gives −155.9, so 244.1
            // minus half of an 80px width gives 204. The clamp keeps items from leaving past the
            // left and top edges.
            lp.leftMargin = Math.max(0, Math.round(cx + (float) (radius * Math.cos(angle)) - item.getMeasuredWidth() / 2f));
            // Sine is subtracted because screen y grows downward, so the arc lies above the touch
            // point.
            lp.topMargin = Math.max(0, Math.round(cy - (float) (radius * Math.sin(angle)) - item.getMeasuredHeight() / 2f));
            addView(item, lp);
        }
    }

    /**
     * Reports the menu's own open state, not the visibility of the view and its parents.
     */
    @Override
    public boolean isShown() {
        return showing;
    }

    public void show() {
        showing = true;
        // Each opening starts unsettled.
        menuSettled = false;
        overlayView.setVisibility(VISIBLE);
        ObjectAnimator.ofFloat(overlayView, "alpha", 0f, 1f).setDuration(200L).start();
        // Posting delays the spring-in until after the layout pass that places the newly added
        // items.
        post(new ContextMenuViewRunnable());
        if (showHideListener != null) {
            showHideListener.onOpen();
        }
    }

    public void dismiss() {
        showing = false;
        ObjectAnimator hide = ObjectAnimator.ofFloat(overlayView, "alpha", 1f, 0f).setDuration(200L);
        hide.addListener(new MenuHideAnimatorListener(this, this));
        hide.start();
        for (ContextMenuItemView item : items) {
            // Shrinks each item from scale 1 to 0; its MenuItemRemover is handed that item.
            item.setProperty(0, 2, 1f, 0f, 0.5f, 0.2f, new MenuItemRemover(this, this, item));
        }
        // Cleared at once, so findItemAt no longer hits the closing items.
        items.clear();
        if (showHideListener != null) {
            showHideListener.onClose();
        }
    }

    /** The item whose bounds hold (x, y), highlighted; the others lose their highlight. */
    public ContextMenuItemView findItemAt(int x, int y) {
        ContextMenuItemView found = null;
        for (ContextMenuItemView item : items) {
            // Left and top edges are inclusive, right and bottom exclusive, in this view's
            // coordinates. Every item is updated, so only the item under the finger stays
            // highlighted; when items overlap, the last match is returned.
            boolean hit = x >= item.getLeft() && x < item.getRight() && y >= item.getTop() && y < item.getBottom();
            item.setHighlighted(hit);
            if (hit) {
                found = item;
            }
        }
        return found;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception uses the same listener as direct touches, and its return value decides
        // whether children receive the event.
        return touchListener.onTouch(this, ev);
    }

    /** Springs the items in once they are laid out. */
    class ContextMenuViewRunnable implements Runnable {
        @Override
        public void run() {
            // Only the last item gets MenuShowSpringListener; the others spring in without a
            // listener.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setVisibility(VISIBLE);
                items.get(i).setProperty(0, 2, 0f, 1f, 0.5f, 0.2f,
                        i == items.size() - 1 ? new MenuShowSpringListener(ContextMenuView.this, this) : null);
            }
        }
    }
}
