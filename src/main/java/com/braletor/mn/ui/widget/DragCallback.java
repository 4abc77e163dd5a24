/*
 * Drives vertical dragging of an OverlappingPaneLayout's slideable panel through the pane's drag
 * helper. It reads and writes the pane's shared fields (panelOffset, slideRange,
 * intermediateOffset, snapThreshold, movingUp, movingDown, pendingFling, preservedOpenState)
 * directly. On release it either flings the captured view toward a bound or falls back to
 * settleView. settleView snaps the panel's top to its resting top, plus 0, intermediateOffset or
 * slideRange. Horizontal movement stays pinned to the view's current left. Vertical movement is
 * clamped between the resting top and either the full or the intermediate end.
 */
package com.braletor.mn.ui.widget;

import android.view.View;

class DragCallback extends ViewDragHelperCallback
{
  final OverlappingPaneLayout pane;

  DragCallback(OverlappingPaneLayout pane)
  {
    this.pane = pane;
  }

  @Override
  public boolean tryCaptureView(View paramView, int paramInt)
  {
    // Dragging is refused while the pane reports it cannot drag; otherwise only a child whose
    // LayoutParams mark it slideable can be captured.
    if (this.pane.unableToDrag) return false;
    return ((OverlappingPaneLayout.LayoutParams)paramView.getLayoutParams()).slideable;
  }

  @Override
  public void onViewDragStateChanged(int paramInt)
  {
    // The open or closed state is recorded only when the helper is idle (state 0): a slideOffset
    // of zero counts as closed, and any other value counts as open; the matching panel callback
    // then fires.
    if (this.pane.dragHelper.getDragState() == 0)
    if (this.pane.slideOffset == 0)
    {
      this.pane.updateObscuredViews(this.pane.slideableView);
      this.pane.dispatchOnPanelClosed(this.pane.slideableView);
      this.pane.preservedOpenState = false;
    }
    else
    {
      this.pane.dispatchOnPanelOpened(this.pane.slideableView);
      this.pane.preservedOpenState = true;
    }
    // When the new state is idle, a pending fling with a positive excess distance is reported to
    // the listener as a signed value, for example excess 40 becomes -40 when flingForward is
    // false.
    if (paramInt == 0)
    {
      if ((this.pane.dragHelper.getExcessFlingDistance() <= 0) || (!this.pane.pendingFling)) {
        return;
      }
      // Cleared before reporting, so a given excess is passed to the listener only once.
      this.pane.pendingFling = false;
      int snapX;
      if (!this.pane.flingForward) {
        snapX = -this.pane.dragHelper.getExcessFlingDistance();
      } else {
        snapX = this.pane.dragHelper.getExcessFlingDistance();
      }
      this.pane.panelSlideListener.onPanelStateChanged(snapX);
      return;
    }
  }

  @Override
  public void onViewCaptured(View paramView, int paramInt)
  {
    // Calls the pane's setAllChildrenVisible as soon as a view is captured, before any movement is
    // reported.
    this.pane.setAllChildrenVisible();
  }

  @Override
  public void onViewPositionChanged(View paramView, int initLeft, int initTop, int paramInt3, int paramInt4)
  {
    // The third argument is the new top coordinate; it is passed to onPanelDragged, and then the
    // pane is redrawn.
    this.pane.onPanelDragged(initTop);
    this.pane.invalidate();
  }

  @Override
  public void onViewReleased(View paramView, float xvel, float yvel)
  {
    if (paramView != null) {
      // The fling distance comes from the vertical velocity only; the horizontal velocity is used
      // only when settleView is called.
      int count = this.pane.dragHelper.computeFlingDistance((int) yvel);
      // Upward release: if the fling would travel farther than the current offset (for example
      // count -300 against offset 200), the view is flung with slideRange and Integer.MAX_VALUE as
      // bounds; otherwise it settles.
      if (yvel < 0) {
        if (-count > pane.panelOffset) {
          pane.dragHelper.flingCapturedView(paramView.getLeft(), 0, pane.slideRange, Integer.MAX_VALUE, (int) yvel);
        } else {
          pane.pendingFling = false;
          this.settleView(paramView, xvel, yvel);
        }
      } else {
        // Downward release: the projected top is the fling distance plus the offset, for example
        // 250 + 100 = 350. Reaching slideRange flings toward slideRange if the listener allows
        // sliding. Reaching intermediateOffset from at or above it flings there if it does not.
        // Any other case settles.
        int panelTop = count + pane.panelOffset;
        if (panelTop >= pane.slideRange && pane.panelSlideListener.isSlideable()) {
          pane.dragHelper.flingCapturedView(paramView.getLeft(), 0, Integer.MAX_VALUE, pane.slideRange, (int) yvel);
        } else if (panelTop >= pane.intermediateOffset && pane.panelOffset <= pane.intermediateOffset && !pane.panelSlideListener.isSlideable()) {
          pane.dragHelper.flingCapturedView(paramView.getLeft(), 0, Integer.MAX_VALUE, pane.intermediateOffset, (int) yvel);
        } else {
          pane.pendingFling = false;
          this.settleView(paramView, xvel, yvel);
        }
      }
      // Both movement flags are cleared after every release of a non-null view, whichever branch
      // ran.
      pane.movingDown = pane.movingUp = false;
      pane.invalidate();
    }
  }

