/*
 * Turns gestures on a grid cell into press highlighting, click callbacks and a context menu.
 * updatePressState does the hit testing: a press highlights the touched image or avatar area, and
 * a release inside one reports onAdd(0) for the image or onAdd(1) for the avatar. Scroll and long
 * press call it with no event, so they clear the press without reporting a click, and a long press
 * on the image then posts the menu task.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.task.support.TaskCallback;

class CellGestureListener extends SimpleGestureListener
{
    /**
     * Last state passed to updatePressState; an update with the same state is skipped unless
     * forced.
     */
    public boolean pressed;
    public final int pressDuration;
    public final int tapTimeout;
    final PinGridCell cell;
    PinGridCell view;
    TaskCallback<Void> clickTask;
    
    CellGestureListener(final PinGridCell cell, final PinGridCell view) {
        this.pressed = false;
        this.pressDuration = ViewConfiguration.getPressedStateDuration();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        this.clickTask = new CellClickTask(this, null);
        this.cell = cell;
        this.view = view;
    }
    
    @Override
    public boolean onDown(final MotionEvent motionEvent) {
        this.updatePressState(motionEvent, true, false);
        return super.onDown(motionEvent);
    }
    
    @Override
    public void onLongPress(final MotionEvent motionEvent) {
        // A null event clears the pressed state without any click, since hit tests need the touch
        // position.
        this.updatePressState(null, false, true);
        // The menu opens only when the long press landed on the image area and a menu view exists;
        // the task is posted to run on the main thread.
        if (this.cell.imageCell.getBounds().contains((int)motionEvent.getX(), (int)motionEvent.getY()) && this.cell.contextMenuView != null) {
            MainThreadPoster.post(new PinMenuHitTask(this));
        }
    }
    
    @Override
    public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        this.updatePressState(null, false, true);
        return true;
    }
    
    @Override
    public boolean onSingleTapUp(final MotionEvent motionEvent) {
        this.updatePressState(motionEvent, false, true);
        // updatePressState above already skipped the image click because the menu was showing;
        // this tap only closes the menu.
        if (this.cell.contextMenuView.isShown()) {
            this.cell.contextMenuView.dismiss();
        }
        return super.onSingleTapUp(motionEvent);
    }
    
    /**
     * pressed is the new state and b forces processing even when it matches the old one; hit tests
     * run only for a non-null event on an enabled view.
     */
    public void updatePressState(final MotionEvent motionEvent, final boolean pressed, final boolean b) {
        if (this.view.isEnabled() && (this.pressed != pressed || b) && motionEvent != null) {
            if (this.cell.imageCell.getBounds().contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
                if (pressed) {
                    this.cell.imageCell.setHighlighted(true);
                    this.cell.pressedState = true;
                }
                else if (this.cell.clickListener != null && !this.cell.contextMenuView.isShown()) {
                    this.cell.clickListener.onAdd(0);
                }
            }
            if (this.cell.avatarCell.getBounds().contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
                if (pressed) {
                    // The avatar highlight is skipped when the touch is on the avatar image
                    // itself, but the hidden flag and pressed state are set either way.
                    if (!this.cell.avatarCell.getImageBounds().contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
                        this.cell.avatarCell.setHighlighted(true);
                    }
                    this.cell.avatarCell.setHidden(true);
                    this.cell.pressedState = true;
                }
                else if (this.cell.clickListener != null) {
                    this.cell.clickListener.onAdd(1);
                }
            }
        }
        Log.w("PinGridCell", "" + this.pressed);
        // Stores the new state; a release also clears the view's pressed look.
        if (!(this.pressed = pressed)) {
            this.view.setPressed(false);
        }
        // Without the force flag, as on a plain down, a second redraw is scheduled after the tap
        // timeout.
        if (!b) {
            this.view.postInvalidateDelayed(this.tapTimeout);
        }
        this.view.invalidate();
    }
}