    @Override
    public void settleView(View view, float xvel, float yvel) {
        if (view != null) {
            // Snapping starts from the panel's resting top, which is its top margin plus the
            // pane's top padding; intermediateOffset or slideRange may then be added.
            int finalTop = ((OverlappingPaneLayout.LayoutParams) view.getLayoutParams()).topMargin + this.pane.getPaddingTop();
            if (!this.pane.movingDown && !(yvel > 0)) {
                if (this.pane.movingUp || yvel < 0) {
                    // Moving up: an offset above slideRange minus snapThreshold keeps slideRange,
                    // one above intermediateOffset minus snapThreshold keeps intermediateOffset,
                    // and any other offset returns to the top; for example, range 800, threshold
                    // 50 and offset 760 snaps to 800.
                    if (this.pane.panelOffset > this.pane.slideRange - this.pane.snapThreshold) {
                        finalTop += this.pane.slideRange;
                    } else {
                        if (this.pane.panelOffset > this.pane.intermediateOffset - this.pane.snapThreshold) {
                            finalTop += this.pane.intermediateOffset;
                        }
                    }
                } else {
                    // No direction, with intermediateOffset 400 and slideRange 800: an offset of
                    // 150 (0 to 200) snaps to the top, 500 (up to the midpoint 600) snaps to
                    // intermediateOffset, and 700 or a negative offset snaps to slideRange.
                    if (this.pane.panelOffset < 0 || this.pane.panelOffset > this.pane.intermediateOffset / 2) {
                        if (this.pane.intermediateOffset / 2 <= this.pane.panelOffset && this.pane.panelOffset <= (this.pane.intermediateOffset + this.pane.slideRange) / 2) {
                            finalTop += this.pane.intermediateOffset;
                        } else {
                            finalTop += this.pane.slideRange;
                        }
                    }
                }
            } else {
                // Moving down: an offset past intermediateOffset plus snapThreshold goes to
                // slideRange, one past snapThreshold alone goes to intermediateOffset, and any
                // other offset returns to the top.
                if (this.pane.panelOffset > this.pane.intermediateOffset + this.pane.snapThreshold) {
                    finalTop += this.pane.slideRange;
                } else {
                    if (this.pane.panelOffset > this.pane.snapThreshold) {
                        finalTop += this.pane.intermediateOffset;
                    }
                }
            }

            // The current left is kept, so settling moves the panel only vertically.
            this.pane.dragHelper.settleCapturedViewAt(view.getLeft(), finalTop);
            pane.invalidate();
        }
    }

  @Override
  public int getViewVerticalDragRange(View view)
  {
    // The full slideRange is reported as the drag range, even when dragging stops at
    // intermediateOffset.
    return this.pane.slideRange;
  }

  @Override
  public int clampViewPositionHorizontal(View child, int left, int dx)
  {
    // Returning the child's current left cancels any horizontal drag.
    return child.getLeft();
  }

  @Override
  public int clampViewPositionVertical(View child, int top, int dy)
  {
    // top minus dy recovers the view's position before this drag step.
    int initTop = top - dy;
    OverlappingPaneLayout.LayoutParams lp = (OverlappingPaneLayout.LayoutParams)this.pane.slideableView.getLayoutParams();
    int offset = pane.getPaddingTop() + lp.topMargin;
    // The limit is the resting top plus intermediateOffset when the listener says not slideable
    // and stopAtIntermediate is set, otherwise plus slideRange. For example, with resting top 20,
    // intermediateOffset 400, slideRange 800 and previous top 500, the limit becomes max(420, 800)
    // = 800.
    int endFull = offset + ((!this.pane.panelSlideListener.isSlideable() && this.pane.stopAtIntermediate) ? this.pane.intermediateOffset : this.pane.slideRange);
    if (initTop > endFull) {
      endFull = Math.max(endFull, this.pane.slideRange);
    }
    return Math.min(Math.max(top, offset), endFull);
  }

  @Override
  public void onEdgeDragStarted(int paramInt1, int paramInt2)
  {
    // An edge drag captures the slideable view whatever the first argument is, passing the second
    // argument to captureChildView.
    pane.dragHelper.captureChildView(pane.slideableView, paramInt2);
  }
}
